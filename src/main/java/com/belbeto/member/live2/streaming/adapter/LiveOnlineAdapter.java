/*
 * Binds one row of a live room's online-viewer list: name, avatar frame, level icon, a count and
 * an admin tag. It also draws a rank marker that depends on the row's position in the list. Rows
 * with a positive count get a badge for the first three places and a number for the rest. Rows
 * with a zero or negative count show "-". The count view is shown only when the adapter was built
 * with a non-empty stream id.
 */
package com.belbeto.member.live2.streaming.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveOnlineBean;
import com.belbeto.member.live2.widget.LiveAvatarFrame;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveOnlineAdapter extends LoadMoreAdapter<LiveOnlineBean> {

    /**
     * Read on every bind; when null or empty, each row hides its count view.
     */
    private String streamId;

    public LiveOnlineAdapter(int pageSize,String streamId) {
        super(R.layout.item_live_online, pageSize);
        this.streamId = streamId;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveOnlineBean bean) {
        helper.setText(R.id.tvName, bean.getLimitNickname());
        ((LiveAvatarFrame)helper.getView(R.id.layout_avatar_frame)).load(bean.getAvatar(),bean.getExtraAvatar(), ScreenUtils.dp2px(getContext(),6));
        // The icon is requested even when the level URL is empty, but the next step hides the view
        // in that case.
        GlideUtil.load(getContext(),(ImageView) helper.getView(R.id.iv_logo), UrlUtil.getConverImageUrl(bean.getLevelIconUrl()));
        helper.setGone(R.id.iv_logo,TextUtils.isEmpty(bean.getLevelIconUrl()));
       // Appending "" turns the numeric count into text, e.g. 12 becomes "12".
       helper.setText(R.id.iv_num, bean.getKfbNum()+"");
        // The admin tag is shown or hidden on every bind, so a recycled holder from an admin row
        // doesn't keep the tag.
        if (bean.isAdmin()) {
            helper.setGone(R.id.tv_sign, false);
            helper.setText(R.id.tv_sign, "房管");
        } else {
            helper.setGone(R.id.tv_sign, true);
        }
        // Rank comes from the row's adapter position, not from any field of the bean, so the
        // marker follows the list order as given.
        if (bean.getKfbNum()>0){
            // Positions 0, 1 and 2 get the three badge and background pairs. Every branch sets
            // iv_sign, tv_position and the background, so a recycled holder never keeps an earlier
            // row's styling.
            int position = helper.getBindingAdapterPosition();
            if (position==0) {
                helper.setVisible(R.id.iv_sign,true);
                helper.setGone(R.id.tv_position, true);
                helper.setImageResource(R.id.iv_sign,R.drawable.icon_live_top_1);
                helper.setBackgroundResource(R.id.layout,R.drawable.shape_bg_live_top_1);
            }else if(position==1){
                helper.setVisible(R.id.iv_sign,true);
                helper.setGone(R.id.tv_position, true);
                helper.setImageResource(R.id.iv_sign,R.drawable.icon_live_top_2);
                helper.setBackgroundResource(R.id.layout,R.drawable.shape_bg_live_top_2);
            }else if(position==2){
                helper.setVisible(R.id.iv_sign,true);
                helper.setGone(R.id.tv_position, true);
                helper.setImageResource(R.id.iv_sign,R.drawable.icon_live_top_3);
                helper.setBackgroundResource(R.id.layout,R.drawable.shape_bg_live_top_3);
            }else {
                helper.setVisible(R.id.iv_sign,false);
                helper.setGone(R.id.tv_position, false);
                // Rank is shown 1-based, so position 4 shows "5".
                helper.setText(R.id.tv_position,(position+1)+"");
                helper.setBackgroundResource(R.id.layout,R.color.white);
            }

        }else {
            helper.setVisible(R.id.iv_sign,false);
            helper.setGone(R.id.tv_position, false);
            // Rows whose count is not above zero show "-" instead of a rank.
            helper.setText(R.id.tv_position,"-");
            helper.setBackgroundResource(R.id.layout,R.color.white);
        }
        helper.setGone(R.id.iv_num,TextUtils.isEmpty(streamId));
    }


}
