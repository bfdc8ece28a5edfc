/*
 * Requests export data from the kid-party HTTP service and passes each result's data to the
 * presenter listener. Code 1 tags the last export detail for a creation id, and code 2 tags the
 * response to an export application. Both requests use the shared transformer and a BaseObserver
 * built from the presenter's lifecycle and context. The listener is called only on success;
 * failures are left to the observer's default handling.
 */
package com.belbeto.member.kidsparty.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.kidsparty.bean.KidsExportListBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.KidPartyHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class KidsPartyExportListPresenter extends BasePresenter {


    public KidsPartyExportListPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }


    /**
     * The response data goes to the listener as-is under code 1 without a null check, so the
     * listener must accept a null bean.
     */
    public void getLastExportDetail(String createId) {
        KidPartyHttpService.getInstance().getLastExportDetail(createId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<KidsExportListBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<KidsExportListBean> objectEty) {
                        mListener.onRemoteDataCallBack(1, objectEty.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * The order object is sent unchanged to the export endpoint, and the returned export bean is
     * delivered under code 2.
     */
    public void export(Object order) {
        KidPartyHttpService.getInstance().applyExport(order)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<KidsExportListBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<KidsExportListBean> objectEty) {
                        mListener.onRemoteDataCallBack(2, objectEty.getData());
                    }
                });
    }


}
