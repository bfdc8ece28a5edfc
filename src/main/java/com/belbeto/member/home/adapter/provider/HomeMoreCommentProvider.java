/*
 * Binds the expand/collapse control row shown under a comment's replies, chosen for beans of
 * TYPE_MORE. convert toggles the up and down labels from expandStatus.
 */
package com.belbeto.member.home.adapter.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.HomeCommentBean;

public class HomeMoreCommentProvider extends BaseItemProvider<HomeCommentBean> {

    @Override
    public int getItemViewType() {
        return HomeCommentBean.TYPE_MORE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_more_comment;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeCommentBean item) {
        // expandStatus 0 shows only the down label, 1 shows both, and any other value such as 2
        // shows only the up label. setVisible(false) hides a label while keeping its space.
        if (item.expandStatus == 0) {
            //只显示向下展开
            helper.setVisible(R.id.tvExpandUp, false);
            helper.setVisible(R.id.tvExpandDown, true);
        } else if (item.expandStatus == 1) {
            //展开  都显示
            helper.setVisible(R.id.tvExpandUp, true);
            helper.setVisible(R.id.tvExpandDown, true);
        } else {
            //收起
            helper.setVisible(R.id.tvExpandUp, true);
            helper.setVisible(R.id.tvExpandDown, false);
        }
    }

}
