/*
 * Shows a list of VIP coupons in a RecyclerView under a plan price. initViews wires the adapter,
 * the views and two buttons that both only dismiss. setData fills the price and rows, then sets
 * the list height from the row count.
 */
package com.belbeto.member.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.store.NewVipCouponAdapter;
import com.belbeto.member.store.bean.NewVipCoupon;
import com.belbeto.member.tool.ScreenUtils;

public class NewVipCouponDialog extends BaseDialog {
    private RecyclerView rcvCoupon;
    private NewVipCouponAdapter adapter;
    private TextView tvPrice;

    public NewVipCouponDialog(Context context) {
        super(context);
    }

    public NewVipCouponDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void initViews() {
        super.initViews();
        rcvCoupon = findViewById(R.id.rcv_coupon);
        adapter = new NewVipCouponAdapter();
        rcvCoupon.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvCoupon.setAdapter(adapter);
        tvPrice = findViewById(R.id.tv_price);

        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        findViewById(R.id.get).setOnClickListener(view -> dismiss());

        // Back press and outside touch are both disabled, leaving the close and get buttons as the
        // only ways to dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravity(Gravity.CENTER);
    }

    /**
     * Relies on tvPrice and adapter from initViews. A null coupon keeps whatever rows the adapter
     * already holds, but the list height is still recalculated from them.
     */
    public void setData(NewVipCoupon coupon) {
        if (coupon != null) {
            tvPrice.setText(coupon.getCouponPlanPrice());
            adapter.setList(coupon.getDetailList());
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rcvCoupon.getLayoutParams();
        // More than one coupon gives a 200dp list that scrolls; one or zero coupons gives a 102dp
        // list.
        if (adapter.getData().size() > 1) {
            params.height = ScreenUtils.dp2px(getContext(), 200);
        } else {
            params.height = ScreenUtils.dp2px(getContext(), 102);
        }
        rcvCoupon.setLayoutParams(params);
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_new_vip_coupon;
    }
}
