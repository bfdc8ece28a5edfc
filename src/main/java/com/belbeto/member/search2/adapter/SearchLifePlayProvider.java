/*
 * Reuses the play-activity row in search results. When the bean is a SearchHomePlayBean, its
 * nonzero margins and background colour override the card's own, and the distance label is always
 * hidden.
 */
package com.belbeto.member.search2.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.life.adapter.provider.LifePlayProvider;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.search2.bean.SearchHomePlayBean;
import com.ruffian.library.widget.RConstraintLayout;

public class SearchLifePlayProvider extends LifePlayProvider {
    @Override
    public void convert(BaseViewHolder helper, HomePlayBean bean) {
        super.convert(helper, bean);
        // Plain HomePlayBean items keep the parent layout unchanged.
        if (bean instanceof SearchHomePlayBean) {
            RConstraintLayout layout = helper.getView(R.id.clBg);
            SearchHomePlayBean playBean = (SearchHomePlayBean) bean;
            int left = playBean.left;
            int right = playBean.right;
            int top = playBean.top;
            int bottom = playBean.bottom;
            int colorNormal = playBean.colorNormal;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            // A value of 0 means "not set", so that margin is left untouched; for example left 24
            // and right 0 change only the left margin.
            if (left != 0) layoutParams.leftMargin = left;
            if (right != 0) layoutParams.rightMargin = right;
            if (top != 0) layoutParams.topMargin = top;
            if (bottom != 0) layoutParams.bottomMargin = bottom;
            layout.setLayoutParams(layoutParams);
            // The normal background colour is replaced only for a nonzero colour value.
            if (colorNormal != 0) layout.getHelper().setBackgroundColorNormal(colorNormal);
        }
        // The distance is hidden for every bean type, not just SearchHomePlayBean.
        helper.setGone(R.id.tvDistance, true);
    }
}
