/*
 * Shows function entries as an icon plus label. The enum values PREVIEW2 and SHOP2 get a different
 * text color from every other entry.
 */
package com.belbeto.member.live2.room.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveFunctionBean;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveFunctionAdapter extends BaseQuickAdapter<LiveFunctionBean, BaseViewHolder> {

    public LiveFunctionAdapter() {
        super(R.layout.item_live_function);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveFunctionBean item) {
        ImageView avatar = helper.getView(R.id.iv_icon);
        GlideUtil.load(getContext(), avatar, item.getRes());
        helper.setText(R.id.tv_text, item.getText());
        // Both colors are set explicitly so a recycled row does not keep the previous entry's text
        // color.
        if (item == LiveFunctionBean.PREVIEW2 || item == LiveFunctionBean.SHOP2) {
            helper.setTextColor(R.id.tv_text, Color.parseColor("#999999"));
        } else {
            helper.setTextColor(R.id.tv_text, Color.parseColor("#ffffff"));
        }
    }
}
