/*
 * Loads invite data through InvitePresent, lays the returned cards into a gallery Banner, and lets
 * the user share, save a poster, read rules or open details for a card. Results come back through
 * onRemoteDataCallBack: type 1 rebuilds the four-card list, types 3 to 5 patch one card each with
 * figures fetched after a tap, and type 2 starts a full reload. The page listener keeps
 * selectedData and inviteToType in step with the visible card, and toShare, getTip and the bill
 * dialog all read those two fields. initView must create the presenter and the WeChat API before
 * any load or share runs.
 */
package com.belbeto.member.invite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.group.WithdrawIncomeHelpActivity;
import com.belbeto.member.group.bean.GroupLeader;
import com.belbeto.member.home.module.LeaderEty;
import com.belbeto.member.invite.bean.InviteCodeBean;
import com.belbeto.member.invite.bean.ShopPlanInfoBean;
import com.belbeto.member.invitedelivery.DeliveryPlanInfo;
import com.belbeto.member.invitedelivery.InviteDeliveryManActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.WxShareHelp;
import com.belbeto.member.web.ActWebView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the banner's page listener and the presenter's callback target, so page changes and
 * network results meet in the same fields.
 */
public class InviteThreeQrcodeFragment extends BaseFragment implements OnPageChangeListener, IPresenterListener {
    /**
     * Arguments are an empty Bundle; the fragment takes no parameters and gets all its data from
     * the presenter.
     */
    public static InviteThreeQrcodeFragment newInstance() {
        InviteThreeQrcodeFragment mSharePlayerToFragment = new InviteThreeQrcodeFragment();
        Bundle bundle = new Bundle();
        mSharePlayerToFragment.setArguments(bundle);
        return mSharePlayerToFragment;
    }

    @Override
    protected void normalLoad() {
        // Uses the presenter built in initView; the reply arrives as callback type 1, which fills
        // the banner.
        present.inviteGetInfo();
    }

    private Banner mBanner;
    private InvitePresent present;
    private InviteThreeAdapter mInviteThreeAdapter;
    private InviteCodeBean mData;
    /**
     * After the first load this holds exactly four entries in a fixed order (member, leader, shop,
     * delivery card), because type 1 clears it and always adds four; the callbacks and the adapter
     * notify calls rely on those indexes.
     */
    private List<InviteCodeBean.DataBean> list = new ArrayList<>();
    private IWXAPI msgApi;
    /**
     * The card currently in view; onPageSelected and callback type 1 set it, and sharing, tips and
     * the bill dialog read it.
     */
    private InviteCodeBean.DataBean selectedData;
    /**
     * The leader card's award price, kept for the join dialog and the leader rule text; it stays
     * null until a type 1 load with a leader card.
     */
    private String leaderRatio;
    private TextView tv_hint;
    /**
     * Copy of selectedData's type made in setBtn; toShare and getTip branch on this copy, not on
     * the card.
     */
    private int inviteToType;
    private boolean isGroupLeader;
    private String userId;//用户ID
    private int clientType;

    @Override
    protected void initView(View view) {
        tv_hint = view.findViewById(R.id.tv_hint);
        initWeChat();
        initRecycler(view);
        present = new InvitePresent(getContext(), mLifecycle, this);
        userId = CacheHelp.instance().getUserId();
        // Sent with saveVipGroupLeader in showJoinLeaderDialog.
        clientType = 2;//客户端类型：2-安卓
    }


    private void initWeChat() {
        // The same app id is passed to createWXAPI and registerApp; every share below goes through
        // this msgApi.
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }


    public void toShowBillDialog() {
        InviteBillDialog dialog = InviteBillDialog.newInstance(selectedData);
        // Saving waits on the storage permission prompt, and only its callback calls
        // ImageSaveUtil.saveBill with the rendered bill.
        dialog.addOnDialogClickListener(bill -> PermissionStatusUtil.instance().showPermissionStorage(mContext, "是否授权存储权限实现保存图片功能", result -> ImageSaveUtil.saveBill(bill, getContext())));
        dialog.show(getChildFragmentManager());
    }

    /**
     * The parameter hides the field of the same name, so this acts on the tapped card, which may
     * differ from the page in view. Type 3 and any unlisted type do nothing.
     */
    private void toDetail(InviteCodeBean.DataBean selectedData) {
        int toType = selectedData.getInviteToType();
        switch (toType) {
            case 0:
                ActWebView.startGetGroup(requireActivity());
                break;
            case 1:
                ActWebView.startInviteShop(requireActivity());
                break;
            case 2:
                InviteDeliveryManActivity.startActivity(getContext(), selectedData.getCouponPlanId());
                break;
            case 3:
                break;
        }
    }

    public void toShare(View v) {
        if (selectedData == null) return;
        if (mData == null) return;
        // Branches on the type copied in setBtn; the view argument is not read.
        switch (inviteToType) {
            case 3:
                // appendQueryParameter encodes the values. The case 1 path below is built by
                // concatenation, with the user name encoded.
                Uri.Builder mUilBuilder = Uri.parse("/mine/vip/index").buildUpon();
                mUilBuilder.appendQueryParameter("inviteToBeVip", "1");
                mUilBuilder.appendQueryParameter("playerShareVipId", this.selectedData.shareVipId);
                wxShareMini(mUilBuilder.toString(), this.selectedData.getShareTitle(), "", this.selectedData.getShareImage(), CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP);
                break;
            case 2:
                // Type 2 shares a web page rather than a mini program, so an empty link is caught
                // here with its own toast before shareWebUrl is reached.
                String shareUrl = selectedData.getDeliveryHref();
                if (TextUtils.isEmpty(shareUrl)) {
                    CustomToast.show(getContext(), "分享链接错误！", 2);
                    return;
                }
                shareWebUrl(shareUrl, "成为骑士 拿高薪 赚红包");
                break;
            case 1:
                String pathParam = "/pages/loadingPage/loadingPage?" +
                        "couponPlanId=" + this.selectedData.getCouponPlanId() +
                        "&inviteCode=" + this.selectedData.getInviteCode() +
                        "&inviteChannelType=" + "1" +
                        "&marketUserName=" + Uri.encode(this.selectedData.getMarketUserName());
                wxShareMini(pathParam, "联盟王子全国火热招商中！特邀您加入实现共同富裕！", "", R.drawable.img_share_business, CacheHelp.WECHAT_MINI_PROGRAM_NAME_STORE);
                break;
            case 0:
                // Unlike type 3, the title and image here come from the top-level InviteCodeBean,
                // not from the card.
                String parentPathParam = "/pages/home/index?shareCode=" + selectedData.getShareCode()
                        + "&leaderVipId=" + selectedData.getLeaderVipId();
                wxShareMini(parentPathParam, mData.getShareTitle(), "", mData.getShareImage(), CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP);
                break;

        }
    }


    /**
     * 微信分享小程序
     *
     * @param path        路径
     * @param title       标题
     * @param desc        描述
     * @param url         原始图路径
     * @param programName 小程序原始ID
     */
    private void wxShareMini(String path, String title, String desc, String url, String programName) {
        // The image here is a path on the OSS domain, so it must be non-empty, unlike the
        // resource-id overload below.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            CustomToast.show(getContext(), "分享参数错误", 2);
            return;
        }
        WxShareHelp mWxShareHelp = new WxShareHelp();
        // The image address is the cached OSS domain with the relative path appended, e.g. domain
        // plus "/a.png".
        mWxShareHelp.share(getContext(), CacheHelp.instance().getOssDomain() + url, path, title, desc, programName, msgApi);
    }

    /**
     * 微信分享小程序
     *
     * @param path        路径
     * @param title       标题
     * @param desc        描述
     * @param imageId     图片资源ID
     * @param programName 小程序原始ID
     */
    private void wxShareMini(String path, String title, String desc, int imageId, String programName) {
        // A drawable id cannot be empty, so only the title and path are checked.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(path)) {
            CustomToast.show(getContext(), "分享参数错误", 2);
            return;
        }
        WxShareHelp mWxShareHelp = new WxShareHelp();
        mWxShareHelp.share(getContext(), imageId, path, title, desc, programName, msgApi);
    }

    private void shareWebUrl(String shareUrl, String title) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(shareUrl)) {
            CustomToast.show(getContext(), "分享参数错误", 2);
            return;
        }
        // The thumbnail is always the bundled delivery image, decoded on each share.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_share_delivery);
        WxShareHelp mWxShareHelp = new WxShareHelp();
        mWxShareHelp.shareWebUrl(shareUrl, title, msgApi, bmp);
    }


    private void initRecycler(View view) {
        mBanner = view.findViewById(R.id.banner);
        mBanner.setBannerGalleryEffect(16, 16);
        // One listener serves every button on a card and dispatches on the clicked view's id,
        // passing the card that owns the button.
        mInviteThreeAdapter = new InviteThreeAdapter(new InviteThreeAdapter.IOnChildClickListener() {
            @Override
            public void onChildClick(View view, InviteCodeBean.DataBean mMData) {
                if (view.getId() == R.id.btn_detail) {
                    toDetail(mMData);
                } else if (view.getId() == R.id.invite_btn_detail) {
                    if (mMData.getInviteToType() == 0) {
                        //会员团长
                        if (mMData.isGroupLeader()) {
                            // The leader figures come back as callback type 3; members who are not
                            // leaders are offered to join instead.
                            present.getVipGroupLeaderInfo();
                        } else {
                            showJoinLeaderDialog();
                        }
                    } else if (mMData.getInviteToType() == 1) {
                        //商铺
                        present.getShopPlanInfo(mMData.getCouponPlanId(), 1);
                    } else if (mMData.getInviteToType() == 2) {
                        //骑士
                        present.deliveryPlanInfo(mMData.getCouponPlanId());
                    }
                } else if (view.getId() == R.id.btn_rules) {
                    String text = "";
                    if (mMData.getInviteToType() == 0) {
                        // The rate shown is the sum of the two subsidy percentages, e.g. 3 and 2
                        // give 5, printed as "5%".
                        double dtSub = DecimalUtils.add(mMData.shopSubsidy, mMData.platformSubsidy);
                        text = String.format(getString(R.string.three_invite_user), 16, DecimalUtils.stripTrailingZeros(dtSub) + "%");
                    } else if (mMData.getInviteToType() == 1) {
                        //商铺
                        WithdrawIncomeHelpActivity.startIncomeHelp(requireActivity(), "活动规则", mMData.activityRule);
                        // Shop and delivery rules open a full page and return, so the dialog below
                        // is not built for them.
                        return;
                    } else if (mMData.getInviteToType() == 2) {
                        //骑士
                        WithdrawIncomeHelpActivity.startIncomeHelp(requireActivity(), "活动规则", mMData.activityRule);
                        return;
                    } else if (mMData.getInviteToType() == 3) {
                        // The commission is printed as it stands with a % sign, e.g. 8 gives "8%".
                        String price = mMData.playerCommission + "%";
                        text = String.format(getString(R.string.three_invite_vip), 16, price);
                    }
                    // Any other type leaves text empty, so the dialog opens with an empty body.
                    CommonDialog dialog = new CommonDialog(mContext);
                    dialog.setCenterButton("我知道了");
                    // The text is parsed as HTML, so markup in the format strings is rendered, not
                    // shown literally.
                    dialog.setTitleContent("规则说明", Html.fromHtml(text), Gravity.START);
                    dialog.show();
                } else if (view.getId() == R.id.btn_share) {
                    toShare(null);
                } else if (view.getId() == R.id.btn_save) {
                    toShowBillDialog();
                }
            }
        });
        mBanner.addOnPageChangeListener(this);
        mBanner.setAdapter(mInviteThreeAdapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages can be selected before the first load fills the list, so this guard keeps list.get
        // from failing.
        if (!list.isEmpty()) {
            mInviteThreeAdapter.setCurrentPosition(position);
            // The page position indexes the list directly, so the list and the adapter must hold
            // the same cards in the same order.
            selectedData = list.get(position);
            setBtn();
        }
    }

    private void setBtn() {
        if (selectedData == null) return;
        int type = selectedData.getInviteToType();
        inviteToType = type;
        // getTip also recolours tv_hint, so it runs only when the tip is shown.
        if (selectedData.showTip()) {
            setVisibility(R.id.tv_hint, View.VISIBLE);
            setText(R.id.tv_hint, getTip());
        } else {
            setVisibility(R.id.tv_hint, View.GONE);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The type decides how ety is read. Type 1 is an ObjectEty wrapping InviteCodeBean and
     * rebuilds the list. Type 2 marks the user as group leader and reloads. Types 3, 4 and 5 fill
     * in the leader, shop and delivery cards (1, 2 and 3) from GroupLeader, ShopPlanInfoBean and DeliveryPlanInfo.
     */
    @Override
    public void onRemoteDataCallBack(int type, Object ety) {
        if (type == 1) {
            mData = (InviteCodeBean) ((ObjectEty) ety).getData();
            if (mData == null) return;
            list.clear();
            InviteCodeBean.DataBean leaderGeneralCodeVO = mData.getLeaderGeneralCodeVO();
            // When the leader card is missing, isGroupLeader keeps its previous value rather than
            // being reset.
            if (leaderGeneralCodeVO != null) isGroupLeader = !TextUtils.isEmpty(leaderGeneralCodeVO.getLeaderVipId());
            list.add(mData.getVipGeneralCodeVO());
            list.add(leaderGeneralCodeVO);
            list.add(mData.getShopGeneralCodeVO());
            list.add(mData.getDeliveryGeneralCodeVO());
            // leaderRatio comes from the leader slot and is later used by the join dialog and the
            // type 3 rule text.
            selectedData = list.get(0);
            if (leaderGeneralCodeVO != null) {
                leaderRatio = leaderGeneralCodeVO.getAwardPrice();
                leaderGeneralCodeVO.setGroupLeader(isGroupLeader);
            }
            mInviteThreeAdapter.updateData(list);
            // Runs after updateData so inviteToType and the tip match the newly selected card.
            setBtn();
        } else if (type == 2) {

            // Marks the cached leader data and sets the local flag, then reloads; the type 1 reply
            // recomputes isGroupLeader from the server's leader card.
            LeaderEty leaderEty = CacheHelp.instance().getLeaderData();
            if (leaderEty != null) {
                leaderEty.setLeaderId("123");
                CacheHelp.instance().setLeaderData(leaderEty);
            }

            isGroupLeader = true;

            normalLoad();
        } else if (type == 3) {
            // This local hides the mData field; only the leader figures are read from it.
            GroupLeader mData = (GroupLeader) ety;
            // The list is empty before the first load, otherwise it has four entries, so index 1
            // exists once this check passes.
            if (list.isEmpty()) return;


            if (mData == null) return;
            InviteCodeBean.DataBean dataBean = list.get(1);
            dataBean.setTotalAmount(mData.getTotalAmount());
            dataBean.setEstimatedAmount(mData.getEstimatedAmount());
            dataBean.setTotalOrderIncomeNum(mData.getTotalOrderIncomeNum());
            dataBean.setBalance(mData.getBalance());

            dataBean.setRuleOne("1.分享至微信好友或微信群");
            String hint = leaderRatio + "%";
            // Uses leaderRatio from the last type 1 load, e.g. "10" gives "10%"; before any load
            // it prints "null%".
            String ruleTwo = String.format(getString(R.string.three_invite_user), 16, hint);
            dataBean.setRuleTwo(ruleTwo);
            // Only the changed card is redrawn, so the banner keeps its current page. The looping
            // banner puts a copy of the last card before the first, so card n is page start + n.
            mInviteThreeAdapter.notifyItemChanged(mBanner.getStartPosition() + 1);
        } else if (type == 4) {
            ShopPlanInfoBean mData = (ShopPlanInfoBean) ety;
            // The size check makes sure index 2 exists before the shop card is updated.
            if (list.isEmpty() || list.size() <= 2) return;
            if (mData == null) return;

            InviteCodeBean.DataBean dataBean = list.get(2);
            dataBean.setHasInvitePeople(mData.getInviteShopNumber());
            dataBean.setHasDonePeople(mData.getNumberOfShopOpened());
            dataBean.setBalance(mData.getInviteAwardAmount());
            dataBean.setRuleOne("1.分享至微信好友或微信群");
            // The coupon price is printed as it stands with the yuan sign, e.g. 20 gives "20元".
            String hint = mData.getCouponPrice() + "元";
            String ruleTwo = String.format(getString(R.string.three_invite_shop), 16, hint);
            dataBean.setRuleTwo(ruleTwo);
            mInviteThreeAdapter.notifyItemChanged(mBanner.getStartPosition() + 2);
        } else if (type == 5) {

            DeliveryPlanInfo mData = (DeliveryPlanInfo) ety;
            // The size check makes sure index 3 exists before the delivery card is updated.
            if (list.isEmpty() || list.size() <= 3) return;
            if (mData == null) return;

            InviteCodeBean.DataBean dataBean = list.get(3);
            dataBean.setHasInvitePeople(mData.getInviteNumber());
            dataBean.setHasDonePeople(mData.getNumberOfFinishDelivery());
            dataBean.setBalance(mData.getInviteAwardAmount());
            dataBean.setRuleOne("1.分享至微信好友或微信群");
            String hint = mData.getFormatCouponPrice() + "元";
            // Unlike the other rule texts, this format takes the required order count before the
            // other two arguments.
            String ruleTwo = String.format(getString(R.string.three_invite_delivery), mData.getInviteDeliveryOrderNumber(), 16, hint);
            dataBean.setRuleTwo(ruleTwo);
            mInviteThreeAdapter.notifyItemChanged(mBanner.getStartPosition() + 3);
        }
    }


    @Override
    protected Object getContentLayout() {
        return R.layout.act_three_invite_qrcode_fragment;
    }

    private void showJoinLeaderDialog() {
        // The dialog shows the cached leaderRatio, and confirming sends the client type and the
        // cached user id to the presenter.
        InviteJoinLeaderDialog mGroupLeaderSuccessDialog = InviteJoinLeaderDialog.newInstance(leaderRatio);
        mGroupLeaderSuccessDialog.addOnDialogClickListener(new InviteJoinLeaderDialog.IDialogClickListener() {
            @Override
            public void onBtn() {
                present.saveVipGroupLeader(clientType, userId);
            }
        });
        mGroupLeaderSuccessDialog.show(getChildFragmentManager());
    }

    /**
     * Sets tv_hint's colours as a side effect; the eight-digit colours carry an alpha byte first,
     * giving a see-through background.
     */
    private String getTip() {
        if (inviteToType == 0) {
            tv_hint.setTextColor(Color.parseColor("#3B48D6"));
            tv_hint.setBackgroundColor(Color.parseColor("#336E7AFF"));
            // Same sum as the rule dialog, e.g. subsidies 3 and 2 give "…5%佣金".
            return "被邀用户下单并收货，可得订单实付" + DecimalUtils.stripTrailingZeros(DecimalUtils.add(selectedData.shopSubsidy, selectedData.platformSubsidy)) + "%佣金";
        } else if (inviteToType == 1) {
            tv_hint.setTextColor(Color.parseColor("#EE7521"));
            tv_hint.setBackgroundColor(Color.parseColor("#FFE9D9"));
            // Shop and delivery tips format couponPrice with amountFormat2, while the rule texts
            // use the plan info's price.
            return "成功邀请商户得" + DecimalUtils.amountFormat2(selectedData.couponPrice) + "元";
        } else if (inviteToType == 2) {
            tv_hint.setTextColor(Color.parseColor("#8F3E10"));
            tv_hint.setBackgroundColor(Color.parseColor("#33FFA035"));
            return "成功邀请骑士得" + DecimalUtils.amountFormat2(selectedData.couponPrice) + "元";
        } else if (inviteToType == 3) {
            tv_hint.setTextColor(Color.parseColor("#EE7521"));
            tv_hint.setBackgroundColor(Color.parseColor("#FFE9D9"));
            return "分享给好友，邀请他们开通会员赚取" + selectedData.playerCommission + "%佣金";
        } else
            return "";

    }

}
