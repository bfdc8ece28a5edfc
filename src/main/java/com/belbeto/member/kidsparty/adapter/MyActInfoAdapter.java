/*
 * Binds a paged list of activities with a page size of 20. Each row shows type tags, a quote line
 * only when the activity has been referenced, the title, distance and joined count, a cover image
 * with a default drawable, and a status badge. The badge comes from getSignDrawbleRes, where the
 * audit state takes precedence over the apply status.
 */
package com.belbeto.member.kidsparty.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.ActByTabBean;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.TagFlexBoxActTypeLayout;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.Locale;

public class MyActInfoAdapter extends LoadMoreAdapter<ActByTabBean> {
    public MyActInfoAdapter() {
        super(R.layout.item_my_act_info, 20);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ActByTabBean data) {
        TagFlexBoxActTypeLayout flbLabel = (TagFlexBoxActTypeLayout) holder.getView(R.id.tagFlex);
        TextView tvQuote = (TextView) holder.getView(R.id.tvQuote);
        flbLabel.addTag(data.getActTypes());
        // Visibility is set on both paths, so a reused row never keeps a stale quote line.
        // Locale.CHINESE fixes how %d is formatted, so 3 gives 本活动被3人引用.
        if (data.getReferencedNum() > 0) {
            tvQuote.setVisibility(View.VISIBLE);
            tvQuote.setText(String.format(Locale.CHINESE,"本活动被%d人引用",data.getReferencedNum()));
        } else  {
            tvQuote.setVisibility(View.GONE);
        }

        holder.setText(R.id.tvActTitle, data.getTitle());
        holder.setText(R.id.tvDistance, data.getDistance());
        holder.setText(R.id.tvJoinNum, data.getApplySuccessNum() + "人已参与");
        // The cover URL goes through UrlUtil.getConverImageUrl first, and ic_play_avater_default
        // is the default drawable passed to GlideUtil.load.
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.ivCover), UrlUtil.getConverImageUrl(data.getIntroUrl()), R.drawable.ic_play_avater_default);
        ImageView ivActStatus = holder.getView(R.id.ivActStatus);
        if (data.getMyActFlag() == 1) {
            ivActStatus.setImageResource(getSignDrawbleRes(data.getActCheck(), data.getActStatus()));
        } else {
            ivActStatus.setImageResource(getSignDrawbleRes(data.getActCheck(), data.getActStatus()));
        }
    }

    /**
     * Values 0 and 2 of actCheck return their audit badges whatever the apply status. Any other
     * actCheck falls through to the apply status, where 0 to 5 each map to one badge and anything
     * else maps to ic_actdetail_signing. For example, actCheck 1 with status 3 gives
     * ic_act_status_acting, while actCheck 0 with status 3 still gives ic_act_status_unaudit.
     */
    private int getSignDrawbleRes(int actCheck, int actApplyStatus) {
        // actCheck: 0待审核 2审核未通过
        if (actCheck == 0) {
            return R.drawable.ic_act_status_unaudit;
        } else if (actCheck == 2) {
            return R.drawable.ic_act_status_audit_failed;
        } else {
            switch (actApplyStatus) {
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
                default:
                    return R.drawable.ic_actdetail_signing;
            }
        }
    }

}
