/*
 * Shows one coupon plan's campaign for inviting delivery riders: the reward amount, invite totals,
 * a scrolling banner of invited riders and a paged list of invite records, plus buttons for the
 * rules, a saveable bill image and a WeChat link share. initView builds the views and asks the
 * presenter for the plan info and the invite code. Every result comes back through
 * onRemoteDataCallBack, keyed by codes 101 to 104. Plan info (101) has to arrive first, because it
 * sets awardType, couponPrice, inviteDeliveryOrderNumber and planStatus, which the record
 * requests, the banner entries and the click handlers all read. For that reason the first record
 * page is requested from inside the 101 branch, and later pages come from onLoadMore.
 */
package com.belbeto.member.invitedelivery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.group.WithdrawIncomeHelpActivity;
import com.belbeto.member.invite.ImageSaveUtil;
import com.belbeto.member.invite.InviteBillDialog;
import com.belbeto.member.invite.bean.InviteCodeBean;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.ActCoupons;
import com.belbeto.member.my.FrgCoupons;
import com.belbeto.member.my.MywalletActivity;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.WxShareHelp;
import com.belbeto.member.view.textbanner.TextBannerView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

public class InviteDeliveryManFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener {
    private String couponPlanId;
    private InviteDeliveryManAdapter adapter;
    /**
     * 0 selects the coupon labels and images and 1 the wallet ones. It stays 0 until plan info
     * arrives.
     */
    private int awardType;
    private InviteDeliveryManPresenter presenter;
    private AppCompatTextView tvAmount;
    private TextView tvMoney;
    private TextView tvMyCoupon;
    private TextView tvTips2;
    private TextBannerView<DeliveryMan> textBannerView;
    private IWXAPI msgApi;
    /**
     * Copied from plan info together with inviteDeliveryOrderNumber and sent back unchanged with
     * each record page request.
     */
    private int couponPrice;
    private int inviteDeliveryOrderNumber;
    private ImageView ivYqqsdhb;
    private ImageView ivBz2;
    private String rule = "";
    /**
     * activityFinish treats 1 as not started and 3 or 4 as ended. The default 0, held until plan
     * info arrives, lets clicks through.
     */
    private int planStatus;
    /**
     * Filled by the 104 callback. While it is null, the bill and share buttons do nothing.
     */
    private InviteCodeBean.DataBean mInviteCodeData;

    /**
     * Puts couponPlanId in the arguments, where initView reads it back. A fragment built another
     * way has no arguments and fails in initView.
     */
    public static InviteDeliveryManFragment newInstance(String couponPlanId) {
        InviteDeliveryManFragment fragment = new InviteDeliveryManFragment();
        Bundle bundle = new Bundle();
        bundle.putString("couponPlanId", couponPlanId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frag_invite_delivery_man;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        couponPlanId = getArguments().getString("couponPlanId");
        initWeChat();
        tvAmount = view.findViewById(R.id.tv_amount);
        tvMoney = view.findViewById(R.id.tv_money);
        tvTips2 = view.findViewById(R.id.tv_tips2);
        textBannerView = view.findViewById(R.id.tv_tips);
        tvMyCoupon = view.findViewById(R.id.tv_my_coupon);
        tvMyCoupon.getPaint().setUnderlineText(true);
        ivYqqsdhb = view.findViewById(R.id.iv_yqqsdhb);
        ivBz2 = view.findViewById(R.id.iv_bz_2);
        // Zero placeholders shown until the 101 callback replaces them. The font tag colours the
        // reward amount.
        tvTips2.setText(Html.fromHtml(String.format("已邀请骑手%d位  获得奖励<font color='#FAFF00'>%s元</font>", 0, 0)));
        tvMoney.setText(String.format("对方可获%s元", "0"));
        adapter = new InviteDeliveryManAdapter(10);
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setEmptyLayoutContent(R.layout.empty_invite_delivery_man, R.drawable.empty_wjl, "暂无邀请记录，快去邀请吧", "", null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // The presenter is tied to this fragment's lifecycle and reports every result to
        // onRemoteDataCallBack.
        presenter = new InviteDeliveryManPresenter(getContext(), getLifecycle(), this);
        // On success this reports 101 and then fetches all invite records, which arrive as 103.
        // Because 101 comes first, awardType is already set when the banner entries are stamped.
        presenter.deliveryPlanInfo(couponPlanId);
        presenter.generateDelivery(2);
        initListener(view);
    }

    protected void initListener(View view) {
        // Logged-out users are sent to login first. awardType 0 opens the market coupon list and 1
        // opens the wallet. Any other value does nothing.
        AppUtils.preventRepeatedClick(tvMyCoupon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(getContext());
                    return;
                }
                if (awardType == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(ActCoupons.COUPONS_TYPE, FrgCoupons.COUPONS_TYPE_MARKET);
                    startActivity(ActCoupons.class, bundle);
                } else if (awardType == 1) {
                    startActivity(MywalletActivity.class, null);
                }
            }
        });
        AppUtils.preventRepeatedClick(view.findViewById(R.id.iv_hdgz), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawIncomeHelpActivity.startIncomeHelp(requireActivity(), "活动规则", rule);
            }
        });

        AppUtils.preventRepeatedClick(view.findViewById(R.id.iv_mdmyq), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a toast and stops when the plan has not started or has ended.
                if (activityFinish()) return;
                showBillDialog();
            }
        });

        AppUtils.preventRepeatedClick(view.findViewById(R.id.iv_ljyq), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityFinish()) return;
                // Nothing happens until the invite code has arrived. An empty share link shows an
                // error toast.
                if (mInviteCodeData != null) {
                    if (TextUtils.isEmpty(mInviteCodeData.getDeliveryHref())) {
                        CustomToast.show(getContext(), "分享参数错误", 2);
                        return;
                    }
                    Bitmap icon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_share_delivery);
                    new WxShareHelp().shareWebUrl(mInviteCodeData.getDeliveryHref(), "成为骑士 拿高薪 赚红包", msgApi, icon);
                }
            }
        });
    }

    private void showBillDialog() {
        if (mInviteCodeData == null) return;
        InviteBillDialog dialog = InviteBillDialog.newInstance(mInviteCodeData);
        // After storage permission is requested, the callback saves the bitmap the dialog
        // produced.
        dialog.addOnDialogClickListener(bitmap -> PermissionStatusUtil.instance().showPermissionStorage(mContext, "是否授权存储权限实现保存图片功能", result -> ImageSaveUtil.saveBill(bitmap, mContext)));
        dialog.show(getChildFragmentManager());
    }

    /**
     * A refresh resets the adapter to page 1. Load-more uses whatever page number the adapter
     * currently holds. The plan values stored from 101 are sent with each request.
     */
    private void getInviteRecord(boolean isRefresh) {
        if (isRefresh) adapter.setPageNum(1);
        presenter.planInviteRecord(couponPlanId, adapter.getPageNum(), adapter.getPageSize(), awardType, couponPrice, inviteDeliveryOrderNumber);
    }

    /**
     * Returns true, after showing a toast, when the plan status blocks the invite actions.
     */
    private boolean activityFinish() {
        if (planStatus == 1) {
            showToast("活动暂未开始");
            return true;
        }
        if (planStatus == 3 || planStatus == 4) {
            showToast("活动已结束");
            return true;
        }
        return false;
    }

    private void initWeChat() {
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onRemoteDataCallBack(int code, Object ety) {
        switch (code) {
            case 101:
                // A failed request reports null, which leaves the placeholders and the stored
                // defaults as they were.
                if (ety != null) {
                    DeliveryPlanInfo planInfo = (DeliveryPlanInfo) ety;
                    tvTips2.setText(Html.fromHtml(String.format("已邀请骑手%d位  获得奖励<font color='#FAFF00'>%s元</font>", planInfo.getInviteNumber(), planInfo.getFormatInviteAwardAmount())));
                    tvMoney.setText(String.format("对方可获%s元", planInfo.getFormatInvitedCouponPrice()));
                    setAmount(planInfo.getFormatCouponPrice());
                    // Gives the adapter the order-count threshold and the formatted coupon price
                    // for rendering rows.
                    adapter.setOrderNum(planInfo.getInviteDeliveryOrderNumber(), planInfo.getFormatCouponPrice());
                    rule = planInfo.getActivityRule();
                    awardType = planInfo.awardType;
                    couponPrice = planInfo.getCouponPrice();
                    inviteDeliveryOrderNumber = planInfo.getInviteDeliveryOrderNumber();
                    planStatus = planInfo.planStatus;
                    // awardType 0 gets the coupon label and images. Every other value gets the
                    // wallet ones.
                    if (awardType == 0) {
                        tvMyCoupon.setText("我的优惠券");
                        ivYqqsdhb.setImageResource(R.drawable.img_invite_delivery_bg_yqqsdhb);
                        ivBz2.setImageResource(R.drawable.img_invite_delivery_jxlbhbds);
                    } else {
                        tvMyCoupon.setText("我的钱包");
                        ivYqqsdhb.setImageResource(R.drawable.img_invite_delivery_bg_yqqsdxj);
                        ivBz2.setImageResource(R.drawable.img_invite_delivery_jxlbxjds);
                    }
                    // The first record page is fetched only here, because its parameters come from
                    // this plan info.
                    getInviteRecord(true);
                }
                break;
            case 102:
                if (ety != null) {
                    CommonPage<InviteDeliveryManRecord> page = (CommonPage<InviteDeliveryManRecord>) ety;
                    List<InviteDeliveryManRecord> list = page.getList();
                    // The adapter gets the page and whether another page exists.
                    adapter.setLoadMoreData2(list, page.isHasNextPage(), adapter.getPageSize());
                } else {
                    // A failed request is reported as no data and no next page.
                    adapter.setLoadMoreData2(null, false, adapter.getPageSize());
                }
                break;
            case 103:
                if (ety != null) {
                    List<DeliveryMan> list = (List<DeliveryMan>) ety;
                    // Copies the plan's awardType onto each banner entry, since the entries do not
                    // carry it themselves.
                    for (DeliveryMan deliveryMan : list) {
                        deliveryMan.setAwardType(awardType);
                    }
                    textBannerView.setDatas(list);
                    // The banner animates only when there are entries. An empty list or a failed
                    // request stops it.
                    if (!list.isEmpty()) {
                        textBannerView.startViewAnimator();
                    } else {
                        textBannerView.stopViewAnimator();
                    }
                } else {
                    textBannerView.stopViewAnimator();
                }
                break;
            case 104:
                if (ety != null) {
                    // Keeps only the delivery invite code part of the response and tags it for the
                    // rider invite.
                    mInviteCodeData = ((InviteCodeBean) ety).getDeliveryGeneralCodeVO();
                    mInviteCodeData.setTypeName("骑士");
                    mInviteCodeData.setInviteToType(2); //2为邀请骑士
                }
                break;
        }
    }

    /**
     * Prefixes the price with a yen sign and enlarges only that first character to 38dp. For
     * example, "5.00" becomes "¥5.00", with the span covering index 0 to 1, so the digits keep the
     * view's own size.
     */
    private void setAmount(String price) {
        tvAmount.getPaint().setFakeBoldText(true);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("¥").append(price);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(38, true);
        builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAmount.setText(builder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner animation so it does not keep running after the fragment is destroyed.
        textBannerView.stopViewAnimator();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page without resetting the page number.
        getInviteRecord(false);
    }
}
