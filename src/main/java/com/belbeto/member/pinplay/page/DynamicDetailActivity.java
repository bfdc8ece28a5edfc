/*
 * Shows one community post with its author, linked activity card, media, like, comment and follow
 * controls, plus a paged list of first-level comments with nested replies. The post id, origin and
 * optional list position arrive as intent extras. Each onResume fetches the post detail through
 * CommunityPresenter: the first fetch builds the whole header, and later ones refresh only counts,
 * like state and follow state. Comment pages are requested by loadmoreComment using the adapter's
 * page number and come back through onRemoteDataCallBack. Like, comment-count and follow changes
 * are posted on LiveEventBus with the list position so the source list can update that item.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.kidsparty.ActDetailjoinedActivity;
import com.belbeto.member.kidsparty.view.ActDetailsOrganizeActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.my.entity.EditUserInfoDto;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.CommunityPresenter;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.CommunityBannerAdapter;
import com.belbeto.member.pinplay.adapter.FirstLevelCommentAdapter;
import com.belbeto.member.pinplay.bean.CommunityBean;
import com.belbeto.member.pinplay.bean.DynamicEty;
import com.belbeto.member.pinplay.bean.FirstCommentBean;
import com.belbeto.member.pinplay.bean.FollowEty;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.bean.SecondCommonBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.ICommunityListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.InputPopupView;
import com.belbeto.member.pinplay.dialog.MoreActionDialog;
import com.belbeto.member.pinplay.dialog.SelectSexDialog;
import com.belbeto.member.pinplay.utils.NumberUtil;
import com.belbeto.member.pinplay.utils.TimeFormUtil;
import com.belbeto.member.pinplay.video.FullScreenVideoAct;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.youth.banner.Banner;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;


import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Implements OnLoadMoreListener for comment paging, SwipeRefreshLayout.OnRefreshListener for
 * pull-to-refresh, and IPresenterListener so both presenters created in initView can deliver
 * comment pages to onRemoteDataCallBack.
 */
public class DynamicDetailActivity extends StatusBarAct implements OnLoadMoreListener, IPresenterListener, SwipeRefreshLayout.OnRefreshListener {

    private RImageView mIvAvater;
    private NoDoubleClickImageView mIvMore;
    private TextView mTvNickName;
    private RTextView mTvFollowStatus;
    private TextView mTvDynamicTime;
    private TextView mTvContnet;
    private NoDoubleClickTextView mTvPraise;
    private NoDoubleClickTextView mTvComment;
    private NoDoubleClickTextView mTvClickComment;
    private RecyclerView mRecycleViewComment;
    private FirstLevelCommentAdapter mFirstLevelCommentAdapter;
    private CommunityPresenter mCommunityPresenter;
    /**
     * id is the post id sent with every detail, like, delete and comment request made here.
     */
    private String id,from;
    /**
     * Stays null until the first successful detail fetch; the click handlers and dialogs return
     * early while it is null.
     */
    private CommunityBean mCommunityBean;
    private ImageView mIvOnePic;

    /**
     * Makes the first onResume build the full header, while every later onResume refreshes only
     * the counters.
     */
    private boolean isFirstLoad = true;
    private int pos;//点赞数据更新的位置，-1就不更新，否则需要更新指定的item

    private TextView mToolBg;
    private TextView mToolLine;
    private ImageView mToolBack;
    private TextView mToolTitle;
    private TextView mToolSubtitle;

    private static final String TAG = "DynamicDetailActivity";

    /**
     * Leaves out the position extra, so getData sets pos to -1 and no list-update events are
     * posted from this page.
     */
    public static void toActivity(Context context, String from, String id) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        bundle.putString("from", from);
        bundle.putString("id", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Passes the caller's list position so that like, comment and follow changes can be posted
     * back for that item.
     */
    public static void toActivity(Context context, String from, String id,int pos) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        bundle.putString("from", from);
        bundle.putString("id", id);
        bundle.putInt("pos", pos);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Both toActivity helpers always attach a bundle, and these reads depend on it; a missing
     * "pos" falls back to -1.
     */
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        from = getIntent().getExtras().getString("from");
        id = getIntent().getExtras().getString("id");
        pos = getIntent().getExtras().getInt("pos",-1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }
    /**
     * The Banner shows posts with several media items, or with one item that is not a video; a
     * lone video uses mIvOnePic instead.
     */
    private Banner mRecycleView;
    private RLinearLayout pinActLayout;
    private TextView tvNoEmpty,tvCommentNum;
    private ImageView ivPraise;
    private ImageView ivHasVip,ivAvatarDress;
    private  CircleIndicator3 indicator;
    private CustomSwipeRefresh swipeRefresh;

    private TextView tvAuthor,tvThemeName;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters here: the adapter is created inside initCommentRecycleView before
        // setPageNum is called on it, and both presenters must exist before the first
        // loadmoreComment.
        super.initView(savedInstanceState);
        mToolBack = findViewById(R.id.tool_back);
        mIvAvater = findViewById(R.id.ivAvater);
        ivAvatarDress=findViewById(R.id.ivAvatarDress);
        ivHasVip=findViewById(R.id.ivHasVip);
        mTvNickName = findViewById(R.id.tvNickName);
        mIvMore = findViewById(R.id.ivMore);
        mTvFollowStatus = findViewById(R.id.tvFollowStatus);
        mTvContnet = findViewById(R.id.tvContnet);
        tvAuthor=findViewById(R.id.tvAuthor);

        mRecycleView = findViewById(R.id.banner);
        mIvOnePic=findViewById(R.id.ivOnePic);
        mTvComment =findViewById(R.id.tvComment);
        tvCommentNum=findViewById(R.id.tvCommentNum);
        mTvPraise = findViewById(R.id.tvPraise);
        mTvDynamicTime = findViewById(R.id.tvDynamicTime);
        tvNoEmpty=findViewById(R.id.tvNoEmpty);
        tvThemeName=findViewById(R.id.tvThemeName);
        pinActLayout=findViewById(R.id.pinActLayout);
        mRecycleViewComment = findViewById(R.id.recycleViewComment);
        mTvClickComment = findViewById(R.id.tvClickComment);
        swipeRefresh=findViewById(R.id.swipeRefresh);
        indicator=findViewById(R.id.indicator);
        ivPraise=findViewById(R.id.ivPraise);
        addOnClickListener(R.id.tvPraise, R.id.tvComment, R.id.tvClickComment, R.id.ivAvater, R.id.tvNickName
                , R.id.tvDynamicTime, R.id.tvFollowStatus, R.id.ivMore,R.id.tool_back,R.id.ivPraise);

        initCommentRecycleView();
        // Both presenters receive this activity as their IPresenterListener, so comment pages
        // requested later arrive in onRemoteDataCallBack.
        mCommunityPresenter = new CommunityPresenter(this, mLifecycle, this);
        playPresenter=new PlayPresenter(this,mLifecycle,this);
        // Loads the first comment page right away; the post detail itself is fetched in onResume.
        mFirstLevelCommentAdapter.setPageNum(1);
        loadmoreComment();
        swipeRefresh.setOnRefreshListener(this);

        //登录成功后重新获取信息
        LiveEventBus.get("login_success",String.class).observe(this, val -> {
            // After a login, the gender check runs and both the comments and the counters are
            // reloaded, because loadmoreComment switches to the logged-in endpoint.
            getEditUserInfo();
            onRefresh();
        });
    }
    private PlayPresenter playPresenter;
    /**
     * 获取编辑资料
     */
    private void getEditUserInfo() {
        // A returned gender of 2 opens the selection dialog; any other value is cached through
        // UserInfoHelp. A failure does nothing.
        playPresenter.getEditUserInfo(CacheHelp.instance().getUserId(), new IPlayListener.IEditUserInfo() {
            @Override
            public void onSuccess(PersonMainInfoBean editUserInfoBean) {
                if(editUserInfoBean.getGender()==2){
                    showSexDialog();
                }else{
                    UserInfoHelp.instance().get().setGenderSave(editUserInfoBean.getGender());
                }
            }

            @Override
            public void onFail() {

            }
        });
    }
    /**
     * The chosen sex is sent through updateVipInfo. The dialog closes and the value is cached only
     * when the update succeeds, so on failure the dialog stays open for another choice.
     */
    private void showSexDialog() {
        SelectSexDialog selectSexDialog = new SelectSexDialog();
        selectSexDialog.setPublishPinPlayDialogListener(new SelectSexDialog.PublishSelectSexDialogListener() {
            @Override
            public void onSelectSex(int sex) {
                EditUserInfoDto editUserInfoDto = new EditUserInfoDto();
                editUserInfoDto.setGender(sex);
                playPresenter.updateVipInfo(editUserInfoDto, new IPlayListener.IPlayCommon() {
                    @Override
                    public void onSuccess() {
                        if (selectSexDialog != null) {
                            selectSexDialog.dismiss();
                        }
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
     * Builds the whole header from a freshly fetched post. A play activity in postPlayVO takes
     * precedence over a child activity in childActSocialVO for the linked card. When neither has a
     * non-empty id, the card is hidden.
     */
    private void initRemoteData(CommunityBean data) {
        if(data.postPlayVO!=null&&!TextUtils.isEmpty(data.postPlayVO.playVipActId)){
            pinActLayout.setVisibility(View.VISIBLE);
            pinActLayout.setOnClickListener(view -> {
                //跳转拼玩详情
                if(data.playModel==4) {
                    ScenePinDetailActivity.toActivity(this, data.postPlayVO.playVipActId);
                }else {
                    PinPlayDetailActivity.toActivity(this, data.postPlayVO.playVipActId);
                }
            });
            tvThemeName.setText(data.postPlayVO.themeName);
            GlideUtil.loadCircle(this,findViewById(R.id.tvThemeCover), UrlUtil.getConverImageUrl(data.postPlayVO.coverUrl));
        }else if(data.childActSocialVO != null && !TextUtils.isEmpty(data.childActSocialVO.childActId)){
            pinActLayout.setVisibility(View.VISIBLE);
            pinActLayout.setOnClickListener(view -> {

                // Compares the logged-in user id with the activity's vipId: a match opens the
                // organizer view, and anyone else gets the participant view.
                if (CacheHelp.instance().getUserId().equals(data.childActSocialVO.vipId)){
                    ActDetailsOrganizeActivity.toActivity(this,data.childActSocialVO.childActId);
                }else{
                    ActDetailjoinedActivity.toActivity(this,data.childActSocialVO.childActId);
                }

            });
            tvThemeName.setText(data.childActSocialVO.title);
            GlideUtil.loadCircle(this,findViewById(R.id.tvThemeCover), UrlUtil.getConverImageUrl(data.childActSocialVO.introUrl));
        }else{
            pinActLayout.setVisibility(View.GONE);
        }
        // Falls back to the default avatar drawable when the URL is empty or fails to load.
        GlideUtil.loadCircle(this,mIvAvater, UrlUtil.getConverImageUrl(data.avatar),R.drawable.ic_play_avater_default);
        // The decoration frame and badge load only when postVipVO is present; the badge's
        // visibility is decided separately below from a non-empty vipImage.
        if(data.postVipVO!=null){
            Glide.with(this)
                    .load(UrlUtil.getConverImageUrl(data.postVipVO.headImage))
                    .into(ivAvatarDress);
            Glide.with(this)
                    .load(UrlUtil.getConverImageUrl(data.postVipVO.vipImage))
                    .into(ivHasVip);
        }
        //大V认证
        if (data.certifyFlag == 1) {
            // A certifyFlag of 1 shows the certification mark; every other value hides it.
            setVisibility(R.id.ivCertify, View.VISIBLE);
        } else {
            setVisibility(R.id.ivCertify, View.GONE);
        }
        if(data.postVipVO!=null&&!TextUtils.isEmpty(data.postVipVO.vipImage)){
            ivHasVip.setVisibility(View.VISIBLE);
        }else{
            ivHasVip.setVisibility(View.GONE);
        }
        // With a location, the text becomes the formatted time, " · ", and the location; without
        // one, it is the time alone.
        if(TextUtils.isEmpty(data.location)){
            mTvDynamicTime.setText(TimeFormUtil.formPlayTime(data.createTime));
        }else{
            mTvDynamicTime.setText(TimeFormUtil.formPlayTime(data.createTime)+" · "+data.location);
        }

        mTvNickName.setText(data.nickname);

        mTvContnet.setText( data.content);
        // The notify flags are false because this is the first render, so nothing is posted to the
        // list.
        updateFollowView(false);
        updatePraise(false, data.supportCount,data.supportFlag,false);
        updateComment(false, data.commentCount);

        //图片/视频部分
        if(data.mediaDTOList==null||data.mediaDTOList.isEmpty()){
            mRecycleView.setVisibility(View.GONE);
            mIvOnePic.setVisibility(View.GONE);
            setVisibility(R.id.ivPlay, View.GONE);
            return;
        }
        else if(data.mediaDTOList.size()==1&& data.mediaDTOList.stream().filter(bean -> bean.mediaType == 2).count() ==1){
            setVisibility(R.id.ivPlay, View.VISIBLE);
            mIvOnePic.setVisibility(View.VISIBLE);
            GlideUtil.load(this,mIvOnePic, UrlUtil.getConverImageUrl(data.mediaDTOList.get(0).mediaUrl));
            mIvOnePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the thumbnail opens the full-screen player with the post's video
                    // title and the single item's URL.
                    FullScreenVideoAct.toActivity(DynamicDetailActivity.this,data.getVideoTitle(),data.mediaDTOList.get(0).getMediaUrl());
                }
            });
            return;
        }

        indicator.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.VISIBLE);

        CommunityBannerAdapter bannerAdapter =new CommunityBannerAdapter(data.mediaDTOList);
        mRecycleView.setAdapter(bannerAdapter);

        // The indicator is tied to the banner's inner ViewPager2 only after the adapter is set, so
        // it shows one dot per media item.
        indicator.setViewPager(mRecycleView.getViewPager2());
    }

    /**
     * When isUpdateComnNum is true, only the comment count, like state and follow button are
     * refreshed, and the comment and like changes are posted to the list. When it is false, the
     * header is rebuilt through initRemoteData. A null result or a failed request leaves the
     * screen as it is.
     */
    private void udpateActsInfo(boolean isUpdateComnNum) {
        mCommunityPresenter.socialPostDetail(id, new ICommunityListener.ISocialPostDetail() {
            @Override
            public void onSuccess(CommunityBean data) {
                if (data == null) {
                    return;
                }
                mCommunityBean = data;
                if (isUpdateComnNum) {
                    updateComment(true, mCommunityBean.commentCount);
                    updatePraise(true, mCommunityBean.supportCount,mCommunityBean.supportFlag,false);
                    updateFollowView(false);
                } else {
                    initRemoteData(mCommunityBean);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first resume passes false and builds everything. A later resume, for example on
        // returning from a profile page, passes true and refreshes only the counts.
        udpateActsInfo(!isFirstLoad);
        if (isFirstLoad)
            isFirstLoad = false;
    }


    private void initCommentRecycleView() {
        mRecycleViewComment.setLayoutManager(new LinearLayoutManager(this));
        // First-level click types: 0 opens the commenter's profile after a login check, 1 replies,
        // and 2 offers delete only to the comment's author. Second-level types: 10 opens a
        // profile, 12 replies, and 13 offers delete only to the reply's author.
        mFirstLevelCommentAdapter = new FirstLevelCommentAdapter(R.layout.item_first_level_comment, 20, new FirstLevelCommentAdapter.FirstLevelCommentAdapterListener() {
            @Override
            public void onFirstItemClick(int type, FirstCommentBean firstCommentBean, int firstPos) {
                Log.e(TAG, "onFirstItemClick: type=" + type);
                if (type == 0) {
                    if (CacheHelp.instance().notLogin(DynamicDetailActivity.this)) {
                        return;
                    }
                    PersonMainPageActivity.toActivity(DynamicDetailActivity.this, firstCommentBean.vipId);
                } else if (type == 1) {
                    //评论
                    showInputBottomDialog(type, firstCommentBean, firstPos, null, 0);
                } else if (type == 2) {
                    if (!TextUtils.equals(firstCommentBean.vipId, CacheHelp.instance().getUserId())) {
                        return;
                    }
                    deleteSelfComment(type, firstCommentBean, firstPos, null, -1);
                }
            }

            @Override
            public void onScondItemClick(View view, int type, FirstCommentBean firstCommentBean, int firstPos, SecondCommonBean secondCommonBean, int secondPos) {
                Log.e(TAG, "onScondItemClick: type=" + type);
                if (type == 10) {
                    // Tapping the replied-to nickname opens the reply target's profile; tapping
                    // anywhere else on the reply opens its writer's profile.
                    if (view.getId() == R.id.replyNickName) {
                        PersonMainPageActivity.toActivity(DynamicDetailActivity.this, secondCommonBean.replyVipId);
                    } else {
                        PersonMainPageActivity.toActivity(DynamicDetailActivity.this, secondCommonBean.vipId);
                    }
                } else if (type == 12) {
                    //评论
                    showInputBottomDialog(type, firstCommentBean, firstPos, secondCommonBean, secondPos);
                } else if (type == 13) {
                    if (!TextUtils.equals(secondCommonBean.vipId, CacheHelp.instance().getUserId())) {
                        return;
                    }
                    deleteSelfComment(type, firstCommentBean, firstPos, secondCommonBean, secondPos);
                }
            }
        });
        // Once auto load-more is enabled, reaching the end of the list calls onLoadMore, which
        // requests the adapter's current page number.
        mFirstLevelCommentAdapter.getLMM().setOnLoadMoreListener(this);
        mFirstLevelCommentAdapter.getLMM().setAutoLoadMore(true);
        mFirstLevelCommentAdapter.setEmptyLayoutContent(R.drawable.svg_empty_default, "暂无评论");
        mRecycleViewComment.setAdapter(mFirstLevelCommentAdapter);
    }

    /**
     * Shows a one-item action sheet and then a confirmation. Type 2 deletes the first-level
     * comment, sending level "1" and its id. Type 13 deletes the reply, sending level "2" and the
     * reply's id. On success, the counters are refreshed and the list reloads from page 1.
     */
    private void deleteSelfComment(int type, FirstCommentBean firstCommentBean, int firstPos, SecondCommonBean secondCommonBean, int secondPos) {
        List<MoreActionBean> moreActionBeans = new ArrayList<>();
        moreActionBeans.add(new MoreActionBean(MoreActionBean.ACTION_DELETE_COMMENT, "删除"));
        MoreActionDialog.showMoreDiaolog(this, moreActionBeans, new MoreActionDialog.MoreActionDialogListener() {
            @Override
            public void onItemClick(MoreActionBean moreActionBean) {
                switch (moreActionBean.type) {
                    case MoreActionBean.ACTION_DELETE_COMMENT:
                        if (type == 2) {
                            showCommonDialog("提示", "确定要删除该评论吗？", new ICommonListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    mCommunityPresenter.socialCommentDelete(firstCommentBean.id, "1", new ICommunityListener.ISocialCommentDelete() {
                                        @Override
                                        public void onSuccess() {
                                            actionComment();
                                            refreshCommentList();
                                        }
                                    });
                                }
                            });
                        } else if (type == 13) {
                            showCommonDialog("提示", "确定要删除该评论吗？", new ICommonListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    mCommunityPresenter.socialCommentDelete(secondCommonBean.id, "2", new ICommunityListener.ISocialCommentDelete() {
                                        @Override
                                        public void onSuccess() {
                                            actionComment();
                                            refreshCommentList();
                                        }
                                    });
                                }
                            });
                        }
                        break;
                }
            }

            @Override
            public void onClose() {

            }
        });
    }


    /**
     * A count of 0 shows the plain label and "(0)"; other counts go through NumberUtil for
     * display. Only when notifySubject is true and pos is not -1 is the new count posted with the
     * item position.
     */
    private void updateComment(boolean notifySubject, int commentCount) {
        if (commentCount == 0) {
            mTvComment.setText("评论");
            tvCommentNum.setText("(0)");
        } else {
            mTvComment.setText(NumberUtil.getCalculateNum(commentCount));
            tvCommentNum.setText("("+NumberUtil.getCalculateNum(commentCount)+")");
        }

        if (!notifySubject)
            return;
        //通知列表更新评论数
        if (pos != -1)
            LiveEventBus.get("update_community_data_pos").post(new DynamicEty(pos, commentCount, -1));
     }

    /**
     * A supportFlag of 1 shows the liked icon in orange; the animated webp plays only when
     * showAnim is true, which happens only after a tap. Any other flag shows the grey unliked
     * icon. A list update is posted only when notifySubject is true and pos is not -1.
     */
    private void updatePraise(boolean notifySubject, int supportCount, int supportFlag, boolean showAnim) {

        if (supportCount == 0) {
            mTvPraise.setText("点赞");
        } else {
            mTvPraise.setText(NumberUtil.getCalculateNum(supportCount));
        }
        if (supportFlag == 1) {
            if (showAnim) {
                GlideUtil.loadWebp(this,ivPraise,R.drawable.icon_click_likes_anim);
            } else {
                ivPraise.setImageResource(R.drawable.ic_praise);
            }
            mTvPraise.setTextColor(getResources().getColor(R.color.color_ee7521));
        } else {
            GlideUtil.load(this,ivPraise,R.drawable.ic_un_praise);
            mTvPraise.setTextColor(getResources().getColor(R.color.color_9ea0a4));
        }
        if (!notifySubject)
            return;
        //通知主题更新点赞
        if (pos != -1)
            LiveEventBus.get("update_community_data_pos").post(new DynamicEty(pos, -1,supportCount, supportFlag));

    }


    /**
     * Keeps the latest popup so it can be dismissed after sending. The popup is destroyed on
     * dismiss, so each call builds a new one.
     */
    private BasePopupView inputDialog;

    /**
     *
     * @param type -1 表示评论动态，1 表示回复一级评论，12 表示回复二级评论
     * @param firstCommentBean 一级评论对象
     * @param firstPos 一级评论位置
     * @param secondCommonBean 二级评论对象
     * @param secondPos 二级评论位置
     */
    protected void showInputBottomDialog(int type, FirstCommentBean firstCommentBean, int firstPos, SecondCommonBean secondCommonBean, int secondPos) {
        // The popup is prefilled with the unsent draft kept in mTvClickComment. The reply target's
        // nickname is used for type 12 or type 1, and stays empty when commenting on the post
        // itself.
        String content = mTvClickComment.getText().toString();
        String replycontent = "";
        if (type == 12) {
            replycontent = secondCommonBean.nickname;
        } else if (type == 1) {
            replycontent = firstCommentBean.nickname;
        }
        InputPopupView popupView = new InputPopupView(DynamicDetailActivity.this, content, replycontent, new InputPopupView.InputPopupViewListener() {
            @Override
            public void OnInputLickListener(int action, String contnet) {
                // Action 1 sends the text and then closes the popup. Action 0 saves the text back
                // as a draft, or restores the hint when the text is empty, so the draft survives
                // until the next time the popup opens.
                if (action == 1) {
                    detectTextSuccess(action, contnet, type, firstCommentBean, firstPos, secondCommonBean, secondPos);
                    if (inputDialog != null) {
                        inputDialog.dismiss();
                    }
                } else if (action == 0) {
                    if (TextUtils.isEmpty(contnet)) {
                        mTvClickComment.setText("");
                        mTvClickComment.setHint("说点好听的…");
                    } else {
                        mTvClickComment.setText(contnet);
                    }

                }
            }
        });
        inputDialog = new XPopup.Builder(DynamicDetailActivity.this)
                .hasShadowBg(false)
                .hasBlurBg(false)
                .hasStatusBar(true)
                .autoOpenSoftInput(true)
                .autoFocusEditText(true)
                .isCenterHorizontal(true)
                .popupPosition(PopupPosition.Bottom)
                .isDestroyOnDismiss(true)
                .offsetX(0)
                .asCustom(popupView)
                .show();
    }

    /**
     * contentType chooses the request: -1 comments on the post by its id; 1 replies to a
     * first-level comment with an empty reply id; any other value replies under the reply's parent
     * socialCommentId, targeting the reply's id. Every success clears the draft, refreshes the
     * counts and reloads page 1.
     */
    private void detectTextSuccess(int type, String content, int contentType, FirstCommentBean firstCommentBean, int firstPos, SecondCommonBean secondCommonBean, int secondPos) {

        if (contentType == -1) {
            mCommunityPresenter.socialCommentComment(content, id, new ICommunityListener.ISocialCommentComment() {
                @Override
                public void onSuccess() {
                    CustomToast.show(DynamicDetailActivity.this, "评论成功", 2);
                    actionComment();
                    refreshCommentList();
                }
            });
        } else if (contentType == 1) {
            mCommunityPresenter.socialCommentReplay(content, firstCommentBean.id, "", new ICommunityListener.ISocialCommentReplay() {
                @Override
                public void onSuccess() {
                    CustomToast.show(DynamicDetailActivity.this, "评论成功", 2);
                    actionComment();
                    refreshCommentList();
                }
            });
        } else {
            mCommunityPresenter.socialCommentReplay(content, secondCommonBean.socialCommentId, secondCommonBean.id, new ICommunityListener.ISocialCommentReplay() {
                @Override
                public void onSuccess() {
                    CustomToast.show(DynamicDetailActivity.this, "评论成功", 2);
                    actionComment();
                    refreshCommentList();
                }
            });
        }
    }


    /**
     * Clears the draft and refreshes the counts with list notification, so the comment total is
     * posted back to the source list.
     */
    private void actionComment() {
        mTvClickComment.setText("");
        mTvClickComment.setHint("说点好听的…");
        udpateActsInfo(true);
    }

    @Override
    public void onLoadMore() {
        loadmoreComment();
    }

    /**
     * Resets the page number to 1 before loading, so the next page request starts from the first
     * page.
     */
    private void refreshCommentList() {
        mFirstLevelCommentAdapter.setPageNum(1);
        loadmoreComment();
    }

    /**
     * Logged-in users use the regular comment endpoint; guests use the open one. Both take the
     * adapter's current page number.
     */
    private void loadmoreComment() {
        if (CacheHelp.instance().isLogin())
            mCommunityPresenter.socialCommentPageComment(id, mFirstLevelCommentAdapter.getPageNum());
        else
            mCommunityPresenter.socialCommentOpenPageComment(id, mFirstLevelCommentAdapter.getPageNum());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every view registered in initView except tool_back opens the login screen first
        // when no user is logged in. The requested action is then dropped.
        if(!CacheHelp.instance().isLogin() && v.getId() != R.id.tool_back){
            ActLogin.toActivity(this);
            return;
        }
        switch (v.getId()) {
            case R.id.ivAvater:
            case R.id.tvDynamicTime:
            case R.id.tvNickName:
                if (mCommunityBean == null) {
                    return;
                }
                PersonMainPageActivity.toActivity(this, mCommunityBean.vipId);
                break;
            case R.id.ivMore:
                showMoreActionDialog();
                break;
            // The request depends on the current supportFlag, and the local count changes by one
            // only when the server call succeeds. For example, a count of 5 that is liked becomes
            // 4 and unliked after a tap.
            case R.id.ivPraise:
            case R.id.tvPraise:
                //点赞
                if (mCommunityBean == null) {
                    return;
                }
                if (mCommunityBean.supportFlag == 1) {
                    //取消点赞
                    mCommunityPresenter.socialPostUnSupport(id, new ICommunityListener.ISocialPostUnSupport() {
                        @Override
                        public void onSuccess() {
                            mCommunityBean.supportFlag=0;
                            mCommunityBean.supportCount=--mCommunityBean.supportCount;
                            updatePraise(true, mCommunityBean.supportCount,mCommunityBean.supportFlag, true);
                        }
                    });

                } else {
                    //点赞
                    mCommunityPresenter.socialPostSupport(id, new ICommunityListener.ISocialPostSupport() {
                        @Override
                        public void onSuccess() {
                            mCommunityBean.supportFlag=1;
                            mCommunityBean.supportCount=++mCommunityBean.supportCount;
                            updatePraise(true, mCommunityBean.supportCount,mCommunityBean.supportFlag, true);
                        }
                    });
                }
                break;
            case R.id.tool_back:
                finish();
                break;
            case R.id.tvClickComment:
            case R.id.tvComment:
                //评论
                showInputBottomDialog(-1, null, 0, null, 0);
                break;
            case R.id.tvFollowStatus:
                if (mCommunityBean == null) {
                    return;
                }
                // A followStatus of 1 sends a follow request; on success the status becomes 0, the
                // button switches to messaging, and NOTIFY_ALL_USER_FOLLOW is posted. A status of
                // 0 opens a chat instead. Any other status does nothing here.
                if (mCommunityBean.followStatus == 1) {
                    //点击了关注
                    mCommunityPresenter.socialsCreateFollow(mCommunityBean.vipId, new ICommunityListener.ISocialsCreateFollow() {
                        @Override
                        public void onSuccess() {
                            mCommunityBean.followStatus = 0;
                            updateFollowView(true);

                            LiveEventBus.get("NOTIFY_ALL_USER_FOLLOW").
                                    post(new FollowEty(mCommunityBean.vipId, mCommunityBean.followStatus));
                        }
                    });

                } else if (mCommunityBean.followStatus == 0) {
                    chat();
                }
                break;
        }
    }

    /**
     * Opens a chat with the post author, passing the author's vipId and nickname.
     */
    private void chat() {
        if (mCommunityBean == null) {
            return;
        }
        IMJumpUtil.jump(this, 1, mCommunityBean.vipId, mCommunityBean.nickname);
    }

    /**
     * Status 0 styles the button as a bordered message button with a chat icon. Status 1 shows the
     * follow background and icon with no text. Every other value hides the button. A list update
     * with the new status is posted only when notifySubject is true and pos is not -1.
     */
    private void updateFollowView(boolean notifySubject) {
        if (mCommunityBean.followStatus == 0) {
            mTvFollowStatus.setText("私信");
            mTvFollowStatus.getHelper().setIconNormalLeft(getResources().getDrawable(R.drawable.ic_comunity_chat, null));
            mTvFollowStatus.setCompoundDrawablePadding(2);
            mTvFollowStatus.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.white));
            mTvFollowStatus.getHelper().setBorderColorNormal(Color.parseColor("#FFFFB785"));
            mTvFollowStatus.getHelper().setTextColorNormal(Color.parseColor("#FFEE7521"));
            mTvFollowStatus.getHelper().setBorderWidthNormal(1);
        } else if (mCommunityBean.followStatus == 1) {
            //未关注
            mTvFollowStatus.setCompoundDrawablePadding(0);
            mTvFollowStatus.setText("");
            mTvFollowStatus.getHelper().setBackgroundDrawableNormal(getResources().getDrawable(R.drawable.bg_comunity_attention, null));
            mTvFollowStatus.getHelper().setIconNormalLeft(getResources().getDrawable(R.drawable.ic_attention, null));
            mTvFollowStatus.getHelper().setTextColorNormal(getResources().getColor(R.color.white));
            mTvFollowStatus.getHelper().setBorderColorNormal(0);
        } else {
            mTvFollowStatus.setVisibility(View.GONE);
        }
        if (!notifySubject)
            return;
        //通知列表更新关注状态
        if (pos != -1)
            LiveEventBus.get("update_community_data_pos").post(new DynamicEty(pos, -1, -1, -1, mCommunityBean.followStatus));
    }


    /**
     * Opens the action sheet built by createMoreTest. Choosing report opens the complaint page
     * with type "1". Choosing delete asks for confirmation and then removes the post.
     */
    private void showMoreActionDialog() {
        if (mCommunityBean == null) {
            return;
        }
        MoreActionDialog.showMoreDiaolog(this, createMoreTest(), new MoreActionDialog.MoreActionDialogListener() {
            @Override
            public void onItemClick(MoreActionBean moreActionBean) {
                switch (moreActionBean.type) {
                    case MoreActionBean.ACTION_COMPLAINT:
                        //举报
                        ComplaintActivity.toActivity(DynamicDetailActivity.this,"1", mCommunityBean.id);
                        break;
                    case MoreActionBean.ACTION_DELETE:
                        //删除
                        showCommonDialog("提示", "确定要删除该动态吗？", new ICommonListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                mCommunityPresenter.socialPostDelete(mCommunityBean.id, new ICommunityListener.ISocialPostDelete() {
                                    @Override
                                    public void onSuccess() {
                                        //通知列表刷新，并关闭这个页面
                                        LiveEventBus.get("update_community_data").post("update_community_data");
                                        // After a delete succeeds, the list is told to reload
                                        // through "update_community_data", and this page closes.
                                        DynamicDetailActivity.this.finish();
                                    }
                                });
                            }
                        });
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onClose() {

            }
        });
    }

    /**
     * A followStatus of 2 offers only delete; every other status offers only report.
     */
    private List<MoreActionBean> createMoreTest() {
        List<MoreActionBean> moreActionBeans = new ArrayList<>();
        if (mCommunityBean.followStatus == 2) {
            moreActionBeans.add(new MoreActionBean(MoreActionBean.ACTION_DELETE, "删除"));
        } else {
            moreActionBeans.add(new MoreActionBean(MoreActionBean.ACTION_COMPLAINT, "举报"));
        }
        return moreActionBeans;
    }


    @Override
    public void onRemoteDataCallBack(int what, Object data) {
        // Stops the refresh spinner on every presenter callback, including ones this method
        // otherwise ignores.
        swipeRefresh.setRefreshing(false);
        // Only what == 2 is handled, and its data is a CommonPage of first-level comments. Null
        // data shows the empty state and marks that no further pages exist.
        if (what == 2) {
            if (data == null) {
                updateListView(null);
                mFirstLevelCommentAdapter.setLoadMoreData2(null,false,mFirstLevelCommentAdapter.getPageSize());
                return;
            }
            CommonPage commonPage = (CommonPage) data;
            List<FirstCommentBean> firstCommentBeans = commonPage.getList();
            updateListView(firstCommentBeans);
            mFirstLevelCommentAdapter.setLoadMoreData2(firstCommentBeans,commonPage.isHasNextPage(),mFirstLevelCommentAdapter.getPageSize());
        }
    }

    /**
     * A null or empty page hides both the list and the bracketed count and shows the empty-state
     * text; any non-empty page reverses this.
     */
    private void updateListView(List<FirstCommentBean> firstCommentBeans) {
        if (firstCommentBeans == null || firstCommentBeans.size() == 0) {
            tvNoEmpty.setVisibility(View.VISIBLE);
            mRecycleViewComment.setVisibility(View.GONE);
            tvCommentNum.setVisibility(View.GONE);
        } else {
            tvNoEmpty.setVisibility(View.GONE);
            mRecycleViewComment.setVisibility(View.VISIBLE);
            tvCommentNum.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A pull-to-refresh reloads comments from page 1 and refreshes the counters. The spinner stops
     * when onRemoteDataCallBack runs.
     */
    @Override
    public void onRefresh() {
        refreshCommentList();
        udpateActsInfo(true);
    }
}
