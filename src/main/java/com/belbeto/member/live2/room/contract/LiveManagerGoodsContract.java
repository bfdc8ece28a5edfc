/*
 * View and presenter interfaces for managing a live plan's goods list. The presenter loads by plan
 * id, toggles selection, calls top on an item, and deletes one or many items. The view shows the
 * data, selection counts, deletions and errors.
 */
package com.belbeto.member.live2.room.contract;

import com.belbeto.member.live2.room.adapter.LiveManageGoodsAdapter;
import com.belbeto.member.live2.room.bean.LiveGoodsDTO;

import java.util.List;

public interface LiveManagerGoodsContract {

    interface IView {
        void reload();
        LiveManageGoodsAdapter getAdapter();
        //全选
        void setSelect(boolean select);
        void checkSelect(boolean select,int selectedCount);
        void setData(List<LiveGoodsDTO> data);
        void delSuc(int pos);
        void setError();
    }

    interface IPresenter {
        void getData(String planId);
        void checkSelect();
        //批量删除
        void batchDel();

        void top(String id);

        void del(String id,int pos);
        /**设置所有选中*/
        void setAllSelect(boolean select);
    }

}
