/*
 * Name-list tab whose adapter receives the stream and the presenter; a mark result updates one
 * entry of the row's interacted VIP list.
 */
package com.belbeto.member.live2.room.view.namelist;

import com.belbeto.member.live2.room.adapter.LiveNameListInteractionAdapter;
import com.belbeto.member.live2.room.bean.LiveNameListBean;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveNameListInteractionFragment extends LiveNameListBaseFragment {

    @Override
    public LoadMoreAdapter<LiveNameListBean> getAdapter() {
        if (adapter == null){
            // Depends on liveBean, so the first call must come after initData; initView meets
            // this.
            adapter = new LiveNameListInteractionAdapter(liveBean,getPresenter());
        }
        return adapter;
    }

    @Override
    public void markSuc(int position,int subPosition , int chose) {
        LiveNameListBean item = (LiveNameListBean) getAdapter().getData().get(position);
        // subPosition indexes the interacted VIP list and must be within its bounds.
        item.getInteractedVipList().get(subPosition).setChoose(chose);
        getAdapter().setData(position,item);
    }
}
