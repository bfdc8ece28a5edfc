/*
 * Offers duration choices from Integer data: -1 is labelled as custom, 0 as unlimited, and any
 * other value as minutes. Tapping the last slot opens LivePkChooseTimePop, whose result selects
 * that slot and writes the chosen minutes into it. choosePosition tracks the selection and getTime
 * returns the value stored there. setChooseTime switches to read-only display and places a preset
 * answer time.
 */
package com.belbeto.member.live2.variety.adapter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.popu.pk.LivePkChooseTimePop;

public class TimeChooseAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> implements View.OnClickListener {


    public TimeChooseAdapter() {
        super(R.layout.item_choose_time);
    }

    /**
     * Starts interactive; setChooseTime sets it to false permanently for this adapter.
     */
    boolean chooseMode = true;
    int choosePosition = 0;

    @Override
    protected void convert(BaseViewHolder holder, Integer time) {
        if (chooseMode) {
            holder.getView(R.id.tv_time).setOnClickListener(this);
            holder.getView(R.id.tv_time).setSelected(choosePosition == holder.getAdapterPosition());
        } else {
            // Read-only mode only turns off clickability and still shows which slot is selected.
            holder.getView(R.id.tv_time).setClickable(false);
            holder.getView(R.id.tv_time).setSelected(choosePosition == holder.getAdapterPosition());
        }
        // The adapter position is stored in the tag so onClick can tell the custom slot from the
        // presets.
        holder.getView(R.id.tv_time).setTag(holder.getAdapterPosition());
        // -1 marks a custom slot that has no minutes yet.
        if (time == -1) {
            holder.setText(R.id.tv_time, "自定义");
        } else if (time == 0) {
            holder.setText(R.id.tv_time, "不限时");
        } else {
            holder.setText(R.id.tv_time, time + "分钟");
        }
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Tapping the last item opens the minute picker instead of redrawing. Its callback selects
        // that slot and writes the minutes into it.
        if (position == getDefItemCount() - 1) {
            showChoosePop();
        } else {
            choosePosition = position;
            notifyDataSetChanged();
        }
    }

    private void showChoosePop() {
        // The context must be an AppCompatActivity for its lifecycle, or the cast throws
        // ClassCastException.
        LivePkChooseTimePop.show(getContext(), ((AppCompatActivity) getContext()).getLifecycle(), minutes -> {
            choosePosition = getDefItemCount() - 1;
            updateCustomTime(minutes);
        });
    }

    public int getTime() {
        // Returns the stored value, so an untouched custom slot yields -1 and the unlimited choice
        // yields 0.
        return getData().get(choosePosition);
    }

    /**
     * 3, 5 and 10 map to positions 0, 1 and 2. Any other value selects position 3 and is written
     * into the last slot, e.g. 7 gives position 3 holding 7.
     */
    public void setChooseTime(int answerTimes) {
        chooseMode = false;
        switch (answerTimes) {
            case 3:
                choosePosition = 0;
                notifyDataSetChanged();
                break;
            case 5:
                choosePosition = 1;
                notifyDataSetChanged();
                break;
            case 10:
                choosePosition = 2;
                notifyDataSetChanged();
                break;
            default:
                choosePosition = 3;
                updateCustomTime(answerTimes);
                break;
        }
    }

    public void updateCustomTime(int minutes) {
        // Overwrites the last element in place, so the list must be non-empty or set throws.
        getData().set(getData().size() - 1, minutes);
        notifyDataSetChanged();
    }
}
