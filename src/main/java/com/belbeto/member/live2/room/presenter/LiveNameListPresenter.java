/*
 * Serves a live room's name list screen through LiveHttpService: its tabs, the entries for a
 * status and identity, and audit decisions on entries. Results go to an IPresenterListener. Tabs
 * arrive with ICallBack.TAB, the list with -100 or -101, and a successful audit with -102 plus the
 * tab, row and new status the caller passed in. getTab and chooseNameList add no error callback
 * and leave failures to BaseObserver.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.room.bean.LiveNameListBean;
import com.belbeto.member.live2.room.bean.NameListTab;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import kotlin.Triple;

public class LiveNameListPresenter extends BasePresenter {

    public LiveNameListPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getTab(String liveRoomId) {
        LiveHttpService.getInstance().getNameListTab(liveRoomId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<NameListTab>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<NameListTab> response) {
                        // Only a non-null reply is reported; a null reply sends no callback.
                        if (response != null) {
                            mListener.onRemoteDataCallBack(ICallBack.TAB, response.getData());
                        }
                    }
                });
    }

    public void getData(String liveRoomId, String status, int identity) {
        LiveHttpService.getInstance().getNameList(liveRoomId, status, identity)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LiveNameListBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<LiveNameListBean> response) {
                        // -101 covers a null reply, null data and any error reaching onAllError,
                        // so the listener handles all three the same way.
                        if (response != null && response.getData() != null) {
                            mListener.onRemoteDataCallBack(-100, response.getData());
                        } else {
                            mListener.onRemoteDataCallBack(-101, null);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(-101, null);
                    }
                });
    }

    /**
     * tabPosition and position are not sent to the server; they are only echoed back with
     * auditStatus so the caller can find the row to update. ids is passed as a single string.
     */
    public void chooseNameList(int tabPosition, int position, String liveRoomId, String ids, int auditStatus, int identity) {
        LiveHttpService.getInstance().chooseNameList(liveRoomId, ids, auditStatus, identity)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty response) {
                        // Example: tab 1, row 3 and status 2 yield Triple(1, 3, 2) with code -102.
                        Triple<Integer, Integer, Integer> data = new Triple<>(tabPosition, position, auditStatus);
                        mListener.onRemoteDataCallBack(-102, data);
                    }
                });
    }

    /**
     * TAB is -1, kept apart from the -100 to -102 codes that getData and chooseNameList send.
     */
    @IntDef({ICallBack.TAB})
    public @interface ICallBack {
        int TAB = -1;
    }
}
