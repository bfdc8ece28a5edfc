/*
 * Binds one search-result post row (avatar, text, location, like, comment and share counts, follow
 * button) and handles taps on its parts. convert fills the views and stores the bound bean as a
 * tag on the item view. The asynchronous SearchPresenter callbacks compare that tag before
 * redrawing, so a row that has since been recycled for another item is left unchanged. Every
 * handled tap first checks login through CacheHelp. Content and comment taps open
 * SlidePlayActivity, avatar and name open the profile page, and like, share and follow update the
 * bean after the presenter calls back. Subclasses add the media area and the item view type.
 */
package com.belbeto.member.search2.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.belbeto.member.search2.presenter.SearchPresenter;
import com.belbeto.member.slideplay.SlidePlayActivity;
import com.belbeto.member.slideplay.bean.ISlidePlayType;
import com.belbeto.member.slideplay.bean.SlidePlayIntentBean;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.VideoUtils;
import com.belbeto.member.tool.WxShareHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.GlideUtil;

public abstract class SearchImgBaseProvider extends BaseItemProvider<SearchImgEty> {
    /**
     * WeChat API handle shared by every row this provider binds; it is replaced and registered
     * again each time a view holder is created, and share taps pass it to WxShareHelp.
     */
    private IWXAPI msgApi;

    public SearchImgBaseProvider() {
        // Registering these ids routes taps on them to onChildClick instead of the whole-row
        // onClick.
        addChildClickViewIds(R.id.tv_praise, R.id.tv_share, R.id.tv_comment, R.id.iv_follow, R.id.tv_name, R.id.iv_avatar,
                R.id.layout_content);
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder, int viewType) {
        super.onViewHolderCreated(holder, viewType);
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void convert(BaseViewHolder holder, SearchImgEty bean) {
        // The tag records which bean this row currently shows; the presenter callbacks compare
        // against it by identity so a late reply never redraws a row reused for a different item.
        holder.itemView.setTag(R.id.tv_praise, bean);
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.iv_avatar), bean.getAvatar());
        holder.setText(R.id.tv_title, bean.getContent());
        holder.setText(R.id.tv_name, bean.getNickName());
        String address = bean.getAddress();
        if (!TextUtils.isEmpty(address)) {
            String district = "";
            // Commas are dropped and the text is split on "##": "A##B" gives district "A" and
            // shows "A | B". "A##" splits to just ["A"] because trailing empty parts are
            // discarded, so the district stays empty and the row shows the distance and then "A".
            String[] split = address.replace(",", "").split("##");
            if (split.length > 1) {
                district = split[0];
            }
            if (!TextUtils.isEmpty(district)) {
                holder.setText(R.id.tv_address, district + " | " + split[split.length - 1]);
            } else {
                // No usable district, as with a single segment or "##B", so the formatted distance
                // replaces it before the last segment.
                holder.setText(R.id.tv_address, AppUtils.formatDistance((long) bean.getDistance()) + " | " + split[split.length - 1]);
            }
        } else {
            // With no address at all, only the distance is shown.
            holder.setText(R.id.tv_address, AppUtils.formatDistance((long) bean.getDistance()));
        }
        setComment(holder, bean);
        setPraise(holder, bean);
        setShare(holder, bean);
        setFollow(holder, bean);
    }


    private void setFollow(BaseViewHolder holder, SearchImgEty bean) {
        // A flag of 0 hides the follow button; the FOLLOW callback below sets 0 and FOLLOW_CANCEL
        // sets 1.
        holder.getView(R.id.iv_follow).setVisibility(bean.getFollowFlag() == 0 ? View.GONE : View.VISIBLE);
    }

    private void setPraise(BaseViewHolder holder, SearchImgEty bean) {
        // In this code isLike 0 means liked (the PRAISE callback sets 0), so the selected state
        // marks a liked post; a count of 0 or below shows the plain label instead of a number.
        holder.getView(R.id.tv_praise).setSelected(bean.getIsLike() == 0);
        holder.setText(R.id.tv_praise, bean.getLikeCount() <= 0 ? "赞" :
                CommonUtils.countFormat2(bean.getLikeCount()));
    }

    private void setComment(BaseViewHolder holder, SearchImgEty bean) {
        // Zero or negative counts show the label text rather than "0".
        if (bean.getCommentNum() > 0) {
            holder.setText(R.id.tv_comment, CommonUtils.countFormat2(bean.getCommentNum()));
        } else {
            holder.setText(R.id.tv_comment, "评论");
        }
    }

    private void setShare(BaseViewHolder holder, SearchImgEty bean) {
        if (bean.getShareNum() > 0) {
            holder.setText(R.id.tv_share, CommonUtils.countFormat2(bean.getShareNum()));
        } else {
            holder.setText(R.id.tv_share, "分享");
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, SearchImgEty data, int position) {
        super.onClick(helper, view, data, position);
    }

    @Override
    public void onChildClick(BaseViewHolder holder, View view, SearchImgEty data, int position) {
        super.onChildClick(holder, view, data, position);
        switch (view.getId()) {
            case R.id.layout_content:
                if (CacheHelp.instance().notLogin(getContext())) return;
                // Opens the slide-play screen for this moment, passing the list position along
                // with the search source type.
                SlidePlayIntentBean intentBean = new SlidePlayIntentBean(String.valueOf(data.getMomentId()), ISlidePlayType.IFromType.SEARCH);
                intentBean.setPosition(position);
                SlidePlayActivity.start(getContext(), intentBean);
                break;
            case R.id.tv_praise:
                if (CacheHelp.instance().notLogin(getContext())) return;
                // The first praise argument is true when the post is not yet liked (isLike != 0).
                // On PRAISE or PRAISE_CANCEL the bean's flag flips and the count moves by one, for
                // example 5 becomes 6, and the row is redrawn only if it still shows this bean.
                new SearchPresenter(context, CommonUtils.getLifecycle(context), new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int action, Object result) {
                        switch (action) {
                            case SearchPresenter.ICallBack.PRAISE:
                                data.setIsLike(0);
                                data.setLikeCount(data.getLikeCount() + 1);
                                if (holder.itemView.getTag(R.id.tv_praise) == data) setPraise(holder, data);
                                break;
                            case SearchPresenter.ICallBack.PRAISE_CANCEL:
                                data.setIsLike(1);
                                data.setLikeCount(data.getLikeCount() - 1);
                                if (holder.itemView.getTag(R.id.tv_praise) == data) setPraise(holder, data);
                                break;
                        }
                    }
                }).praise(data.getIsLike() != 0, data.getId());
                break;
            case R.id.tv_comment:
                if (CacheHelp.instance().notLogin(getContext())) return;
                SlidePlayIntentBean intentBean2 = new SlidePlayIntentBean(String.valueOf(data.getMomentId()), ISlidePlayType.IFromType.SEARCH_COMMENT);
                intentBean2.setPosition(position);
                SlidePlayActivity.start(getContext(), intentBean2);
                break;
            case R.id.tv_share:
                if (CacheHelp.instance().notLogin(getContext())) return;
                // Without media there is no image to attach, so nothing is shared and the share
                // count is not sent.
                if (CollectionUtil.isEmptyOrNull(data.getMedias())) return;
                // Moment type 2 takes its share image from a thumbnail of the first media's video;
                // other types load the first media URL through Glide as a 375 by 300 bitmap. Both
                // paths share the same mini-program path built from momentId and liveBroadcastId.
                if (data.getMomentType() == 2) {
                    VideoUtils.loadVideoThumbnailCache(data.getMedias().get(0).getMediaUrl(), CommonUtils.getLifecycle(context), new VideoUtils.Callback() {
                        @Override
                        public void onBack(Bitmap bitmap) {
                            new WxShareHelp().share(bitmap, "/playCircle/pages/searchPage/videoPlay/videoPlay?id=" + data.getMomentId()
                                    + "&liveBroadcastId=" + data.getLiveBroadcastId(), data.getTitle(), "", CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP, msgApi);
                        }
                    });
                } else {
                    Glide.with(getContext())
                            .asBitmap()
                            .load(data.getMedias().get(0).getMediaUrl())
                            .into(new CustomTarget<Bitmap>(375, 300) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    new WxShareHelp().share(resource, "/playCircle/pages/searchPage/videoPlay/videoPlay?id=" + data.getMomentId()
                                            + "&liveBroadcastId=" + data.getLiveBroadcastId(), data.getTitle(), "", CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP, msgApi);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });
                }
                // The share-count request is sent as soon as the image load starts, without
                // waiting for the load or the share; on SHARE the bean count rises by one and the
                // row redraws if still bound.
                new SearchPresenter(context, CommonUtils.getLifecycle(context), new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int action, Object result) {
                        if (action == SearchPresenter.ICallBack.SHARE) {
                            data.setShareNum(data.getShareNum() + 1);
                            if (holder.itemView.getTag(R.id.tv_praise) == data) setShare(holder, data);
                        }
                    }
                }).totalShareNum(data.getId());
                break;
            case R.id.iv_avatar:
            case R.id.tv_name:
                if (CacheHelp.instance().notLogin(getContext())) return;
                PersonMainPageActivity.toActivity(getContext(), data.getVipId());
                break;
            case R.id.iv_follow:
                if (CacheHelp.instance().notLogin(getContext())) return;
                // The first createFollow argument is true while the follow button is shown (flag
                // != 0); the reply then updates this bean and every other row by the same author.
                new SearchPresenter(context, CommonUtils.getLifecycle(context), new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int action, Object result) {
                        switch (action) {
                            case SearchPresenter.ICallBack.FOLLOW_CANCEL:
                                setFollowFlag(holder, data, 1);
                                break;
                            case SearchPresenter.ICallBack.FOLLOW:
                                setFollowFlag(holder, data, 0);
                                break;
                        }
                    }
                }).createFollow(data.getFollowFlag() != 0, data.getLiveBroadcastId(), data.getVipId());
                break;
        }
    }

    /**
     * Stores the flag on this item, then copies it to every other SearchImgEty in the adapter
     * with the same vipId. The bound row is skipped because setFollow has already redrawn it.
     */
    private void setFollowFlag(BaseViewHolder holder, SearchImgEty data, int flag) {
        data.setFollowFlag(flag);
        if (holder.itemView.getTag(R.id.tv_praise) == data) setFollow(holder, data);
        // The adapter's data is read again on every pass rather than being cached.
        for (int i = 0; i < getAdapter().getData().size(); i++) {
            Object o = getAdapter().getData().get(i);
            // The adapter can hold rows of other types, so only SearchImgEty rows are compared.
            if (!(o instanceof SearchImgEty)) continue;
            SearchImgEty entity = (SearchImgEty) o;
            // Authors are matched on the string form of vipId. If three rows belong to one author,
            // the tapped row is redrawn directly above and the other two get notifyItemChanged.
            if (i != holder.getBindingAdapterPosition()
                    && String.valueOf(entity.getVipId()).equals(String.valueOf(data.getVipId()))) {
                entity.setFollowFlag(flag);
                getAdapter().notifyItemChanged(i);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_search_img;
    }
}
