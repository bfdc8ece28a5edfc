/*
 * Shows reward icon previews. The selection is kept on each Preview bean, and the selected one is
 * drawn with a teal border.
 */
package com.belbeto.member.live2.room.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveRewardAvatarBean;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveRewardAvatarPreviewAdapter  extends BaseQuickAdapter<LiveRewardAvatarBean.Preview, BaseViewHolder> {
    public LiveRewardAvatarPreviewAdapter() {
        super(R.layout.item_reward_avatar_preview);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveRewardAvatarBean.Preview item) {
        RImageView imageView = holder.getView(R.id.iv_avatar);
        GlideUtil.load(imageView.getContext(), imageView, item.getRewardIcon());
        if (item.isSelect()) {
            imageView.setBorderColor(getContext().getResources().getColor(R.color.color_1dd2c6));
        } else {
            imageView.setBorderColor(getContext().getResources().getColor(R.color.transparent));
        }

    }

    /**
     * Selects only the item at position and clears all others. A position outside the list, such
     * as -1, leaves nothing selected. Every row is then rebound.
     */
    public void select(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelect(i == position);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first selected index, or -1 when nothing is selected.
     */
    public int getSelect(){
        for (int i = 0; i < getData().size(); i++) {
            if(getData().get(i).isSelect()) return i;
        }
        return -1;
    }
}
