/*
 * Shows one member's profile: a photo banner, social tags, property chips and partner
 * requirements, blurred over while the profile is locked. Two presenters created in initData send
 * every result back through onRemoteDataCallBack, keyed by an integer type. Each branch either
 * redraws the profile through updatePersonMainInfoBean or moves the unlock and recharge flow
 * forward. Unlocking spends the 咖妃 balance held in myleftKfb, uses a member's free daily count, or
 * runs a chain of recharge dialog, real-name check and pay platform choice that ends in
 * NJPayActivity. mProductPrice, mProductId and isOnSelectType carry the chosen recharge option
 * between these asynchronous steps.
 */
package com.belbeto.member.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.dialog.RechargeDialog;
import com.belbeto.member.dialog.RechargeInputDialog;
import com.belbeto.member.group.bean.KafeiChargePruductBean;
import com.belbeto.member.group.bean.PruductScaleBean;
import com.belbeto.member.group.bean.VipWalletBean;
import com.belbeto.member.live2.room.bean.UnlockCountBean;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.membership.view.MembershipActivity;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.my.entity.PersonalTagBean;
import com.belbeto.member.my.entity.PhotoMultipleEntity;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.adapter.PersonMainImageAdapter;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.FlexBoxLayoutMaxLines;
import com.belbeto.member.view.LockableNestedScrollView;
import com.ruffian.library.widget.RTextView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IPresenterListener so that both presenters, which are built with this as their
 * listener, report back into onRemoteDataCallBack.
 */
public class InnerInformationFragment extends BaseFragment implements IPresenterListener {
    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_inner_infomation;
    }

    /**
     * Sets the empty placeholder and the content container to opposite states, so only one of
     * constrainEmpty and llContainer is visible at a time. A null argument fails when it is
     * unboxed.
     */
    private void showEmptyView(Boolean isShow) {
        setVisibility(R.id.constrainEmpty,isShow ? View.VISIBLE :View.GONE);
        setVisibility(R.id.llContainer,isShow ? View.GONE :View.VISIBLE);
    }

    private TextView tvLockContent;
    private BlurView blurView;
    private ImageView ivLock;
    private TextView tvZeouLabel, tvCountCoin;
    private LinearLayout llUnlock, llZeou, llContainer;
    private LockableNestedScrollView scrollView;
    FlexboxLayout socialTags;
    FlexBoxLayoutMaxLines flexboxLayout2;
    private Banner photoViewBanner;
    private PersonMainImageAdapter bannerAdapter;
    private int pageType;
    private RTextView tvBeVip ;
    /**
     * Becomes true once the user picks "later" in the real-name dialog. After that, recharge
     * orders skip the certification prompt for as long as this fragment instance lives.
     */
    private boolean onLaterCertify = false;
    private boolean isGroup;
    private RechargeDialog rechargeDialog;
    /**
     * Set to 1 when a listed product is chosen and to 2 when a custom amount is typed. onLater
     * reads it to repeat the matching order call.
     */
    private int isOnSelectType;
    /**
     * Price passed into the pay entity. It comes from the chosen product, or from the typed amount
     * scaled by 100.
     */
    private int mProductPrice;
    private String mProductId;

    /**
     * The argument keys written here must match the keys read back in initData. isGroup decides
     * whether the unlock count is requested and whether the profile is forced to the unlocked
     * state.
     */
    public static InnerInformationFragment newInstance(int pageType, String id, boolean isGroup) {
        InnerInformationFragment fragment = new InnerInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_pinplay_usertype", pageType);
        bundle.putString("key_pinplay_user_id", id);
        bundle.putBoolean("isGroup", isGroup);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Id of the profile being shown. It is passed to the main-info, order and free-unlock
     * requests.
     */
    private String vipId;

    @Override
    protected void initView(View view) {
        super.initView(view);
        blurView = view.findViewById(R.id.blurView);
        scrollView = view.findViewById(R.id.scrollView);
        tvLockContent = view.findViewById(R.id.tvLockContent);
        llUnlock = view.findViewById(R.id.llUnlock);
        // Tapping the unlock row opens the paid-unlock confirmation in unLockInfo.
        AppUtils.preventRepeatedClick(llUnlock, v -> unLockInfo());
        ivLock = view.findViewById(R.id.ivLock);
        tvZeouLabel = view.findViewById(R.id.tvZeouLabel);
        tvCountCoin = view.findViewById(R.id.tvCountCoin);
        tvBeVip = view.findViewById(R.id.tvBeVip);
        tvBeVip.setOnClickListener(v -> {
            if (!hasLogin()){
                return;
            }
            // Records that the membership page was opened. onResume can then refetch the unlock
            // count and the profile when the user comes back, so a changed member level is picked
            // up.
            toMemberVipPage = true;
            startActivity(MembershipActivity.class,null);
        });
        llZeou = view.findViewById(R.id.llZeou);
        llContainer = view.findViewById(R.id.llContainer);
        socialTags = view.findViewById(R.id.flexBox);
        flexboxLayout2 = view.findViewById(R.id.flexBox2);
        flexboxLayout2.setMaxLine(-1);
        photoViewBanner = view.findViewById(R.id.photoViewBanner);
        // The adapter starts with no data. The banner pages are supplied later by
        // updatePersonMainInfoBean through setDatas.
        bannerAdapter = new PersonMainImageAdapter(getContext(), null);
        photoViewBanner.addBannerLifecycleObserver(this);
        photoViewBanner.setIndicator(new RectangleIndicator(getContext()));
        photoViewBanner.setAdapter(bannerAdapter);
    }

    /**
     * Asks for confirmation, then compares the wallet balance with the price from the last profile
     * load. For example, with myleftKfb 30 and mNeedKb "50", 30 < 50, so the insufficient-balance
     * dialog opens and its right button leads to recharge. With a balance of 60, createKfOrders is
     * called for vipId instead. mNeedKb is parsed as an int, so it must hold a numeric string from
     * a loaded profile.
     */
    public void unLockInfo(){
        CommonDialog commonDialog = new CommonDialog(getContext());
        commonDialog.setTitleContent("解锁私密信息",
                "解锁TA的资料需要消耗<font color='#ee7521'>"+mNeedKb+"</font>咖妃，确定解锁吗？",17);
        commonDialog.setButton("取消","确定");
        commonDialog.setRightOnClickListener(() -> {
            if (myleftKfb < Integer.parseInt(mNeedKb)) {
                CommonDialog commonDialog2 = new CommonDialog(getContext());
                commonDialog2.setTitleContent("咖妃余额不足",
                        "当前咖妃余额不足，请充值后再进行解锁哦。",17);
                commonDialog2.setButton("取消","去充值");
                commonDialog2.setRightOnClickListener(() -> showRechargeDialog());
                commonDialog2.show();
            }else {
                present.createKfOrders(null, vipId);
            }
        });
        commonDialog.show();
    }

    /**
     * Reuses the dialog once it has been built. The first call only requests the product list; the
     * dialog is created and shown when that result reaches the 9666 branch.
     */
    public void showRechargeDialog() {
        if (rechargeDialog != null) {
            rechargeDialog.show(getChildFragmentManager());
        } else {
            mywalletPresenter.productsNewList();
        }
    }

    /**
     * Wallet balance set by the 9797 callback. It stays 0 until that result arrives, so an early
     * unlock tap finds the balance too low for any positive price.
     */
    private long myleftKfb;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getInt("key_pinplay_usertype");
            vipId = getArguments().getString("key_pinplay_user_id");
            isGroup = getArguments().getBoolean("isGroup",false);
        }
        // Both presenters report to this fragment. getVipData returns early while present is still
        // null, which covers a load that is triggered before this point.
        present = new PersonMainPagePresent(getContext(), mLifecycle, this);
        mywalletPresenter = new MywalletPresenter(getContext(), mLifecycle, this);
        // Payment outcomes arrive on the order:refresh_list event, observed with this fragment as
        // the owner. On true, the recharge dialog is closed and the wallet is fetched again, so
        // myleftKfb holds the new balance before the next unlock check. On false, only a cancel
        // toast is shown.
        LiveEventBus.get("order:refresh_list", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean) {
                CustomToast.show(getContext(), "支付成功", Toast.LENGTH_LONG);
                if (rechargeDialog != null) {
                    rechargeDialog.dismiss();
                }
                mywalletPresenter.getPlayVipWallet();
            } else {
                CustomToast.show(getContext(), "支付取消", 2);
            }
        });
    }

    /**
     * Unlock price as a string, taken from the profile's kb field. It is shown in tvCountCoin and
     * parsed in unLockInfo.
     */
    private String mNeedKb;
    /**
     * True while the profile has its secret switch at 1 and has not been unlocked. It controls the
     * blur, the scroll lock and whether the secret section stays visible.
     */
    private boolean mExitUnLockSecret;
    private PersonMainInfoBean personInfoBean;
    private UnlockCountBean countBean;

    /**
     * When no user is logged in, opens the login screen and returns false, so callers stop before
     * opening member-only pages.
     */
    private boolean hasLogin(){
        if (!CacheHelp.instance().isLogin()){
            ActLogin.toActivity(getContext());
            return false;
        }
        return true;
    }

    /**
     * Attached to the lock icon only when the 48 result reports a free count above zero.
     */
    public void vipFreeUnLockInfo(){
        present.freeUnlock(vipId);
    }

    /**
     * Builds one social tag chip. It has 10dp of margin above and to the right, so chips keep
     * their spacing when the flexbox wraps them onto new lines.
     */
    private RTextView createTextView(PersonalTagBean.ChildSocialTagListBean bean) {
        RTextView textView = new RTextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(bean.getTagName());
        textView.setTextSize(13);
        textView.setTextColor(getResources().getColor(R.color.color_333333));
        textView.getHelper().setBackgroundColorNormal(Color.parseColor("#F6F6F9"));
        textView.getHelper().setCornerRadius(ScreenUtils.dp2px(getContext(), 15));
        int paddingVertical = ScreenUtils.dp2px(getContext(), 5);
        int paddingHorizontal = ScreenUtils.dp2px(getContext(), 15);
        ViewCompat.setPaddingRelative(textView, paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,  ScreenUtils.dp2px(getContext(), 10), ScreenUtils.dp2px(getContext(), 10), 0);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Builds one line of the partner requirements list: a grey label followed by its value.
     */
    private TextView createZeouTextView(String info, String icon) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.START);
        textView.setTextSize(14);
        textView.setTextColor(getResources().getColor(R.color.color_333333));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int top = ScreenUtils.dp2px(getContext(), 12);
        params.setMargins(0, top, 0, 0);
        textView.setLayoutParams(params);
        // The two arguments are appended as separate spans: info in the lighter 666666 colour,
        // then icon in 333333. In practice icon carries the value text, for example "年龄：" followed
        // by "20~30岁".
        SpanUtils.with(textView)
                .append(info)
                .setForegroundColor(getResources().getColor(R.color.color_666666))
                .append(icon)
                .setForegroundColor(getResources().getColor(R.color.color_333333))
                .create();
        return textView;
    }

    /**
     * Returns null for null or empty content. Otherwise it builds a bordered chip with the given
     * drawable resource as its left icon.
     */
    private RTextView createPropertyView(String content, int leftIconUrlRes) {
        if (TextUtils.isEmpty(content)) return null;
        RTextView tvSkill = new RTextView(getContext());
        tvSkill.setGravity(Gravity.CENTER);

        final Drawable drawable = getResources().getDrawable(leftIconUrlRes);
        // Bounds come from the drawable's own minimum size, so the icon keeps that size when it is
        // attached as a compound drawable.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSkill.setCompoundDrawablePadding(SizeUtils.dp2px(4));
        tvSkill.setPadding(SizeUtils.dp2px(10), 0, 0, 0);
        tvSkill.setText(content);
        tvSkill.setTextSize(13);
        tvSkill.setTextColor(getResources().getColor(R.color.color_2e3238));
        tvSkill.getHelper().setIconNormalLeft(drawable);
        tvSkill.getHelper().setBackgroundColorNormal(Color.parseColor("#80ffffff"));
        tvSkill.getHelper().setCornerRadius(ScreenUtils.dp2px(getContext(), 10));
        tvSkill.getHelper().setBorderColorNormal(Color.parseColor("#EBEBF3"));
        tvSkill.getHelper().setBorderWidthNormal(ScreenUtils.dp2px(getContext(), 1));

        int paddingVertical = ScreenUtils.dp2px(getContext(), 8);
        int paddingHorizontal = ScreenUtils.dp2px(getContext(), 15);
        ViewCompat.setPaddingRelative(tvSkill, paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, ScreenUtils.dp2px(getContext(), 10), ScreenUtils.dp2px(getContext(), 15));
        tvSkill.setLayoutParams(params);
        // Only the chip with the WeChat icon gets the "微信号·" prefix and the copy-on-click
        // behaviour. A value containing "*" is returned as plain text with no click handler.
        if (!content.contains("*") && R.drawable.ic_personpage_star_wechat == leftIconUrlRes) {
            if (content.contains("*")){
                return tvSkill;
            }
            tvSkill.setText("微信号·" + content);
            // Clicking copies the raw content, without the prefix, to the clipboard as plain text
            // and confirms with a toast.
            tvSkill.setOnClickListener(v -> {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", content);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                CustomToast.show(getContext(), "微信号已复制", Toast.LENGTH_LONG);
            });
        }
        return tvSkill;
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        mywalletPresenter.getPlayVipWallet();
        getVipData();
    }

    private boolean toMemberVipPage = false;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so only the first resume after leaving for the
        // membership page triggers a refetch.
        if (toMemberVipPage){
            toMemberVipPage = false;
            getVipData();
        }
    }

    /**
     * Group pages skip the unlock-count request. Their profile is instead marked unlocked in the
     * 81 branch.
     */
    private void getVipData(){
        if (present == null) {
            return;
        }
        if (!isGroup) {
            present.vipDataUnlockCount();
        }
        present.getVipMainInfo(vipId);
    }

    /**
     * socialTags and flexboxLayout2 are emptied at the start. llZeou is emptied only inside the
     * secret block, so without getVipSecretStr it keeps the rows from an earlier call.
     */
    private void updatePersonMainInfoBean(PersonMainInfoBean mainInfoBean) {
        socialTags.removeAllViews();
        if (mainInfoBean.getSocialTagList() != null && mainInfoBean.getSocialTagList().size() != 0) {
            for (PersonalTagBean.ChildSocialTagListBean s : mainInfoBean.getSocialTagList()) {
                socialTags.addView(createTextView(s));
            }
            setVisibility(R.id.tvPersibTagLabel,View.VISIBLE);
        }else {
            setVisibility(R.id.tvPersibTagLabel,View.GONE);
        }
        // For example, secretSwitch 1 with existUnlock false gives true, and the blur is applied
        // further down. secretSwitch 0, or existUnlock true, gives false.
        mExitUnLockSecret = mainInfoBean.getSecretSwitch() == 1 && !mainInfoBean.existUnlock;
        flexboxLayout2.removeAllViews();
        if (mainInfoBean.getHeight() > 0) {
            flexboxLayout2.addView(createPropertyView(mainInfoBean.getHeight() + "cm", R.drawable.ic_personpage_star_height));
        }
        // The avatar is always the first banner page, followed by each photo's media URL in list
        // order.
        List<String> photos = new ArrayList<>();
        photos.add(mainInfoBean.getAvatar());
        for (PhotoMultipleEntity photo : mainInfoBean.getVipPhotoList()) {
            photos.add(photo.getMediaUrl());
        }
        photoViewBanner.setDatas(photos);
        flexboxLayout2.addView(createPropertyView(mainInfoBean.jobs, R.drawable.ic_personpage_star_job));
        flexboxLayout2.addView(createPropertyView(TextUtils.isEmpty(mainInfoBean.getEducation()) ? "" : "学历·" + mainInfoBean.getEducation(), R.drawable.ic_personpage_star_xueli));
        // Private fields and partner requirements are only built when the profile carries
        // getVipSecretStr.
        if (mainInfoBean.getVipSecretStr() != null) {
            setText(R.id.tvSecretInfoLabel,"个人信息");
            flexboxLayout2.addView(createPropertyView(TextUtils.isEmpty(mainInfoBean.getVipSecretStr().provinceCity) ? "" : "家乡·" + mainInfoBean.getVipSecretStr().provinceCity, R.drawable.ic_personpage_star_home));
            flexboxLayout2.addView(createPropertyView(TextUtils.isEmpty(mainInfoBean.getVipSecretStr().yearIncome) ? "" : "年收入·" + mainInfoBean.getVipSecretStr().yearIncome, R.drawable.ic_personpage_star_yearincome));
            flexboxLayout2.addView(createPropertyView(mainInfoBean.getVipSecretStr().haveHouse, R.drawable.ic_personpage_star_house));
            flexboxLayout2.addView(createPropertyView(mainInfoBean.getVipSecretStr().haveCar, R.drawable.ic_personpage_star_car));
            flexboxLayout2.addView(createPropertyView(mainInfoBean.getVipSecretStr().marriage, R.drawable.ic_personpage_star_mari));
            flexboxLayout2.addView(createPropertyView(mainInfoBean.getVipSecretStr().wechatNo, R.drawable.ic_personpage_star_wechat));
            llZeou.removeAllViews();
            // Ranges arrive as two values joined by a comma. For example, "20,30" is shown as
            // "20~30岁". A value without a comma adds no row.
            if (mainInfoBean.getVipSecretStr().getMatchAge() != null && mainInfoBean.getVipSecretStr().getMatchAge().contains(",")) {
                llZeou.addView(createZeouTextView("年龄：", mainInfoBean.getVipSecretStr().getMatchAge().replace(",", "~") + "岁"));
            }
            if (mainInfoBean.getVipSecretStr().getMatchHeight() != null && mainInfoBean.getVipSecretStr().getMatchHeight().contains(",")) {
                llZeou.addView(createZeouTextView("身高：", mainInfoBean.getVipSecretStr().getMatchHeight().replace(",", "~") + "cm"));
            }
            if (mainInfoBean.getVipSecretStr().getMatchWeight() != null && mainInfoBean.getVipSecretStr().getMatchWeight().contains(",")) {
                llZeou.addView(createZeouTextView("体重：", mainInfoBean.getVipSecretStr().getMatchWeight().replace(",", "~") + "kg"));
            }
            // Income is shown only when it is above zero. For example, 20 becomes "20万以上".
            if (mainInfoBean.getVipSecretStr().getMatchYearIncome() > 0) {
                llZeou.addView(createZeouTextView("年收入：", mainInfoBean.getVipSecretStr().getMatchYearIncome() + "万以上"));
            }
            if (!TextUtils.isEmpty(mainInfoBean.getVipSecretStr().getMatchHaveHouseStr())) {
                llZeou.addView(createZeouTextView("房子：", mainInfoBean.getVipSecretStr().getMatchHaveHouseStr()));
            }
            if (!TextUtils.isEmpty(mainInfoBean.getVipSecretStr().getMatchHaveCarStr())) {
                llZeou.addView(createZeouTextView("车辆：", mainInfoBean.getVipSecretStr().getMatchHaveCarStr()));
            }
            if (!TextUtils.isEmpty(mainInfoBean.getVipSecretStr().getMatchEducationStr())) {
                llZeou.addView(createZeouTextView("学历：", mainInfoBean.getVipSecretStr().getMatchEducationStr() + "及以上"));
            }
            if (!TextUtils.isEmpty(mainInfoBean.getVipSecretStr().getMatchOther())) {
                llZeou.addView(createZeouTextView("其他要求：", mainInfoBean.getVipSecretStr().getMatchOther()));
            }
        }
        // The section is hidden only when it has no chips and the profile is not locked. A locked
        // profile keeps the section visible even with no chips, so there is something for the blur
        // to cover.
        if (flexboxLayout2.getChildCount() <= 0 && !mExitUnLockSecret  ) {
            setVisibility(R.id.tvSecretInfoLabel,View.GONE);
            setVisibility(R.id.llSecretInfo, View.GONE);
        }else {
            setVisibility(R.id.tvSecretInfoLabel,View.VISIBLE);
            setVisibility(R.id.llSecretInfo, View.VISIBLE);
        }

        if (llZeou.getChildCount() > 0) {
            tvZeouLabel.setVisibility(View.VISIBLE);
        } else {
            tvZeouLabel.setVisibility(View.GONE);
        }

        // Stores the price that unLockInfo later parses and shows it on the unlock row.
        mNeedKb = mainInfoBean.kb;
        tvCountCoin.setText(mNeedKb + "咖妃解锁全部信息");

        // While locked, the blur is attached over the scroll view with radius 2 and scrolling is
        // turned off. The empty view stays hidden even if nothing was added.
        if (mExitUnLockSecret) {
            blurView.setVisibility(View.VISIBLE);
            blurView.setupWith(scrollView).setBlurRadius(2F);
            scrollView.setScrollingEnabled(false);
            showEmptyView(false);
        } else {
            // Once unlocked, the empty placeholder appears only when all three containers are
            // empty.
            if (socialTags.getChildCount() != 0 || flexboxLayout2.getChildCount() != 0 || llZeou.getChildCount() != 0) {
                blurView.setVisibility(View.GONE);
                scrollView.setScrollingEnabled(true);
                showEmptyView(false);
            }else {
                blurView.setVisibility(View.GONE);
                scrollView.setScrollingEnabled(true);
                showEmptyView(true);
            }
        }
    }

    /**
     * Dispatches on the integer type that the presenters pass in. Results that arrive after the
     * fragment is detached or destroyed, or while it has no context, are dropped, because every
     * branch touches views, resources or dialogs.
     */
    @Override
    public void onRemoteDataCallBack(int type, Object result) {
        if (isDetached() || getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || getContext() == null) {
            return;
        }
        if (111 == type) {
            CustomToast.show(getContext(), "解锁成功", Toast.LENGTH_LONG);
            // getVipData refetches both the unlock count (skipped for groups) and the profile, so
            // the screen reflects the new state.
            getVipData();
        } else if (81 == type) {
            if (socialTags == null || getContext() == null) {
                return;
            }
            // The cast is unchecked, so the presenter must deliver an ObjectEty wrapping
            // PersonMainInfoBean for this type.
            personInfoBean = ((ObjectEty<PersonMainInfoBean>) result).getData();
            // Forcing existUnlock makes mExitUnLockSecret false for group pages, whatever the
            // secret switch says.
            if (isGroup) {
                personInfoBean.existUnlock = true;
            }
            updatePersonMainInfoBean(personInfoBean);
        } else if (9797 == type) {//我的咖妃钱包
            myleftKfb = ((ObjectEty<VipWalletBean>) result).getData().getKfbAmount();
        } else if (9666 == type) {
            ObjectEty<PruductScaleBean> data = (ObjectEty<PruductScaleBean>) result;
            // Built once from the product list and its scale, then kept in rechargeDialog so later
            // calls to showRechargeDialog reuse it.
            rechargeDialog = RechargeDialog.newInstance(data.getData().getVos(), data.getData().getScale());
            rechargeDialog.setDialogListener(new RechargeDialog.DialogListener() {
                @Override
                public void onSelect(KafeiChargePruductBean bean) {
                    // The product id and price are stored before the certification check, because
                    // onLater in showRealNameCertyDialog repeats the order from these fields.
                    mProductPrice = bean.getProductPrice();
                    mProductId = bean.getId();
                    isOnSelectType = 1;
                    mywalletPresenter.imUsersCheckCertify(CacheHelp.instance().getUserId(), new IPlayListener.IImUsersCheckCertify() {
                        @Override
                        public void onSuccess(boolean isNoVerify) {
                            // An order is created at once when the check reports isNoVerify or the
                            // user has already chosen "later". Otherwise the real-name dialog
                            // decides what happens next.
                            if (isNoVerify || onLaterCertify) {
                                mywalletPresenter.rechargeOrders(bean.getId(),"1");
                            } else {
                                showRealNameCertyDialog();
                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }

                @Override
                public void onInput(double productPrice) {
                    RechargeInputDialog.newInstance(productPrice).setDialogListener(new RechargeInputDialog.DialogListener() {
                        @Override
                        public void onCharge(Double productPrice) {
                            // The entered amount is multiplied by 100 and rounded to int, for
                            // example 12.5 becomes 1250. This value is also what the 4444 branch
                            // passes into the pay entity.
                            mProductPrice = (int) Math.round(productPrice * 100);
                            // Marks the custom-amount path, so onLater calls rechargeOrdersByMoney
                            // with the scaled price instead of ordering by product id.
                            isOnSelectType = 2;
                            mywalletPresenter.imUsersCheckCertify(CacheHelp.instance().getUserId(), new IPlayListener.IImUsersCheckCertify() {
                                @Override
                                public void onSuccess(boolean isNoVerify) {
                                    if (isNoVerify || onLaterCertify) {
                                        mywalletPresenter.rechargeOrdersByMoney(mProductPrice,"1");
                                    } else {
                                        showRealNameCertyDialog();
                                    }
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        }

                        @Override
                        public void onClose() {

                        }
                    }).show(getChildFragmentManager());

                }

                @Override
                public void onClose() {
                }
            });
            rechargeDialog.show(getChildFragmentManager());
        }else if (4444 == type) {
            // The returned string goes into the pay entity together with mProductPrice. The price
            // from the last product choice or typed amount must therefore still be the current one
            // when this result arrives.
            String data = ((ObjectEty<String>) result).getData();
            PayPlatSelectDialog payPlatSelectDialog = PayPlatSelectDialog.newInstance("");
            payPlatSelectDialog.setListener(payPlatform -> {
                PayEty ety = PayEtyUtil.create(payPlatform, 6, data, "", mProductPrice, "", false);
                NJPayActivity.start(getContext(), ety);
            });
            payPlatSelectDialog.show(getChildFragmentManager());
        }else if (49 == type) {
            // Reuses the profile from the last 81 result and redraws it without a new request.
            // Setting existUnlock makes mExitUnLockSecret false, which removes the blur and turns
            // scrolling back on.
            personInfoBean.existUnlock = true;
            updatePersonMainInfoBean(personInfoBean);
        }else if (48 == type){
            // Unlike the other branches, this result is cast directly rather than unwrapped from
            // an ObjectEty.
            countBean = (UnlockCountBean) result;
            // With free views left, the paid unlock row and the membership button are hidden and
            // the lock icon performs a free unlock. For example, num 3 shows the level text
            // followed by 3 in orange.
            if (countBean.getNum() > 0) {
                llUnlock.setVisibility(View.GONE);
                tvBeVip.setVisibility(View.GONE);
                SpanUtils.with(tvLockContent)
                        .append(String.format("您是尊贵的%s会员，可点击图标解锁查看\n今日剩余免费查看人数：", countBean.getLevelName()))
                        .setForegroundColor(getResources().getColor(R.color.color_999999))
                        .append(String.valueOf(countBean.getNum()))
                        .setForegroundColor(getResources().getColor(R.color.color_ee7521))
                        .create();
                ivLock.setOnClickListener(view -> {
                    vipFreeUnLockInfo();
                });
            }else{
                // Clearing the listener removes the free-unlock handler set by an earlier result
                // once the count has reached zero.
                ivLock.setOnClickListener(null);
                llUnlock.setVisibility(View.VISIBLE);
                tvBeVip.setVisibility(View.VISIBLE);
                // Level numbers up to 10 get the "成为会员" prompt. Higher levels get "提升会员等级" along
                // with the text saying the free views are used up.
                if (countBean.getLevelNo() <= 10){
                    tvBeVip.setText("成为会员");
                    SpanUtils.with(tvLockContent)
                            .append("可付费解锁或成为会员查看详细信息")
                            .setForegroundColor(getResources().getColor(R.color.color_999999))
                            .create();
                }else {
                    tvBeVip.setText("提升会员等级");
                    SpanUtils.with(tvLockContent)
                            .append(String.format("尊贵的%s会员，您今日免费查看次数已用完， \n您可以",countBean.getLevelName()))
                            .setForegroundColor(getResources().getColor(R.color.color_999999))
                            .create();
                }
                // At level 120 the membership button is hidden again, after the text above has
                // been set.
                if (countBean.getLevelNo() == 120){
                    tvBeVip.setVisibility(View.GONE);
                }
            }
        }
    }

    private PersonMainPagePresent present;
    private MywalletPresenter mywalletPresenter;

    /**
     * Shown only when the certification check returns false and the user has not yet chosen
     * "later".
     */
    private void showRealNameCertyDialog() {
        PlayCommonCheckDialog playCommonCheckDialog = PlayCommonCheckDialog.newInstance(1);
        playCommonCheckDialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
            @Override
            public void onOpen() {
                RealNameCertificationActivity.toActivity(getActivity(), 0,122);
            }

            @Override
            public void onLater() {
                // onLaterCertify stays true from here on, so later recharges in this fragment skip
                // the dialog. The pending order is then repeated according to isOnSelectType; any
                // value other than 1 or 2 creates no order.
                onLaterCertify = true;
                if (isOnSelectType == 1) {
                    mywalletPresenter.rechargeOrders(mProductId,"1");
                } else if (isOnSelectType == 2) {
                    mywalletPresenter.rechargeOrdersByMoney(mProductPrice,"1");
                }
            }
        });
        playCommonCheckDialog.show(getChildFragmentManager());
    }

}
