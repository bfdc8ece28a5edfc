/*
 * Binds reward rows for a load-more list. Each row shows its title and unit price and an avatar
 * frame built from two values shared by all rows. Its edit button is enabled only when the row's
 * reward value is 0. The fragment calls setAvatar before handing over the data, so newly bound
 * rows use the current pair.
 */
package com.belbeto.member.live2.variety.popu.project;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveRewardBean;
import com.belbeto.member.live2.widget.LiveAvatarFrame;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class ServiceRewardAdapter extends LoadMoreAdapter<LiveRewardBean.BroadcastRewardsDTO> {

    /**
     * Shared by every row rather than stored per item, and replaced on each setAvatar call.
     */
    private String avatar, rewardIcon;

    public void setAvatar(String avatar, String rewardIcon) {
        this.avatar = avatar;
        this.rewardIcon = rewardIcon;
    }

    public ServiceRewardAdapter(int layoutResId, int pageSize) {
        super(layoutResId, pageSize);
        // Registers btn_edit so that taps on it reach the fragment's child-click listener instead
        // of the row click.
        addChildClickViewIds(R.id.btn_edit);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveRewardBean.BroadcastRewardsDTO data) {
        setStatus(holder, data);
    }

    private void setStatus(BaseViewHolder holder, LiveRewardBean.BroadcastRewardsDTO data) {
        LiveAvatarFrame avatarView = holder.getView(R.id.layout_avatar_frame);
        // Any reward value other than 0 disables the button, so those rows cannot send a child
        // click from it.
        holder.setEnabled(R.id.btn_edit, data.getReward() == 0);
        holder.setText(R.id.tv_title, data.getRewardTitle());
        // Appending "" turns the numeric unit price into text; for example, 5 shows as "5".
        holder.setText(R.id.tv_low_price_title, data.getKfbUnitPrice() + "");

        // The last argument is 6 dp converted to pixels for this context.
        avatarView.load(avatar, rewardIcon, ScreenUtils.dp2px(getContext(), 6));
    }
}
