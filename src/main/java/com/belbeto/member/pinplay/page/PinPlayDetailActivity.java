/*
 * Shows the detail screen of one group activity, whose id comes from the "id" extra.
 * refreshPlayDetail posts that id, plus cached coordinates when present, to PlayPresenter. Each
 * successful response is stored in pinPlayDetailBean and redrawn by updateDetailView, which sets
 * every section from actStatus, the leader flag and the login state. It then joins the activity's
 * IM group and loads the chat history once. Tencent IM listeners put incoming text messages at the
 * top of the chat list and reload the detail on some custom group signals; LiveEventBus events, a
 * signup countdown and dialog results also reload it. onDestroy cancels the timer, removes both IM
 * listeners and makes non-leaders quit the group.
 */
package com.belbeto.member.pinplay.page;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cc.shinichi.library.ImagePreview;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.GsonBuilder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.widget.MarqueeTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.view.ActAddressMap;
import com.belbeto.member.base.Constants;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.coupon.NewcomersCouponDialog;
import com.belbeto.member.coupon.entity.PlatformCouponBean;
import com.belbeto.member.dialog.PinPlayPersonInfoDialog;
import com.belbeto.member.dialog.ShareDialog;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.entity.EditUserInfoDto;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.my.entity.PlayActCardBean;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.PlayDetailImAdapter;
import com.belbeto.member.pinplay.adapter.PlayIntroduceAdapter;
import com.belbeto.member.pinplay.adapter.PlayMemberAdapter;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.bean.PlayConfirmEty;
import com.belbeto.member.pinplay.bean.PlayDetailIMBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.ApplyMemberDialog;
import com.belbeto.member.pinplay.dialog.CreateLuckyBagDialog;
import com.belbeto.member.pinplay.dialog.CreatePinplayDialog;
import com.belbeto.member.pinplay.dialog.CreatePlayIntroduceDialog;
import com.belbeto.member.pinplay.dialog.CreatePlayLimitDialog;
import com.belbeto.member.pinplay.dialog.EditPlayGiftDialog;
import com.belbeto.member.pinplay.dialog.GiftProgressDialog;
import com.belbeto.member.pinplay.dialog.LuckyBagDialog;
import com.belbeto.member.pinplay.dialog.PlayIntroduceInfoDialog;
import com.belbeto.member.pinplay.dialog.PlayMoreActionDialog;
import com.belbeto.member.pinplay.dialog.PlaySceneSelectDialog;
import com.belbeto.member.pinplay.dialog.SelectPinPlayTimeDialog;
import com.belbeto.member.pinplay.dialog.SelectSexDialog;
import com.belbeto.member.pinplay.dialog.SendMsgPopupView;
import com.belbeto.member.pinplay.utils.MapUtil;
import com.belbeto.member.pinplay.utils.MulTextViewUtil;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.view.RecyclerViewAlpha;
import com.belbeto.member.view.manger.ScrollSpeedLinearLayoutManger;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.SpUtil;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PinPlayDetailActivity extends StatusBarAct implements IPresenterListener, OnItemClickListener, OnLoadMoreListener {

    /**
     * Full-screen background, filled by loadBlurViewBg with a blurred copy of the leader avatar.
     */
    private ImageView ivBg;
    /**
     * Read from the "id" extra in getData and sent in every detail request and in the start-time
     * update; it stays null if the intent carries no extras.
     */
    private String actId;
    private PlayPresenter playPresenter;
    private NoDoubleClickImageView ivBack;
    private ConstraintLayout clTitle;
    private ImageView ivAuthorAvater;
    private TextView tvAuthorNickName;
    private TextView tvActTip;
    private TextView tvPlayStatus;
    private NoDoubleClickImageView ivPlayShare;
    private MarqueeTextView tvThemeName;
    private TextView tvTags;
    private ConstraintLayout clSettingPlayIntroduce;
    private ImageView ivVoice;
    private ConstraintLayout clScene;
    private ImageView ivScene;
    private TextView tvSceneName;
    private TextView tvSceneAddress;
    private TextView tvScenDistance;
    private ConstraintLayout clStartTime;
    private TextView tvTimeTip;
    private TextView tvTime;
    private ConstraintLayout clWish;
    private LinearLayout llWishContent;
    private TextView tvWishTip;
    private ProgressBar progressBar;
    private TextView tvGiftStatus;
    private Banner giftBanner;
    private ConstraintLayout clMakeWish;
    private ConstraintLayout clMakeLuckyBag;
    private TextView tvLuckyBagStatus;
    private TextView tvMemberNum;
    private RecyclerView recycleViewMember;
    private RecyclerViewAlpha recycleViewMsg;
    private LinearLayout llBottom;
    private TextView tvSendMsg;
    private NoDoubleClickTextView tvJoin;
    private NoDoubleClickImageView ivPlayMember;
    private NoDoubleClickImageView ivPlayMore;
    private PlayIntroduceAdapter playIntroduceAdapter;
    private RecyclerView recycleViewIntroduce;
    private TextView tvIntroduce;
    private PlayMemberAdapter playMemberAdapter;
    private PlayDetailImAdapter playDetailImAdapter;
    /**
     * Latest detail response. It is null until the first successful refreshPlayDetail; onClick and
     * the IM message listener return early while it is null.
     */
    private PinPlayDetailBean pinPlayDetailBean;
    /**
     * The popup opened by showSendMsgDialog, kept so that a finished send or a saved draft can
     * dismiss it.
     */
    private BasePopupView inputDialog;
    /**
     * Kept so that releaseAll can remove the exact listener instance that was registered.
     */
    private V2TIMAdvancedMsgListener v2TIMAdvancedMsgListener;
    private V2TIMGroupListener mGroupListener;
    /**
     * Unsent text from the last closed input popup, passed into the next SendMsgPopupView so the
     * input is restored; cleared after a successful send.
     */
    private String draftMsg;
    /**
     * Signup countdown, started only when at most an hour is left; it is cancelled before a new
     * one starts and again in releaseAll.
     */
    private CountDownTimer cdt;

    /**
     * Used only to fetch the groupVipId card list before a person dialog opens.
     */
    PersonMainPagePresent personMainPagePresent;

    /**
     * Opens the detail with an empty "from" extra.
     */
    public static void toActivity(Context context, String id) {
        toActivity(context, id, "");
    }

    /**
     * "from" is stored in the extras, but getData reads only "id".
     */
    public static void toActivity(Context context, String id, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("from", from);
        Intent intent = new Intent(context, PinPlayDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as toActivity but adds FLAG_ACTIVITY_CLEAR_TOP, so if this screen already exists in the
     * task, the activities above it are closed.
     */
    public static void toActivityFlag(Context context, String id, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("from", from);
        Intent intent = new Intent(context, PinPlayDetailActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_play_detail;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    /**
     * Reads only the "id" extra into actId.
     */
    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            actId = intent.getExtras().getString("id");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // ADJUST_NOTHING keeps the layout from resizing or panning when the keyboard opens for the
        // message popup.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        ivBg = findViewById(R.id.ivBg);
        ivBack = findViewById(R.id.ivBack);
        clTitle = findViewById(R.id.clTitle);
        ivAuthorAvater = findViewById(R.id.ivAuthorAvater);
        tvAuthorNickName = findViewById(R.id.tvAuthorNickName);
        tvActTip = findViewById(R.id.tvActTip);
        tvPlayStatus = findViewById(R.id.tvPlayStatus);
        ivPlayShare = findViewById(R.id.ivPlayShare);
        tvThemeName = findViewById(R.id.tvThemeName);
        tvTags = findViewById(R.id.tvTags);
        clSettingPlayIntroduce = findViewById(R.id.clSettingPlayIntroduce);
        ivVoice = findViewById(R.id.ivVoice);
        clScene = findViewById(R.id.clScene);
        ivScene = findViewById(R.id.ivScene);
        tvSceneName = findViewById(R.id.tvSceneName);
        tvSceneAddress = findViewById(R.id.tvSceneAddress);
        tvScenDistance = findViewById(R.id.tvScenDistance);
        clStartTime = findViewById(R.id.clStartTime);
        tvTimeTip = findViewById(R.id.tvTimeTip);
        tvTime = findViewById(R.id.tvTime);
        clWish = findViewById(R.id.clWish);
        llWishContent = findViewById(R.id.llWishContent);
        tvWishTip = findViewById(R.id.tvWishTip);
        progressBar = findViewById(R.id.progressBar);
        tvGiftStatus = findViewById(R.id.tvGiftStatus);
        giftBanner = findViewById(R.id.giftBanner);
        clMakeWish = findViewById(R.id.clMakeWish);
        clMakeLuckyBag = findViewById(R.id.clMakeLuckyBag);
        tvLuckyBagStatus = findViewById(R.id.tvLuckyBagStatus);
        tvMemberNum = findViewById(R.id.tvMemberNum);
        recycleViewMember = findViewById(R.id.recycleViewMember);
        recycleViewMsg = findViewById(R.id.recycleViewMsg);
        llBottom = findViewById(R.id.llBottom);
        tvSendMsg = findViewById(R.id.tvSendMsg);
        tvJoin = findViewById(R.id.tvJoin);
        ivPlayMember = findViewById(R.id.ivPlayMember);
        ivPlayMore = findViewById(R.id.ivPlayMore);
        tvIntroduce = findViewById(R.id.tvIntroduce);
        recycleViewIntroduce = findViewById(R.id.recycleViewIntroduce);
        // The member list setup also adds the scroll listener to recycleViewMsg, so that view must
        // be found before this call.
        initMemberRecycleView();
        initIntroduceRecycleView();
        initImMsgRecycleView();
        ivBack.setOnClickListener(v -> finish());
        // Sends these views to this activity's onClick, which first sends guests to login and
        // ignores taps until a detail has loaded.
        addOnClickListener(R.id.clTitle, R.id.ivPlayMore, R.id.rlAuditMember, R.id.tvJoin, R.id.tvSendMsg, R.id.clMakeLuckyBag, R.id.clMakeWish,
                R.id.clScene, R.id.clSettingPlayIntroduce, R.id.clPlayIntroduce, R.id.clWish, R.id.ivPlayShare, R.id.clTheme);
        initObserver();
    }


    /**
     * The chat list is kept newest-first: insertNewMsg puts new messages at index 0, and older
     * history pages are added after the existing rows.
     */
    private void initImMsgRecycleView() {
        clearlRecycleViewAnimator(recycleViewMsg);
        manager = new ScrollSpeedLinearLayoutManger(PinPlayDetailActivity.this, RecyclerView.VERTICAL, true);
        recycleViewMsg.setLayoutManager(manager);
        playDetailImAdapter = new PlayDetailImAdapter(new ArrayList<PlayDetailIMBean>(), 30, new PlayDetailImAdapter.PlayDetailImAdapterListener() {
            @Override
            public void onClickNickName(PlayDetailIMBean bean) {

                // Leader rights in the person dialog need actStatus 2 or 3 and a viewer who leads
                // this activity.
                boolean isLeader = (pinPlayDetailBean.actStatus == 2 || pinPlayDetailBean.actStatus == 3) && pinPlayDetailBean.isLeader();
                boolean isMemeber = false;
                String orderId = "";
                // Without the member adapter there is no member data to match, so no dialog opens.
                if (playMemberAdapter == null) return;
                List<PinPlayDetailBean.PendingVipListVo> vips = playMemberAdapter.getData();
                String userId = UserIdConverUtil.getOriginUserId(bean.v2TIMMessage.getSender());
                // Finds the sender among the listed members by original user id to get their
                // orderId; the loop stops at the first match.
                for (PinPlayDetailBean.PendingVipListVo vip : vips) {
                    if (userId.equals(vip.id)) {
                        isMemeber = true;
                        orderId = vip.orderId;
                        break;
                    }
                }
                // Leader rights are dropped unless the sender is a listed member with a non-empty
                // orderId. For example, a leader tapping a non-member's name opens the dialog with
                // isLeader false and an empty orderId.
                if (!(isMemeber && !TextUtils.isEmpty(orderId))) {
                    isLeader = false;
                }
                jumpToPersonInfoDilaog(UserIdConverUtil.getOriginUserId(bean.v2TIMMessage.getSender()), isLeader, orderId);

            }
        });
        // Load-more on the chat list calls this activity's onLoadMore, which fetches older
        // history.
        playDetailImAdapter.getLMM().setOnLoadMoreListener(this);
        recycleViewMsg.setAdapter(playDetailImAdapter);

        // Only taps on tvContent are routed. Item type 1001 is the row that getIMGroupHistory puts
        // first on the initial load; tapping it shows the rule text with showWebviewDialog type 3.
        playDetailImAdapter.addChildClickViewIds(R.id.tvContent);
        playDetailImAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(PinPlayDetailActivity.this);
                    return;
                }
                PlayDetailIMBean bean = (PlayDetailIMBean) adapter.getItem(position);
                if (bean == null) return;
                if (bean.getItemType() == 1001) {
                    showWebviewDialog(3, pinPlayDetailBean.rule, false);
                }
            }
        });

    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }


    /**
     * 关闭刷新动画
     */
    private void clearlRecycleViewAnimator(RecyclerView mainRv) {
        //去掉闪烁的问题
        mainRv.getItemAnimator().setAddDuration(0);
        // The cast below needs the RecyclerView's item animator to be a SimpleItemAnimator, which
        // the default DefaultItemAnimator is.
        mainRv.getItemAnimator().setChangeDuration(0);
        mainRv.getItemAnimator().setMoveDuration(0);
        mainRv.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mainRv.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    /**
     * Both subscriptions use observe(this, ...), so they are bound to this activity's lifecycle.
     * After a login, resetting imIsLoad makes the next imLoad fetch the history again, and
     * getEditUserInfo checks the user's gender.
     */
    private void initObserver() {
        LiveEventBus.get("refresh_play_detail", String.class).observe(this, s -> {
            refreshPlayDetail();
        });
        LiveEventBus.get("login_success", String.class).observe(this, s -> {
            imIsLoad = false;
            getEditUserInfo();
            refreshPlayDetail();
        });
    }

    /**
     * Pictures sit in a 4-column grid with 4dp gaps. A tap previews all picUrls starting at the
     * tapped index with the download button hidden; guests are sent to login instead.
     */
    private void initIntroduceRecycleView() {
        clearlRecycleViewAnimator(recycleViewIntroduce);
        recycleViewIntroduce.setLayoutManager(new GridLayoutManager(this, 4));
        recycleViewIntroduce.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(4), SizeUtils.dp2px(4)));
        playIntroduceAdapter = new PlayIntroduceAdapter();
        recycleViewIntroduce.setAdapter(playIntroduceAdapter);
        playIntroduceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(PinPlayDetailActivity.this);
                    return;
                }
                ImagePreview.getInstance()
                        .setContext(PinPlayDetailActivity.this)
                        .setIndex(position)
                        .setShowDownButton(false)
                        .setImageList(pinPlayDetailBean.picUrls)
                        .start();
            }
        });
    }

    /**
     * The horizontal member list gets its whole list from the detail response, so load-more is
     * switched off.
     */
    private void initMemberRecycleView() {
        clearlRecycleViewAnimator(recycleViewMember);
        recycleViewMember.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        playMemberAdapter = new PlayMemberAdapter();
        playMemberAdapter.getLMM().setAutoLoadMore(false);
        playMemberAdapter.getLMM().setEnableLoadMore(false);
        recycleViewMember.setAdapter(playMemberAdapter);
        playMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(PinPlayDetailActivity.this);
                    return;
                }
                List<PinPlayDetailBean.PendingVipListVo> vips = (List<PinPlayDetailBean.PendingVipListVo>) adapter.getData();
                // Entries flagged isVirtual open nothing.
                if (vips.get(position).isVirtual) return;
                // Same leader rule as for chat nicknames, but with no member or orderId check.
                boolean isLeader = (pinPlayDetailBean.actStatus == 2 || pinPlayDetailBean.actStatus == 3) && pinPlayDetailBean.isLeader();
                jumpToPersonInfoDilaog(playMemberAdapter.getData().get(position).id, isLeader, vips.get(position).orderId);
            }
        });
        // This listener is on the chat list, not the member list. Once the user drags it,
        // handleScorll stops insertNewMsg from scrolling to new messages until the user sends one.
        recycleViewMsg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isUp;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//手指触摸拖动
                    handleScorll = true;
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Both presenters report back to this activity; refreshPlayDetail needs playPresenter, so
        // it can only run after this line.
        playPresenter = new PlayPresenter(this, mLifecycle, this);
        personMainPagePresent = new PersonMainPagePresent(this, mLifecycle, this);
        MulTextViewUtil mulTextViewUtil = new MulTextViewUtil();
        mulTextViewUtil.setOnGlobalLayout(tvIntroduce, 2, 4);
        refreshPlayDetail();
        // The IM listeners are added once here and removed in releaseAll.
        addAdvancedMsgListener();
    }

    /**
     * Adds two IM listeners that filter by pinPlayDetailBean.groupSn, so events that arrive before
     * the first detail load are dropped.
     */
    public void addAdvancedMsgListener() {
        v2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                if (playDetailImAdapter == null) return;
                if (msg == null) return;
                if (pinPlayDetailBean == null) return;
                // Messages from other groups the user belongs to are ignored.
                if (!pinPlayDetailBean.groupSn.equals(msg.getGroupID())) return;
                // Only text messages go into the live list; the history load also keeps image
                // messages.
                if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    try {
                        // scrollTop false, so the list stays where it is if the user has dragged
                        // it.
                        insertNewMsg(msg, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(v2TIMAdvancedMsgListener);


        // 群组相关的事件监听器
        mGroupListener = new V2TIMGroupListener() {
            // 监听收到自定义信令的回调
            private String json;
            // Holds only the last decoded signal; each callback overwrites it.
            private LiveSystemMsgBean mLiveSystemMsgBean;

            // Group custom data is decoded with the platform default charset (UTF-8 on Android)
            // and parsed into LiveSystemMsgBean. Only types 8 and 9 reload the detail; other types
            // and unparsable JSON are ignored after printing the stack trace.
            @Override
            public void onReceiveRESTCustomData(String groupID, byte[] data) {
                super.onReceiveRESTCustomData(groupID, data);
                if (TextUtils.isEmpty(groupID)) return;
                if (pinPlayDetailBean != null && pinPlayDetailBean.groupSn.equals(groupID)) {
                    json = new String(data);
                    if (TextUtils.isEmpty(json)) return;
                    try {
                        mLiveSystemMsgBean = new GsonBuilder().setPrettyPrinting().create().fromJson(json, LiveSystemMsgBean.class);
                        if (mLiveSystemMsgBean.getType() == 8 || mLiveSystemMsgBean.getType() == 9) {
                            refreshPlayDetail();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        };
        V2TIMManager.getInstance().addGroupListener(mGroupListener);

    }

    /**
     * Kept so that insertNewMsg can configure the custom manager before smooth scrolling.
     */
    public ScrollSpeedLinearLayoutManger manager;
    /**
     * True after the user drags the chat list; insertNewMsg clears it when called with scrollTop
     * true.
     */
    private boolean handleScorll;

    /**
     * Adds the row at index 0 and notifies only that position, so existing rows are not rebound.
     * Own sent messages pass scrollTop true to jump back to the newest row even after a drag.
     */
    private void insertNewMsg(V2TIMMessage msg, boolean scrollTop) {
        PlayDetailIMBean bean = new PlayDetailIMBean(msg.getElemType(), msg);
        playDetailImAdapter.getData().add(0, bean);
        playDetailImAdapter.notifyItemInserted(0);
        if (scrollTop) {
            handleScorll = false;
        }
        //用户没有手动拖动过时才滚动到最新消息
        if (!handleScorll) {
            manager.setTime(5f);
            recycleViewMsg.smoothScrollToPosition(0);
        }
    }

    /**
     * Coordinates are sent only when a cached play address exists; the response's distance is what
     * tvScenDistance shows. On success, "refresh_date_ta_create_playtype" is posted before the
     * redraw; on failure the screen keeps its current data.
     */
    private void refreshPlayDetail() {
        JSONObject body = new JSONObject();
        body.put("id", actId);
        AddressData addressData = CacheHelp.instance().getPlayRealAddress();
        if (addressData != null) {
            body.put("lat", addressData.getAddressLat());
            body.put("lon", addressData.getAddressLng());
        }
        playPresenter.postPinPlayDetail(body, new IPlayListener.IPinPlayDetail() {
            @Override
            public void onSuccess(PinPlayDetailBean pinPlayDetailBean) {
                LiveEventBus.get("refresh_date_ta_create_playtype").post("");
                updateDetailView(pinPlayDetailBean);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Redraws every section from one response. The role and status branches below each set only
     * some views, so the reset block before them matters on every refresh.
     */
    private void updateDetailView(PinPlayDetailBean data) {
        // Stored first because the countdown text, the imLoad callbacks and the click handlers
        // read the field, not the parameter.
        this.pinPlayDetailBean = data;
        loadBlurViewBg(data);
        //作者头像
        GlideUtil.loadCircle(this, ivAuthorAvater, UrlUtil.getConverImageUrl(data.leaderAvatar));
        //拼玩主题
        setText(R.id.tvThemeName, data.themeName);
        //活动状态
        if (data.actStatus == 2) {
            setVisibility(R.id.tvActTip, View.VISIBLE);
            // applyCountdown is in seconds. Over 3600 the text is formatted once; from 1 to 3600 a
            // ticking timer is used. For example, 5400 shows fixed text, while 1800 starts a
            // 1,800,000 ms CountDownTimer.
            if (data.applyCountdown > 3600) {

                setText(R.id.tvActTip, String.format("距报名结束 %s", DateUtils.getInstance().countDownForm(pinPlayDetailBean.applyCountdown * 1000)));
            } else if (data.applyCountdown <= 0) {
                setVisibility(R.id.tvActTip, View.GONE);
            } else {
                //时间监听
                startTimeCountDown(data.applyCountdown * 1000);
            }
        } else if (data.actStatus == 3) {
            setText(R.id.tvActTip, "请准时应约哦");
            setVisibility(R.id.tvActTip, View.VISIBLE);
        } else {
            setVisibility(R.id.tvActTip, View.GONE);
        }

        //作者昵称
        if (data.leaderNickname.length() > 6) {
            setText(R.id.tvAuthorNickName, data.leaderNickname.substring(0, 6) + "...");
        } else {
            setText(R.id.tvAuthorNickName, data.leaderNickname);
        }
        //作者TAG
        setText(R.id.tvTags, data.getTags());
        //活动状态
        setText(R.id.tvPlayStatus, data.getActStatusStr());

        // This runs after the countdown branch above. For status 2 the tip stays visible only
        // while the signup countdown is above zero.
        setVisibility(R.id.tvActTip, View.VISIBLE);
        if (data.actStatus == 3) {
            setText(R.id.tvActTip, "请准时应约哦");
        } else if (data.actStatus != 2 || data.applyCountdown <= 0) {
            setVisibility(R.id.tvActTip, View.GONE);
        }

        //成员
        if (data.actStatus == 5) {
            recycleViewIntroduce.setVisibility(View.GONE);
        } else {
            recycleViewIntroduce.setVisibility(View.VISIBLE);
            List<PinPlayDetailBean.PendingVipListVo> vips = data.vipList;
            // Adds one virtual entry per open slot to data.vipList itself. For example, limitNum 6
            // and joinSuccessNum 4 add 2 placeholders after the real members.
            int diff = data.limitNum - data.joinSuccessNum;
            if (diff > 0) {
                for (int i = 0; i < diff; i++) {
                    vips.add(new PinPlayDetailBean.PendingVipListVo(true));
                }
            }
            playMemberAdapter.setNewInstance(vips);
        }
        //活动介绍
        if (TextUtils.isEmpty(data.actIntro) && (data.picUrls == null || data.picUrls.isEmpty())) {
            setVisibility(R.id.clPlayIntroduce, View.GONE);
            setVisibility(R.id.clSettingPlayIntroduce, data.actStatus == 2 && data.isLeader() ? View.VISIBLE : View.GONE);
        } else {
            setVisibility(R.id.clPlayIntroduce, View.VISIBLE);
            setVisibility(R.id.clSettingPlayIntroduce, View.GONE);
            //活动描述
            if (TextUtils.isEmpty(data.actIntro)) {
                setVisibility(R.id.tvIntroduce, View.GONE);
            } else {
                setText(R.id.tvIntroduce, data.actIntro);
                setVisibility(R.id.tvIntroduce, View.VISIBLE);
            }
            //活动图片
            if (data.picUrls == null || data.picUrls.isEmpty()) {
                recycleViewIntroduce.setVisibility(View.GONE);
            } else {
                recycleViewIntroduce.setVisibility(View.VISIBLE);
                playIntroduceAdapter.setListSize(data.picUrls.size());
                playIntroduceAdapter.setNewInstance(data.picUrls);
            }
        }

        //分享
        if (data.actStatus == 5) {
            setVisibility(R.id.ivPlayShare, View.GONE);
        } else {
            setVisibility(R.id.ivPlayShare, View.VISIBLE);
        }

        //主题信息
        if (data.playShopActInfoVO == null) {
            setVisibility(R.id.clTheme, View.GONE);
        } else {
            setVisibility(R.id.clTheme, View.VISIBLE);
            SpanUtils.with((TextView) getView(R.id.tvTheme))
                    .append("主题活动")
                    .append(" | ").setForegroundColor(getResources().getColor(R.color.color_4dffffff))
                    .append(data.playShopActInfoVO.themeName)
                    .create();
        }

        //活动地点
        if (data.liveMode == 0) {
            if (!(data.isLeader() && data.actStatus == 2)) {
                setVisibility(R.id.clScene, View.GONE);
            } else {
                setVisibility(R.id.clScene, View.VISIBLE);

                if (data.relaPlayActFlag == 0) {
                    setText(R.id.tvSceneAddress, "和伙伴定好想去的地方");
                } else {
                    setText(R.id.tvSceneAddress, "参与活动需指定商家套餐哦");
                }

                setText(R.id.tvSceneName, "约现场");
                setVisibility(R.id.tvScenDistance, View.GONE);
            }

        } else if (data.liveMode == 1) {
            //优选店铺
            setVisibility(R.id.clScene, View.VISIBLE);
            // liveMode 1: a combo, priced per person from avgPrice and labelled with the shop
            // short name.
            MenuBean bean = data.playComboInfoVO;
            SpanUtils.with((TextView) getView(R.id.tvSceneName))
                    .append("套餐")
                    .append(" | ").setForegroundColor(getResources().getColor(R.color.color_4dffffff))
                    .append(bean.comboName)
                    .create();
            setText(R.id.tvSceneAddress, String.format("¥%s/人·%s", BigDecimalUtil.getInstance().showPricePlay(pinPlayDetailBean.avgPrice), bean.shopShort));
            // PermissionUtils.isGranted with several permissions is true only when all are
            // granted, so the distance needs both coarse and fine location.
            if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                setVisibility(R.id.tvScenDistance, View.VISIBLE);
                setText(R.id.tvScenDistance, MapUtil.convertDistance(pinPlayDetailBean.distance));
            } else {
                setVisibility(R.id.tvScenDistance, View.GONE);
            }
        } else {
            // Any other liveMode shows the chosen place, opened for navigation by clickSceneView.
            setVisibility(R.id.clScene, View.VISIBLE);
            SpanUtils.with((TextView) getView(R.id.tvSceneName))
                    .append("地点")
                    .append(" | ").setForegroundColor(getResources().getColor(R.color.color_4dffffff))
                    .append(pinPlayDetailBean.actPlaceName)
                    .create();
            String address = pinPlayDetailBean.actPlaceAddress;
            //截取市之前内容
            if (address.contains("市")) {
                address = address.substring(0, address.indexOf("市"));
            }
            setText(R.id.tvSceneAddress, address);
            if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                setVisibility(R.id.tvScenDistance, View.VISIBLE);
                setText(R.id.tvScenDistance, MapUtil.convertDistance(pinPlayDetailBean.distance));
            } else {
                setVisibility(R.id.tvScenDistance, View.GONE);
            }
        }

        //活动时间
        if (pinPlayDetailBean.detailShareInfoVO == null) {
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            setVisibility(R.id.clStartTime, View.INVISIBLE);
        } else {
            setVisibility(R.id.clStartTime, View.VISIBLE);
            setText(R.id.tvTime, data.actStartDate);
        }
        //奖品
        if (data.actStatus == 4 || data.actStatus == 5) {
            setVisibility(R.id.clWish, View.GONE);
            setVisibility(R.id.clMakeWish, View.GONE);
        } else {
            if (data.giftWishStatus == 0) {
                setVisibility(R.id.clWish, View.GONE);
                if (data.actStatus == 2 && data.isLeader()) {
                    setVisibility(R.id.clMakeWish, View.VISIBLE);
                } else {
                    setVisibility(R.id.clMakeWish, View.GONE);
                }
            } else if (data.giftWishStatus == 1) {
                setVisibility(R.id.clMakeWish, View.GONE);
                setVisibility(R.id.clWish, View.VISIBLE);
                setVisibility(R.id.tvGiftStatus, View.GONE);
                setVisibility(R.id.progressBar, View.VISIBLE);
                progressBar.setProgress(data.giftWishRate);
                List<String> picUrls = data.giftWishPictureList;
                // The banner adapter is replaced only when there are pictures.
                if (picUrls != null && picUrls.size() != 0) {
                    giftBanner.setAdapter(new BannerImageAdapter<String>(picUrls) {
                        @Override
                        public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                            GlideUtil.load(PinPlayDetailActivity.this, holder.imageView, UrlUtil.getConverImageUrl(data));
                        }
                    }).addBannerLifecycleObserver(this);
                }
            } else {
                setVisibility(R.id.clMakeWish, View.GONE);
                setVisibility(R.id.clWish, View.VISIBLE);
                setVisibility(R.id.tvGiftStatus, View.VISIBLE);
                setVisibility(R.id.progressBar, View.GONE);
                List<String> picUrls = data.giftWishPictureList;
                if (picUrls != null && picUrls.size() != 0) {
                    giftBanner.setAdapter(new BannerImageAdapter<String>(picUrls) {
                        @Override
                        public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                            GlideUtil.load(PinPlayDetailActivity.this, holder.imageView, UrlUtil.getConverImageUrl(data));
                        }
                    }).addBannerLifecycleObserver(this);
                }
            }
        }
        //福包
        if (data.actStatus == 4 || data.actStatus == 5) {
            setVisibility(R.id.clMakeLuckyBag, View.GONE);
        } else {
            if (data.luckyBagStatus == 0) {
                if (data.actStatus == 2 && data.isLeader()) {
                    setVisibility(R.id.clMakeLuckyBag, View.VISIBLE);
                    setText(R.id.tvLuckyBagStatus, "发福袋");
                } else {
                    setVisibility(R.id.clMakeLuckyBag, View.GONE);
                }
            } else {
                setVisibility(R.id.clMakeLuckyBag, View.VISIBLE);
                setText(R.id.tvLuckyBagStatus, "进行中");
            }
        }

        //重置
        tvSendMsg.setHint("说点什么...");
        // Resets the input and join button before the branches below, which change only some of
        // these views, so a "审核中" label or a disabled button from an earlier response does not
        // remain.
        tvSendMsg.setEnabled(true);
        tvJoin.setEnabled(true);
        tvJoin.setText("我要加入");


        // Guests see the join button only in status 2; a tap on it still sends them to login
        // through onClick.
        if (!CacheHelp.instance().isLogin()) {
            //未登录
            if (data.actStatus == 2) {
                setVisibility(R.id.tvJoin, View.VISIBLE);
                setVisibility(R.id.rlAuditMember, View.GONE);
                setVisibility(R.id.ivPlayMore, View.GONE);
            } else if (data.actStatus == 3 || data.actStatus == 4) {
                setVisibility(R.id.rlAuditMember, View.GONE);
                setVisibility(R.id.ivPlayMore, View.GONE);
                setVisibility(R.id.tvJoin, View.GONE);
            } else if (data.actStatus == 5) {
                updateActEndView(false);
                setVisibility(R.id.tvJoin, View.GONE);
            }
        } else {

            // Leaders never see the join button. In status 2 the audit entry appears only when
            // needAuditFlag is 1, with a pending-count badge only when pendingNum is above 0.
            if (data.isLeader()) {
                setVisibility(R.id.tvJoin, View.GONE);
                if (data.actStatus == 2) {
                    if (data.needAuditFlag == 1) {
                        setVisibility(R.id.rlAuditMember, View.VISIBLE);
                        if (data.pendingNum > 0) {
                            setText(R.id.tvPlayMember, data.getPendeningNum());
                            setVisibility(R.id.tvPlayMember, View.VISIBLE);
                        } else {
                            setVisibility(R.id.tvPlayMember, View.GONE);
                        }
                    } else {
                        setVisibility(R.id.rlAuditMember, View.GONE);
                    }
                    setVisibility(R.id.ivPlayMore, View.VISIBLE);
                } else if (data.actStatus == 3) {
                    setVisibility(R.id.rlAuditMember, View.GONE);
                    setVisibility(R.id.ivPlayMore, View.VISIBLE);
                } else if (data.actStatus == 4) {
                    setVisibility(R.id.rlAuditMember, View.GONE);
                    setVisibility(R.id.ivPlayMore, View.GONE);
                } else if (data.actStatus == 5) {
                    updateActEndView(false);
                    setVisibility(R.id.tvJoin, View.GONE);
                }
            } else {
                if (data.actStatus == 2) {
                    // A pending application keeps the join button visible with a new label;
                    // onClick then offers to withdraw it instead of joining.
                    if (data.joinAuditStatus == 1) {
                        tvJoin.setVisibility(View.VISIBLE);
                        setVisibility(R.id.ivPlayMore, View.GONE);
                        tvJoin.setEnabled(true);
                        tvJoin.setText("审核中");
                    } else if (data.joinStatus == 2) {
                        tvJoin.setVisibility(View.GONE); // 不显示
                        setVisibility(R.id.ivPlayMore, View.VISIBLE);
                    } else {//普通点击申请
                        tvJoin.setVisibility(View.VISIBLE);
                        setVisibility(R.id.ivPlayMore, View.GONE);
                    }
                    setVisibility(R.id.rlAuditMember, View.GONE);
                } else if (data.actStatus == 3) {
                    tvJoin.setVisibility(View.GONE);
                    setVisibility(R.id.rlAuditMember, View.GONE);

                    // In status 3, a non-leader with joinStatus 1 gets no more-actions menu; any
                    // other value shows it.
                    if (data.joinStatus == 1) {
                        setVisibility(R.id.ivPlayMore, View.GONE);
                    } else {
                        setVisibility(R.id.ivPlayMore, View.VISIBLE);
                    }
                } else if (data.actStatus == 4) {
                    tvJoin.setVisibility(View.GONE);
                    setVisibility(R.id.rlAuditMember, View.GONE);
                    setVisibility(R.id.ivPlayMore, View.GONE);
                } else if (data.actStatus == 5) {
                    updateActEndView(false);
                    setVisibility(R.id.tvJoin, View.GONE);
                }
            }
        }

        //成员列表头部
        if (data.actStatus == 5) {
            recycleViewMember.setVisibility(View.GONE);
            tvMemberNum.setVisibility(View.GONE);
        } else {
            recycleViewMember.setVisibility(View.VISIBLE);
            tvMemberNum.setVisibility(View.VISIBLE);
            setText(R.id.tvMemberNum, data.joinSuccessNum + "人");
        }
        // Runs last so that the group-join callbacks read the updated pinPlayDetailBean.
        imLoad(data);
    }

    /**
     * join true restores the message input for an ended activity after a group join is accepted;
     * false disables it and shows the ended notice in grey.
     */
    private void updateActEndView(boolean join) {
        setVisibility(R.id.rlAuditMember, View.GONE);
        setVisibility(R.id.ivPlayMore, View.GONE);
        if (join) {
            tvSendMsg.setEnabled(true);
            tvSendMsg.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tvSendMsg.setText("说点什么...");
            tvSendMsg.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvSendMsg.setEnabled(false);
            tvSendMsg.setGravity(Gravity.CENTER);
            tvSendMsg.setText("无法在已结束的活动中发送消息");
            tvSendMsg.setTextColor(getResources().getColor(R.color.color_4dffffff));
        }
    }


    /**
     * Takes milliseconds and updates the tip every second. onFinish reloads the detail so the new
     * status is drawn, and cancelling any earlier timer keeps only one running.
     */
    private void startTimeCountDown(long applyCountdown) {
        if (cdt != null) cdt.cancel();
        cdt = new CountDownTimer(applyCountdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(R.id.tvActTip, String.format("距报名结束 %s", DateUtils.getInstance().countDownPlay(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                refreshPlayDetail();
            }
        };
        cdt.start();
    }


    /**
     * Makes the first chat history load happen only once; the login observer resets it so the
     * history is fetched again after signing in.
     */
    private boolean imIsLoad = false;


    /**
     * The group join runs on every detail load when the user is logged in and groupSn is not
     * empty. The history load below has neither condition and runs only the first time.
     */
    private void imLoad(PinPlayDetailBean data) {

        if (!TextUtils.isEmpty(data.groupSn) && CacheHelp.instance().isLogin()) {
            playPresenter.joinGroup(true, data.groupSn, data.themeName, new IPlayListener.IJoinGroup() {
                @Override
                public void onSuccess() {
                    boolean isEnd = pinPlayDetailBean.actStatus == 5;
                    if (isEnd) updateActEndView(true);
                }

                @Override
                public void onFail(int code, String error) {
                    // Codes 10015 and 10010 hide the chat list, and statuses 4 and 5 also disable
                    // input. 10013 keeps the list visible and, in status 5, enables input as a
                    // successful join does.
                    if (code == 10015 || code == 10010) {
                        //活动已解散
                        boolean isEnd = pinPlayDetailBean.actStatus == 5 || pinPlayDetailBean.actStatus == 4;
                        recycleViewMsg.setVisibility(View.GONE);
                        if (isEnd) updateActEndView(false);
                    } else if (code == 10013) {
                        recycleViewMsg.setVisibility(View.VISIBLE);
                        boolean isEnd = pinPlayDetailBean.actStatus == 5;
                        if (isEnd) updateActEndView(true);
                    }
                }
            });
        }
        if (imIsLoad) return;
        imIsLoad = true;
        getIMGroupHistory(true);
    }


    /**
     * The initial load resets the page to 1 and passes a null anchor to get the newest page. Later
     * loads use as anchor the last row from the end that holds a message, skipping rows 1001 and
     * 1002, which hold none.
     */
    private void getIMGroupHistory(boolean isInit) {
        V2TIMMessage msg = null;
        if (isInit) {
            playDetailImAdapter.setPageNum(1);
        } else {
            List<PlayDetailIMBean> msgs = playDetailImAdapter.getData();
            for (int i = msgs.size() - 1; i >= 0 && msg == null; i--) {
                msg = msgs.get(i).v2TIMMessage;
            }
        }
        playPresenter.getGroupHistoryMessageList(pinPlayDetailBean.groupSn, 30, msg, new IPlayListener.IPlayGroupHistoryMessageList() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                // The initial load leaves isEnd true. A later load sets it to false only if the
                // page had at least one text or image message, because v2TIMMessages cannot be
                // empty then. For example, 30 messages of which 28 are text give 28 rows and isEnd
                // false.
                boolean isEnd = true;//是否已全部加载
                List<PlayDetailIMBean> ims = new ArrayList<>();
                for (int i = 0; i < v2TIMMessages.size(); i++) {
                    if (v2TIMMessages.get(i).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT || v2TIMMessages.get(i).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                        V2TIMMessage msg = v2TIMMessages.get(i);
                        PlayDetailIMBean bean = new PlayDetailIMBean(msg.getElemType(), msg);
                        ims.add(bean);
                    }
                }
                if (!isInit && ims.size() > 0) {
                    isEnd = v2TIMMessages.isEmpty();
                }
                // Row 1001 goes first on the initial load only. Row 1002 is added after a later
                // page that is not the end, but only if the adapter already holds more than 30
                // rows.
                if (isInit) {
                    ims.add(0, new PlayDetailIMBean(1001, null));
                } else if (!ims.isEmpty() && !isEnd && playDetailImAdapter.getData().size() > 30) {
                    ims.add(new PlayDetailIMBean(1002, null));
                }
                playDetailImAdapter.setLoadMoreData2(ims, isEnd, playDetailImAdapter.getPageSize(), true);
            }

            @Override
            public void onFail(int code, String error) {
                // Only a failed load-more is reported to the adapter; a failed initial load leaves
                // the list empty.
                if (!isInit) playDetailImAdapter.getLMM().loadMoreFail();
            }
        });
    }


    /**
     * BlurTransformation(160, 1) blurs with radius 160 and no down-sampling. DiskCacheStrategy.ALL
     * caches both the source and the blurred image.
     */
    private void loadBlurViewBg(PinPlayDetailBean data) {
        RequestOptions options = new RequestOptions().transform(new BlurTransformation(160, 1)).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this)
                .load(UrlUtil.getConverImageUrl(data.leaderAvatar))
                .apply(options)
                .into(ivBg);
    }


    /**
     * Only cmd 37 with a true result is handled: a toast, then a reload.
     */
    @Override
    public void onRemoteDataCallBack(int cmd, Object obj) {
        if (cmd == 37) {
            if ((Boolean) obj) {
                CustomToast.showToast(this, "添加成功");
                refreshPlayDetail();
            }
        }
    }

    /**
     * Guests are sent to login for any registered view, and nothing happens until a detail has
     * loaded.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        //未登录先去登录
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(this);
            return;
        }
        if (pinPlayDetailBean == null) return;
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivPlayShare:
                //分享
                ShareDialog dialog = new ShareDialog(this);
                dialog.addOnListener(() -> dialog.setPlayData(4, pinPlayDetailBean));
                dialog.show(dialog);
                break;
            case R.id.ivPlayMore:
                showMoreActionDialog();
                break;
            case R.id.rlAuditMember:
                //申请
                ApplyMemberDialog.newInstance(pinPlayDetailBean).show(getSupportFragmentManager());
                break;
            case R.id.tvJoin:
                // In status 2 with a pending application, the tap asks to withdraw it, and the
                // right button calls applyRevoke. Otherwise the join limit dialog opens.
                if (pinPlayDetailBean.actStatus == 2 && pinPlayDetailBean.joinAuditStatus == 1) {
                    showCommonDialog("确定要撤回申请吗？", "确定撤回后，已支付的款项将在1-3日内原路退回您的账户。", "再想想看", "确定撤回", new ICommonListener() {
                        @Override
                        public void onRightClick() {
                            applyRevoke();
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
                } else {
                    CreatePlayLimitDialog.newInstance(CreatePlayLimitDialog.PLAY_LIMIT_JOIN, pinPlayDetailBean).show(getSupportFragmentManager());
                }
                break;
            case R.id.tvSendMsg:
                showSendMsgDialog();
                break;
            case R.id.clTitle:
                // Opens the groupVipId person dialog without leader rights or an orderId.
                if (pinPlayDetailBean != null) {
                    jumpToPersonInfoDilaog(pinPlayDetailBean.groupVipId, false, "");
                }
                break;

            case R.id.clMakeLuckyBag:
                clickLuckyBagView();
                break;
            case R.id.clMakeWish:
            case R.id.clWish:
                clickWishView();
                break;
            case R.id.clScene:
                clickSceneView();
                break;
            case R.id.clSettingPlayIntroduce:
                CreatePlayIntroduceDialog.newInstance(pinPlayDetailBean, true).show(getSupportFragmentManager());
                break;
            case R.id.clPlayIntroduce:
                PlayIntroduceInfoDialog.newInstance(pinPlayDetailBean).show(getSupportFragmentManager());
                break;

            case R.id.clTheme:
                PinPlayActivitysDetailActivity.toActivity(PinPlayDetailActivity.this, pinPlayDetailBean.playShopActInfoVO.id);
                break;
        }
    }


    /**
     * When the current user is not groupVipId, the groupVipId card list is fetched first and the
     * dialog opens in the callback. Otherwise it opens at once with a null card list. The callback
     * expects a ListEty whose data is a list of PlayActCardBean.
     */
    private void jumpToPersonInfoDilaog(String vipId, boolean isLeader, String orderId) {
        if (!TextUtils.equals(pinPlayDetailBean.groupVipId, CacheHelp.instance().getUserId())) {
            personMainPagePresent.vipCardList(pinPlayDetailBean.groupVipId, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int cmd, Object obj) {
                    ListEty listEty = (ListEty) obj;
                    List<PlayActCardBean> vipCardList = (List<PlayActCardBean>) listEty.getData();

                    showPinPlayPersonInfoDialog(vipCardList, vipId, isLeader, orderId);
                }

            });
        } else {
            showPinPlayPersonInfoDialog(null, vipId, isLeader, orderId);
        }

    }


    private void showPinPlayPersonInfoDialog(List<PlayActCardBean> vipCardList, String vipId, boolean isLeader, String orderId) {
        PinPlayPersonInfoDialog.newInstance(vipCardList, vipId, isLeader, orderId).show(getSupportFragmentManager());
    }


    /**
     * Status 0 opens creation; any other value shows the existing bag.
     */
    private void clickLuckyBagView() {
        if (pinPlayDetailBean.luckyBagStatus == 0) {
            CreateLuckyBagDialog.newInstance(pinPlayDetailBean).show(getSupportFragmentManager());
        } else {
            LuckyBagDialog.newInstance(pinPlayDetailBean).show(getSupportFragmentManager());
        }
    }

    /**
     * Status 0 opens the editor. Otherwise the progress dialog opens, and its modify action
     * reopens the editor with the same bean.
     */
    private void clickWishView() {
        if (pinPlayDetailBean.giftWishStatus == 0) {
            EditPlayGiftDialog.newInstance(pinPlayDetailBean).show(getSupportFragmentManager());
        } else {
            GiftProgressDialog dialog = GiftProgressDialog.newInstance(pinPlayDetailBean);
            dialog.show(getSupportFragmentManager());
            dialog.setListener(new GiftProgressDialog.GiftProgressDialogListener() {
                @Override
                public void onModify() {
                    EditPlayGiftDialog.newInstance(pinPlayDetailBean).show(getSupportFragmentManager());
                }
            });
        }
    }

    /**
     * Matches updateDetailView's liveMode branches: 0 picks a scene type, 1 opens the combo page,
     * and any other value starts navigation to the place.
     */
    private void clickSceneView() {
        if (pinPlayDetailBean.liveMode == 0) {
            showSceneSelectDialog();
        } else if (pinPlayDetailBean.liveMode == 1) {
            MenuDetailActivity.toActivity(this, pinPlayDetailBean.playComboInfoVO.id);
        } else {
            toNavigation();
        }

    }

    private void showSceneSelectDialog() {
        PlaySceneSelectDialog dialog = PlaySceneSelectDialog.newInstance(pinPlayDetailBean);
        dialog.show(getSupportFragmentManager());
        // The chosen mode goes to jumpSceneMode: 0 for a combo, anything else for a map point.
        dialog.setListener(mode -> jumpSceneMode(mode));
    }


    /**
     * Routes from the cached play address to the activity place. The place coordinates are
     * strings, and Double.parseDouble throws NumberFormatException for non-numeric text.
     */
    private void toNavigation() {
        if (pinPlayDetailBean==null) return;
        AddressData addressData = CacheHelp.instance().getPlayAddress();
        NaviBeforeActivity.start(this, addressData.getAddressLat(), addressData.getAddressLng(),
                Double.parseDouble(pinPlayDetailBean.actPlaceLat), Double.parseDouble(pinPlayDetailBean.actPlaceLng), pinPlayDetailBean.actPlaceName, pinPlayDetailBean.actPlaceAddress);
    }


    /**
     * Mode 0 caches a PlayConfirmEty built from the current bean, then opens combo selection with
     * the activity id and, when present, the shop activity id. Other modes open the map picker,
     * whose result is handled in onActivityResult.
     */
    private void jumpSceneMode(int mode) {
        if (mode == 0) {
            // 选择套餐
            CacheHelp.instance().setPlayConfirmEty(new PlayConfirmEty(pinPlayDetailBean));
            Bundle bundle = new Bundle();
            Intent intent = new Intent(PinPlayDetailActivity.this, MenuSelectActivity.class);
            bundle.putString("actId", pinPlayDetailBean.id);
            if (pinPlayDetailBean.playShopActInfoVO != null) {
                bundle.putString("shopActId", pinPlayDetailBean.playShopActInfoVO.id);
            }
            intent.putExtras(bundle);
            startActivityForResult(intent, 100);
        } else {
            // 在地图上选择地点
            Bundle bundle = new Bundle();
            bundle.putInt("from_type", 1);
            startActivity2Result(ActAddressMap.class, bundle, Constants.KEY_ADR_MAP_REQUEST);
        }
    }

    private void showMoreActionDialog() {
        // Menu type 0 is for the leader and 1 for everyone else.
        PlayMoreActionDialog dialog = PlayMoreActionDialog.newInstance(pinPlayDetailBean.isLeader() ? 0 : 1);
        dialog.setListener(new PlayMoreActionDialog.PlayMoreActionDialogListener() {
            @Override
            public void onClick(int mode) {
                switch (mode) {
                    case 0:
                        //修改基础信息0

                        if (pinPlayDetailBean.actStatus == 3) {
                            CustomToast.showToast(PinPlayDetailActivity.this, "已成团的活动不支持修改哦");
                            return;
                        }
                        CreatePinplayDialog.newInstance(1, pinPlayDetailBean).show(getSupportFragmentManager());
                        break;
                    case 1:
                        //编辑活动介绍1
                        CreatePlayIntroduceDialog.newInstance(pinPlayDetailBean, true).show(getSupportFragmentManager());
                        break;
                    case 2:
                        //修改时间2
                        showSelectTimeDialog(1);
                        break;
                    case 3:
                        //修改地点3
                        showSceneSelectDialog();
                        break;
                    case 4:
                        //礼物愿望4
                        clickWishView();
                        break;
                    case 5:
                        //福袋5
                        clickLuckyBagView();
                        break;
                    case 6:
                        //退出活动6
                        if (pinPlayDetailBean.actStatus == 3) {
                            CustomToast.showToast(PinPlayDetailActivity.this, "已成团的活动不支持退出哦");
                            return;
                        }
                        // Quitting opens QuitActsActivity with type 6; dissolving below uses type
                        // 5.
                        QuitActsActivity.toActivity(PinPlayDetailActivity.this, 6, pinPlayDetailBean);
                        break;
                    case 7:
                        //解散活动7
                        if (pinPlayDetailBean.actStatus == 3) {
                            CustomToast.showToast(PinPlayDetailActivity.this, "已成团的活动不支持解散哦");
                            return;
                        }
                        QuitActsActivity.toActivity(PinPlayDetailActivity.this, 5, pinPlayDetailBean);
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager());
    }


    /**
     * Picker bounds, set on first use to now and 90 days ahead and then kept for the life of this
     * screen.
     */
    private Date actStartDate;
    private Date actEndDate;
    private SelectPinPlayTimeDialog selectConditionDialog;


    /**
     * 显示选择举办时间的页面
     */
    private void showSelectTimeDialog(int type) {
        // The preselected time is the activity's start time if it is still ahead, otherwise now,
        // with seconds set to zero. For example, a past start and a clock of 14:05:37 preselect
        // 14:05:00. The picker is created once and reused; a confirmed time is posted with actId
        // and reloads the detail on success.
        if (actStartDate == null) actStartDate = new Date();
        if (actEndDate == null) actEndDate = DateUtils.getInstance().addDay(90);
        Calendar selectCalendar = Calendar.getInstance();
        selectCalendar.setTimeInMillis(System.currentTimeMillis());
        long now = System.currentTimeMillis();
        if (!TextUtils.isEmpty(pinPlayDetailBean.actStartTime)) {
            long timestamp = DateUtils.getInstance().getTimestamp(pinPlayDetailBean.actStartTime);
            if (now < timestamp) {
                selectCalendar.setTimeInMillis(timestamp);
            }
        }
        selectCalendar.set(selectCalendar.get(Calendar.YEAR), selectCalendar.get(Calendar.MONTH), selectCalendar.get(Calendar.DAY_OF_MONTH),
                selectCalendar.get(Calendar.HOUR_OF_DAY), selectCalendar.get(Calendar.MINUTE), 0);

        if (selectConditionDialog == null) selectConditionDialog = new SelectPinPlayTimeDialog(PinPlayDetailActivity.this);
        selectConditionDialog.showPin(actStartDate, actEndDate, selectCalendar.getTime(), (date, startTime) -> {
            JSONObject body = new JSONObject();
            body.put("actId", actId);
            body.put("actStartTime", startTime);
            playPresenter.playSettingTime(body, success -> {
                if (success) {
                    CustomToast.showToast(PinPlayDetailActivity.this, "设置成功");
                    refreshPlayDetail();
                }
            });
        });
    }

    /**
     * 评论
     */
    protected void showSendMsgDialog() {
        // Type 1 sends the text through the content check. Type 0 saves it as a draft and closes
        // the popup, so the next popup opens with that text.
        SendMsgPopupView inputContentPopupView = new SendMsgPopupView(this, draftMsg, (type, msg) -> {
            if (type == 1) {
                //进行评论
                detectIMMsg(msg);
            } else if (type == 0) {
                //本地草稿
                tvSendMsg.setText("说点什么…");
                draftMsg = msg;
                if (inputDialog != null) inputDialog.dismiss();
            }
        });
        // isDestroyOnDismiss means each call builds a new popup; draftMsg is what carries unsent
        // text between them.
        inputDialog = new XPopup.Builder(PinPlayDetailActivity.this)
                .hasShadowBg(false)
                .hasBlurBg(false)
                .hasStatusBar(true)
                .autoFocusEditText(true)
                .isCenterHorizontal(true)
                .popupPosition(PopupPosition.Bottom)
                .isDestroyOnDismiss(true)
                .offsetX(0)
                .asCustom(inputContentPopupView)
                .show();
    }

    /**
     * 检测IM 评论内容是否符合规则
     */
    private void detectIMMsg(String msg) {
        // The server checks the text before anything is sent to the group. A rejected text shows a
        // toast and leaves the popup open.
        playPresenter.detectText(msg, true, new IPlayListener.IPlayCommon() {
            @Override
            public void onSuccess() {
                sendIMMsg(msg);
            }

            @Override
            public void onFail() {
                CustomToast.showToast(PinPlayDetailActivity.this, "评论含敏感内容，请重新输入");
            }
        });
    }

    /**
     * Success closes the popup and keyboard, inserts the sent message with scrollTop true and
     * clears the draft. Code 10017 shows the muted notice; other failures show a generic one. Both
     * failures close the popup without clearing the draft.
     */
    private void sendIMMsg(String msg) {
        playPresenter.sendGroupMessage(msg,
                pinPlayDetailBean.groupSn,
                UserInfoHelp.instance().get().getNickname(),
                new IPlayListener.ISendGroupMessage() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        if (inputDialog != null) inputDialog.dismiss();
                        KeyboardUtils.hideSoftInput(PinPlayDetailActivity.this);
                        if (v2TIMMessage == null) return;
                        insertNewMsg(v2TIMMessage, true);
                        tvSendMsg.setText("说点什么…");
                        draftMsg = "";
                    }

                    @Override
                    public void onFail(int code, String error) {
                        if (inputDialog != null) inputDialog.dismiss();
                        if (code == 10017) {
                            ToastUtils.showShort("您已被禁言");
                        } else {
                            ToastUtils.showShort("发送失败");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        releaseAll();
        super.onDestroy();
    }

    /**
     * Leaders stay in the group; anyone else quits it when the screen closes, and the result is
     * ignored.
     */
    private void releaseAll() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }

        if (v2TIMAdvancedMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(v2TIMAdvancedMsgListener);
        }
        if (mGroupListener != null) {
            V2TIMManager.getInstance().removeGroupListener(mGroupListener);
        }
        if (pinPlayDetailBean != null && !TextUtils.isEmpty(pinPlayDetailBean.groupSn) && !pinPlayDetailBean.isLeader()) {
            V2TIMManager.getInstance().quitGroup(pinPlayDetailBean.groupSn, new V2TIMCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //地图选点返回
        if (requestCode == Constants.KEY_ADR_MAP_REQUEST && resultCode == Constants.KEY_ADR_MAP_RESULT) {
            if (data != null) {
                PoiItem poiItem = data.getParcelableExtra("choose_map");
                JSONObject body = new JSONObject();
                body.put("actId", pinPlayDetailBean.id);
                body.put("actPlaceAddress", poiItem.getAdName() + poiItem.getSnippet());
                body.put("actPlaceLat", poiItem.getLatLonPoint().getLatitude() + "");
                body.put("actPlaceLng", poiItem.getLatLonPoint().getLongitude() + "");
                body.put("actPlaceName", poiItem.getTitle());
                body.put("cityId", poiItem.getAdCode());
                playPresenter.playSettingPlace(body);
            }
        }

    }


    /**
     * A gender of 2 opens the selection dialog; any other value is saved locally.
     */
    private void getEditUserInfo() {
        playPresenter.getEditUserInfo(CacheHelp.instance().getUserId(), new IPlayListener.IEditUserInfo() {
            @Override
            public void onSuccess(PersonMainInfoBean bean) {
                if (bean.getGender() == 2) {
                    showSexDialog();
                } else {
                    UserInfoHelp.instance().get().setGenderSave(bean.getGender());
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * The dialog closes and the gender is saved only after the server accepts it; a failure leaves
     * the dialog open.
     */
    private void showSexDialog() {
        SelectSexDialog selectSexDialog = new SelectSexDialog();
        selectSexDialog.setPublishPinPlayDialogListener(new SelectSexDialog.PublishSelectSexDialogListener() {
            @Override
            public void onSelectSex(int sex) {
                EditUserInfoDto dto = new EditUserInfoDto();
                dto.setGender(sex);
                playPresenter.updateVipInfo(dto, new IPlayListener.IPlayCommon() {
                    @Override
                    public void onSuccess() {
                        if (selectSexDialog != null) selectSexDialog.dismiss();
                        UserInfoHelp.instance().get().setGenderSave(sex);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
        selectSexDialog.show(getSupportFragmentManager());
    }

    /**
     * Reloads on both success and failure so the join button matches the server's application
     * state.
     */
    private void applyRevoke() {
        playPresenter.withdrawalApply(pinPlayDetailBean.id, new IPlayListener.IPlayCommon() {
            @Override
            public void onSuccess() {
                refreshPlayDetail();
            }

            @Override
            public void onFail() {
                refreshPlayDetail();
            }
        });
    }


    /**
     * Fetches the page older than the last loaded message.
     */
    @Override
    public void onLoadMore() {
        getIMGroupHistory(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        checkCouponOnResume();
    }

    public void checkCouponOnResume() {
        if (CacheHelp.instance().isLogin()) {
            checkCouponList();
        }
    }

    private void checkCouponList() {
        playPresenter.receiveCoupon(createReeiveCouponEty(2, true), new IPlayListener.IPlayReceiveCoupon() {
            @Override
            public void onSuccess(PlatformCouponBean data) {
                showNewCouponDialog(data);
            }

            @Override
            public void onFail(int cmd, String errorMsg) {

            }
        });
    }


    /**
     * cityId comes from the cached home address adCode, and couponModule is the given module.
     */
    private JSONObject createReeiveCouponEty(int module, boolean needCity) {
        JSONObject body = new JSONObject();
        body.put("cityId", CacheHelp.instance().getPlayHomeAddress().getAdCode());
        body.put("couponModule", module);
        return body;
    }

    /**
     * Needs a non-empty coupon list. The dialog's click saves the coupon sum under the preference
     * key and posts "update_tab_num" for "key_num_my" with value 1. showAllowingStateLoss lets it
     * open even after the activity state has been saved.
     */
    private void showNewCouponDialog(PlatformCouponBean data) {
        if (data == null) return;
        if (data.getCouponList() == null || data.getCouponList().size() == 0) return;
        NewcomersCouponDialog dialog = NewcomersCouponDialog.newInstance(data);
        dialog.addOnClickListener(v -> {
            SpUtil.put("sp_platform_coupon_88_amount", data.getCouponPriceSum());
            JSONObject body = new JSONObject();
            body.put("key_tab", "key_num_my");
            body.put("key_value", 1);
            LiveEventBus.get("update_tab_num").post(body);
        });
        dialog.showAllowingStateLoss(getSupportFragmentManager());
    }
}
