/*
 * Shows a user's profile page: a photo banner, profile details, social counts, a horizontal card
 * strip and a ViewPager2 of tabs, in an own-profile variant (pageType 1) or an other-user variant
 * (pageType 2) chosen by toActivity. initView builds the views and the tabs from TITLES, and
 * initData creates the two presenters and requests the profile. Presenter replies arrive in
 * onRemoteDataCallBack keyed by an integer request type, where type 81 fills the header and type
 * 102 fills the card strip. Tab fragments report back through the public showBtn and showTotal
 * methods, which store flags that onPageSelected uses to decide whether the bottom bar is shown.
 * Follow, unfollow, block and unblock actions each end by requesting the profile again, so the
 * header, the buttons and the more-menu pick up the new state.
 */
package com.belbeto.member.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.game.pop.ShakeNotyClient;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.live2.dynamic.view.LiveDynamicActivity;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.my.adapter.PersonInfoActAdapter;
import com.belbeto.member.my.dialog.PersonInfoCardDialog;
import com.belbeto.member.my.dialog.gift.SendGiftDialog;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.my.entity.PhotoMultipleEntity;
import com.belbeto.member.my.entity.PlayActCardBean;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.CommunityPresenter;
import com.belbeto.member.pinplay.adapter.PersonMainImageAdapter;
import com.belbeto.member.pinplay.bean.FollowEty;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.constants.ICommunityListener;
import com.belbeto.member.pinplay.dialog.MoreActionDialog;
import com.belbeto.member.pinplay.page.ComplaintActivity;
import com.belbeto.member.pinplay.page.KFBRechargeDialog;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.pinplay.page.PublishActivity;
import com.belbeto.member.pinplay.utils.NumberUtil;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.VoicePlayView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements IPresenterListener, so presenter results come back through onRemoteDataCallBack and
 * are dispatched on their integer request type.
 */
public class PersonMainPageActivity extends StatusBarAct implements IPresenterListener {

    private AppBarLayout appBar;
    private RImageView ivBackGroud;
    private Toolbar toolbar;
    private RImageView ivMoreBkg;
    private ViewPager2 viewPager2;
    private TextView tvFocus;
    private TextView tvFans;
    private TextView tvZans;
    private ImageView ivMoreOpration;
    private WanTabLayout wanTabLayout;
    private PersonInfoActAdapter playActadapter;
    private PersonMainInfoBean infoBean;
    private RTextView tvGender;
    private TextView tvlocationDetail;
    private RecyclerView actRecycler;
    private TextView tvIntroSimple;
    /**
     * Id of the profile being shown, read from the extras; every request, navigation and follow
     * action uses it.
     */
    String mUserId;
    private RTextView tvCardInfo;
    private RTextView tvEditUserInfo;
    private ConstraintLayout clDetailInfo;
    private RTextView tvNewGuest;
    private RLinearLayout ivNewGuestBkg;
    private VoicePlayView voicePlayView;
    private LinearLayout llMessageToTa;
    private ConstraintLayout llBottomConstraint;
    private RLinearLayout tvChatMessage;
    private RLinearLayout tvHasGuanZhu;
    private RLinearLayout tvGuanZhu;
    /**
     * Is 1 when the shown id equals the logged-in user's id and 2 otherwise, as set by toActivity;
     * it stays 0 if the extras are missing, and then neither variant branch in initView runs.
     */
    private int pageType;
    private RTextView tvPublishDynam;
    private ConstraintLayout rlTitleBar;
    private TextView tvUserName;
    private TextView tvTitleName;
    private Banner photoViewBanner;
    private PersonMainImageAdapter bannerAdapter;
    private RTextView tvImproveInfo;
    private ImageView ivPublish;
    /**
     * Cached by setTvUserName and passed to the IM jump; it stays null until the first profile
     * reply.
     */
    private String nickname;
    private ImageView ivHasVip;
    private ImageView vipBg;
    CommunityPresenter communityPresenter;
    private ImageView ivIdNo;
    private TextView tvIdNo;
    PersonMainPagePresent present;
    ImageView mIvMood;
    RTextView mTvMood;

    /**
     * Decides the page variant at launch by comparing the id with the cached own id, e.g. the own
     * id gives usertype 1 and any other id gives 2; no defaultPos is put, so getData reads 0.
     */
    public static void toActivity(Context context, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_pinplay_user_id", userId);
        bundle.putInt("key_pinplay_usertype", TextUtils.equals(userId, CacheHelp.instance().getUserId())
            ? 1
            : 2);
        Intent intent = new Intent(context, PersonMainPageActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument form but also passes a starting tab; onRemoteDataCallBack only acts
     * on a defaultPos of 2 or 3.
     */
    public static void toActivity(Context context, String userId, int defaultPos) {
        Bundle bundle = new Bundle();
        bundle.putString("key_pinplay_user_id", userId);
        bundle.putInt("key_pinplay_usertype", TextUtils.equals(userId, CacheHelp.instance().getUserId())
            ? 1
            : 2);
        bundle.putInt("defaultPos", defaultPos);
        Intent intent = new Intent(context, PersonMainPageActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //礼物弹窗
    private SendGiftDialog giftDialog;
    /**
     * Starting tab from the extras, 0 when none was passed because Bundle.getInt falls back to 0.
     */
    private int defaultPos;

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                pageType = bundle.getInt("key_pinplay_usertype");
                mUserId = bundle.getString("key_pinplay_user_id");
                defaultPos = bundle.getInt("defaultPos");
            }
        }
    }

    @Override
    public void onRemoteDataCallBack(int reqType, Object data) {
        if (reqType == 999) {
            if (data != null) {          //显示选择礼物dialog
                // The 999 payload is a CommonPage whose list is handed to the dialog as a raw
                // ArrayList.
                CommonPage giftList = (CommonPage) data;
                giftDialog = SendGiftDialog.newInstance((ArrayList) giftList.getList())
                    //自定义监听
                    .setDialogListener(new SendGiftDialog.DialogListener() {
                        @Override
                        public void onSendGiftClick(String giftId, String giftNum, String giftCount) {
                            // Sends the chosen gift id from the logged-in user to the profile
                            // owner, with "1" as the first argument.
                            present.playGiftGrant("1",
                                giftId, mUserId,
                                CacheHelp.instance().getUserId());
                        }

                        @Override
                        public void onReCharge() {
                            // Uses the same recharge path as the low-balance reply, so it reaches
                            // a tab fragment's dialog when one exists.
                            showChongZhi();
                        }
                    });
                giftDialog.show(getSupportFragmentManager());
            }
        }

        // Low balance shows a notice and then opens the recharge dialog.
        if (reqType == 400) {
            CustomToast.show(this, "咖啡币余额不足，请充值", Toast.LENGTH_LONG);
            showChongZhi();
        }

        if (reqType == 1314) {
            CustomToast.show(this, "赠送成功", Toast.LENGTH_LONG);
        } else if (reqType == 81) {
            // Requests the card list before parsing the profile, then stores infoBean, which the
            // 102 branch, the ID copy, the QR code, the live badge and the unfollow dialog later
            // read.
            present.vipCardList(mUserId);
            infoBean = ((ObjectEty<PersonMainInfoBean>) data).getData();

            // The visit count is formatted with %d, so getVisitNum must yield an integer type.
            tvNewGuest.setText(String.format("新访客 %d", infoBean.getVisitNum()));
            tvIdNo.setText("ID:" + infoBean.getIdNo());

                // Both images are loaded even when their URLs are empty; the visibility checks
                // below hide them in that case.
                Glide.with(this).load(UrlUtil.getConverImageUrl(infoBean.vipImage)).into(ivHasVip);
                Glide.with(this).load(UrlUtil.getConverImageUrl(infoBean.moodIcon)).into(mIvMood);
                mTvMood.setText(infoBean.moodName);
                if(TextUtils.isEmpty(infoBean.vipImage)){
                    ivHasVip.setVisibility(View.GONE);
                }else {
                    ivHasVip.setVisibility(View.VISIBLE);
                }

            // The VIP background shows only when a level name exists and is not the plain 普通用户
            // level.
            if (!TextUtils.isEmpty(infoBean.getLevelName())
                && !"普通用户".equals(infoBean.getLevelName())) {
                vipBg.setVisibility(View.VISIBLE);
                vipBg.setImageResource(R.drawable.ic_person_vip_bg);
            } else {
                vipBg.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(infoBean.moodIcon)) {
                mIvMood.setVisibility(View.GONE);
                mTvMood.setVisibility(View.GONE);
            } else {
                mIvMood.setVisibility(View.VISIBLE);
                mTvMood.setVisibility(View.VISIBLE);

            }
                // Only the first voice entry is played; with an empty list the player is hidden,
                // and getVoiceList must not be null.
                if (infoBean.getVoiceList().size() > 0) {
                voicePlayView.setVisibility(View.VISIBLE);
                voicePlayView.setVoicePath(infoBean.getVoiceList().get(0).getMediaUrl(), infoBean.getVoiceList().get(0).getMediaSecond());
                }else {
                    voicePlayView.setVisibility(View.GONE);
            }


            // True only when the secret switch is 1 and the viewer has not already unlocked it.
            mExitUnLockSecret = infoBean.getSecretSwitch() == 1 && !infoBean.existUnlock;

            setTvUserName(infoBean.getNickname());

            //处理banner信息
            List<String> lList = new ArrayList<>();
            //添加头像展示图
            lList.add(infoBean.getAvatar());
            //添加上传照片列表
            for (PhotoMultipleEntity entity : infoBean.getVipPhotoList()) {
                lList.add(entity.getMediaUrl());
            }

            photoViewBanner.setDatas(lList);
            //添加头像到列表
            infoBean.getVipPhotoList().add(0, new PhotoMultipleEntity(1, infoBean.getAvatar(), 1));

            if (infoBean.getCertifyFlag() == 1) {
                ivCertify.setVisibility(View.VISIBLE);
            } else {
                ivCertify.setVisibility(View.GONE);
            }

            // Passes the raw gender code and age; setGenderStatus picks the icon, text and
            // visibility.
            setGenderStatus(infoBean.getGender(), infoBean.age);

            // These flags feed createMoreTest and showChatMode, so the more-menu and the follow
            // buttons follow the latest reply.
            mExistBlock = infoBean.existBlock;
            mExistFollower = infoBean.existFollower;

            // Following the user opens tab 1 (动态), otherwise tab 0 (作品).
            int defaultPosition = infoBean.existFollower ? 1 : 0;

            // An own profile launched with tab 2 or 3 goes there; otherwise the default tab is
            // applied only while isFragmentInit is false, so a later refresh after a follow or
            // block does not move the user off their current tab.
            if ((this.defaultPos == 2 || this.defaultPos == 3) && pageType == 1) {
                viewPager2.setCurrentItem(defaultPos);
            } else {

                if (!isFragmentInit) {
                    viewPager2.setCurrentItem(defaultPosition);
                }
            }

            // On another user's page a requested tab 2 or 3 is applied on every profile reply, and
            // the chat and follow buttons are refreshed from the new mExistFollower.
            if (pageType == 2) {
                if(this.defaultPos == 2 || this.defaultPos == 3){
                    viewPager2.setCurrentItem(defaultPos);
                }
                showChatMode();
            }

            // Location text: no province hides it, a province without a city shows the province,
            // and both show province2·city2, e.g. a province and a city give "A·B".
            if (TextUtils.isEmpty(infoBean.getProvince())) {
                tvlocationDetail.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(infoBean.getCity())) {
                tvlocationDetail.setVisibility(View.VISIBLE);
                tvlocationDetail.setText(infoBean.getProvince());
            } else {
                tvlocationDetail.setVisibility(View.VISIBLE);
                tvlocationDetail.setText(infoBean.getProvince2() + "·" + infoBean.getCity2());
            }

            setVisibility(R.id.status_live, infoBean.isExistLiveStart() ? View.VISIBLE : View.GONE);

            // The intro is set at 12dp and then hidden when empty, so an empty intro leaves no
            // blank line.
            SpanUtils.with(tvIntroSimple)
                .append(infoBean.getIntro())
                .setFontSize(SizeUtils.dp2px(12))
                .create();

            tvIntroSimple.setVisibility(TextUtils.isEmpty(infoBean.getIntro()) ? View.GONE : View.VISIBLE);

            // Each count is the number from NumberUtil in 14dp dark text followed by its label in
            // 12dp text of a second colour; fans and likes below use the same layout.
            SpanUtils.with(tvFocus)
                .append(NumberUtil.getCalculate万(infoBean.getPlayVipSocial().getFollowCount()))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_2e3238))
                .setFontSize(SizeUtils.dp2px(14))
                .append(" 关注")
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_992e3238))
                .setFontSize(SizeUtils.dp2px(12))
                .create();

            SpanUtils.with(tvFans)
                .append(NumberUtil.getCalculate万(infoBean.getPlayVipSocial().getFansCount()))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_2e3238))
                .setFontSize(SizeUtils.dp2px(14))
                .append(" 粉丝")
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_992e3238))
                .setFontSize(SizeUtils.dp2px(12))
                .create();

            SpanUtils.with(tvZans)
                .append(NumberUtil.getCalculate万(infoBean.getPlayVipSocial().getSupportCount()))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_2e3238))
                .setFontSize(SizeUtils.dp2px(14))
                .append(" 获赞")
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_992e3238))
                .setFontSize(SizeUtils.dp2px(12))
                .create();

        } else if (reqType == 102) {
            // A 102 reply needs infoBean from an earlier 81 reply; with live history a blank card
            // is put first, and the click handler sends cards without an act id to the
            // live-dynamic page.
            ListEty<PlayActCardBean> listEty = (ListEty<PlayActCardBean>) data;
            if (infoBean.isExistLiveHistory()) {
                listEty.getData().add(0, new PlayActCardBean());
            }
            playActadapter.setList(listEty.getData());
        }
    }

    /**
     * 显示充值弹窗
     */
    private void showChongZhi() {
        // Fragments created by a FragmentStateAdapter are tagged "f" followed by their item id,
        // which equals the position here, so this walks every page and hands the recharge dialog
        // to the first PersonInformationFragment found; if none is attached (the tabs hold none),
        // this screen shows the recharge dialog itself.
        int adapterCount = viewPager2.getAdapter().getItemCount();
        for (int i = 0; i < adapterCount; i++) {
            String fTag = "f" + i;
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fTag);
            if (fragment != null) {
                if (fragment instanceof PersonInformationFragment) {
                    PersonInformationFragment f = ((PersonInformationFragment) fragment);
                    f.showRechargeDialog();
                    return;
                }
            }
        }
        KFBRechargeDialog.newInstance(0, 0).show(getSupportFragmentManager());
    }

    /**
     * These flags remember what the tab fragments last reported, so onPageSelected can restore the
     * bottom bar when the user switches tabs.
     */
    private boolean improveIsEmpty = false;
    private boolean publishEmpty = false;
    private boolean portfolioEmpty = false;

    /**
     * Called by a tab fragment; it marks the fragments as ready, which lets normalLoad run and
     * stops the profile reply from re-selecting the default tab, and it changes the bar at once
     * only on the own profile while tab 0 is shown.
     */
    public void showBtnImprove(boolean isEmpty) {
        isFragmentInit = true;

        improveIsEmpty = isEmpty;

        if (currentPosition == 0) {
            if (pageType == 1) {
                if (isEmpty) {
                    llBottomConstraint.setVisibility(View.VISIBLE);
                    tvImproveInfo.setVisibility(View.VISIBLE);
                    tvPublishDynam.setVisibility(View.GONE);
                } else {
                    llBottomConstraint.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Applies only while the current tab title starts with 动态; startsWith still matches after a
     * count has been appended to the title, e.g. 动态12.
     */
    public void showBtnPublish(boolean isEmpty) {
        publishEmpty = isEmpty;

        if (TITLES.get(currentPosition).startsWith("动态")) {
            if (pageType == 1) {
                if (isEmpty) {
                    llBottomConstraint.setVisibility(View.VISIBLE);
                    tvImproveInfo.setVisibility(View.GONE);
                    tvPublishDynam.setVisibility(View.VISIBLE);
                    ivPublish.setVisibility(View.GONE);
                } else {
                    ivPublish.setVisibility(View.VISIBLE);
                    llBottomConstraint.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Finds the tab by its exact base title and shows the count after it, e.g. a count of 5 gives
     * 动态5, then notifies the adapter at that position.
     */
    public void showTotalDany(int count) {
        int position = TITLES.indexOf("动态");
        wanTabLayout.setPageTitle(position, "动态" + count);
        RecyclerView.Adapter adapter = viewPager2.getAdapter();
        Objects.requireNonNull(adapter).notifyItemChanged(position);
    }

    /**
     * Same as showTotalDany for the 活动 tab; the position is looked up by exact title in TITLES.
     */
    public void showTotalKid(int count) {
        int position = TITLES.indexOf("活动");
        wanTabLayout.setPageTitle(position,"活动"+count);
        RecyclerView.Adapter adapter = viewPager2.getAdapter();
        Objects.requireNonNull(adapter).notifyItemChanged(position);
    }

    @Override
    protected void initData() {
        super.initData();
        present = new PersonMainPagePresent(this, mLifecycle, this);
        communityPresenter = new CommunityPresenter(this, mLifecycle, this);
        present.getVipMainInfo(mUserId);
        initObserver();
    }

    private void initObserver() {
        // Observed with this activity as the lifecycle owner, so updates stop once it is
        // destroyed; each posted count replaces the 记录 tab title, e.g. 3 gives 记录3.
        LiveEventBus.get("update_personmain_site_tab_num", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                int position = TITLES.indexOf("记录");
                wanTabLayout.setPageTitle(position, "记录" + integer);
                RecyclerView.Adapter adapter = viewPager2.getAdapter();
                Objects.requireNonNull(adapter).notifyItemChanged(position);
            }
        });
    }

    private void initActRecycler() {
        actRecycler = findViewById(R.id.actRecycler);
        // Gives the first card a 16dp left gap and every later card 10dp.
        actRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.left = ScreenUtils.dp2px(view.getContext(), 16);
                } else {
                    outRect.left = ScreenUtils.dp2px(view.getContext(), 10);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        actRecycler.setLayoutManager(layoutManager);
        playActadapter = new PersonInfoActAdapter();
        actRecycler.setAdapter(playActadapter);
        // A card with an empty act id, including the blank card added for live history, opens the
        // live-dynamic page for the anchor; any other card opens its detail page.
        playActadapter.setOnItemClickListener((adapter, view, position) -> {
            //没有活动id时进入直播动态
            if (TextUtils.isEmpty(playActadapter.getData().get(position).getPlayVipActId())) {
                LiveDynamicActivity.toActivity(PersonMainPageActivity.this,
                    infoBean.getAnchorId(), mUserId
                );
                return;
            }
            PinPlayDetailActivity.toActivity(PersonMainPageActivity.this,
                playActadapter.getData().get(position).getPlayVipActId());
        });
    }

    private ImageView ivNewGuestDrawble;

    /**
     * Gender 1 gets the man icon and any other code the woman icon; age 0 shows the gender word,
     * otherwise the age, e.g. 25 shows 25岁, and gender 2 hides the view altogether.
     */
    private void setGenderStatus(int gender, int age) {
        tvGender.getHelper().setIconNormalLeft(getResources().getDrawable(
            gender == 1 ? R.drawable.ic_person_mainpage_man : R.drawable.ic_person_mainpage_woman));
        if (age == 0) {
            tvGender.setText(gender == 1 ? "男" : "女");
        } else {
            tvGender.setText(age + "岁");
        }
        tvGender.setVisibility(gender == 2 ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the own profile opens the following/fans list; on another user's page these taps do
     * nothing.
     */
    private void gotoFansPage(boolean isFans) {
        if (pageType == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("fans", isFans ? "fans" : "follow");
            bundle.putString("userId", mUserId);
            startActivity(FocusAndFansActivity.class, bundle);
        }
    }

    private ShakeNotyClient shakeNotyClient;

    /**
     * Creates the shake client on first use and reuses it, so register and unregister always act
     * on the same instance.
     */
    private ShakeNotyClient getShakeClient() {
        if (shakeNotyClient == null) {
            shakeNotyClient = new ShakeNotyClient(this);
        }
        return shakeNotyClient;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageType == 1) {
            normalLoad();
        }

        getShakeClient().register();

    }

    @Override
    protected void onStop() {
        super.onStop();
        getShakeClient().unregister();
    }

    /**
     * Does nothing until a fragment has called showBtnImprove; it then finds fragments by the "f"
     * plus position tag that FragmentStateAdapter uses and asks each known type to reload.
     */
    private void normalLoad() {
        if (!isFragmentInit) {
            return;
        }
        int adapterCount = viewPager2.getAdapter().getItemCount();
        for (int i = 0; i < adapterCount; i++) {
            String fTag = "f" + i;
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fTag);
            if (fragment != null) {
                if (fragment instanceof PersonBehaviourFragment) {
                    PersonBehaviourFragment f = ((PersonBehaviourFragment) fragment);
                    f.normalLoad();
                } else if (fragment instanceof PersonInformationFragment) {
                    PersonInformationFragment f = ((PersonInformationFragment) fragment);
                    f.normalLoad();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The destroy event is posted before super.onDestroy, while the activity is still intact;
        // the voice player is released afterwards.
        LiveEventBus.get("person_maina_page_destory").post("");
        super.onDestroy();
        if (voicePlayView != null) {
            voicePlayView.release();
        }
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        addOnClickListener(R.id.status_live);
        ivBackGroud = findViewById(R.id.ivBackGroud);
        ivMoreOpration = findViewById(R.id.ivMoreOpration);
        tvNewGuest = findViewById(R.id.tvNewGuest);
        ivNewGuestBkg = findViewById(R.id.ivNewGuestBkg);
        // Opens the visitor record with a null second argument.
        AppUtils.preventRepeatedClick(ivNewGuestBkg, v -> {
            GuestRecordActivity.toActivity(PersonMainPageActivity.this, null);
        });
        ivMoreBkg = findViewById(R.id.ivMoreBkg);
        ivHasVip = findViewById(R.id.ivHasVip);
        vipBg = findViewById(R.id.vipBg);
        voicePlayView = findViewById(R.id.voicePlayView);
        llMessageToTa = findViewById(R.id.llMessageToTa);
        ivCertify = findViewById(R.id.ivCertify);

        tvGuanZhu = findViewById(R.id.tvGuanZhu);
        tvHasGuanZhu = findViewById(R.id.tvHasGuanZhu);
        tvChatMessage = findViewById(R.id.tvChatMessage);
        tvPublishDynam = findViewById(R.id.tvPublishDynam);
        mIvMood = findViewById(R.id.ivMood);
        mTvMood = findViewById(R.id.tvMood);

        AppUtils.preventRepeatedClick(tvPublishDynam, view -> {
            // Acts only when the button text is 发布动态, which onPageSelected sets when the 动态 tab is
            // selected.
            if (TextUtils.equals(tvPublishDynam.getText(), "发布动态")) {
                PublishActivity.toActivity(PersonMainPageActivity.this);
            }
        });
        tvImproveInfo = findViewById(R.id.tvImproveInfo);
        ivPublish = findViewById(R.id.ivPublish);
        AppUtils.preventRepeatedClick(ivPublish, view -> {
            PublishActivity.toActivity(PersonMainPageActivity.this);
        });

        AppUtils.preventRepeatedClick(tvChatMessage, view -> {
            // Opens a chat with the profile owner; nickname is null until the first profile reply.
            IMJumpUtil.jump(this, 1, mUserId, nickname);
        });

        AppUtils.preventRepeatedClick(tvGuanZhu, view -> {
            // After a successful follow it broadcasts the user id with 0 and reloads the profile,
            // which swaps the follow buttons through showChatMode.
            communityPresenter.socialsCreateFollow(mUserId, () -> {
                LiveEventBus.get("NOTIFY_ALL_USER_FOLLOW").post(new FollowEty(mUserId, 0));
                present.getVipMainInfo(mUserId);
            });
        });

        AppUtils.preventRepeatedClick(tvHasGuanZhu, view -> {
            cancelFucusOprate();
        });

        tvGender = findViewById(R.id.tvGender);
        initActRecycler();
        tvEditUserInfo = findViewById(R.id.tvEditUserInfo);
        tvCardInfo = findViewById(R.id.tvCardInfo);
        AppUtils.preventRepeatedClick(tvCardInfo, view -> {
            PersonInfoCardDialog.newInstance(mUserId, false).show(getSupportFragmentManager());
        });
        rlTitleBar = findViewById(R.id.rlTitleBar);
        viewPager2 = findViewById(R.id.view_pager2);
        photoViewBanner = findViewById(R.id.photoViewBanner);
        llBottomConstraint = findViewById(R.id.llBottomConstraint);
        clDetailInfo = findViewById(R.id.clDetailInfo);
        // The empty listener makes the detail area clickable, so taps on it are taken by the view
        // and do nothing.
        clDetailInfo.setOnClickListener(v -> {

        });

        ivQrcode = findViewById(R.id.ivQrcode);
        AppUtils.preventRepeatedClick(ivQrcode, v -> {
            // Ignores taps until the profile has loaded, because the QR page needs the nickname,
            // avatar and ID.
            if (infoBean == null) {
                return;
            }
            MyQrCodeActivity.toActivity(PersonMainPageActivity.this,
                infoBean.getNickname(), infoBean.getAvatar(), infoBean.getIdNo(), mUserId);
        });
        bannerAdapter = new PersonMainImageAdapter(this, null);
        photoViewBanner.addBannerLifecycleObserver(this);
        photoViewBanner.setIndicator(new RectangleIndicator(this));
        photoViewBanner.setAdapter(bannerAdapter);
        // Tabs are created in TITLES order, and createFragment picks each fragment by its exact
        // title, so a title added here needs a matching branch there.
        TITLES = new ArrayList<>();
        TITLES.add("作品");
        TITLES.add("动态");
        // Own profile: hide the card, more-menu and message area and show the visitor button;
        // another user's page shows the card, more-menu and message area and hides the edit and
        // publish actions.
        if (pageType == 1) {
            tvCardInfo.setVisibility(View.GONE);
            ivMoreOpration.setVisibility(View.GONE);

            ivNewGuestBkg.setVisibility(View.VISIBLE);
            ivMoreBkg.setVisibility(View.GONE);
            llMessageToTa.setVisibility(View.GONE);
            llBottomConstraint.setVisibility(View.GONE);
        } else if (pageType == 2) {
            tvCardInfo.setVisibility(View.VISIBLE);
            tvEditUserInfo.setVisibility(View.GONE);
            ivMoreOpration.setVisibility(View.VISIBLE);

            ivNewGuestBkg.setVisibility(View.GONE);
            ivMoreBkg.setVisibility(View.VISIBLE);
            tvImproveInfo.setVisibility(View.GONE);
            tvPublishDynam.setVisibility(View.GONE);
            llMessageToTa.setVisibility(View.VISIBLE);
        }

        FragmentStateAdapter fragmentAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                String str = TITLES.get(position);
                if (TextUtils.equals("资料", str)) {
                    return PersonInformationFragment.newInstance(pageType, mUserId);
                } else if (TextUtils.equals("动态", str)) {
                    return PersonBehaviourFragment.newInstance(pageType, mUserId);
                } else if (TextUtils.equals("记录", str)) {
                    return PersonSiteHistroyFragment.newInstance(pageType, mUserId);
                } else if (TextUtils.equals("活动", str)) {
                    return PersonKidActivityFragment.newInstance(pageType, mUserId);
                } else if (TextUtils.equals("作品",str)) {
                    return PersonPortfolioFragment.newInstance(mUserId, true);
                }

                return null;
            }

            @Override
            public int getItemCount() {
                return TITLES.size();
            }
        };
        // The offscreen limit equals the tab count, so every tab fragment is created and kept,
        // which lets normalLoad and showChongZhi find them by tag even when they are not visible.
        viewPager2.setOffscreenPageLimit(TITLES.size());
        viewPager2.setAdapter(fragmentAdapter);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Stores the selected position for showBtnImprove and showBtnPublish, then rebuilds
            // the bottom bar from the flags those methods saved.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                currentPosition = position;

                if (pageType == 1) {
                    if (TITLES.get(currentPosition).startsWith("资料")) {
                        if (improveIsEmpty) {
                            llBottomConstraint.setVisibility(View.VISIBLE);
                            tvImproveInfo.setVisibility(View.VISIBLE);
                            tvPublishDynam.setVisibility(View.GONE);
                        } else {
                            llBottomConstraint.setVisibility(View.GONE);
                        }
                        ivPublish.setVisibility(View.GONE);
                    } else if (TITLES.get(currentPosition).startsWith("动态")) {
                        // Sets the text that the publish button's click handler checks before
                        // opening the publish page.
                        tvPublishDynam.setText("发布动态");
                        if (publishEmpty) {
                            llBottomConstraint.setVisibility(View.VISIBLE);
                            tvImproveInfo.setVisibility(View.GONE);
                            tvPublishDynam.setVisibility(View.VISIBLE);
                            ivPublish.setVisibility(View.GONE);
                        } else {
                            ivPublish.setVisibility(View.VISIBLE);
                            llBottomConstraint.setVisibility(View.GONE);
                        }
                    } else {
                        ivPublish.setVisibility(View.GONE);
                        llBottomConstraint.setVisibility(View.GONE);
                    }
                }

                // On another user's page the bottom bar stays visible on every tab with the chat
                // and follow buttons.
                if (pageType == 2) {
                    llBottomConstraint.setVisibility(View.VISIBLE);
                    showChatMode();
                }
            }
        });

        wanTabLayout = findViewById(R.id.wanTabLayout);
        // Binds the tab strip to the pager using the same TITLES list that the adapter reads.
        wanTabLayout.setTabData(viewPager2, TITLES);

        tvlocationDetail = findViewById(R.id.tvlocationDetail);

        tvUserName = findViewById(R.id.tvUserName);
        tvTitleName = findViewById(R.id.tvTitleName);
        tvFocus = findViewById(R.id.tvFocus);

        tvIdNo = findViewById(R.id.tvIdNo);
        ivIdNo = findViewById(R.id.ivIdNo);

        tvIntroSimple = findViewById(R.id.tvIntroSimple);
        tvFans = findViewById(R.id.tvFans);
        tvZans = findViewById(R.id.tvZans);

        // The ID text and its icon both copy the ID, and both ignore taps before the profile
        // loads.
        AppUtils.preventRepeatedClick(tvIdNo, view -> {
            if (infoBean != null) {
                copy(infoBean.getIdNo());
            }
        });
        AppUtils.preventRepeatedClick(ivIdNo, view -> {
            if (infoBean != null) {
                copy(infoBean.getIdNo());
            }
        });

        AppUtils.preventRepeatedClick(tvFocus, view -> {
            gotoFansPage(false);
        });

        AppUtils.preventRepeatedClick(tvFans, view -> {
            gotoFansPage(true);
        });

        AppUtils.preventRepeatedClick(ivMoreOpration, view -> {
            // The menu is rebuilt from the current flags each time it opens, so it reflects the
            // latest profile reply.
            MoreActionDialog.showMoreDiaolog(PersonMainPageActivity.this, createMoreTest(), new MoreActionDialog.MoreActionDialogListener() {
                @Override
                public void onClose() {

                }

                @Override
                public void onItemClick(MoreActionBean bean) {
                    if (bean.type == MoreActionBean.ACTION_CANCEL_FOLLOW) {
                        cancelFucusOprate();
                    } else if (bean.type == MoreActionBean.ACTION_UNBLOCK) {
                        // Unblocking has no confirmation; on success the profile is reloaded,
                        // which resets mExistBlock.
                        communityPresenter.socialsCancelBlock(mUserId, () -> {
                            present.getVipMainInfo(mUserId);
                        });

                    } else if (bean.type == MoreActionBean.ACTION_BLOCK) {
                        // Blocking asks for confirmation first; the right button sends the
                        // request, and on success a toast is shown and the profile is reloaded.
                        CommonDialog dialog = new CommonDialog(PersonMainPageActivity.this);
                        dialog.setTitleContent("拉黑该用户", "拉黑后将屏蔽TA的动态，对方无法私信您，同时解除关注关系并禁止TA关注您。", Gravity.CENTER);
                        dialog.setButton("我再想想", "确定拉黑");
                        dialog.setRightOnClickListener(() -> {
                            communityPresenter.socialCreateBlock(mUserId, () -> {
                                CustomToast.show(PersonMainPageActivity.this, "已拉黑", Toast.LENGTH_LONG);
                                present.getVipMainInfo(mUserId);
                            });
                        });
                        dialog.show();
                    } else if (bean.type == MoreActionBean.ACTION_COMPLAINT) {
                        // Opens the report page with type "2" and the profile owner's id.
                        ComplaintActivity.toActivity(PersonMainPageActivity.this, "2", mUserId);
                    }
                }
            });
        });

        ivNewGuestDrawble = findViewById(R.id.ivNewGuestDrawble);

        ivBackWhite = findViewById(R.id.ivBackWhite);
        ivBackWhite.setOnClickListener(v -> {
            finish();
        });

        appBar = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        // A top margin equal to the status bar height keeps the toolbar below the status bar.
        FrameLayout.LayoutParams mTempTitleBarParams =
            (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        int statusBarHeight = StatusBar.getStatusBarHeight(this);
        mTempTitleBarParams.setMargins(0, statusBarHeight, 0, 0);
        toolbar.setLayoutParams(mTempTitleBarParams);
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> {
            // Fraction of the header scrolled away, e.g. an offset of -30 with a scroll range of
            // 300 gives 0.1, which is over 0.05 and switches to the white bar with dark icons; at
            // 0.05 or less the transparent bar with white icons returns.
            float alphaPercent = (float) -offset / appBar.getTotalScrollRange();
            Log.d("alphaPercent", "" + alphaPercent);
            if (alphaPercent > 0.05) {
                setAlpha(0, ivBackGroud, ivMoreBkg);
                ivNewGuestBkg.getHelper().setBackgroundColorNormal(ContextCompat.getColor(this, R.color.white));
                tvNewGuest.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                ivNewGuestDrawble.setColorFilter(Color.BLACK);
                ivBackWhite.setColorFilter(Color.BLACK);
                ivMoreOpration.setColorFilter(Color.BLACK);
                tvTitleName.setVisibility(View.VISIBLE);
                rlTitleBar.setBackgroundColor(Color.WHITE);
                StatusBar.setColor(this, R.color.white);
            } else {
                setAlpha(1f, ivBackGroud, ivMoreBkg);
                ivNewGuestBkg.getHelper().setBackgroundColorNormal(ContextCompat.getColor(this, R.color.color_33000000));
                tvNewGuest.setTextColor(ContextCompat.getColor(this, R.color.white));
                ivNewGuestDrawble.setColorFilter(Color.WHITE);
                ivBackWhite.setColorFilter(Color.WHITE);
                ivMoreOpration.setColorFilter(Color.WHITE);
                tvTitleName.setVisibility(View.INVISIBLE);
                rlTitleBar.setBackground(null);
                StatusBar.setColor(this, R.color.transparent);
            }
        });

        // Both the edit button and the improve-info button open the same edit page.
        AppUtils.preventRepeatedClick(findViewById(R.id.tvEditUserInfo), view -> {
            startActivity(EditMyInfoActivity.class, null);
        });
        AppUtils.preventRepeatedClick(findViewById(R.id.tvImproveInfo), view -> {
            startActivity(EditMyInfoActivity.class, null);
        });

    }

    private List<String> TITLES;
    private ImageView ivBackWhite;
    private ImageView ivQrcode;
    private ImageView ivCertify;

    /**
     * Needs infoBean for the nickname in the prompt; after a confirmed unfollow it broadcasts the
     * user id with 1, the opposite of the 0 sent on follow, and reloads the profile.
     */
    final void cancelFucusOprate() {
        CommonDialog dialog = new CommonDialog(PersonMainPageActivity.this);
        dialog.setDialogType(CommonDialog.TYPE_NO_TITLE);
        dialog.setButton("我再想想", "确认");
        dialog.setTitleContent("", String.format("是否取消关注【%s】", infoBean.getNickname()), Gravity.CENTER);
        dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                communityPresenter.socialsCancelFollow(mUserId, new ICommunityListener.ISocialsCancelFollow() {
                    @Override
                    public void onSuccess() {

                        LiveEventBus.get("NOTIFY_ALL_USER_FOLLOW").post(new FollowEty(mUserId, 1));
                        present.getVipMainInfo(mUserId);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Puts the ID on the clipboard as plain text labelled "Label" and shows a success toast.
     */
    private void copy(String id) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", id);
        cmb.setPrimaryClip(mClipData);
        CustomToast.showToast(PersonMainPageActivity.this, "ID复制成功");
    }

    /**
     * The chat button is always shown, and exactly one of the followed and follow buttons is
     * visible, chosen by mExistFollower.
     */
    private void showChatMode() {
        tvChatMessage.setVisibility(View.VISIBLE);
        if (mExistFollower) {
            tvHasGuanZhu.setVisibility(View.VISIBLE);
            tvGuanZhu.setVisibility(View.GONE);
        } else {
            tvHasGuanZhu.setVisibility(View.GONE);
            tvGuanZhu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three stay false until the first profile reply sets them.
     */
    private boolean mExitUnLockSecret;
    private boolean mExistBlock;
    private boolean mExistFollower;

    /**
     * Builds the menu in a fixed order: unfollow only if following, then unblock or block, then
     * report, e.g. a followed, unblocked user gives 取消关注, 拉黑, 举报.
     */
    private List<MoreActionBean> createMoreTest() {
        List<MoreActionBean> list = new ArrayList<>();
        if (mExistFollower) {
            list.add(new MoreActionBean(MoreActionBean.ACTION_CANCEL_FOLLOW, "取消关注"));
        }
        if (mExistBlock) {
            list.add(new MoreActionBean(MoreActionBean.ACTION_UNBLOCK, "解除拉黑"));
        } else {
            list.add(new MoreActionBean(MoreActionBean.ACTION_BLOCK, "拉黑"));
        }
        list.add(new MoreActionBean(MoreActionBean.ACTION_COMPLAINT, "举报"));
        return list;
    }

    /**
     * Caches the raw nickname and shows it trimmed in both the header and the collapsed title,
     * with null shown as an empty string.
     */
    private void setTvUserName(String nickname) {
        this.nickname = nickname;
        tvUserName.setText(nickname == null ? "" : nickname.trim());
        tvTitleName.setText(nickname != null ? nickname.trim() : "");
    }

    /**
     * Set only by showBtnImprove; it gates normalLoad and the default-tab choice in the profile
     * reply.
     */
    private boolean isFragmentInit = false;

    /**
     * Starts at 0 and is updated by onPageSelected.
     */
    private int currentPosition;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.status_live) {
            if (infoBean == null) {
                return;
            }
            LiveHomeActivity.startSingle(this, infoBean.getAnchorId());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_person_mainpage;
    }
}
