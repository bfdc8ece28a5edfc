/*
 * Renders a video moment card, chosen by view type LIVE_CHILD_IMAGE_5. The action buttons and
 * rejection note are set as on the image cards, then the first media entry supplies the cover and
 * the duration label. The provider is also a LifecycleOwner with one LifecycleRegistry shared by
 * every row it binds: convert moves it to CREATED, and detaching a row view moves it to DESTROYED.
 */
package com.belbeto.member.live2.dynamic.adapter.node;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.dynamic.bean.MediaListVo;
import com.belbeto.member.live2.dynamic.bean.MomentBean;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;

/**
 * <pre>
 *      页面: 视频动态
 * </pre>
 */
public class LiveDynamicChildVideo5Node extends BaseItemProvider<MomentBean> implements LifecycleOwner {
    /**
     * Fixed at construction and used only to choose the action buttons.
     */
    private boolean isAnchor;
    private LifecycleRegistry mLifecycleRegistry;



    public LiveDynamicChildVideo5Node(boolean isAnchor) {
        this.isAnchor = isAnchor;
        mLifecycleRegistry = new LifecycleRegistry(this);

    }


    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public void convert(BaseViewHolder helper, MomentBean item) {
        // Handling ON_CREATE while the registry is already CREATED leaves its state unchanged.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        converActionBtn(helper, item);

        ImageView imageView = helper.getView(R.id.ivCover);
        if (TextUtils.isEmpty(item.rejectReasonStr)) {
            helper.setGone(R.id.tvReason, true);
        } else {
            helper.setText(R.id.tvReason, "驳回原因："+item.rejectReasonStr);
            helper.setGone(R.id.tvReason, false);
        }

        helper.setGone(R.id.tvTitle, TextUtils.isEmpty(item.content));
        helper.setText(R.id.tvTitle, item.content);
        // Only mediaList.get(0) is read, so the list must be non-empty. Its getCoverUrl is loaded
        // directly, without the UrlUtil step the image cards use.
        MediaListVo mediaListVo = item.mediaList.get(0);
        GlideUtil.load(getContext(), imageView, mediaListVo.getCoverUrl());
        // tvTime is made visible on every bind and shows duration as formatted by
        // DateUtils.secondsToHHmmss.
        helper.setGone(R.id.tvTime, false);
        helper.setText(R.id.tvTime, DateUtils.secondsToHHmmss(mediaListVo.duration));
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // ON_DESTROY is sent only from CREATED or above. A registry still INITIALIZED, because no
        // row has been bound, or one already DESTROYED skips it, so a later detach sends nothing
        // more.
        if (mLifecycleRegistry != null && mLifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
    }

    private void converActionBtn(BaseViewHolder helper, MomentBean item) {
        // An anchor row gets hide and delete; any other row gets only download, with ivStatus
        // gone.
        if (isAnchor) {
            helper.setGone(R.id.tvHide, false);
            helper.setGone(R.id.tvDel, false);
            helper.setGone(R.id.tvDownload, true);
            helper.setGone(R.id.ivStatus, item.openState == 1 ? false : true);

            RTextView tvHide = helper.getView(R.id.tvHide);
            // openState 1 shows icon_open_yellow and 公开; any other value shows icon_hide_yellow
            // and 隐藏.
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
        return MomentBean.LIVE_CHILD_IMAGE_5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_child_image5_dynamic;
    }
}
