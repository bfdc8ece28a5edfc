/*
 * Renders introduction image thumbnails from URL strings with rounded corners. From the fourth
 * cell on, it overlays a "+N" count when the total set through setListSize is above four.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;

public class PlayIntroduceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Total image count supplied by the caller, kept apart from the adapter's data. It starts at
     * 0, which hides every count label, and setting it does not refresh cells that are already
     * bound.
     */
    private int listSize;

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public PlayIntroduceAdapter() {
        super(R.layout.item_play_introduce,new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setGone(R.id.tvMoreNum,listSize>4?false:true);
        // From index 3 on, when listSize exceeds four, the cell shows "+" and the count beyond four,
        // e.g. listSize 7 gives "+3".
        if (holder.getAdapterPosition()>=3 && listSize>4) {
            holder.setGone(R.id.tvMoreNum,false);
            holder.setText(R.id.tvMoreNum,"+"+(listSize-4));
        }else {
            holder.setGone(R.id.tvMoreNum,true);
        }
        // The string is loaded as given, without UrlUtil conversion, with a corner radius of 4.
        GlideUtil.loadRounded(getContext(), (ImageView) holder.getView(R.id.ivCover), s,4);
    }
}
