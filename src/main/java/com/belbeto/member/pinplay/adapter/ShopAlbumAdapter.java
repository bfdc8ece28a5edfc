/*
 * Shows a shop's album images. Each converted URL gets an OSS image-processing parameter appended,
 * which requests a text watermark on the returned image.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class ShopAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ShopAlbumAdapter() {
        super(R.layout.item_shop_album);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // The parameter text is appended directly to whatever getConverImageUrl returns, and its
        // watermark text value is sent as written.
        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.ivCover), UrlUtil.getConverImageUrl(item) +
               "x-oss-process=image/watermark,size_20,text_6IGU55uf546L5a2Q,color_333333,t_60,g_nw,rotate_310,fill_1,padx_30,pady_20");

    }
}
