/*
 * Binds Moment items into the episode row layout. Each row shows the content as title and a
 * formatted heat count, with the cover and duration taken from the first media entry. The row
 * whose momentId matches the value set through setMomentId gets a dark background, and the others
 * stay transparent.
 */
package com.belbeto.member.live2.beautifultime.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.beautifultime.bean.BeautifulTimeBean;
import com.belbeto.member.live2.beautifultime.bean.Moment;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class HjVideoAdapter extends BaseQuickAdapter<Moment, BaseViewHolder> {

    public HjVideoAdapter() {
        super(R.layout.item_video_hj);
    }

    /**
     * Starts at 0; a change only moves the highlight on rows bound after it.
     */
    long momentId;

    @Override
    protected void convert(BaseViewHolder holder, Moment item) {

        holder.setText(R.id.tv_title, item.getContent())
                .setText(R.id.tv_hot, LiveCommonUtils.countFormatTwo(item.getHeat()));
        ImageView imageView = holder.getView(R.id.iv_cover);
        List<BeautifulTimeBean.Medias> medias = item.getMedias();
        // Duration is in seconds and is scaled to milliseconds for secToTime, e.g. 90 becomes
        // 90000. medias needs at least one entry, or get(0) throws.
        holder.setText(R.id.tv_time, DateUtils.secToTime(medias.get(0).getDuration() * 1000L));

        // Type 1 hides the duration while other types show it; only type 2 shows the play icon.
        holder.setGone(R.id.tv_time, item.getMomentType() == 1);

        GlideUtil.loadRounded(imageView.getContext(), imageView, item.getMedias().get(0).getMediaUrl(), 4);
        if (momentId == item.getMomentId()) {
            holder.getView(R.id.content).setBackgroundColor(Color.parseColor("#FF323232"));
        } else {
            holder.getView(R.id.content).setBackgroundColor(Color.TRANSPARENT);
        }
        holder.setVisible(R.id.iv_play, item.getMomentType() == 2);
    }

    public void setMomentId(Long id) {
        // Unboxing a null id throws NullPointerException.
        this.momentId = id;
    }

}
