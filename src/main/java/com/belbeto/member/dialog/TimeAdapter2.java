/*
 * Adapter for TimeDialog's right column: it shows each TimeEty as a start-end range and colours
 * the row by the item's own selected flag.
 */
package com.belbeto.member.dialog;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.cart.module.TimeEty;

public class TimeAdapter2 extends BaseQuickAdapter<TimeEty, BaseViewHolder> {

   /**
    * Starts true because TimeDialog shows today's slots first; while it is true, the first row is
    * shown as the as-soon-as-possible delivery option with only its end time.
    */
   private boolean isToday=true;

    public TimeAdapter2(int layoutResId) {
        super(layoutResId);
    }

    public void isToday(boolean isToday) {
        this.isToday = isToday;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TimeEty item) {
        String beginTime = item.getStartTime();
        String endTime = item.getEndTime();
        // Keeps the first five characters, so an end time of "18:30:00" shows as "18:30"; both
        // times must be at least five characters long.
        String time2 = endTime.substring(0, 5);
        if (holder.getAdapterPosition() == 0&& isToday) {
            holder.setText(R.id.tv, "尽快送达-" + time2);
        } else {
            holder.setText(R.id.tv, beginTime.substring(0, 5) + "-" + time2);
        }
        if (item.isSelected()) {
            holder.setTextColorRes(R.id.tv, R.color.main);
        } else {
            holder.setTextColorRes(R.id.tv, R.color.gray9);
        }
    }

}
