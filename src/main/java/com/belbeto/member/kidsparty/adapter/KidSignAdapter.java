/*
 * Lists kids for sign-in and sign-out, with the mode value passed at construction deciding the row
 * text. Values 2 and 4 show an action button labelled for sign-in or sign-out. Values 1 and 3
 * prefix the time line with a sign-in or sign-out label. Clicks on the button and on bt_see reach
 * the host through the base adapter's child-click ids.
 */
package com.belbeto.member.kidsparty.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidSignBean;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class KidSignAdapter extends LoadMoreAdapter<KidSignBean> {
    /**
     * Expected values are 1 to 4; any other value gives an empty button label and no prefix on the
     * time.
     */
    private int type;

    public KidSignAdapter(int type) {
        super(R.layout.item_kid_sign, 10);
        addChildClickViewIds(R.id.tv_check, R.id.bt_see);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, KidSignBean o) {
        // For mode 1 and time "10:00" the time line reads "签到时间(10:00)", and an empty time hides
        // that line.
        holder.setText(R.id.tv_name, o.getNickname())
                .setText(R.id.tv_check, type == 2 ? "签到" : type == 4 ? "签退" : "")
                .setGone(R.id.tv_time, TextUtils.isEmpty(o.getOperateTime()))
                .setText(R.id.tv_time, new StringBuilder().append(type == 1 ? "签到" : (type == 3 ? "签退" : "")).append("时间(").append(o.getOperateTime()).append(")").toString());
        ImageView imageView = holder.getView(R.id.iv_avatar);
        GlideUtil.loadCircle(imageView.getContext(), imageView, o.getAvatar());

        // setGone(false) shows the button, so it appears only in the two action modes.
        if (type == 2 || type == 4) {
            holder.setGone(R.id.tv_check, false);
        } else {
            holder.setGone(R.id.tv_check, true);
        }
    }
}
