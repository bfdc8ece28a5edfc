/*
 * Keeps a count of picture slots plus one trailing add slot, and grows or shrinks that count from
 * taps inside the rows. Rows carry no image data: every slot shows the same drawable, and each
 * change redraws the whole list.
 */
package com.belbeto.member.kidsparty.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;

public class KidPicAddAdapter extends RecyclerView.Adapter<KidPicAddAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Counts the picture slots only; the add slot is not included.
     */
    private int itemCount;

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kid_add_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.ivPic.setOnClickListener(this);
        holder.ivDel.setOnClickListener(this);
        if (position == getItemCount() - 1) {
            //最后一个添加
            holder.ivDel.setVisibility(View.GONE);
            // A non-null tag marks the add slot, which onClick checks before adding a slot.
            holder.ivPic.setTag(new Object());
        } else {
            holder.ivDel.setVisibility(View.VISIBLE);
            // Clearing the tag is needed because a holder once used as the add slot may be reused
            // for a picture slot.
            holder.ivPic.setTag(null);
        }
        holder.ivPic.setImageResource(R.drawable.icon_live_gift);
    }

    @Override
    public int getItemCount() {

        // With a count of 2 there are 3 rows: positions 0 and 1 show a delete icon and position 2
        // is the add slot.
        return itemCount + 1;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del:
                // Removes one slot whichever row was tapped, since rows hold no data of their own
                // to tell them apart.
                itemCount--;
                notifyDataSetChanged();
                break;

            case R.id.iv_img:
                // Only the add slot carries a tag, so taps on picture slots change nothing.
                if (v.getTag() != null) {
                    itemCount++;
                    notifyDataSetChanged();
                }

                break;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivDel, ivPic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivDel = itemView.findViewById(R.id.iv_del);
            ivPic = itemView.findViewById(R.id.iv_img);
        }
    }
}
