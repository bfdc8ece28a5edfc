/*
 * Runs the "invite riders" screen. It loads the plan details, fills the header, then pages through
 * the user's invite records and runs a marquee of recent rewards. Results come back through
 * onRemoteDataCallBack under flags 101 to 104. Records are requested only after the plan details
 * (101) arrive, because the query needs the plan's award type, price and order threshold. The
 * invite buttons are gated on planStatus and need the invite-code data from flag 104 before
 * sharing or showing the poster.
 */
package com.belbeto.member.invitedelivery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.belbeto.member.base.StatusBarAct;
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
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

public class InviteDeliveryManActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener {


    /**
     * Stays empty until plan details load, so the rule page opened before that gets an empty
     * string.
     */
    private String rule = "";
    private InviteDeliveryManAdapter adapter;
    private TextView tvMoney;
    private TextBannerView<DeliveryMan> textBannerView;
    private String couponPlanId;
    private InviteDeliveryManPresenter presenter;
    private TextView tvMyCoupon;
    private int planStatus;
    /**
     * This and the next two fields are copied from the plan details and passed into every
     * invite-record request.
     */
    private int awardType;//0优惠券 1现金 2红包
    private int couponPrice;
    private int inviteDeliveryOrderNumber;
    private TextView tvTips2;
    private IWXAPI msgApi;
    private InviteCodeBean.DataBean mInviteCodeData;
    private AppCompatTextView tvAmount;
    private ImageView ivYqqsdhb;
    private ImageView ivBz2;

    /**
     * Only the plan id is passed in; everything else is fetched from the network.
     */
    public static void startActivity(Context context, String couponPlanId) {
        Intent intent = new Intent(context, InviteDeliveryManActivity.class);
        intent.putExtra("couponPlanId", couponPlanId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_delivery_man;
    }

    @Override
    protected void getData(Bundle data) {
        super.getData(data);
        Intent intent = getIntent();
        if (intent != null) {
            // If no extra is present, couponPlanId stays null and is sent to the presenter as
            // null.
            couponPlanId = intent.getStringExtra("couponPlanId");
        }
    }

    @Override
    protected void initView(Bundle data) {
        super.initView(data);
        initWeChat();
        tvAmount = findViewById(R.id.tv_amount);
        tvMoney = findViewById(R.id.tv_money);
        tvTips2 = findViewById(R.id.tv_tips2);
        textBannerView = findViewById(R.id.tv_tips);
        tvMyCoupon = findViewById(R.id.tv_my_coupon);
        tvMyCoupon.getPaint().setUnderlineText(true);
        ivYqqsdhb = (ImageView) findViewById(R.id.iv_yqqsdhb);
        ivBz2 = (ImageView) findViewById(R.id.iv_bz_2);

        // Placeholder text showing zero invites and zero reward until the plan details replace it.
        tvTips2.setText(Html.fromHtml(String.format("已邀请骑手%d位  获得奖励<font color='#FAFF00'>%s元</font>", 0, "0")));
        tvMoney.setText(String.format("对方可获%s元", "0"));


        // Page size 10, which is also the pageSize sent with each record request.
        adapter = new InviteDeliveryManAdapter(10);
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setEmptyLayoutContent(R.layout.empty_invite_delivery_man, R.drawable.empty_wjl, "暂无邀请记录，快去邀请吧", "", null);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        super.initData();
        setToolBar("邀请骑士有礼");
        // The presenter needs the activity as both context and listener, and is tied to this
        // lifecycle.
        presenter = new InviteDeliveryManPresenter(this, getLifecycle(), this);
        presenter.deliveryPlanInfo(couponPlanId);
        presenter.generateDelivery(2);

    }

    private void initWeChat() {

        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initListener() {
        super.initListener();
        AppUtils.preventRepeatedClick(tvMyCoupon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(InviteDeliveryManActivity.this);
                    return;
                }
                // Type 0 opens the market coupon list and type 1 opens the wallet.
                if (awardType == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(ActCoupons.COUPONS_TYPE, FrgCoupons.COUPONS_TYPE_MARKET);
                    startActivity(ActCoupons.class, bundle);
                } else if (awardType == 1) {
                    startActivity(MywalletActivity.class, null);
                }
            }
        });

        AppUtils.preventRepeatedClick(findViewById(R.id.iv_hdgz), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WithdrawIncomeHelpActivity.startIncomeHelp(InviteDeliveryManActivity.this, "活动规则", rule);
            }
        });

        AppUtils.preventRepeatedClick(findViewById(R.id.iv_mdmyq), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked before sharing or showing the poster, so a plan that hasn't started or
                // has ended only shows a toast.
                if (activityFinish()) return;
                showBillDialog();
            }
        });

        AppUtils.preventRepeatedClick(findViewById(R.id.iv_ljyq), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityFinish()) return;
                // If the invite-code data hasn't arrived, the tap does nothing; a blank link shows
                // an error toast instead of sharing.
                if (mInviteCodeData != null) {
                    if (TextUtils.isEmpty(mInviteCodeData.getDeliveryHref())) {
                        CustomToast.show(InviteDeliveryManActivity.this, "分享参数错误", 2);
                        return;
                    }
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_share_delivery);
                    new WxShareHelp().shareWebUrl(mInviteCodeData.getDeliveryHref(), "成为骑士 拿高薪 赚红包", msgApi, bitmap);

                }


            }
        });


    }

    /**
     * Returns true, after showing a toast, when inviting isn't allowed. Before plan details load,
     * planStatus is 0, so it returns false.
     */
    private boolean activityFinish() {
        if (planStatus == 1) {
            showToast("活动暂未开始");
            return true;
        } else if (planStatus == 3 || planStatus == 4) {
            showToast("活动已结束");
            return true;
        }
        return false;
    }

    private void showBillDialog() {
        if (mInviteCodeData == null) return;
        InviteBillDialog dialog = InviteBillDialog.newInstance(mInviteCodeData);
        dialog.addOnDialogClickListener(bill -> {
            // Storage permission is requested first; the poster is saved only inside the callback.
            PermissionStatusUtil.instance().showPermissionStorage(this, "是否授权存储权限实现保存图片功能", result -> {
                ImageSaveUtil.saveBill(bill, this);
            });
        });

        dialog.show(getSupportFragmentManager());

    }

    /**
     * A refresh resets paging to page 1; load-more keeps the adapter's current page number.
     */
    private void getInviteRecord(boolean isRefresh) {
        if (isRefresh) adapter.setPageNum(1);
        presenter.planInviteRecord(couponPlanId, adapter.getPageNum(), adapter.getPageSize(), awardType, couponPrice, inviteDeliveryOrderNumber);
    }

    @Override
    public void onLoadMore() {
        getInviteRecord(false);

    }

    @Override
    public void onRemoteDataCallBack(int flag, Object object) {
        switch (flag) {
            case 101://活动详情
                if (object != null) {
                    // Each case casts object to the type its flag carries; a null object leaves
                    // the screen unchanged, except for 102 and 103.
                    DeliveryPlanInfo planInfo = (DeliveryPlanInfo) object;
                    tvTips2.setText(Html.fromHtml(String.format("已邀请骑手%d位  获得奖励<font color='#FAFF00'>%s元</font>", planInfo.getInviteNumber(), planInfo.getFormatInviteAwardAmount())));
                    tvMoney.setText(String.format("对方可获%s元", planInfo.getFormatInvitedCouponPrice()));
                    // The same formatted coupon price fills the big amount label and is passed to
                    // the adapter along with the order threshold.
                    setAmount(planInfo.getFormatCouponPrice());
                    adapter.setOrderNum(planInfo.getInviteDeliveryOrderNumber(), planInfo.getFormatCouponPrice());
                    rule = planInfo.getActivityRule();
                    // Cached before getInviteRecord below runs, so the first record request
                    // already uses this plan's values.
                    awardType = planInfo.awardType;
                    couponPrice = planInfo.getCouponPrice();
                    inviteDeliveryOrderNumber = planInfo.getInviteDeliveryOrderNumber();
                    planStatus = planInfo.planStatus;
                    if (awardType == 0) {//优惠券
                        tvMyCoupon.setText("我的优惠券");
                        ivYqqsdhb.setImageResource(R.drawable.img_invite_delivery_bg_yqqsdhb);
                        ivBz2.setImageResource(R.drawable.img_invite_delivery_jxlbhbds);
                    } else {//现金 红包
                        tvMyCoupon.setText("我的钱包");
                        ivYqqsdhb.setImageResource(R.drawable.img_invite_delivery_bg_yqqsdxj);
                        ivBz2.setImageResource(R.drawable.img_invite_delivery_jxlbxjds);
                    }
                    // The first page of records is requested only after plan details arrive.
                    getInviteRecord(true);
                }
                break;

            case 102://邀请记录
                if (object != null) {
                    CommonPage mPage = (CommonPage) object;
                    List<InviteDeliveryManRecord> list = mPage.getList();
                    // A null result is treated as an empty last page, so load-more stops.
                    adapter.setLoadMoreData2(list, mPage.isHasNextPage(), adapter.getPageSize());
                } else {
                    adapter.setLoadMoreData2(null, false, adapter.getPageSize());
                }
                break;
            case 103://跑马灯数据
                if (object != null) {
                    List<DeliveryMan> list = ((List<DeliveryMan>) object);
                    // Stamps the current award type onto each entry for its toString label. If
                    // this flag arrives before 101, awardType is still 0 and entries read as red
                    // packet.
                    for (DeliveryMan man : list) {
                        man.setAwardType(awardType);
                    }
                    textBannerView.setDatas(list);
                    // Animates only when there is something to show; an empty or null list stops
                    // the animator.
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
                if (object != null) {
                    // The invite target is set to riders here, and this object is what both the
                    // poster dialog and WeChat sharing use.
                    mInviteCodeData = ((InviteCodeBean) object).getDeliveryGeneralCodeVO();
                    mInviteCodeData.setTypeName("骑士");
                    mInviteCodeData.setInviteToType(2);
                }
                break;
        }

    }

    /**
     * Bold text whose first character, the "¥", is set to 38dp. For "15.5" this builds "¥15.5",
     * with only the sign resized.
     */
    private void setAmount(String amount) {
        //设置字体大小
        tvAmount.getPaint().setFakeBoldText(true);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("¥").append(amount);
        builder.setSpan(new AbsoluteSizeSpan(38, true), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAmount.setText(builder);
    }

    @Override

    protected void onDestroy() {
        super.onDestroy();
        // Stops the marquee animation when the screen is destroyed.
        textBannerView.stopViewAnimator();
    }
}
