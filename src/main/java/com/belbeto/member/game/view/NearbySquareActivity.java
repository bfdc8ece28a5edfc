/*
 * Runs a location-based chat square, in which the user joins a county IM group tied to an address,
 * chats in it, sees nearby people and activities, and uses a fate-bell matching feature. On every
 * resume it calls enterCountyGroup for mAddress, stores the result in nearbyCountBean, fills the
 * people, activity and invite views, joins the IM group, loads message history once per group id,
 * and then fetches the member list. Most actions check nearbyCountBean first and do nothing or
 * show a toast until it is set. Text goes through a server check before sending, and picked images
 * are uploaded, checked and sent one by one. Group custom data drives invite updates and match
 * results, and back navigation quits the county group before finishing.
 */
package com.belbeto.member.game.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSONObject;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.CityItem;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.dialog.PinPlayPersonInfoDialog;
import com.belbeto.member.game.adapter.NearbyActAdapter;
import com.belbeto.member.game.adapter.NearbyMoreAdapter;
import com.belbeto.member.game.adapter.NearbySquareImMsgAdapter;
import com.belbeto.member.game.dialog.FateBellsMatchingDialog;
import com.belbeto.member.game.dialog.FateBellsPayTipDialog;
import com.belbeto.member.game.dialog.FateBellsSucceedDialog;
import com.belbeto.member.game.dialog.GameGiveGiftDialog;
import com.belbeto.member.game.module.InviteListBean;
import com.belbeto.member.game.module.MoodBean;
import com.belbeto.member.game.module.NearbyCountBean;
import com.belbeto.member.game.module.NearbyGiftBean;
import com.belbeto.member.game.pop.DateMePop;
import com.belbeto.member.game.pop.DateTApop;
import com.belbeto.member.game.pop.IamHerePop;
import com.belbeto.member.game.pop.SettingMoodPop;
import com.belbeto.member.game.presenter.NearbyPresenter;
import com.belbeto.member.game.widget.NearbyGuideComponent;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.kidsparty.pop.ChatRoomSendMsgPopup;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.kidsparty.presenter.UpLoadFilePresenter;
import com.belbeto.member.kidsparty.utils.ChatRoomHelper;
import com.belbeto.member.kidsparty.utils.DefaultChatRoomImListener;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.PlayDetailIMBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.CreatePinplayDialog;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.selectPicture.OnSelectPictureCallback;
import com.belbeto.member.tool.selectPicture.SelectPictureControl;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.view.RecyclerViewAlpha;
import com.belbeto.member.view.manger.ScrollSpeedLinearLayoutManger;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.JsonUtil;
import com.vallevan.baselib.tools.LogUtil;
import com.vallevan.baselib.tools.SpUtil;

import java.util.stream.Collectors;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import java.util.Arrays;
/**
 * Gets presenter results through onRemoteDataCallBack, which every presenter built in initData
 * shares as its listener, and gets history paging requests through onLoadMore.
 */
public class NearbySquareActivity extends PictureSelectAct implements OnLoadMoreListener, IPresenterListener {
    /**
     * SpUtil key for the one-time guide. Once it is true, showGuideView returns at once.
     */
    private final String NEARBY_SHOWED_GUIDE = "nearby_hasShowedGuide";
    private RTextView tvTime;
    private RecyclerViewAlpha imRecyclerView;
    private RTextView tvSendMsg;
    /**
     * Queue of picked images. sendImageList removes the head each time, so the list shrinks as
     * sends succeed.
     */
    private ArrayList<LocalMedia> selectList;
    private RecyclerView recyclerViewNearbyMore;
    private NearbyMoreAdapter nearbyMoreAdapter;
    private Group groupNearbyMore;
    /**
     * Replaced on every enterCountyGroup success and null until the first one. groupSn and
     * childActVipList are read by sending, gifts, member checks and quitting.
     */
    private NearbyCountBean nearbyCountBean;
    private RecyclerView recyclerViewAct;
    private NearbyActAdapter nearbyActAdapter;
    /**
     * Built with reverseLayout true, so adapter index 0 is drawn at the bottom, where the newest
     * message sits.
     */
    public ScrollSpeedLinearLayoutManger manager;


    private ChatRoomHelper chatRoomHelper;
    private NearbySquareImMsgAdapter nearbySquareImMsgAdapter;
    /**
     * Unsent text from the input popup. It is passed back in when the popup reopens, and it is
     * cleared after a send or a long-press reply.
     */
    private String draftMsg;
    private BasePopupView inputDialog;
    /**
     * Maps an IM sender id to a nickname for @-mentions. A long-press replaces it, the popup's
     * value 0 replaces it with the popup's map, and resetSendData clears it after a send.
     */
    private HashMap<String, String> atUserInfoMap = new HashMap<>();
    private SelectPictureControl selectPictureControl;
    /**
     * Together with imGroupId, keeps imLoad from reloading history for the same group on each
     * resume.
     */
    private boolean imIsLoad = false;
    private PlayPresenter playPresenter;
    private KidsPartyPresenter kidsPartyPresenter;
    NearbyPresenter mNearbyPresenter;
    private RTextView tvMoreNearby;
    private View viewNearbyMemberBg;
    private FrameLayout flContainer;
    private List<KidsPartyChatRoomBean.ChildActDetailVipVO> childActDetailVipVOList;
    /**
     * Never set to true in this class. insertNewMsg auto-scrolls to the newest message while it is
     * false.
     */
    private boolean handleScorll;
    private PersonMainPagePresent personMainPagePresent;
    private FateBellsMatchingDialog matchingDialog;
    private UpLoadFilePresenter upLoadFilePresenter;
    private String imGroupId, oldMatchedVipId;
    private Guide guide;
    /**
     * Records whether the pending history request was a refresh, so insertGroupHistroyMessageList
     * knows which placeholder to add.
     */
    private boolean refresh;
    List<MoodBean> mMoodBeanList = new ArrayList<>();
    /**
     * vipId of the last tapped nearby person. It is read later when onRemoteDataCallBack gets code
     * 123.
     */
    private String itemVipId;
    /**
     * Set while a long-press reply popup is open so the item click handler does not also open a
     * profile dialog. The popup callback clears it.
     */
    private boolean isLongClcik;

    /**
     * Passes actId as an extra under the key "actId" and starts this activity from the given
     * context.
     */
    public static void toActivity(Context context, String actId) {
        Bundle bundle = new Bundle();
        bundle.putString("actId", actId);
        Intent intent = new Intent(context, NearbySquareActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState
    ) {
        Intent mIntent = getIntent();
        Bundle mBundle;
        if (mIntent != null && mIntent.getExtras() != null) {
            mBundle = mIntent.getExtras();
        }
    }

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {

    }

    /**
     * Horizontal strip of nearby people. A tap stores the vipId in itemVipId and asks the
     * presenter to check that person against the current group. This needs nearbyCountBean, which
     * is set before updateDetailView fills this list.
     */
    private void initNearbyMoreRecycleView() {
        recyclerViewNearbyMore = findViewById(R.id.recyclerViewNearbyMore);
        recyclerViewNearbyMore.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        nearbyMoreAdapter = new NearbyMoreAdapter();

        recyclerViewNearbyMore.setAdapter(nearbyMoreAdapter);
        nearbyMoreAdapter.setOnItemClickListener((adapter, view, position) -> {
            KidsPartyChatRoomBean.ChildActDetailVipVO item = (KidsPartyChatRoomBean.ChildActDetailVipVO) adapter.getItem(position);
            itemVipId = item.vipId;
            checkNearbyBean(item.vipId);
        });
    }

    private void initNearbyActRecycleView() {
        recyclerViewAct = findViewById(R.id.recyclerViewAct);
        recyclerViewAct.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        nearbyActAdapter = new NearbyActAdapter();
        nearbyActAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomePlayBean homePlayBean = nearbyActAdapter.getData().get(position);
            // Entries of type "701" are the extra item that updateDetailView appends when the
            // total is above 6, and they open the full list for mAddress. Entries of type "700"
            // open the detail page only when playAct is present.
            if (homePlayBean.type.equals("701")) {
                //查看更多
                MoreNearByActivity.toActivity(getContext(), mAddress);
            } else if (homePlayBean.type.equals("700")) {
                if (homePlayBean.playAct != null) {
                    PinPlayDetailActivity.toActivity(getContext(), homePlayBean.playAct.actId);
                }
            }
        });
        recyclerViewAct.setAdapter(nearbyActAdapter);
    }

    /**
     * Builds a request from the current groupSn and the tapped vipId. It dereferences
     * nearbyCountBean, so it is only reachable after the list has been filled from it.
     */
    private void checkNearbyBean(String vipId) {
        JsonObject objectGroup = new JsonObject();
        objectGroup.addProperty("groupSn", nearbyCountBean.groupSn);
        objectGroup.addProperty("vipId", vipId);
        mNearbyPresenter.checkCountyGroup(objectGroup);
    }

    /**
     * Sets up the chat list: no animations, a reversed layout, a profile dialog on item tap,
     * load-more for older history, and child click and long-press handlers.
     */
    private void initImMsgRecycleView() {
        clearlRecycleViewAnimator(imRecyclerView);
        manager = new ScrollSpeedLinearLayoutManger(this, RecyclerView.VERTICAL, true);
        imRecyclerView.setLayoutManager(manager);
        // A tap on a message opens the sender's profile, converted from the IM id to the origin
        // user id, unless a long-press reply is in progress.
        nearbySquareImMsgAdapter = new NearbySquareImMsgAdapter(bean -> {
            if (isLongClcik) {
                return;
            }
            PinPlayPersonInfoDialog.newInstance(UserIdConverUtil.getOriginUserId(bean.v2TIMMessage.getSender()), false, true).show(getSupportFragmentManager());
        });
        // Scrolling to the end of the loaded items calls onLoadMore, which asks for older history.
        nearbySquareImMsgAdapter.getLMM().setOnLoadMoreListener(this);
        imRecyclerView.setAdapter(nearbySquareImMsgAdapter);

        nearbySquareImMsgAdapter.addChildClickViewIds(R.id.tvTip, R.id.tvSendNickName, R.id.ivImage);
        nearbySquareImMsgAdapter.addChildLongClickViewIds(R.id.tvContent, R.id.tvSendNickName, R.id.rlBg);

        nearbySquareImMsgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PlayDetailIMBean item = (PlayDetailIMBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.ivImage:
                    String currectImgUrl = item.getImageWaterUrl();
                    // Collects the image URLs of all type-3 items in adapter order. For example,
                    // with images [A, B, C] and a tap on B, the index is 1 and the preview opens
                    // at B.
                    List<String> totalImgUrl = nearbySquareImMsgAdapter.getData().stream()
                            .filter(bean -> bean.getItemType() == 3)
                            .flatMap(bean -> Arrays.stream(new String[]{bean.getImageWaterUrl()}))
                            .collect(Collectors.toList());

                    // Takes the first URL equal to the tapped one. If none matches, the preview
                    // starts at index 0.
                    int index = 0;
                    for (int i = 0; i < totalImgUrl.size(); i++) {
                        if (totalImgUrl.get(i).equals(currectImgUrl)) {
                            index = i;
                            break;
                        }
                    }
                    previewImagesList(index, totalImgUrl);
                    break;
                case R.id.tvTip:
                    if (item == null) return;
                    break;
                case R.id.tvSendNickName:
                    // A tap on the sender nickname opens the same profile dialog through the
                    // five-argument factory.
                    PinPlayPersonInfoDialog.newInstance(null, UserIdConverUtil.getOriginUserId(item.v2TIMMessage.getSender()), false, "", true).show(getSupportFragmentManager());
                    break;
            }
        });

        nearbySquareImMsgAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.e("dev", "点击事件222222222222222222");
                PlayDetailIMBean item = (PlayDetailIMBean) adapter.getItem(position);
                // Only type 1 items from other users start an @-reply. A message from the local
                // user is ignored.
                if (item.getItemType() == 1) {
                    if (UserIdConverUtil.getOriginUserId(item.v2TIMMessage.getSender()).equals(CacheHelp.instance().getUserId())) {
                        return true;
                    } else {
                        // A fresh map holds only this sender, so an earlier @-target is dropped.
                        atUserInfoMap = new HashMap<>();
                        List<V2TIMMessage> messages = new ArrayList<>();
                        messages.add(item.v2TIMMessage);
                        if (!isMemberInActivity(messages)) return true;

                        atUserInfoMap.put(item.v2TIMMessage.getSender(), item.v2TIMMessage.getNickName());
                        // Clears the draft and sets the flag before opening the popup, so the
                        // reply starts empty and no profile click fires while it is open.
                        draftMsg = "";
                        isLongClcik = true;
                        showSendMsgDialog();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Returns false with no toast when the member list has not loaded yet. Otherwise it
     * concatenates the sender ids and counts members whose vipId occurs in that string. For
     * example, a sender "u12" matches a member "u12", giving count 1 and true. With no match it
     * shows a "user does not exist" toast and returns false.
     */
    private boolean isMemberInActivity(List<V2TIMMessage> messages) {
        if (nearbyCountBean == null || nearbyCountBean.childActVipList == null) {
            return false;
        }
        StringBuilder vipIds = new StringBuilder();
        for (int i = 0; i < messages.size(); i++) {
            vipIds.append(messages.get(i).getSender());
        }
        long count = nearbyCountBean.childActVipList.stream().filter(vo -> vipIds.toString().contains(vo.vipId)).count();
        if (count <= 0) {
            CustomToast.showToast(this, "该用户不存在");
            return false;
        }
        return true;
    }

    /**
     * Zeroes every animator duration and turns off change animations, so the frequent inserts at
     * index 0 show at once. The cast needs the list's animator to be a SimpleItemAnimator.
     */
    private void clearlRecycleViewAnimator(RecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_square;
    }

    /**
     * Creates the presenters, each with this activity as its listener, and registers the IM
     * listeners before any group is joined. The mood list is requested now, and
     * onRemoteDataCallBack code 111 fills mMoodBeanList for the tvTime popup.
     */
    @Override
    protected void initData() {
        selectPictureControl = new SelectPictureControl();

        addIMListener();
        playPresenter = new PlayPresenter(this, mLifecycle, this);
        kidsPartyPresenter = new KidsPartyPresenter(this, mLifecycle, this);
        personMainPagePresent = new PersonMainPagePresent(this, mLifecycle, this);
        upLoadFilePresenter = new UpLoadFilePresenter(this, mLifecycle, this);
        mNearbyPresenter = new NearbyPresenter(getContext(), getLifecycle(), this);
        mNearbyPresenter.getMoodList();

        // Falls back to a default nearby address when no real address is cached, so
        // refreshPlayDetail always has an address to read.
        mAddress = CacheHelp.instance().getPlayRealAddress();
        if (mAddress == null) {
            mAddress = CacheHelp.instance().createNearbyDefaultAddress();
        }
        // Posted so the guide runs after tvTime has been laid out and its position can be
        // highlighted.
        tvTime.post(() -> {
            showGuideView(tvTime);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enters the county group and refreshes every view on each resume, including the first
        // one.
        refreshPlayDetail();
    }

    /**
     * ChatRoomHelper forwards group, message and send results to defaultChatRoomImListener.
     */
    private void addIMListener() {
        chatRoomHelper = new ChatRoomHelper(this);
        chatRoomHelper.setDefaultChatRoomImListener(defaultChatRoomImListener);
        chatRoomHelper.addGroupListener();//添加群监听器
        chatRoomHelper.addV2TIMAdvancedMsgListener();//添加消息监听器

    }

    private void jumpNearbyPeopleActivity() {
        if (nearbyCountBean == null) return;
        AddressData addressData = mHereAddressData;
        if (addressData == null) {
            addressData = CacheHelp.instance().getPlayRealAddress();
            if (addressData == null) {
                addressData = CacheHelp.instance().createNearbyDefaultAddress();
            }
        }
        NearbyPeopleActivity.toActivity(this, nearbyCountBean.groupSn, addressData.getAddressLat(), addressData.getAddressLng());
    }

    /**
     * Builds a new popup each time. draftMsg and atUserInfoMap are passed in so unsent text and
     * @-targets come back.
     */
    protected void showSendMsgDialog() {
        ChatRoomSendMsgPopup chatRoomSendMsgPopup = new ChatRoomSendMsgPopup(this, nearbyCountBean, draftMsg, atUserInfoMap, (value, msg, data) -> {
            // Value 1 sends the text through the content check, value 2 opens the image picker,
            // and value 0 keeps the popup's text and @-map as the draft. The flag is cleared after
            // any value.
            if (value == 1) {
                detectIMMsg(msg, atUserInfoMap);
            } else if (value == 2) {
                selectImages();
            } else if (value == 0) {
                atUserInfoMap = data;
                tvSendMsg.setText("一起来聊聊吧");
                draftMsg = msg;
            }
            isLongClcik = false;
        });
        // isDestroyOnDismiss is set, so the popup cannot be reused, which is why a new one is
        // built on each call.
        inputDialog = new XPopup.Builder(this)
                .hasShadowBg(false)
                .hasBlurBg(false)
                .hasStatusBar(true)
                .autoOpenSoftInput(true)
                .autoFocusEditText(true)
                .isCenterHorizontal(true)
                .enableDrag(false)
                .popupPosition(PopupPosition.Bottom)
                .isDestroyOnDismiss(true)
                .offsetX(0)
                .asCustom(chatRoomSendMsgPopup);
        inputDialog.show();
    }

    /**
     * Allows up to 9 images. The result becomes the send queue, and sendImageList sends the first
     * one.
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

    /**
     * Sends only if the server text check succeeds. A failed check shows a "sensitive content"
     * toast and keeps the popup open, because sendIMMsg is what dismisses it.
     */
    private void detectIMMsg(String msg, HashMap<String, String> atUserInfoMap) {
        playPresenter.detectText(msg, true, new IPlayListener.IPlayCommon() {
            @Override
            public void onSuccess() {
                sendIMMsg(msg, atUserInfoMap);
            }

            @Override
            public void onFail() {
                CustomToast.showToast(NearbySquareActivity.this, "评论含敏感内容，请重新输入");
            }
        });
    }

    /**
     * Loads the next older page, anchored on the last adapter item.
     */
    @Override
    public void onLoadMore() {
        getIMGroupHistory(false);
    }

    /**
     * Callbacks for chat room IM events. Error codes 10015 and 10010 are handled the same way
     * everywhere: a toast saying the activity ended, then quitCountyGroup.
     */
    DefaultChatRoomImListener defaultChatRoomImListener = new DefaultChatRoomImListener() {

        @Override
        public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
            super.onRecvNewMessage(v2TIMMessage);
            if (nearbySquareImMsgAdapter == null) return;
            if (v2TIMMessage == null) return;
            // Drops messages from any group other than the current county group. Only text and
            // image messages are inserted.
            if (nearbyCountBean == null || !nearbyCountBean.groupSn.equals(v2TIMMessage.getGroupID())) return;
            if (v2TIMMessage != null && (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT || v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE)) {
                try {
                    insertNewMsg(v2TIMMessage, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 收到自定义消息
         *
         * @param groupID 群组 ID
         * @param data    自定义消息内容
         */
        @Override
        public void onReceiveRESTCustomData(String groupID, byte[] data) {
            super.onReceiveRESTCustomData(groupID, data);

            // Custom group data is parsed as a LiveSystemMsgBean. Type 2101 carries an
            // InviteListBean that refreshes the invite avatars. Parse errors are caught and only
            // printed.
            if (!TextUtils.isEmpty(groupID)) {
                if (nearbyCountBean == null || !nearbyCountBean.groupSn.equals(groupID)) return;

                String strData = new String(data);
                if (TextUtils.isEmpty(strData)) return;
                try {
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    LiveSystemMsgBean systemMsgBean = gson.fromJson(strData, LiveSystemMsgBean.class);
                    int type = systemMsgBean.getType();
                    if (type == 2101) {
                        InviteListBean bean = systemMsgBean.getNotifyContent(InviteListBean.class);
                        updateInviteView(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void getGroupHistoryMessageList_onSuccess(List<V2TIMMessage> messages) {
            super.getGroupHistoryMessageList_onSuccess(messages);
            // The result is handled by insertGroupHistroyMessageList, which uses the refresh field
            // set when the request was made.
            insertGroupHistroyMessageList(messages);
        }

        @Override
        public void getGroupHistoryMessageList_onError(int code, String desc) {
            super.getGroupHistoryMessageList_onError(code, desc);
            if (code == 10015 || code == 10010) {
                CustomToast.showToast(NearbySquareActivity.this, "活动结束啦，群聊已自动解散");
                quitCountyGroup();
            }
        }

        @Override
        public void sendMessage_onSuccess(V2TIMMessage v2TIMMessage) {
            super.sendMessage_onSuccess(v2TIMMessage);
            if (v2TIMMessage == null) return;

            // Marked as a send, so the list scrolls to show the user's own message. The input
            // label and draft are then reset.
            insertNewMsg(v2TIMMessage, true);

            tvSendMsg.setText("一起来聊聊吧");
            draftMsg = "";
        }

        @Override
        public void sendMessage_onError(int code, String desc) {
            super.sendMessage_onError(code, desc);
            if (code == 10015 || code == 10010) {
                CustomToast.showToast(NearbySquareActivity.this, "活动结束啦，群聊已自动解散");
                quitCountyGroup();
            } else if (code == 10007) {
                CustomToast.showToast(NearbySquareActivity.this, "该用户不存在");
            }
        }

        @Override
        public void sendImageMessage_onError(int code, String desc) {
            super.sendImageMessage_onError(code, desc);
            // Code 10017 shows a "muted" toast. Every other code shows "send failed", so 10015 and
            // 10010 also show the ended-activity toast and quit. The image queue stops here, since
            // only success calls sendImageList.
            if (code == 10017) {
                ToastUtils.showShort("您已被禁言");
            } else {
                ToastUtils.showShort("发送失败");
            }

            if (code == 10015 || code == 10010) {
                CustomToast.showToast(NearbySquareActivity.this, "活动结束啦，群聊已自动解散");
                quitCountyGroup();
            }
        }

        @Override
        public void sendImageMessage_onSuccess(V2TIMMessage v2TIMMessage) {
            super.sendImageMessage_onSuccess(v2TIMMessage);
            // Each successful image send starts the next queued image, so images go out one at a
            // time in pick order.
            insertNewMsg(v2TIMMessage, true);
            sendImageList();
        }
    };

    /**
     * Sends the head of selectList and does nothing when the list is empty. A null entry is
     * removed without sending, which ends the chain.
     */
    private void sendImageList() {
        if (selectList != null && selectList.size() > 0) {
            LocalMedia poll = selectList.remove(0);
            if (poll != null) {
                String path = poll.getCompressPath();
                // Path order is the compressed path, then the original path, then the real path,
                // each used only if the one before it is empty.
                if (TextUtils.isEmpty(path)) {
                    path = poll.getOriginalPath();
                }

                if (TextUtils.isEmpty(path)) {
                    path = poll.getRealPath();
                }
                sendImImageMessage(path);
            }
        }
    }


    /**
     * Dismisses the input popup first. With no @-targets it sends a plain group message with the
     * user's nickname. Otherwise it sends an @-message listing the map's keys, the IM sender ids.
     */
    private void sendIMMsg(String msg, HashMap<String, String> atUserInfoMap) {
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        if (atUserInfoMap.size() <= 0) {
            chatRoomHelper.sendGroupMessage(msg, nearbyCountBean.groupSn, UserInfoHelp.instance().get().getNickname());
        } else {
            List<String> atList = new ArrayList<>();
            // The keys are copied into atList before resetSendData clears the map.
            for (String s : atUserInfoMap.keySet()) {
                atList.add(s);
            }
            chatRoomHelper.sendGroupAtMessage(msg, nearbyCountBean.groupSn, atList);
        }
        resetSendData();
    }

    private void resetSendData() {
        if (atUserInfoMap != null) {
            atUserInfoMap.clear();
        }
        draftMsg = "";
    }

    /**
     * Uploads the file first. A non-zero result code stops here silently. On code 0 the returned
     * URL is converted and passed to the image check, and only a passing check sends the image
     * with both the local path and the checked URL.
     */
    private void sendImImageMessage(String filePath) {
        LogUtil.e("devim", "发送图片开始");
        upLoadFilePresenter.uploadFile(new File(filePath), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object data) {
                if (code != 0) return;
                String url = (String) data;
                String filterUrl = UrlUtil.getConverImageUrl(url);
                playPresenter.detectImage(filterUrl, new IPlayListener.IPlayCommon() {
                    @Override
                    public void onSuccess() {
                        chatRoomHelper.sendImageMessage(filePath, nearbyCountBean.groupSn, filterUrl);
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        });
    }

    /**
     * Keeps only text and image messages from an SDK page, adds a placeholder item where needed,
     * and hands the page to the adapter with a has-more flag.
     */
    private void insertGroupHistroyMessageList(List<V2TIMMessage> messages) {
        boolean isEnd = true;
        List<PlayDetailIMBean> tempMessages = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            int elemType = messages.get(i).getElemType();
            if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT || elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                V2TIMMessage bean = messages.get(i);

                PlayDetailIMBean message = new PlayDetailIMBean(bean.getElemType(), bean);
                // History items get an empty createUserVipId, while insertNewMsg sets it to the
                // groupSn for live messages.
                if (nearbyCountBean != null) {
                    message.createUserVipId = "";
                }
                tempMessages.add(message);
            }
        }

        // A page with no text or image messages ends load-more. Otherwise paging ends only when
        // the SDK returned no messages at all.
        if (tempMessages.size() <= 0) {
            isEnd = true;
        } else {
            isEnd = messages.isEmpty();
        }

        //占位
        if (refresh) {
            tempMessages.add(0, new PlayDetailIMBean(1004, null));
        } else {
            if (!tempMessages.isEmpty() && !isEnd) {
                // On a later page that has more to load, a type-1002 item is appended after the
                // page once the adapter already holds more than 30 items.
                if (nearbySquareImMsgAdapter.getData().size() > 30) {
                    tempMessages.add(new PlayDetailIMBean(1002, null));
                }
            }
        }

        // The adapter takes "has more", so !isEnd is passed.
        nearbySquareImMsgAdapter.setLoadMoreData2(tempMessages, !isEnd, nearbySquareImMsgAdapter.getPageSize(), true);
    }

    /**
     * Adds the message at index 0 with no reload. Because of the reversed layout, it appears at
     * the bottom.
     */
    private void insertNewMsg(V2TIMMessage msg, boolean isSend) {
        PlayDetailIMBean detailIMBean = new PlayDetailIMBean(msg.getElemType(), msg);
        if (nearbyCountBean != null) {
            detailIMBean.createUserVipId = nearbyCountBean.groupSn;
        }

        nearbySquareImMsgAdapter.getData().add(0, detailIMBean);
        nearbySquareImMsgAdapter.notifyItemInserted(0);
        if (isSend) {
            handleScorll = false;
        }
        // smoothScrollToPosition(0) brings the newest message into view, and setTime(5) is applied
        // to the custom layout manager first.
        if (!handleScorll) {
            manager.setTime(5);
            imRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Sends the address fields of mAddress to enterCountyGroup. A null result is ignored.
     * Otherwise the group data fills the detail and invite views, and then the member list is
     * requested.
     */
    private void refreshPlayDetail() {
        JSONObject groupModuleJo = new JSONObject();
        groupModuleJo.put("address", mAddress.getLocationAddress());
        groupModuleJo.put("countyId", mAddress.getPureAdCode());
        groupModuleJo.put("lat", mAddress.getAddressLat());
        groupModuleJo.put("lon", mAddress.getAddressLng());

        // Captured at request time, so the member query uses the address this group was entered
        // with, even if mAddress changes in the meantime.
        AddressData finalAddressData = mAddress;
        mNearbyPresenter.enterCountyGroup(groupModuleJo, (code1, data1) -> {
            if (data1 == null) return;
            nearbyCountBean = (NearbyCountBean) data1;
            updateDetailView(nearbyCountBean);
            updateInviteView(nearbyCountBean.inviteList);

            getGroupUsers(finalAddressData);
        });
    }

    /**
     * Hides the invite row when there is no bean or its list is empty. Otherwise it shows the
     * total in the label and stacks up to 5 avatars in flContainer, rebuilding them each time.
     */
    private void updateInviteView(InviteListBean inviteBean) {
        if (inviteBean == null) {
            setVisibility(R.id.llContainer, View.GONE);
            setVisibility(R.id.ivAnimeHeart, View.GONE);
            setVisibility(R.id.tvDateMe, View.GONE);
            setVisibility(R.id.viewParty, View.GONE);
            return;
        }
        if (inviteBean.list != null && inviteBean.list.size() > 0) {
            setVisibility(R.id.llContainer, View.VISIBLE);
            setVisibility(R.id.ivAnimeHeart, View.VISIBLE);
            setVisibility(R.id.tvDateMe, View.VISIBLE);
            setVisibility(R.id.viewParty, View.VISIBLE);
            flContainer.removeAllViews();
            List<String> list = new ArrayList<>();
            // Takes the first five URLs in reverse order. For example, [a, b, c] becomes [c, b,
            // a].
            for (int i = 0; i < inviteBean.list.size() && i < 5; i++) {
                String imgUrl = inviteBean.list.get(i);
                list.add(0, imgUrl);
            }
            setText(R.id.tvDateMe, String.format("有%s个人约你聚会，去看看吧！", inviteBean.total));
            for (int i = 0; i < list.size() && i < 5; i++) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SizeUtils.dp2px(16), SizeUtils.dp2px(16));
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_join_memeber, null);
                // Spaces avatars 10dp apart. For [c, b, a], c gets 20dp, b gets 10dp and a gets
                // 0dp. The first URL, a, is added last, so it is drawn on top at the left.
                params.leftMargin = (list.size() - i - 1) * SizeUtils.dp2px(10);
                params.gravity = Gravity.CENTER_VERTICAL;
                view.setLayoutParams(params);
                RImageView ivHeadSmall = view.findViewById(R.id.iv_head_small);
                ivHeadSmall.setBorderColor(getResources().getColor(R.color.white));
                ivHeadSmall.setBorderWidth(2);

                GlideUtil.loadCircleBorder(getContext(), ivHeadSmall, UrlUtil.getConverImageUrl(list.get(i)), 0.5f);
                flContainer.addView(view);
            }

        } else {
            setVisibility(R.id.llContainer, View.GONE);
            setVisibility(R.id.ivAnimeHeart, View.GONE);
            setVisibility(R.id.tvDateMe, View.GONE);
            setVisibility(R.id.viewParty, View.GONE);
        }
    }


    /**
     * Requests only page 1 with up to 200 members. The result replaces childActVipList, which the
     * gift dialog and isMemberInActivity read. Until it arrives, both treat the square as having
     * no members.
     */
    private void getGroupUsers(AddressData addressData) {
        JSONObject groupUsersJo = new JSONObject();
        groupUsersJo.put("groupSn", nearbyCountBean.groupSn);
        groupUsersJo.put("pageNum", 1);
        groupUsersJo.put("pageSize", 200);
        groupUsersJo.put("lat", addressData.getAddressLat());
        groupUsersJo.put("lon", addressData.getAddressLng());
        mNearbyPresenter.countyGroupUsers(groupUsersJo, (type, data2) -> {
            CommonPage<KidsPartyChatRoomBean.ChildActDetailVipVO> page = (CommonPage<KidsPartyChatRoomBean.ChildActDetailVipVO>) data2;
            childActDetailVipVOList = page.getList();
            nearbyCountBean.childActVipList = childActDetailVipVOList;
        });
    }

    /**
     * Every case except tvSendMsg, ivPhoto, the create and date buttons and ivRingNearby needs
     * group data, either directly or through the method it calls.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivBack:
                quitCountyGroup();
                break;
            case R.id.tvHere:
                if (nearbyCountBean == null) return;
                // Stores the current city as a temporary address before the popup opens. It parses
                // getAdCode with Integer.parseInt.
                CacheHelp.instance().setTempAddress(new CityItem(Integer.parseInt(mAddress.getAdCode()), mAddress.getCityName()));
                IamHerePop.show(NearbySquareActivity.this, nearbyCountBean.groupSn, new IamHerePop.ITIamHerePopListener() {
                    @Override
                    public void changeAdcode(AddressData addressData, boolean isNewGroup) {
                        mAddress = addressData;
                        mHereAddressData = addressData;

                        // A new group means the old county group is quit before entering the new
                        // one. Otherwise only the current group's data is refreshed for the new
                        // address.
                        if (isNewGroup) {
                            swichCountyGroup(addressData);
                        } else {
                            refreshPlayDetail();
                        }
                    }
                });
                break;
            case R.id.tvTime:
                // Uses whatever moods code 111 has loaded so far, which may be an empty list.
                SettingMoodPop.show(NearbySquareActivity.this, mMoodBeanList);
                break;
            case R.id.tvSendMsg:
                showSendMsgDialog();
                break;
            case R.id.ivPhoto:
                selectImages();
                break;
            case R.id.ivSendGift:
                if (nearbyCountBean == null) {
                    return;
                }

                // Gifts need a loaded, non-empty member list. Otherwise a "no one has joined,
                // cannot send gifts" toast is shown.
                if (nearbyCountBean.childActVipList == null || nearbyCountBean.childActVipList.size() <= 0) {
                    CustomToast.showToast(getContext(), "附近广场暂无人参与，无法送礼物");
                    return;
                }

                NearbyGiftBean bean = new NearbyGiftBean(nearbyCountBean.childActVipList);
                GameGiveGiftDialog.newInstance(bean).show(getSupportFragmentManager());
                break;
            case R.id.ivCreateNearby:
            case R.id.ivCreateNearbyTxt:
                CreatePinplayDialog.newInstance(0, "").show(getSupportFragmentManager());
                break;
            case R.id.ivRingNearby:
            case R.id.ivRingNearbyTxt:
                // Clears the previous match so the next matching dialog starts without excluding
                // anyone. The free-times query result is handled in onRemoteDataCallBack.
                oldMatchedVipId = null;
                mNearbyPresenter.fateBellFreeTimes();
                break;
            case R.id.tvMoreNearby:
                jumpNearbyPeopleActivity();
                break;
            case R.id.flContainer:
            case R.id.tvDateMe:
            case R.id.viewParty:
                DateMePop.show(this, 1);
                break;
        }
    }

    /**
     * Binds the views and click ids, then sets up the three lists. The chat list must exist before
     * any IM callback inserts messages.
     */
    @Override
    protected void initView(Bundle view) {
        super.initView(view);
        groupNearbyMore = findViewById(R.id.groupNearbyMore);
        tvMoreNearby = findViewById(R.id.tvMoreNearby);
        viewNearbyMemberBg = findViewById(R.id.viewNearbyMemberBg);
        tvTime = findViewById(R.id.tvTime);
        tvSendMsg = findViewById(R.id.tvSendMsg);
        flContainer = findViewById(R.id.flContainer);
        addOnClickListener(R.id.ivBack, R.id.tvHere, R.id.tvTime, R.id.tvSendMsg, R.id.ivPhoto, R.id.ivSendGift, R.id.ivCreateNearby, R.id.ivCreateNearbyTxt, R.id.ivRingNearby, R.id.ivRingNearbyTxt
                , R.id.tvMoreNearby, R.id.tvDateMe, R.id.viewParty, R.id.flContainer);
        imRecyclerView = (RecyclerViewAlpha) findViewById(R.id.imRecyclerView);
        Glide.with(getContext()).load(R.drawable.ic_bell_dynamic).into((ImageView) findViewById(R.id.ivRingNearby));
        Glide.with(getContext()).load(R.drawable.ic_createnearby_dynamic).into((ImageView) findViewById(R.id.ivCreateNearby));
        Glide.with(getContext()).load(R.drawable.ic_square_heart_dynamic).into((ImageView) findViewById(R.id.ivAnimeHeart));

        initImMsgRecycleView();
        initNearbyActRecycleView();
        initNearbyMoreRecycleView();
    }

    /**
     * Joins the IM group and loads history through imLoad, then fills the nearby-people strip and
     * the activity strip from the new group data.
     */
    private void updateDetailView(NearbyCountBean value) {
        nearbyCountBean = value;
        imLoad(nearbyCountBean);

        NearbyCountBean.UserListBean temp = nearbyCountBean.userList;
        if (temp != null) {
            if (temp.list == null || temp.list.size() == 0) {
                tvMoreNearby.setVisibility(View.GONE);
                recyclerViewNearbyMore.setVisibility(View.GONE);
                viewNearbyMemberBg.setVisibility(View.GONE);
            } else {
                viewNearbyMemberBg.setVisibility(View.VISIBLE);
                tvMoreNearby.setVisibility(View.VISIBLE);
                recyclerViewNearbyMore.setVisibility(View.VISIBLE);
            }
            // The adapter is set even when the list is empty, so stale people are replaced. The
            // label stacks the total vertically; for example, a total of 12 becomes "12", "人",
            // "在", "附", "近" on separate lines.
            nearbyMoreAdapter.setNewInstance(temp.list);
            setText(R.id.tvMoreNearby, String.format("%s\n人\n在\n附\n近", temp.total));
        }

        // actList and its list are dereferenced without a null check, so the group data must
        // include them.
        NearbyCountBean.ActListBean tempAct = nearbyCountBean.actList;
        int total = tempAct.total;
        List<HomePlayBean> tempList = tempAct.list;
        // Every real activity is tagged "700" before any "701" entry is added. For example, a
        // total of 9 with 6 listed items gives 7 entries, the last opening the full list.
        tempList.stream().forEach(bean -> bean.type = "700");
        if (total > 6)
            tempList.add(new HomePlayBean("701"));
        if (tempList.size() <= 0) {
            setVisibility(R.id.recyclerViewAct, View.GONE);
        } else {
            setVisibility(R.id.recyclerViewAct, View.VISIBLE);
            setVisibility(R.id.recyclerViewAct, View.VISIBLE);
            nearbyActAdapter.setNewInstance(tempList);
        }
    }

    /**
     * A refresh resets the adapter page to 1 and passes no anchor, which fetches the newest 30.
     * Otherwise the last adapter item's message, the oldest shown, is the anchor for the next 30
     * older messages.
     */
    private void getIMGroupHistory(boolean refresh) {
        this.refresh = refresh;
        V2TIMMessage msg = null;
        if (refresh) {
            nearbySquareImMsgAdapter.setPageNum(1);
        } else {
            List<PlayDetailIMBean> datas = nearbySquareImMsgAdapter.getData();
            if (!datas.isEmpty())
                msg = datas.get(datas.size() - 1).v2TIMMessage;
        }
        chatRoomHelper.getGroupHistoryMessageList(nearbyCountBean.groupSn, 30, msg);
    }

    /**
     * Joins the IM group only when groupSn is set and the user is logged in. Failure code 10013 is
     * treated like success for showing the list and enabling input.
     */
    private void imLoad(NearbyCountBean nearbyCountBean) {
        if (!TextUtils.isEmpty(nearbyCountBean.groupSn) && CacheHelp.instance().isLogin()) {
            playPresenter.joinGroup(true, nearbyCountBean.groupSn, "", new IPlayListener.IJoinGroup() {
                @Override
                public void onSuccess() {
                    updateActEndView(true);
                }

                @Override
                public void onFail(int code, String desc) {
                    if (code == 10015 || code == 10010) {
                        CustomToast.showToast(NearbySquareActivity.this, "活动结束啦，群聊已自动解散");
                        quitCountyGroup();
                        return;
                    }
                    if (code == 10013) {
                        imRecyclerView.setVisibility(View.VISIBLE);
                        updateActEndView(true);
                    }
                }
            });
            // Registered on each call with a groupSn while logged in. onDestroy removes it.
            V2TIMManager.getInstance().addGroupListener(groupListener);
        }

        // History reloads only when the group id changes. For example, a resume with the same
        // groupSn keeps imIsLoad true and returns, while a new groupSn resets it, refreshes, and
        // records the new id.
        if (TextUtils.isEmpty(imGroupId) || !imGroupId.equals(nearbyCountBean.groupSn)) {
            imIsLoad = false;
        }

        if (imIsLoad) return;
        imIsLoad = true;
        getIMGroupHistory(true);
        imGroupId = nearbyCountBean.groupSn;
    }

    /**
     * Removes the group listener added in imLoad and drops the IM listener and picture control
     * references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        defaultChatRoomImListener = null;
        selectPictureControl = null;
        V2TIMManager.getInstance().removeGroupListener(groupListener);
    }

    /**
     * True enables the input with the normal prompt. False disables it, centers the text, and
     * shows that messages cannot be sent in an ended activity.
     */
    private void updateActEndView(boolean isEnd) {
        if (isEnd) {
            tvSendMsg.setEnabled(true);
            tvSendMsg.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            tvSendMsg.setText("一起来聊聊吧");
            tvSendMsg.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvSendMsg.setEnabled(false);
            tvSendMsg.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            tvSendMsg.setText("无法在已结束的活动中发送消息");
            tvSendMsg.setTextColor(getResources().getColor(R.color.color_4dffffff));
        }
    }

    /**
     * Fate-bell results come in as group custom data. Type 2102 is a match success and type 2103 a
     * failure, and each reacts only on the device whose user id equals getMatchVipId.
     */
    private final V2TIMGroupListener groupListener = new V2TIMGroupListener() {

        @Override
        public void onReceiveRESTCustomData(String groupID, byte[] customData) {
            String s = new String(customData);
            LiveSystemMsgBean bean = JsonUtil.getInstance().jsonToObj(s, LiveSystemMsgBean.class);
            if (bean == null) return;

            int type = bean.getType();
            // 2102：缘分铃匹配成功
            if (type == 2102) {
                PersonMainInfoBean mainInfoBean = bean.getNotifyContent(PersonMainInfoBean.class);
                if (mainInfoBean.getMatchVipId().equals(CacheHelp.instance().getUserId())) {
                    if (matchingDialog != null) {
                        matchingDialog.dismiss();
                    }
                    // Stored so that a later matching dialog from showMatchingDialog gets this
                    // vipId.
                    oldMatchedVipId = mainInfoBean.getVipId();
                    FateBellsSucceedDialog.show(getContext(), mainInfoBean, new PopCallback<Integer>() {
                        @Override
                        public void callback(Integer integer) {
                            if (integer == null) {
                                return;
                            }
                            // Confirm opens the date popup, which can go on to the create-activity
                            // dialog. Cancel reports the record as cancelled and queries free
                            // times again, which can reopen matching through code 133.
                            if (integer == R.id.tv_confirm) {
                                DateTApop.show(getContext(), mainInfoBean.getVipId(), new DateTApop.ITCreateParty() {
                                    @Override
                                    public void onCreateParty() {
                                        CreatePinplayDialog.newInstance(0, "").show(getSupportFragmentManager());
                                    }
                                });
                            }
                            if (integer == R.id.tv_cancel) {
                                mNearbyPresenter.cancelMatchResult(mainInfoBean.recordeId);
                                mNearbyPresenter.fateBellFreeTimes();
                            }
                        }
                    });
                }
            }

            // 2103：缘分铃匹配失败
            if (type == 2103) {
                PersonMainInfoBean mainInfoBean = bean.getNotifyContent(PersonMainInfoBean.class);
                // A failure does not close the dialog. It switches an open dialog to its failed
                // view, and nothing happens if no dialog was opened.
                if (mainInfoBean.getMatchVipId().equals(CacheHelp.instance().getUserId())) {
                    if (matchingDialog != null) {
                        matchingDialog.updateToFailedView();
                    }
                }
            }

        }
    };

    /**
     * Shared callback for every presenter built with this as listener. Code 111 replaces the mood
     * list, code 123 gives a Boolean for the tapped person, and code 133 gives a Boolean for
     * fate-bell matching.
     */
    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        if (code == 111) {
            mMoodBeanList.clear();
            mMoodBeanList.addAll((List<MoodBean>) data);
        }
        if (code == 123) {
            // True opens the chat page for the group, the current address and itemVipId. False
            // shows a "user has left the chat room" toast.
            if ((Boolean) data) {
                MakeFriendInsideActivity.toActivity(this, nearbyCountBean.groupSn, mAddress.getAddressLat(), mAddress.getAddressLng(), 0, 0, itemVipId);
            } else {
                CustomToast.showToast(this, "用户已经离开聊天室了哦");
            }
        }
        // True opens matching at once. False first shows the pay-tip dialog, and only its
        // confirmation opens matching.
        if (code == 133) {
            if ((Boolean) data) {
                showMatchingDialog();
            } else {
                FateBellsPayTipDialog.show(this, confirm -> {
                    if (confirm) {
                        showMatchingDialog();
                    }
                });
            }
        }
    }

    /**
     * Keeps the dialog reference so the 2102 and 2103 group messages can close or update it.
     * Without group data it shows a "not initialized" toast.
     */
    private void showMatchingDialog() {
        if (nearbyCountBean != null) {
            matchingDialog = (FateBellsMatchingDialog) FateBellsMatchingDialog.show(this, nearbyCountBean.groupSn, oldMatchedVipId, mAddress);
        } else {
            CustomToast.showToast(getContext(), "数据还未初始化");
        }
    }

    /**
     * Shows a one-time highlight over the given view with a custom component. Both the guide's
     * dismiss callback and the component's listener call guide.dismiss.
     */
    public void showGuideView(View view) {
        boolean hasShowedGuide = (boolean) SpUtil.get(NEARBY_SHOWED_GUIDE, false);
        if (hasShowedGuide) return;

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(180)
                .setHighTargetCorner(0)
                .setHighTargetPadding(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // The flag is saved when the guide is shown, not when it closes, so it never
                // appears again even if it is closed early.
                SpUtil.put(NEARBY_SHOWED_GUIDE, true);
            }

            @Override
            public void onDismiss() {
                guide.dismiss();
            }
        });

        NearbyGuideComponent component = new NearbyGuideComponent();
        component.setListener(() -> {
            guide.dismiss();
        });
        builder.addComponent(component);

        guide = builder.createGuide();
        guide.show(this);
    }

    /**
     * Returns the activity itself, which dialogs, popups, Glide and the inflater use as their
     * context.
     */
    Context getContext() {
        return this;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected boolean isDark() {
        return false;
    }

    /**
     * Does not call super. Leaving goes through quitCountyGroup, which finishes the activity once
     * the quit request returns.
     */
    @Override
    public void onBackPressed() {
        quitCountyGroup();
    }

    /**
     * Finishes at once without group data. Otherwise it finishes in the quit callback whatever the
     * result code.
     */
    private void quitCountyGroup() {
        if (nearbyCountBean == null) {
            finish();
        } else {
            mNearbyPresenter.quitCountyGroup(nearbyCountBean.groupSn, (code, data) -> {
                finish();
            });
        }
    }

    AddressData mAddress;
    AddressData mHereAddressData;

    /**
     * Quits the current county group, then clears imIsLoad and refreshes, so the new group's
     * history reloads even if its id matches the old one.
     */
    private void swichCountyGroup(AddressData addressData) {
        if (nearbyCountBean == null) {
            finish();
        } else {
            mAddress = addressData;
            mNearbyPresenter.quitCountyGroup(nearbyCountBean.groupSn, (code, data) -> {

                imIsLoad = false;
                refreshPlayDetail();
            });
        }
    }
}
