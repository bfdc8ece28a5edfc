/*
 * Gift picker for supporting a talent entry, with the selection kept in a SelectUtil. A selected
 * row gets the main-color border, reveals the tv_support child-click target and hides v_top. Other
 * rows do the reverse. setList and setNewInstance both hand the new data to the selection helper
 * so it stays in step with the adapter.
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

public class LiveTalentSupportAdapter extends LoadMoreAdapter<GiftBean> {
    private SelectUtil<GiftBean> selectUtil = new SelectUtil<>();

    public LiveTalentSupportAdapter() {
        super(R.layout.item_talent_gift_suport, 10);
        addChildClickViewIds(R.id.tv_support);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GiftBean item) {
        RConstraintLayout item_content = baseViewHolder.getView(R.id.item_content);
        // The two branches swap the visibility of tv_support and v_top, so every recycled row ends
        // in one consistent state.
        if (selectUtil.isSelect(item)) {
            item_content.getHelper().setBorderColorPressed(getContext().getResources().getColor(R.color.main));
            item_content.setSelected(true);
            baseViewHolder.setGone(R.id.tv_support,false);
            baseViewHolder.setGone(R.id.v_top,true);
        } else {
            item_content.getHelper().setBorderColorPressed(Color.parseColor("#A6E5E5E5"));
            item_content.setSelected(false);
            baseViewHolder.setGone(R.id.tv_support,true);
            baseViewHolder.setGone(R.id.v_top,false);
        }

        ImageView iv_gift = baseViewHolder.getView(R.id.iv_gift);
        GlideUtil.load(iv_gift.getContext(), iv_gift,  item.img);
        // The unit price is used for both popularity and cost; for example, 20 gives "增加20点人气" and
        // "20咖妃".
        baseViewHolder.setText(R.id.tv_popularity, String.format("增加%s点人气",item.kfbUnitPrice));
        baseViewHolder.setText(R.id.tv_kf, item.kfbUnitPrice + "咖妃");
    }

    @Override
    public void setList(Collection<? extends GiftBean> list) {
        super.setList(list);
        // setList gives selectUtil a new ArrayList copy, so list must be non-null.
        List<GiftBean> temp = new ArrayList();
        temp.addAll(list);
        selectUtil.setData(temp);
    }

    @Override
    public void setNewInstance(List<GiftBean> list) {
        super.setNewInstance(list);
        // setNewInstance passes the same list object to selectUtil instead of a copy.
        selectUtil.setData(list);
    }

    public void changeSelect(int position) {
        // position must be inside getData(). The selection is cleared before the tapped gift is
        // toggled, and then every row rebinds.
        GiftBean temp = getData().get(position);
        selectUtil.selectAll(false);
        selectUtil.changeSelect(temp);
        notifyDataSetChanged();
    }

    public GiftBean getSelect() {
        // Returns the first selected gift. Any exception, such as get(0) on an empty list, yields
        // null.
        try {
            return selectUtil.getSelectData().get(0);
        } catch (Exception e) {
            return null;
        }
    }
}
