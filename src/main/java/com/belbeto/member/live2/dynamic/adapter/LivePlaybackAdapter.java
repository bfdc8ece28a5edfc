/*
 * Binds one session's playback items into a horizontal row showing duration, cover and popularity.
 * Anchors also get a hide or open toggle, a delete control and a status icon. The cl_playback view
 * is tagged with its item, and LiveDynamicHistoryAdapter attaches the clicks for tvHide and tvDel.
 */
package com.belbeto.member.live2.dynamic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.dynamic.bean.PlaybackItemBean;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;

public class LivePlaybackAdapter extends BaseQuickAdapter<PlaybackItemBean, BaseViewHolder> {

    private boolean isAnchor;

    public LivePlaybackAdapter(boolean isAnchor) {
        super(R.layout.item_live_playback);
        this.isAnchor = isAnchor;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaybackItemBean item) {
        // liveDuration must be a decimal count of seconds, because Long.parseLong throws on null
        // or non-numeric text.
        helper.setText(R.id.tvTime, DateUtils.secondsToHHmmss(Long.parseLong(item.liveDuration)));
        ImageView cover = helper.getView(R.id.iv_cover);
        GlideUtil.load(cover.getContext(), cover, item.cover);
        helper.setText(R.id.tvHotNum, item.getPopularity() + "人气");
        helper.getView(R.id.cl_playback).setTag(item);

        if (isAnchor) {
            helper.setGone(R.id.viewLine, false);
            helper.setGone(R.id.tvDel, false);
            helper.setGone(R.id.tvHide, false);
            // ivStatus shows only for a visible item. A hidden item gets the open icon and label,
            // and a visible one gets the hide icon and label.
            helper.setGone(R.id.ivStatus, !item.isHideBack);
            RTextView tvHide =  helper.getView(R.id.tvHide);
            if (item.isHideBack) {
                tvHide.getHelper().setIconNormalLeft(getContext().getResources().getDrawable(R.drawable.icon_live_open));
                tvHide.setText("公开");
            } else {
                tvHide.getHelper().setIconNormalLeft(getContext().getResources().getDrawable(R.drawable.icon_live_hide));
                tvHide.setText("隐藏");
            }
        } else {
            // Non-anchors see none of the management views, so their rows never raise delete or
            // hide child clicks.
            helper.setGone(R.id.viewLine, true);
            helper.setGone(R.id.tvDel, true);
            helper.setGone(R.id.tvHide, true);
            helper.setGone(R.id.ivStatus, true);
        }
    }
}
