/*
 * Binds one feed post (CommunityBean) into the item_community row of a multi-type BaseQuickAdapter
 * and turns taps on that row into navigation or server calls. A full convert fills the author
 * header, badges, mood, time and location, text, counters, follow button, media area and linked
 * activity card. The payload convert repaints only the follow button, the like counter or the
 * comment counter. Follow, like and delete requests go through one CommunityPresenter tied to this
 * provider's LifecycleRegistry. Their success callbacks change the bean and call notifyItemChanged
 * with payload 0 or 1, which comes back into the payload convert.
 */
package com.belbeto.member.pinplay.adapter.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.kidsparty.ActDetailjoinedActivity;
import com.belbeto.member.kidsparty.view.ActDetailsOrganizeActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.CommunityPresenter;
import com.belbeto.member.pinplay.adapter.CommunityGridPicAdapter;
import com.belbeto.member.pinplay.bean.CommunityBean;
import com.belbeto.member.pinplay.bean.FollowEty;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.ICommunityListener;
import com.belbeto.member.pinplay.dialog.MoreActionDialog;
import com.belbeto.member.pinplay.page.ComplaintActivity;
import com.belbeto.member.pinplay.page.DynamicDetailActivity;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.pinplay.page.ScenePinDetailActivity;
import com.belbeto.member.pinplay.utils.NumberUtil;
import com.belbeto.member.pinplay.utils.TimeFormUtil;
import com.belbeto.member.pinplay.video.FullScreenVideoAct;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.pinplay.view.PlayPrepareView;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommunityProvider extends BaseItemProvider<CommunityBean> implements LifecycleOwner, IPresenterListener {
    /**
     * Passed as the source argument to DynamicDetailActivity when the whole row is tapped; nothing
     * in this class reassigns it.
     */
    private String form="home";
    /**
     * Initialized at declaration so it already exists when the constructor hands getLifecycle() to
     * the presenter.
     */
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    /**
     * One divider instance is shared by every grid RecyclerView that createImagesView builds.
     */
    private PlayGridDivider playGridDivider;
    /**
     * A single presenter serves all rows; each request's callback captures the bean and position
     * of the row that was tapped.
     */
    private CommunityPresenter communityPresenter;

    private static final String TAG = "zhy";
    /**
     * When true, the follow button is hidden after updateFollowStatus has set it, so the setter
     * must run before rows bind.
     */
    private boolean isFromPersonpage;
    /**
     * When true, the certification badge, VIP badge and mood icon and text stay hidden even when
     * the bean carries them.
     */
    private boolean isfromPerson;

    /**
     * Builds the shared grid divider with 7dp and 3dp spacing and creates the presenter with this
     * provider as both lifecycle owner and result listener.
     */
    public CommunityProvider(Context context) {
        this.playGridDivider = new PlayGridDivider(SizeUtils.dp2px(7), SizeUtils.dp2px(3), false);
        communityPresenter=new CommunityPresenter(context,getLifecycle(),this);
    }

    public boolean isFromPersonpage() {
        return isFromPersonpage;
    }

    public void setFromPersonpage(boolean fromPersonpage) {
        isFromPersonpage = fromPersonpage;
    }

    /**
     * Partial rebind driven by notifyItemChanged payloads. Each payload is cast to int, so a
     * non-Integer payload would throw. 0 repaints follow state, 1 repaints likes with the animated
     * icon, 2 repaints the comment count, and other values are ignored. For example, a successful
     * like posts payload 1, so only updateLikeStatus(..., false) runs and the rest of the row
     * keeps its views.
     */
    @Override
    public void convert(BaseViewHolder helper, CommunityBean item, List<?> payloads) {
        if (payloads==null)return;
        for (int i = 0; i <payloads.size() ; i++) {
            int type=(int)payloads.get(i);
            if (type==0){//关注成功
                 updateFollowStatus(helper,item);
            }else if (type==1){
                 updateLikeStatus(helper,item,false);
            }else if (type==2){
                updateCommentNum(helper,item);
            }
        }
    }

    /**
     * Full bind for a recycled row: every view that a previous post might have set is reset or
     * overwritten here.
     */
    @Override
    public void convert(BaseViewHolder helper, CommunityBean item) {
        ImageView ivAvater = helper.getView(R.id.ivAvater);
        ImageView ivAvatarDress = helper.getView(R.id.ivAvatarDress);
        ImageView ivCertify = helper.getView(R.id.ivCertify);
        ImageView ivHasVip = helper.getView(R.id.ivHasVip);
        ImageView ivMood = helper.getView(R.id.ivMood);
        RTextView tvMood = helper.getView(R.id.tvMood);
        ConstraintLayout fl_mood = helper.getView(R.id.fl_mood);
        TextView tvNickName = helper.getView(R.id.tvNickName);
        TextView tvDynamicTime = helper.getView(R.id.tvDynamicTime);
        TextView tvContnet = helper.getView(R.id.tvContnet);
        NoDoubleClickTextView tvPraise = helper.getView(R.id.tvPraise);
        NoDoubleClickTextView tvComment = helper.getView(R.id.tvComment);
        RTextView tvFollowStatus = helper.getView(R.id.tvFollowStatus);
        NoDoubleClickImageView ivMore = helper.getView(R.id.ivMore);
        ImageView ivPraise = helper.getView(R.id.ivPraise);

        // The position read at bind time is captured by the click listeners below, so their
        // callbacks notify this index even if rows shift before the next bind.
        int position = helper.getAdapterPosition();
        // All seven views share one listener factory that dispatches on the view id.
        setItemsViewClick(ivAvater, item, position);
        setItemsViewClick(tvNickName, item, position);
        setItemsViewClick(tvDynamicTime, item, position);
        setItemsViewClick(tvPraise, item, position);
        setItemsViewClick(ivPraise, item, position);
        setItemsViewClick(tvFollowStatus, item, position);
        setItemsViewClick(ivMore, item, position);

        // The badge shows only for certifyFlag 1 and only when isfromPerson is false.
        if (item.certifyFlag==1) {
            if (isfromPerson){
                ivCertify.setVisibility(View.GONE);
            }else {
                ivCertify.setVisibility(View.VISIBLE);
            }
        } else {
            ivCertify.setVisibility(View.GONE);
        }


        // The avatar URL is requested at 50x50, with the default avatar drawable as placeholder.
        GlideUtil.loadCircle(getContext(), ivAvater, UrlUtil.getFormatUrl(item.avatar,50,50), R.drawable.ic_play_avater_default);
        // The frame image is cleared when absent so a recycled row does not keep the previous
        // post's frame.
        if (item.postVipVO!=null&&!TextUtils.isEmpty(item.postVipVO.headImage)){
            Glide.with(getContext()).load(UrlUtil.getConverImageUrl(item.postVipVO.headImage)).into(ivAvatarDress);
        }else {
            ivAvatarDress.setImageDrawable(null);
        }
        if (item.postVipVO!=null&&!TextUtils.isEmpty(item.postVipVO.vipImage)){
            Glide.with(getContext()).load(UrlUtil.getConverImageUrl(item.postVipVO.vipImage)).into(ivHasVip);
            if (isfromPerson){
                ivHasVip.setVisibility(View.GONE);
            }else {
                ivHasVip.setVisibility(View.VISIBLE);
            }
        }else {
            ivHasVip.setVisibility(View.GONE);
        }

        // The container follows the presence of a mood icon; the mood name is set even when
        // isfromPerson hides the icon and text.
        if (!TextUtils.isEmpty(item.getMoodIcon())){
            fl_mood.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(UrlUtil.getConverImageUrl(item.getMoodIcon())).into(ivMood);
            tvMood.setText(item.getMoodName());
            if (isfromPerson){
                ivMood.setVisibility(View.GONE);
                tvMood.setVisibility(View.GONE);
            }else {
                ivMood.setVisibility(View.VISIBLE);
                tvMood.setVisibility(View.VISIBLE);
            }
        }else {
            fl_mood.setVisibility(View.GONE);
        }

        // Shows the formatted create time alone, or joined to the location with " · " when a
        // location is present.
        if (TextUtils.isEmpty(item.location)) {
            tvDynamicTime.setText(TimeFormUtil.formPlayTime(item.createTime));
        } else {
            tvDynamicTime.setText(TimeFormUtil.formPlayTime(item.createTime) + " · " + item.location);
        }
        tvNickName.setText(item.nickname);

        // Empty content hides the text view, but setText still runs so a recycled row never shows
        // stale text.
        if (TextUtils.isEmpty(item.content)) {
            tvContnet.setVisibility(View.GONE);
        } else {
            tvContnet.setVisibility(View.VISIBLE);
        }
        tvContnet.setText(item.content);


        // The full bind reuses the same three helpers as the payload path, so both produce the
        // same look; only the like icon differs, static here.
        updateCommentNum(helper,item);

        updateLikeStatus(helper,item,true);

        updateFollowStatus(helper,item);

        // Runs after updateFollowStatus, which sets the button VISIBLE for status 0 or 1, so the
        // person-page flag always wins.
        if (isFromPersonpage){
            helper.setGone(R.id.tvFollowStatus,true);
        }

        // The media area is cleared first; with a null or empty media list nothing is added and it
        // stays empty.
        FrameLayout flImages = helper.getView(R.id.flContainer);
        flImages.removeAllViews();

        if (item.mediaDTOList != null && !item.mediaDTOList.isEmpty()) {
            // 添加视频view 或者图片view
            if (item.mediaDTOList.size()==1){
                // With exactly one media entry this count is 0 or 1, and mediaType 2 selects the
                // video layout.
                long videoCount= item.mediaDTOList.stream().filter(media -> media.mediaType == 2).count();
                if (videoCount>=1){ //视频
                    createVideoView(helper,item);
                }else {
                    createOneImage(helper,item);
                }
            }else {
                // Two or more entries always use the grid, whatever their media types.
                createImagesView(helper,item);
            }
        }

        // A pin-play card takes precedence over a child-activity card when both have ids;
        // playModel 4 opens the scene detail page, any other value the pin-play detail page.
        if (item.postPlayVO!=null&&!TextUtils.isEmpty(item.postPlayVO.playVipActId)){
            helper.getView(R.id.pinActLayout).setOnClickListener(v -> {
                if (item.playModel==4){
                    ScenePinDetailActivity.toActivity(getContext(),item.postPlayVO.playVipActId);
                }else {
                    PinPlayDetailActivity.toActivity(getContext(),item.postPlayVO.playVipActId);
                }
            });
            helper.setGone(R.id.pinActLayout,false);
            helper.setText(R.id.tvThemeName,item.postPlayVO.themeName);
            GlideUtil.loadCircle(getContext(),helper.getView(R.id.tvThemeCover), UrlUtil.getConverImageUrl(item.postPlayVO.coverUrl));
        }else if (item.childActSocialVO!=null&&!TextUtils.isEmpty(item.childActSocialVO.childActId)){
            helper.getView(R.id.pinActLayout).setOnClickListener(v -> {
                // The current user's id is compared with the activity's vipId: the owner gets the
                // organizer page, anyone else the joined-participant page.
                if (CacheHelp.instance().getUserId().equals(item.childActSocialVO.vipId)){ //自己看详情
                    ActDetailsOrganizeActivity.toActivity(getContext(),item.childActSocialVO.childActId);
                }else {
                    ActDetailjoinedActivity.toActivity(getContext(),item.childActSocialVO.childActId);
                }
            });
            helper.setGone(R.id.pinActLayout,false);
            helper.setText(R.id.tvThemeName,item.childActSocialVO.title);
            GlideUtil.loadCircle(getContext(),helper.getView(R.id.tvThemeCover), UrlUtil.getConverImageUrl(item.childActSocialVO.introUrl));
        }else {
            // With neither card present the layout is hidden; a listener left from an earlier bind
            // stays attached but cannot be reached.
            helper.setGone(R.id.pinActLayout,true);
        }

    }

    /**
     * Zero comments shows the placeholder label "评论"; otherwise NumberUtil formats the count.
     */
    private void updateCommentNum(BaseViewHolder baseViewHolder,CommunityBean item) {
        if (item.commentCount==0){
            baseViewHolder.setText(R.id.tvComment, "评论");
        }else {
            baseViewHolder.setText(R.id.tvComment, NumberUtil.getCalculateNum(item.commentCount));
        }
    }

    /**
     * Builds a new three-column grid RecyclerView on every bind, backed directly by the post's
     * media list.
     */
    private void createImagesView(BaseViewHolder baseViewHolder,CommunityBean item) {

        ConstraintLayout root = baseViewHolder.getView(R.id.root);

        FrameLayout flContainer = baseViewHolder.getView(R.id.flContainer);
        flContainer.removeAllViews();

        RecyclerView rv = new RecyclerView(getContext());
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // Each touch on the grid is also fed to the outer root view; returning false leaves the
        // grid's own handling, including item clicks, in place.
        rv.setOnTouchListener((v, event) -> {
            // 把触摸事件转交给外层 root
            root.onTouchEvent(event);
            return false;
        });
        // A freshly created RecyclerView has no decorations, so the shared divider is added
        // exactly once here.
        if (rv.getItemDecorationCount() == 0)
            rv.addItemDecoration(playGridDivider);

        // A grid tap passes the tapped index into the full-list preview, so the preview opens on
        // the same picture.
        CommunityGridPicAdapter adapter = new CommunityGridPicAdapter(R.layout.item_communtiy_grid_pic, item.mediaDTOList);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
               onClickItemImage(item,item.mediaDTOList,position);
            }
        });

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        flContainer.addView(rv, -1, -2);
    }

    /**
     * Shows the single picture as a 230dp square, rounded by 10 and center-cropped; a tap opens
     * the preview at index 0.
     */
    private void createOneImage(BaseViewHolder baseViewHolder,CommunityBean item){
        FrameLayout flContainer = baseViewHolder.getView(R.id.flContainer);
        flContainer.removeAllViews();
        ImageView imageView = new ImageView(getContext());
        GlideUtil.loadRounded(getContext(),imageView,item.mediaDTOList.get(0).getMediaUrl(),10);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> mOriginProgressUrls=new ArrayList<>();
                onClickItemImage(item,item.mediaDTOList,0);
            }
        });
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        flContainer.addView(imageView, SizeUtils.dp2px(230), SizeUtils.dp2px(230));
    }
    /**
     * //点击图片预览
     *
     * @param images
     */
    private void onClickItemImage(CommunityBean item, List<CommunityBean.MediaDTOListBean> images, int position) {
       // Only reorders the arguments for previewImageList.
       previewImageList(item,position,images);
    }


    /**
     * Shows a 230dp square video placeholder whose thumbnail is loaded from the media URL itself;
     * protected so a subclass can replace it.
     */
    protected void createVideoView(BaseViewHolder baseViewHolder,CommunityBean item) {
        FrameLayout flContainer = baseViewHolder.getView(R.id.flContainer);

        LinearLayout llContainer = baseViewHolder.getView(R.id.llContainer);

        flContainer.removeAllViews();
        View videoItemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_community_video_view, null, false);
        FrameLayout playerContainer = videoItemView.findViewById(R.id.player_container);
        PlayPrepareView playPrepareView = playerContainer.findViewById(R.id.prepare_view);
        ImageView thumb = playPrepareView.findViewById(R.id.thumb);
        String url=item.mediaDTOList.get(0).getMediaUrl();
        GlideUtil.loadRounded(getContext(),thumb,url,10);
        // The player container is tagged with the row's adapter position at bind time.
        playerContainer.setTag(baseViewHolder.getAdapterPosition());

        flContainer.addView(videoItemView, SizeUtils.dp2px(230), SizeUtils.dp2px(230));
        // The listener sits on the outer container, re-checks that a mediaType 2 entry exists, and
        // reads the adapter position at click time rather than bind time.
        flContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long videoCount= item.mediaDTOList.stream().filter(media -> media.mediaType == 2).count();
                if (videoCount>=1){
                  Log.e(TAG, "onClick: --------全屏点击点击播放");
                  onFullVideo(item,baseViewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Status 0 renders the chat-style button with the chat icon, white background and orange
     * border. Status 1 clears the text and shows the follow icon on the attention background. Any
     * other value, such as 2, which createMoreActionList treats as the user's own post, hides the
     * button.
     */
    private void updateFollowStatus(BaseViewHolder holder,CommunityBean item) {
        RTextView tvFollowStatus = holder.getView(R.id.tvFollowStatus);
        if (item.followStatus == 0) {
            tvFollowStatus.setVisibility(View.VISIBLE);
            tvFollowStatus.setText("私信");
            tvFollowStatus.getHelper().setIconNormalLeft(getContext().getResources().getDrawable(R.drawable.ic_comunity_chat,null));
            tvFollowStatus.setCompoundDrawablePadding(2);
            tvFollowStatus.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.white));
            tvFollowStatus.getHelper().setBorderColorNormal(Color.parseColor("#FFB785"));
            tvFollowStatus.getHelper().setTextColorNormal(Color.parseColor("#FFEE7521"));
            tvFollowStatus.getHelper().setBorderWidthNormal(1);
        } else if (item.followStatus == 1) {
            //未关注
            tvFollowStatus.setVisibility(View.VISIBLE);
            tvFollowStatus.setCompoundDrawablePadding(0);
            tvFollowStatus.setText("");
            tvFollowStatus.getHelper().setBackgroundDrawableNormal(getContext().getResources().getDrawable(R.drawable. bg_comunity_attention,null));
            tvFollowStatus.getHelper().setIconNormalLeft(getContext().getResources().getDrawable(R.drawable.ic_attention,null));
            tvFollowStatus.getHelper().setTextColorNormal(getContext().getResources().getColor(R.color.white));
            tvFollowStatus.getHelper().setBorderColorNormal(0);
        } else {
            holder.setGone(R.id.tvFollowStatus,true);
        }
    }

    /**
     * Sets the count label, with "点赞" for zero, and the icon and colour. A liked post gets the
     * static icon on a full bind but the animated webp on a payload bind, so the animation plays
     * only after a tap.
     */
    private void updateLikeStatus(BaseViewHolder holder,CommunityBean item,boolean isStaicLoad) {
        NoDoubleClickTextView tvPraise =  holder.getView(R.id.tvPraise);
        ImageView ivPraise = holder.getView(R.id.ivPraise);
        if (item.supportCount == 0) {
            tvPraise.setText("点赞");
        } else {
            tvPraise.setText(NumberUtil.getCalculateNum(item.supportCount));
        }
         if (item.supportFlag == 1) {
            if (isStaicLoad){
                GlideUtil.load(getContext(), ivPraise, R.drawable.ic_praise);
            }else {
                GlideUtil.loadWebp(getContext(), ivPraise, R.drawable.icon_click_likes_anim);
            }
            tvPraise.setTextColor(Color.parseColor("#FFEE7521"));
        } else {
            GlideUtil.load(getContext(), ivPraise, R.drawable.ic_un_praise);
            tvPraise.setTextColor(getContext().getResources().getColor( R.color.color_9ea0a4));
        }
    }

    /**
     * Setting a new listener replaces the one left on a recycled view, so the captured item and
     * position always belong to the latest bind.
     */
    private void setItemsViewClick(View view, CommunityBean item, int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (view.getId()) {
                    case R.id.ivAvater:
                    case R.id.tvDynamicTime:
                    case R.id.tvNickName:
                        onClickAvater(item, position);
                        break;
                    case R.id.ivPraise:
                    case R.id.tvPraise:
                        onPraise(item, position);
                        break;
                    case R.id.tvFollowStatus:
                        onFollow(item, position);
                        break;
                    case R.id.ivMore:
                        onMore(item, position);
                        break;
                }
            }
        });
    }
    /**
     * A logged-out user is sent to the login screen instead of seeing the menu.
     */
    private void onMore(CommunityBean item, int position) {
        //更多
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(getContext());
            return;
        }
        Log.e(TAG, "onMore: ");
        showMoreActionDialog(item,position);
    }
    /**
     * Status 1 sends a follow request. On success the bean becomes 0, this row is repainted with
     * payload 0, and every other post by the same author is updated too. Status 0 opens a private
     * chat; any other status does nothing.
     */
    private void onFollow(CommunityBean item, int position) {
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(getContext());
            return;
        }
        Log.e(TAG, "onFollow: ");
        if (item.followStatus==1){ //关注
            communityPresenter.socialsCreateFollow(item.vipId,()->{
                item.followStatus=0;
                getAdapter().notifyItemChanged(position,0);
                notifyAllUserFollow(new FollowEty(item.vipId,0));
            });
        }else if (item.followStatus==0){ //私信
            chat(item,position);
        }
    }

    /**
     * Toggles the like. Flag and count change only inside the success callback, so the UI waits
     * for the server. For example, a liked post with count 5 becomes unliked with count 4 and is
     * repainted with payload 1.
     */
    private void onPraise(CommunityBean item, int position) {
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(getContext());
            return;
        }
        Log.e(TAG, "onPraise: ");
        if (item.supportFlag==1){
            communityPresenter.socialPostUnSupport(item.id,()->{
                item.supportFlag=0;
                item.supportCount--;
                getAdapter().notifyItemChanged(position,1);
            });
        }else {
            communityPresenter.socialPostSupport(item.id,()->{
                item.supportFlag=1;
                item.supportCount++;
                getAdapter().notifyItemChanged(position,1);
            });
        }

    }

    /**
     * Logs, then requires login before opening the author's profile page.
     */
    private void onClickAvater(CommunityBean item, int position) {
        Log.e(TAG, "onClickAvater: ");
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(getContext());
            return;
        }
        PersonMainPageActivity.toActivity(getContext(),item.vipId);
    }



    /**
     * A tap on the row body opens the post detail with the form value, post id and row position,
     * with no login check.
     */
    @Override
    public void onClick(BaseViewHolder helper, View view, CommunityBean data, int position) {
        super.onClick(helper, view, data, position);
        DynamicDetailActivity.toActivity(getContext(),form,data.id,position);
    }
    /**
     * Protected hook that opens the post detail with a fixed "home" source.
     */
    protected void onJumpDetail(CommunityBean communityBean,int position){
        DynamicDetailActivity.toActivity(getContext(),"home",communityBean.id,position);
    }

    /**
     * Opens the full-screen player with the post's video title and the first media URL.
     */
    protected void onFullVideo(CommunityBean communityBean,int postion){
        FullScreenVideoAct.toActivity(getContext(), communityBean.getVideoTitle(), communityBean.mediaDTOList.get(0).getMediaUrl());
    }

    /**
     * Child-click path: checks login, then opens the author profile for the avatar, nickname or
     * time views.
     */
    @Override
    public void onChildClick(BaseViewHolder helper, View view, CommunityBean data, int position) {
        super.onChildClick(helper, view, data, position);
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(getContext());
            return;
        }
        if (view.getId()==R.id.ivAvater||view.getId()==R.id.tvNickName||view.getId()==R.id.tvDynamicTime){
            PersonMainPageActivity.toActivity(getContext(), data.vipId);
        }
    }
    /**
     * A null bean returns without opening a chat; otherwise the chat opens with the author's id
     * and nickname.
     */
    private void chat(CommunityBean item,int position) {
        if (item==null)return;
        IMJumpUtil.jump(getContext(), 1, item.vipId,item.nickname);
    }

    /**
     * Scans the whole adapter list, skipping entries that are not posts, and sets the new status
     * on every post by the same author. For example, if that author's posts sit at rows 2, 5 and
     * 9, each row gets its own payload-0 rebind, including the row that was tapped.
     */
    private void notifyAllUserFollow(FollowEty followEty) {
        if (getAdapter()==null)return;
        List<CommunityBean> datas=getAdapter().getData();
        for (int i = 0; i <datas.size() ; i++) {
            Object item=datas.get(i);
            if (item instanceof CommunityBean){
                CommunityBean communityBean=(CommunityBean)item;
                if (followEty.vipId.equals(communityBean.vipId)){ //需要修改状态的
                    communityBean.followStatus=followEty.followStatus;
                    getAdapter().notifyItemChanged(i,0);
                }
            }
        }
    }
    /**
     * The menu holds one action. Report opens the complaint page with "1" and the post id. Delete
     * asks for confirmation first; only the right-hand button sends the delete request.
     */
    private void showMoreActionDialog(CommunityBean item, int position) {
        MoreActionDialog.showMoreDiaolog(getContext(), createMoreActionList(item,position), new MoreActionDialog.MoreActionDialogListener() {
            @Override
            public void onItemClick(MoreActionBean bean) {
                switch (bean.type) {
                    case MoreActionBean.ACTION_COMPLAINT:
                        ComplaintActivity.toActivity(getContext(),"1",item.id);
                        break;
                    case MoreActionBean.ACTION_DELETE:
                        DialogHelper.showCommonDialog(new WeakReference<Context>(getContext()), "提示", "确定要删除该动态吗？", "取消", "确定", new ICommonListener() {
                            @Override
                            public void onRightClick() {
                                communityPresenter.socialPostDelete(item.id, new ICommunityListener.ISocialPostDelete() {
                                    @Override
                                    public void onSuccess() {
                                        // On a successful delete an empty string is posted to the
                                        // "update_community_data" bus key; this provider does not
                                        // remove the row itself.
                                        LiveEventBus.get("update_community_data", String.class).post("");
                                    }
                                });
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        });
                        break;
                }
            }

            @Override
            public void onClose() {

            }
        });
    }

    /**
     * The menu gets exactly one action: delete when followStatus is 2, report for every other
     * status.
     */
    private List<MoreActionBean> createMoreActionList(CommunityBean item, int position) {
        List<MoreActionBean> actionBeans = new ArrayList<>();
        if (item.followStatus == 2) {
            actionBeans.add(new MoreActionBean(MoreActionBean.ACTION_DELETE, "删除"));
        } else {
            actionBeans.add(new MoreActionBean(MoreActionBean.ACTION_COMPLAINT, "举报"));
        }
        return actionBeans;
    }
    /**
     * Converts every media URL for the preview, using the watermark variant when the post carries
     * a child-activity card, then starts the preview at the given index with the download button
     * turned off.
     */
    private void previewImageList(CommunityBean item, int position, List<CommunityBean.MediaDTOListBean> mediaids) {
        try {
            List<String> mOriginProgressUrls=new ArrayList<>();
            for (CommunityBean.MediaDTOListBean mediaId : mediaids) {
                if (item.childActSocialVO==null){
                    mOriginProgressUrls.add(UrlUtil.getConverImageUrl(mediaId.mediaUrl));
                }else {
                    mOriginProgressUrls.add(UrlUtil.getConverWaterImageUrl(mediaId.mediaUrl));
                }

            }
            // An empty list returns before the preview is built.
            if (mOriginProgressUrls.size()==0)return;
            if (position>mOriginProgressUrls.size())return;
            ImagePreview.getInstance().setContext(getContext()).setIndex(position).setShowDownButton(false).setImageList(mOriginProgressUrls).
                    start();
        } catch (Exception e) {
            // Any exception while building or starting the preview is printed and swallowed, so a
            // failed preview does not crash the row.
            e.printStackTrace();
        }

    }
    @Override
    public int getItemViewType() {
        // The multi-type adapter routes rows of type 100 to this provider.
        return 100;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_community;
    }

    @Override
    public Lifecycle getLifecycle() {
        // Returns the registry created at field initialization, which is the lifecycle the
        // presenter was constructed with.
        return mLifecycleRegistry;
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {

    }
}
