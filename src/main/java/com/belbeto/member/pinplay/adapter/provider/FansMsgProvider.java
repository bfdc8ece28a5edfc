/*
 * Binds one fan-notification row under view type 140. It fills the time, content text, title and
 * unread dot, plus an avatar taken from the message's `extJson`. It also styles the follow button
 * from the message's relation state.
 */
package com.belbeto.member.pinplay.adapter.provider;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.CommonMsgBean;
import com.belbeto.member.pinplay.bean.MsgExtJSONBean;
import com.belbeto.member.pinplay.utils.TimeFormUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class FansMsgProvider extends BaseItemProvider<CommonMsgBean> {
    @Override
    public int getItemViewType() {
        return 140;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_fensi_msg;
    }

    @Override
    public void convert(BaseViewHolder helper, CommonMsgBean item) {
        helper.setText(R.id.tvTime, TimeFormUtil.formMsgTime(item.createTime));
        helper.setText(R.id.tvAction, item.msgContent);
        TextView tvNickName = helper.getView(R.id.tvNickName);
        tvNickName.setText(item.msgTitle);
        // The red dot is hidden when `readFlag` is 1 and shown for any other value.
        helper.setGone(R.id.red, item.readFlag == 1 ? true : false);
        Gson gs = new Gson();
        MsgExtJSONBean msg;
        // `extJson` is parsed again on every bind. A parse error falls back to the default avatar,
        // as does a null or empty string, because Gson then returns null and reading `avatar`
        // throws.
        try {
            msg = gs.fromJson(item.extJson, MsgExtJSONBean.class);
            GlideUtil.loadCircle(getContext(), (ImageView) helper.getView(R.id.ivAvater), msg.avatar, R.drawable.ic_play_avater_default);
        } catch (Exception e) {
            e.printStackTrace();
            helper.setImageResource(R.id.ivAvater, R.drawable.ic_play_avater_default);
        }

        Log.e("粉丝", "item.state4=" + item.state);
        // States 1 and 2 get a filled dark button with white text, and states 3 and 4 an outlined
        // button with dark text. Any other state leaves the button as it was last bound.
        switch (item.state) {
            //1 关注 2 回关 3互相关注 4已关注
            case 1:
                helper.setBackgroundResource(R.id.tv_focus, R.drawable.shape_solid_2e3238_20dp);
                helper.setText(R.id.tv_focus, "关注");
                helper.setTextColorRes(R.id.tv_focus, R.color.white);
                break;
            case 2:
                helper.setBackgroundResource(R.id.tv_focus, R.drawable.shape_solid_2e3238_20dp);
                helper.setText(R.id.tv_focus, "回关");
                helper.setTextColorRes(R.id.tv_focus, R.color.white);
                break;
            case 3:
                helper.setBackgroundResource(R.id.tv_focus, R.drawable.shape_stroke_2e3238_20dp);
                helper.setText(R.id.tv_focus, "互相关注");
                helper.setTextColorRes(R.id.tv_focus, R.color.color_2e3238);
                break;
            case 4:
                helper.setBackgroundResource(R.id.tv_focus, R.drawable.shape_stroke_2e3238_20dp);
                helper.setText(R.id.tv_focus, "已关注");
                helper.setTextColorRes(R.id.tv_focus, R.color.color_2e3238);
                break;
            default:
                break;
        }
    }
}
