/*
 * Gift picker that keeps its selection in a SelectUtil. changeSelect(position) clears every
 * selection and toggles the gift at that position. convert draws a selected gift with a check icon
 * and a main-color border. getSelect returns the first selected gift, or null. setList refreshes
 * the selection helper's data so it tracks the newly loaded gifts.
 */
package com.belbeto.member.live2.variety.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;
import com.vallevan.baselib.tools.SelectUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LiveTalentGiftAdapter extends LoadMoreAdapter<GiftBean> {
    private SelectUtil<GiftBean> selectUtil = new SelectUtil<>();

    public LiveTalentGiftAdapter() {
        super(R.layout.item_talent_gift_choose, 10);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GiftBean item) {
        RConstraintLayout item_content = baseViewHolder.getView(R.id.item_content);
        // Selected rows show ic_gift_select2; unselected rows set a transparent color resource as
        // the image, so no icon shows.
        if (selectUtil.isSelect(item)) {
            baseViewHolder.setImageResource(R.id.icon_choose,R.drawable.ic_gift_select2);
            item_content.getHelper().setBorderColorPressed(getContext().getResources().getColor(R.color.main));
            item_content.setSelected(true);
        } else {
            baseViewHolder.setImageResource(R.id.icon_choose,R.color.transparent);
            item_content.getHelper().setBorderColorPressed(Color.parseColor("#A6E5E5E5"));
            item_content.setSelected(false);
        }

        ImageView iv_gift = baseViewHolder.getView(R.id.iv_gift);
        GlideUtil.load(iv_gift.getContext(), iv_gift,  item.img);
        // Price label; for example, 30 gives "30咖妃".
        baseViewHolder.setText(R.id.tv_price, item.kfbUnitPrice + "咖妃");
    }

    @Override
    public void setList(Collection<? extends GiftBean> list) {
        super.setList(list);
        // Copies the incoming gifts into a new ArrayList for selectUtil. list must be non-null, or
        // addAll throws.
        List<GiftBean> temp = new ArrayList();
        temp.addAll(list);
        selectUtil.setData(temp);
    }

    public void changeSelect(int position) {
        // position must lie within getData(), or get throws. selectAll(false) runs before the
        // toggle, so earlier picks are cleared first.
        GiftBean temp = getData().get(position);
        selectUtil.selectAll(false);
        selectUtil.changeSelect(temp);
        notifyDataSetChanged();
    }

    public GiftBean getSelect() {
        // Any exception from the lookup, such as get(0) on an empty list, returns null, so callers
        // must null-check.
        try {
            return selectUtil.getSelectData().get(0);
        } catch (Exception e) {
            return null;
        }
    }
}
