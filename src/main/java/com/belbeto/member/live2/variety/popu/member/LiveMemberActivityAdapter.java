/*
 * Binds each LiveMemberActBean to one title view that shows its theme name. The bean's selected
 * flag is copied onto the view's selected state, so both activity popups render the chosen row
 * through view state.
 */
package com.belbeto.member.live2.variety.popu.member;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveMemberActBean;
import com.ruffian.library.widget.RTextView;

public class LiveMemberActivityAdapter extends BaseQuickAdapter<LiveMemberActBean, BaseViewHolder> {

    public LiveMemberActivityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveMemberActBean item) {
        helper.setText(R.id.tv_title, item.getThemeName());
        RTextView textView = helper.getView(R.id.tv_title);
        // This is set on every bind because recycled views would otherwise keep an older row's
        // selected state.
        textView.setSelected(item.isSelected());
    }
}
