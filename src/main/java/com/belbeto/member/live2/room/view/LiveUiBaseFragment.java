/*
 * Runs the viewer-side UI of a live room: initView finds the header, viewer avatars, activity icon
 * bar, multiplayer flipper, bidding, banner and cart views, any of which may be absent from the
 * layout (hence the many null checks), and embeds the chat fragment. setStatus rebuilds every
 * activity icon from the shared liveBean when it carries a stream id, and clears them otherwise.
 * onImSystemMsg dispatches numeric system-message types: it updates liveBean fields, redraws the
 * matching icon, shows start popups, reloads room data through getPresenter(), or forwards the
 * message on LiveEventBus keys for other views. onViewInter refetches auction, banner and cart
 * data each time the view is entered.
 */
package com.belbeto.member.live2.room.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveViewerHeadAdapter;
import com.belbeto.member.live2.room.bean.LotteryDetailBean;
import com.belbeto.member.live2.room.contract.LiveUiBaseContract;
import com.belbeto.member.live2.room.pop.LiveLuckDrawResultPop;
import com.belbeto.member.live2.streaming.bean.LiveImAssistanceStartMsg;
import com.belbeto.member.live2.streaming.bean.LivePkStartMsg;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.bean.LiveVipAvatar;
import com.belbeto.member.live2.streaming.pop.LiveAssistanceContributePopup;
import com.belbeto.member.live2.streaming.pop.LiveGiftPop;
import com.belbeto.member.live2.streaming.pop.LiveRewardPopup;
import com.belbeto.member.live2.streaming.pop.LiveUserInfoPop;
import com.belbeto.member.live2.streaming.view.play.LiveBaseLoopFragment;
import com.belbeto.member.live2.streaming.view.play.LiveIMFragment;
import com.belbeto.member.live2.variety.bean.LiveActNotifyBean;
import com.belbeto.member.live2.variety.bean.LiveBidProjectBean;
import com.belbeto.member.live2.variety.bean.LiveBiddingBean;
import com.belbeto.member.live2.variety.bean.LiveRewardInfoBean;
import com.belbeto.member.live2.variety.bean.PK;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingPresenter;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingSuccessPop;
import com.belbeto.member.live2.variety.popu.channel.LiveActivityStartPop;
import com.belbeto.member.live2.variety.popu.redPacket.LiveRedPacketOpenPopup;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveRedPacketMsg;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveRedPacketRecordBean;
import com.belbeto.member.live2.variety.popu.truthDare.LiveTruthOrDareUtils;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareCreate;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareNext;
import com.belbeto.member.live2.variety.view.ActivityIconLinearLayout;
import com.belbeto.member.live2.variety.view.BiddingViewFlipper;
import com.belbeto.member.live2.variety.view.LiveBiddingLayout;
import com.belbeto.member.live2.variety.view.LiveProjectLayout;
import com.belbeto.member.live2.variety.view.MultiplayerViewFlipper;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.dialog.CommonDialogHelper;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.LogUtils;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the contract presenter; getPresenter().getData() is the common way many
 * message types below refresh the whole screen.
 */
public abstract class LiveUiBaseFragment<T extends LiveUiBaseContract.IPresenter> extends LiveBaseLoopFragment<T> implements LiveUiBaseContract.IView {
    /**
     * Created on the first gift click and reused for later clicks.
     */
    private LiveGiftPop gitPopup;
    /**
     * Set once by showIMFragment and kept; later calls see it non-null and return.
     */
    public LiveIMFragment liveIMFragment;
    public View layoutHead;
    private RecyclerView rvViewer;
    /**
     * Stays null until the first setViewerHead call, which builds it together with the layout
     * manager.
     */
    private LiveViewerHeadAdapter viewerHeadAdapter;
    private ActivityIconLinearLayout layoutActivityIcon;
    private MultiplayerViewFlipper layoutMultiplayer;
    private View contributionList;
    private LiveRedPacketOpenPopup redPacketOpenPopup;//红包
    private LiveBiddingLayout layoutBidding;//竞拍
    private BiddingViewFlipper layoutBidBanner;//横幅
    private LiveProjectLayout layoutProject;//购物车
    /**
     * Separate from getPresenter(): built in initView with a null third argument and used for
     * auction, cart, lottery-detail and dice calls, so onViewInter's fetches rely on initView
     * having run first.
     */
    private LiveBiddingPresenter presenter;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Resets both switch flags on the shared bean before the chat fragment is created from it.
        liveBean.setSwitchLandscape(false);
        liveBean.setSwitchLiveType(false);
        // Runs before the view lookups because it needs only liveBean and the child fragment
        // manager.
        showIMFragment();
        layoutHead = view.findViewById(R.id.layout_head);
        rvViewer = view.findViewById(R.id.rv_viewer);
        layoutActivityIcon = view.findViewById(R.id.layout_activity_icon);
        layoutMultiplayer = view.findViewById(R.id.layout_multiplayer);
        contributionList = view.findViewById(R.id.contribution_list);
        // onClick in this class acts only on R.id.iv_gift.
        addOnClickListener(R.id.layout_luck_draw, R.id.layout_assistance);
        layoutBidding = (LiveBiddingLayout) view.findViewById(R.id.layout_bidding);
        layoutBidBanner = (BiddingViewFlipper) view.findViewById(R.id.layout_bid_banner);
        layoutProject = (LiveProjectLayout) view.findViewById(R.id.layout_project);
        // Cart and bidding layouts are optional; each one gets the view lifecycle owner, the child
        // fragment manager and its own toggle button.
        if (layoutProject != null) {
            layoutProject.init(getViewLifecycleOwner(), getChildFragmentManager(), getView(R.id.btn_show_project));
        }
        if (layoutBidding != null) {
            layoutBidding.init(getViewLifecycleOwner(), getChildFragmentManager(), getView(R.id.btn_show_bidding));
        }
        presenter = new LiveBiddingPresenter(mContext, mLifecycle, null);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Another component can replace the viewer avatars by posting a list; null posts are
        // ignored and the raw List is handed to setViewerHead unchecked.
        eventObserve("live_vip_avatar", List.class, (t) -> {
            if (t == null) return;
            setViewerHead(t);
        });

        // Any post on this key reloads room data; the payload is ignored.
        eventObserve("type_refresh_data", Object.class, (t) -> {
            getPresenter().getData();
        });

        // Only activity notices of type 5 matter here: they re-query bidding using the layout's
        // own liveBroadcastId rather than the stream id.
        eventObserve("act_notify", LiveActNotifyBean.class, (t) -> {
            if (t.getType() == 5 && layoutBidding != null) {
                layoutBidding.getBidding(layoutBidding.liveBroadcastId);
            }
        });
    }

    @Override
    public void setStatus() {
        // Without room data nothing is drawn, not even the header.
        if (liveBean == null) return;
        layoutHead.setVisibility(View.VISIBLE);
        setViewerHead(liveBean.getVipAvatar());
        setContributionList();
        // A non-empty stream id means the room is streaming, so each activity icon is re-added
        // from liveBean; otherwise the icon bar and flippers are cleared and bidding and cart
        // receive null data.
        if (!TextUtils.isEmpty(liveBean.getStreamId())) {
            // The bean's countdown decides whether the lottery icon shows or the draw is ended;
            // see startLuckDraw.
            startLuckDraw(liveBean.getCountdown());
            startAssistance(liveBean.getAssistanceTime());
            setActChannel();
            setActMatch();
            setActMultiplayer();
            setIconNameList();
            setIconReward();
            setIconPk();
            startPk();
            setActDice();
            setActTalent();
            setActTruthOrDare();
        } else {
            if (layoutActivityIcon != null) {
                layoutActivityIcon.removeAllViews();
            }
            if (layoutMultiplayer != null) {
                layoutMultiplayer.clearViews();
            }
            if (layoutBidding != null) {
                layoutBidding.setData(null);
            }
            if (layoutBidBanner != null) {
                layoutBidBanner.clearViews();
            }
            if (layoutProject != null) {
                layoutProject.setData(null);
            }
        }
    }

    private void setActTalent() {
        if (layoutActivityIcon == null) return;
        layoutActivityIcon.addTalent(liveBean, getChildFragmentManager());
    }

    private void setActTruthOrDare() {
        if (layoutActivityIcon == null) return;
        layoutActivityIcon.addTruthOrDare(liveBean);
    }

    private void setActDice() {
        if (layoutActivityIcon == null) return;
        // The dice icon receives the bidding presenter so it can make its own requests.
        layoutActivityIcon.addShakerDice(liveBean, mLifecycle, presenter);
    }

    /**
     * pk列表
     */
    private void setIconPk() {
        if (layoutActivityIcon == null || liveBean == null) return;
        layoutActivityIcon.addPkList(liveBean);
    }


    /**
     * 获取竞拍和横幅
     */
    private void getBidAndBanner() {
        // Needs both the bidding and the banner view, and runs for streaming rooms only.
        if (layoutBidding == null || layoutBidBanner == null) return;
        if (TextUtils.isEmpty(liveBean.getStreamId())) return;
        // The answer arrives asynchronously; the code is ignored and the object is cast to
        // LiveBidProjectBean.
        presenter.getBidAndProject(liveBean.getStreamId(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object o) {
                LiveBidProjectBean bean = (LiveBidProjectBean) o;
                // A room without auctions answers no data.
                if (bean == null) return;
                // The next product up for bidding goes to the bidding layout, the purchase list to
                // the banner flipper.
                layoutBidding.setData(bean.getNextBidProduct(), liveBean);
                layoutBidBanner.setData(bean.getShowBuyList());
            }
        });
    }

    /**
     * 获取购物车展示列表
     */
    private void getProjectCart() {
        if (layoutProject == null) return;
        if (TextUtils.isEmpty(liveBean.getStreamId())) return;
        presenter.getPushProjectList(liveBean.getStreamId(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object o) {
                // A null result leaves the current cart untouched instead of clearing it.
                if (o == null) return;
                List list = (List) o;
                layoutProject.setData(list, liveBean);
            }
        });
    }

    /**
     * 设置名单
     */
    public void setIconNameList() {
        if (layoutActivityIcon == null) return;
        // Only controlling roles get the name-list icon, and only when the flag is exactly 1;
        // message 703 sets the flag and calls back here.
        if (!liveBean.isControl()) return;
        if (liveBean.getShowNameFlag() == 1) {
            layoutActivityIcon.addNameList(liveBean, mLifecycle);
        }
    }

    /**
     * 设置打赏榜
     */
    public void setIconReward() {
        if (layoutActivityIcon == null) return;
        LiveRewardInfoBean rewardInfo = liveBean.getLiveRewardInfo();
        // The reward icon is added for roles 2 and 4 when reward info exists. The popup appears
        // only while firstReward is false, and the flag is set true at the end of every call, so
        // only the first setStatus can pop it. Example: first call with reward 1 shows the popup;
        // the next call finds isFirstReward true and shows nothing.
        if (rewardInfo != null && (liveBean.getRoleType() == 2 || liveBean.getRoleType() == 4)) {
            layoutActivityIcon.addReward(liveBean, mLifecycle);
            if (!liveBean.isFirstReward() && rewardInfo.getReward() == 1) {
                LiveRewardPopup.show(getContext(), getLifecycle(), liveBean);
            }
        }
        liveBean.setFirstReward(true);
    }

    /**
     * 贡献榜
     */
    public void setContributionList() {
        if (contributionList == null) return;
        if (liveBean == null) return;
        // Visible only when the flag is 1; messages 501 and 502 flip the flag and call back here.
        // The click listener is set again on each call and reads liveBean when clicked.
        contributionList.setVisibility(liveBean.getShowContributeFlag() == 1 ? View.VISIBLE : View.GONE);
        contributionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveAssistanceContributePopup.show(getContext(), liveBean);
            }
        });
    }

    public void setActMultiplayer() {
        if (layoutMultiplayer == null) return;
        // Hands this fragment to the flipper along with the bean.
        layoutMultiplayer.setData(liveBean, this);
    }


    public void setActChannel() {
        if (layoutActivityIcon == null) return;
        // The channel icon needs the variety show object; without it nothing is added.
        if (liveBean.getVarietyShowVO() == null) return;
        layoutActivityIcon.addChannel(liveBean, mLifecycle);
    }

    public void setActMatch() {
        if (layoutActivityIcon == null) return;
        layoutActivityIcon.addMath(liveBean, mLifecycle);
    }


    @Override
    public void setViewerHead(final List<LiveVipAvatar> list) {
        // The adapter and horizontal layout manager are set up once; later calls only swap data
        // through setNewInstance.
        if (viewerHeadAdapter == null) {
            viewerHeadAdapter = new LiveViewerHeadAdapter();
            rvViewer.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        }
        viewerHeadAdapter.setNewInstance(list);
        rvViewer.setAdapter(viewerHeadAdapter);
        // Replaced on each call so the click handler closes over the newest list.
        viewerHeadAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clicks at a position not below the captured list's size are ignored.
                if (CollectionUtil.getSize(list) > position) {
                    LiveUserInfoPop.show(getContext(), liveBean, list.get(position).getVipId());
                }
            }
        });
    }

    public void startLuckDraw(long countdown) {
        if (layoutActivityIcon == null) return;
        // Join type 7 keeps the icon at an expired countdown while a lottery act id exists.
        // Example: type 7, countdown 0, non-empty act id gives addLuck with 0; empty act id gives
        // endLuckDraw. Any other type: countdown 0 ends the draw, countdown 30 gives addLuck with
        // 30.
        if (liveBean.getJoinType() == 7) {
            if (countdown <= 0) {
                if (!TextUtils.isEmpty(liveBean.getLotteryActId())) {
                    layoutActivityIcon.addLuck(liveBean, getLifecycle(), countdown);
                } else {
                    endLuckDraw();
                }
            } else {
                layoutActivityIcon.addLuck(liveBean, getLifecycle(), countdown);
            }
        } else {
            if (countdown <= 0) {
                endLuckDraw();
            } else {
                layoutActivityIcon.addLuck(liveBean, getLifecycle(), countdown);
            }
        }
    }

    public void endLuckDraw() {
        if (layoutActivityIcon == null) return;
        // Clearing the act id and countdown makes a later setStatus end the draw again instead of
        // re-adding the icon.
        liveBean.setLotteryActId(null);
        liveBean.setCountdown(0);
        layoutActivityIcon.removeLuck();
        // Tells observers of bus key "14" that the draw ended.
        LiveEventBus.get("14").post(true);
    }

    public void startAssistance(long countdown) {
        if (layoutActivityIcon == null) return;
        // Delegated even when countdown is zero or negative; the icon layout handles that case.
        layoutActivityIcon.setAssistance(liveBean, getLifecycle(), countdown);
    }


    public void startPk() {
        if (layoutActivityIcon == null) return;
        layoutActivityIcon.setPk(liveBean, getLifecycle());
    }

    @Override
    public void onImSystemMsg(int type, LiveSystemMsgBean bean) {
        // The log reads bean.getType(), while dispatch below uses the type argument.
        LogUtils.e("onImSystemMsg", "type=" + bean.getType() + ",content=" + bean.notifyContent);
        switch (type) {
            //抽奖 开奖
            case 13:
                // notifyContent must be JSON text holding liveActLotteryId; on a parse failure id
                // stays empty and the method returns without ending the draw.
                String luckDrawId = (String) bean.notifyContent;
                if (TextUtils.isEmpty(luckDrawId)) return;
                String id = "";
                try {
                    JSONObject jsonObject = JSONObject.parseObject(luckDrawId);
                    id = jsonObject.getString("liveActLotteryId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(id)) return;
                // The operator sees the result at once; other viewers first fetch lottery detail
                // and see it only when isJoin is 1.
                if (liveBean.isOperateLuckDraw()) {
                    LiveLuckDrawResultPop.show(LiveUiBaseFragment.this, liveBean, id);
                } else {
                    // Copied because id is reassigned above and so cannot be captured by the
                    // lambda.
                    String finalId = id;
                    presenter.getLotteryInfo(id, (code, o) -> {
                        LotteryDetailBean detailBean = (LotteryDetailBean) o;
                        if (detailBean != null && detailBean.isJoin == 1) {
                            LiveLuckDrawResultPop.show(LiveUiBaseFragment.this, liveBean, finalId);
                        }
                    });
                }
                // Ends the draw at once, before the lottery detail returns; the popup uses
                // finalId, so clearing the bean's act id does not affect it.
                endLuckDraw();
                break;
            case 14:
                endLuckDraw();
                break;
            //抽奖 已开始
            case 15:
                LiveActivityStartPop.show(mContext, mLifecycle, R.drawable.ic_lottery_start);
                getPresenter().getData();
                break;
            case 20:
                getPresenter().getData();
                break;
            //助力 已开始
            case 201:
                // msg1 may be null; only type 2 picks the cp artwork for the start popup.
                LiveImAssistanceStartMsg msg1 = bean.getNotifyContent(LiveImAssistanceStartMsg.class);
                if (!liveBean.isControl()) {
                    LiveActivityStartPop.show(mContext, mLifecycle, msg1 != null && msg1.getType() == 2 ? R.drawable.ic_assistance_open_cp : R.drawable.ic_assistance_open);
                }
                getPresenter().getData();
                break;
            case 202:
            case 203:
                getPresenter().getData();
                // Besides reloading, notifies observers of bus key "202".
                LiveEventBus.get("202").post(true);
                break;
            //连麦 已开始
            case 301:
                if (!liveBean.roleIsControl()) {
                    LiveActivityStartPop.show(mContext, mLifecycle, R.drawable.ic_live2_channel_dialog);
                }
                getPresenter().getData();
                break;
            case 302:
            case 303:
                // The whole message bean goes to channel observers; 304 also reloads room data.
                LiveEventBus.get("act_channel").post(bean);
                break;
            case 304:
                LiveEventBus.get("act_channel").post(bean);
                getPresenter().getData();
                break;
            //比赛 开始
            case 401:
                if (!liveBean.roleIsControl()) {
                    LiveActivityStartPop.show(mContext, mLifecycle, R.drawable.ic_live2_match_dialog);
                }
                getPresenter().getData();
                break;
            case 402:
            case 404:
                // Match messages are forwarded whole; 403 also reloads room data.
                LiveEventBus.get("act_match").post(bean);
                break;
            case 403:
                LiveEventBus.get("act_match").post(bean);
                getPresenter().getData();
                break;
            case 501:
                // 501 and 502 only toggle the flag and redraw the contribution entry.
                liveBean.setShowContributeFlag(1);
                setContributionList();
                break;
            case 502:
                liveBean.setShowContributeFlag(0);
                setContributionList();
                break;
            case 703:
                // Non-controlling roles ignore this message entirely.
                if (liveBean.isControl()) {
                    liveBean.setShowNameFlag(1);
                    setIconNameList();
                }
                break;
            case 701:
                // Roles 2 and 4 get the reward popup; cart observers then receive the type and
                // room data is reloaded.
                if (liveBean.getRoleType() == 2 || liveBean.getRoleType() == 4) {
                    LiveRewardPopup.show(getContext(), getLifecycle(), liveBean);
                }
                LiveEventBus.get("act_project").post(type);
                getPresenter().getData();
                break;
            //重新竞拍，设置没有出价的头像列表
            case 706:
                // The null checks in this switch return from the method, which acts like break
                // since nothing follows the switch.
                if (layoutBidding == null) return;
                LiveBiddingBean biddingBean = bean.getNotifyContent(LiveBiddingBean.class);
                layoutBidding.setUserListData(biddingBean, false);
                break;
            //拍中某一个商品
            case 702:
                if (layoutBidding == null) return;
                // Reloads bidding by stream id, then notifies cart observers with the type.
                layoutBidding.getBidding(liveBean.getStreamId());
                LiveEventBus.get("act_project").post(type);
                break;
            case 707:
            case 708:
                LiveEventBus.get("act_project").post(type);
                break;
            case 704:
                LiveBiddingBean biddingBean1 = bean.getNotifyContent(LiveBiddingBean.class);
                if (biddingBean1 == null) return;
                LiveBiddingSuccessPop.show(mContext, mLifecycle, biddingBean1);
                break;
            case 705:
                try {
                    // Guava's TypeToken keeps the ArrayList<Data> element type for deserialising;
                    // any exception is logged and the message dropped. The banner appends rather
                    // than replaces.
                    List<LiveBidProjectBean.Data> showBuyData = bean.getNotifyContent(new TypeToken<ArrayList<LiveBidProjectBean.Data>>() {
                    }.getType());
                    if (layoutBidBanner == null) return;
                    layoutBidBanner.addData(showBuyData);
                } catch (Exception e) {
                    LogUtils.e("onImSystemMsg=705", "exception=" + e.getMessage());
                }
                break;
            case 709:
                if (layoutProject == null) return;
                // Reloads the cart for the current stream.
                layoutProject.getData(liveBean.getStreamId());
                break;
            //pk 开始
            case 801:
                // Non-controlling viewers get the start popup; room data is reloaded for everyone.
                LivePkStartMsg msg3 = bean.getNotifyContent(LivePkStartMsg.class);
                if (!liveBean.isControl()) {
                    LiveActivityStartPop.show(mContext, mLifecycle, msg3 != null && msg3.getType() == 2 ? R.drawable.ic_pk_start : R.drawable.ic_pk_start);
                }
                getPresenter().getData();
                break;
            case 802:
            case 803:
                getPresenter().getData();
                // Besides reloading, notifies observers of bus key "802".
                LiveEventBus.get("802").post(true);
                break;
            case 804:
                LiveEventBus.get("refresh_pk_ing").post(true);
                break;
            case 503:
                // 503 and 504 only toggle the PK-list flag and redraw its icon.
                liveBean.setShowPkListFlag(1);
                setIconPk();
                break;
            case 504:
                liveBean.setShowPkListFlag(0);
                setIconPk();
                break;
            //摇骰子 开始
            case 901:
                // Takes the id from the JSON content; this case expects the variety show and
                // roll-dice activity to be present, whereas 902 checks for them.
                String actId = ((JSONObject) JSONObject.parse((String) bean.notifyContent)).getString("id");
                liveBean.getVarietyShowVO().getRollDiceActivity().setActId(actId);
                // Type 1 marks the dice activity as running; 902 sets it to 2.
                liveBean.getVarietyShowVO().getRollDiceActivity().setType(1);
                setActDice();
                if (!liveBean.roleIsControl()) {
                    LiveActivityStartPop.show(mContext, mLifecycle, R.drawable.ic_live_activity_dice);
                }
                break;
            case 902:
                CustomToast.showToast(mContext, "摇骰子玩法已结束");
                // Marks the dice activity ended only when both holders exist, then posts the type
                // either way.
                if (liveBean.getVarietyShowVO() != null && liveBean.getVarietyShowVO().getRollDiceActivity() != null) liveBean.getVarietyShowVO().getRollDiceActivity().setType(2);
                LiveEventBus.get("act_dice").post(type);
                break;
            case 1001:
                // Talent start is dropped when there is no variety show or talent activity. The
                // end case, 1002, only skips its state update without them.
                if (liveBean.getVarietyShowVO() == null || liveBean.getVarietyShowVO().getTalentActivity() == null) return;
                JSONObject talentObj = (JSONObject) JSONObject.parse((String) bean.notifyContent);
                liveBean.getVarietyShowVO().getTalentActivity().setActId(talentObj.getString("id"));
                liveBean.getVarietyShowVO().getTalentActivity().setType(1);
                setActTalent();
                if (!liveBean.roleIsControl()) {
                    LiveActivityStartPop.show(mContext, mLifecycle, R.drawable.ic_live_activity_talent);
                }
                // Talent start is also reported on the "act_dice" key, as are 1002, 1003 and 1004.
                LiveEventBus.get("act_dice").post(type);

                break;
            case 1002:
                CustomToast.showToast(mContext, "才艺互动已结束");
                if (liveBean.getVarietyShowVO() != null && liveBean.getVarietyShowVO().getTalentActivity() != null) liveBean.getVarietyShowVO().getTalentActivity().setType(2);
                LiveEventBus.get("act_dice").post(type);
                break;
            case 1003:
            case 1004:
                // 1003 and 1004 are only forwarded, with no state change here.
                LiveEventBus.get("act_dice").post(type);
                break;
            case 903:
                LiveTruthOrDareCreate truthOrDareCreate = bean.getNotifyContent(LiveTruthOrDareCreate.class);
                // Needs both the decoded content and the variety show object.
                if (truthOrDareCreate == null || liveBean.getVarietyShowVO() == null) return;
                // The truth-or-dare holder is created on demand as a PK bean, so a start message
                // works even without a prior truth-or-dare holder.
                if (liveBean.getVarietyShowVO().getTrueOrDareActivity() == null) {
                    liveBean.getVarietyShowVO().setTrueOrDareActivity(new PK());
                }
                liveBean.getVarietyShowVO().getTrueOrDareActivity().setActId(truthOrDareCreate.getId());
                setActTruthOrDare();
                // The popup opens only when the bean's popup status is -1.
                if (liveBean.getTruthOrDarePopupStatus() == -1) {
                    LiveTruthOrDareUtils.popup(getContext(), liveBean);
                }
                break;
            case 909:
                try {
                    LiveTruthOrDareNext truthOrDareNext = bean.getNotifyContent(LiveTruthOrDareNext.class);
                    if (truthOrDareNext == null) return;
                    // The act id becomes the new round id; any exception, such as a missing
                    // holder, is caught and printed.
                    liveBean.getVarietyShowVO().getTrueOrDareActivity().setActId(truthOrDareNext.getTrueOrDareRoundId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 905:
                // Clearing the act id and redrawing updates the icon before the end dialog is
                // considered.
                PK trueOrDareActivity = liveBean.getVarietyShowVO().getTrueOrDareActivity();
                if (trueOrDareActivity != null) {
                    trueOrDareActivity.setActId(null);
                }
                setActTruthOrDare();
                // The end dialog is skipped for controllers and when popup status is 0.
                if (liveBean.getTruthOrDarePopupStatus() == 0 || liveBean.isControl()) break;
                // getContext() is cast to Activity; the dialog text is the message content read as
                // a String.
                new CommonDialogHelper().showCommonDialog((Activity) getContext(),
                        "", bean.getNotifyContent(String.class), "我知道了", null);
                break;
            //红包
            case 1200:
                try {
                    // Marks the room as having a red packet; type 3 packets also reload the
                    // receive list.
                    liveBean.setShowRedPacket(1);
                    LiveRedPacketMsg redPacketMsg = bean.getNotifyContent(LiveRedPacketMsg.class);
                    if (redPacketMsg.getPacketType() == 3) {
                        getPresenter().redReceivePacketList();
                    }
                    // Any open packet popup is dismissed first, so only the newest one is on
                    // screen.
                    if (redPacketOpenPopup != null && redPacketOpenPopup.isShow()) {
                        redPacketOpenPopup.dismiss();
                    }
                    redPacketOpenPopup = LiveRedPacketOpenPopup.create(getContext(), liveBean, redPacketMsg);
                    redPacketOpenPopup.show();
                    // Rebuilds every icon and flipper from liveBean after the popup opens.
                    setStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //移除对应的红包记录
            case 1201:
                try {
                    LiveRedPacketMsg redPacketMsg = bean.getNotifyContent(LiveRedPacketMsg.class);
                    if (redPacketMsg == null) return;
                    List<LiveRedPacketRecordBean> listRedPacket = liveBean.getListRedPacket();
                    if (CollectionUtil.isEmptyOrNull(listRedPacket)) return;
                    // Scans from the end and removes the first match found, then returns, so any
                    // earlier record with the same id remains in the list returned by
                    // getListRedPacket.
                    for (int index = listRedPacket.size() - 1; index >= 0; index--) {
                        LiveRedPacketRecordBean recordBean = listRedPacket.get(index);
                        if (redPacketMsg.getRedPacketId().equals(recordBean.getRedPacketId())) {
                            listRedPacket.remove(index);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                // Types not handled here fall through to the base fragment.
                super.onImSystemMsg(type, bean);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_gift) {
            // Built on first use from the current liveBean and reused afterwards.
            if (gitPopup == null) {
                gitPopup = LiveGiftPop.create(this, liveBean);
            }
            gitPopup.show();
        }
    }

    public void showIMFragment() {
        // Makes repeated calls harmless: only the first creates and attaches the chat fragment.
        if (liveIMFragment != null) return;
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        liveIMFragment = LiveIMFragment.getInstance(liveBean);
        if (liveIMFragment != null) {
            // Placed into layout_im using the fade animations set by getFragmentTransaction;
            // commit is asynchronous.
            fragmentTransaction.replace(R.id.layout_im, liveIMFragment);
            fragmentTransaction.commit();
        }
    }

    /*
     * 获取FragmentTransAction
     * */
    public FragmentTransaction getFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Each transaction from this helper fades in and out with these animations.
        fragmentTransaction.setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
        return fragmentTransaction;
    }


    @Override
    public void onViewInter() {
        super.onViewInter();
        // The chat fragment is refreshed with the current bean only after its data was initiated;
        // otherwise it is left alone.
        if (liveIMFragment != null && liveIMFragment.isDataInitiated()) {
            liveIMFragment.setData(liveBean);
            liveIMFragment.onViewInter();
        }
        // Auction, banner and cart are refetched every time the view is entered.
        getBidAndBanner();
        getProjectCart();
    }

    @Override
    public void onViewLeave() {
        super.onViewLeave();
        if (liveIMFragment != null) {
            // Passes the leave event on to the chat fragment when it exists.
            liveIMFragment.onViewLeave();
        }
    }


    //进行持久化
    @Override
    public void onSaveState(Bundle outState) {
        // Nothing beyond the base class is saved.
        super.onSaveState(outState);
    }


    //恢复数据
    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        // Nothing beyond the base class is restored.
        super.onRestoreState(savedInstanceState);
    }

}
