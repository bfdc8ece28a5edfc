/*
 * Shows the details of one sign-up order. toActivity puts the order id into the launch intent,
 * getData reads it back, and initData builds the presenter and asks it for the detail of that id.
 * The presenter answers through onRemoteDataCallBack. Only action 203 with non-null data is
 * handled, and updateSiteDetailView then fills every view from the bean. Two helpers turn numeric
 * status codes into labels. The click listeners set up while filling the views close the screen,
 * pass the mobile number to callPhone, or copy the order number.
 */
package com.belbeto.member.match.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.match.entity.SiteOrderDetailBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.DesensitizedUtil;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.StatusBar;

public class SiteOrderDetailActivity extends StatusBarAct implements IPresenterListener {

    /**
     * The "orderId" key must match the one getData reads, or the detail request goes out with a
     * null id.
     */
    public static void toActivity(Context context, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);

        Intent intent = new Intent(context, SiteOrderDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private String orderId;

    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // orderId stays null when the intent carries no extras, and it is passed to
                // siteOrderDetail unchanged.
                orderId = extras.getString("orderId");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        StatusBar.addStatusView(getView(R.id.tool_bg), this);
    }

    @Override
    protected boolean isDark() {
        return false;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    private LiveVarietyMatchPresenter presenter;

    @Override
    protected void initData() {
        setToolBar("报名订单详情");
        // The presenter has to exist before siteOrderDetail is called. Because this activity is
        // passed as the listener, results come back through onRemoteDataCallBack.
        presenter = new LiveVarietyMatchPresenter(this, mLifecycle, this);
        presenter.siteOrderDetail(orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_site_order_detail;
    }

    private String orderSn;
    private String userPhone;

    @Override
    public void onRemoteDataCallBack(int actionType, Object data) {
        // Any other action code is ignored. Null data returns early, so the views keep their
        // layout defaults.
        if (actionType == 203) {
            if (data == null) return;
            // The cast assumes action 203 always carries a SiteOrderDetailBean.
            SiteOrderDetailBean bean = (SiteOrderDetailBean) data;
            updateSiteDetailView(bean);
        }

    }

    private void updateSiteDetailView(SiteOrderDetailBean bean) {
        GlideUtil.loadRounded(this, (ImageView) getView(R.id.ivActAvater), UrlUtil.getConverImageUrl(bean.posterUrl), 4);
        setText(R.id.tv_status, converOrderStatus(bean));
        setText(R.id.tvActStatus, converStatus(bean));
        setTextColor(R.id.tvActStatus, getResources().getColor(R.color.black));
        setText(R.id.tvActEnrollEndTime, String.format("报名截止时间: %s", bean.signUpEndTime));
        setText(R.id.tvActStartTime, String.format("活动开始时间: %s", bean.holdTime));
        setText(R.id.tvActPrice, "￥" + DecimalUtils.amountFormat00(bean.orderPrice));
        AppUtils.preventRepeatedClick(getView(R.id.tvActTitle), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The project block shows only when itemName is non-empty. A null description becomes "".
        // Descriptions longer than 40 characters are cut to 40 and followed by "...", so a
        // 50-character text shows 40 characters plus the ellipsis, while one of exactly 40
        // characters shows whole.
        if (TextUtils.isEmpty(bean.itemName)) {
            setVisibility(R.id.clProject, View.GONE);
        } else {
            setVisibility(R.id.clProject, View.VISIBLE);
            GlideUtil.loadRounded(this, (ImageView) getView(R.id.ivProject), UrlUtil.getConverImageUrl(bean.itemImage), 4);
            setText(R.id.tvProjectName, bean.itemName);
            String itemDesc = bean.itemDesc == null ? "" : bean.itemDesc;
            setText(R.id.tvProjectDesc, itemDesc.length() > 40 ? itemDesc.substring(0, 40) + "..." : itemDesc);
        }
        setText(R.id.tvUsername, "用       户:  " + bean.nickName);
        // Only the displayed number is masked. The contact button below uses the raw bean.mobile.
        setText(R.id.tvUserPhone, "联系方式: " + DesensitizedUtil.desensitizedPhone(bean.mobile));
        AppUtils.preventRepeatedClick(getView(R.id.tvContact), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty mobile makes the tap do nothing.
                if (!TextUtils.isEmpty(bean.mobile)) {
                    callPhone(bean.mobile);
                }
            }
        });
        setText(R.id.tvOrderSn, "订  单  号: " + bean.orderSn);
        setText(R.id.tvOrderTime, "订单时间: " + bean.createTime);
        AppUtils.preventRepeatedClick(getView(R.id.tvCopy), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyOrderSn(bean.orderSn);
            }
        });
    }

    /**
     * "报名中" is the fallback. It covers actStatus 1 whenever subActType is not 21, and any code
     * outside 1 to 4. Only the pair actStatus 1 with subActType 21 gives "进行中".
     */
    private String converStatus(SiteOrderDetailBean bean) {
        String statusDes = "报名中";
        if (bean.actStatus == 1 && bean.subActType == 21) {
            statusDes = "进行中";
        } else if (bean.actStatus == 2) {
            statusDes = "待筛选";
        } else if (bean.actStatus == 3) {
            statusDes = "已完成";
        } else if (bean.actStatus == 4) {
            statusDes = "已取消";
        }
        return statusDes;
    }

    /**
     * An orderStatus of 5, 6 or 7 overrides the activity status. For example, orderStatus 6 with
     * actStatus 3 yields "订单已取消", not "订单已完成". Otherwise actStatus 1 or 2 means in progress, 3
     * completed and 4 cancelled, and any other value falls back to in progress. Every branch
     * overwrites the initial value.
     */
    private String converOrderStatus(SiteOrderDetailBean bean) {
        String orderStatus = "订单已取消";
        if (bean.orderStatus == 5 || bean.orderStatus == 6 || bean.orderStatus == 7) orderStatus = "订单已取消";
        else if (bean.actStatus == 1 || bean.actStatus == 2) orderStatus = "订单进行中";
        else if (bean.actStatus == 3) orderStatus = "订单已完成";
        else if (bean.actStatus == 4) orderStatus = "订单已取消";
        else orderStatus = "订单进行中";
        return orderStatus;
    }

    /**
     * A null or empty number only shows a failure toast. Otherwise the number becomes the
     * plain-text primary clip under the label "Label".
     */
    private void copyOrderSn(String orderSn) {
        if (TextUtils.isEmpty(orderSn)) {
            CustomToast.show(this, "复制订单号失败", 2);
        } else {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", orderSn));
            CustomToast.show(this, "复制成功", Toast.LENGTH_LONG);
        }
    }
}
