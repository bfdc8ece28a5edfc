/*
 * A fixed list of 60 minute choices, labelled 1 to 60 minutes, where tapping one makes it the
 * single selected entry. Each label carries its position as a tag, and the shared click handler
 * stores that tag in choosePosition and rebinds every row, so only that row shows as selected.
 */
package com.belbeto.member.live2.room.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;

public class CountDownAdapter extends RecyclerView.Adapter<CountDownAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * A zero-based index where -1 means nothing is chosen; the chosen duration is choosePosition +
     * 1 minutes, so 4 means 5 minutes.
     */
    public int choosePosition = -1;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_countdown, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Position 0 shows "1分钟", and the tag lets onClick recover the position.
        holder.tvTime.setText(position + 1 + "分钟");
        holder.tvTime.setTag(position);
        holder.tvTime.setOnClickListener(this);
        if (choosePosition == position) {
            holder.tvTime.setSelected(true);
        } else {
            holder.tvTime.setSelected(false);
        }


    }

    @Override
    public void onClick(View v) {
        choosePosition = (int) v.getTag();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 60;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_minute);
        }
    }
}
