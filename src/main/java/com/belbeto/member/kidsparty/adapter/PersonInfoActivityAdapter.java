/*
 * Binds activities on a person's profile into rows: title, place address in the quote view, a
 * start-to-end time range, cover image and a status badge chosen from the activity status alone,
 * with no audit check.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.ActByTabBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class PersonInfoActivityAdapter extends LoadMoreAdapter<ActByTabBean> {
    public PersonInfoActivityAdapter() {
        super(R.layout.item_person_act_info,20);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActByTabBean ety) {
        helper.setText(R.id.tvActTitle,ety.getTitle());
        helper.setText(R.id.tvQuote,ety.getActPlaceAddr());
        // Start and end are joined by the separator as given, so values A and B become "A 至 B".
        helper.setText(R.id.tvJoinNum,ety.getActStartTime()+" 至 "+ety.getActEndTime());
        GlideUtil.load(getContext(),(ImageView) helper.getView(R.id.ivCover),UrlUtil.getConverImageUrl(ety.getIntroUrl()),R.drawable.ic_play_avater_default);
        ImageView ivActStatus=(ImageView)helper.getView(R.id.ivActStatus);
        // Status 0 to 5 each set one badge, from sign-up not started through cancelled; a value
        // outside that range matches no case and sets no image.
        switch (ety.getActStatus()){
            case 0:
                ivActStatus.setImageResource(R.drawable.ic_act_status_sign_unstart);
                break;
            case 1:
                ivActStatus.setImageResource(R.drawable.ic_act_status_signing);
                break;
            case 2:
                ivActStatus.setImageResource(R.drawable.ic_act_status_act_unstart);
                break;
            case 3:
                ivActStatus.setImageResource(R.drawable.ic_act_status_acting);
                break;
            case 4:
                ivActStatus.setImageResource(R.drawable.ic_act_status_finish);
                break;
            case 5:
                ivActStatus.setImageResource(R.drawable.ic_act_status_cancel);
                break;
        }
    }
}
