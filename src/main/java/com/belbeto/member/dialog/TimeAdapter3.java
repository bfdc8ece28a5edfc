/*
 * Adapter for TakeTimeDialog's right column: each row shows a slot's begin and end time, and the
 * row whose day and end time match the chosen key is drawn highlighted.
 */
package com.belbeto.member.dialog;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.cart.module.DeliveryTimeData;

public class TimeAdapter3 extends BaseQuickAdapter<DeliveryTimeData.Data, BaseViewHolder> {

    /**
     * Chosen key in the form day, hyphen, end time; a null key matches no row.
     */
    private String mTime;
    private int timeType;

    public TimeAdapter3(int layoutResId) {
        super(layoutResId);
    }

    public void setSelectedTime(String time ,int timeType) {
        mTime = time;
        this.timeType = timeType;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DeliveryTimeData.Data item) {
        String day = item.getDay();
        View view = holder.getView(R.id.tv);
        // Only a first row with an empty begin time becomes the as-soon-as-possible row, worded
        // for pickup when timeType is 1 and for delivery otherwise. Any other row prints as a
        // begin-to-end range.
        if (TextUtils.isEmpty(item.getBeginTime())&&holder.getAdapterPosition() == 0) {
            if (timeType==1){
                holder.setText(R.id.tv, "尽快自提-" + item.getEndTime());
            }else {
                holder.setText(R.id.tv, "尽快送达-" + item.getEndTime());
            }
        } else {
            holder.setText(R.id.tv, item.getBeginTime() + "～" + item.getEndTime());
        }
        // For a day value D and an end time of 12:00 the key is "D-12:00", and it must equal mTime
        // exactly for the filled background and main text colour.
        String stringBuilder = day + "-" + item.getEndTime();
        if (TextUtils.equals(mTime, stringBuilder)) {
            holder.setTextColorRes(R.id.tv, R.color.main);
            view.setBackgroundResource(R.drawable.shape_pure_02b36b_8dp);
        } else {
            holder.setTextColorRes(R.id.tv, R.color.black);
            view.setBackgroundResource(R.drawable.shape_stroke_02b36b_8dp);
        }
    }

}
