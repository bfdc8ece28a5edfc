/*
 * Shows a community post's media list as banner pages inflated from item_comunity_detai_banner.
 * Tapping a page opens a full-screen ImagePreview of every item. The adapter itself is the click
 * listener: onBindView stores each page's position as its container's tag, and onClick reads the
 * tag back to start the preview at that index. datas holds the same list that was passed to the
 * base class, so the banner and the preview index one list.
 */
package com.belbeto.member.pinplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.CommunityBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunityBannerAdapter extends com.youth.banner.adapter.BannerAdapter<CommunityBean.MediaDTOListBean, CommunityBannerAdapter.ViewHodler> implements View.OnClickListener{

    List<CommunityBean.MediaDTOListBean> datas;

    public CommunityBannerAdapter(List<CommunityBean.MediaDTOListBean> datas) {
        super(datas);
        this.datas = datas;
    }

    @Override
    public ViewHodler onCreateHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comunity_detai_banner,parent,false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindView(ViewHodler holder, CommunityBean.MediaDTOListBean data, int position, int size) {
        // Visibility is reset on every bind because banner holders are recycled.
        holder.ivPic.setVisibility(View.VISIBLE);
        // The banner loads the raw mediaUrl, while previewPic sends each URL through UrlUtil
        // first.
        GlideUtil.load(holder.itemView.getContext(), holder.ivPic, data.mediaUrl);
        holder.flContainer.setOnClickListener(this);
        // The tag is the data position that onClick casts back to int. Without it, the preview
        // would not know which image to open first.
        holder.flContainer.setTag(position);
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvSeeBigPic;
        FrameLayout flContainer;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.ivPic);
            tvSeeBigPic = itemView.findViewById(R.id.tvSeeBigPic);
            flContainer = itemView.findViewById(R.id.flContainer);
        }
    }

    /**
     * 查看大图
     */
    void previewPic(List<CommunityBean.MediaDTOListBean> list ,int position,Context activity) {
        // Converted URLs are added in list order, so a banner position maps to the same index in
        // the preview.
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            strings.add(UrlUtil.getConverImageUrl(list.get(i).mediaUrl));
        }

        // setIndex takes the tapped position, so tapping the third page passes 2.
        // setShowDownButton(false) hides the preview's download button.
        ImagePreview
                .getInstance()
                .setContext(activity)
                .setIndex(position)
                .setShowDownButton(false)
                .setImageList(strings)
                .start();
    }

    @Override
    public void onClick(View view) {
        // The id check means only the container view starts a preview.
        if (view.getId() == R.id.flContainer) {
            previewPic(datas, (int) view.getTag(), view.getContext());
        }
    }
}
