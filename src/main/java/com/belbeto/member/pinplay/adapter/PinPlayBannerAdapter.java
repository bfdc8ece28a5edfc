/*
 * Banner adapter for special banners. It starts with an empty list and inflates
 * item_pinplay_banner for each page, keeping the ImageView in a ViewHolder. Each bean's imageUrl
 * is converted to a full address by UrlUtil and loaded with a corner value of 8.
 */
package com.belbeto.member.pinplay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.SpecialBannerBean;
import com.belbeto.member.tool.UrlUtil;
import com.youth.banner.adapter.BannerAdapter;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;

public class PinPlayBannerAdapter extends BannerAdapter<SpecialBannerBean, PinPlayBannerAdapter.ViewHolder> {


    public PinPlayBannerAdapter() {
        super(new ArrayList<>());
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pinplay_banner, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, SpecialBannerBean data, int position, int size) {

        GlideUtil.loadRounded(holder.itemView.getContext(), holder.ivCover, UrlUtil.getConverImageUrl(data.imageUrl), 8);
    }

    /**
     * Finds iv_banner once when the holder is created, so binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;

        public ViewHolder(View view) {
            super(view);
            ivCover = view.findViewById(R.id.iv_banner);
        }
    }


}
