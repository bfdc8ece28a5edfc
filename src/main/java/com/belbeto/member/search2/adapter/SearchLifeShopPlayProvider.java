/*
 * Reuses the shop row in search results. For a SearchHomePlayBean it applies the bean's nonzero
 * margins and background colour to the card, using the same rule as the play row but leaving the
 * distance label visible.
 */
package com.belbeto.member.search2.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.life.adapter.provider.LifeShopProvider;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.search2.bean.SearchHomePlayBean;
import com.ruffian.library.widget.RConstraintLayout;

public class SearchLifeShopPlayProvider extends LifeShopProvider {
    @Override
    public void convert(BaseViewHolder helper, HomePlayBean bean) {
        super.convert(helper, bean);
        if (bean instanceof SearchHomePlayBean) {
            RConstraintLayout layout = helper.getView(R.id.clBg);
            SearchHomePlayBean playBean = (SearchHomePlayBean) bean;
            int left = playBean.left;
            int right = playBean.right;
            int top = playBean.top;
            int bottom = playBean.bottom;
            int colorNormal = playBean.colorNormal;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            // Zero values leave that margin as it is, so only fields the bean sets change the
            // layout.
            if (left != 0) layoutParams.leftMargin = left;
            if (right != 0) layoutParams.rightMargin = right;
            if (top != 0) layoutParams.topMargin = top;
            if (bottom != 0) layoutParams.bottomMargin = bottom;
            layout.setLayoutParams(layoutParams);
            if (colorNormal != 0) layout.getHelper().setBackgroundColorNormal(colorNormal);
        }
    }
}
