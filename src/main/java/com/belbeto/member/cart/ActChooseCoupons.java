/*
 * Lets the user pick a coupon for an order and hands the choice back to the calling screen. Launch
 * extras are read first, then the presenter and list are built, and initData requests the coupon
 * list, whose reply arrives in onRemoteDataCallBack under mark 11. Usable and unusable coupons are
 * merged into one adapter list with a marker entry between them. Tapping a usable coupon or
 * calling chooseCouponNull finishes with result code 201, carrying a coupon field and a size value
 * the caller can read.
 */
package com.belbeto.member.cart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.cart.module.QueryCouponDto;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.my.entity.CouponsEty;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;

import java.util.List;

public class ActChooseCoupons extends StatusBarAct implements OnItemClickListener, IPresenterListener, com.chad.library.adapter.base.listener.OnItemChildClickListener {

    private RecyclerView recyclerView;
    private CartPresent present;
    private long orderPrice;
    private String couponsId, couponPlanId;
    private ChooseCouponsAdapter adapter;
    /**
     * Running count of usable coupons built in onRemoteDataCallBack; only chooseCouponNull sends
     * it back.
     */
    private int enableCouponSize;
    private CouponsBean chooseCouponsBean;
    private String shopId;
    /**
     * When true, the adapter starts with couponsId as its selected id, or with the first listed
     * coupon's id when a couponPlanId was also passed.
     */
    private boolean useCoupons;
    private QueryCouponDto queryCouponDto;

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_coupons;
    }

    @Override
    protected void getData(Bundle b) {
        super.getData(b);
        Intent i = getIntent();
        // Without extras every field keeps its default, so queryCouponDto stays null and
        // useCoupons stays false.
        if (null != i && null != getIntent().getExtras()) {
            Bundle b1 = i.getExtras();
            orderPrice = b1.getLong("OrderPrice", 0);
            couponsId = b1.getString("CouponsId");
            shopId = b1.getString("ShopId");
            couponPlanId = b1.getString("couponPlanId");
            useCoupons = b1.getBoolean("useCoupons");
            queryCouponDto = b1.getParcelable("queryCouponDto");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The activity is passed as the presenter's listener, so its replies come back to
        // onRemoteDataCallBack.
        present = new CartPresent(this, mLifecycle, this);
        initRecyclerView();
    }

    @Override
    protected void initData() {
        setToolBar("选择优惠券");
        // The list stays empty until the mark 11 reply for this query is handled.
        present.queryVipCouponList(queryCouponDto);
    }


    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChooseCouponsAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        if (useCoupons) {
            adapter.setId(couponsId);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

        CouponsBean bean = this.adapter.getItem(position);
        // Coupons that report they are not usable do nothing when tapped.
        if (!bean.isEnableUse()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("coupons", bean);
        // A size of -1 marks that a specific coupon was chosen, unlike chooseCouponNull, which
        // sends the usable count under the same result code.
        intent.putExtra("size", -1);
        setResult(201, intent);
        finish();
    }

    @Override
    public void onRemoteDataCallBack(int mark, Object object) {
        // Only mark 11, the coupon list reply, is handled; a null data payload leaves the screen
        // unchanged.
        if (11 == mark) {
            ObjectEty<CouponsEty> objectEty = (ObjectEty<CouponsEty>) object;
            CouponsEty data = objectEty.getData();
            if (null != data) {
                List<CouponsBean> enableCouponList = data.getEnableCouponList();
                List<CouponsBean> unableCouponList = data.getUnableCouponList();
                // A null list on either side is treated the same as having no coupons at all.
                if (enableCouponList != null && unableCouponList != null) {
                    if (enableCouponList.isEmpty() && unableCouponList.isEmpty()) {
                        addEmpty();
                        return;
                    }
                    // With no usable coupons the bottom button is hidden, but the unusable ones
                    // are still listed below.
                    if (enableCouponList.size() == 0) {
                        setVisibility(R.id.btn, View.GONE);
                    }
                    // Type 5 coupons count by their quantity and all others count once: one type 5
                    // coupon with couponNum 3 plus two other coupons adds 5. The field is added
                    // to, not reset first.
                    for (CouponsBean bean : enableCouponList) {
                        if (bean.getCouponType() == 5) {
                            enableCouponSize += bean.getCouponNum();
                        } else {
                            enableCouponSize += 1;
                        }
                    }


                    if (!unableCouponList.isEmpty()) {//有不可用优惠券，则在可用集合中加上一个标志位+不可用优惠券集合
                        enableCouponList.add(new CouponsBean(1));
                        enableCouponList.addAll(unableCouponList);
                    }
                    // With a coupon plan in use, the id of the first entry in the merged list
                    // becomes the adapter's selected id instead of couponsId.
                    if (useCoupons && !TextUtils.isEmpty(couponPlanId)) {
                        adapter.setId(enableCouponList.get(0).getVipUserConponRelaId());
                    }
                    // The time from the reply is handed to the adapter before the rows are set.
                    adapter.setTime(objectEty.getTime());
                    adapter.setList(enableCouponList);
                } else {
                    addEmpty();
                }
            }
        }
    }

    /**
     * Replaces the list with a no-coupon placeholder, hiding both the screen's bottom button and
     * the placeholder's own button.
     */
    private void addEmpty() {
        setVisibility(R.id.btn, View.GONE);
        View view = LayoutInflater.from(this).inflate(R.layout.base_empty_layout, recyclerView, false);
        ImageView empty_img = view.findViewById(R.id.empty_img);
        TextView empty_tv = view.findViewById(R.id.empty_tv);
        TextView empty_btn = view.findViewById(R.id.empty_btn);
        empty_img.setImageResource(R.drawable.img_empty_redpacket);
        empty_tv.setText("暂无优惠券");
        empty_btn.setVisibility(View.GONE);
        adapter.setEmptyView(view);
    }

    /**
     * Finishes with the chooseCouponsBean field and enableCouponSize under result 201, the same
     * code onItemClick uses.
     */
    public void chooseCouponNull(View view) {
        //不使用优惠券
        Intent intent = new Intent();
        intent.putExtra("coupons", chooseCouponsBean);
        intent.putExtra("size", enableCouponSize);
        setResult(201, intent);
        finish();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Only the expand button is handled: it flips that coupon's expanded flag and redraws just
        // that row.
        if (view.getId() == R.id.btn_expand) {
            CouponsBean item = this.adapter.getItem(position);
            this.adapter.getItem(position).setExpand(!item.isExpand());
            this.adapter.notifyItemChanged(position);
        }
    }
}
