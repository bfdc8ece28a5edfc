/*
 * Binds gift rows with name, price and image, and highlights the one row whose adapter position
 * matches a stored index.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class KidPartyRewardAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    /**
     * A value of -1 matches no adapter position, so no row is highlighted until a caller sets an
     * index.
     */
    private int selectedPos = -1;
    public KidPartyRewardAdapter(int layoutResId) {
        super(layoutResId);
    }
    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        // Only the field changes here; rows pick up the new highlight when they are next bound.
        this.selectedPos = selectedPos;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GiftBean item) {
        helper.getView(R.id.tv_bg).setSelected(helper.getBindingAdapterPosition()==selectedPos);
        helper.setText(R.id.tv_gift, item.name);
        // The price is shown with a fixed unit suffix appended, e.g. 10 becomes "10咖妃".
        helper.setText(R.id.tv_amount, item.kfbUnitPrice+"咖妃");
        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.iv_gift), UrlUtil.getFormatUrl(item.img, 56, 56));
    }
}
