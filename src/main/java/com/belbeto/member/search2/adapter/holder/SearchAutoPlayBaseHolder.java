/*
 * Base for list rows that start and stop playback as they scroll into and out of a play zone. The
 * adapter must be set before getVisiblePlayViewHeight or onViewToPlayView runs, since both read
 * the RecyclerView's height through it. Window attach, detach and recycle set isEnterView, which
 * gates onViewToPlayView. isEnterPlay records whether the row is in the play zone, so the start
 * and stop hooks fire only when focus changes. Subclasses override those hooks and call super to
 * keep the flag in step.
 */
package com.belbeto.member.search2.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallevan.baselib.tools.LogUtil;

public abstract class SearchAutoPlayBaseHolder extends BaseViewHolder {
    private int playDivider;
    private BaseQuickAdapter adapter;
    private boolean isEnterPlay;
    private boolean isEnterView;

    public SearchAutoPlayBaseHolder(@NonNull ViewGroup itemView,int layoutId) {
        super(LayoutInflater.from(itemView.getContext()).inflate(layoutId, itemView, false));
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract View getPlayParentView();

    /**
     * Returns how many pixels of the play view lie inside the list, clipping the top at 0 and the
     * bottom at the list height. For example, item top -50 and play view 20..320 give top -30
     * clipped to 0 and bottom 270, so the result is 270. The result is negative once the view lies
     * wholly outside the list.
     */
    public int getVisiblePlayViewHeight(){
        if (getPlayParentView() == null)
            return 0;

        int playViewTop = itemView.getTop() + getPlayParentView().getTop();
        int listTop = 0;
        int realTop = listTop > playViewTop ? listTop : playViewTop;


        int playViewBottom = itemView.getTop() + getPlayParentView().getBottom();
        int listBottom = adapter.getRecyclerView().getHeight();
        int realBottom = listBottom < playViewBottom ? listBottom : playViewBottom;

        return realBottom - realTop;
    }

    /**
     * 根据是否处于播放区域，开始或停止播放
     * @param hasFocus 是否处于播放区域
     */
    public void onViewToPlayView(boolean hasFocus) {
        // Focus changes are ignored while the row is not attached to the window.
        if (!isEnterView)
            return;

        // A third of the list height is computed on first use and cached; an 1800 px list gives
        // 600.
        if (playDivider == 0){
            playDivider = adapter.getRecyclerView().getHeight() / 3;
        }

        if (hasFocus && !isEnterPlay){
            //去播放
            onViewAttachedToPlay();
        } else if (!hasFocus && isEnterPlay){
            //停止播放
            onViewDetachedFromPlay();
        }
    }

    public void onViewAttachedToPlay() {
        isEnterPlay = true;
        LogUtil.e("searchAutoPlay", "进入播放区域");
    }

    public void onViewDetachedFromPlay() {
        isEnterPlay = false;
        LogUtil.e("searchAutoPlay", "离开播放区域");
    }

    public void onViewAttachedToWindow() {
        isEnterView = true;
    }


    public void onViewDetachedFromWindow() {
        isEnterView = false;

        // The leave-zone hook runs here as well, so playback started while on screen is stopped
        // when the row leaves the window.
        if (isEnterPlay){
            onViewDetachedFromPlay();
        }
    }

    /**
     * Both flags are reset without calling the leave-zone hook; subclasses stop or release
     * playback in their own override.
     */
    public void onViewRecycled() {
        isEnterView = false;
        isEnterPlay = false;
    }


}
