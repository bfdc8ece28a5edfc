/*
 * Renders a four-image moment card, chosen by view type LIVE_CHILD_IMAGE_4 and inflated from
 * item_child_image4_dynamic. convert sets the action buttons from isAnchor and openState, shows or
 * hides the rejection note and the text, then loads four covers in list order. Each cover URL
 * passes through UrlUtil.getConverImageUrl before loading.
 */
package com.belbeto.member.live2.dynamic.adapter.node;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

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
 *      页面: 四图动态
 * </pre>
 */
public class LiveDynamicChildImage4Node extends BaseItemProvider<MomentBean> implements LifecycleOwner {
    /**
     * Decides the action set: hide and delete when true, download when false.
     */
    private boolean isAnchor;
    private LifecycleRegistry mLifecycleRegistry;

    public LiveDynamicChildImage4Node(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    public LiveDynamicChildImage4Node() {
        mLifecycleRegistry = new LifecycleRegistry(this);
    }


    @Override
    public void convert(BaseViewHolder helper, MomentBean item) {
        converActionBtn(helper, item);

        RImageView imageView1 = helper.getView(R.id.ivCover1);
        RImageView imageView2 = helper.getView(R.id.ivCover2);
        RImageView imageView3 = helper.getView(R.id.ivCover3);
        RImageView imageView4 = helper.getView(R.id.ivCover4);
        // A null or empty reason keeps tvReason gone; any other text is shown after the rejection
        // label.
        if (TextUtils.isEmpty(item.rejectReasonStr)) {
            helper.setGone(R.id.tvReason, true);
        } else {
            helper.setText(R.id.tvReason, "驳回原因："+item.rejectReasonStr);
            helper.setGone(R.id.tvReason, false);
        }

        // The title is hidden for empty content but always set, which clears text left by an
        // earlier binding.
        helper.setGone(R.id.tvTitle, TextUtils.isEmpty(item.content));
        helper.setText(R.id.tvTitle, item.content);
        // mediaList must hold 4 or more entries: 0 to 3 fill ivCover1 to ivCover4 in order, and a
        // list of 3 throws at get(3).
        String converImageUrl1 = UrlUtil.getConverImageUrl(item.mediaList.get(0).mediaUrl);
        GlideUtil.load(getContext(), imageView1, converImageUrl1);
        String converImageUrl2 = UrlUtil.getConverImageUrl(item.mediaList.get(1).mediaUrl);
        GlideUtil.load(getContext(), imageView2, converImageUrl2);
        String converImageUrl3 = UrlUtil.getConverImageUrl(item.mediaList.get(2).mediaUrl);
        GlideUtil.load(getContext(), imageView3, converImageUrl3);
        String converImageUrl4 = UrlUtil.getConverImageUrl(item.mediaList.get(3).mediaUrl);
        GlideUtil.load(getContext(), imageView4, converImageUrl4);
    }

    private void converActionBtn(BaseViewHolder helper, MomentBean item) {
        // Both branches set all four views, keeping recycled rows consistent with this provider's
        // isAnchor.
        if (isAnchor) {
            helper.setGone(R.id.tvHide, false);
            helper.setGone(R.id.tvDel, false);
            helper.setGone(R.id.tvDownload, true);
            helper.setGone(R.id.ivStatus, item.openState == 1 ? false : true);

            RTextView tvHide = helper.getView(R.id.tvHide);
            // openState 1 shows the open icon with 公开 and keeps ivStatus visible; any other value
            // shows the hide icon with 隐藏 and hides ivStatus.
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
     * Items whose type equals LIVE_CHILD_IMAGE_4 are bound here.
     */
    @Override
    public int getItemViewType() {
        return MomentBean.LIVE_CHILD_IMAGE_4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_child_image4_dynamic;
    }

    @Override
    public Lifecycle getLifecycle() {
        return null;
    }
}
