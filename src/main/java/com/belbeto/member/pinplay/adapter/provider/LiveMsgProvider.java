/*
 * Binds one live-message row from a CommonMsgBean. It shows the creation time formatted by
 * TimeFormUtil, the message content, the title in the nickname view, and a red dot view.
 */
package com.belbeto.member.pinplay.adapter.provider;

import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.CommonMsgBean;
import com.belbeto.member.pinplay.utils.TimeFormUtil;

/**
 * 直播消息
 */
public class LiveMsgProvider extends BaseItemProvider<CommonMsgBean> {


    @Override
    public void convert(BaseViewHolder helper, CommonMsgBean item) {
        helper.setText(R.id.tvTime, TimeFormUtil.formMsgTime(item.createTime));
        helper.setText(R.id.tvAction, item.msgContent);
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
        return R.layout.item_message_live_msg;
    }
}
