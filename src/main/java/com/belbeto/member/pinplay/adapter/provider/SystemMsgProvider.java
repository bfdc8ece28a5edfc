package com.belbeto.member.pinplay.adapter.provider;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.CommonMsgBean;
import com.belbeto.member.pinplay.bean.MsgExtJSONBean;
import com.belbeto.member.pinplay.utils.TimeFormUtil;

public class SystemMsgProvider extends BaseItemProvider<CommonMsgBean> {
    @Override
    public void convert(BaseViewHolder helper, CommonMsgBean item) {
        helper.setText(R.id.tvTime, TimeFormUtil.formMsgTime(item.createTime));
        helper.setText(R.id.tvTitle, item.msgTitle);
        helper.setText(R.id.tvMsg, item.msgContent);
        TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
        // Same unread rule as elsewhere: readFlag 1 hides the dot, and any other value shows it
        // with explicit bounds.
        if (item.readFlag == 1) {
            tvTitle.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.shape_circle_fa4377_8dp);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTitle.setCompoundDrawables(null, null, drawable, null);
        }
        Log.e("extJson", "extJson" + item.extJson);
        // The detail line appears only when extJson parses to a bean with a non-empty jumpUrl. A
        // null extJson hides it.
        if (item.extJson != null) {
            try {
                MsgExtJSONBean msgExtJSONBean = new Gson().fromJson(item.extJson, MsgExtJSONBean.class);
                if (msgExtJSONBean.jumpUrl != null && !TextUtils.isEmpty(msgExtJSONBean.jumpUrl)) {
                    helper.setVisible(R.id.line_detail, true);
                } else {
                    // setGone removes the line from the layout rather than just making it
                    // invisible.
                    helper.setGone(R.id.line_detail, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            helper.setGone(R.id.line_detail, true);
        }
    }

    public void setExtJSONBean() {

    }

    @Override
    public int getItemViewType() {
        return 120;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_system_msg;
    }
}
