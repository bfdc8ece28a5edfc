/*
 * Binds one activity-change message row from a CommonMsgBean under view type 150. It shows the
 * content text, the title in the nickname view, and a red dot, using
 * item_message_live_variety_act_msg.
 */
package com.belbeto.member.pinplay.adapter.provider;

import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.CommonMsgBean;

/**
 * 直播活动变更
 */
public class LiveVarietyActProvider extends BaseItemProvider<CommonMsgBean> {
    @Override
    public void convert(BaseViewHolder helper, CommonMsgBean item) {
        helper.setText(R.id.tvContent, item.msgContent);
        TextView nickName = helper.getView(R.id.tvNickName);
        nickName.setText(item.msgTitle);

        // The red dot is hidden when readFlag is 1 and shown for any other value.
        helper.setGone(R.id.red, item.readFlag == 1);
    }

    @Override
    public int getItemViewType() {
        return 150;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_live_variety_act_msg;
    }
}
