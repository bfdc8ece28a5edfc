/*
 * Renders a three-image moment card, chosen by view type LIVE_CHILD_IMAGE_3. convert sets the
 * action buttons, the rejection note and the text, then fills three covers from the first three
 * media entries. Each cover URL passes through UrlUtil.getConverImageUrl before Glide loads it.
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
 *      页面: 三图动态
 * </pre>
 */

public class LiveDynamicChildImage3Node extends BaseItemProvider<MomentBean> {
    /**
     * Fixed per instance; it picks the hide/delete actions or the download action.
     */
    private boolean isAnchor;

    public LiveDynamicChildImage3Node(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    @Override
    public void convert(BaseViewHolder helper, MomentBean item) {
        converActionBtn(helper, item);

        RImageView imageView1 = helper.getView(R.id.ivCover1);
        RImageView imageView2 = helper.getView(R.id.ivCover2);
        RImageView imageView3 = helper.getView(R.id.ivCover3);
        // The rejection note is hidden for an empty reason and shown with a label prefix
        // otherwise.
        if (TextUtils.isEmpty(item.rejectReasonStr)) {
            helper.setGone(R.id.tvReason, true);
        } else {
            helper.setText(R.id.tvReason, "驳回原因：" + item.rejectReasonStr);
            helper.setGone(R.id.tvReason, false);
        }

        helper.setGone(R.id.tvTitle, TextUtils.isEmpty(item.content));
        helper.setText(R.id.tvTitle, item.content);
        // mediaList needs at least 3 entries, with entries 0, 1 and 2 going to ivCover1, ivCover2
        // and ivCover3. With only 2 entries, get(2) throws IndexOutOfBoundsException.
        String converImageUrl1 = UrlUtil.getConverImageUrl(item.mediaList.get(0).mediaUrl);
        GlideUtil.load(getContext(), imageView1, converImageUrl1);
        String converImageUrl2 = UrlUtil.getConverImageUrl(item.mediaList.get(1).mediaUrl);
        GlideUtil.load(getContext(), imageView2, converImageUrl2);
        String converImageUrl3 = UrlUtil.getConverImageUrl(item.mediaList.get(2).mediaUrl);
        GlideUtil.load(getContext(), imageView3, converImageUrl3);
    }

    private void converActionBtn(BaseViewHolder helper, MomentBean item) {
        // Every view is set in both branches, so a recycled row never keeps visibility left from
        // an anchor row or a viewer row.
        if (isAnchor) {
            helper.setGone(R.id.tvHide, false);
            helper.setGone(R.id.tvDel, false);
            helper.setGone(R.id.tvDownload, true);
            helper.setGone(R.id.ivStatus, item.openState == 1 ? false : true);

            RTextView tvHide = helper.getView(R.id.tvHide);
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


    /**
     * The parent multi-type adapter routes each item of type LIVE_CHILD_IMAGE_3 to this provider,
     * which inflates item_child_image3_dynamic.
     */
    @Override
    public int getItemViewType() {
        return MomentBean.LIVE_CHILD_IMAGE_3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_child_image3_dynamic;
    }
}
