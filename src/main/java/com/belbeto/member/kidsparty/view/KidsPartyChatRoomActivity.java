/*
 * Shows the group chat room of one kids-party activity. It loads the activity detail for actId
 * through the presenter, stores it in kidsPartyChatRoomBean and redraws the header, avatars,
 * member list and tool buttons from it. It then joins the IM group and pages group history into a
 * reverse-layout message list. Incoming IM messages and group REST custom notifications arrive
 * through one DefaultChatRoomImListener, which either inserts messages or patches or reloads the
 * stored bean. Many handlers return early while the bean is null. Text and images pass content
 * detection before they are sent, and images are uploaded and sent one at a time.
 */
package com.belbeto.member.kidsparty.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.common.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.MarqueeTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.belbeto.member.R;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.dialog.PinPlayPersonInfoDialog;
import com.belbeto.member.dialog.ShareDialog;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.kidsparty.KidCheckActivity;
import com.belbeto.member.kidsparty.NameListManagerActivity;
import com.belbeto.member.kidsparty.adapter.KidsPartyImMsgAdapter;
import com.belbeto.member.kidsparty.adapter.KidsPartyIntroduceAdapter;
import com.belbeto.member.kidsparty.adapter.KidsPartyMemberAdapter;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean.ChildActDetailVipVO;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean.ChildActVipStatisticsVO;
import com.belbeto.member.kidsparty.bean.KidsPartyShareEty;
import com.belbeto.member.kidsparty.bean.im.KidsPartyImLiveMsg;
import com.belbeto.member.kidsparty.bean.im.KidsPartyImWinMsg;
import com.belbeto.member.kidsparty.dialog.KidsPartyGiveGiftDialog;
import com.belbeto.member.kidsparty.pop.ChatRoomActDetailPopup;
import com.belbeto.member.kidsparty.pop.ChatRoomSendMsgPopup;
import com.belbeto.member.kidsparty.pop.KidsPartyLotteryCreatePopup;
import com.belbeto.member.kidsparty.pop.KidsPartyLotteryFinishPopup;
import com.belbeto.member.kidsparty.pop.KidsPartyLotteryResultPopup;
import com.belbeto.member.kidsparty.pop.KidsPartyMoreActionPopup;
import com.belbeto.member.kidsparty.pop.KidsPartySharePopup;
import com.belbeto.member.kidsparty.pop.KidsPartyVoteCreatePopup;
import com.belbeto.member.kidsparty.pop.KidsPartyVoteRecordPopup;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.kidsparty.pop.solitaire.KidActivityToolPop;
import com.belbeto.member.kidsparty.pop.solitaire.KidSolitaireCreatePop;
import com.belbeto.member.kidsparty.pop.solitaire.KidSolitaireHistoryPop;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.kidsparty.presenter.UpLoadFilePresenter;
import com.belbeto.member.kidsparty.utils.ChatRoomHelper;
import com.belbeto.member.kidsparty.utils.DefaultChatRoomImListener;
import com.belbeto.member.kidsparty.utils.KidsPartyFloatLiveUtils;
import com.belbeto.member.kidsparty.utils.KidsPartyLotteryJoinUtils;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.PlayDetailIMBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.page.ComplaintActivity;
import com.belbeto.member.pinplay.utils.MulTextViewUtil;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.selectPicture.OnSelectPictureCallback;
import com.belbeto.member.tool.selectPicture.SelectPictureControl;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.view.RecyclerViewAlpha;
import com.belbeto.member.view.manger.ScrollSpeedLinearLayoutManger;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LogUtil;
import com.vallevan.baselib.widget.NoDoubleClickImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONObject;

/**
 * Older-history paging is driven by the adapter through onLoadMore, and onClick handles the views
 * registered in initView. The activity-level onRemoteDataCallBack and onItemClick are empty,
 * because each presenter call passes its own anonymous listener.
 */
public class KidsPartyChatRoomActivity extends PictureSelectAct implements IPresenterListener, OnItemClickListener, OnLoadMoreListener, KidsPartyActIconImpl {
    /**
     * Read from the launch extras in getData; every detail load and the complaint page use it. The
     * check-in page for organisers parses it with Long.parseLong.
     */
    private String actId;
    private LinearLayout llBottom;
    private NoDoubleClickImageView ivBack;
    private ImageView ivAuthorAvater;
    private NoDoubleClickImageView ivPlayMore;
    private NoDoubleClickImageView ivPlayShare;
    private TextView tvSendMsg;
    private TextView tvMemberNum;
    private TextView tvJoinNum;
    private TextView tvIntroduce;
    private TextView tvTags;
    private MarqueeTextView tvThemeName;
    private ProgressBar progressBar;
    private RTextView tvMorePicNum;
    private RecyclerViewAlpha recycleViewMsg;
    private RecyclerView recycleViewIntroduce;
    private RecyclerView recycleViewMember;
    private FrameLayout flAvater;

    private PlayPresenter playPresenter;
    private KidsPartyPresenter kidsPartyPresenter;
    private PersonMainPagePresent personMainPagePresent;
    private  UpLoadFilePresenter upLoadFilePresenter;
    private KidsPartyIntroduceAdapter kidsPartyIntroduceAdapter;
    private ImageView ivLive;

    /**
     * Same as the three-argument form, with an empty source.
     */
    public static void toActivity(Context mContext, String actId) {
        toActivity(mContext, actId, "");
    }

    /**
     * The source goes into the "from" extra, but getData reads only "actId" back.
     */
    public static void toActivity(Context mContext, String actId, String source) {
        Bundle mBundle = new Bundle();
        mBundle.putString("actId", actId);
        mBundle.putString("from", source);
        Intent intent = new Intent(mContext, KidsPartyChatRoomActivity.class);
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
    }

    /**
     * Custom manager for the message list; insertNewMsg calls setTime on it before each smooth
     * scroll to the newest item.
     */
    public ScrollSpeedLinearLayoutManger manager;

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    /**
     * Takes actId from the launching intent; it stays null when the intent has no extras.
     */
    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            actId = intent.getExtras().getString("actId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room_kids_party;
    }

    /**
     * The recycler views are set up before the message adapter, but recycleViewMsg is already
     * found here, so initMemberRecycleView can attach its scroll listener to it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The window is neither resized nor panned for the soft keyboard, so the list layout stays
        // fixed while the input popup is open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Passes the whole content view to the icon setup, which setActIcon later fills from each
        // detail load.
        initActIcon(findViewById(android.R.id.content));
        ivBack = findViewById(R.id.ivBack);
        ivAuthorAvater = findViewById(R.id.ivAuthorAvater);
        flAvater = findViewById(R.id.flAvater);
        tvMorePicNum = findViewById(R.id.tvMorePicNum);
        tvJoinNum = findViewById(R.id.tvJoinNum);
        ivPlayShare = findViewById(R.id.ivPlayShare);
        tvThemeName = findViewById(R.id.tvThemeName);
        tvTags = findViewById(R.id.tvTags);
        progressBar = findViewById(R.id.progressBar);
        tvMemberNum = findViewById(R.id.tvMemberNum);
        recycleViewMember = findViewById(R.id.recycleViewMember);
        recycleViewMsg = findViewById(R.id.recycleViewMsg);
        llBottom = findViewById(R.id.llBottom);
        tvSendMsg = findViewById(R.id.tvSendMsg);
        ivPlayMore = findViewById(R.id.ivPlayMore);
        tvIntroduce = findViewById(R.id.tvIntroduce);
        recycleViewIntroduce = findViewById(R.id.recycleViewIntroduce);
        ivLive = findViewById(R.id.iv_live);
        initMemberRecycleView();
        initIntroduceRecycleView();
        ivBack.setOnClickListener(v -> {
            finish();
        });
        initImMsgRecycleView();
        // All of these ids route to onClick below, which first sends logged-out users to login and
        // ignores taps until the detail bean exists.
        addOnClickListener(R.id.ivPlayMore, R.id.tvSendMsg, R.id.clPlayIntroduce, R.id.ivPlayShare, R.id.tvMemberNum, R.id.tvJoinNum, R.id.ivInteraAtiveTools, R.id.iv_live, R.id.flAvater, R.id.tvEmptyNum, R.id.ivSendGift, R.id.ivPhoto);
    }

    /**
     * Holds the IM messages newest first: index 0 is the latest message, drawn at the bottom
     * because the layout is reversed.
     */
    private KidsPartyImMsgAdapter kidsPartyImMsgAdapter;

    /**
     * Builds the message list with a reversed vertical layout. Inserting at index 0 puts a message
     * at the bottom, and appending older history at the end grows the list upwards.
     */
    private void initImMsgRecycleView() {
        clearlRecycleViewAnimator(recycleViewMsg);
        // With reverseLayout true, position 0 is the bottom row, so smoothScrollToPosition(0) in
        // insertNewMsg brings the newest message into view.
        manager = new ScrollSpeedLinearLayoutManger(this, LinearLayoutManager.VERTICAL, true);
        recycleViewMsg.setLayoutManager(manager);
        // A row tap opens the sender's profile, using the original user id derived from the IM
        // sender id.
        kidsPartyImMsgAdapter = new KidsPartyImMsgAdapter(playDetailIMBean -> {
            LogUtil.e("zhy","点击事件111111111111111111111111");
            // isLongClcik suppresses the click that can follow a long press. It is set only when
            // the send popup opens, and cleared by the send popup callback.
            if (isLongClcik) {
                return;
            }
            PinPlayPersonInfoDialog.newInstance(UserIdConverUtil.getOriginUserId(playDetailIMBean.v2TIMMessage.getSender()), false,true).show(getSupportFragmentManager());
        });
        // Load-more fires when the user reaches the end of the data, which is the top of the
        // screen here, and calls onLoadMore to fetch older pages.
        kidsPartyImMsgAdapter.getLMM().setOnLoadMoreListener(this);
        recycleViewMsg.setAdapter(kidsPartyImMsgAdapter);

        // These child ids get the child-click handler below; tvContent, tvSendNickName and rlBg
        // get the long-press handler.
        kidsPartyImMsgAdapter.addChildClickViewIds(R.id.tvTip,R.id.tvSendNickName,R.id.ivImage);
        kidsPartyImMsgAdapter.addChildLongClickViewIds(R.id.tvContent,R.id.tvSendNickName,R.id.rlBg);

        // tvSendNickName appears in both lists, so a tap opens a profile and a long press on it
        // can start a reply.
        kidsPartyImMsgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PlayDetailIMBean imBean = (PlayDetailIMBean) adapter.getItem(position);
            if(view.getId() == R.id.ivImage){
                String url = imBean.getImageWaterUrl();
                // Collects the URLs of every item of type 3 in list order, so the preview can page
                // through all images in the chat.
                List<String> list = kidsPartyImMsgAdapter.getData().stream().filter(e -> e.getItemType() == 3).flatMap(e -> Stream.of(e.getImageWaterUrl())).collect(Collectors.toList());
                int index = 0;
                // The index is the first URL equal to the tapped one. With URLs [a, b, c] and a
                // tap on c, the index is 2; if nothing matches, the preview starts at 0. Duplicate
                // URLs always resolve to the first copy.
                for (int i = 0; i < list.size(); i++) {
                    if(list.get(i).equals(url)){
                        index = i;
                        break;
                    }
                }
                previewImagesList(index,list);
            } else if(view.getId() == R.id.tvSendNickName){
                PinPlayPersonInfoDialog.newInstance(null,UserIdConverUtil.getOriginUserId(imBean.v2TIMMessage.getSender()),false,"",true).show(getSupportFragmentManager());
            } else if(view.getId() == R.id.tvTip){
                if(imBean == null){
                    return;
                }
                // Only the 1003 tip row, which insertGroupHistroyMessageList places at the bottom
                // on refresh, opens the web dialog with the activity's joinText.
                if(imBean.getItemType() == 1003){
                    showWebviewDialog(3,kidsPartyChatRoomBean.joinText,false);
                }
            }
        });
        // Returns true in every branch, so the long press is always consumed and no ordinary click
        // follows it through the adapter.
        kidsPartyImMsgAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.e("zhy","点击事件222222222222222222");
                PlayDetailIMBean imBean = (PlayDetailIMBean) adapter.getItem(position);
                // Only text messages from other users open the reply box.
                if (imBean.getItemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && !UserIdConverUtil.getOriginUserId(imBean.v2TIMMessage.getSender()).equals(CacheHelp.instance().getUserId())) {
                    // Starts a fresh @-map holding only this sender, so a reply never carries
                    // mentions from an earlier draft.
                    atUserInfoMap = new HashMap<>();
                    List<V2TIMMessage> listTest = new ArrayList<>();
                    listTest.add(imBean.v2TIMMessage);
                    boolean memberInActivity = isMemberInActivity(listTest);
                    if (!memberInActivity) {//如果不在正在参与的活动中 return
                        return true;
                    }
                    atUserInfoMap.put(imBean.v2TIMMessage.getSender(), imBean.v2TIMMessage.getNickName());//@用户
                    draftMsg = "";
                    isLongClcik = true;
                    showSendMsgDialog();
                }
                return true;
            }
        });
    }

    private boolean isLongClcik;

    //查看发消息的人是否在参加中
    private boolean isMemberInActivity(List<V2TIMMessage> list) {
        // Without a loaded detail there is no member list, so the check fails without showing a
        // toast.
        if (kidsPartyChatRoomBean == null) {
            return false;
        }
        StringBuilder messageUserIDS = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            messageUserIDS.append(list.get(i).getSender());
        }
        // Concatenates the sender ids and counts list members whose vipId occurs in that string.
        // With senders "u1" and "u2" the string is "u1u2", and a member with vipId "u2" counts, so
        // the result is true.
        long count = kidsPartyChatRoomBean.childActVipList == null ? 0 : kidsPartyChatRoomBean.childActVipList.stream().filter(vo -> messageUserIDS.toString().contains(vo.vipId)).count();
        if (count <= 0) {
            CustomToast.showToast(this, "该用户不存在");
            return false;
        }
        return true;

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Maps IM sender id to nickname for the users mentioned in the next message. It is read by the
     * send popup and by sendIMMsg, and emptied by resetSendData.
     */
    private HashMap<String, String> atUserInfoMap = new HashMap<>();

    /**
     * Zeroes every item animation so that inserts and rebinds draw at once; the cast assumes the
     * default SimpleItemAnimator subclass is still in place.
     */
    private void clearlRecycleViewAnimator(RecyclerView recycleViewPlay) {
        recycleViewPlay.getItemAnimator().setAddDuration(0);
        recycleViewPlay.getItemAnimator().setChangeDuration(0);
        recycleViewPlay.getItemAnimator().setMoveDuration(0);
        recycleViewPlay.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recycleViewPlay.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Four-column grid of intro pictures with 4dp dividers.
     */
    private void initIntroduceRecycleView() {
        clearlRecycleViewAnimator(recycleViewIntroduce);
        recycleViewIntroduce.setLayoutManager(new GridLayoutManager(this, 4));
        recycleViewIntroduce.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(4), SizeUtils.dp2px(4)));
        kidsPartyIntroduceAdapter = new KidsPartyIntroduceAdapter();
        recycleViewIntroduce.setAdapter(kidsPartyIntroduceAdapter);
        kidsPartyIntroduceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Picture preview needs a login; logged-out users go to login instead.
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(KidsPartyChatRoomActivity.this);
                    return;
                }
                // The grid position is reused as the preview index, which holds because the
                // preview list is built from the same contentUrls in the same order, mapped to
                // watermarked URLs.
                List<String> list = kidsPartyChatRoomBean.contentUrls.stream().flatMap(e -> Stream.of(UrlUtil.getConverWaterImageUrl(e))).collect(Collectors.toList());
                previewImagesList(position, list);
            }
        });

    }

    private KidsPartyMemberAdapter playMemberAdapter;

    /**
     * Sets up the vertical member list; a row tap opens that member's profile by vipId.
     */
    private void initMemberRecycleView() {
        clearlRecycleViewAnimator(recycleViewMember);
        recycleViewMember.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        playMemberAdapter = new KidsPartyMemberAdapter();
        recycleViewMember.setAdapter(playMemberAdapter);
        playMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ChildActDetailVipVO vo = (ChildActDetailVipVO) adapter.getItem(position);
                PinPlayPersonInfoDialog.newInstance(vo.vipId, false,true).show(getSupportFragmentManager());
            }
        });
        // Records only whether the user has dragged the chat list, which insertNewMsg uses to
        // decide whether to auto-scroll.
        recycleViewMsg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isUp;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once the user drags, handleScorll stays true until this user sends a message, so
                // incoming messages no longer pull the list away from what is being read.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    handleScorll = true;
                }
            }
        });
    }

    /**
     * When true, new incoming messages are added without scrolling. Own sends reset it to false.
     */
    private boolean handleScorll;


    @Override
    public void onRemoteDataCallBack(int code, Object data) {
    }

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {

    }

    Context getContext() {
        return this;
    }

    /**
     * The IM listener is registered before the presenters and the first detail request, so no
     * group event is missed once the bean arrives. refreshPlayDetail must come last, because it
     * uses kidsPartyPresenter.
     */
    @Override
    protected void initData() {
        super.initData();
        selectPictureControl = new SelectPictureControl();
        // Created before the first detail load, because showFloatLive does nothing while
        // floatLiveUtils is null.
        floatLiveUtils = new KidsPartyFloatLiveUtils(this, ivLive);
        addIMListener();
        playPresenter = new PlayPresenter(this, mLifecycle, this);
        kidsPartyPresenter = new KidsPartyPresenter(this, mLifecycle, this);
        personMainPagePresent = new PersonMainPagePresent(this, mLifecycle, this);
        upLoadFilePresenter = new UpLoadFilePresenter(this, mLifecycle, this);
        refreshPlayDetail();
    }


    /**
     * Owns the IM listener registration, history paging and message sending for this screen.
     */
    private ChatRoomHelper chatRoomHelper;
    /**
     * Single sink for every IM callback. Each handler works only on kidsPartyChatRoomBean and the
     * adapter fields of this activity.
     */
    DefaultChatRoomImListener defaultChatRoomImListener = new DefaultChatRoomImListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            // Drops messages that arrive before the adapter exists.
            if (kidsPartyImMsgAdapter == null || msg == null) {  //群聊消息
                return;
            }
            // Messages from other groups, or any message before the first detail load, are
            // ignored.
            if (kidsPartyChatRoomBean == null || !kidsPartyChatRoomBean.groupId.equals(msg.getGroupID())) {
                return;
            }
            // Only text and image elements are shown; any other element type is skipped here, just
            // as in history loading.
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT || msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                try {
                    insertNewMsg(msg, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Group notifications arrive as JSON bytes. Each type either reloads the whole detail or
        // patches one field of the bean and redraws the matching icon. Any parse or field error is
        // caught and logged for the whole switch.
        @Override
        public void onReceiveRESTCustomData(String groupID, byte[] customData) {
            super.onReceiveRESTCustomData(groupID, customData);
            if (TextUtils.isEmpty(groupID)) {
                return;
            }
            if (kidsPartyChatRoomBean == null || !kidsPartyChatRoomBean.groupId.equals(groupID)) {
                return;
            }
            // The bytes are decoded with the platform default charset.
            String jsonData = new String(customData);
            if (TextUtils.isEmpty(jsonData)) {
                return;
            }
            try {
                // The type is read from the JSON. The payload in notifyContent is cast to String
                // for the types that parse it with JSONObject.
                LiveSystemMsgBean liveSystemMsgBean = new GsonBuilder().setPrettyPrinting().create().fromJson(jsonData, LiveSystemMsgBean.class);
                String notifyContent = (String) liveSystemMsgBean.notifyContent;
                switch (liveSystemMsgBean.getType()) {
                    // Full detail reload; this also calls imLoad again, which rejoins the group
                    // but skips history because imIsLoad is already set.
                    case 601:
                        refreshPlayDetail();
                        break;
                    // Clears the lottery id first, so that endLottery sees no active lottery in
                    // the bean.
                    case 602:
                        kidsPartyChatRoomBean.lotteryActId = null;
                        endLottery(kidsPartyChatRoomBean);
                        break;
                    case 603:
                        // Result handling. Organisers always get the type 3 result popup. Others
                        // see it only if they joined or won, and their own entry decides the win.
                        boolean isWin = false;
                        List<KidsPartyImWinMsg> lotteryInfo = (List<KidsPartyImWinMsg>) liveSystemMsgBean.getNotifyContent(new TypeToken<ArrayList<KidsPartyImWinMsg>>() {
                        }.getType());

                        // The lottery id is captured before it is cleared below, so the popup
                        // still receives it.
                        String vipIdStr = kidsPartyChatRoomBean.vipId;
                        String lotteryId = kidsPartyChatRoomBean.lotteryActId;
                        if (!CollectionUtil.isEmptyOrNull(lotteryInfo)) {
                            if(kidsPartyChatRoomBean.isOrganization()){//如果是组织者
                                KidsPartyLotteryResultPopup.show(getContext(),3,  false, vipIdStr, lotteryId,null,null);
                            } else{
                                // isJoin is read before remove, so the join record is cleared
                                // whether or not the popup is shown.
                                boolean isJoin = KidsPartyLotteryJoinUtils.isJoin(kidsPartyChatRoomBean.actId, kidsPartyChatRoomBean.lotteryActId);
                                KidsPartyLotteryJoinUtils.remove(kidsPartyChatRoomBean.actId, kidsPartyChatRoomBean.lotteryActId);
                                // Stops at this user's entry; a joinStatus of 2 means a win.
                                // Without an entry, isWin stays false.
                                for (KidsPartyImWinMsg winMsg : lotteryInfo) {
                                    if (TextUtils.equals(winMsg.getVipId(), CacheHelp.instance().getUserId())) {
                                        isWin = winMsg.getJoinStatus() == 2;
                                        break;
                                    }
                                }
                                // The prize name and picture always come from the first entry,
                                // whether or not it belongs to this user.
                                if(isJoin || isWin){
                                    KidsPartyLotteryResultPopup.show(getContext(), 0, isWin, vipIdStr, lotteryId,lotteryInfo.get(0).getPrizeName(),lotteryInfo.get(0).getPrizePic());
                                }
                            }
                        }
                        // Runs even when the result list is empty, so a notification without
                        // winners still ends the lottery in the bean.
                        kidsPartyChatRoomBean.lotteryActId = null;
                        endLottery(kidsPartyChatRoomBean);
                        break;
                    // Stores the anchor id and pull URL first. Status 1 tries to show the floating
                    // player; status 3 clears both fields and ends it. Other statuses keep the new
                    // values without changing the player.
                    case 609:
                        KidsPartyImLiveMsg imLiveMsg = liveSystemMsgBean.getNotifyContent(KidsPartyImLiveMsg.class);
                        kidsPartyChatRoomBean.liveAnchorId = imLiveMsg.getLiveAnchorId();
                        kidsPartyChatRoomBean.pullUrl = imLiveMsg.getPullUrl();
                        if (imLiveMsg.getLiveStatus() == 1) {
                            showFloatLive();
                        } else if (imLiveMsg.getLiveStatus() == 3) {
                            kidsPartyChatRoomBean.liveAnchorId = null;
                            kidsPartyChatRoomBean.pullUrl = null;
                            if(floatLiveUtils != null) {
                                floatLiveUtils.end();
                            }
                        }
                        break;
                    // Reads chainId from the payload into chainActId; an empty payload leaves the
                    // bean unchanged.
                    case 611: {
                        if (!TextUtils.isEmpty(notifyContent)) {
                            JSONObject jsonObject = new JSONObject(notifyContent);
                            kidsPartyChatRoomBean.chainActId = jsonObject.getString("chainId");
                            setSolitaire(kidsPartyChatRoomBean);
                        }
                    }
                    break;
                    // An empty chainActId makes the tool menu offer creation again in onClick.
                    case 612:
                        kidsPartyChatRoomBean.chainActId = "";
                        setSolitaire(kidsPartyChatRoomBean);
                        break;
                    // Reads voteId from the payload into voteActId; an empty payload leaves the
                    // bean unchanged.
                    case 604: {
                        if (!TextUtils.isEmpty(notifyContent)) {
                            JSONObject jsonObject = new JSONObject(notifyContent);
                            kidsPartyChatRoomBean.voteActId = jsonObject.getString("voteId");
                            setVote(kidsPartyChatRoomBean);
                        }
                    }
                    break;
                    // An empty voteActId makes the tool menu offer vote creation again.
                    case 605: {
                        kidsPartyChatRoomBean.voteActId = "";
                        setVote(kidsPartyChatRoomBean);
                    }
                    break;
                    default:
                        // Type 610 finishes the screen with a toast. Types 606, 607 and 608 reload
                        // the detail, and any other type is ignored.
                        if (liveSystemMsgBean.getType() == 610) {
                            CustomToast.showToast(KidsPartyChatRoomActivity.this, "活动结束啦，群聊已自动解散");
                            finish();
                            return;
                        } else if(liveSystemMsgBean.getType() == 608 || liveSystemMsgBean.getType() == 606 || liveSystemMsgBean.getType() == 607){
                            refreshPlayDetail();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each page of history, from the first load or from load-more, is converted and handed to
        // the adapter.
        @Override
        public void getGroupHistoryMessageList_onSuccess(List<V2TIMMessage> v2TIMMessages) {
            super.getGroupHistoryMessageList_onSuccess(v2TIMMessages);
            insertGroupHistroyMessageList(v2TIMMessages);
        }

        @Override
        public void getGroupHistoryMessageList_onError(int code, String desc) {
            super.getGroupHistoryMessageList_onError(code, desc);
            // Codes 10010 and 10015 finish the screen with the same toast used for a dissolved
            // group; other errors are ignored.
            if (code == 10015 || code == 10010) {
                CustomToast.showToast(KidsPartyChatRoomActivity.this, "活动结束啦，群聊已自动解散");
                finish();
            }
        }

        @Override
        public void sendMessage_onSuccess(V2TIMMessage v2TIMMessage) {
            super.sendMessage_onSuccess(v2TIMMessage);
            if (v2TIMMessage == null) {
                return;
            }
            // A sent message is inserted locally as self-sent, so the list scrolls to it even
            // after the user has dragged.
            insertNewMsg(v2TIMMessage, true);
            tvSendMsg.setText("一起来聊聊吧");
            draftMsg = "";
        }

        @Override
        public void sendMessage_onError(int code, String desc) {
            super.sendMessage_onError(code, desc);
            if (code == 10015 || code == 10010) {
                CustomToast.showToast(KidsPartyChatRoomActivity.this, "活动结束啦，群聊已自动解散");
                finish();
                return;
            }
            // Other send errors show nothing.
            if (code == 10007) {
                CustomToast.showToast(KidsPartyChatRoomActivity.this, "该用户不存在");
                return;
            }
        }

        @Override
        public void sendImageMessage_onError(int code, String desc) {
            super.sendImageMessage_onError(code, desc);
            // Code 10017 gets its own toast and every other code the generic failure toast. 10010
            // and 10015 also close the screen after that toast. The remaining images in selectList
            // are not sent after a failure.
            if (code == 10017) {
                ToastUtils.showShort("您已被禁言");
            } else {
                ToastUtils.showShort("发送失败");
            }
            if (code == 10015 || code == 10010) {
                CustomToast.showToast(KidsPartyChatRoomActivity.this, "活动结束啦，群聊已自动解散");
                finish();
            }
        }

        @Override
        public void sendImageMessage_onSuccess(V2TIMMessage v2TIMMessage) {
            super.sendImageMessage_onSuccess(v2TIMMessage);
            // Sending the next queued image only after this one succeeds keeps multi-image sends
            // in selection order.
            insertNewMsg(v2TIMMessage, true);
            sendImageList();
        }
    };

    /**
     * Registers both the group listener and the advanced message listener, all routed to
     * defaultChatRoomImListener.
     */
    private void addIMListener() {  //注册消息监听
        chatRoomHelper = new ChatRoomHelper(this);
        chatRoomHelper.setDefaultChatRoomImListener(defaultChatRoomImListener);
        chatRoomHelper.addGroupListener();
        chatRoomHelper.addV2TIMAdvancedMsgListener();
    }

    /**
     * Set by getIMGroupHistory and read when the page returns, to tell a first load from
     * load-more.
     */
    private boolean refresh;

    /**
     * Turns a history page into list items, keeping only text and image messages, and passes it to
     * the adapter.
     */
    private void insertGroupHistroyMessageList(List<V2TIMMessage> v2TIMMessages) {
        List<PlayDetailIMBean> mSampleDataList = new ArrayList<>();
        for (int i = 0; i < v2TIMMessages.size(); i++) {
            int elemType = v2TIMMessages.get(i).getElemType();
            if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT || elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                PlayDetailIMBean bean = new PlayDetailIMBean(v2TIMMessages.get(i).getElemType(), v2TIMMessages.get(i));
                // Each item gets the activity creator's vipId when the detail is already loaded.
                if (kidsPartyChatRoomBean != null) {
                    bean.createUserVipId = kidsPartyChatRoomBean.vipId;
                }
                mSampleDataList.add(bean);
            }
        }
        // A page counts as the end only when none of its messages is text or image; for example,
        // a page of 30 custom messages yields an empty list and stops load-more. The adapter takes
        // "has more", so !isEnd is passed.
        boolean isEnd = (mSampleDataList.size() <= 0) ? true : v2TIMMessages.isEmpty();
        // On refresh, the 1003 tip row goes first in the page, which places it at the bottom of
        // the screen under newer messages.
        if (refresh) {
            mSampleDataList.add(0, new PlayDetailIMBean(1003, null));
        } else if (!mSampleDataList.isEmpty() && !isEnd && kidsPartyImMsgAdapter.getData().size() > 30) {
            mSampleDataList.add(new PlayDetailIMBean(1002, null));
        }

        // The last argument is always true, and the page size comes from the adapter itself.
        kidsPartyImMsgAdapter.setLoadMoreData2(mSampleDataList, !isEnd, kidsPartyImMsgAdapter.getPageSize(), true);
    }


    /**
     * Inserts one live message at index 0, the bottom row, and decides whether to scroll there.
     */
    private void insertNewMsg(V2TIMMessage v2TIMMessage, boolean isSendSelf) {
        PlayDetailIMBean bean = new PlayDetailIMBean(v2TIMMessage.getElemType(), v2TIMMessage);
        if (kidsPartyChatRoomBean != null) {
            bean.createUserVipId = kidsPartyChatRoomBean.vipId;
        }
        // The item is added to the backing list directly, with notifyItemInserted(0) telling the
        // recycler, so the existing items are not rebound.
        kidsPartyImMsgAdapter.getData().add(0, bean);
        kidsPartyImMsgAdapter.notifyItemInserted(0);
        // A self-sent message clears the drag flag, so this and later messages scroll until the
        // user drags again.
        if (isSendSelf) {
            handleScorll = false;
        }
        if (!handleScorll) {
            manager.setTime(5);
            recycleViewMsg.smoothScrollToPosition(0);
        }
    }

    /**
     * Latest activity detail, replaced on every refresh and patched in place by the group
     * notifications. Most handlers read it, and it is null until the first load returns.
     */
    KidsPartyChatRoomBean kidsPartyChatRoomBean;

    /**
     * Asks the presenter for the room detail. Code 47 closes the screen, a null result is ignored,
     * and anything else redraws the header.
     */
    private void refreshPlayDetail() {
        kidsPartyPresenter.childActRoom(actId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object data) {
                if (code == 47) {
                    CustomToast.showToast(KidsPartyChatRoomActivity.this, "活动结束啦，群聊已自动解散");
                    finish();
                    return;
                }
                if (data == null) {
                    return;
                }
                // This local shadows the field; updateDetailView is what stores it in the field.
                KidsPartyChatRoomBean kidsPartyChatRoomBean = (KidsPartyChatRoomBean) data;
                updateDetailView(kidsPartyChatRoomBean);
            }
        });
    }

    /**
     * Unsent text kept from a dismissed send popup and passed back in when the popup reopens.
     */
    private String draftMsg;

    /**
     * Replaces the stored bean and redraws everything derived from it, then makes sure the IM
     * group is joined.
     */
    private void updateDetailView(KidsPartyChatRoomBean kidsPartyChatRoomBean) {
        // Stored before anything else, because showFloatLive and later helpers read the field, not
        // the parameter.
        this.kidsPartyChatRoomBean = kidsPartyChatRoomBean;//刷新数据
        setActIcon(kidsPartyChatRoomBean);//刷新角标
        showFloatLive();
        setText(R.id.tvThemeName, kidsPartyChatRoomBean.title);
        setText(R.id.tvTags, kidsPartyChatRoomBean.getTags());
        // actStatus 5 hides the share button; every other status shows it.
        if (kidsPartyChatRoomBean.actStatus == 5) {
            setVisibility(R.id.ivPlayShare, View.GONE);
        } else {
            setVisibility(R.id.ivPlayShare, View.VISIBLE);
        }
        tvSendMsg.setHint("一起来聊聊吧");
        tvSendMsg.setEnabled(true);
        // Statuses 0 and 1 show the application time; all other statuses show the activity time.
        if (kidsPartyChatRoomBean.actStatus == 0 || kidsPartyChatRoomBean.actStatus == 1) {
            setText(R.id.tvTimeTip, "报名时间");
            setText(R.id.tvTime, kidsPartyChatRoomBean.getApplyTime());
        } else {
            setText(R.id.tvTimeTip, "活动时间");
            setText(R.id.tvTime, kidsPartyChatRoomBean.getActTime());
        }

        if (kidsPartyChatRoomBean.userType == 1) {//只有组织者能看到 玩法工具
            setVisibility(R.id.ivInteraAtiveTools, View.VISIBLE);
        } else {
            setVisibility(R.id.ivInteraAtiveTools, View.GONE);
        }

        setImageResource(R.id.ivActStatus, kidsPartyChatRoomBean.getActStatusImageRes());
        String actContent = kidsPartyChatRoomBean.getActContent();
        if (TextUtils.isEmpty(actContent)) {
            setVisibility(R.id.tvIntroduce, View.GONE);
        } else {
            setText(R.id.tvIntroduce, actContent);
            setVisibility(R.id.tvIntroduce, View.VISIBLE);
            // Collapses the intro text through MulTextViewUtil with the arguments 2 and 4 once it
            // has been laid out.
            new MulTextViewUtil().setOnGlobalKidsPartLayout(tvIntroduce, 2, 4);
        }
        List<String> contentUrls = kidsPartyChatRoomBean.contentUrls;
        if (contentUrls == null || contentUrls.isEmpty()) {
            setVisibility(R.id.recycleViewIntroduce, View.GONE);
        } else {
            setVisibility(R.id.recycleViewIntroduce, View.VISIBLE);
            kidsPartyIntroduceAdapter.setNewInstance(contentUrls);
            // The grid shows four pictures and the badge counts the rest: with 7 URLs it reads
            // "3+", and with 4 or fewer it is hidden.
            if (contentUrls.size() > 4) {
                tvMorePicNum.setText(contentUrls.size() - 4 + "+");
                tvMorePicNum.setVisibility(View.VISIBLE);
            } else {
                tvMorePicNum.setVisibility(View.GONE);
            }
        }
        // The avatar strip, the member list and the IM join run in this order on every refresh.
        addChildActVipListView(kidsPartyChatRoomBean);//头像流
        addChildActVipRecycleView(kidsPartyChatRoomBean);//参与人员表
        imLoad(kidsPartyChatRoomBean);//im
        // The gift button appears only when the member list holds at least two entries.
        setVisibility(R.id.ivSendGift, kidsPartyChatRoomBean.childActVipList != null && kidsPartyChatRoomBean.childActVipList.size() >= 2 ? View.VISIBLE : View.GONE);
    }


    /**
     * Drives the floating live view inside ivLive; it is created in initData.
     */
    private KidsPartyFloatLiveUtils floatLiveUtils;

    /**
     * Shows the floating live player only for userType 2 with both an anchor id and a pull URL; in
     * every other case it ends the player.
     */
    private void showFloatLive() {
        if (floatLiveUtils != null && kidsPartyChatRoomBean != null && kidsPartyChatRoomBean.userType == 2 && !TextUtils.isEmpty(kidsPartyChatRoomBean.liveAnchorId) && !TextUtils.isEmpty(kidsPartyChatRoomBean.pullUrl)) {
            // Already visible means already playing, so it does not restart the stream.
            if (ivLive.getVisibility() == View.VISIBLE) {
                return;
            }
            floatLiveUtils.show(kidsPartyChatRoomBean.liveAnchorId, kidsPartyChatRoomBean.pullUrl, ScreenUtils.dp2px(getContext(), 80));
        } else {
            if (floatLiveUtils != null) {
                floatLiveUtils.end();
            }
        }
    }

    /**
     * Fills the expandable member list for non-organisers. Organisers, and rooms with no members,
     * get both views hidden.
     */
    private void addChildActVipRecycleView(KidsPartyChatRoomBean kidsPartyChatRoomBean) {
        if (kidsPartyChatRoomBean.userType == 1) {//组织者不显示
            setVisibility(R.id.tvMemberNum, View.GONE);
            setVisibility(R.id.recycleViewMember, View.GONE);
            return;
        }
        List<ChildActDetailVipVO> childActVipList = kidsPartyChatRoomBean.childActVipList;
        if (childActVipList == null || childActVipList.isEmpty()) {
            setVisibility(R.id.tvMemberNum, View.GONE);
            setVisibility(R.id.recycleViewMember, View.GONE);
            return;
        }
        // Both views are hidden first and then shown again by expandPlayMemberList(true), so a
        // refresh always ends with the list expanded.
        setVisibility(R.id.tvMemberNum, View.GONE);
        setVisibility(R.id.recycleViewMember, View.GONE);
        playMemberAdapter.setNewInstance(childActVipList);
        // The count line shows applySuccessNum, not the size of the member list.
        tvMemberNum.setText(String.format("%s人参与", kidsPartyChatRoomBean.statisticsVO.applySuccessNum));
        expandPlayMemberList(true);
    }

    /**
     * Rebuilds the overlapping avatar strip from scratch. Organisers see icons for application,
     * sign-in or sign-out depending on actStatus, and others see icons of participating members.
     */
    private void addChildActVipListView(KidsPartyChatRoomBean kidsPartyChatRoomBean) {
        setVisibility(R.id.tvEmptyNum, View.GONE);
        flAvater.removeAllViewsInLayout();
        flAvater.removeAllViews();
        if (kidsPartyChatRoomBean.userType == 1) {
            ChildActVipStatisticsVO statisticsVO = kidsPartyChatRoomBean.statisticsVO;
            List<String> strings = new ArrayList<>();
            String emptyHit;
            if (kidsPartyChatRoomBean.actStatus <= 2) {//报名中 + 报名成功
                setText(R.id.tvJoinNum, String.format("参与情况（%s/%s）", statisticsVO.applySuccessNum, statisticsVO.applyNumLimit));
                strings = statisticsVO.applySuccessIcons;
                emptyHit = "暂无人参与";
            } else if (kidsPartyChatRoomBean.actStatus == 3) {//活动中
                setText(R.id.tvJoinNum, String.format("签到情况（%s/%s）", statisticsVO.signInNum, statisticsVO.applySuccessNum));
                strings = statisticsVO.signInIcons;
                emptyHit = "暂无人签到";
            } else {
                setText(R.id.tvJoinNum, String.format("签退情况（%s/%s）", statisticsVO.signOutNum, statisticsVO.applySuccessNum));
                strings = statisticsVO.signOutIcons;
                emptyHit = "暂无人签退";
            }
            // For organisers the count line is disabled and loses its drawables, so it no longer
            // acts as an expander.
            tvJoinNum.setEnabled(false);
            tvJoinNum.setCompoundDrawables(null, null, null, null);
            // No icons swaps the strip for the empty-state text that matches the current phase.
            if (strings == null || strings.isEmpty()) {
                flAvater.setVisibility(View.GONE);
                setVisibility(R.id.tvEmptyNum, View.VISIBLE);
                setText(R.id.tvEmptyNum, emptyHit);
                return;
            }
            flAvater.setVisibility(View.VISIBLE);
            List<String> finalStrings = strings;
            // The icon list is reversed and cut to at most six before drawing.
            Collections.reverse(finalStrings);
            if (finalStrings.size() > 6) {
                finalStrings = finalStrings.subList(0, 6);
            }
            for (int i = 0; i < finalStrings.size(); i++) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(SizeUtils.dp2px(16), SizeUtils.dp2px(16));
                View inflate = LayoutInflater.from(KidsPartyChatRoomActivity.this).inflate(R.layout.layout_avater_preview_view_kids_party, null);
                // Each avatar is 16dp wide, and their left edges step by 10dp from right to left.
                // With 6 icons the first sits at 50dp and the last at 0dp, overlapping by 6dp, and
                // later-added views draw on top.
                layoutParams.leftMargin = (finalStrings.size() - i - 1) * SizeUtils.dp2px(10);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                inflate.setLayoutParams(layoutParams);
                GlideUtil.loadCircle(this, (RImageView) inflate.findViewById(R.id.iv_head_small), UrlUtil.getConverImageUrl(finalStrings.get(i)));
                flAvater.addView(inflate);
            }
        } else {//CHILD 显示参与的人
            setText(R.id.tvJoinNum, String.format("%s人已参与", kidsPartyChatRoomBean.statisticsVO.applySuccessNum));
            List<ChildActDetailVipVO> childActVipList = kidsPartyChatRoomBean.childActVipList;
            if (childActVipList == null || childActVipList.isEmpty()) {
                flAvater.setVisibility(View.GONE);
                return;
            }
            flAvater.setVisibility(View.VISIBLE);
            // Entries whose id is "0" are left out of the avatar strip.
            List<ChildActDetailVipVO> list = childActVipList.stream().filter(vo -> !"0".equals(vo.id)).collect(Collectors.toList());
            Collections.reverse(list);
            if (list.size() > 6) {
                list = list.subList(0, 6);
            }
            for (int i = 0; i < list.size(); i++) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(SizeUtils.dp2px(16), SizeUtils.dp2px(16));
                View inflate = LayoutInflater.from(KidsPartyChatRoomActivity.this).inflate(R.layout.layout_avater_preview_view_kids_party, null);
                layoutParams.leftMargin = (list.size() - i - 1) * SizeUtils.dp2px(10);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                inflate.setLayoutParams(layoutParams);
                GlideUtil.loadCircle(this, (RImageView) inflate.findViewById(R.id.iv_head_small), UrlUtil.getConverImageUrl(list.get(i).avatar));
                flAvater.addView(inflate);
            }
        }
    }

    /**
     * Called only with true from the join callbacks when actStatus is 5, which hides the more
     * button and keeps sending enabled.
     */
    private void updateActEndView(boolean join) {
        setVisibility(R.id.ivPlayMore, View.GONE);
        if (join) {
            tvSendMsg.setEnabled(true);
            tvSendMsg.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            tvSendMsg.setText("一起来聊聊吧");
            tvSendMsg.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvSendMsg.setEnabled(false);
            tvSendMsg.setGravity(Gravity.CENTER);
            tvSendMsg.setText("无法在已结束的活动中发送消息");
            tvSendMsg.setTextColor(getResources().getColor(R.color.color_4dffffff));
        }
    }

    /**
     * Makes history load only once per screen, even though imLoad runs on every detail refresh.
     */
    private boolean imIsLoad = false;

    /**
     * Joins the IM group on every refresh when a groupId exists and the user is logged in, then
     * loads the first history page the first time only.
     */
    private void imLoad(KidsPartyChatRoomBean kidsPartyChatRoomBean) {
        if (!TextUtils.isEmpty(kidsPartyChatRoomBean.groupId) && CacheHelp.instance().isLogin()) {//参与群聊
            playPresenter.joinGroup(true, kidsPartyChatRoomBean.groupId, kidsPartyChatRoomBean.title, new IPlayListener.IJoinGroup() {//加入群聊成功
                @Override
                public void onSuccess() {
                    // On a successful join, status 5 switches the bottom bar to its ended state
                    // with sending still enabled.
                    boolean actEnd = kidsPartyChatRoomBean.actStatus == 5 ? true : false;
                    if (actEnd) {
                        updateActEndView(true);
                    }
                }

                @Override
                public void onFail(int code, String desc) {
                    if (code == 10015 || code == 10010) {//已解散
                        CustomToast.showToast(KidsPartyChatRoomActivity.this, "活动结束啦，群聊已自动解散");
                        finish();
                        return;
                    }
                    if (code == 10013) {//已加入群
                        // An already-joined group is treated like a successful join: the message
                        // list is made visible.
                        recycleViewMsg.setVisibility(View.VISIBLE);
                        boolean actEnd = kidsPartyChatRoomBean.actStatus == 5 ? true : false;
                        if (actEnd) {
                            updateActEndView(true);
                        }
                    }
                }
            });
        }
        // History loads even for logged-out users or an empty groupId, because this step is not
        // guarded by the join condition.
        if (imIsLoad) {
            return;
        }
        imIsLoad = true;
        getIMGroupHistory(true);
    }

    /**
     * Fetches one page of 30 history messages. A refresh resets the adapter to page 1, and
     * load-more anchors on the oldest item held.
     */
    private void getIMGroupHistory(boolean refresh) {
        this.refresh = refresh;
        V2TIMMessage v2TIMMessage = null;
        if (refresh) {
            kidsPartyImMsgAdapter.setPageNum(1);
        } else {
            // The last item in the data is the oldest one shown, because new messages go in at
            // index 0. Its message is the anchor; an empty list or an item without a message
            // leaves the anchor null.
            List<PlayDetailIMBean> data = kidsPartyImMsgAdapter.getData();
            if (!data.isEmpty()) {
                PlayDetailIMBean playDetailIMBean = data.get(data.size() - 1);
                v2TIMMessage = playDetailIMBean.v2TIMMessage;
            }
        }
        chatRoomHelper.getGroupHistoryMessageList(kidsPartyChatRoomBean.groupId, 30, v2TIMMessage);
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    /**
     * The login check comes before the null-bean check, so a logged-out tap always leads to login,
     * even before the detail has loaded.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(this);
            return;
        }
        if (kidsPartyChatRoomBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.clPlayIntroduce:
                ChatRoomActDetailPopup.newInstance(kidsPartyChatRoomBean).show(getSupportFragmentManager());
                break;
            case R.id.flAvater:
            case R.id.tvEmptyNum:
                if (kidsPartyChatRoomBean.userType == 1) {//组织者
                    NameListManagerActivity.toActivity(this, Long.parseLong(kidsPartyChatRoomBean.actId));
                }
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivInteraAtiveTools:
                // The tool popup is kept in toolPop so the creation popups can dismiss it once
                // they report a result.
                toolPop = KidActivityToolPop.create(this, new PopCallback<Integer>() {
                    @Override
                    public void callback(Integer type) {
                        switch (type) {
                            case 1:
                                // With no active vote, the menu goes straight to creation;
                                // otherwise it shows the record popup first, which can then open
                                // creation.
                                if (TextUtils.isEmpty(kidsPartyChatRoomBean.voteActId)) {
                                    KidsPartyVoteCreatePopup.show(getContext(), kidsPartyChatRoomBean, result -> {
                                        if (toolPop != null) {
                                            toolPop.dismiss();
                                        }
                                    });
                                } else {
                                    KidsPartyVoteRecordPopup.show(getContext(), kidsPartyChatRoomBean.actId, result -> {
                                        KidsPartyVoteCreatePopup.show(getContext(), kidsPartyChatRoomBean, result1 -> {
                                            if (toolPop != null) {
                                                toolPop.dismiss();
                                            }
                                        });
                                    });
                                }
                                break;
                            case 2:
                                // chainActId decides between creating a new chain and showing its
                                // history.
                                if (TextUtils.isEmpty(kidsPartyChatRoomBean.chainActId)) {
                                    KidSolitaireCreatePop.show(getContext(), kidsPartyChatRoomBean.actId);
                                } else {
                                    KidSolitaireHistoryPop.show(getContext(), kidsPartyChatRoomBean.actId);
                                }
                                break;
                            case 3:
                                // With no lottery id, creation opens; otherwise the finish popup
                                // opens with the countdown in seconds.
                                if (TextUtils.isEmpty(kidsPartyChatRoomBean.lotteryActId)) {
                                    KidsPartyLotteryCreatePopup.show(getContext(), kidsPartyChatRoomBean.actId, result -> {
                                        if (toolPop != null) {
                                            toolPop.dismiss();
                                        }
                                    });
                                } else {
                                    // The countdown string is parsed as an int; a null or
                                    // non-numeric value leaves the time at 0.
                                    long time = 0;
                                    try {
                                        time = Integer.parseInt(kidsPartyChatRoomBean.lotteryActCountdown);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    KidsPartyLotteryFinishPopup.show(getContext(), kidsPartyChatRoomBean.actId, kidsPartyChatRoomBean.lotteryActId, time);
                                }
                                break;
                            case 4:
                                CreateJumpUtils.startLive(getContext(), true);
                                break;
                        }
                    }
                });
                toolPop.show();
                break;
            case R.id.tvJoinNum:
                expandPlayMemberList(true);
                break;
            case R.id.tvMemberNum:
                expandPlayMemberList(false);
                break;
            case R.id.ivPhoto://发送图片
                selectImages();
                break;
            case R.id.tvSendMsg:
                showSendMsgDialog();
                break;
            case R.id.ivPlayMore:
                showMoreActionView();//更多功能
                break;
            case R.id.ivPlayShare:
                KidsPartyShareEty kidsPartyShareEty = KidsPartyShareEty.createChatRoomEty(kidsPartyChatRoomBean.actId, 2, kidsPartyChatRoomBean.userType);
                KidsPartySharePopup.show(this, kidsPartyShareEty);
                break;
            case R.id.iv_live:
                // Does nothing until a live notification or a detail load has supplied an anchor
                // id.
                if (kidsPartyChatRoomBean == null || TextUtils.isEmpty(kidsPartyChatRoomBean.liveAnchorId)) {
                    return;
                }
                LiveHomeActivity.start(this, kidsPartyChatRoomBean.liveAnchorId);
                break;
            case R.id.ivSendGift:
                KidsPartyGiveGiftDialog.newInstance(kidsPartyChatRoomBean).show(getSupportFragmentManager());
                break;
        }
    }

    /**
     * true shows the member list with its count and hides the join line and avatars; false does
     * the reverse. tvJoinNum expands and tvMemberNum collapses.
     */
    private void expandPlayMemberList(boolean expand) {
        if (expand) {
            setVisibility(R.id.recycleViewMember, View.VISIBLE);
            setVisibility(R.id.tvMemberNum, View.VISIBLE);
            setVisibility(R.id.tvJoinNum, View.GONE);
            setVisibility(R.id.flAvater, View.GONE);
        } else {
            setVisibility(R.id.recycleViewMember, View.GONE);
            setVisibility(R.id.tvMemberNum, View.GONE);
            setVisibility(R.id.tvJoinNum, View.VISIBLE);
            setVisibility(R.id.flAvater, View.VISIBLE);
        }
    }

    private ShareDialog shareDialog;
    private KidActivityToolPop toolPop;

    /**
     * Maps the more-menu positions 0 to 7 to share, check-in, album, image save, re-create,
     * complaint, application review and back-office pages.
     */
    private void showMoreActionView() {
        KidsPartyMoreActionPopup.show(this, kidsPartyChatRoomBean, new KidsPartyMoreActionPopup.KidsPartyMoreActionViewListener() {
            @Override
            public void onClickAction(int position) {
                switch (position) {
                    case 0://活动分享
                        KidsPartyShareEty kidsPartyShareEty = KidsPartyShareEty.createChatRoomEty(kidsPartyChatRoomBean.actId, 2, kidsPartyChatRoomBean.userType);
                        KidsPartySharePopup.show(KidsPartyChatRoomActivity.this, kidsPartyShareEty);
                        break;
                    case 1://签到
                        // For userType 2, statuses 1 and 2 block check-in with a notice, and
                        // status 5 shows a notice whose button closes the screen.
                        if (kidsPartyChatRoomBean.userType == 2) {
                            if (kidsPartyChatRoomBean.actStatus == 1 || kidsPartyChatRoomBean.actStatus == 2) {
                                showCommonDialog("温馨提示", "当前时间不可签到", "我知道了",
                                        new StatusBarAct.ICommonCenterListener() {
                                            @Override
                                            public void onCenterClick() {

                                            }
                                        });
                                return;
                            } else if (kidsPartyChatRoomBean.actStatus == 5) {
                                showCommonDialog("温馨提示", "该活动已取消，看看其他活动吧", "我知道了",
                                        new StatusBarAct.ICommonCenterListener() {
                                            @Override
                                            public void onCenterClick() {
                                                finish();
                                            }
                                        });
                                return;
                            }
                        }
                        if (kidsPartyChatRoomBean.isOrganization()) {//组织者 点击的是 点击签到
                            KidCheckActivity.toActivity(KidsPartyChatRoomActivity.this.getContext(), Long.parseLong(actId));
                        } else {
                            KidJoinCheckInActivity.toActivity(KidsPartyChatRoomActivity.this.getContext(), kidsPartyChatRoomBean.actId, kidsPartyChatRoomBean.isOrganization());
                        }
                        break;
                    case 2:
                        KidsPartyPhotoPreViewActivity.toActivity(KidsPartyChatRoomActivity.this, 1, kidsPartyChatRoomBean.groupId, kidsPartyChatRoomBean.actId, kidsPartyChatRoomBean.userType);
                        break;
                    case 3:
                        // Counts only the image items loaded so far, so older images not yet paged
                        // in do not count.
                        long count = kidsPartyImMsgAdapter.getData().stream().filter(bean -> bean.getItemType() == 3).count();
                        if (count <= 0) {
                            CustomToast.showToast(KidsPartyChatRoomActivity.this, "暂无可保存的图片，快去发发图片吧~");
                            return;
                        }
                        KidsPartyPhotoPreViewActivity.toActivity(KidsPartyChatRoomActivity.this, 0, kidsPartyChatRoomBean.groupId, kidsPartyChatRoomBean.actId, kidsPartyChatRoomBean.userType);
                        break;
                    case 4:
                        // The re-create page opens once checkVerify calls back, whatever code it
                        // returns.
                        playPresenter.checkVerify(getSupportFragmentManager(), new IPresenterListener() {
                            @Override
                            public void onRemoteDataCallBack(int code, Object data) {
                                CreateJumpUtils.startAct(KidsPartyChatRoomActivity.this, Long.parseLong(kidsPartyChatRoomBean.actId), false);
                            }
                        });
                        break;
                    case 5://投诉
                        ComplaintActivity.toActivity(KidsPartyChatRoomActivity.this, "5", actId);
                        break;
                    case 6://申请审核
                        AuditSignUpListActivity.toActivity(KidsPartyChatRoomActivity.this, kidsPartyChatRoomBean.actId);
                        break;
                    case 7://活动后台
                        NameListManagerActivity.toActivity(KidsPartyChatRoomActivity.this, Long.parseLong(kidsPartyChatRoomBean.actId));
                        break;
                }
            }
        });
    }

    /**
     * The open send popup, kept so sendIMMsg can dismiss it after a send passes detection.
     */
    private BasePopupView inputDialog;

    //显示发送消息弹窗
    protected void showSendMsgDialog() {
        // The popup gets the current draft and @-map. Type 1 sends after detection, type 2 opens
        // image picking, and type 0 saves the draft and @-map as the popup returns them.
        ChatRoomSendMsgPopup popup = new ChatRoomSendMsgPopup(this, kidsPartyChatRoomBean, draftMsg, atUserInfoMap, (type, msg, atUserId) -> {
            if (type == 1) {
                detectIMMsg(msg, atUserInfoMap);
            } else if (type == 2) {
                selectImages();
            } else if (type == 0) {
                atUserInfoMap = atUserId;
                tvSendMsg.setText("一起来聊聊吧");
                draftMsg = msg;
            }
            // Cleared after every popup result, so normal row taps open profiles again after a
            // long-press reply.
            isLongClcik = false;
        });
        // Opened at the bottom without shadow, blur or dragging, with the keyboard opened and the
        // edit text focused. The popup is destroyed on dismiss, so each open builds a new one.
        inputDialog = new XPopup.Builder(this).hasShadowBg(false).hasBlurBg(false).hasStatusBar(true).autoOpenSoftInput(true).autoFocusEditText(true).isCenterHorizontal(true)
                .enableDrag(false).popupPosition(PopupPosition.Bottom).isDestroyOnDismiss(true).offsetX(0).asCustom(popup).show();
    }

    /**
     * Allows up to nine images. The result replaces selectList and starts the one-by-one send
     * chain.
     */
    private void selectImages() {
        if (selectPictureControl != null) {
            selectPictureControl.select(this, 9, true, new OnSelectPictureCallback() {
                @Override
                public void callback(ArrayList<LocalMedia> result) {
                    selectList = result;
                    sendImageList();
                }
            });
        }
    }

    //内容安全检测消息
    private void detectIMMsg(String msg, HashMap<String, String> atUserInfoMap) {
        // Text is sent only when detection succeeds; on failure a toast asks for new input and the
        // draft stays in the popup.
        playPresenter.detectText(msg, true, new IPlayListener.IPlayCommon() {
            @Override
            public void onSuccess() {
                sendIMMsg(msg, atUserInfoMap);
            }

            @Override
            public void onFail() {
                CustomToast.showToast(KidsPartyChatRoomActivity.this, "评论含敏感内容，请重新输入");
            }
        });
    }

    /**
     * Dismisses the share dialog before the base class tears down, then drops the listener and
     * picker references.
     */
    @Override
    protected void onDestroy() {
        releaseAll();
        super.onDestroy();
        defaultChatRoomImListener = null;
        selectPictureControl = null;
    }

    /**
     * shareDialog is not assigned anywhere in this class, so this only acts if it was set
     * elsewhere.
     */
    private void releaseAll() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Loads the next older page, anchored on the oldest item currently held.
     */
    @Override
    public void onLoadMore() {
        getIMGroupHistory(false);
    }

    private SelectPictureControl selectPictureControl;
    /**
     * Queue of picked images. sendImageList takes one from the front, and each successful image
     * send takes the next.
     */
    private ArrayList<LocalMedia> selectList;

    /**
     * Sends only the head of the queue. The next one starts from sendImageMessage_onSuccess, so
     * the queue empties one image per round trip.
     */
    private void sendImageList() {
        //点击发送多张图片 分别
        if (selectList != null && selectList.size() > 0) {
            LocalMedia localMedia = selectList.remove(0);
            if (localMedia != null) {
                // Prefers the compressed file, then the original path, then the real path. With no
                // compressed path but an original path, the original is uploaded.
                String imgPath = localMedia.getCompressPath();
                if (TextUtils.isEmpty(imgPath)) {
                    imgPath = localMedia.getOriginalPath();
                }
                sendImImageMessage(TextUtils.isEmpty(imgPath) ? localMedia.getRealPath() : imgPath);
            }
        }
    }

    /**
     * Dismisses the input popup, then sends plain text with the user's nickname, or an @-message
     * to every sender id in the map.
     */
    private void sendIMMsg(String msg, HashMap<String, String> atUserInfoMap) {
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        // An empty map means a plain group message; otherwise the keys, which are IM sender ids,
        // become the mention list.
        if (atUserInfoMap.size() <= 0) {
            chatRoomHelper.sendGroupMessage(msg, kidsPartyChatRoomBean.groupId, UserInfoHelp.instance().get().getNickname());
        } else {
            List<String> userIdList = new ArrayList<>();
            for (String key : atUserInfoMap.keySet()) {
                userIdList.add(key);
            }
            chatRoomHelper.sendGroupAtMessage(msg, kidsPartyChatRoomBean.groupId, userIdList);
        }
        resetSendData();
    }

    /**
     * Empties the shared @-map and draft after a send, so the next popup opens blank.
     */
    private void resetSendData() {
        if (atUserInfoMap != null) {
            atUserInfoMap.clear();
        }
        draftMsg = "";
    }

    /**
     * Uploads the file, converts the returned path to an image URL, runs image detection on it,
     * and only then sends the IM image with both the local path and the remote URL.
     */
    private void sendImImageMessage(String filePath) {
        LogUtil.e("zhyim", "发送图片开始");
        upLoadFilePresenter.uploadFile(new File(filePath), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object data) {
                // Any non-zero upload code stops here; the rest of the queue is left unsent.
                if (code != 0) {
                    return;
                }
                String url = "";
                url = UrlUtil.getConverImageUrl((String) data);
                String finalUrl = url;
                playPresenter.detectImage(url, new IPlayListener.IPlayCommon() {
                    @Override
                    public void onSuccess() {
                        // Sent to the group stored in the bean; success or failure comes back
                        // through the image send callbacks of defaultChatRoomImListener.
                        chatRoomHelper.sendImageMessage(filePath, kidsPartyChatRoomBean.groupId, finalUrl);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
    }
}
