/*
 * Binds portfolio entries into grid cells, drawing the first media image as the cover, or a fixed
 * add drawable for the entry whose moment type is -1.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class PersonPortfolioAdapter extends LoadMoreAdapter<SearchImgEty> {
    public PersonPortfolioAdapter() {
        super(R.layout.item_person_protfolio,20);
    }
    @Override
    protected void convert(BaseViewHolder helper, SearchImgEty ety) {
        // setGone hides iv_img unless the moment type is 1, so the extra icon appears only for
        // that type and stays hidden on the -1 add entry.
        helper.setGone(R.id.iv_img,ety.getMomentType()!=1);
        if (ety.getMomentType()==-1){
            GlideUtil.load(getContext(),(ImageView) helper.getView(R.id.iv_cover),R.drawable.ic_protfolio_add);
        }else {
            String towImgThumbnail = ety.getMediasFirstImage(ety.getMediasFirst());
            GlideUtil.load(getContext(),(ImageView) helper.getView(R.id.iv_cover),UrlUtil.getConverImageUrl(towImgThumbnail),R.drawable.ic_play_avater_default);
        }
    }
}
