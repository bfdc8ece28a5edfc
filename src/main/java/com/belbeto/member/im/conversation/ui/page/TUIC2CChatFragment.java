/*
 * Runs a one-to-one chat screen on top of the base chat fragment. onCreateView reads a ChatInfo
 * from the arguments and only then calls initView. initView creates the lifecycle-bound
 * presenters, wires the title bar and message clicks, and loads the peer's profile, mutual-follow
 * state and the shared VIP profile. The isFollow and isBlock flags are shared state: they are
 * refreshed by onRemoteDataCallBack and by the follow/block callbacks, and they decide both the
 * follow button's visibility and the more-actions menu. True-word replies and dice accepts pass
 * through a blocked check before anything is sent, while custom game messages are built from
 * server results and sent through the chat view.
 */
package com.belbeto.member.im.conversation.ui.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.game.module.GameTopicBean;
import com.belbeto.member.game.presenter.GamePresenter;
import com.belbeto.member.im.IMPresenter;
import com.belbeto.member.im.bean.ExtBean;
import com.belbeto.member.im.bean.IMChatUserInfoBean;
import com.belbeto.member.im.bean.IMCustomMessageBean;
import com.belbeto.member.im.bean.IMDiceCustomMessageBean;
import com.belbeto.member.im.bean.IMKidsPartyCustomMessageBean;
import com.belbeto.member.im.bean.IMThemeProjectCustomMessageBean;
import com.belbeto.member.im.bean.IMVipProfilebBean;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.im.tuichat.bean.ChatInfo;
import com.belbeto.member.im.tuichat.bean.ReplyPreviewBean;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.tuichat.presenter.C2CChatPresenter;
import com.belbeto.member.im.tuichat.ui.interfaces.ICustomMessgae;
import com.belbeto.member.im.tuichat.ui.interfaces.OnItemClickListener;
import com.belbeto.member.im.tuichat.ui.page.TUIBaseChatFragment;
import com.belbeto.member.im.tuichat.ui.view.ChatView;
import com.belbeto.member.im.tuichat.util.ChatMessageBuilder;
import com.belbeto.member.im.tuichat.util.TUIChatLog;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.jump.JumpWebUtil;
import com.belbeto.member.kidsparty.ActDetailjoinedActivity;
import com.belbeto.member.kidsparty.view.ActDetailsOrganizeActivity;
import com.belbeto.member.membership.view.MembershipActivity;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.my.dialog.YueWanWithSomeBodyDialog;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.CommunityPresenter;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.ICommunityListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.MoreActionDialog;
import com.belbeto.member.pinplay.page.ComplaintActivity;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class TUIC2CChatFragment extends TUIBaseChatFragment implements IPresenterListener, ICustomMessgae {

    private static final String TAG = TUIC2CChatFragment.class.getSimpleName();

    /**
     * Injected through setPresenter and never created here, so it must be set before initView
     * runs; initTitleView calls presenter.setChatInfo on it.
     */
    private C2CChatPresenter presenter;
    private ChatInfo chatInfo;
    private PersonMainPagePresent present;
    private TextView mMidTextView;
    private ImageView mRightIcon;
    private TextView mRightTextView;
    /**
     * Both flags stay false until the profile result arrives, so a menu opened before then offers
     * block and no cancel-follow entry.
     */
    private boolean isFollow;
    private boolean isBlock;
    private CommunityPresenter mCommunityPresenter;
    private PlayPresenter mPlayPresenter;
    private GamePresenter gamePresenter;
    private IMPresenter imPresenter;

    /**
     * Returns the base view without calling initView when there are no arguments or no chatInfo,
     * which leaves the presenters, title handlers and chat info unset.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TUIChatLog.i(TAG, "oncreate view " + this);
        baseView = super.onCreateView(inflater, container, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments == null) {
            return baseView;
        }
        // 获取聊天的基本信息，包括单聊，群聊，以及会话的ID
        chatInfo = (ChatInfo) arguments.getSerializable("chatInfo");
        if (chatInfo == null) {
            return baseView;
        }
        initView();
        return baseView;
    }

    /**
     * The presenters must exist before initTitleView and getRmoteData, because getRmoteData calls
     * present. Each presenter is built with this as its listener, so results sent to that listener
     * land in onRemoteDataCallBack.
     */
    @Override
    protected void initView() {
        super.initView();
        imPresenter = new IMPresenter(getContext(), getLifecycle(), this);
        mPlayPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        gamePresenter = new GamePresenter(getContext(), getLifecycle(), this);
        mCommunityPresenter = new CommunityPresenter(getContext(), getLifecycle(), this);
        present = new PersonMainPagePresent(getContext(), getLifecycle(), this);
        initTitleView();
        getRmoteData();
        getVipProfile();

        initLiveEvent();
    }

    /**
     * Observes on the fragment's lifecycle. Every time the event fires, the profile and
     * mutual-follow state are fetched again, so changes made on the person page show up here.
     */
    private void initLiveEvent() {
        LiveEventBus.get("person_maina_page_destory", String.class).observe(this, s -> {
            getRmoteData();
        });
    }


    /**
     * Clears the VIP profile held by IMHelper first, so a null result leaves no value from an
     * earlier chat behind; a non-null result is stored there.
     */
    private void getVipProfile() {
        IMHelper.getImHelper().setImVipProfilebBean(null);
        imPresenter.getVipProfile(new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int evt, @Nullable Object data) {
                if (data == null) {
                    return;
                }

                IMVipProfilebBean bean = (IMVipProfilebBean) data;
                IMHelper.getImHelper().setImVipProfilebBean(bean);
            }
        });
    }

    /**
     * The right title starts as a follow button. The current user's nickname is written into
     * chatInfo before chatInfo goes to the presenter and the chat view, and this fragment is
     * registered as the chat view's custom-message sender.
     */
    private void initTitleView() {
        chatView.getTitleBar().setLeftIcon(R.drawable.icon_back);
        mMidTextView = titleBar.getMiddleTitle();
        mRightTextView = titleBar.getRightTitle();
        mRightIcon = titleBar.getRightIcon();
        titleBar.setTitle("关注", ITitleBarLayout.Position.RIGHT_TITLE);
        titleBar.getRightTitle().setBackgroundResource(R.drawable.shape_stoke_2e3238);
        chatView.setPresenter(presenter);
        chatView.setiCustomMessgae(this);
        if (chatInfo != null) {
            chatInfo.setCurrentUserNickName(UserInfoHelp.instance().get().getNickname());
        }
        presenter.setChatInfo(chatInfo);
        chatView.setChatInfo(chatInfo);

        chatView.getTitleBar().setRightIcon(R.drawable.icon_im_c2c_right);

        // Replies composed from a true-word preview are not sent directly; fiterBackList first
        // checks whether the peer has blocked the user.
        chatView.setListener(new ChatView.ChatViewListener() {
            @Override
            public void sendReplyMessage(TUIMessageBean tuiMessageBean) {
                fiterBackList("true_word_reply", tuiMessageBean);
            }
        });

        mRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreActionDialog();
            }
        });

        // The right title only ever follows; once following succeeds, updateFollowView hides it,
        // so there is no unfollow path from this button.
        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateFollowStatus(true);
            }
        });

        titleBar.getMiddleTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonMainPageActivity.toActivity(getContext(), chatInfo.getChatVipId());
            }
        });


        chatView.getMessageLayout().setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onMessageLongClick(View view, int position, TUIMessageBean messageInfo) {

            }

            // Returns quietly on a null message; otherwise the sender id is converted with
            // getOriginUserId before the profile page opens, since IM sender ids are not used
            // there as they stand.
            @Override
            public void onUserIconClick(View view, int position, TUIMessageBean messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                PersonMainPageActivity.toActivity(getContext(), UserIdConverUtil.getOriginUserId(messageInfo.getV2TIMMessage().getSender()));
            }

            @Override
            public void onUserIconLongClick(View view, int position, TUIMessageBean messageInfo) {

            }

            @Override
            public void onRecallClick(View view, int position, TUIMessageBean messageInfo) {

            }

            @Override
            public void onTextSelected(View view, int position, TUIMessageBean messageInfo) {

            }

            @Override
            public void onReEditRevokeMessage(View view, int position, TUIMessageBean messageInfo) {

            }

            // Only messages whose getMsgType is 2 go past the check. For a kids-party message, the
            // organizer page opens when the current user id equals actVipId, and the joined page
            // opens for anyone else.
            @Override
            public void onMessageClick(View view, int position, TUIMessageBean messageInfo) {
                super.onMessageClick(view, position, messageInfo);
                if (!(messageInfo.getMsgType() == 2)) {
                    return;
                }

                if (messageInfo instanceof IMKidsPartyCustomMessageBean) {
                    IMCustomMessageBean bean = ((IMKidsPartyCustomMessageBean) messageInfo).getKidsPartyCustomMessageBean();
                    String actId = bean.actId;
                    if (CacheHelp.instance().getUserId().equals(bean.actVipId)) {
                        ActDetailsOrganizeActivity.toActivity(getContext(), actId);
                    } else {
                        ActDetailjoinedActivity.toActivity(getContext(), actId);
                    }
                }

            }

            // Only shows a reply preview in the input layout; the reply is sent later through
            // sendReplyMessage, after the blocked check.
            @Override
            public void onCustomTrueWordsClick(View view, int position, TUIMessageBean messageInfo) {
                ReplyPreviewBean bean = ChatMessageBuilder.buildReplyPreviewBean(messageInfo);
                chatView.getInputLayout().showReplyPreview(bean);
            }

            @Override
            public void onCustomDiceAcceptClick(View view, int position, TUIMessageBean messageInfo) {
                // The accept goes through fiterBackList with a type other than "true_word_reply",
                // which routes it to acceptDiceApply once the peer is found not to be blocking.
                fiterBackList("dice_apply_modify", messageInfo);
            }

            @Override
            public void onCustomOpenVip(View view, int position, TUIMessageBean messageInfo) {
                MembershipActivity.toActivity(getContext(), "");
            }

            // Returns quietly when the message is not a theme-project message, or when its custom
            // bean or ext bean is missing; otherwise it opens the site detail for ext.id.
            @Override
            public void onCustomThemeProject(View view, int position, TUIMessageBean messageInfo) {
                if (messageInfo instanceof IMThemeProjectCustomMessageBean) {
                    IMCustomMessageBean bean = ((IMThemeProjectCustomMessageBean) messageInfo).getIMCustomMessageBean();
                    if (bean == null) {
                        return;
                    }

                    ExtBean extBean = bean.getExtBean();
                    if (extBean == null) {
                        return;
                    }

                    JumpWebUtil.jumpSiteDetail(getActivity(), extBean.id);
                }

            }

            @Override
            public void onCustomClickHeadAvater(IMChatUserInfoBean bean, int position) {
                PersonMainPageActivity.toActivity(getContext(), bean.vipId);
            }
        });
    }

    /**
     * Acts only when the custom bean's businessID is "dice". The request carries the rule list,
     * the original sender's converted id as fromUserId, and the current user as toUserId. When the
     * presenter calls back, acceptDiceApply sets diceAcceptFlag to 1 and rewrites both the cloud
     * custom data and the custom element bytes with the game reply text. It then modifies the
     * message in place and scrolls to the end. The callback does not look at evt or data.
     */
    private void acceptDiceApply(TUIMessageBean orignMessage) {
        List<String> diceList = new ArrayList<>();
        diceList.add(orignMessage.getSender());
        // The cast requires the clicked message to be an IMDiceCustomMessageBean, or a
        // ClassCastException is thrown.
        IMDiceCustomMessageBean imDiceCustomMessageBean = (IMDiceCustomMessageBean) orignMessage;
        IMCustomMessageBean diceCustomMessageBean = imDiceCustomMessageBean.getIMCustomMessageBean();
        if (diceCustomMessageBean != null && "dice".equals(diceCustomMessageBean.businessID)) {
            JSONObject json = new JSONObject();
            json.put("rollGameList", diceCustomMessageBean.getExtBean().ruleList);
            json.put("fromUserId", UserIdConverUtil.getOriginUserId(orignMessage.getSender()));
            json.put("toUserId", CacheHelp.instance().getUserId());


            gamePresenter.gameQuestionAccept(json, (evt, data) -> {
                ExtBean extBean = diceCustomMessageBean.getExtBean();
                if (extBean == null) {
                    return;
                }
                extBean.diceAcceptFlag = 1;

                V2TIMMessage timMessage = orignMessage.getV2TIMMessage();
                String acceptMsg = IMCustomMessageBean.createGameReply(diceCustomMessageBean);
                // Cloud custom data and the element data are both replaced, so the two stay in
                // step after the modify.
                timMessage.setCloudCustomData(acceptMsg);
                timMessage.getCustomElem().setData(acceptMsg.getBytes());
                imDiceCustomMessageBean.setV2TIMMessage(timMessage);
                presenter.modifyMessage(imDiceCustomMessageBean);
                chatView.hideJumpMessageLayouts();
                chatView.getMessageLayout().scrollToEnd();
            });
        }
    }

    /**
     * The profile result comes back through onRemoteDataCallBack, because present was built with
     * this as its listener. The mutual-follow result uses its own callback.
     */
    private void getRmoteData() {
        present.getVipMainInfo(chatInfo.getChatVipId());
        socialsIsEachFollow();

    }


    /**
     * The result only toggles the input layout's mutual-follow state. onFail leaves that state as
     * it was.
     */
    private void socialsIsEachFollow() {
        present.socialsIsEachFollow(chatInfo.getChatVipId(), new IPlayListener.ISocialsIsEachFollow() {
            @Override
            public void onSuccess(boolean isEachFollow) {
                chatView.getInputLayout().setSocialsIsEachFollow(isEachFollow);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * The menu is built from the current flags. Cancel-follow and block each ask for confirmation
     * and act on the right button. Complaint opens with type "2" and the peer id, while follow and
     * unblock act at once.
     */
    private void showMoreActionDialog() {
        MoreActionDialog.showMoreDiaolog(getContext(), createMoreList(), new MoreActionDialog.MoreActionDialogListener() {
            @Override
            public void onItemClick(MoreActionBean bean) {
                switch (bean.type) {
                    case MoreActionBean.ACTION_CANCEL_FOLLOW:
                        showCommonDialog("取消关注", "确定不再关注该用户吗？", new ICommonListener() {
                            @Override
                            public void onRightClick() {
                                updateFollowStatus(false);
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        });
                        break;
                    case MoreActionBean.ACTION_BLOCK:
                        showCommonDialog("拉黑该用户", "拉黑后将屏蔽TA的动态，对方无法私信您，同时解除关注关系并禁止TA关注您。", "我再想想", "确定拉黑", new ICommonListener() {
                            @Override
                            public void onRightClick() {
                                updateBlockStatus(true);
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        });
                        break;
                    case MoreActionBean.ACTION_COMPLAINT:
                        ComplaintActivity.toActivity(getActivity(), "2", chatInfo.getChatVipId());
                        break;
                    case MoreActionBean.ACTION_FOLLOW:
                        updateFollowStatus(true);
                        break;
                    case MoreActionBean.ACTION_UNBLOCK:
                        updateBlockStatus(false);
                        break;

                }
            }

            @Override
            public void onClose() {

            }
        });
    }

    /**
     * After a follow succeeds, mutual follow is asked for again, since it depends on the peer.
     * After a cancel it is set false directly, because without this user's follow it cannot be
     * mutual.
     */
    private void updateFollowStatus(boolean isFollow) {
        if (isFollow) {
            mCommunityPresenter.socialsCreateFollow(chatInfo.getChatVipId(), new ICommunityListener.ISocialsCreateFollow() {
                @Override
                public void onSuccess() {
                    TUIC2CChatFragment.this.isFollow = true;
                    socialsIsEachFollow();
                    updateFollowView();
                }
            });
        } else {
            mCommunityPresenter.socialsCancelFollow(chatInfo.getChatVipId(), new ICommunityListener.ISocialsCancelFollow() {
                @Override
                public void onSuccess() {
                    TUIC2CChatFragment.this.isFollow = false;
                    chatView.getInputLayout().setSocialsIsEachFollow(false);
                    updateFollowView();
                }
            });
        }
    }

    /**
     * On block, isFollow is cleared locally and the view refreshed without a fetch. On unblock,
     * getRmoteData reloads both flags from the server instead.
     */
    private void updateBlockStatus(boolean isBlock) {
        if (isBlock) {
            mCommunityPresenter.socialCreateBlock(chatInfo.getChatVipId(), new ICommunityListener.ISocialCreateBlock() {
                @Override
                public void onSuccess() {
                    CustomToast.showToast(getContext(), "已拉黑");
                    TUIC2CChatFragment.this.isBlock = true;
                    TUIC2CChatFragment.this.isFollow = false;
                    updateFollowView();
                }
            });
        } else {
            mCommunityPresenter.socialsCancelBlock(chatInfo.getChatVipId(), new ICommunityListener.ISocialsCancelBlock() {
                @Override
                public void onSuccess() {
                    CustomToast.showToast(getContext(), "解除拉黑");
                    TUIC2CChatFragment.this.isBlock = false;
                    getRmoteData();
                }
            });
        }

    }


    /**
     * Built in a fixed order: cancel-follow only when following, then unblock or block by isBlock,
     * then complaint. For example, following and not blocked gives cancel follow, block, report;
     * not following and blocked gives unblock, report.
     */
    private List<MoreActionBean> createMoreList() {
        List<MoreActionBean> items = new ArrayList<>();
        if (isFollow) {
            MoreActionBean moreActionBean = new MoreActionBean(MoreActionBean.ACTION_CANCEL_FOLLOW, "取消关注");
            items.add(moreActionBean);
        }

        if (isBlock) {
            MoreActionBean moreActionBean = new MoreActionBean(MoreActionBean.ACTION_UNBLOCK, "取消拉黑");
            items.add(moreActionBean);
        } else {
            MoreActionBean moreActionBean = new MoreActionBean(MoreActionBean.ACTION_BLOCK, "拉黑");
            items.add(moreActionBean);
        }

        MoreActionBean moreActionBean = new MoreActionBean(MoreActionBean.ACTION_COMPLAINT, "举报");
        items.add(moreActionBean);
        return items;
    }


    /**
     * Must be called before the fragment's view is created, because initTitleView reads this
     * field.
     */
    public void setPresenter(C2CChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public C2CChatPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    /**
     * Shared callback for every presenter built with this as listener, and only event 81 is
     * handled. Its data is unwrapped from ObjectEty as a PersonMainInfoBean; a certify flag of 1
     * puts an icon to the right of the middle title, and any other value clears it.
     */
    @Override
    public void onRemoteDataCallBack(int evt, @Nullable Object data) {
        if (evt == 81) {
            if (data == null) {
                return;
            }

            PersonMainInfoBean bean = (PersonMainInfoBean) ((ObjectEty) data).getData();

            if (bean.getCertifyFlag() == 1) {
                // setBounds is required because setCompoundDrawables draws only drawables that
                // already have bounds; here they are the drawable's minimum size.
                Drawable nav_up = getResources().getDrawable(R.drawable.ic_person_mainpage_isrealname);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                mMidTextView.setCompoundDrawables(null, null, nav_up, null);
            } else {
                mMidTextView.setCompoundDrawables(null, null, null, null);
            }
            // Server values overwrite any local changes to the flags, after which the follow
            // button is shown or hidden to match.
            isBlock = bean.existBlock;
            isFollow = bean.existFollower;
            updateFollowView();
        }
    }

    /**
     * Only the follow button depends on the flags. The more-actions menu reads them each time it
     * opens, so it needs no refresh here.
     */
    private void updateFollowView() {
        if (isFollow) {
            mRightTextView.setVisibility(View.GONE);
        } else {
            mRightTextView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Uses fixed cancel and confirm labels for the left and right buttons.
     */
    public void showCommonDialog(String title, String content, ICommonListener listener) {
        showCommonDialog(title, content, "取消", "确定", listener);
    }


    /**
     * Each button click is forwarded to the listener without closing logic here, so the listener
     * must be non-null.
     */
    public void showCommonDialog(String title, String content, String leftMsg, String rightMsg, ICommonListener listener) {
        CommonDialog commonDialog = new CommonDialog(getContext());
        commonDialog.setTitleContent(title, content, Gravity.CENTER);
        commonDialog.setButton(leftMsg, rightMsg);
        commonDialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
            @Override
            public void leftClick() {
                listener.onLeftClick();
            }
        });

        commonDialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                listener.onRightClick();
            }
        });

        commonDialog.show();
    }

    /**
     * Maps each type string to its builder; any other type is ignored without feedback.
     */
    @Override
    public void sendImCustomMsg(String type) {
        if ("words".equals(type)) {
            createCustWordsJosn();
        } else if ("risk".equals(type)) {
            createCustRiskJosn();
        } else if ("dice".equals(type)) {
            createCustDiceJosn();
        } else if("yue".equals(type)){
            createYueTaJson();
        }
    }


    /**
     * Before a true-word reply or a dice accept, asks the server whether the chat peer has
     * blocked the current user. Nothing is sent when blocked. Any type other than
     * "true_word_reply" goes to acceptDiceApply.
     */
    private void fiterBackList(String type, TUIMessageBean messageBean) {
        mPlayPresenter.socialsIsBlocked(chatInfo.getChatVipId(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int evt, @Nullable Object data) {
                boolean isBlocked = (boolean) data;
                if (isBlocked) {
                    CustomToast.showToast(TUIC2CChatFragment.this.getContext(), "你已被对方拉黑");
                    return;
                }

                if ("true_word_reply".equals(type)) {
                    chatView.sendMessage(messageBean, false);
                } else {
                    acceptDiceApply(messageBean);
                }
            }
        });
    }

    /**
     * Asks for one random question of category 1. The question text serves as display text,
     * payload bytes and extra, and a null result sends nothing.
     */
    private void createCustWordsJosn() {
        gamePresenter.getGameQuestionRandomOne(1, (evt, data) -> {
            if (data == null) {
                return;
            }
            GameTopicBean bean = (GameTopicBean) data;
            String text = bean.getQuestion();
            String extral = bean.getQuestion();
            TUIMessageBean message = ChatMessageBuilder.buildCustomMessage(IMCustomMessageBean.createCustWordsJosn(bean), text, text.getBytes());
            message.setExtra(extral);
            chatView.onSendMsg(message, false);
        });
    }

    /**
     * Same flow as the true-words builder, except it asks for category 2 and uses the risk payload
     * builder.
     */
    private void createCustRiskJosn() {
        gamePresenter.getGameQuestionRandomOne(2, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int evt, @Nullable Object data) {
                if (data == null) {
                    return;
                }
                GameTopicBean bean = (GameTopicBean) data;
                String text = bean.getQuestion();
                String extral = bean.getQuestion();
                TUIMessageBean message = ChatMessageBuilder.buildCustomMessage(IMCustomMessageBean.createCustRiskJosn(bean), text, text.getBytes());
                message.setExtra(extral);
                chatView.onSendMsg(message, false);
            }
        });
    }


    /**
     * The roll result list goes into the dice payload. The display text and the extra are fixed
     * strings, and a null result sends nothing.
     */
    private void createCustDiceJosn() {
        gamePresenter.gameQuestionRoll((evt, data) -> {
            if (data == null) {
                return;
            }

            String text = "摇骰子";
            List bean = (List) data;
            TUIMessageBean message = ChatMessageBuilder.buildCustomMessage(IMCustomMessageBean.createCustDiceJosn(bean), text, text.getBytes());
            message.setExtra("快来和我一起摇骰子");
            chatView.onSendMsg(message, false);
        });
    }

    /**
     * The cast requires getContext to be an AppCompatActivity, because the dialog is shown with
     * that activity's support fragment manager.
     */
    private void createYueTaJson() {
        YueWanWithSomeBodyDialog.newInstance(chatInfo.getChatVipId()).show(((AppCompatActivity) getContext()).getSupportFragmentManager());
    }
}
