/*
 * Shows a coupon pack's usage terms in a full-width dialog pinned to the screen bottom. The
 * constructor inflates the layout and binds three text views. setData then fills them from a
 * BuyNoteVO with three texts: the validity period, the clients the pack works on, and one numbered
 * line per purchase option. The views exist from construction onward, so setData can be called any
 * time after the dialog is created.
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

public class WithdrawCouponHelpDialog extends Dialog {

    /**
     * The three text views are bound once in init and only written by setData.
     */
    private TextView tvContent;

    private TextView tvDataTime;

    private TextView tvStatus;

    public WithdrawCouponHelpDialog(Context context) {
        this(context, R.style.public_dialog_no_padding);
    }

    /**
     * Both constructors reach this one and run init here, so the content view is set before any
     * caller can use the dialog.
     */
    public WithdrawCouponHelpDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_coupon_help, null);
        setContentView(contentView);
        Window window = getWindow();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the window a bottom
        // panel as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimations);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both the close icon and the fl_parent view dismiss the dialog.
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.fl_parent).setOnClickListener(v -> dismiss());

        tvContent = findViewById(R.id.tv_content);
        tvDataTime = findViewById(R.id.tv_date_time);
        tvStatus = findViewById(R.id.tv_status);
    }


    /**
     * A null argument returns at once and leaves whatever text the views already show.
     */
    public void setData(WithdrawCouponAndMoney.BuyNoteVO buyNoteVO) {
        if (buyNoteVO != null) {
            StringBuilder sb = new StringBuilder();
            StringBuilder useTime = new StringBuilder();
            StringBuilder status = new StringBuilder();
            // %d needs getValidDays to return an integral type. For example, 30 gives "兑换后30天内有效".
            useTime.append(String.format("兑换后%d天内有效", buyNoteVO.getValidDays()));
            // Only the value 1 counts as supported. Android and iOS both at 1 give one combined
            // label, one of them gives its own label, and neither gives no App label at all.
            if (buyNoteVO.getAdapterClientAndroid() == 1 &&
                    buyNoteVO.getAdapterClientIos() == 1) {
                status.append("App(ios，安卓)，");
            } else if (buyNoteVO.getAdapterClientIos() == 1) {
                status.append("App(ios)，");
            } else if (buyNoteVO.getAdapterClientAndroid() == 1) {
                status.append("App(安卓)，");
            }
            if (buyNoteVO.getAdapterClientMini() == 1) {
                status.append("小程序可用，");
            }
            // This tail is always added. Each earlier segment ends in a full-width comma, so the
            // pieces read as one comma-separated line.
            status.append("周一至周日可用，“本地生活板块”内商户不可用");

            List<WithdrawCouponAndMoney.BuyNoteVO.BuyNote> buyNoteList = buyNoteVO.getBuyNoteList();
            if (buyNoteList != null) {
                // The first entry is numbered "1." with no prefix, and each later one is preceded
                // by a newline. Two options therefore give "1.…\n2.…".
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
            // A null or empty option list leaves the content view empty, while the other two views
            // are still set.
            tvContent.setText(sb.toString());
            tvDataTime.setText(useTime.toString());
            tvStatus.setText(status.toString());
        }
    }


}
