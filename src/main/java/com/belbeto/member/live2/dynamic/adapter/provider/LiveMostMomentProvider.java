/*
 * Binds one PlaybackBean row whose layout holds a nested list of moments. On every bind it gives
 * the row's recycleView a vertical LinearLayoutManager and a new LiveMostMomentAdapter. It then
 * loads the bean's momentList into that adapter and listens for taps on three child views of each
 * moment row.
 */
package com.belbeto.member.live2.dynamic.adapter.provider;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.dynamic.adapter.LiveMostMomentAdapter;
import com.belbeto.member.live2.dynamic.bean.MomentBean;
import com.belbeto.member.live2.dynamic.bean.PlaybackBean;

/**
 * desc  : 直播中精彩回放
 */
public class LiveMostMomentProvider extends BaseItemProvider<PlaybackBean> {
    public static final int LIVE_ACTION_PUBLISH = 0;
    public static final int LIVE_ACTION_HIDE = 1;
    public static final int LIVE_ACTION_DELETE = 2;
    private int liveUserType;
    private boolean isHideAll;

    /**
     * The host multi-provider adapter sends rows of view type 1 to this provider, so no other
     * provider on the same adapter may return 1.
     */
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_live_most_moment;
    }

    @Override
    public void convert(BaseViewHolder helper, PlaybackBean item) {
        RecyclerView recyclerView = helper.getView(R.id.recycleView);
        // The layout manager and adapter are rebuilt on each bind, so a recycled row never keeps
        // the moments of the bean it showed before.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LiveMostMomentAdapter adapter = new LiveMostMomentAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(item.momentList);
        // Child views only report clicks to the listener after their ids are registered here.
        adapter.addChildClickViewIds(R.id.flContainer,R.id.tv_hide_most,R.id.tv_del_most);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // The cast holds because this adapter's data is the MomentBean list passed in above.
            MomentBean itemBean = (MomentBean) adapter1.getItem(position);
            if(view.getId()==R.id.flContainer||view.getId()==R.id.tv_hide_most){
            }else if(view.getId()==R.id.tv_del_most){
            }
        });
    }

    public void setLiveUserType(int liveUserType){
        this.liveUserType = liveUserType;
    }

    public void setHideAll(boolean hideAll) {
        isHideAll = hideAll;
    }

}
