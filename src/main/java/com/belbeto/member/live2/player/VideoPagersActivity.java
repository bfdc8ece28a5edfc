/*
 * Shows a vertical pager of fragments and plays video on the selected page. One shared VideoView
 * is moved into whichever page is selected and loops there, while items are fetched page by page
 * through the subclass's getData. Selecting a page calls loadData, which fetches the next batch
 * only when the last item is reached, and a posted startPlay(int). startPlay detaches the player,
 * resolves the URL through PreloadManager, attaches the page's control view and binds playback to
 * that fragment's lifecycle. Scroll state pauses and resumes preloading, and an "UPDATE_PLAY_URL"
 * event replays the current page with a new URL.
 */
package com.belbeto.member.live2.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;

import io.reactivex.Observable;

import java.util.ArrayList;

import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

public abstract class VideoPagersActivity<T> extends StatusBarAct {
    private PreloadManager mPreloadManager;
    private TikTokController mController;
    private VideoView mVideoView;
    public ViewPager2 mViewPager;
    /**
     * isLoading stops overlapping fetches, isLoadEnd stops fetching once the server reports no
     * next page, and page is the next page number to request, starting at 1.
     */
    private boolean isLoading = false;
    private boolean isLoadEnd = false;
    private int page = 1;
    /**
     * Registered with observeForever, so it is not tied to any lifecycle and has to be removed
     * explicitly in onDestroy.
     */
    Observer observer;
    /**
     * The fragment that currently hosts the player, and the observer attached to it, are kept so
     * the observer can be detached when playback moves to another page.
     */
    private LifecycleEventObserver mPlayerObserver;
    private Fragment mObservedFragment;


    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoPagersActivity.class));
    }

    /**
     * Position that is currently playing, or -1 before the first startPlay; it anchors preloading
     * and is the target of startPlay(String).
     */
    private int mCurPos = -1;

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiktok3;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        mPreloadManager = PreloadManager.getInstance(this);
        mController = new TikTokController(this);
        mVideoView = new VideoView(this);
        mVideoView.setVideoController(mController);
        // Looping makes each video repeat until the user swipes away.
        mVideoView.setLooping(true);

        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());

        initViewPager();
        // The event payload is cast to String, so any other payload type would throw
        // ClassCastException here.
        observer = o -> startPlay((String) o);

        LiveEventBus.get("UPDATE_PLAY_URL").observeForever(observer);


    }


    public PageAdapter pageAdapter;
    /**
     * Maps adapter position to the fragment created for it, so startPlay can find the page's views
     * by position; a position must have had its fragment created before it can be played.
     */
    LongSparseArray<Fragment> fragmentList = new LongSparseArray();

    private void initViewPager() {
        mViewPager = findViewById(R.id.vp2);
        // Keeping one page offscreen on each side means the neighbouring fragments already exist
        // when they are selected.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pageAdapter = new PageAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Delegates creation to the subclass and records the result under its position
                // before returning it to the pager.
                Fragment fragment = VideoPagersActivity.this.createFragment(position);
                fragmentList.put(position, fragment);
                return fragment;
            }
        });
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // mCurItem is the page at the start of a drag, and mIsReverseScroll tells the preload
            // manager whether the user is moving toward lower positions.
            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Dragging back from item 3 reports position 2, which sets the flag to true;
                // dragging forward reports 3, which is skipped until the page lands on 4 and sets
                // it to false.
                if (position == mCurItem) {
                    return;
                }
                //这里是跟上一个位置比较，而不是实时滑动的偏移量
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // loadData only fetches when its argument equals the last list index, so this asks
                // for the next page once the last loaded item is selected.
                loadData(position);
                // Re-selecting the page that is already playing does not restart it.
                if (position == mCurPos) {
                    return;
                }
                // Posting defers the view lookup to a later message, which gives the pager a
                // chance to attach the selected fragment's view first.
                mViewPager.post(()->startPlay(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // The page at drag start is the reference that onPageScrolled compares against.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }
                // Preloading around mCurPos runs only while the pager is idle; dragging or
                // settling pauses it.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    //开始预加载
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    //暂停预加载
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
        mViewPager.setCurrentItem(0);

    }


    private void startPlay(int position) {
        // The fragment for this position must already be in fragmentList and have a view; only the
        // container found inside it is null-checked.
        View itemView = fragmentList.get(position).getView().findViewById(R.id.tiktok_container_view);
        if (itemView == null) {
            return;
        }

        // The player is released and detached from its previous page before it is re-parented into
        // the new one.
        mVideoView.release();
        Utils.removeViewFormParent(mVideoView);
        // The subclass extracts the raw URL from the item, and the value returned by
        // PreloadManager.getPlayUrl is what is actually played.
        String playUrl = mPreloadManager.getPlayUrl(getPlayUrl((T) pageAdapter.list.get(position)));
        L.i("startPlay: " + "position: " + position + "  url: " + playUrl);
        mVideoView.setUrl(playUrl);

        //把这个View添加到Controller中，这里是TikTokController
        mController.addControlComponent((IControlComponent) itemView.findViewById(R.id.tiktok_View), true);

        //最后再开始播放

        mVideoView.start();
        mCurPos = position;
        // Only the playing page's lifecycle should drive the shared player, so the observer is
        // removed from the previous fragment before it is added to the new one.
        if (mObservedFragment != null) {
            mObservedFragment.getLifecycle().removeObserver(mPlayerObserver);
        }
        mObservedFragment = fragmentList.get(position);
        // Pausing, resuming or destroying the hosting fragment pauses, resumes or releases the
        // shared player.
        mPlayerObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                switch (event) {
                    case ON_PAUSE:
                        mVideoView.pause();
                        break;
                    case ON_RESUME:
                        mVideoView.resume();
                        break;
                    case ON_DESTROY:
                        mVideoView.release();
                        break;
                }
            }
        };
        mObservedFragment.getLifecycle().addObserver(mPlayerObserver);


    }





    /**
     * Subclass hook that returns the video URL for one list item.
     */
    abstract String getPlayUrl(T bean);

    public abstract Fragment createFragment(int i);

    /**
     * Replays the current page with the given URL, used as is without PreloadManager; mCurPos and
     * the lifecycle binding are left unchanged.
     */
    private void startPlay(String url) {
        View itemView = fragmentList.get(mCurPos).getView().findViewById(R.id.tiktok_container_view);
        if (itemView == null) {
            return;
        }

        mVideoView.release();
        Utils.removeViewFormParent(mVideoView);
        L.i("startPlay: " + "position: " + mCurPos + "  url: " + url);
        mVideoView.setUrl(url);

        //把这个View添加到Controller中，这里是TikTokController
        mController.addControlComponent((IControlComponent) itemView.findViewById(R.id.tiktok_View), true);

        //最后再开始播放

        mVideoView.start();


    }


    private void loadData(int position) {
        // A fetch happens only when position is the last index; for example initData passes -1
        // while the list is empty (size - 1 = -1), and with 10 items, selecting position 9
        // requests the next page.
        if (isLoadEnd || position != pageAdapter.list.size() - 1 || isLoading) {
            return;
        }
        isLoading = true;
        // doOnTerminate clears the flag on completion or error, so after a failed request the next
        // selection of the last item tries again.
        getData(page).doOnTerminate(() -> isLoading = false).subscribe(new BaseObserver<ObjectEty<PaginationData<T>>>(getLifecycle(), this) {
            @Override
            public void onSuccess(ObjectEty<PaginationData<T>> ety) {
                pageAdapter.add(new ArrayList<>(ety.getData().getList()));
                page++;
                // Once the server reports no next page, loadData never fetches again for this
                // activity.
                if (!ety.getData().isHasNextPage()) {
                    isLoadEnd = true;
                }
                isLoading = false;
            }
        });

    }

    public abstract Observable<ObjectEty<PaginationData<T>>> getData(int page);


    @Override
    protected void initData() {
        // -1 matches the last index of the still-empty list, so the first page loads immediately.
        loadData(-1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面销毁的时候记得调用如下代码，清除关于预加载的所有任务以及缓存
        mPreloadManager.removeAllPreloadTask();
        ProxyVideoCacheManager.clearAllCache(this);
        // Without this removal the forever-observer would keep calling into the destroyed
        // activity.
        LiveEventBus.get("UPDATE_PLAY_URL").removeObserver(observer);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape disables swiping so the page cannot change, portrait re-enables it, and other
        // orientation values leave it as it was.
        int orietation = getResources().getConfiguration().orientation;
        if (orietation == Configuration.ORIENTATION_LANDSCAPE) {
            mViewPager.setUserInputEnabled(false);

        } else if (orietation == Configuration.ORIENTATION_PORTRAIT) {
            mViewPager.setUserInputEnabled(true);
        }
    }
}
