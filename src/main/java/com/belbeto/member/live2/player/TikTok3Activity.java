/*
 * Shows a vertically paged feed of moments. Each page is either a video played through one shared
 * VideoView or a banner of media, and the user can like, follow, share, open a collection popup or
 * open a recorded playback. loadData asks the presenter for the next page only when the last
 * loaded item is selected, then appends the result to mVideoList, the list the adapter reads.
 * Selecting a page posts startPlay, which finds that page's attached ViewHolder, moves the
 * VideoView into it and starts it, while the scroll state pauses or resumes preloading around
 * mCurPos. Clicks from every page reach onClick, which reads the ViewHolder from the clicked
 * view's tag and, after each server reply, updates both the bean and its views.
 */
package com.belbeto.member.live2.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.live2.beautifultime.BeantifulTimePresenter;
import com.belbeto.member.live2.beautifultime.PlaybackActivity;
import com.belbeto.member.live2.beautifultime.bean.BeautifulTimeBean;
import com.belbeto.member.live2.beautifultime.bean.Moment;
import com.belbeto.member.live2.beautifultime.pop.VideoHjPop;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.VideoUtils;
import com.belbeto.member.tool.WxShareHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.base.BaseActivity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

public class TikTok3Activity extends BaseActivity {

    private RecyclerView mViewPagerImpl;
    private ViewPager2 mViewPager;
    private Tiktok3Adapter mTiktok3Adapter;
    VideoView mVideoView;
    private TikTokController mController;
    /**
     * True while a page request is in flight, so repeated selections of the last item cannot start
     * a second request.
     */
    private boolean isLoading = false;
    /**
     * Set once the server reports no further page; after that loadData never fetches again.
     */
    private boolean isLoadEnd = false;
    private boolean isLanscape;
    /**
     * Number of the next page to request, starting at 1; it advances only after a successful
     * response, so a failed page is requested again.
     */
    private int page = 1;
    private PreloadManager mPreloadManager;
    private String momentId;
    private String posterId;
    private String shopId;
    //用于记录当前播放位置
    private int mCurPos = -1;
    private List<BeautifulTimeBean> mVideoList = new ArrayList<>();
    /**
     * Holder of the page the shared VideoView was last attached to for playback.
     */
    Tiktok3Adapter.ViewHolder currViewHolder;
    /**
     * When true the pager ignores swipes, so the user cannot move to other pages by dragging.
     */
    private boolean isSingle;
    private IWXAPI msgApi;
    private BeantifulTimePresenter presenter;
    View errorView;
    Observer observer;
    /**
     * Opens the player with the "single" extra set, which turns off swiping between pages; the
     * other extras feed the page requests.
     */
    public static void startSingle(Context context, String momentId, String postId, String shopId) {
        context.startActivity(new Intent(context, TikTok3Activity.class).putExtra("shopId", shopId).putExtra("postId", postId).putExtra("momentId", momentId).putExtra("single", true));
    }

    /**
     * Same as startSingle but leaves "single" unset, so it reads as false and swiping stays
     * enabled.
     */
    public static void start(Context context, String momentId, String postId, String shopId) {
        context.startActivity(new Intent(context, TikTok3Activity.class).putExtra("shopId", shopId).putExtra("postId", postId).putExtra("momentId", momentId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiktok3;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        momentId = getIntent().getStringExtra("momentId");
        posterId = getIntent().getStringExtra("postId");
        shopId = getIntent().getStringExtra("shopId");
        isSingle = getIntent().getBooleanExtra("single", false);
        presenter = new BeantifulTimePresenter(this, getLifecycle(), null);
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(this);
        // Passing -1 gets through loadData's position check only while the list is empty (size - 1
        // == -1), so this fetches the first page.
        loadData(-1);

        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // Follow events posted under this key set followFlag to 0 on every loaded moment by that
        // poster; the activity is the lifecycle owner of this subscription.
        LiveEventBus.get("PLAYBACK_GZ", Long.class).observe(this, this::setGz);
        errorView = findViewById(R.id.error_view);
        errorView.findViewById(R.id.tv_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Retry after a failed first page; like the first call it only gets through while
               // the list is still empty.
               loadData(-1);
            }
        });

    }

    /**
     * Clears the translucent bar flags set in initView and lets content lay out behind the status
     * and navigation bars; below Lollipop it does nothing.
     */
    public void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        }
    }

    @Override
    protected void initData() {

    }


    private void initVideoView() {
        // One VideoView serves the whole screen and is moved from page to page by startPlay
        // instead of each page owning a player.
        mVideoView = new VideoView(this);
        mVideoView.setLooping(true);

        mVideoView.setProgressManager(new TIkTokProgressManager());

        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        // The controller has no layout of its own; startPlay adds each page's TikTokView to it as
        // a control component.
        mController = new TikTokController(this);

        mVideoView.setVideoController(mController);
    }

    private void initViewPager() {
        mViewPager = findViewById(R.id.vp2);
        // Keeps one neighbouring page on each side laid out alongside the current one.
        mViewPager.setOffscreenPageLimit(1);
        mTiktok3Adapter = new Tiktok3Adapter(this, getLifecycle(), mVideoList);
        mViewPager.setAdapter(mTiktok3Adapter);
        // Single mode turns off swiping from the start; onConfigurationChanged applies the same
        // rule again after rotation.
        mViewPager.setUserInputEnabled(!isSingle);
        //去掉滑动到底部的水波纹阴影效果
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // Direction of the latest drag, passed with mCurPos to the preload manager.
            private boolean mIsReverseScroll;
            // Page that was current when the latest drag began.
            private int mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                //自己判断是否反向滚动
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Checked on every selection, before the same-page test, so reaching the last
                // loaded item fetches the next page even if that item is already playing.
                loadData(position);
                // Reselecting the page that is already playing does not restart it.
                if (position == mCurPos) return;
                // Posted so the search for the holder runs after the pager has finished handling
                // the selection and laid out the page.
                mViewPager.post(() -> startPlay(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }

                // Preloading runs only while the pager is idle and is paused during dragging and
                // settling.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
        // Every page reports its clicks to this activity's onClick.
        mTiktok3Adapter.setOnClickListener(this);

        // ViewPager2 hosts its pages in an internal RecyclerView, its first child; startPlay walks
        // that view's children.
        mViewPagerImpl = (RecyclerView) mViewPager.getChildAt(0);
    }

    /**
     * Searches only the attached children, matching each holder's stored position; if the page is
     * not attached yet nothing happens and mCurPos keeps its old value.
     */
    private void startPlay(int position) {
        int childCount = mViewPagerImpl.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child is assumed to carry its ViewHolder as tag.
            Tiktok3Adapter.ViewHolder holder = (Tiktok3Adapter.ViewHolder) mViewPagerImpl.getChildAt(i).getTag();
            if (holder.mPosition != position) continue;
            mCurPos = position;
            // A moment of type 1 gets no playback: the player is paused where it is and
            // currViewHolder is not changed.
            if (holder.bean.getMomentType() == 1) {
                mVideoView.pause();
                return;
            }
            currViewHolder = holder;
            // The player is stopped and detached from its previous page before it gets a new URL
            // and parent, since a view can have only one parent.
            mVideoView.release();
            Utils.removeViewFormParent(mVideoView);
            BeautifulTimeBean data = mVideoList.get(position);
            // The first media's URL goes through the preload manager, which supplies the address
            // actually played.
            String playUrl = mPreloadManager.getPlayUrl(data.getMedias().get(0).getMediaUrl());
            L.i("startPlay: " + "position: " + position + "  url: " + playUrl);
            mVideoView.setUrl(playUrl);
            mController.addControlComponent(holder.mTikTokView, true);
            // Index 0 places the video beneath the container's other children, so those are drawn
            // on top of it.
            holder.mPlayerContainer.addView(mVideoView, 0);
            mVideoView.start();
            break;
        }
    }


    /**
     * Only page 1 sends momentId; later pages send an empty id, with the same poster and shop
     * values.
     */
    public Observable<ObjectEty<PaginationData<BeautifulTimeBean>>> getData(int page) {
        return presenter.searchBroadcastMoment(page == 1 ? momentId : "", page, 5, posterId, shopId);
    }

    /**
     * Example: with 5 items loaded, selecting position 4 (size - 1) requests the next page;
     * positions 0 to 3 do nothing, and nothing is requested while isLoading is set or after
     * isLoadEnd.
     */
    private void loadData(int pos) {
        if (isLoadEnd || pos != mVideoList.size() - 1 || isLoading) return;
        isLoading = true;
        getData(page).subscribe(new BaseObserver<ObjectEty<PaginationData<BeautifulTimeBean>>>(getLifecycle(), this) {
            @Override
            public void onSuccess(ObjectEty<PaginationData<BeautifulTimeBean>> data) {
                int size = mVideoList.size();
                mVideoList.addAll(data.getData().getList());
                // Only the appended range is announced, e.g. 5 existing plus 5 new inserts 5 items
                // at index 5, leaving the existing pages bound.
                mTiktok3Adapter.notifyItemRangeInserted(size, mVideoList.size() - size);
                // When the list was empty before this batch, page 0 is selected to begin playback.
                if (size == 0) startPlay();
                if (!data.getData().isHasNextPage()) isLoadEnd = true;
                isLoading = false;
                errorView.setVisibility(View.GONE);
                page++;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isLoading = false;
                // The error view appears only while nothing has loaded; later failures leave the
                // feed as it is, and the same page is tried again when the last item is next
                // selected.
                if (page == 1) {
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Posted so the adapter has taken in the new items before page 0 is selected without
     * animation.
     */
    private void startPlay() {
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(0, false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every view routed here, the back button included, must carry its page's ViewHolder as
        // tag, because the holder and its bean are read before the switch.
        Tiktok3Adapter.ViewHolder holder = (Tiktok3Adapter.ViewHolder) v.getTag();
        BeautifulTimeBean bean = holder.bean;
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_author:
            case R.id.tv_author2:
                // Each action behind this check returns early when notLogin returns true.
                if (CacheHelp.instance().notLogin(this)) return;
                PersonMainPageActivity.toActivity(this, bean.getVipId() + "");
                break;
            case R.id.ll_living:
                if (CacheHelp.instance().notLogin(this)) return;
                LiveHomeActivity.start(this, bean.getAnchorId() + "");
                break;
            case R.id.iv_gz:
            case R.id.iv_gz2:
                if (CacheHelp.instance().notLogin(this)) return;
                // On success both follow buttons are disabled and show the followed icon, setGz
                // marks every moment by this poster, and 2000 ms later both buttons are hidden.
                presenter.gz(bean.getLiveBroadcastId(), bean.getVipId()).subscribe(new BaseObserver<ObjectEty<Boolean>>(getLifecycle(), this) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> data) {
                        holder.ivGz.setEnabled(false);
                        holder.ivGz2.setEnabled(false);
                        holder.ivGz.setImageResource(R.drawable.ic_gzed);
                        holder.ivGz2.setImageResource(R.drawable.ic_gzed);
                        setGz(bean.getVipId());
                        holder.ivGz.postDelayed(() -> {
                            holder.ivGz2.setVisibility(View.GONE);
                            holder.ivGz.setVisibility(View.GONE);
                        }, 2000);
                    }
                });

                break;
            case R.id.iv_playback_cover:
                if (CacheHelp.instance().notLogin(this)) return;
                // An empty or null recording list clears the playback URL and hides this page's
                // cover; otherwise playback opens, told the poster is followed when followFlag is
                // 0.
                presenter.getLiveRecorded(bean.getLiveBroadcastId() + "", new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int notifyType, Object notifyData) {
                        if (CollectionUtil.isEmptyOrNull((List) notifyData)) {
                            CustomToast.showToast(TikTok3Activity.this, "作品不存在");
                            bean.setPlaybackUrl("");
                            holder.layoutPlaybackCover.setVisibility(View.GONE);
                            return;
                        }
                        PlaybackActivity.start(TikTok3Activity.this, bean.getLiveBroadcastId() + "", bean.getFollowFlag() == 0, bean.getNickName(), bean.getVipId() + "");
                    }
                });

                break;
            case R.id.ll_hj:
                // Without collection moments no popup opens.
                if (CollectionUtil.isEmptyOrNull(bean.getMoments())) return;
                // The chosen moment's fields are copied into this page's bean, so the same page
                // now shows and plays that moment.
                new VideoHjPop(this, bean.getTitle(), bean.getMoments(), bean.getMomentId(), new VideoHjPop.Callback() {
                    @Override
                    public void onCallback(Moment callback) {
                        bean.setContent(callback.getContent());
                        bean.setMomentId(callback.getMomentId());
                        bean.setMedias(callback.getMedias());
                        bean.setMomentType(callback.getMomentType());
                        bean.setShareNum(callback.getShareNum());
                        bean.setIsLike(callback.getIsLike());
                        bean.setLikeCount(callback.getLikeCount());
                        holder.tvDz.setText(LiveCommonUtils.countFormatTwo(bean.getLikeCount()));
                        // An isLike of 0 marks a liked moment, which is why 0 selects the like
                        // view.
                        holder.tvDz.setSelected(bean.getIsLike() == 0);
                        holder.tvShare.setText(bean.getShareNum() == 0 ? "分享" : LiveCommonUtils.countFormatTwo(bean.getShareNum()));
                        holder.tvTitle.setText(callback.getContent());
                        holder.currMomentId = callback.getMomentId();
                        // Type 2 is played as video: the player group replaces the banner, the
                        // thumbnail uses FIT_CENTER when wider than tall and CENTER_CROP
                        // otherwise, and startPlay(mCurPos) runs even with no bitmap so the new
                        // first media plays.
                        if (bean.getMomentType() == 2) {
                            holder.banner.setVisibility(View.GONE);
                            holder.magicIndicator.setVisibility(View.GONE);
                            holder.tiktokGroup.setVisibility(View.VISIBLE);
                            VideoUtils.loadVideoThumbnailCache(bean.getMedias().get(0).getMediaUrl(), getLifecycle(), new VideoUtils.Callback() {
                                @Override
                                public void onBack(Bitmap data) {
                                    if (data != null) {
                                        if (data.getWidth() > data.getHeight()) {
                                            holder.thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        } else {
                                            holder.thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        }
                                        holder.thumb.setImageBitmap(data);
                                    }
                                    startPlay(mCurPos);
                                }
                            });
                        } else {
                            // Any other type pauses the shared player and shows every media URL in
                            // the banner.
                            mVideoView.pause();
                            holder.banner.setVisibility(View.VISIBLE);
                            holder.magicIndicator.setVisibility(View.VISIBLE);
                            holder.tiktokGroup.setVisibility(View.GONE);
                            holder.adapter.setDatas(bean.getMedias().stream().map(data -> data.getMediaUrl()).collect(Collectors.toList()));
                        }

                    }
                }).show(true);
                break;
            case R.id.tv_dz:
                if (CacheHelp.instance().notLogin(this)) return;
                // Since 0 means already liked, this branch unlikes: isLike becomes 1, the count
                // drops by one, and the matching entry in moments gets the same values so the
                // collection popup shows them.
                if (bean.getIsLike() == 0) {
                    presenter.cancelDz(bean.getMomentId(), new IPresenterListener() {
                        @Override
                        public void onRemoteDataCallBack(int notifyType, Object notifyData) {
                            holder.tvDz.setSelected(false);
                            bean.setIsLike(1);
                            bean.setLikeCount(bean.getLikeCount() - 1);
                            holder.tvDz.setText(LiveCommonUtils.countFormatTwo(bean.getLikeCount()));
                            List<Moment> moments = bean.getMoments();
                            if (moments == null) return;
                            for (Moment data : moments) {
                                if (data.getMomentId() == bean.getMomentId()) {
                                    data.setIsLike(1);
                                    data.setLikeCount(bean.getLikeCount());
                                    return;
                                }
                            }
                        }
                    });
                } else {
                    // Like branch: isLike becomes 0, the count rises by one, and the first
                    // matching entry in moments is synced.
                    presenter.dz(bean.getMomentId()).subscribe(new BaseObserver<ObjectEty<Boolean>>(getLifecycle(), this) {
                        @Override
                        public void onSuccess(ObjectEty<Boolean> data) {
                            holder.tvDz.setSelected(true);
                            bean.setIsLike(0);
                            bean.setLikeCount(bean.getLikeCount() + 1);
                            holder.tvDz.setText(LiveCommonUtils.countFormatTwo(bean.getLikeCount()));
                            if (CollectionUtil.isEmptyOrNull(bean.getMoments())) return;
                            List<Moment> list = bean.getMoments().stream().filter(data1 -> data1.getMomentId() == bean.getMomentId()).collect(Collectors.toList());
                            if (list.size() > 0) {
                                Moment data2 = list.get(0);
                                data2.setIsLike(0);
                                data2.setLikeCount(bean.getLikeCount());
                            }
                        }
                    });
                }

                break;
            case R.id.tv_share:
                if (CacheHelp.instance().notLogin(this)) return;

                // The share image is a thumbnail of the first media for type 2, otherwise the
                // first media loaded by Glide as a 375 by 300 bitmap; both share the same path
                // carrying the moment id and live broadcast id.
                if (bean.getMomentType() == 2) {
                    VideoUtils.loadVideoThumbnailCache(bean.getMedias().get(0).getMediaUrl(), getLifecycle(), new VideoUtils.Callback() {
                        @Override
                        public void onBack(Bitmap data1) {
                            WxShareHelp wxShareHelp = new WxShareHelp();
                            wxShareHelp.share(data1, "/playCircle/pages/searchPage/videoPlay/videoPlay?id=" + bean.getMomentId() + "&liveBroadcastId=" + bean.getLiveBroadcastId(), bean.getTitle(), "", CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP, msgApi);
                        }
                    });
                } else {
                    Glide.with(this).asBitmap().load(bean.getMedias().get(0).getMediaUrl()).into(new CustomTarget<Bitmap>(375, 300) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            WxShareHelp wxShareHelp = new WxShareHelp();
                            wxShareHelp.share(resource, "/playCircle/pages/searchPage/videoPlay/videoPlay?id=" + bean.getMomentId() + "&liveBroadcastId=" + bean.getLiveBroadcastId(), bean.getTitle(), "", CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP, msgApi);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
                }

                // Sent right away, without waiting for the bitmap or the share; on success the
                // count rises by one and is copied to the matching entry in moments.
                presenter.totalShareNum(bean.getMomentId()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, this) {
                    @Override
                    public void onSuccess(ObjectEty<Object> data) {
                        bean.setShareNum(bean.getShareNum() + 1);
                        holder.tvShare.setText(LiveCommonUtils.countFormatTwo(bean.getShareNum()));

                        if (CollectionUtil.isEmptyOrNull(bean.getMoments())) return;
                        List<Moment> list = bean.getMoments().stream().filter(data1 -> data1.getMomentId() == bean.getMomentId()).collect(Collectors.toList());
                        if (list.size() > 0) {
                            Moment data2 = list.get(0);
                            data2.setShareNum(bean.getShareNum());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Sets followFlag to 0 on each loaded moment whose vipId matches, so all pages by that poster
     * change together, then refreshes them.
     */
    public void setGz(long followPosterId) {
        for (int i = 0; i < mVideoList.size(); i++) {
            BeautifulTimeBean bean = mVideoList.get(i);
            if (followPosterId == bean.getVipId()) {
                bean.setFollowFlag(0);
            }
        }
        updateAdapter();
    }

    /**
     * Example: with 5 items and mCurPos 2, items 0–1 and 3–4 are refreshed and the current page is
     * skipped; with mCurPos -1 the second range covers all 5.
     */
    private void updateAdapter() {
        if (mCurPos > 0) {
            mTiktok3Adapter.notifyItemRangeChanged(0, mCurPos);
        }
        if (mCurPos < (mVideoList.size() - 1)) {
            mTiktok3Adapter.notifyItemRangeChanged(mCurPos + 1, mVideoList.size() - mCurPos - 1);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the shared player and cancels any outstanding preload tasks.
        mVideoView.release();
        mPreloadManager.removeAllPreloadTask();
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int screenOrientation = getResources().getConfiguration().orientation;
        // Landscape locks the pager so a horizontal gesture cannot change pages; portrait unlocks
        // it unless in single mode.
        if (Configuration.ORIENTATION_LANDSCAPE == screenOrientation) {
            isLanscape = true;
            mViewPager.setUserInputEnabled(false);
        } else if (Configuration.ORIENTATION_PORTRAIT == screenOrientation) {
            isLanscape = false;
            mViewPager.setUserInputEnabled(!isSingle);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back asks for portrait instead of leaving; once onConfigurationChanged
        // records portrait, back leaves as usual.
        if (isLanscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the shared player whenever the activity stops being visible.
        mVideoView.pause();
    }
}
