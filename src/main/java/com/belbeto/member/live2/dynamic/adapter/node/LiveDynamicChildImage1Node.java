/*
 * Renders a single-image moment card as one provider in a multi-type list, chosen by view type
 * LIVE_CHILD_IMAGE_1. convert first sets the action buttons from isAnchor and openState, then the
 * rejection note, the text and the cover from the first media entry. isAnchor is fixed at
 * construction, so anchor and non-anchor lists need separate instances.
 */
package com.belbeto.member.live2.dynamic.adapter.node;

import android.text.TextUtils;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.dynamic.bean.MomentBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

/**
 * <pre>
 *      页面: 一图动态
 * </pre>
 */
public class LiveDynamicChildImage1Node extends BaseItemProvider<MomentBean> {
    private boolean isAnchor;

    public LiveDynamicChildImage1Node(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    @Override
    public void convert(BaseViewHolder helper, MomentBean item) {
        converActionBtn(helper, item);

        RImageView imageView = helper.getView(R.id.ivCover);
        // A null or empty rejectReasonStr hides the note; otherwise the note is shown after a
        // fixed rejection-reason label.
        if (TextUtils.isEmpty(item.rejectReasonStr)) {
            helper.setGone(R.id.tvReason, true);
        } else {
            helper.setText(R.id.tvReason, "驳回原因："+item.rejectReasonStr);
            helper.setGone(R.id.tvReason, false);
        }

        helper.setGone(R.id.tvTitle, TextUtils.isEmpty(item.content));
        helper.setText(R.id.tvTitle, item.content);
        // mediaList must hold at least one entry or get(0) throws, and only that first entry is
        // used.
        String converImageUrl = UrlUtil.getConverImageUrl(item.mediaList.get(0).mediaUrl);
        GlideUtil.load(getContext(), imageView, converImageUrl);
    }

    private void converActionBtn(BaseViewHolder helper, MomentBean item) {
        // An anchor row shows the hide toggle and delete and hides download; other rows get the
        // reverse, with the status icon always hidden.
        if (isAnchor) {
            helper.setGone(R.id.tvHide, false);
            helper.setGone(R.id.tvDel, false);
            helper.setGone(R.id.tvDownload, true);
            helper.setGone(R.id.ivStatus, item.openState == 1 ? false : true);

            RTextView tvHide = helper.getView(R.id.tvHide);
            // openState 1 gives icon_open_yellow with 公开; any other value, such as 0, gives
            // icon_hide_yellow with 隐藏.
            if (item.openState == 1) {
                tvHide.getHelper().setIconNormalLeft(getContext().getResources().getDrawable(R.drawable.icon_open_yellow));
                tvHide.setText("公开");
            } else {
                tvHide.getHelper().setIconNormalLeft(getContext().getResources().getDrawable(R.drawable.icon_hide_yellow));
                tvHide.setText("隐藏");
            }
        } else {
            helper.setGone(R.id.tvHide, true);
            helper.setGone(R.id.tvDel, true);
            helper.setGone(R.id.tvDownload, false);
            helper.setGone(R.id.ivStatus, true);
        }
    }

    @Override
    public int getItemViewType() {
        return MomentBean.LIVE_CHILD_IMAGE_1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_child_image1_dynamic;
    }
}
