/*
 * Grid or list adapter for choosing a mood, with at most one selected item tracked by adapter
 * position. convert marks the row whose position equals selectPosition as selected, and
 * setSelectPosition toggles that value, so tapping the same item twice clears the selection.
 */
package com.belbeto.member.game.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.game.module.MoodBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class SettingMoodAdapter extends BaseQuickAdapter<MoodBean, BaseViewHolder> {
    /**
     * -1 means nothing is selected.
     */
    private int selectPosition=-1;
    public SettingMoodAdapter() {
        super(R.layout.item_setting_mood);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MoodBean item) {
        LinearLayout mLineMood = holder.getView(R.id.line_mood);
        // The selected state drives the row's selector drawable and is reset on each bind so
        // recycled rows don't keep a stale highlight.
        if(holder.getAdapterPosition()==selectPosition){
            mLineMood.setSelected(true);
        }else{
            mLineMood.setSelected(false);
        }
        holder.setText(R.id.tv_mood,item.getStateName());
        GlideUtil.load(getContext(),(ImageView) holder.getView(R.id.img_mood), UrlUtil.getConversionUrl(item.getStateImg()));
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Toggle: with 2 selected, passing 2 gives -1 and passing 5 gives 5. Only the field changes;
     * rows show the new state when they are rebound.
     */
    public void setSelectPosition(int selectPosition) {
        if(this.selectPosition==selectPosition){
            this.selectPosition=-1;
        }else{
            this.selectPosition = selectPosition;
        }
    }
}
