/*
 * Binds each invited user row: a status badge whose text and colours follow inviteStatus, the
 * nickname, a masked mobile number, the bind time and a round avatar. The page size goes to
 * LoadMoreAdapter. Clicks on btn_call are registered so the owner's child click listener receives
 * them.
 */
package com.belbeto.member.lifePlayer.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.lifePlayer.bean.LifePlayerInviteUsers;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LifePlayerMyInviteAdapter extends LoadMoreAdapter<LifePlayerInviteUsers> {

    public LifePlayerMyInviteAdapter(int pageSize, int type) {
        super(R.layout.item_life_player_my_invite, pageSize);
        addChildClickViewIds(R.id.btn_call);
    }

    @Override
    protected void convert(BaseViewHolder holder, LifePlayerInviteUsers item) {
        RTextView tvStatus = (RTextView) holder.getView(R.id.tvValidGreen);

        // Status 1 and status 2 each have their own label, and any other value, 0 included, falls
        // to the last branch. Each branch sets the text, text colour, border colour and background
        // colour, so a recycled badge carries nothing over from its previous row.
        if (1 == item.inviteStatus) {
            tvStatus.setText("潜在");
            tvStatus.getHelper().setTextColorNormal(Color.parseColor("#FF6630"));
            tvStatus.getHelper().setBorderColorNormal(Color.parseColor("#66FF6630"));
            tvStatus.getHelper().setBackgroundColorNormal(Color.parseColor("#FFF6F3"));
        } else if (2 == item.inviteStatus) {
            tvStatus.setText("失效");
            tvStatus.getHelper().setTextColorNormal(Color.parseColor("#FFE73D33"));
            tvStatus.getHelper().setBorderColorNormal(Color.parseColor("#FFE73D33"));
            tvStatus.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFF1F0"));
        } else {
            tvStatus.setText("有效");
            tvStatus.getHelper().setTextColorNormal(Color.parseColor("#FF00B46E"));
            tvStatus.getHelper().setBorderColorNormal(Color.parseColor("#6600B46E"));
            tvStatus.getHelper().setBackgroundColorNormal(Color.parseColor("#F5FFFB"));
        }


        holder.setText(R.id.tv_shop_name, item.nickname);
        // mask the middle four digits of the phone number
        holder.setText(R.id.tv_mobile, item.mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        holder.setText(R.id.tvBindTime, "绑定时间：" + item.createTime);

        // The avatar path goes through UrlUtil.getConverImageUrl before GlideUtil loads it cropped
        // to a circle.
        GlideUtil.loadCircle(getContext(), holder.getView(R.id.img_shop_logo), UrlUtil.getConverImageUrl(item.avatar));
    }
}
