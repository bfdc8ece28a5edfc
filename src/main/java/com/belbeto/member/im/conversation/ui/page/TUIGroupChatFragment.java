/*
 * Drives a group chat screen on top of the shared chat fragment and picks one of two modes at view
 * creation from the group id. Ids containing "masked_" get a timed match chat with a countdown, an
 * extend-time purchase, an identity reveal and an exit dialog. Other groups get a role lookup,
 * member admin menus, title refreshes and, for "domain_" ids, an activity banner. The play, IM and
 * game presenters report back either through anonymous listeners or through this fragment's own
 * onRemoteDataCallBack, which switches on an integer type. The user's role is kept in
 * currentUserRole, refreshed by server lookups and group events, and each mute or kick is
 * re-checked against freshly fetched member data before the request is sent.
 */
package com.belbeto.member.im.conversation.ui.page;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.game.module.ExtendBean;
import com.belbeto.member.game.module.GameMatchDetailBean;
import com.belbeto.member.game.module.GameTopicBean;
import com.belbeto.member.game.module.MaskIMCustomBean;
import com.belbeto.member.game.presenter.GamePresenter;
import com.belbeto.member.game.utils.GameMathchHelper;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.im.IMPresenter;
import com.belbeto.member.im.bean.ExtBean;
import com.belbeto.member.im.bean.GroupInfoBean;
import com.belbeto.member.im.bean.IMCustomMessageBean;
import com.belbeto.member.im.bean.IMDiceCustomMessageBean;
import com.belbeto.member.im.bean.IMIntroduceCardCustomMessageBean;
import com.belbeto.member.im.bean.IMMaskGameCustomMessageBean;
import com.belbeto.member.im.bean.IMThemeProjectCustomMessageBean;
import com.belbeto.member.im.bean.IMVipProfilebBean;
import com.belbeto.member.im.bean.SignUpActBean;
import com.belbeto.member.im.dialog.IMActivityBannerDialog;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.im.page.GroupDetailActivity;
import com.belbeto.member.im.tuichat.bean.ChatInfo;
import com.belbeto.member.im.tuichat.bean.GroupInfo;
import com.belbeto.member.im.tuichat.bean.ReplyPreviewBean;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.tuichat.bean.message.TextAtMessageBean;
import com.belbeto.member.im.tuichat.component.popmenu.ChatCustomPopMenu;
import com.belbeto.member.im.tuichat.component.popmenu.ChatPopMenuAction;
import com.belbeto.member.im.tuichat.presenter.GroupChatPresenter;
import com.belbeto.member.im.tuichat.ui.interfaces.ICustomMessgae;
import com.belbeto.member.im.tuichat.ui.interfaces.OnItemClickListener;
import com.belbeto.member.im.tuichat.ui.page.TUIBaseChatFragment;
import com.belbeto.member.im.tuichat.ui.view.ChatView;
import com.belbeto.member.im.tuichat.util.ChatMessageBuilder;
import com.belbeto.member.im.tuichat.util.TUIChatLog;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.jump.JumpWebUtil;
import com.belbeto.member.kidsparty.utils.ChatRoomHelper;
import com.belbeto.member.kidsparty.utils.DefaultChatRoomImListener;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.my.dialog.PersonInfoCardDialog;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.page.KFBRechargeDialog;
import com.belbeto.member.tool.CacheHelp;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.ResourceObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves as IPresenterListener for the three presenters it creates in initView and as
 * ICustomMessgae, so the chat view can ask it to send game messages. The GroupChatPresenter has to
 * be supplied through setPresenter before the view is created, because initView dereferences it.
 */
public class TUIGroupChatFragment extends TUIBaseChatFragment implements IPresenterListener, ICustomMessgae {
    private static final String TAG = TUIGroupChatFragment.class.getSimpleName();
    private GroupChatPresenter presenter;
    /**
     * Read from the "chatInfo" argument; most handlers below branch on whether its id contains
     * "masked_" or "domain_".
     */
    private GroupInfo groupInfo;
    /**
     * Loaded only in masked mode, from the type-10 result. Masked-mode paths null-check it, and
     * each change made here is mirrored into GameMathchHelper.
     */
    private GameMatchDetailBean gameMatchDetailBean;
    /**
     * Starts as a plain member, so no admin menu entries or actions are offered until a member
     * lookup or a grant event raises it.
     */
    private int currentUserRole = V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
    /**
     * Handle of the running countdown. It is set when the interval subscribes and cleared by
     * stopTimeCount, so null means no countdown is active.
     */
    private Disposable mDisposable;
    private PlayPresenter playPresenter;
    private GroupInfoBean groupInfoBean;
    private IMPresenter imPresenter;
    private IMVipProfilebBean imVipProfilebBean;
    /**
     * Filled by checkGroupBanner and read by the banner tap handler. It stays null for groups
     * whose id lacks "domain_".
     */
    private List<SignUpActBean> signUpActBeanList;
    private GamePresenter gamePresenter;
    /**
     * Extend-time offer, prefetched in initMaskGameView and fetched again on demand by
     * getExtentChatTime. Its kfb and duration fill the purchase dialog, and kfb also sizes the
     * recharge dialog.
     */
    private ExtendBean extendBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TUIChatLog.i(TAG, "oncreate view " + this);
        baseView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments or a serialized "chatInfo" GroupInfo, the base view is returned as is
        // and initView never runs. Presenters, listeners and the title then stay unset.
        if (bundle == null) {
            return baseView;
        }
        groupInfo = (GroupInfo) bundle.getSerializable("chatInfo");
        if (groupInfo == null) {
            return baseView;
        }
        initView();
        return baseView;
    }

    @Override
    protected void initView() {
        super.initView();

        // All three presenters are bound to the fragment lifecycle and created with this fragment
        // as their listener. Several calls below also pass a listener of their own.
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        imPresenter = new IMPresenter(getContext(), getLifecycle(), this);
        gamePresenter = new GamePresenter(getContext(), getLifecycle(), TUIGroupChatFragment.this);

        // 设置 Presenter
        chatView.setPresenter(presenter);
        // presenter must already be set through setPresenter. It is given the same GroupInfo that
        // the view displays.
        presenter.setGroupInfo(groupInfo);

        // 为聊天界面设置聊天信息
        chatView.setChatInfo(groupInfo);

        chatView.setiCustomMessgae(this);
        chatView.getTitleBar().setLeftIcon(R.drawable.icon_back);
        chatView.getTitleBar().setRightIcon(R.drawable.icon_im_group_right);

        // The group event listener is registered in both modes; its handlers filter by group id
        // themselves.
        addIMListener();

        chatView.setListener(new ChatView.ChatViewListener() {
            @Override
            public void onClickActBeanner() {
                // The banner acts only for "domain_" groups, and only after checkGroupBanner has
                // stored at least one sign-up activity; otherwise a tap does nothing.
                if (!groupInfo.getId().contains("domain_")) {
                    return;
                }
                if (signUpActBeanList != null && signUpActBeanList.size() > 0) {
                    IMActivityBannerDialog.show(getContext(), signUpActBeanList);
                }
            }
        });
        // Masked match chats skip the role, VIP profile, title, banner and owner/admin lookups,
        // and they bind the right icon to the exit dialog instead. Both modes install the same
        // message click listener, which checks the id again.
        if (groupInfo.getId().contains("masked_")) {
            initMaskGameView();
            initChatViewClickListener();
        } else {
            quryIMSelfRole();
            getVipProfile();
            initChatViewClickListener();
            updateGroupInfo();
            checkGroupBanner();

            // Owner and admin lists are fetched by two separate requests, each cached in IMHelper,
            // so the callbacks may finish in either order.
            quryOwnerOrAdminInfo(true);
            quryOwnerOrAdminInfo(false);
            // In normal groups the right title-bar icon opens the group detail page for this group
            // id.
            chatView.getTitleBar().setOnImageRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupInfo == null) {
                        return;
                    }
                    GroupDetailActivity.start(getActivity(), groupInfo.getId());
                }
            });
        }

    }

    /**
     * Queries members by role, passing 1 when isOwner and 2 otherwise. The returned list is stored
     * as the shared owner or admin list, and null data leaves the previous list in place.
     */
    private void quryOwnerOrAdminInfo(boolean isOwner) {
        imPresenter.getGroupMemberListByRole(groupInfo.getId(), isOwner ? 1 : 2, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object data) {
                if (data == null) {
                    return;
                }
                V2TIMGroupMemberInfoResult result = (V2TIMGroupMemberInfoResult) data;
                List<V2TIMGroupMemberFullInfo> memberFullInfos = result.getMemberInfoList();
                if (isOwner) {
                    IMHelper.getImHelper().setOwnerInfoList(memberFullInfos);
                } else {
                    IMHelper.getImHelper().setAdminInfoList(memberFullInfos);
                }
            }
        });


    }

    /**
     * Hides the banner for groups without "domain_". For the others, the banner shows only when
     * the server returns a non-empty sign-up list, which is kept for the tap handler. A null
     * response leaves both the list and the banner state untouched.
     */
    private void checkGroupBanner() {
        if (!groupInfo.getId().contains("domain_")) {
            chatView.setActivityBannerVisible(false);
            return;
        }
        imPresenter.signUpActByGroupSn(groupInfo.getId(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object data) {
                if (data == null) {
                    return;
                }
                signUpActBeanList = (List<SignUpActBean>) data;
                if (signUpActBeanList != null && signUpActBeanList.size() > 0) {
                    chatView.setActivityBannerVisible(true);
                } else {
                    chatView.setActivityBannerVisible(false);
                }

            }
        });
    }

    /**
     * One listener serves both modes. Text select, recall, message long click and re-edit are left
     * empty, so those gestures do nothing on this screen.
     */
    private void initChatViewClickListener() {
        chatView.getMessageLayout().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onTextSelected(View view, int position, TUIMessageBean messageBean) {

            }

            @Override
            public void onRecallClick(View view, int position, TUIMessageBean messageBean) {

            }

            @Override
            public void onUserIconClick(View view, int position, TUIMessageBean messageBean) {
                if (messageBean == null) {
                    return;
                }
                // Avatar taps in "domain_" groups open the info card, even for the user's own
                // messages. Elsewhere, the user's own avatar opens the profile page, and so do
                // other avatars. In masked groups, other avatars open it only once the match
                // detail is loaded and the matched user's public flag is not 0.
                if (groupInfo.getId().contains("domain_")) {
                    PersonInfoCardDialog.newInstance(UserIdConverUtil.getOriginUserId(messageBean.getSender()), true).show(getChildFragmentManager());
                    return;
                }
                if (messageBean.isSelf()) {
                    PersonMainPageActivity.toActivity(getContext(), UserIdConverUtil.getOriginUserId(messageBean.getSender()));
                } else {
                    if (groupInfo.getId().contains("masked_")) {
                        if (gameMatchDetailBean == null) {
                            return;
                        }
                        if (gameMatchDetailBean.matchedVipPublicFlag == 0) {
                            return;
                        }
                    }

                    PersonMainPageActivity.toActivity(getContext(), UserIdConverUtil.getOriginUserId(messageBean.getSender()));
                }

            }

            @Override
            public void onUserIconLongClick(View view, int position, TUIMessageBean messageBean) {
                // Masked groups get no long-press menu at all.
                if (messageBean.getGroupId().contains("masked_")) {
                    return;
                }
                // Sender and self are fetched in one call so that currentUserRole is refreshed
                // together with the target's info. The self id goes through buildUserId, and the
                // loop below matches the same built id exactly.
                List<String> userIdList = Arrays.asList(messageBean.getSender(), UserIdConverUtil.buildUserId(CacheHelp.instance().getUserId()));
                imPresenter.getGroupMembersInfo(groupInfo.getId(), userIdList, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int type, Object data) {
                        if (data == null) {
                            return;
                        }
                        // The sender's entry is found by a substring match on getUserID. The self
                        // entry is found by exact match with the built id, and that match
                        // refreshes currentUserRole before the menu is built.
                        List<V2TIMGroupMemberFullInfo> list = (List<V2TIMGroupMemberFullInfo>) data;
                        V2TIMGroupMemberFullInfo tempInfo = null;
                        if (list != null && list.size() > 0) {
                            for (V2TIMGroupMemberFullInfo memberFullInfo : list) {
                                if (memberFullInfo.getUserID().contains(messageBean.getSender())) {
                                    tempInfo = memberFullInfo;
                                }
                                if (memberFullInfo.getUserID().equals(UserIdConverUtil.buildUserId(CacheHelp.instance().getUserId()))) {
                                    currentUserRole = memberFullInfo.getRole();
                                }
                            }
                        }
                        // The server returned no entry for the sender, so a toast replaces the
                        // menu.
                        if (tempInfo == null) {
                            CustomToast.showToast(getContext(), "该用户已不在群内");
                            return;
                        }
                        // Menu by own role: everyone gets @TA, profile and private message. The
                        // owner also gets mute or unmute plus kick for any target. An admin gets
                        // mute or unmute only when the target is a plain member. Mute and unmute
                        // are chosen by comparing muteUntil with server time: muteUntil 1000
                        // against server time 1200 offers Mute, because the earlier mute has run
                        // out.
                        List<ChatPopMenuAction> popMenuActions = new ArrayList<>();
                        popMenuActions.add(new ChatPopMenuAction("@TA", ChatPopMenuAction.ACTION_TYPE_AT));
                        popMenuActions.add(new ChatPopMenuAction("查看资料", ChatPopMenuAction.ACTION_TYPE_INFO));

                        // 200 普通成员，300 管理员，400 群主
                        if (currentUserRole == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER) {

                        } else if (currentUserRole == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) {
                            if (tempInfo != null) {
                                if (tempInfo.getMuteUntil() <= V2TIMManager.getInstance().getServerTime()) {
                                    popMenuActions.add(new ChatPopMenuAction("禁言", ChatPopMenuAction.ACTION_TYPE_MUTE));
                                } else {
                                    popMenuActions.add(new ChatPopMenuAction("取消禁言", ChatPopMenuAction.ACTION_TYPE_MUTE_CANCEL));
                                }
                                popMenuActions.add(new ChatPopMenuAction("踢人", ChatPopMenuAction.ACTION_TYPE_KCIK));
                            }
                        } else if (currentUserRole == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                            if (tempInfo != null) {
                                int tempRole = tempInfo.getRole();
                                if (tempRole == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER) {
                                    if (tempInfo.getMuteUntil() <= V2TIMManager.getInstance().getServerTime()) {
                                        popMenuActions.add(new ChatPopMenuAction("禁言", ChatPopMenuAction.ACTION_TYPE_MUTE));
                                    } else {
                                        popMenuActions.add(new ChatPopMenuAction("取消禁言", ChatPopMenuAction.ACTION_TYPE_MUTE_CANCEL));
                                    }
                                }
                            }
                        }
                        popMenuActions.add(new ChatPopMenuAction("私信", ChatPopMenuAction.ACTION_TYPE_CHAT));

                        chatView.getMessageLayout().showItemCustomPopMenu(messageBean, popMenuActions, view, new ChatCustomPopMenu.OnItemPopupClickListener() {
                            @Override
                            public void onClick(int index, ChatPopMenuAction action) {
                                // The menu also appears on the user's own messages, but every
                                // action on them is ignored here.
                                if (messageBean.isSelf()) {
                                    return;
                                }

                                // @TA inserts the raw SDK sender id with the nickname into the
                                // input box. The other actions first convert the sender with
                                // getOriginUserId.
                                if (action.getActionType().equals(ChatPopMenuAction.ACTION_TYPE_AT)) {
                                    String id = messageBean.getV2TIMMessage().getSender();//获取对方id
                                    String nickname = messageBean.getV2TIMMessage().getNickName();
                                    chatView.getInputLayout().addInputText(nickname, id);  //添加到输入框
                                } else if (action.getActionType().equals(ChatPopMenuAction.ACTION_TYPE_INFO)) {
                                    PersonInfoCardDialog.newInstance(UserIdConverUtil.getOriginUserId(messageBean.getSender()), true).show(getChildFragmentManager());
                                } else if (action.getActionType().equals(ChatPopMenuAction.ACTION_TYPE_MUTE) || action.getActionType().equals(ChatPopMenuAction.ACTION_TYPE_MUTE_CANCEL)) {
                                    checkUserCanOpertion(messageBean, userIdList, action.getActionType());
                                } else if (action.getActionType().equals(ChatPopMenuAction.ACTION_TYPE_KCIK)) {
                                    String tipcontent = "确定将[" + messageBean.getNickName() + "]踢出群聊吗";
                                    DialogHelper.showCommonDialog(new WeakReference<>(getContext()), "确定踢出群聊吗", tipcontent, "取消", "确定", new ICommonListener() {
                                        @Override
                                        public void onRightClick() {
                                            checkUserCanOpertion(messageBean, userIdList, action.getActionType());
                                        }

                                        @Override
                                        public void onLeftClick() {

                                        }
                                    });
                                } else if (action.getActionType().equals(ChatPopMenuAction.ACTION_TYPE_CHAT)) {
                                    IMJumpUtil.jumpC2C(getContext(), UserIdConverUtil.getOriginUserId(messageBean.getSender()), messageBean.getNickName());
                                }


                            }
                        });
                    }
                });
            }

            @Override
            public void onMessageLongClick(View view, int position, TUIMessageBean messageBean) {

            }

            @Override
            public void onReEditRevokeMessage(View view, int position, TUIMessageBean messageBean) {

            }

            @Override
            public void onCustomTrueWordsClick(View view, int position, TUIMessageBean messageBean) {
                // Builds a reply preview from the tapped true-words message and attaches it to the
                // input bar.
                ReplyPreviewBean replyPreviewBean = ChatMessageBuilder.buildReplyPreviewBean(messageBean);
                chatView.getInputLayout().showReplyPreview(replyPreviewBean);
            }

            @Override
            public void onCustomDiceAcceptClick(View view, int position, TUIMessageBean messageBean) {
                // The tapped bean is cast to the dice type. Only businessID "dice" sends the
                // accept request, carrying the rule list, the sender's original id as fromUserId
                // and the current user's id as toUserId.
                IMDiceCustomMessageBean diceMessage = (IMDiceCustomMessageBean) messageBean;
                IMCustomMessageBean customMessageBean = diceMessage.getIMCustomMessageBean();
                if (customMessageBean == null) {
                    return;
                }
                if ("dice".equals(customMessageBean.businessID)) {
                    JSONObject json = new JSONObject();
                    json.put("rollGameList", customMessageBean.getExtBean().ruleList);
                    json.put("fromUserId", UserIdConverUtil.getOriginUserId(messageBean.getSender()));
                    json.put("toUserId", CacheHelp.instance().getUserId());
                    // The callback ignores its data. It marks the ExtBean accepted, then builds
                    // the reply JSON from customMessageBean, which holds that same ExtBean, so the
                    // flag must be set first. The JSON is written into both the cloud custom data
                    // and the custom element before the presenter modifies the message. A null
                    // ExtBean leaves the message unchanged.
                    gamePresenter.gameQuestionAccept(json, new IPresenterListener() {
                        @Override
                        public void onRemoteDataCallBack(int type, Object data) {
                            ExtBean extBean = customMessageBean.getExtBean();
                            if (extBean == null) {
                                return;
                            }
                            extBean.diceAcceptFlag = 1;
                            V2TIMMessage tempV2TIMMessage = messageBean.getV2TIMMessage();
                            String customJson = IMCustomMessageBean.createGameReply(customMessageBean);
                            tempV2TIMMessage.setCloudCustomData(customJson);
                            tempV2TIMMessage.getCustomElem().setData(customJson.getBytes());
                            diceMessage.setV2TIMMessage(tempV2TIMMessage);
                            presenter.modifyMessage(diceMessage);

                        }
                    });
                }

            }

            @Override
            public void onCustomMaskGameClick(View view, int position, TUIMessageBean messageBean) {
                IMMaskGameCustomMessageBean imMaskGameCustomMessageBean = (IMMaskGameCustomMessageBean) messageBean;
                IMCustomMessageBean customMessageBean = imMaskGameCustomMessageBean.getIMCustomMessageBean();
                // Only the "game" and "gamePrivateMsg" business ids are handled. Type
                // "chatTimeTips" opens the extend-time offer, "inviteEnterChatBtn" sends an
                // invite, and any other type is ignored.
                if (!"game".equals(customMessageBean.businessID) && !"gamePrivateMsg".equals(customMessageBean.businessID)) {
                    return;
                }
                if ("chatTimeTips".equals(customMessageBean.type)) {
                    getExtentChatTime();
                } else if ("inviteEnterChatBtn".equals(customMessageBean.type)) {
                    if (gameMatchDetailBean == null) {
                        return;
                    }
                    // If the matched user has already entered (flag 1), the invite card is simply
                    // removed. Otherwise it is removed once the invite request answers, whatever
                    // the answer.
                    if (gameMatchDetailBean.matchedVipEnterChatFlag == 1) {
                        ToastUtils.showShort("对方已经进入聊天");
                        chatView.deleteMessage(messageBean);
                        return;
                    }
                    gamePresenter.getGameQuestionInviteEnterChat2(gameMatchDetailBean.matchTeamId, new IPresenterListener() {
                        @Override
                        public void onRemoteDataCallBack(int type, Object data) {
                            chatView.deleteMessage(messageBean);
                        }
                    });
                }

            }

            @Override
            public void onCustomThemeProject(View view, int position, TUIMessageBean messageBean) {
                // Beans of other types fall through silently. A theme card opens the site detail
                // page for its ExtBean id when both the custom bean and the ExtBean exist.
                if (messageBean instanceof IMThemeProjectCustomMessageBean) {
                    IMCustomMessageBean customMessageBean = ((IMThemeProjectCustomMessageBean) messageBean).getIMCustomMessageBean();
                    if (customMessageBean == null) {
                        return;
                    }
                    ExtBean extBean = customMessageBean.getExtBean();
                    if (extBean == null) {
                        return;
                    }
                    JumpWebUtil.jumpSiteDetail(getActivity(), extBean.id);
                }
            }

            @Override
            public void onCustomIntroduce(View view, int position, TUIMessageBean messageBean) {

                // Answers an introduce card by sending an @-text to the card's sender, with the
                // card's nickname in the greeting. The message is sent only while chatView exists.
                IMIntroduceCardCustomMessageBean introduceCardCustomMessageBean = (IMIntroduceCardCustomMessageBean) messageBean;

                String content = "@" + introduceCardCustomMessageBean.getNickName() + " 你好啊朋友，可以认识下吗";
                TextAtMessageBean textAtMessageBean = ChatMessageBuilder.buildTextAtMessage(Arrays.asList(introduceCardCustomMessageBean.getSender()), content);
                if (chatView != null) {
                    chatView.onSendMsg(textAtMessageBean, false);
                }
            }

            @Override
            public void onCustomShowInfoCardDialog(View view, int position, TUIMessageBean messageBean) {
                // Opens the info card for the message sender, converted to the original user id.
                PersonInfoCardDialog.newInstance(UserIdConverUtil.getOriginUserId(messageBean.getSender()), true).show(getChildFragmentManager());

            }
        });
    }

    /**
     * Fetches the sender's and the user's member records again before any mute or kick, so the
     * role snapshot the menu was built from is not relied on. Checks run in this order: target
     * gone, self a plain member, target the owner, target an admin while self is not owner. Each
     * failure shows a toast and stops, and an empty or null list does nothing.
     */
    private void checkUserCanOpertion(TUIMessageBean messageBean, List<String> userIdList, String actionType) {
        imPresenter.getGroupMembersInfo(groupInfo.getId(), userIdList, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object data) {
                if (data == null) {
                    return;
                }
                List<V2TIMGroupMemberFullInfo> list = (List<V2TIMGroupMemberFullInfo>) data;
                V2TIMGroupMemberFullInfo tempInfo = null;
                if (list != null && list.size() > 0) {
                    for (V2TIMGroupMemberFullInfo memberFullInfo : list) {
                        if (memberFullInfo.getUserID().contains(messageBean.getSender())) {
                            tempInfo = memberFullInfo;
                        }
                        if (memberFullInfo.getUserID().equals(UserIdConverUtil.buildUserId(CacheHelp.instance().getUserId()))) {
                            currentUserRole = memberFullInfo.getRole();
                        }
                    }
                    if (tempInfo == null) {
                        CustomToast.showToast(getContext(), "该用户已不在群内");
                        return;
                    }
                    if (currentUserRole == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER) {
                        CustomToast.showToast(getContext(), "仅有群主或管理员可执行此操作");
                        return;
                    }
                    if (tempInfo.getRole() == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) {
                        CustomToast.showToast(getContext(), "不可对群主执行此操作");
                        return;
                    }
                    if (tempInfo.getRole() == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN && currentUserRole != V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) {
                        CustomToast.showToast(getContext(), "不可对管理员执行此操作");
                        return;
                    }

                    // For mute and unmute, the owner may act on any target still present, an admin
                    // only on plain members, and any other role is refused. isMute comes from the
                    // action type and is handed to MuteResultListener, so its toast matches the
                    // request.
                    if (actionType == ChatPopMenuAction.ACTION_TYPE_MUTE || actionType == ChatPopMenuAction.ACTION_TYPE_MUTE_CANCEL) {
                        if (currentUserRole == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) {

                        } else if (currentUserRole == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                            if (tempInfo != null) {
                                int tempRole = tempInfo.getRole();
                                if (tempRole != V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER) {
                                    CustomToast.showToast(getContext(), "仅有群主或管理员可执行此操作");
                                    return;
                                }
                            }
                        } else {
                            CustomToast.showToast(getContext(), "仅有群主或管理员可执行此操作");
                            return;
                        }
                        final boolean isMute = actionType.equals(ChatPopMenuAction.ACTION_TYPE_MUTE);
                        imPresenter.muteGroupMember(groupInfo.getId(), messageBean.getSender(), isMute, new MuteResultListener(TUIGroupChatFragment.this, isMute));
                    } else if (actionType == ChatPopMenuAction.ACTION_TYPE_KCIK) {
                        if (currentUserRole == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) {
                            imPresenter.kickGroupMember(groupInfo.getId(), Arrays.asList(messageBean.getSender()), new KickResultListener(TUIGroupChatFragment.this));
                        } else {
                            CustomToast.showToast(getContext(), "仅有群主可执行此操作");
                            return;
                        }
                    }

                }


            }
        });
    }

    //初始化蒙面酒馆
    private void initMaskGameView() {
        // Asks the game presenter, whose listener is this fragment, for the match chat detail. The
        // title restyling below runs whatever the answer is.
        if (groupInfo.getId().contains("masked_")) {
            gamePresenter.getMatchSuccessChatDetail();
        }

        // Masked mode shows the right group but hides its text, which the countdown reveals below
        // 120 seconds, and replaces the group icon with an exit icon.
        chatView.getTitleBar().getRightGroup().setVisibility(View.VISIBLE);
        chatView.getTitleBar().getRightTitle().setVisibility(View.GONE);
        TextView title = chatView.getTitleBar().getMiddleTitle();
        title.setTextColor(getResources().getColor(R.color.color_333333));
        title.setTextSize(13);
        title.setPadding(SizeUtils.dp2px(8), SizeUtils.dp2px(2), SizeUtils.dp2px(8), SizeUtils.dp2px(2));
        title.setBackground(getResources().getDrawable(R.drawable.shape_pure_f5f5f5_18dp));
        chatView.getTitleBar().setRightIcon(R.drawable.icon_mask_exit_black);
        chatView.getTitleBar().setOnImageRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit asks for confirmation first. With no match detail loaded, the activity
                // simply finishes; otherwise only the quit request for the match team is sent
                // here.
                DialogHelper.showCommonDialog(new WeakReference<>(getContext()), "", "是否确定退出聊天", "取消", "退出", new ICommonListener() {
                    @Override
                    public void onRightClick() {
                        if (gameMatchDetailBean == null) {
                            TUIChatLog.e("devlog", "finish---555555555");
                            getActivity().finish();
                            return;
                        }
                        gamePresenter.gameMatchTeamQuitChat(gameMatchDetailBean.matchTeamId);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });


            }
        });

        // The right title text, once the countdown shows it, opens the extend-time offer.
        chatView.getTitleBar().setOnTitleRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getExtentChatTime();
            }
        });

        // Prefetches the offer so the first extend-time tap can show the dialog straight away.
        // Whatever arrives, including null, is stored as is.
        gamePresenter.getGameQuestionExtendSetInfo(new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object data) {
                extendBean = (ExtendBean) data;
            }
        });
    }

    //获取群成员信息
    private void quryIMSelfRole() {
        // Looks up the member record for groupInfo.getUserId() and takes the first entry as the
        // user's role and mute state. The mute bar shows while muteUntil is later than server
        // time.
        imPresenter.getGroupMembersInfo(groupInfo.getId(), Arrays.asList(groupInfo.getUserId()), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object data) {
                if (data == null) {
                    return;
                }
                List<V2TIMGroupMemberFullInfo> list = (List<V2TIMGroupMemberFullInfo>) data;
                if (list != null && list.size() > 0) {
                    V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo = list.get(0);
                    currentUserRole = v2TIMGroupMemberFullInfo.getRole();
                    boolean mute = v2TIMGroupMemberFullInfo.getMuteUntil() > V2TIMManager.getInstance().getServerTime();
                    chatView.showOrHideMuteView(mute);
                }
            }
        });
    }

    private void getVipProfile() {
        // The shared profile is cleared before the request, so a previous value is not read while
        // this one loads. A null answer leaves it null.
        IMHelper.getImHelper().setImVipProfilebBean(null);
        imPresenter.getVipProfile(new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object data) {
                if (data == null) {
                    return;
                }
                imVipProfilebBean = (IMVipProfilebBean) data;
                IMHelper.getImHelper().setImVipProfilebBean(imVipProfilebBean);
            }
        });
    }

    //更新群信息
    public void updateGroupInfo() {
        // Sets the title to the group name, cut to its first 15 characters, followed by the member
        // count. For example, a 20-character name with 8 members shows its first 15 characters and
        // then "(8)". It runs at start and again on member enter, leave and kick events.
        imPresenter.getGroupsInfo(Arrays.asList(groupInfo.getId()), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object data) {
                if (data == null) {
                    return;
                }
                List<V2TIMGroupInfoResult> list = (List<V2TIMGroupInfoResult>) data;
                V2TIMGroupInfo v2TIMGroupInfo = list.get(0).getGroupInfo();
                int memberCount = v2TIMGroupInfo.getMemberCount();
                String themeName = v2TIMGroupInfo.getGroupName();
                if (themeName.length() > 15) {
                    themeName = themeName.substring(0, 15);
                }
                chatView.getTitleBar().getMiddleTitle().setText(themeName + "(" + memberCount + ")");

            }
        });

    }

    /**
     * A ChatRoomHelper is built on the host activity, and its listener is set before
     * addGroupListener and addV2TIMAdvancedMsgListener are called.
     */
    private void addIMListener() {
        ChatRoomHelper helper = new ChatRoomHelper((AppCompatActivity) getActivity());
        helper.setDefaultChatRoomImListener(new DefaultChatRoomImListener() {
            @Override
            public void onReceiveRESTCustomData(String groupId, byte[] customData) {
                super.onReceiveRESTCustomData(groupId, customData);
                if (TextUtils.isEmpty(groupId)) {
                    return;
                }
                // Custom pushes are acted on only for the group of the loaded match detail. They
                // are therefore dropped in normal groups and before the detail arrives.
                if (gameMatchDetailBean == null || !gameMatchDetailBean.groupId.equals(groupId)) {
                    return;
                }
                String content = new String(customData);
                TUIChatLog.e("mask", "蒙面酒馆接收到的自定义消息=" + content);
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // The payload is parsed as LiveSystemMsgBean JSON. Any exception during parsing or
                // handling is printed and swallowed, and the screen is left as it was.
                try {
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    LiveSystemMsgBean liveSystemMsgBean = gson.fromJson(content, LiveSystemMsgBean.class);
                    int customType = liveSystemMsgBean.getType();
                    switch (customType) {
                        // Case 1103 shows a one-button dialog whose button finishes the activity;
                        // no check on who triggered it applies.
                        case 1103:
                            DialogHelper.showCommonDialog(new WeakReference<>(getContext()), "温馨提示", "聊天时间已经结束\n会话窗口即将关闭", "知道了", new StatusBarAct.ICommonCenterListener() {
                                @Override
                                public void onCenterClick() {
                                    TUIChatLog.e("devlog", "finish---2222222222");
                                    getActivity().finish();
                                }
                            });
                            break;
                        // Case 1108 fetches the match detail again, unless the current user
                        // triggered the event.
                        case 1108:
                            MaskIMCustomBean maskIMCustomBean = liveSystemMsgBean.getNotifyContent(MaskIMCustomBean.class);
                            if (CacheHelp.instance().getUserId().equals(maskIMCustomBean.operateVipId)) {
                                return;
                            }
                            if (gamePresenter != null) {
                                gamePresenter.getMatchSuccessChatDetail();
                            }
                            break;
                        case 1115: //公开身份通知
                            // Case 1115, when sent by the other user, marks the matched user
                            // public, mirrors the bean and redraws the message list. It jumps to
                            // one-to-one chat if this user is public too. Together with the
                            // type-24 branch, whichever user goes public second triggers the jump.
                            MaskIMCustomBean maskIMCustomBean2 = liveSystemMsgBean.getNotifyContent(MaskIMCustomBean.class);
                            if (CacheHelp.instance().getUserId().equals(maskIMCustomBean2.operateVipId)) {
                                return;
                            }
                            gameMatchDetailBean.matchedVipPublicFlag = 1;
                            GameMathchHelper.getInstance().setGameMatchDetailBean(gameMatchDetailBean);

                            chatView.getMessageLayout().getAdapter().notifyDataSetChanged();
                            if (gameMatchDetailBean.currentVipPublicFlag == 1) {
                                maskGameJumpToC2c();
                            }
                            break;
                        case 1109:     //会话即将关闭
                            // Case 1109 stops the countdown before the self check, so it stops
                            // even for the user's own event. Only the other user's event shows the
                            // closing dialog, which finishes the activity.
                            stopTimeCount();
                            MaskIMCustomBean maskIMCustomBean3 = liveSystemMsgBean.getNotifyContent(MaskIMCustomBean.class);
                            if (CacheHelp.instance().getUserId().equals(maskIMCustomBean3.operateVipId)) {
                                return;
                            }
                            DialogHelper.showCommonDialog(new WeakReference<>(getContext()), "温馨提示", "对方已经离开聊天窗口即将关闭", "知道了", () -> getActivity().finish());
                            break;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onGrantAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onGrantAdministrator(groupID, opUser, memberList);
                if (!groupID.equals(groupInfo.getId())) { //进入群和当前会话的不一致
                    return;
                }
                // Only a plain member is raised to admin, matched by groupInfo.getUserId(); an
                // owner keeps its role.
                if (memberList != null && memberList.size() > 0) {
                    for (V2TIMGroupMemberInfo memberFullInfo : memberList) {
                        if (memberFullInfo.getUserID().equals(groupInfo.getUserId())) {
                            if (currentUserRole == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER) {
                                currentUserRole = V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
                            }
                        }
                    }
                }

            }

            @Override
            public void onRevokeAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onRevokeAdministrator(groupID, opUser, memberList);
                if (!groupID.equals(groupInfo.getId())) { //进入群和当前会话的不一致
                    return;
                }
                if (memberList != null && memberList.size() > 0) {
                    for (V2TIMGroupMemberInfo memberFullInfo : memberList) {
                        if (memberFullInfo.getUserID().equals(groupInfo.getUserId())) {
                            // Only an admin falls back to plain member; owner and member roles
                            // stay as they were.
                            if (currentUserRole == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                                currentUserRole = V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
                            }
                        }
                    }
                }

            }

            @Override
            public void onMemberInfoChanged(String groupID, List<V2TIMGroupMemberChangeInfo> v2TIMGroupMemberChangeInfoList) {
                super.onMemberInfoChanged(groupID, v2TIMGroupMemberChangeInfoList);
                if (!groupInfo.getId().equals(groupID)) { //进入群和当前会话的不一致
                    return;
                }
                // The user's own entry, matched against the built user id, toggles the mute bar:
                // any positive mute time shows it and zero hides it. The loop stops at the first
                // match.
                for (V2TIMGroupMemberChangeInfo changeInfo : v2TIMGroupMemberChangeInfoList) {
                    if (changeInfo.getUserID().equals(UserIdConverUtil.buildUserId(CacheHelp.instance().getUserId()))) {
                        boolean mute = changeInfo.getMuteTime() > 0;
                        chatView.showOrHideMuteView(mute);
                        break;
                    }
                }
            }

            @Override
            public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                if (!groupInfo.getId().equals(groupID)) { //进入群和当前会话的不一致
                    return;
                }
                opUser.getUserID();
                // Any kick in this group refreshes the title count. If the current user is among
                // the kicked members, the activity finishes.
                updateGroupInfo();
                for (V2TIMGroupMemberInfo timGroupMemberInfo : memberList) {
                    if (timGroupMemberInfo.getUserID().equals(UserIdConverUtil.buildUserId(CacheHelp.instance().getUserId()))) {
                        getActivity().finish();
                        break;
                    }
                }


            }

            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                // Enter and leave refresh the title without checking the group id, so events from
                // other groups refresh it as well.
                updateGroupInfo();
            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                updateGroupInfo();
            }
        });

        helper.addGroupListener();
        helper.addV2TIMAdvancedMsgListener();
    }

    //获取扩展聊天时间
    private void getExtentChatTime() {
        // Does nothing until the match detail exists. If the offer is not loaded yet, this tap
        // only fetches it and shows no dialog, so a second tap is needed. Otherwise chat_buy_time
        // is filled with the offer's kfb and duration and rendered as HTML, and confirm sends the
        // purchase for the match team.
        if (gameMatchDetailBean == null) {
            return;
        }
        if (extendBean == null) {
            gamePresenter.getGameQuestionExtendSetInfo(new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int type, Object data) {
                    extendBean = (ExtendBean) data;
                }
            });
        } else {
            String txtFinish = String.format(getString(R.string.chat_buy_time), extendBean.kfb, extendBean.duration);
            CommonDialog dialog = new CommonDialog(getContext());
            dialog.setTitleContent("", Html.fromHtml(txtFinish), Gravity.CENTER);
            dialog.setButton("我再想想", "确认");
            dialog.setLeftOnClickListener(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
            dialog.setRightOnClickListener(() -> gamePresenter.getGameQuestionBuyChatTime(gameMatchDetailBean.matchTeamId, extendBean));
            dialog.show();
        }

    }

    /**
     * Must be called before onCreateView, since initView passes this presenter to the chat view
     * and calls setGroupInfo on it.
     */
    public void setPresenter(GroupChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public GroupChatPresenter getPresenter() {
        return this.presenter;
    }

    /**
     * Returns the GroupInfo read from the arguments, or null if the view was created without one.
     */
    @Override
    public ChatInfo getChatInfo() {
        return groupInfo;
    }

    /**
     * Shared result handler for the presenters created with this fragment as their listener. It
     * branches on the result type, and types not listed are ignored.
     */
    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        //刷新聊天时间
        if (type == 10) {
            // Type 10 stores and mirrors the match detail, hides the extend button and restarts
            // the countdown from chatRemainTime. Stopping first keeps a single countdown alive.
            if (data == null) {
                return;
            }
            gameMatchDetailBean = (GameMatchDetailBean) data;
            GameMathchHelper.getInstance().setGameMatchDetailBean(gameMatchDetailBean);
            chatView.getTitleBar().getRightTitle().setVisibility(View.GONE);
            stopTimeCount();
            startTimeCount(gameMatchDetailBean);

            // The reveal-identity button shows only while chatStatus is 1 and this user has not
            // gone public. Its click listener is bound again on each refresh.
            if (gameMatchDetailBean.chatStatus == 1) {
                chatView.getIvOpenIdenty().setVisibility(View.VISIBLE);
                chatView.getIvOpenIdenty().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gamePresenter.getGameQuestionPublicIdentity(gameMatchDetailBean.matchTeamId);
                    }
                });
                if (gameMatchDetailBean.currentVipPublicFlag == 1) {
                    chatView.getIvOpenIdenty().setVisibility(View.GONE);
                } else {
                    chatView.getIvOpenIdenty().setVisibility(View.VISIBLE);
                }
            } else {
                chatView.getIvOpenIdenty().setVisibility(View.GONE);
            }
        }
        //退出聊天
        else if (type == 22) {
            gamePresenter.getMatchSuccessChatDetail();
        }
        //科粉币不足
        else if (type == 23) {
            // Type 23 opens the recharge dialog sized by the offer's kfb parsed as an integer, so
            // extendBean has to be loaded by then.
            KFBRechargeDialog.newInstance(1, Integer.parseInt(extendBean.kfb)).show(getChildFragmentManager());
        }
        //公开身份
        else if (type == 24) {
            // Type 24 marks this user public. If the matched user is already public, the chat
            // moves to one-to-one; the reveal button is hidden in either case.
            if (gameMatchDetailBean != null) {
                gameMatchDetailBean.currentVipPublicFlag = 1;
                if (gameMatchDetailBean.matchedVipPublicFlag == 1) {
                    maskGameJumpToC2c();
                }
            }
            chatView.getIvOpenIdenty().setVisibility(View.GONE);
        }

        //退群返回
        else if (type == 14) {
            TUIChatLog.e("devlog", "finish---1111111111");
            getActivity().finish();
        }


    }

    /**
     * Opens a one-to-one chat with the matched VIP's id and nickname, then finishes this activity.
     * It needs a loaded gameMatchDetailBean, which both callers check.
     */
    private void maskGameJumpToC2c() {
        GameMatchDetailBean.VipInfoBean vipInfoBean = gameMatchDetailBean.matchedVipInfo;
        IMJumpUtil.jump(getContext(), 1, vipInfoBean.vipId, vipInfoBean.nickname);
        TUIChatLog.e("devlog", "finish---33333333333");
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        TUIChatLog.e("devlog", "finish---999999999999999");
        // Masked groups refresh on every resume. The title becomes the theme name plus the VIP
        // count, and the view's countdown takes expiredTimeLeftStamp; failures are ignored.
        if (groupInfo.getId().contains("masked_")) {
            playPresenter.imGroups(groupInfo.getId(), new IPlayListener.IImGroups() {
                @Override
                public void onSuccess(GroupInfoBean imGroupInfo) {
                    if (imGroupInfo == null) {
                        return;
                    }
                    groupInfoBean = imGroupInfo;
                    TextView title = chatView.getTitleBar().getMiddleTitle();
                    String themeName = imGroupInfo.themeName;
                    // Longer names are cut and marked: an 18-character name with a 2-entry vipList
                    // shows its first 15 characters, then "...(2)". With a null vipList the title
                    // is left unchanged.
                    if (themeName.length() > 15) {
                        themeName = themeName.substring(0, 15) + "...";
                    }
                    if (imGroupInfo.vipList != null) {
                        title.setText(themeName + "(" + imGroupInfo.vipList.size() + ")");
                    }
                    chatView.updateTimeDown(imGroupInfo.expiredTimeLeftStamp);
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * Ticks once per second, starting at once. With chatRemainTime 3 it emits 3, 2, 1, 0 and then
     * completes, which hides the extend button again.
     */
    private void startTimeCount(GameMatchDetailBean gameMatchDetailBean) {
        long sec = gameMatchDetailBean.chatRemainTime;
        Observable.interval(0, 1, TimeUnit.SECONDS)
                //共发射 sec + 1 次
                .take(sec + 1)
                //设置起始值 ，实现递减
                .map(aLong -> sec - aLong)
                .subscribeOn(Schedulers.io())
                // 设置在主线程处理
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // The disposable is kept so that stopTimeCount and onDestroy can cancel the
                    // remaining ticks.
                    mDisposable = disposable;
                })
                .subscribe(new ResourceObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        //还剩2分钟显示延长时间按钮
                        if (aLong < 120) {
                            chatView.getTitleBar().getRightTitle().setVisibility(View.VISIBLE);
                            chatView.getTitleBar().getRightTitle().setText("延长时间");
                            chatView.getTitleBar().getRightTitle().setTextColor(getResources().getColor(R.color.color_ee7521));
                        }
                        // Each tick overwrites the middle title with the remaining value times
                        // 1000 formatted by DateUtils.secToTime, replacing any group title set
                        // earlier.
                        chatView.getTitleBar().getMiddleTitle().setText(String.format("剩余时间 %s", DateUtils.secToTime(aLong * 1000)));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        chatView.getTitleBar().getRightTitle().setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Called by the chat view through ICustomMessgae; only "words", "risk" and "dice" send
     * anything, and any other value is ignored.
     */
    @Override
    public void sendImCustomMsg(String type) {
        if ("words".equals(type)) {
            createCustWordsJosn();
        } else if ("risk".equals(type)) {
            createCustRiskJosn();
        } else if ("dice".equals(type)) {
            createCustDiceJosn();
        }
    }

    //发送真心话
    private void createCustWordsJosn() {
        // Fetches one random question with argument 1 and sends it as a custom message whose text,
        // payload bytes and extra all come from the question.
        gamePresenter.getGameQuestionRandomOne(1, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object data) {
                if (data == null) {
                    return;
                }
                GameTopicBean baseBeanGameTopicBean = (GameTopicBean) data;
                String content = baseBeanGameTopicBean.getQuestion();
                String replyContent = baseBeanGameTopicBean.getQuestion();
                TUIMessageBean messageInfo =
                        ChatMessageBuilder.buildCustomMessage(IMCustomMessageBean.createCustWordsJosn(baseBeanGameTopicBean), content, content.getBytes());
                messageInfo.setExtra(replyContent);
                chatView.onSendMsg(messageInfo, false);
            }
        });

    }

    //发送大冒险
    private void createCustRiskJosn() {
        // Same flow as the words message, but with argument 2 and the risk JSON builder.
        gamePresenter.getGameQuestionRandomOne(2, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object data) {
                if (data == null) {
                    return;
                }
                GameTopicBean baseBeanGameTopicBean = (GameTopicBean) data;
                String content = baseBeanGameTopicBean.getQuestion();
                String replyContent = baseBeanGameTopicBean.getQuestion();
                TUIMessageBean messageInfo =
                        ChatMessageBuilder.buildCustomMessage(IMCustomMessageBean.createCustRiskJosn(baseBeanGameTopicBean), content, content.getBytes());
                messageInfo.setExtra(replyContent);
                chatView.onSendMsg(messageInfo, false);
            }
        });

    }

    //发送摇色子
    private void createCustDiceJosn() {
        // Sends the rolled list inside the dice JSON, with fixed display text and a fixed
        // invitation as the extra.
        gamePresenter.gameQuestionRoll(new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object data) {
                if (data == null) {
                    return;
                }
                List list = (List) data;
                String content = "摇骰子";
                TUIMessageBean messageInfo =
                        ChatMessageBuilder.buildCustomMessage(IMCustomMessageBean.createCustDiceJosn(list), content, content.getBytes());
                messageInfo.setExtra("快来和我一起摇骰子");
                chatView.onSendMsg(messageInfo, false);
            }
        });

    }

    @Override
    public void onDestroy() {
        // The countdown is disposed before the base teardown, so the interval stops emitting to
        // the view.
        stopTimeCount();
        super.onDestroy();

    }

    /**
     * Can be called repeatedly: after disposing it clears the handle, so a second call does
     * nothing.
     */
    private void stopTimeCount() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
