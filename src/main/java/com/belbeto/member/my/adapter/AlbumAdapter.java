/*
 * Shows album photos as images, with a 1dp border on the one row chosen through setSelectPosition
 * and no border on every other row; each bind passes the item's media URL through
 * UrlUtil.getConverImageUrl before loading it.
 */
package com.belbeto.member.my.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.PhotoMultipleEntity;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;

public class AlbumAdapter extends BaseQuickAdapter<PhotoMultipleEntity, BaseViewHolder> {

    /**
     * Adapter position of the bordered image; it starts at 0, so the first image is marked before
     * any call to setSelectPosition.
     */
    private int selectPosition = 0;
    public AlbumAdapter() {
        super(R.layout.item_album);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoMultipleEntity item) {
        RImageView imageView = helper.getView(R.id.rimageView);
        //设置选中的图片
        if(helper.getAdapterPosition() == selectPosition){
            imageView.setBorderWidth(ScreenUtils.dp2px(getContext(),1));
        }else{
            imageView.setBorderWidth(ScreenUtils.dp2px(getContext(),0));
        }

        // Item type 1 with an empty media URL gets the big play avatar drawable passed as
        // placeholder; every other item loads without one.
        if(item.getItemType() == 1 && TextUtils.isEmpty(item.getMediaUrl())){
            GlideUtil.load(getContext(),imageView,UrlUtil.getConverImageUrl(item.getMediaUrl()), R.drawable.ic_play_avater_big);
        }else{
            GlideUtil.load(getContext(),imageView,UrlUtil.getConverImageUrl(item.getMediaUrl()));
        }

    }

    /**
     * Redraws every row because both the old and the new selected row must update their borders.
     */
    public void setSelectPosition(int selectPosition){
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
