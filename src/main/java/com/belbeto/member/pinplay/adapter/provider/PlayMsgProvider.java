/*
 * Binds a notification message row with its formatted time, title and content. A dot appears to
 * the right of the title whenever the read flag is anything other than 1.
 */
package com.belbeto.member.pinplay.adapter.provider;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.CommonMsgBean;
import com.belbeto.member.pinplay.utils.TimeFormUtil;

public class PlayMsgProvider extends BaseItemProvider<CommonMsgBean> {
    @Override
    public void convert(BaseViewHolder helper, CommonMsgBean item) {
        helper.setText(R.id.tvTime, TimeFormUtil.formMsgTime(item.createTime));
        helper.setText(R.id.tvMsg, item.msgContent);
        TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
        tvTitle.setText(item.msgTitle);
        // Both branches set the drawables because a recycled holder would otherwise keep the dot
        // from an earlier item.
        if (item.readFlag == 1) {
            tvTitle.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.shape_circle_fa4377_8dp);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without bounds the dot would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTitle.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public int getItemViewType() {
        return 110;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pin_play_notify_msg;
    }
}
