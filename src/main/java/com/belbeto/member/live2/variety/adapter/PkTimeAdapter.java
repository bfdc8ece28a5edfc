/*
 * A fixed list of 60 duration choices with a single selection. Row 0 means no time limit and row n
 * means n minutes. A tap stores the row position in choosePosition and redraws every row, so
 * exactly one row is drawn selected. Callers read choosePosition directly.
 */
package com.belbeto.member.live2.variety.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;

public class PkTimeAdapter extends RecyclerView.Adapter<PkTimeAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Holds the row index, which equals the minutes for rows 1–59; 0 means unlimited. Defaults to
     * the unlimited row.
     */
    public int choosePosition = 0;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_countdown, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Row 0 gets the unlimited label; every other row shows its position followed by a minutes
        // suffix, e.g. 15 gives 15分钟.
        if (position == 0) {
            holder.tvTime.setText("不限时");
        } else {
            holder.tvTime.setText(position + "分钟");
        }
        // Position is kept in the tag so onClick can store it without a lookup.
        holder.tvTime.setTag(position);
        holder.tvTime.setOnClickListener(this);
        if (choosePosition == position) {
            holder.tvTime.setSelected(true);
        } else {
            holder.tvTime.setSelected(false);
        }
    }

    @Override
    public void onClick(View view) {
        choosePosition = (int) view.getTag();
        // A full redraw is needed to clear the previously selected row as well as mark the new
        // one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Fixed at 60, so positions run 0–59 and the longest choice is 59 minutes.
        return 60;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_minute);
        }
    }
}
