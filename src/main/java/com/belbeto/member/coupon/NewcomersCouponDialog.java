/*
 * Shows a coupon pack dialog. The PlatformCouponBean given to newInstance is stored as a
 * Serializable argument under "date" and read back in onCreate. bindView then fills in the total
 * amount, wires the two buttons and lists each coupon through a nested BaseQuickAdapter. Both
 * buttons dismiss first and then forward the click to the listener set by addOnClickListener,
 * which receives the clicked view and can tell the buttons apart by id. A tap outside does not
 * close the dialog; the back key does.
 */
package com.belbeto.member.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.coupon.entity.PlatformCouponBean;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.pinplay.utils.CouponFontSizeUtil;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;

import java.math.BigDecimal;

/**
 * 新人优惠券领取弹窗
 */
public class NewcomersCouponDialog extends BaseDialog {

    /**
     * Read from the fragment arguments in onCreate, so it is restored when the fragment is
     * recreated.
     */
    private PlatformCouponBean mDate;
    private View.OnClickListener listener;
    private RecyclerView recycler_view;

    public static NewcomersCouponDialog newInstance(PlatformCouponBean date) {
        Bundle args = new Bundle();
        args.putSerializable("date", date);
        NewcomersCouponDialog fragment = new NewcomersCouponDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_newcomers_coupon;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDate = (PlatformCouponBean) getArguments().getSerializable("date");
    }

    @Override
    public String getFragmentTag() {
        return "free_open";
    }

    @Override
    public void bindView(View v) {
        recycler_view = v.findViewById(R.id.recycler_view);
        TextView amount = v.findViewById(R.id.amount);
        // Everything below depends on the bean. With a null bean the amount stays unset, the list
        // is empty and even the close button has no handler, leaving only the back key to close
        // the dialog.
        if (mDate != null) {
            // Total value of the pack, formatted by DecimalUtils.amountFormat and followed by 元.
            amount.setText(String.format("%s元优惠券", DecimalUtils.amountFormat(mDate.getCouponPriceSum())));

            mDate.isNewVip();
            mDate.isNewVip();

            v.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing with state loss allowed keeps the click from throwing after the
                    // host has saved its state. The listener runs only after the dismiss call.
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });

            v.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });


            initRecycler();
        }
    }

    /**
     * Called only inside bindView's null check, because it reads mDate's coupon list.
     */
    private void initRecycler() {
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));

        NewAdapter newAdapter = new NewAdapter(R.layout.item_coupon_newcomers);
        recycler_view.setAdapter(newAdapter);

        newAdapter.setList(mDate.getCouponList());
    }

    public void addOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }



    /**
     * Binds one coupon row: the large value with its unit in font sizes chosen from the value
     * text, the spending threshold, the name and the validity line.
     */
    private static class NewAdapter extends BaseQuickAdapter<CouponsBean, BaseViewHolder> {

        public NewAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, CouponsBean item) {
            TextView tv_amount = holder.getView(R.id.tv_amount);
            // couponType 2 is shown as a discount, with trailing zeros removed in plain notation.
            // A discount of 8.50 shows as 8.5折 and 10 as 10折. Every other type shows the formatted
            // price with 元.
            if (item.couponType == 2) {
                BigDecimal bigDecimal = new BigDecimal(item.discount);
                String s = bigDecimal.stripTrailingZeros().toPlainString();

                SpanUtils.with(tv_amount).append(s).setFontSize(CouponFontSizeUtil.getNewCouponFontSize(s)).append("折").setFontSize(CouponFontSizeUtil.getNewCouponUniFontSize(s)).create();
            } else {
                String couponPriceFormat = item.getCouponPriceFormat();
                SpanUtils.with(tv_amount).append(couponPriceFormat).setFontSize(CouponFontSizeUtil.getNewCouponFontSize(couponPriceFormat)).append("元").setFontSize(CouponFontSizeUtil.getNewCouponUniFontSize(couponPriceFormat)).create();
            }
            holder.setText(R.id.tv_condition, "满" + item.getConditionPrice() + "元可用");
            holder.setText(R.id.tvName, item.getCouponName());
            // moduleType 1 uses the limits from dateLimitType: 1 prints a fixed start-end range,
            // and any other value prints a valid-for-N-days-after-claiming text. Other modules
            // print the coupon's own start time, plus its end time when couponEndTime is
            // non-empty.
            if (item.moduleType == 1) {
                if (item.getDateLimitType() == 1) {
                    holder.setText(R.id.tv_date, DateUtils.getInstance().getTimesStr(item.getDateTypeStartTime()) + "-" + DateUtils.getInstance().getTimesStr(item.getDateTypeEndTime()) + "有效");
                } else {
                    holder.setText(R.id.tv_date, "领取后" + item.getDayTypeValidDays() + "天内有效");
                }
            } else {
                if (TextUtils.isEmpty(item.couponEndTime)) {
                    holder.setText(R.id.tv_date, DateUtils.getInstance().getTimesStr(item.getCouponStartTime()) + "有效");
                } else {
                    holder.setText(R.id.tv_date, DateUtils.getInstance().getTimesStr(item.getCouponStartTime()) + "-" + DateUtils.getInstance().getTimesStr(item.getCouponEndTime()) + "有效");
                }
            }
        }
    }
}
