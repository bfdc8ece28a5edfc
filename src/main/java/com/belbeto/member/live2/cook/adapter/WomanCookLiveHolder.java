/*
 * Row holder for a live review that is also its own LifecycleOwner. convert moves the row
 * lifecycle to CREATED, looks up the views, fills title, end time, counts, revenue and duration,
 * and starts a cached thumbnail load from the playback URL bound to that lifecycle. onViewRecycled
 * moves the lifecycle to DESTROYED, so convert is expected before it.
 */
package com.belbeto.member.live2.cook.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.cook.bean.WomanCookLiveBean;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.VideoUtils;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;

public class WomanCookLiveHolder extends BaseViewHolder implements LifecycleOwner {
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvPrice;
    private TextView tvWatch;
    private TextView tvOrder;
    private TextView tvCommission;
    private TextView tvDuration;
    private ImageView ivImg;
    /**
     * One registry per holder, so each row's thumbnail load is tied to that row only.
     */
    LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);


    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    public WomanCookLiveHolder(@NonNull ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_woman_cook_live, viewGroup, false));

    }

    protected void convert(WomanCookLiveBean item) {
        // The view fields are looked up again on every bind rather than once in the constructor.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        tvTitle = itemView.findViewById(R.id.tv_title);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvPrice = itemView.findViewById(R.id.tv_price);
        tvWatch = itemView.findViewById(R.id.tv_watch);
        tvOrder = itemView.findViewById(R.id.tv_order);
        tvCommission = itemView.findViewById(R.id.tv_commission);
        tvDuration = itemView.findViewById(R.id.tv_duration);
        ivImg = itemView.findViewById(R.id.iv_img);

        tvTitle.setText(item.getTitle());
        tvTime.setText(item.getEndTime());
        tvPrice.setText(CommonUtils.countFormat2(item.getDealOrderAmount()));
        tvWatch.setText(CommonUtils.countFormat2(item.getViewNumber()));
        tvOrder.setText(CommonUtils.countFormat2(item.getDealOrderNumber()));
        tvCommission.setText(DecimalUtils.amountFormat2(item.getLiveRevenue()));
        // The duration is scaled by 1000 before formatting; the long literal keeps the product in
        // long, e.g. 3600 becomes 3,600,000 without int overflow.
        tvDuration.setText(DateUtils.getInstance().countDown2(item.getDuration() * 1000L));
        //加载视频缩略图
        VideoUtils.loadVideoThumbnailCache(ivImg, item.getPlaybackUrl(), getLifecycle());
    }

    public void onViewRecycled() {
        // Reached from the adapter's onViewRecycled, both on normal recycling and from the host
        // activity's destroy loop.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

}
