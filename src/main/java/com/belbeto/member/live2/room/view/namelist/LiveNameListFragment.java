/*
 * Name-list tab whose rows carry their own choose flag: a mark result sets that flag on the row
 * and rebinds it, and subPosition is ignored.
 */
package com.belbeto.member.live2.room.view.namelist;

import com.belbeto.member.live2.room.adapter.LiveNameListAdapter;
import com.belbeto.member.live2.room.bean.LiveNameListBean;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveNameListFragment extends LiveNameListBaseFragment {

    @Override
    public LoadMoreAdapter<LiveNameListBean> getAdapter() {
        if (adapter == null) {
            adapter = new LiveNameListAdapter();
        }
        return adapter;
    }

    @Override
    public void markSuc(int position,int subPosition , int chose) {
        LiveNameListBean item = (LiveNameListBean) getAdapter().getData().get(position);
        item.setChoose(chose);
        // Replacing the item at the same position makes the adapter rebind that row with the new
        // flag.
        getAdapter().setData(position,item);
    }
}
