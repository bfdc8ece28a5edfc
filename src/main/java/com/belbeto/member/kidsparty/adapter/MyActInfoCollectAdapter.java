/*
 * Binds collected activity items into list rows, each showing type tags, an optional reference
 * count, title, distance, join count, cover image and a status badge. The badge comes from
 * getSignDrawbleRes, which looks at the audit value before the activity status. Taps on the
 * right-hand view are registered as child clicks for the host to handle.
 */
package com.belbeto.member.kidsparty.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.ActByTabBean;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.TagFlexBoxActTypeLayout;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.Locale;

public class MyActInfoCollectAdapter extends LoadMoreAdapter<ActByTabBean> {
    public MyActInfoCollectAdapter() {
        super(R.layout.item_my_act_collect_info,20);
        addChildClickViewIds(R.id.right);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActByTabBean ety) {
        TagFlexBoxActTypeLayout flexBoxLayout=(TagFlexBoxActTypeLayout)helper.getView(R.id.tagFlex);
        TextView tvQuote=(TextView)helper.getView(R.id.tvQuote);
        flexBoxLayout.addTag(ety.getActTypes());
        // The quote line is shown only for a positive count and set to GONE otherwise, so a
        // recycled row never keeps an earlier item's text; with 3 referrals the template's %d
        // becomes 3.
        if (ety.getReferencedNum()>0){
            tvQuote.setVisibility(View.VISIBLE);
            tvQuote.setText(String.format(Locale.CHINESE,"本活动被%d人引用",ety.getReferencedNum()));
        }else {
            tvQuote.setVisibility(View.GONE);
        }
        helper.setText(R.id.tvActTitle,ety.getTitle());
        helper.setText(R.id.tvDistance,ety.getDistance());
        helper.setText(R.id.tvJoinNum,ety.getApplySuccessNum()+"人已参与");
        GlideUtil.load(getContext(),(ImageView) helper.getView(R.id.ivCover), UrlUtil.getConverImageUrl(ety.getIntroUrl()),R.drawable.ic_play_avater_default);
        ImageView ivActStatus=(ImageView)helper.getView(R.id.ivActStatus);
        if (ety.getMyActFlag()==1){
            ivActStatus.setImageResource(getSignDrawbleRes(ety.getActCheck(),ety.getActStatus()));
        }else {
            ivActStatus.setImageResource(getSignDrawbleRes(ety.getActCheck(),ety.getActStatus()));
        }
    }
    /**
     * Audit value 0 or 2 wins whatever the status; any other audit value falls through to status 0
     * to 5, and anything unmatched returns the default signing drawable. So actCheck 1 with
     * actStatus 3 gives the acting badge, actCheck 0 with actStatus 4 gives the unaudited badge,
     * and actCheck 1 with actStatus 9 gives the default.
     */
    private int getSignDrawbleRes(int actCheck,int actStatus){
        if (actCheck==0){
            return R.drawable.ic_act_status_unaudit;
        }else if (actCheck==2){
            return R.drawable.ic_act_status_audit_failed;
        } else {
            switch (actStatus){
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
        }
        return R.drawable.ic_actdetail_signing;
    }
}
