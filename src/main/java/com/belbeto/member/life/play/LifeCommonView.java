/*
 * Fills a timeline card with one moment or one live broadcast, inflating a landscape or portrait
 * layout once at construction. Call updateData or upLiveData first: they fill the views and set
 * the click handlers. updateData also stores the LifeTimeLinePresenter that doLike, follow and
 * share need. Those handlers change the bound SearchImgEty in place, and collectionNoty copies the
 * new counts into the moments list passed to collectionData. Changes that other screens must see
 * are posted on the "life_frg_noty" LiveEventBus channel. onResume later re-reads follow, like and
 * share state from a fresh bean.
 */
package com.belbeto.member.life.play;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.home.module.HomeMsgNotifyBean;
import com.belbeto.member.home.pop.HomeCommentPopup;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.life.LifeTimeLinePresenter;
import com.belbeto.member.life.bean.NotyFragmentBean;
import com.belbeto.member.live2.beautifultime.bean.BeautifulTimeBean;
import com.belbeto.member.live2.beautifultime.bean.Moment;
import com.belbeto.member.live2.beautifultime.pop.VideoHjPop;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.live2.variety.popu.pk.Callback;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.belbeto.member.search2.bean.SearchLiveEty;
import com.belbeto.member.slideplay.bean.SlidePlayIntentBean;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ClickTimeUtil;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;
import java.util.List;

public class LifeCommonView extends RelativeLayout {
    private ImageView iv_avatar;
    private ImageView iv_follow;
    private TextView tv_name;
    private TextView tv_title;
    private TextView tv_distance;
    private TextView tv_address;

    private RTextView tv_tag_lottery;
    private RTextView tv_tag_match;
    private RTextView tv_tag_shop;
    private RTextView tv_live;
    private RTextView tv_like;
    private ImageView iv_like;
    private RTextView tv_comment;
    /**
     * Shown and counted in both layouts; tapping it loads the first media image as a bitmap and
     * shares it through WeChat.
     */
    RTextView tv_share;
    private RelativeLayout layout_like;
    /**
     * Null until getWX runs, so share code must call getWX before using it.
     */
    WxShareHelp wxShareHelp;

    private ImageView iv_back;
    private RTextView btn_collection;
    private ImageView line_address;
    /**
     * Created lazily by getWX and reused for every later share from this view.
     */
    private IWXAPI msgApi;
    private LifeTimeLinePresenter presenter;
    private SlidePlayIntentBean intentData;
    /**
     * Set by addListener; notified of comment and back taps, and null-checked before each use.
     */
    private VodPlayerBaseView.IVodPlayerListener iCallListener;
    /**
     * Null until collectionData runs; collectionNoty returns early while it is null.
     */
    private List<Moment> moments;

    /**
     * Current bound item; replaced by updateData and onResume and changed in place by like, share,
     * comment and collection callbacks.
     */
    SearchImgEty mData;

    public LifeCommonView(@androidx.annotation.NonNull Context context) {
        super(context);
        init(context);
    }

    public LifeCommonView(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LifeCommonView(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Orientation is read once, so a view built in one orientation keeps that layout's subset of
     * views for its lifetime.
     */
    private void init(Context context) {
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape) {
            // The landscape layout binds only title, like, share, avatar, follow, name, back,
            // comment and like container; distance, address, tags, live, collection and address
            // line stay null.
            View view = LayoutInflater.from(context).inflate(R.layout.life_item_common_landscape, null);
            this.addView(view, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tv_title = view.findViewById(R.id.tv_title);
            tv_like = view.findViewById(R.id.tv_like);
            tv_share = view.findViewById(R.id.tv_share);
            iv_avatar = view.findViewById(R.id.iv_avatar);
            iv_follow = view.findViewById(R.id.iv_follow);
            tv_name = view.findViewById(R.id.tv_name);
            iv_back = view.findViewById(R.id.iv_back);
            iv_like = view.findViewById(R.id.iv_like);
            tv_comment = view.findViewById(R.id.tv_comment);
            layout_like = view.findViewById(R.id.layout_like);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.life_item_common, null);
            // Portrait height wraps its content, while the landscape layout fills the parent.
            this.addView(view, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            iv_avatar = view.findViewById(R.id.iv_avatar);
            iv_follow = view.findViewById(R.id.iv_follow);
            tv_name = view.findViewById(R.id.tv_name);
            tv_title = view.findViewById(R.id.tv_title);
            tv_distance = view.findViewById(R.id.tv_distance);
            tv_address = view.findViewById(R.id.tv_address);

            tv_tag_lottery = view.findViewById(R.id.tv_tag_lottery);
            tv_tag_match = view.findViewById(R.id.tv_tag_match);
            tv_tag_shop = view.findViewById(R.id.tv_tag_shop);
            tv_live = view.findViewById(R.id.tv_live);
            tv_like = view.findViewById(R.id.tv_like);
            iv_like = view.findViewById(R.id.iv_like);
            tv_share = view.findViewById(R.id.tv_share);
            btn_collection = view.findViewById(R.id.btn_collection);
            line_address = view.findViewById(R.id.line_address);
            tv_comment = view.findViewById(R.id.tv_comment);
            layout_like = view.findViewById(R.id.layout_like);
        }
    }

    /**
     * Stores the presenter and intent data that the later click handlers, doLike and
     * showCommentDialog read, so call this before any of them.
     */
    public void updateData(SearchImgEty data, SlidePlayIntentBean intentData, LifeTimeLinePresenter presenter) {
        this.presenter = presenter;
        this.mData = data;
        this.intentData = intentData;
        // Requests the avatar at a 38 by 38 size through the formatted URL.
        GlideUtil.load(getContext(), iv_avatar, UrlUtil.getFormatUrl(data.getAvatar(), 38, 38));
        tv_name.setText(data.getNickName());
        tv_title.setText(data.getContent());
        setAddressDistance(data.getAddress(), data.getDistance());

        // Only type 1 gets the tag; other types hide it. Landscape has no tag view.
        int momentType = data.getMomentType();
        if (tv_tag_lottery != null && momentType == 1) {
            tv_tag_lottery.setVisibility(VISIBLE);
            tv_tag_lottery.setText("图文");
            tv_tag_lottery.getHelper().setIconNormalLeft(ContextCompat.getDrawable(getContext(), R.drawable.icon_index_flag));
        } else if (tv_tag_lottery != null) {
            tv_tag_lottery.setVisibility(GONE);
        }

        // A follow flag of 0 hides the follow button; any other value shows it.
        iv_follow.setVisibility(data.getFollowFlag() == 0 ? GONE : VISIBLE);
        iv_follow.setOnClickListener(v -> {
            if (CacheHelp.instance().notLogin(getContext())) return;
            if (ClickTimeUtil.fastClick()) return;
            // On a successful follow, followers elsewhere are notified, the flag is cleared and a
            // followed icon is shown briefly.
            presenter.follow(data.getLiveBroadcastId(), data.getVipId(), (code, obj) -> {
                NotyFragmentBean notyFragmentBean = new NotyFragmentBean();
                notyFragmentBean.createFollow(data.getVipId(), true);
                LiveEventBus.get("life_frg_noty").post(notyFragmentBean);

                data.setFollowFlag(0);
                iv_follow.setImageResource(R.drawable.ic_gzed);
                // After 2000 ms the button hides, but only if the view is still bound to the same
                // item, so a recycled view showing another item keeps its button. The icon is
                // reset either way.
                iv_follow.postDelayed(() -> {
                    if (mData == data) iv_follow.setVisibility(GONE);
                    iv_follow.setImageResource(R.drawable.ic_video_gz);
                }, 2000);
            });
        });

        iv_avatar.setOnClickListener(v -> toPersonHome(data.getVipId()));
        tv_name.setOnClickListener(v -> toPersonHome(data.getVipId()));

        // A zero count shows the fixed label instead of a number; share and comment counts follow
        // the same rule below.
        tv_like.setText(data.getLikeCount() == 0 ? "赞" : LiveCommonUtils.countFormatTwo(data.getLikeCount()));
        // An isLike of 0 means liked here, so 0 loads the filled icon and 1 the outline.
        GlideUtil.load(getContext(), iv_like, data.getIsLike() == 0 ? R.drawable.ic_life_liked : R.drawable.ic_life_like);

        // A tap toggles the like; doLike(true) for double taps can only add a like.
        layout_like.setOnClickListener(v -> {
            if (CacheHelp.instance().notLogin(getContext())) return;
            doLike(false);
        });

        // Read once at bind time; the share handler reuses this value rather than re-reading
        // medias, which show() can later replace.
        final BeautifulTimeBean.Medias medias = data.getMediasFirst();
        tv_share.setText(data.getShareNum() == 0 ? "分享" : LiveCommonUtils.countFormatTwo(data.getShareNum()));
        tv_share.setOnClickListener(v -> {
            String shareBgImg = data.getMediasFirstImage(medias);
            // With no share image the tap does nothing, and this check runs even before the login
            // prompt.
            if (TextUtils.isEmpty(shareBgImg)) return;
            if (CacheHelp.instance().notLogin(getContext())) return;

            // Disabled until the bitmap arrives, so repeated taps do not start parallel loads. It
            // is re-enabled when the load succeeds, fails or is cleared.
            tv_share.setEnabled(false);
            // Asks Glide for a 375 by 300 bitmap, which becomes the share card's image.
            Glide.with(getContext()).asBitmap().load(shareBgImg).into(new CustomTarget<Bitmap>(375, 300) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    tv_share.setEnabled(true);
                    // getWX must run before the share call because it is what creates wxShareHelp.
                    final IWXAPI msgApi = getWX();
                    // For momentId 42 and liveBroadcastId 7 this gives
                    // "/playCircle/pages/searchPage/videoPlay/videoPlay?id=42&liveBroadcastId=7".
                    String path = "/playCircle/pages/searchPage/videoPlay/videoPlay?id=" + data.getMomentId() + "&liveBroadcastId=" + data.getLiveBroadcastId();
                    // Falls back to the moment's content when its title is empty.
                    String title = TextUtils.isEmpty(data.getTitle()) ? data.getContent() : data.getTitle();
                    wxShareHelp.share(resource, path, title, "", CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP, msgApi);
                    // The share count is raised locally only after the presenter reports back,
                    // then copied into the moments list.
                    presenter.totalShareNum(data.getMomentId(), (code, obj) -> {
                        data.setShareNum(data.getShareNum() + 1);
                        tv_share.setText(LiveCommonUtils.countFormatTwo(data.getShareNum()));
                        collectionNoty(mData);
                    });
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    tv_share.setEnabled(true);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    tv_share.setEnabled(true);
                }
            });
        });

        // Landscape and portrait both bind tv_comment, yet the null check keeps this safe if a
        // layout lacks it.
        if (tv_comment != null) {
            tv_comment.setText(data.getCommentNum() == 0 ? "评论" : LiveCommonUtils.countFormatTwo(data.getCommentNum()));
            tv_comment.setOnClickListener(v -> {
                if (CacheHelp.instance().notLogin(getContext())) return;
                if (iCallListener != null) iCallListener.click(tv_comment);
                showCommentDialog();
            });
        }
        // Only the landscape layout has a back button; the tap is just forwarded to the listener.
        if (iv_back != null) {
            iv_back.setOnClickListener(v -> {
                if (iCallListener != null) iCallListener.click(iv_back);
            });
        }
    }

    /**
     * The address may carry a distance prefix joined by "##". For "1.2km##Main Road" the distance
     * view shows "1.2km" and the address view "Main Road". Without "##" the whole string is the
     * address, and the numeric distance is used instead.
     */
    private void setAddressDistance(String address, float distance) {
        String dis = "";
        if (tv_address != null && !TextUtils.isEmpty(address)) {
            // All commas are removed before splitting, so "A,B##C" becomes "AB##C".
            String address1 = address.replace(",", "");
            tv_address.setVisibility(VISIBLE);
            line_address.setVisibility(VISIBLE);
            String[] address_str = address1.split("##");
            // Only the first piece is taken as the distance; with three or more pieces the middle
            // ones are dropped, and the last piece is always the address.
            if (address_str.length > 1) dis = address_str[0];
            tv_address.setText(address_str[address_str.length - 1]);
        } else if (tv_address != null) {
            tv_address.setVisibility(GONE);
            line_address.setVisibility(GONE);
        }
        if (tv_distance != null) {
            // Hidden by default and shown only when some distance text is available.
            tv_distance.setVisibility(GONE);
            if (TextUtils.isEmpty(dis)) {
                if (distance > 0) {
                    tv_distance.setVisibility(VISIBLE);
                    // Shown only for a positive value, truncated to a long first, so 350.7 is
                    // formatted as 350.
                    tv_distance.setText(AppUtils.formatDistance((long) distance));
                }
            } else {
                tv_distance.setVisibility(VISIBLE);
                tv_distance.setText(dis);
            }
        }
    }

    /**
     * Does nothing until data is bound.
     */
    public void showCommentDialog() {
        if (this.mData == null) return;
        // A reply target is passed only when the intent carries a non-empty social comment id; it
        // pairs that id with the social reply id.
        final HomeMsgNotifyBean bean = (intentData == null || TextUtils.isEmpty(intentData.getSocialCommentId()))
                ? null
                : new HomeMsgNotifyBean(intentData.getSocialReplyId(), intentData.getSocialCommentId());
        HomeCommentPopup.show(getContext(), this.mData, bean, new Callback<SearchImgEty>() {
            @Override
            public void onCallback(SearchImgEty data) {
                // After the popup reports back, the comment label is redrawn from mData's count
                // and the counts are copied into the moments list.
                refreshComment();
                collectionNoty(mData);
            }
        });
    }

    /**
     * Any tap toggles the like. A double tap only likes: it returns early if the item is already
     * liked (isLike 0) or a request is pending.
     */
    public void doLike(boolean doubleTap) {
        if (doubleTap) {
            if (mData.getIsLike() == 0 || !layout_like.isEnabled()) return;
        }
        // Stays disabled until the request result arrives. For code 1 it is re-enabled only when
        // the like animation ends; for any other code it is re-enabled right away.
        layout_like.setEnabled(false);
        // The first argument is true when the item is not yet liked, asking the presenter to like
        // it. Result code 1 marks it liked and code 2 unliked.
        presenter.like(mData.getIsLike() == 1, mData.getMomentId(), (code, obj) -> {
            if (code == 1) {
                mData.setIsLike(0);
                mData.setLikeCount(mData.getLikeCount() + 1);
                tv_like.setText(LiveCommonUtils.countFormatTwo(mData.getLikeCount()));
                // For code 1 the filled icon and the re-enabled button come from the animation's
                // end, not from here.
                addLottie(layout_like);
            }

            if (code == 2) {
                mData.setIsLike(1);
                mData.setLikeCount(mData.getLikeCount() - 1);
                tv_like.setText(mData.getLikeCount() == 0 ? "赞" : LiveCommonUtils.countFormatTwo(mData.getLikeCount()));
                GlideUtil.load(getContext(), iv_like, R.drawable.ic_life_like);
                layout_like.setEnabled(true);
            }

            // Any code other than 1 or 2 leaves the data unchanged and only unlocks the button.
            if (code != 1 && code != 2) layout_like.setEnabled(true);

            // Code 3 is the only result that skips copying counts into the moments list.
            if (code != 3) collectionNoty(mData);
        });
    }

    /**
     * Creates the WeChat API and share helper together on first call; later calls return the
     * cached instance.
     */
    final IWXAPI getWX() {
        if (msgApi == null) {
            msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            wxShareHelp = new WxShareHelp();
        }
        return msgApi;
    }

    /**
     * Refreshes follow, like and share from the given data, but not the comment count, title or
     * click handlers. The handlers set by updateData still use the item they were bound with.
     */
    public void onResume(SearchImgEty data) {
        this.mData = data;
        iv_follow.setVisibility(data.getFollowFlag() == 0 ? GONE : VISIBLE);
        GlideUtil.load(getContext(), iv_like, data.getIsLike() == 0 ? R.drawable.ic_life_liked : R.drawable.ic_life_like);
        tv_like.setText(data.getLikeCount() == 0 ? "赞" : LiveCommonUtils.countFormatTwo(data.getLikeCount()));
        tv_share.setText(data.getShareNum() == 0 ? "分享" : LiveCommonUtils.countFormatTwo(data.getShareNum()));
    }

    /**
     * Reads the count from mData, which the comment popup is expected to have updated.
     */
    private void refreshComment() {
        tv_comment.setText(mData.getCommentNum() == 0 ? "评论" : LiveCommonUtils.countFormatTwo(mData.getCommentNum()));
    }


    /**
     * Hides share, like and comment, and shows the live entry. It uses tv_live, the tag views and
     * the address views, which only the portrait layout binds.
     */
    public void upLiveData(SearchLiveEty data) {
        tv_share.setVisibility(GONE);
        layout_like.setVisibility(GONE);
        tv_comment.setVisibility(GONE);

        tv_live.setVisibility(VISIBLE);
        // Business type 220 swaps the live button's left icon; other types keep the layout's
        // default.
        if (data.getBizType() == 220) {
            tv_live.getHelper().setIconNormalLeft(ContextCompat.getDrawable(getContext(), R.drawable.ic_life_live_shop));
        }

        GlideUtil.load(getContext(), iv_avatar, UrlUtil.getFormatUrl(data.getAvatar(), 38, 38));
        tv_name.setText(data.getNickName());
        tv_title.setText(data.getTitle());
        setAddressDistance(data.getAddress(), data.getDistance());

        // Each tag is only ever made visible here, never hidden, so a tag shown earlier stays
        // until something else hides it.
        if (data.getProjectStatus() == 1) tv_tag_shop.setVisibility(VISIBLE);
        if (data.getMatchOpenStatus() == 1) tv_tag_match.setVisibility(VISIBLE);
        if (data.getLotteryStatus() == 1) tv_tag_lottery.setVisibility(VISIBLE);

        iv_avatar.setOnClickListener(v -> toPersonHome(data.getVipId()));
        tv_name.setOnClickListener(v -> toPersonHome(data.getVipId()));
        // Opens the live room by the anchor id, not the viewer's vip id.
        tv_live.setOnClickListener(v -> LiveHomeActivity.start(getContext(), data.getAnchorId()));
    }

    private void toPersonHome(String vipId) {
        if (ClickTimeUtil.fastClick()) return;
        if (CacheHelp.instance().notLogin(getContext())) return;
        PersonMainPageActivity.toActivity(getContext(), vipId);
    }

    /**
     * Keeps the moments list for collectionNoty and the picker popup. It reads btn_collection,
     * which only the portrait layout binds.
     */
    public void collectionData(final SearchImgEty data, List<Moment> moments, String name, int position, final PopCallback<String> callback) {
        this.moments = moments;
        // A collection of fewer than two moments hides the button; an empty list also hides it,
        // and a null list throws.
        if (this.moments.size() < 2) {
            btn_collection.setVisibility(GONE);
        } else {
            btn_collection.setVisibility(VISIBLE);
            btn_collection.setText(MessageFormat.format("合集：{0}", name));
            btn_collection.setOnClickListener(v -> show(data, position, callback));
            // For type 1 moments the button's bottom margin is set to 5 dp; this cast needs the
            // button's parent to give it ConstraintLayout params.
            if (data.getMomentType() == 1) {
                android.view.ViewGroup.LayoutParams lp = btn_collection.getLayoutParams();
                ((ConstraintLayout.LayoutParams) lp).bottomMargin = DpSpUtils.dip2px(getContext(), 5);
            }
        }
    }

    /**
     * Finds the moment whose id matches the data and copies its share, like and comment counts. It
     * stops at the first match and does nothing if none matches.
     */
    final void collectionNoty(SearchImgEty data) {
        if (moments == null) return;
        int i = 0;
        for (Moment item : moments) {
            if (data.getMomentId() == moments.get(i).getMomentId()) {
                item.setShareNum(data.getShareNum());
                item.setIsLike(data.getIsLike());
                item.setLikeCount(data.getLikeCount());
                item.setCommentNum(data.getCommentNum());
                break;
            }
            i++;
        }
    }

    /**
     * The popup lists the stored moments and marks the current one by id.
     */
    private void show(SearchImgEty bean, int position, final PopCallback<String> callback) {
        if (ClickTimeUtil.fastClick()) return;
        new VideoHjPop(getContext(), bean.getTitle(), moments, bean.getMomentId(), new VideoHjPop.Callback() {
            @Override
            public void onCallback(Moment data) {
                // The caller is told first; then the picked moment's fields are copied into the
                // same bean object, so anything holding that bean sees the new moment.
                callback.callback("");
                bean.setContent(data.getContent());
                bean.setMomentId(data.getMomentId());
                bean.setMedias(data.getMedias());
                bean.setMomentType(data.getMomentType());
                bean.setShareNum(data.getShareNum());
                bean.setIsLike(data.getIsLike());
                bean.setLikeCount(data.getLikeCount());
                bean.setActivityType(data.getActivityType());
                bean.setCommentNum(data.getCommentNum());
                // Posts code 1 with the item's position so the listening fragment can redraw that
                // item.
                LiveEventBus.get("life_frg_noty").post(new NotyFragmentBean(1, position));
            }
        }).show(true);
    }

    public void addListener(VodPlayerBaseView.IVodPlayerListener iCallListener) {
        this.iCallListener = iCallListener;
    }

    /**
     * Used only after a successful like: it hides the static heart and overlays a one-shot
     * animation inside the given container.
     */
    public void addLottie(final ViewGroup parent) {
        if (parent == null) return;
        iv_like.setVisibility(INVISIBLE);
        final LottieAnimationView lottieAnimationView = new LottieAnimationView(getContext());
        lottieAnimationView.setAnimation("double_click_love2.json");
        lottieAnimationView.setRepeatCount(0);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Listeners are removed before the view, so the end callback cannot run again for
                // this animation.
                lottieAnimationView.removeAllAnimatorListeners();
                parent.removeView(lottieAnimationView);

                GlideUtil.load(getContext(), iv_like, R.drawable.ic_life_liked);
                iv_like.setVisibility(VISIBLE);
                // This is the only place that re-enables the like button after a code-1 result
                // from doLike.
                layout_like.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The overlay is 50 dp square.
        int size = DpSpUtils.dip2px(getContext(), 50);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lottieAnimationView.setLayoutParams(lp);
        lottieAnimationView.playAnimation();
        parent.addView(lottieAnimationView);
    }


}
