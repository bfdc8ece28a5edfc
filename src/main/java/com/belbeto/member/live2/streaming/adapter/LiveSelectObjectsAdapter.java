/*
 * Single-choice list of guests. The choice is kept as a data index in selectPosition rather than
 * in the beans. It can be changed by index, toggling when the same index is chosen again, or by
 * matching a user id. On-screen holders have their check view set directly, and other rows are
 * rebound later. Each row's role picks an icon and a tinted background, and getSelect turns the
 * stored index back into a bean.
 */
package com.belbeto.member.live2.streaming.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveGuestBean;
import com.belbeto.member.live2.widget.LiveAvatarFrame;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.TextViewUtils;
import com.ruffian.library.widget.RView;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveSelectObjectsAdapter extends LoadMoreAdapter<LiveGuestBean> {

    /**
     * Index into the data list; -1 means nothing is selected. Any value with no matching row makes
     * getSelect return null.
     */
    public int selectPosition = -1;

    public LiveSelectObjectsAdapter(int pageSize) {
        super(R.layout.item_live_select_objects, pageSize);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveGuestBean bean) {
        holder.setText(R.id.tv_name,bean.getNickname());
        LiveAvatarFrame layoutAvatarFrame =  ((LiveAvatarFrame)holder.getView(R.id.layout_avatar_frame));
        layoutAvatarFrame.load(bean.getAvatar(),bean.getExtraAvatar(), ScreenUtils.dp2px(getContext(),8));
        TextViewUtils.setStrokeWidth(0.8f,(TextView) holder.getView(R.id.tv_name));
        // The check state comes from comparing this row's position with selectPosition, so a
        // rebind always reflects the current choice.
        setSelect(holder,holder.getBindingAdapterPosition()==selectPosition);
        RView vBg = holder.getView(R.id.v_bg);
        ImageView ivRole = holder.getView(R.id.iv_sign);
        // Only role code 5 uses the pink background. Codes 1, 3 and the default use the same light
        // blue with different icons.
        switch (bean.getRoleType()){
            case 1:
                ivRole.setImageResource(R.drawable.ic_live2_role_compere);
                vBg.getHelper().setBackgroundColorNormal(Color.parseColor("#ECF4FF"));
                break;
            case 3:
                ivRole.setImageResource(R.drawable.ic_live2_role_control);
                vBg.getHelper().setBackgroundColorNormal(Color.parseColor("#ECF4FF"));
                break;
            case 5:
                ivRole.setImageResource(R.drawable.ic_live2_role_anchor);
                vBg.getHelper().setBackgroundColorNormal(Color.parseColor("#FFEBEB"));
                break;
            default:
                ivRole.setImageResource(R.drawable.ic_live2_role_guest);
                vBg.getHelper().setBackgroundColorNormal(Color.parseColor("#ECF4FF"));
                break;
        }
    }

    /**
     * The null guard lets callers pass the result of a holder lookup for rows that aren't on
     * screen.
     */
    private void setSelect(BaseViewHolder holder,boolean select) {
        if (holder==null)
            return;
        holder.getView(R.id.iv_choose).setSelected(select);
    }

    public void setSelect(int selectPosition) {
        // selecting the current item again clears the selection
        if (this.selectPosition==selectPosition)
            selectPosition = -1;
        this.selectPosition = selectPosition;
        // Rows without a holder are scheduled for a rebind, and convert then applies the new
        // index. Rows with a holder are toggled at once. Example: select 2, then call with 2
        // again: the index becomes -1 and every row is unchecked.
        for (int i=0;i<getData().size();i++){
            if(getViewHolder(i)==null)
                notifyItemChanged(i);
            else
                setSelect(getViewHolder(i),selectPosition==i);
        }
    }

    /**
     * Selects the row whose vipId matches userId. If several match, the last one wins; if none
     * match, selectPosition is unchanged. The previous row's holder is cleared and the matched
     * row's holder is checked.
     */
    public void setSelect(String userId){
        for (int i=0;i<getData().size();i++){
            if (TextUtils.equals(userId,getData().get(i).getVipId())) {
                // Runs before selectPosition is reassigned, so the holder at the old index is
                // unchecked first.
                setSelect(getViewHolder(selectPosition),false);
                selectPosition = i;
                setSelect(getViewHolder(i),selectPosition==i);
            }
        }
    }

    /**
     * Returns null when selectPosition is -1 or not below the data size, e.g. index 3 with only 2
     * rows.
     */
    public LiveGuestBean getSelect() {
        for (int i=0;i<getData().size();i++){
            if (selectPosition==i)
                return getData().get(i);
        }
        return null;
    }

}
