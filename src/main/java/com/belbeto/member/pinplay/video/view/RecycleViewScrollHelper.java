/*
 * An auto-play helper for a list whose items hold a FrameLayout with id player_container, tagged
 * with an Integer. recyclerViewVideoScorllListener registers two listeners on the RecyclerView.
 * When scrolling comes to rest, the scroll listener scans the attached children in order and calls
 * startPlay with the tag of the first container inside the trigger band. When a child is detached
 * whose container still holds a view, the attach-state listener calls releaseVideoView. The
 * isFullRange flag, set in the constructor, chooses which band check is used.
 */
package com.belbeto.member.pinplay.video.view;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.belbeto.member.R;

public class RecycleViewScrollHelper {

    /**
     * False by default; picks between the top-edge band check and the full-range check.
     */
    private boolean isFullRange;


    /**
     * The activity is not kept, and isFullRange stays false.
     */
    public RecycleViewScrollHelper(Activity act) {
    }

    public RecycleViewScrollHelper(Activity act, boolean isFullRange) {
        this.isFullRange = isFullRange;
    }

    public void recyclerViewVideoScorllListener(RecyclerView recyclerView, RecycleViewScrollHelperListener listener) {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once the list comes to rest, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    autoPlayVideo(recyclerView);
            }

            private void autoPlayVideo(RecyclerView recyclerView) {
                if (recyclerView == null) {
                    return;
                }
                if (isFullRange) {
                    fullRangeStartPlay(recyclerView);
                } else {
                    normalStartPlay(recyclerView);
                }

            }

            //正常播放
            private void normalStartPlay(RecyclerView recyclerView) {
                // The layout manager must be a LinearLayoutManager, or the casts below throw
                // ClassCastException.
                if (recyclerView == null) {
                    return;
                }
                //查找第一个可见的item位置
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                //查找最后一个可见的item位置
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();


                // 找到顶边位于屏幕中间区域的第一个播放容器并开始播放
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    // Children are scanned in layout order, so the first one that matches wins.
                    View childAt = recyclerView.getLayoutManager().getChildAt(i);
                    if (childAt != null) {
                        FrameLayout layout = childAt.findViewById(R.id.player_container);
                        if (layout == null) {
                            continue;
                        }
                        Rect rect = new Rect();
                        int[] location = new int[2];
                        // Uses screen coordinates, so the band is measured against the full app
                        // screen height.
                        layout.getLocationOnScreen(location);
                        int left = location[0];//距离屏幕左边像素数
                        int top = location[1];//距离屏幕顶边像素数
                        int height = layout.getHeight(); // 高度
                        int screenHeight = ScreenUtils.getAppScreenHeight() / 2; // 半个屏幕高度
                        int bHeight = ScreenUtils.getAppScreenHeight() / 3; //三分之一屏幕高度
                        // The top edge must lie within a third of the screen above or below the
                        // middle. For example, on an 1800 px screen screenHeight is 900 and
                        // bHeight is 600, so the band runs from 300 to 1500.
                        boolean isAutoPlayPos = top >= screenHeight - bHeight && top <= screenHeight + bHeight;
                        Log.e("player", "autoPlayVideo: isAutoPlayPos=" + isAutoPlayPos);

                        if (isAutoPlayPos) {
                            // The tag must be a non-null Integer, or unboxing throws; break makes
                            // only one item start per scroll stop.
                            listener.startPlay((Integer) layout.getTag());
                            break;
                        }
                    }
                }
            }

            //全范围播放
            private void fullRangeStartPlay(RecyclerView recyclerView) {
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View childAt = recyclerView.getLayoutManager().getChildAt(i);
                    if (childAt != null) {
                        FrameLayout layout = childAt.findViewById(R.id.player_container);
                        if (layout == null) {
                            continue;
                        }
                        Rect rect = new Rect();
                        // The visible part of the container in global coordinates, so a partly
                        // hidden container gives a shorter rect.
                        layout.getGlobalVisibleRect(rect);

                        int height = layout.getHeight(); // 高度
                        int screenHeight = ScreenUtils.getAppScreenHeight() / 2; // 半个屏幕高度

                        Log.e("player", "autoPlayVideo: height= " + height);
                        Log.e("player", "autoPlayVideo: screenHeight= " + screenHeight);
                        Log.e("player", "autoPlayVideo: top= " + rect.top);
                        Log.e("player", "autoPlayVideo: bottom=" + rect.bottom);

                        int bHeight = ScreenUtils.getAppScreenHeight() / 3; //三分之一屏幕高度
                        // Always true on this path, so bHeight is half the screen and the band
                        // covers the whole height; on an 1800 px screen it runs from 0 to 1800.
                        if (isFullRange) {
                            bHeight = ScreenUtils.getAppScreenHeight() / 2;
                        }
                        // 可见区域的上下边都在范围内时才自动播放
                        boolean isAutoPlayPos = rect.top >= screenHeight - bHeight && rect.bottom <= screenHeight + bHeight;
                        Log.e("player", "autoPlayVideo: isAutoPlayPos=" + isAutoPlayPos);

                        if (isAutoPlayPos) {
                            // The first container whose visible rect fits the band starts, and no
                            // later ones do.
                            listener.startPlay((Integer) layout.getTag());
                            break;
                        }
                    }
                }
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Only detached items that contain a player container matter.
                FrameLayout layout = view.findViewById(R.id.player_container);
                if (layout == null) {
                    return;
                }

                // A child at index 0 means a player view is still inside the container leaving the
                // window, so the listener is asked to release it.
                if (layout.getChildAt(0) != null) {

                    listener.releaseVideoView();

                }
            }
        });
    }

    /**
     * startPlay receives the matched container's tag, and releaseVideoView is called when such a
     * container detaches.
     */
    public interface RecycleViewScrollHelperListener {
        void startPlay(int pos);

        void releaseVideoView();
    }
}
