/*
 * Binds the play categories a person often joins as a round image plus the category name. The
 * image URL is the OSS domain cached in `CacheHelp` joined directly to the item's relative image
 * path.
 */
package com.belbeto.member.my.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.OftenPlayTypeBean;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.GlideUtil;

public class PersonPinPlayAdapter extends BaseQuickAdapter<OftenPlayTypeBean, BaseViewHolder> {


    public PersonPinPlayAdapter() {
        super(R.layout.item_person_pinplay);
    }

    @Override
    protected void convert(BaseViewHolder helper, OftenPlayTypeBean item) {
        ImageView imageView = helper.getView(R.id.ivActTop);
        // The domain and path are joined as they are with no separator added, so one of them must
        // supply the slash.
        GlideUtil.loadCircle(getContext(),imageView, CacheHelp.instance().getOssDomain()+item.getCateImg());
        helper.setText(R.id.tvView, item.getCateName());
    }
}
