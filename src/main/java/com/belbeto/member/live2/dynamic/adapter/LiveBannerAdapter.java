/*
 * Feeds banner entities into a carousel. Each page shows the entity's cover with rounded corners
 * and its title, and tapping the page opens LiveHomeActivity for that entity's anchor. The adapter
 * is the single click listener for every page. The anchor id travels from bind to click in the
 * page view's tag, so the click handler needs no position lookup.
 */
package com.belbeto.member.live2.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.live2.dynamic.bean.LiveBannerBean;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.youth.banner.adapter.BannerAdapter;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class LiveBannerAdapter extends BannerAdapter<LiveBannerBean.BannerEntity, LiveBannerAdapter.ViewHolder> implements View.OnClickListener{
    public LiveBannerAdapter(List<LiveBannerBean.BannerEntity> datas) {
        super(datas);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent to get layout params but is not attached,
        // because the carousel attaches the holder's view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_banner_sub, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder holder, LiveBannerBean.BannerEntity data, int position, int size) {
        GlideUtil.loadRounded(holder.itemView.getContext(), holder.ivCover, data.liveCover);
        holder.itemView.setOnClickListener(this);
        // The tag is rewritten on every bind, so a reused page always carries the anchor id of the
        // entity it currently shows.
        holder.itemView.setTag(data.anchorId);
        holder.tvTitle.setText(data.title);
    }

    @Override
    public void onClick(View v) {
        // String.valueOf turns a missing tag into the text "null" instead of throwing.
        LiveHomeActivity.start(v.getContext(), String.valueOf(v.getTag()));
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivCover;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivCover = itemView.findViewById(R.id.iv_cover);

        }
    }
}
