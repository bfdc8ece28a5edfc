/*
 * Shows gift choices with a price, and keeps the selection in a SelectUtil rather than by adapter
 * position. setNewInstance gives SelectUtil the same list, so selection lookups work on the list
 * currently shown.
 */
package com.belbeto.member.live2.room.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.SelectUtil;

import java.util.List;

public class LiveRewardGiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    private SelectUtil<GiftBean> selectUtil = new SelectUtil<>();

    public LiveRewardGiftAdapter() {
        super(R.layout.item_reward_gift_choose);
    }

    @Override
    protected void convert(BaseViewHolder holder, GiftBean item) {
        RConstraintLayout constraintLayout = holder.getView(R.id.item_content);
        // Selected rows show the selected icon, a teal pressed border and the selected view state.
        // Unselected rows reset all three, so recycled holders do not keep the other state.
        if(selectUtil.isSelect(item)){
            holder.setImageResource(R.id.icon_choose, R.drawable.ic_gift_select);
            constraintLayout.getHelper().setBorderColorPressed(getContext().getResources().getColor(R.color.color_1dd2c6));
            constraintLayout.setSelected(true);
        }else {
            holder.setImageResource(R.id.icon_choose, R.drawable.ic_gift_normal);
            constraintLayout.getHelper().setBorderColorPressed(Color.parseColor("#E5E5E5"));
            constraintLayout.setSelected(false);
        }
        ImageView imageView = holder.getView(R.id.iv_gift);
        GlideUtil.load(imageView.getContext(), imageView, item.img);
        holder.setText(R.id.tv_price, item.kfbUnitPrice + "咖妃");
    }

    @Override
    public void setNewInstance(List<GiftBean> list) {
        super.setNewInstance(list);
        selectUtil.setData(list);
    }

    /**
     * Clears every selection, changes the selection of the gift at index, then rebinds all rows.
     * index must be within getData().
     */
    public void changeSelect(int index){
        GiftBean tag = getData().get(index);
        selectUtil.selectAll(false);
        selectUtil.changeSelect(tag);
        notifyDataSetChanged();
    }

    /**
     * Returns the first selected gift. Any exception while reading it, such as an empty selection
     * list, returns null instead.
     */
    public GiftBean getSelect(){
        try{
            return selectUtil.getSelectData().get(0);
        }catch (Exception e){
            return null;
        }
    }
}
