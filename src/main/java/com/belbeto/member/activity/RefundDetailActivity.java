/*
 * Shows the refund progress of one group-buy order. getData reads the order id from the launching
 * intent, and initData sends that id to ApplyRefundPresenter with this activity as listener. The
 * type 7200 callback fills the timeline, amounts, labels and avatars for order status 103 (refund
 * in progress) or 104 (refund done). Any other status leaves the layout as inflated.
 */
package com.belbeto.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.activity.bean.ApplyRefundDetailBean;
import com.belbeto.member.activity.presenter.ApplyRefundPresenter;
import com.belbeto.member.adapter.RefundDetailItemAdapter;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.GlideUtil;


public class RefundDetailActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener {

    ApplyRefundPresenter presenter;
    ImageView ivUserAvatar, ivCircleEnd, ivStoreAvatar;
    private RefundDetailItemAdapter noticeItemAdapter;
    /**
     * Stays null when the intent has no extras or lacks "pingou_order_id", and is still passed to
     * the presenter in that case.
     */
    private String orderId;


    @Override
    protected void getData(Bundle b) {
        // Reads the activity's intent extras rather than the Bundle argument.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                orderId = bundle.getString("pingou_order_id");
            }
        }
    }

    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        if (type == 7200) {
            ApplyRefundDetailBean bean = (ApplyRefundDetailBean) object;
            // Status 103 fills the first two timeline steps from the apply and audit times. The
            // last step shows fixed text, because no refund time is used in this branch.
            if (bean.getOrderStatus() == 103) {
                setText(R.id.tvApplyTypeLabel, "商家已同意,退款中");
                ivCircleEnd.setPadding(2, 0, 2, 0);
                ivCircleEnd.setImageResource(R.drawable.iv_pinorder_refunding);

                setText(R.id.tvActualPrice, "¥" + bean.getActualPriceStr());
                // Splits a "date time" value at the space so the date and the time appear on
                // separate lines of the timeline label.
                String[] startTime = bean.getApplyRefundTime().split(" ");
                setText(R.id.tvStartTime, startTime[0] + "\n" + startTime[1]);
                String[] centerTime = bean.getAuditTime().split(" ");
                setText(R.id.tvCenterTime, centerTime[0] + "\n" + centerTime[1]);
                setText(R.id.tvEndTime, "预计两个\n工作日到账");

                setText(R.id.tvTime, bean.getApplyRefundTime());
                setText(R.id.tvTime2, bean.getApplyRefundTime());
                setText(R.id.tvUserApplyMoney, "¥" + bean.getActualPriceStr());
                setText(R.id.tvStore, bean.getShopShort());
                // Stays "（无）" unless the refund type is 10 (refund without return) or 20
                // (automatic refund when the group did not form).
                String applyType = "（无）";
                if (bean.getRefundType() == 10) {
                    applyType = "我要退款（无需退货）";
                } else if (bean.getRefundType() == 20) {
                    applyType = "未成团自动退款";
                }
                setText(R.id.tvApplyType, applyType);
                setText(R.id.tvApplyReason, bean.getRefundReason());
                setText(R.id.tvRefundStatus, "退款中");
                // The image URL is the OSS domain followed directly by the stored path, with
                // nothing added between them.
                GlideUtil.loadCircle(this, ivStoreAvatar, CacheHelp.instance().getOssDomain() + bean.getShopLogo());
                GlideUtil.loadCircle(this, ivUserAvatar, CacheHelp.instance().getOssDomain() + bean.getAvatar());
            } else if (bean.getOrderStatus() == 104) {
                setText(R.id.tvApplyTypeLabel, "退款成功");
                ivCircleEnd.setPadding(2, 0, 2, 0);
                ivCircleEnd.setImageResource(R.drawable.iv_pinorder_refunded);

                setText(R.id.tvActualPrice, "¥" + bean.getActualPriceStr());
                String[] startTime = bean.getApplyRefundTime().split(" ");
                setText(R.id.tvStartTime, startTime[0] + "\n" + startTime[1]);
                String[] centerTime = bean.getAuditTime().split(" ");
                setText(R.id.tvCenterTime, centerTime[0] + "\n" + centerTime[1]);
                String[] endTime = bean.getRefundTime().split(" ");
                setText(R.id.tvEndTime, endTime[0] + "\n" + endTime[1]);

                setText(R.id.tvTime, bean.getApplyRefundTime());
                setText(R.id.tvTime2, bean.getApplyRefundTime());
                setText(R.id.tvUserApplyMoney, "¥" + bean.getActualPriceStr());
                setText(R.id.tvRefundStatus, "退款成功");
                setText(R.id.tvStore, bean.getShopShort());
                String applyType = "（无）";
                if (bean.getRefundType() == 10) {
                    applyType = "我要退款（无需退货）";
                } else if (bean.getRefundType() == 20) {
                    applyType = "未成团自动退款";
                }

                setText(R.id.tvApplyType, applyType);
                setText(R.id.tvApplyReason, bean.getRefundReason());
                GlideUtil.loadCircle(this, ivUserAvatar, CacheHelp.instance().getOssDomain() + bean.getAvatar());
                GlideUtil.loadCircle(this, ivStoreAvatar, CacheHelp.instance().getOssDomain() + bean.getShopLogo());
            }

        }
    }

    @Override
    protected void initData() {
        // The presenter is created only here. The refund info request uses the orderId read in
        // getData, and the reply comes back as type 7200.
        presenter = new ApplyRefundPresenter(this, getLifecycle(), this);
        presenter.applyRefundInfo(orderId);
    }

    @Override
    protected void initView(Bundle b) {
        super.initView(b);
        setToolBar("退款详情");
        ivUserAvatar = findViewById(R.id.ivUserAvatar);
        // Its icon and padding are replaced by the callback according to the order status.
        ivCircleEnd = findViewById(R.id.ivCircleEnd);
        ivStoreAvatar = findViewById(R.id.ivStoreAvatar);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_detail;
    }

    @Override
    public void onLoadMore() {
    }
}
