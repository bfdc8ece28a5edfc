/*
 * Shows a coupon pack's usage terms in a full-width dialog pinned to the screen bottom, using the
 * dialog_withdraw_coupon_help_1 layout. A tv_sure button closes it. setData turns a BuyNoteVO into
 * three texts: the validity period, the supported clients, and numbered purchase options. Unlike
 * WithdrawCouponHelpDialog, this one lays out the usage rules on separate lines rather than one
 * comma-joined line.
 */
package com.belbeto.member.group;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.group.bean.WithdrawCouponAndMoney;

import java.util.List;

public class WithdrawCouponHelpDialog1 extends Dialog {

    /**
     * The three text views are bound in init and filled only by setData.
     */
    private TextView tvContent;

    private TextView tvDataTime;

    private TextView tvStatus;

    public WithdrawCouponHelpDialog1(Context context) {
        this(context, R.style.public_dialog_no_padding);
    }

    /**
     * Both constructors reach this one, and init runs here so the views exist before setData is
     * called.
     */
    public WithdrawCouponHelpDialog1(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_coupon_help_1, null);
        setContentView(contentView);
        Window window = getWindow();
        // Bottom gravity with full width and content height turns the window into a bottom panel.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimations);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The confirm button and the fl_parent view both dismiss the dialog.
        findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
        findViewById(R.id.fl_parent).setOnClickListener(v -> dismiss());

        tvContent = findViewById(R.id.tv_content);
        tvDataTime = findViewById(R.id.tv_date_time);
        tvStatus = findViewById(R.id.tv_status);
    }


    /**
     * A null argument does nothing, so the views keep any earlier text.
     */
    public void setData(WithdrawCouponAndMoney.BuyNoteVO buyNoteVO) {
        if (buyNoteVO != null) {
            StringBuilder sb = new StringBuilder();
            StringBuilder useTime = new StringBuilder();
            StringBuilder status = new StringBuilder();
            useTime.append(String.format("兑换后%d天内有效", buyNoteVO.getValidDays()));
            // Only the value 1 counts as supported. Both Android and iOS at 1 give a combined
            // label, one of them gives that label alone, and neither gives no App label.
            if (buyNoteVO.getAdapterClientAndroid() == 1 &&
                    buyNoteVO.getAdapterClientIos() == 1) {
                status.append("App(ios，安卓)，");
            } else if (buyNoteVO.getAdapterClientIos() == 1) {
                status.append("App(ios)，");
            } else if (buyNoteVO.getAdapterClientAndroid() == 1) {
                status.append("App(安卓)，");
            }
            if (buyNoteVO.getAdapterClientMini() == 1) {
                // This label has no trailing comma because the next segment starts with a newline.
                status.append("小程序可用");
            }
            // The weekday rule and the local-merchant exclusion always go on their own lines. For
            // example, Android and iOS plus mini program give "App(ios，安卓)，小程序可用\n周一至周日可用\n…".
            status.append("\n周一至周日可用\n“本地生活板块”内商户不可用");

            List<WithdrawCouponAndMoney.BuyNoteVO.BuyNote> buyNoteList = buyNoteVO.getBuyNoteList();
            if (buyNoteList != null) {
                // Options are numbered from 1, with a newline placed before every entry except the
                // first.
                for (int i = 0; i < buyNoteList.size(); i++) {
                    if (i != 0) {
                        sb.append("\n");
                    }
                    sb.append(String.format("%d.%s元可兑换%s元券包。内含：抵扣券%s元X%s张",
                            i + 1,
                            buyNoteList.get(i).formatPacketPurchasePrice(),
                            buyNoteList.get(i).formatCouponAmount(),
                            buyNoteList.get(i).formatCouponPrice(),
                            buyNoteList.get(i).getCouponNum()));
                }
            }
            // If the option list is null or empty, the content view is set to an empty string.
            tvContent.setText(sb.toString());
            tvDataTime.setText(useTime.toString());
            tvStatus.setText(status.toString());
        }
    }


}
