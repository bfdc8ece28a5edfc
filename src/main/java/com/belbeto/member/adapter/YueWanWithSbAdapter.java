/*
 * Paged list of the user's pin-play activities, using a layout chosen by the caller: theme name,
 * rounded cover image, and an address picked by liveMode. Taps on tvSendInvite are routed to the
 * adapter's child-click listener.
 */
package com.belbeto.member.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class YueWanWithSbAdapter extends LoadMoreAdapter<MyPinPlayListBean> {
    public YueWanWithSbAdapter(int layoutResId, int pageSize) {
        super(layoutResId, pageSize);
        addChildClickViewIds(R.id.tvSendInvite);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPinPlayListBean item) {
        helper.setText(R.id.tvTitle, item.themeName);
        GlideUtil.loadRounded(getContext(), (ImageView) helper.getView(R.id.ivActImage), UrlUtil.getConverImageUrl(item.coverUrl));
        // 0 means no place is set, 1 uses the shop short name and 2 the activity place name; other
        // values leave the address text unchanged.
        switch (item.liveMode) {
            case 0:
                helper.setText(R.id.tvAdress, "活动地点未设置");
                break;
            case 1:
                helper.setText(R.id.tvAdress, item.shopShort);
                break;
            case 2:
                helper.setText(R.id.tvAdress, item.actPlaceName);
                break;
        }

        View viewById = helper.findView(R.id.img_group_head);
        View viewName = helper.findView(R.id.tv_group_name);
        // findView returns null when the layout lacks the view, so the group head and name are
        // hidden only in layouts that have both.
        if (viewById!=null&&viewName!=null) {
            helper.setGone(R.id.img_group_head,true);
            helper.setGone(R.id.tv_group_name,true);
        }
    }
}
