/*
 * Drives one shared VideoView that plays muted, looping previews inside RecyclerView items, for
 * two feed types. startPlay and startCommunityPlay check the item and skip if its URL is already
 * bound through the view's tag. Otherwise they release the old playback, load the cached proxy URL
 * and resume at any saved position. They then move the view into the visible item's player
 * container and register it with VideoViewManager under "list". The tag holds the bean being
 * played; the release methods with a list write the playback position back into it.
 * linearLayoutManager must be assigned before either start method runs.
 */
package com.belbeto.member.pinplay.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.CommunityBean;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.utils.cache.ProxyVideoCacheManager;
import com.belbeto.member.pinplay.utils.play.IGestureView;
import com.belbeto.member.pinplay.utils.play.IPlayGestureView;
import com.belbeto.member.pinplay.utils.play.PlayGestureView;
import com.belbeto.member.pinplay.view.PlayPrepareView;
import com.belbeto.member.tool.UrlUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class VideoViewHelper {
    protected VideoView mVideoView;
    protected StandardVideoController mController;
    protected ErrorView mErrorView;

    /**
     * The callback set here gets the bean of the item that is playing when the player gesture view
     * reports a single click.
     */
    public void setiPlayGestureView(IPlayGestureView iPlayGestureView) {
        this.iPlayGestureView = iPlayGestureView;
    }
    private IPlayGestureView iPlayGestureView;
    protected CompleteView mCompleteView;
    protected TitleView mTitleView;
    /**
     * Adapter position whose container holds the view, or -1 when none; set only after a start
     * attaches the view, and moved into mLastPos by the idle listener.
     */
    public int mCurPos = -1;
    public int mLastPos = -1;
    /**
     * Held weakly so the helper does not keep the activity alive; releaseVideoView stops before
     * touching orientation once it is gone.
     */
    private WeakReference<Activity> activity;

    public VideoViewHelper(Activity activity) {
        this.activity = new WeakReference<>(activity);
        // The view and controller are built once here and reused for every item that plays.
        initVideoView(this.activity.get());
    }

    /**
     * Needed to find the item view for a position; it must be assigned before startPlay or
     * startCommunityPlay is called.
     */
    public LinearLayoutManager linearLayoutManager;



    protected VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }


    private PlayGestureView gestureView;
    private void initVideoView(Activity activity) {
        mVideoView = new VideoView(activity);
        mVideoView.setOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                //监听VideoViewManager释放，重置状态
                if (playState == BaseVideoView.STATE_IDLE) {
                    VideoViewUtils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });
        mController = new StandardVideoController(activity);
        mErrorView = new ErrorView(activity);
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(activity);
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(activity);
        mController.addControlComponent(mTitleView);
        gestureView = new PlayGestureView(activity);
        mController.addControlComponent(gestureView);

        mController.setEnableOrientation(false);

        mVideoView.setVideoController(mController);
    }


    public void startPlay(final int position, List<HomePlayBean> playBeans) {
        if (playBeans == null || playBeans.size() == 0) {
            return;
        }
        if (position >= playBeans.size() || position < 0) {
            return;
        }
        final HomePlayBean homePlayBean = playBeans.get(position);
        // Only items with oldType 1 carry a video; every other item is ignored.
        if (homePlayBean.oldType != 1) {
            return;
        }
        HomePlayBean.PlayVipActBean playVipActBean = homePlayBean.playVipAct;
        if (playVipActBean == null || playVipActBean.videoUrls == null || playVipActBean.videoUrls.size() == 0) {
            return;
        }
        if (mVideoView == null) {
            return;
        }
        String url = UrlUtil.getConverImageUrl(playVipActBean.videoUrls.get(0));
        // If the tagged bean's first converted URL equals this one, the same clip is already
        // bound, so repeated calls for one position leave playback running instead of restarting
        // it.
        if (mVideoView.getTag() != null && UrlUtil.getConverImageUrl(((HomePlayBean.PlayVipActBean)mVideoView.getTag()).videoUrls.get(0)).equals(url)) {
            return;
        }
        // The tag is set before release so it already names the new item when playback is reset.
        mVideoView.setTag(playVipActBean);
        releaseVideoView();
        // Playing through the proxy URL routes the stream through the video cache.
        String proxyUrl = ProxyVideoCacheManager.getProxy(activity.get()).getProxyUrl(url);
        mVideoView.setUrl(proxyUrl);
        mVideoView.setMute(true);
        // A lastVideoPos of -1 means no position was saved; otherwise playback resumes at the
        // value a release call stored, for example 12000 ms.
        if (playVipActBean.lastVideoPos != -1){
            mVideoView.seekTo(playVipActBean.lastVideoPos);
        }
        mTitleView.setTitle(playVipActBean.themeName);
        View itemView = linearLayoutManager.findViewByPosition(position);
        // Items scrolled off screen have no view. In that case mCurPos is not updated and the tag
        // is cleared, so a later call for this item can start it.
        if (itemView == null) {
            mVideoView.setTag(null);
            return;
        }
        FrameLayout mPlayerContainer = itemView.findViewById(R.id.player_container);
        PlayPrepareView playPrepareView = itemView.findViewById(R.id.prepare_view);
        if (mController != null) {
            // The item's own prepare view is attached to the shared controller, so each item shows
            // its own cover and prepare state.
            mController.addControlComponent(playPrepareView, true);
        }
         // The click listener is replaced on each start so the callback receives the bean of the
         // item now playing.
         gestureView.setiPlayGestureView(new IGestureView() {
            @Override
            public void onSingleClick() {
               if (iPlayGestureView != null){
                   iPlayGestureView.onSingleClick(homePlayBean);
                }
            }
        });

        // A view can have only one parent, so it is removed from the previous item before being
        // added; index 0 puts it beneath the container's other children.
        VideoViewUtils.removeViewFormParent(mVideoView);
        mPlayerContainer.addView(mVideoView, 0);
        getVideoViewManager().add(mVideoView, "list");

            mVideoView.setLooping(true);
            mVideoView.start();

        mCurPos = position;
    }

    /**
     * 释放视频页面
     */
    public void releaseVideoView(boolean isFirstItem, List<HomePlayBean> playBeans) {
        try {
            // With an empty or null list nothing is saved, but the finally block still releases
            // the player.
            if (playBeans == null || playBeans.size() == 0) {
                return;
            }
            // The position is saved into the tagged bean so a later startPlay for that item seeks
            // back to it.
            if (mVideoView != null && mVideoView.getTag() != null){
                HomePlayBean.PlayVipActBean playVipActBean = (HomePlayBean.PlayVipActBean) mVideoView.getTag();
                playVipActBean.lastVideoPos = mVideoView.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseVideoView();
        }

    }

    public void startCommunityPlay(final int position, List<CommunityBean> playBeans) {
        if (playBeans == null || playBeans.size() == 0) {
            return;
        }
        if (position < 0 || position >= playBeans.size()) {
            return;
        }
        final CommunityBean homePlayBean = playBeans.get(position);
        if (homePlayBean == null || homePlayBean.mediaDTOList == null || homePlayBean.mediaDTOList.size() == 0) {
            return;
        }

        // Only items whose first media entry has mediaType 2 are played.
        if (homePlayBean.mediaDTOList.get(0).mediaType != 2) {
            return;
        }

        if (mVideoView == null) {
            return;
        }
        String url = UrlUtil.getConverImageUrl(homePlayBean.mediaDTOList.get(0).getMediaUrl());
        // The shared tag is cast to CommunityBean here, so the community and home flows compare
        // against whichever bean the tag holds.
        if (mVideoView.getTag() != null && UrlUtil.getConverImageUrl( ((CommunityBean)mVideoView.getTag()).mediaDTOList.get(0).getMediaUrl()).equals(url)) {
            return;
        }
        mVideoView.setTag(homePlayBean);
        releaseVideoView();
        String proxyUrl = ProxyVideoCacheManager.getProxy(activity.get()).getProxyUrl(url);
        mVideoView.setUrl(proxyUrl);
        mVideoView.setMute(true);
        if (homePlayBean.lastVideoPos != -1){
            mVideoView.seekTo(homePlayBean.lastVideoPos);
        }
        // Without postPlayVO the title is left as it was from the last item.
        if (homePlayBean.postPlayVO != null){
            mTitleView.setTitle(homePlayBean.postPlayVO.themeName);
        }
        View itemView = linearLayoutManager.findViewByPosition(position);
        if (itemView == null) {
            mVideoView.setTag(null);
            return;
        }
        FrameLayout mPlayerContainer = itemView.findViewById(R.id.player_container);
        PlayPrepareView playPrepareView = itemView.findViewById(R.id.prepare_view);
        if (mController != null) {
            mController.addControlComponent(playPrepareView, true);
        }
        gestureView.setiPlayGestureView(new IGestureView() {
            @Override
            public void onSingleClick() {
                if (iPlayGestureView != null){
                    iPlayGestureView.onSingleClick(homePlayBean);
                }
            }
        });


        // As in startPlay, the view is detached from its old parent before the new container takes
        // it.
        VideoViewUtils.removeViewFormParent(mVideoView);
        mPlayerContainer.addView(mVideoView, 0);
        getVideoViewManager().add(mVideoView, "list");

        mVideoView.setLooping(true);
        mVideoView.start();

        // mCurPos is updated only after the view is attached and started.
        mCurPos = position;
    }

    /**
     * 释放社区视频页面
     */
    public void releaseCommunityVideoView(boolean isFirstItem, List<CommunityBean> playBeans) {
        try {
            if (playBeans == null || playBeans.size() == 0) {
                return;
            }
            if (mVideoView != null && mVideoView.getTag() != null){
                // Stores the current position in the community bean so startCommunityPlay can
                // resume from it.
                CommunityBean playVipActBean = (CommunityBean) mVideoView.getTag();
                playVipActBean.lastVideoPos = mVideoView.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseVideoView();
        }

    }



    /**
     * 释放视频页面
     */
    public void releaseVideoView() {
        // Playback is released first, then full screen is left, and portrait orientation is
        // restored only while the activity still exists.
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (activity.get() == null) {
            return;
        }
        if (activity.get().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Clearing the tag means the next start call for the same URL is no longer skipped and plays
     * again.
     */
    public void clearVideoTag() {
        if (mVideoView != null){
            mVideoView.setTag(null);
        }
    }
}
