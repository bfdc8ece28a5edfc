/*
 * Binds the cells of a profile-photo grid. There are three view types, and all of them inflate the
 * same layout. Each type decides whether the avatar badge is shown and which image is loaded. Type
 * 1 is the one cell that keeps the badge, and it falls back to a default large avatar when no
 * media URL is set. Type 2 always loads the item's URL and hides the badge. Type 4 only hides the
 * badge.
 */
package com.belbeto.member.my.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.PhotoMultipleEntity;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

/**
 * 照片多布局
 */
public class MultiplePhotoAdapter extends BaseMultiItemQuickAdapter<PhotoMultipleEntity, BaseViewHolder> {


    public MultiplePhotoAdapter(List<PhotoMultipleEntity> data) {
        super(data);
        // Every view type the data can carry must be registered here, because the multi-item base
        // adapter needs a layout for each type it meets.
        addItemType(1, R.layout.item_editinfo_photo);
        addItemType(2, R.layout.item_editinfo_photo);
        addItemType(4, R.layout.item_editinfo_photo);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final PhotoMultipleEntity item) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                baseViewHolder.setGone(R.id.rtvAvatar, false);
                if (TextUtils.isEmpty(item.getMediaUrl())) {
                    // The corner radius is 10 dp converted to pixels for the current screen
                    // density, so the default image is rounded like the loaded photos.
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DpSpUtils.dip2px(getContext(), 10)));
                    Glide.with(getContext()).load(R.drawable.ic_play_avater_big).apply(options).into((ImageView) baseViewHolder.getView(R.id.ivPhoto));
                } else {
                    GlideUtil.loadRounded(getContext(), baseViewHolder.getView(R.id.ivPhoto), UrlUtil.getConverImageUrl(item.getMediaUrl()), 10);
                }
                break;
            case 2:
                GlideUtil.loadRounded(getContext(), baseViewHolder.getView(R.id.ivPhoto), UrlUtil.getConverImageUrl(item.getMediaUrl()), 10);
                baseViewHolder.setGone(R.id.rtvAvatar, true);
                break;
            case 4:
                // Type 4 loads no image, so ivPhoto keeps whatever the layout or a recycled cell
                // last showed.
                baseViewHolder.setGone(R.id.rtvAvatar, true);
                break;
        }

    }


}
