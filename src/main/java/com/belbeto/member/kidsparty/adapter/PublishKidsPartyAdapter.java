/*
 * Binds picked photos, in an adapter that supports dragging, into a picker grid where an entry
 * flagged isAdd acts as the add button.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyPhotoPreBean;
import com.vallevan.baselib.tools.GlideUtil;

public class PublishKidsPartyAdapter extends BaseQuickAdapter<KidsPartyPhotoPreBean, BaseViewHolder> implements DraggableModule {

    public PublishKidsPartyAdapter() {
        super(R.layout.item_publish_select_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, KidsPartyPhotoPreBean ety) {
        // Both branches set the same three views to opposite visibility, so a recycled holder
        // always matches its current item: the add cell shows llAdd and hides the shadow and
        // delete views with a rounded add drawable, while a photo cell does the reverse and loads
        // thumpUrl.
        if (ety.isAdd) {
            helper.setGone( R.id.llAdd,false);
            helper.setGone( R.id.shadowlayout,true);
            helper.setGone( R.id.del,true);
            GlideUtil.loadRoundedNeed(getContext(), (ImageView) helper.getView(R.id.img), "", 10.0F, R.drawable.ic_pic_add_pin_play);
        } else {
            helper.setGone( R.id.llAdd,true);
            helper.setGone( R.id.shadowlayout,false);
            helper.setGone( R.id.del,false);
            GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.img),ety.thumpUrl);
        }
    }
}
