/*
 * Name-list tab whose adapter receives the stream and the presenter; a mark result updates one
 * product inside the row, then rebinds the row.
 */
package com.belbeto.member.live2.room.view.namelist;

import com.belbeto.member.live2.room.adapter.LiveNameListProductAdapter;
import com.belbeto.member.live2.room.bean.LiveNameListBean;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveNameListProductFragment extends LiveNameListBaseFragment {

    @Override
    public LoadMoreAdapter<LiveNameListBean> getAdapter() {
        if (adapter == null){
            // Depends on liveBean, so this must be first called after initData has read the
            // arguments.
            adapter = new LiveNameListProductAdapter(liveBean,getPresenter());
        }
        return adapter;
    }

    @Override
    public void markSuc(int position,int subPosition, int chose) {
        LiveNameListBean item = (LiveNameListBean) getAdapter().getData().get(position);
        // subPosition indexes the row's product list and must be within its bounds.
        item.getProductList().get(subPosition).setChoose(chose);
        getAdapter().setData(position,item);
    }
}
