/*
 * RecyclerView adapter that binds each device record to a row showing a name, phone number, avatar
 * and live marker. The remove and edit buttons are registered as child-click views, so the hosting
 * popup handles them through its item-child listener.
 */
package com.belbeto.member.live2.variety.popu.device;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveDeviceBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveDeviceListAdapter extends BaseQuickAdapter<LiveDeviceBean, BaseViewHolder> {
    public LiveDeviceListAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.btn_remove, R.id.btn_edit);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveDeviceBean bean) {
        // A non-empty alias takes priority; an empty or null alias falls back to the nickname.
        holder.setText(R.id.women_name, TextUtils.isEmpty(bean.getAliasName())? bean.getNickname() : bean.getAliasName());
        holder.setText(R.id.phone, bean.getMobile());
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.women_head), UrlUtil.getConverImageUrl(bean.getAvatar()));
        //直播中
        holder.setGone(R.id.iv_live, TextUtils.isEmpty(bean.getLiveBroadcastId()));
    }
}
