/*
 * Feeds a banner with image path strings and opens a full-screen preview when a page is tapped.
 * Each page is a match-parent, center-crop ImageView wrapped in ImageAdapter.ImageHolder, and the
 * first page uses a large avatar placeholder. A tap converts every current entry of mDatas into a
 * full URL and opens ImagePreview at the tapped index, with the download button hidden.
 */
package com.belbeto.member.pinplay.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.shinichi.library.ImagePreview;

import com.belbeto.member.R;
import com.belbeto.member.banner.ImageAdapter;
import com.belbeto.member.tool.UrlUtil;
import com.youth.banner.adapter.BannerAdapter;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.List;

//图片轮播
public class PersonMainImageAdapter extends BannerAdapter<String, ImageAdapter.ImageHolder> {
    /**
     * Context passed to the image preview; page images load with each item view's own context.
     */
    private Context mContext;


    public PersonMainImageAdapter(Context context, List<String> datas) {
        super(datas);
        mContext = context;
    }

    /**
     * Clears and refills mDatas with the given list, then redraws every page.
     */
    public void updateData(List<String> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ImageAdapter.ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为匹配父布局，这里一定不要搞错
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageAdapter.ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageAdapter.ImageHolder holder, String data, int position, int size) {
        //图片加载自己实现
        if (position == 0) {
            GlideUtil.load(holder.itemView.getContext(), holder.imageView, UrlUtil.getConverImageUrl(data), R.drawable.ic_play_avater_big);
        } else {
            GlideUtil.load(holder.itemView.getContext(), holder.imageView, UrlUtil.getConverImageUrl(data));
        }
        // position is fixed when the page binds, while the URL list is built at tap time from all
        // of mDatas. The preview therefore opens on that index within the full image set.
        holder.itemView.setOnClickListener(v -> {
            List<String> urls = new ArrayList<>();
            for (String item : mDatas) {
                urls.add(UrlUtil.getConverImageUrl(item));
            }
            previewImageList(mContext, position, urls);
        });
    }


    //图片查看器
    private void previewImageList(Context context, int position, List<String> data) {
        ImagePreview.getInstance()
                .setContext(context)
                .setIndex(position)
                .setShowDownButton(false)
                .setImageList(data)
                .setErrorPlaceHolder(R.drawable.ic_play_avater_big)
                .start();
    }
}
