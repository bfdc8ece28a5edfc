/*
 * Shows a paged list of one message category, chosen by the integer msgType passed in the intent,
 * and opens other screens when an item is tapped. initView creates the presenter and reads
 * msgType. initSmartRefresh then sets the title, empty text, page size and adapter, and page 1 is
 * loaded. Pull-to-refresh and load-more both go through refreshRemoteData, and every successful
 * page load also asks the server to mark the whole category read. Taps go to clickAdapterItem,
 * which branches first on msgType and then on msgSubType; most paths mark the item read through
 * clickReadById before navigating. For any msgType other than 100, 110, 120, 130 and 150, the list
 * is treated as followers, and its follow button toggles follow state and reloads page 1.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.belbeto.member.R;
import com.belbeto.member.activity.PinGouOrderDetailActivity;
import com.belbeto.member.activity.bean.ExtJsonBean;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonCheckDialog;
import com.belbeto.member.dialog.GiftShowDialog;
import com.belbeto.member.jump.JumpWebUtil;
import com.belbeto.member.kidsparty.ActDetailjoinedActivity;
import com.belbeto.member.kidsparty.bean.ActAnswerHeadInfoBean;
import com.belbeto.member.kidsparty.view.ActAnswerListActivity;
import com.belbeto.member.kidsparty.view.ActDetailsOrganizeActivity;
import com.belbeto.member.lifePlayer.view.LifePlayerSignShopActivity;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.live2.widget.LiveMomentDetailActivity;
import com.belbeto.member.match.view.CashOrderDetailsActivity;
import com.belbeto.member.match.view.InviteAnchorOrderDetailsActivity;
import com.belbeto.member.match.view.MatchTaskDetailsActivity;
import com.belbeto.member.match.view.SiteEventDetailActivity2;
import com.belbeto.member.my.MywalletActivity;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.PlayMessageDetailAdapter;
import com.belbeto.member.pinplay.bean.CommonMsgBean;
import com.belbeto.member.pinplay.bean.MsgExtJSONBean;
import com.belbeto.member.pinplay.constants.ICommunityListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.slideplay.SlidePlayActivity;
import com.belbeto.member.slideplay.bean.ISlidePlayType;
import com.belbeto.member.slideplay.bean.SlidePlayIntentBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.CustomDecoration;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.belbeto.member.web.ActWebView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.JsonUtil;

import java.util.ArrayList;

/**
 * 消息详情
 */
public class PlayMsgDetailActivity extends StatusBarAct implements OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, IPresenterListener {

    /**
     * Holds the loaded rows and the current page number, which refreshRemoteData reads for each
     * request.
     */
    private PlayMessageDetailAdapter adapter;
    /**
     * Stays 10 for categories 100, 110 and 120, and becomes 30 for the others. It must be final
     * before the adapter is built, because the adapter constructor receives it.
     */
    private int pageSize = 10; //每页条数
    /**
     * Read once in initView. It picks the title, page size, click routing and the category sent to
     * the server.
     */
    private int msgType;//跳转的消息类型
    private CustomSwipeRefresh mSwipeRefresh;
    private PlayPresenter mPlayPresenter;
    /**
     * Set in initSmartRefresh and shown by the adapter's empty layout.
     */
    private String emptyMsg;

    private RecyclerView mRecycleView;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-activity Context. FLAG_ACTIVITY_CLEAR_TOP
     * reuses an existing instance in the task and closes the screens above it.
     */
    public static void toActivityNewTask(Context context, int msgType) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, PlayMsgDetailActivity.class);
        bundle.putInt("msgType", msgType);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Same extras as toActivityNewTask, but with no intent flags, so it stacks a new screen over
     * the caller.
     */
    public static void toActivity(Context context, int msgType) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, PlayMsgDetailActivity.class);
        bundle.putInt("msgType", msgType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The activity is also passed as the general listener, but onRemoteDataCallBack is empty;
        // results arrive through the callback given to each presenter call.
        mPlayPresenter = new PlayPresenter(this, mLifecycle, this);
        mSwipeRefresh = findViewById(R.id.swipeRefresh);
        mRecycleView = findViewById(R.id.recycleView);
        // Expects the extras bundle that both starters put. If the "msgType" key is absent, getInt
        // yields 0, which falls into the follower branch everywhere.
        msgType = getIntent().getExtras().getInt("msgType");
        // Must run before refreshRemoteData, because refreshRemoteData reads the adapter that this
        // call creates.
        initSmartRefresh();
        refreshRemoteData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRemoteDataCallBack(int what, Object obj) {

    }

    private boolean isLoadAllRead = false;


    /**
     * Maps the msgType codes to a toolbar title, empty-list text and page size. For 130 and the
     * fallback it also whitens the list and adds a divider built with 20 dp, then wires the
     * adapter, layout manager and listeners.
     */
    private void initSmartRefresh() {
        if (msgType == 120) {
            setToolBar("系统通知");
            emptyMsg = "暂无通知";
        } else if (msgType == 110) {
            setToolBar("活动通知");
            emptyMsg = "暂无通知";
        } else if (msgType == 100) {
            setToolBar("交易通知");
            emptyMsg = "暂无通知";
        } else if (msgType == 130) {
            //互动消息
            setToolBar("互动消息");
            emptyMsg = "多发动态才能收到互动消息哦";
            pageSize = 30;
            mRecycleView.setBackgroundColor(getResources().getColor(R.color.white));
            mRecycleView.addItemDecoration(new CustomDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.shape_pure_eaedf0_1dp, R.color.color_eaedf0, SizeUtils.dp2px(20)));
        } else if (msgType == 150) {
            //直播通知
            setToolBar("直播通知");
            emptyMsg = "还没有直播消息";
            pageSize = 30;
        } else {
            // Every unmatched msgType, including 0 from a missing extra, is shown as the follower
            // list.
            emptyMsg = "还没有人关注你哦";
            setToolBar("粉丝");
            pageSize = 30;
            mRecycleView.setBackgroundColor(getResources().getColor(R.color.white));
            mRecycleView.addItemDecoration(new CustomDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.shape_pure_eaedf0_1dp, R.color.color_eaedf0, SizeUtils.dp2px(20)));
        }
        // Created with the page size chosen above. For example, for msgType 130 the adapter gets
        // 30.
        adapter = new PlayMessageDetailAdapter(new ArrayList<>(), pageSize);
        adapter.setEmptyLayoutContent(R.drawable.ic_empty_online_user, emptyMsg);
        // Reaching the end of the list calls onLoadMore on this activity.
        adapter.getLMM().setOnLoadMoreListener(this);
        // Only these two view ids fire the child-click listener; taps elsewhere on a row fire the
        // item-click listener.
        adapter.addChildClickViewIds(R.id.ivAvater, R.id.tv_focus);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(adapter);
        mSwipeRefresh.setOnRefreshListener(this);

        // Both listeners forward to clickAdapterItem; the boolean only records which listener
        // fired.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickAdapterItem(true, adapter, view, position);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                clickAdapterItem(false, adapter, view, position);
            }
        });


    }

    /**
     * adapter列表点击
     *
     * @param isClickChild 点否点击子View
     * @param adapter      adapter实体类
     * @param view         点击的view
     * @param position     点击第几个Item
     */
    private void clickAdapterItem(boolean isClickChild, BaseQuickAdapter adapter, View view, int position) {
        // The row's data; the cast assumes the adapter holds CommonMsgBean items.
        CommonMsgBean item = (CommonMsgBean) adapter.getItem(position);
        // System notifications. Subtype 12008 opens a web page at jumpUrl, 12044 opens the wallet
        // and 12004 opens the sign-up shop. Other subtypes are only marked read. A parse failure
        // is caught here, but only after clickReadById has already run.
        if (msgType == 120) {
            try {
                clickReadById(item, position);
                MsgExtJSONBean msgExtJSONBean = new Gson().fromJson(item.extJson, MsgExtJSONBean.class);
                if (item.msgSubType == 12008) {//h5
                    if (msgExtJSONBean.jumpUrl != null && !TextUtils.isEmpty(msgExtJSONBean.jumpUrl)) {
                        ActWebView.toActivity(this, "", msgExtJSONBean.jumpUrl);
                    }
                } else if (item.msgSubType == 12044) {
                    MywalletActivity.toActivity(this);
                } else if (item.msgSubType == 12004) {
                    LifePlayerSignShopActivity.toActivity(PlayMsgDetailActivity.this, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msgType == 110) {
            // Activity notifications. Each path first marks the item read, then parses extJson
            // with JsonUtil. Most groups just return when parsing gives null.
            try {
                clickReadById(item, position);
                MsgExtJSONBean extBean = JsonUtil.getInstance().jsonToObj(item.extJson, MsgExtJSONBean.class);
                switch (item.msgSubType) {
                    case 11013:
                    case 11014:
                    case 11015:
                        if (extBean == null) {
                            return;
                        }
                        ScenePinDetailActivity.toActivity(this, extBean.actId);
                        break;
                    case 11016:
                    case 11017:
                    case 11018:
                    case 11019:
                    case 11035:
                    case 11036:
                    case 11037:
                        // Subtype group 11016–11019 and 11035–11037. subActType 21 opens the live
                        // moment for signUpActId. Every other case, including a null extBean,
                        // falls through to the web helper, which receives the whole item.
                        if (extBean != null && extBean.subActType == 21) {
                            //直播报名跳转
                            LiveMomentDetailActivity.start(this, extBean.signUpActId);
                            break;
                        }
                        //跳转h5的活动详情页面
                        JumpWebUtil.jumpSiteStatusActWebView(this, item);
                        break;
                    case 11020:
                    case 11021:
                    case 11022:
                    case 11023:
                    case 11024:
                    case 11025:
                    case 11026:
                    case 11027:
                    case 11028:
                    case 11029:
                    case 11030:
                    case 11031:
                    case 11032:
                    case 11033:
                    case 11034:
                    case 11038:
                    case 11039:
                    case 11040:
                    case 11041:
                    case 11042:
                        if (extBean == null) {
                            return;
                        }
                        // Picks the organizer screen when the activity's vipId equals the cached
                        // user id, and the participant screen otherwise. A null vipId always goes
                        // to the participant screen.
                        if (extBean.vipId != null && extBean.vipId.equals(CacheHelp.instance().getUserId())) {
                            //自己发起的活动
                            ActDetailsOrganizeActivity.toActivity(PlayMsgDetailActivity.this, extBean.actId);
                        } else {
                            ActDetailjoinedActivity.toActivity(PlayMsgDetailActivity.this, extBean.actId);
                        }
                        break;
                    case 11043:
                        if (extBean == null) {
                            return;
                        }
                        LiveMomentDetailActivity.start(this, extBean.signUpActId);
                        break;
                    case 11045:
                    case 11046:
                    case 11047:
                    case 11048:
                    case 11049:
                    case 11050:
                    case 11053:
                    case 11054:
                    case 11055:
                    case 11056:
                        if (extBean == null) {
                            return;
                        }
                        // Type 1 opens the task details, 2 the invitation order and 3 the cash
                        // order, all keyed by merchantTaskId and anchorTaskId. Any other type
                        // value opens nothing.
                        if (extBean.getTypeInt() == 1) {
                            //普通活动
                            MatchTaskDetailsActivity.start(PlayMsgDetailActivity.this, extBean.merchantTaskId, extBean.anchorTaskId);
                        } else if (extBean.getTypeInt() == 2) {
                            //邀约
                            InviteAnchorOrderDetailsActivity.start(PlayMsgDetailActivity.this, extBean.merchantTaskId, extBean.anchorTaskId);
                        } else if (extBean.getTypeInt() == 3) {
                            //现金
                            CashOrderDetailsActivity.start(PlayMsgDetailActivity.this, extBean.merchantTaskId, extBean.anchorTaskId);
                        }
                        break;
                    case 11051:
                    case 11052:
                    case 11057:
                    case 11058:
                    case 11059:
                    case 11060:
                    case 11061:
                    case 11062:
                        if (extBean == null) {
                            return;
                        }
                        SiteEventDetailActivity2.toActivity(PlayMsgDetailActivity.this, extBean.signUpActId);
                        break;
                    default:
                        // Any subtype not listed in the cases above opens the play detail screen
                        // for actId.
                        if (extBean == null) {
                            return;
                        }
                        PinPlayDetailActivity.toActivity(PlayMsgDetailActivity.this, extBean.actId);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (msgType == 100) {
            try {
                // Trade notifications. The order id comes from extJson and the order screen opens
                // with request code 2. An empty extJson shows a toast instead.
                clickReadById(item, position);
                if (!TextUtils.isEmpty(item.extJson)) {
                    ExtJsonBean bean = JsonUtil.getInstance().jsonToObj(item.extJson, ExtJsonBean.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("pingou_order_id", bean.getOrderId());
                    startActivity2Result(PinGouOrderDetailActivity.class, bundle, 2);
                } else {
                    CustomToast.show(this, "数据不完整", 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msgType == 130) {
            // Interaction messages. The avatar check comes first, so an avatar tap opens the
            // sender's profile (sourceUid) whatever the subtype. Only the final else branch marks
            // the item read.
            if (view.getId() == R.id.ivAvater) {
                PersonMainPageActivity.toActivity(this, item.sourceUid);
            } else if (item.msgSubType == 13005 || item.msgSubType == 13007) {
                // Gift subtypes 13005 and 13007 show the gift's media, name and amount in a dialog
                // instead of navigating.
                MsgExtJSONBean msgExtJSONBean = new Gson().fromJson(item.extJson, MsgExtJSONBean.class);
                if (msgExtJSONBean == null) {
                    return;
                }
                GiftShowDialog.newInstance(msgExtJSONBean.mediaUrl, msgExtJSONBean.giftName, msgExtJSONBean.giftKfb)
                        .show(getSupportFragmentManager());
            } else if (item.msgSubType == 13006) {
                MsgExtJSONBean msgExtJSONBean = new Gson().fromJson(item.extJson, MsgExtJSONBean.class);
                if (msgExtJSONBean == null) {
                    return;
                }
                PinPlayDetailActivity.toActivity(PlayMsgDetailActivity.this, msgExtJSONBean.playVipActId);
            } else if (item.msgSubType == 13008) {
                MsgExtJSONBean msgExtJSONBean = new Gson().fromJson(item.extJson, MsgExtJSONBean.class);
                if (msgExtJSONBean == null) {
                    return;
                }
                // First asks the server whether the question still exists. deleteFlag 1 shows a
                // toast; otherwise the answer list opens with messageId under the key "id". A
                // failed request does nothing.
                mPlayPresenter.getActAskAnswerActInfo(msgExtJSONBean.messageId, new IPlayListener.IZixunMessage() {
                    @Override
                    public void onSuccess(ActAnswerHeadInfoBean info) {
                        if (info.getDeleteFlag() == 1) {
                            //已经被删除
                            CustomToast.show(PlayMsgDetailActivity.this, "该问题已被删除", 2);
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("id", msgExtJSONBean.messageId);
                            startActivity(ActAnswerListActivity.class, bundle1);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
            } else if (item.msgSubType == 13009 || item.msgSubType == 13010 || item.msgSubType == 13011) {
                // 13009 opens the slide player as a like message; 13010 and 13011 open it as a
                // comment message. Comment and reply ids are passed so the player can position
                // itself.
                MsgExtJSONBean extra = JsonUtil.getInstance().jsonToObj(item.extJson, MsgExtJSONBean.class);
                if (extra != null) {
                    SlidePlayActivity.start(this, new SlidePlayIntentBean(extra.resourceId, extra.socialCommentId, extra.socialReplyId, item.msgSubType == 13009 ? ISlidePlayType.IFromType.MESSAGE_LIKE : ISlidePlayType.IFromType.MESSAGE_COMMENT));
                }
            } else {//跳转详情
                try {
                    // Remaining interaction subtypes open the post detail by socialPostId. A null
                    // parse result throws inside the try and is only logged.
                    clickReadById(item, position);
                    MsgExtJSONBean msgExtJSONBean = new Gson().fromJson(item.extJson, MsgExtJSONBean.class);
                    DynamicDetailActivity.toActivity(this, "msg", msgExtJSONBean.socialPostId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (msgType == 150) {
            // Live notifications. The item is marked read for every subtype, but only 15001
            // navigates, opening the live room of the anchorId read from extJson with fastjson. An
            // empty anchorId stops here.
            clickReadById(item, position);
            if (item.msgSubType == 15001) {
                if (!TextUtils.isEmpty(item.extJson)) {
                    JSONObject jsonObj = (JSONObject) JSON.parse(item.extJson);
                    try {
                        String anchorId = jsonObj.getString("anchorId");
                        if (TextUtils.isEmpty(anchorId)) {
                            return;
                        }

                        LiveHomeActivity.startSingle(this, anchorId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Follower list. States 1 and 2 send a follow request, while 3 and 4 ask for
            // confirmation before unfollowing. Any other state does nothing. Both paths reload
            // page 1 on success so the rows show server state.
            if (view.getId() == R.id.tv_focus) {
                if (item.state == 1 || item.state == 2) {
                    mPlayPresenter.socialsCreateFollow(item.sourceUid, new ICommunityListener.ISocialsCreateFollow() {
                        @Override
                        public void onSuccess() {
                            refreshRemoteData(true);
                        }
                    });
                }
                if (item.state == 3 || item.state == 4) {
                    showCancleFollowTipDialog(item);
                }
            } else {
                try {
                    // A tap anywhere else on the row marks it read and opens the profile of
                    // fromVipId from extJson, not sourceUid.
                    clickReadById(item, position);
                    MsgExtJSONBean msgExtJSONBean = new Gson().fromJson(item.extJson, MsgExtJSONBean.class);
                    PersonMainPageActivity.toActivity(this, msgExtJSONBean.fromVipId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Confirmation for unfollowing. The left button only dismisses; the right button sends the
     * cancel request through cancleFollow.
     */
    private void showCancleFollowTipDialog(CommonMsgBean item) {
        CommonCheckDialog checkDialog = CommonCheckDialog.newInstance("确定不再关注该用户？", "",
                "取消", "确定");
        checkDialog.addOnDialogClickListener(new CommonCheckDialog.OnCheckDialogCallback() {
            @Override
            public void onClickLeftBtn() {
                checkDialog.dismiss();
            }

            @Override
            public void onClickRightBtn() {
                cancleFollow(item);
            }
        });
        checkDialog.show(getSupportFragmentManager());
    }

    private void cancleFollow(CommonMsgBean bean) {
        // On success reloads page 1 so the row's follow state is fetched again. A failure callback
        // is not handled here.
        mPlayPresenter.socialsCancelFollow(bean.sourceUid, new ICommunityListener.ISocialsCancelFollow() {
            @Override
            public void onSuccess() {
                refreshRemoteData(true);
            }
        });
    }

    /**
     * 点击message列表 已读该item
     *
     * @param item 所在item
     * @param pos  所在位置
     */
    private void clickReadById(CommonMsgBean item, int pos) {
        // Optimistic update: the row is redrawn as read before the server answers. If the request
        // fails, readFlag is set back to 0 and the row is redrawn again.
        item.readFlag = 1;
        adapter.notifyItemChanged(pos);
        mPlayPresenter.messageVipReadId(item.id, new IPlayListener.IPlayCommon() {
            @Override
            public void onSuccess() {
                // The success path only redraws, because readFlag is already 1.
                adapter.notifyItemChanged(pos);
            }

            @Override
            public void onFail() {
                item.readFlag = 0;
                adapter.notifyItemChanged(pos);
            }

        });
    }


    @Override
    public void onLoadMore() {
        // Fetches whatever page number the adapter currently holds.
        refreshRemoteData(false);
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh always restarts from page 1.
        refreshRemoteData(true);
    }


    /**
     * 标记该类型消息全部已读
     */
    private void readAllMsg() {
        // Sends the category code as a string, e.g. 130 becomes "130". Both outcomes are ignored,
        // so the list's readFlag values are not changed here.
        mPlayPresenter.messageVipReadAll(msgType + "", new IPlayListener.IPlayCommon() {

            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    private void refreshRemoteData(boolean isRefresh) {
        // A refresh resets the adapter to page 1; load-more leaves the page number untouched and
        // requests the adapter's current page.
        if (isRefresh) {
            adapter.setPageNum(1);
        }
        mPlayPresenter.messageVipGetPageList(msgType, adapter.getPageNum(), pageSize, new IPlayListener.IMessageVipGetPageList() {
            @Override
            public void onSuccess(CommonPage<CommonMsgBean> msgPage) {
                // Runs on every successful load, including load-more pages and null pages, because
                // it comes before the null check.
                readAllMsg(); //标记该类型消息全部已读
                // Stops the refresh spinner in both outcomes, so a failed request cannot leave it
                // spinning.
                mSwipeRefresh.setRefreshing(false);
                if (msgPage == null) {
                    return;
                }
                // Passes the list, the hasNextPage flag and the page number just requested; the
                // adapter uses them to fill the rows and manage load-more.
                adapter.setLoadMoreData2(msgPage.getList(), msgPage.isHasNextPage(), adapter.getPageNum());
            }

            @Override
            public void onFail() {
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }
}
