/*
 * Plain adapter that shows an avatar and a nickname for each LiveMemberManagerBean. Taps on each
 * row's close button are reported through the child-click listener.
 */
package com.belbeto.member.live2.variety.popu.member;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveMemberManagerBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveMemberAddAdapter extends BaseQuickAdapter<LiveMemberManagerBean, BaseViewHolder> {

    public LiveMemberAddAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.btn_close);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveMemberManagerBean item) {
        // The avatar value goes through UrlUtil.getConverImageUrl before Glide loads it into the
        // head view.
        GlideUtil.load(getContext(),(ImageView) helper.getView(R.id.ic_head), UrlUtil.getConverImageUrl(item.getAvatar()));
        helper.setText(R.id.tv_name,item.getNickname());
    }
}
