/*
 * Binds the guests of a live session: nickname, avatar, and a role label with a gradient. A 3dp
 * orange border on the avatar marks a selected guest. selectDataSetChanged repaints only that
 * border on rows that are on screen, without a full rebind. Off-screen rows take the flag from
 * convert the next time they are bound.
 */
package com.belbeto.member.live2.streaming.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveGuestBean;
import com.belbeto.member.tool.ScreenUtils;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveSelectObjects2Adapter extends BaseQuickAdapter<LiveGuestBean, BaseViewHolder> {

    public LiveSelectObjects2Adapter() {
        super(R.layout.item_live_select_objects2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveGuestBean bean) {
        RImageView iv_avatar = (RImageView) holder.getView(R.id.iv_avatar);
        RTextView tv_role = (RTextView) holder.getView(R.id.tv_role);

        holder.setText(R.id.tv_name,bean.getNickname());
        GlideUtil.load(getContext(),iv_avatar, bean.getAvatar());

        // The border width is reset to 0 when the guest is not selected, so recycled holders drop
        // an earlier border.
        if (bean.isSelect()){
            iv_avatar.setBorderWidth(ScreenUtils.dp2px(getContext(),3.0f));
            iv_avatar.setBorderColor(getContext().getResources().getColor(R.color.color_ee7521));
        }else {
            iv_avatar.setBorderWidth(0);
        }

        // Role codes 1 and 5 use the main_button_bg gradient and code 3 uses its own pair of
        // colors. Any other code, unknown ones included, falls to the default guest label and
        // gradient.
        switch (bean.getRoleType()){
            case 1:
                tv_role.setText("主持");
                tv_role.getHelper().setBackgroundColorNormalArray(getContext().getResources()
                        .getIntArray(R.array.main_button_bg));
                break;
            case 3:
                tv_role.setText("场控");
                tv_role.getHelper().setBackgroundColorNormalArray(new int[]{Color.parseColor("#6AF7EF"),Color.parseColor("#3DBBE3")});
                break;
            case 5:
                tv_role.setText("主播");
                tv_role.getHelper().setBackgroundColorNormalArray(getContext().getResources()
                        .getIntArray(R.array.main_button_bg));
                break;
            default:
                tv_role.setText("嘉宾");
                tv_role.getHelper().setBackgroundColorNormalArray(new int[]{Color.parseColor("#809CFF"),Color.parseColor("#8D5DFF")});
                break;
        }
    }

    /**
     * Updates borders in place after select flags change in the data. Positions with no holder are
     * skipped. They pick up the flag in convert when they scroll back into view.
     */
    public void selectDataSetChanged(){
        for (int i=0;i<getData().size();i++){
            BaseViewHolder holder = getViewHolder(i);
            if (holder != null) {
                LiveGuestBean bean = getData().get(i);
                RImageView iv_avatar = (RImageView) holder.getView(R.id.iv_avatar);
                if (bean.isSelect()){
                    iv_avatar.setBorderWidth(ScreenUtils.dp2px(getContext(),3.0f));
                    iv_avatar.setBorderColor(getContext().getResources().getColor(R.color.color_ee7521));
                }else {
                    iv_avatar.setBorderWidth(0);
                }
            }
        }
    }


    /**
     * RecyclerView positions count header views, so the header count is added to the data index.
     * With one header, data index 0 is looked up at position 1. Returns null when the adapter
     * isn't attached or the row has no holder.
     */
    public BaseViewHolder getViewHolder(int position) {
        if (getRecyclerView() != null) {
            return (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position + getHeaderLayoutCount());
        }
        return null;
    }

}
