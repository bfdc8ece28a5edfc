/*
 * Shows related activities as paged cells with title, address, a rounded cover and a status badge.
 * getSignDrawbleRes supplies the badge by mapping the activity status to a drawable.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidActDetailBean;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class RelativeActAdapter extends LoadMoreAdapter<KidActDetailBean> {


    public RelativeActAdapter(int pageSize) {
        super(R.layout.item_relative_act,pageSize);
    }

    @Override
    protected void convert(BaseViewHolder helper, KidActDetailBean item) {
        helper.setText(R.id.tvActTitle,item.getTitle());
        helper.setText(R.id.tvAddress,item.getActPlaceAddr());
        // The intro URL is loaded as returned, without UrlUtil conversion, with corner radius 4.
        GlideUtil.loadRounded(getContext(), (ImageView) helper.getView(R.id.ivCover),item.getIntroUrl() , 4);
        ImageView ivActStatus = helper.getView(R.id.ivActStatus);
        ivActStatus.setImageResource(getSignDrawbleRes(item.getActStatus()));
    }
    /**
     * Codes 0 to 5 each have their own drawable; for example, status 0 gives
     * ic_act_status_sign_unstart and status 3 gives ic_act_status_acting.
     */
    private int getSignDrawbleRes(int status) {
        switch (status) {
            case 0:
                return R.drawable.ic_act_status_sign_unstart;
            case 1:
                return R.drawable.ic_act_status_signing;
            case 2:
                return R.drawable.ic_act_status_act_unstart;
            case 3:
                return R.drawable.ic_act_status_acting;
            case 4:
                return R.drawable.ic_act_status_finish;
            case 5:
                return R.drawable.ic_act_status_cancel;

        }
        // Any status outside 0 to 5, such as -1 or 6, falls through to ic_actdetail_signing.
        return R.drawable.ic_actdetail_signing;
    }
}
