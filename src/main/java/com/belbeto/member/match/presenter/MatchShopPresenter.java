/*
 * Loads three paged lists: a shop list built from a request bean, shop tasks near the cached
 * location, and anchor tasks tied to a merchant. Each method sends one PlayHttpService request,
 * and its anonymous BaseObserver hands the page payload to mListener under a negative code from
 * ICallBack. A response with null data is routed into onAllError, so a null payload reaches the
 * listener as the error code rather than the data code. No state is kept between calls, so
 * concurrent calls report independently.
 */
package com.belbeto.member.match.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.match.entity.MatchShopBean;
import com.belbeto.member.match.entity.MatchShopRequestBean;
import com.belbeto.member.match.entity.MatchShopTaskBean;
import com.belbeto.member.match.entity.MyMatchTaskBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class MatchShopPresenter extends BasePresenter {

    /**
     * Annotation type used only as a holder of constants, whose fields are implicitly public
     * static final ints. Each request has a success code paired with the next lower error code,
     * for example DATA_SHOP_LIST -1 with DATA_SHOP_LIST_ERROR -2.
     */
    public static @interface ICallBack {
        int DATA_SHOP_LIST = -1;
        int DATA_SHOP_LIST_ERROR = -2;
        int DATA_TASK = -3;
        int DATA_TASK_ERROR = -4;
        int DATA_RELATE = -5;
        int DATA_RELATE_ERROR = -6;
    }

    public MatchShopPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getShopList(MatchShopRequestBean requestBean) {
        PlayHttpService.getInstance().liveTaskShopListPage(requestBean)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<MatchShopBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<MatchShopBean>> listObjectEty) {
                        // Null data is treated as a failure, so the listener never receives a null
                        // page under the success code.
                        if (listObjectEty.getData() != null) {
                            mListener.onRemoteDataCallBack(ICallBack.DATA_SHOP_LIST, listObjectEty.getData());
                        } else {
                            onAllError();
                        }
                    }

                    @Override
                    protected void onAllError() {
                        // super is called first so the base observer's behaviour still runs; the
                        // listener is then told with the error code and a null payload.
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.DATA_SHOP_LIST_ERROR, null);
                    }
                });
    }

    public void getShopTask(int pageNum, int pageSize, String anchorId) {
        // Coordinates come from the cached real address, or from a default address when none is
        // cached.
        AddressData playRealAddress = CacheHelp.instance().getPlayRealAddress();
        if (playRealAddress == null) {
            playRealAddress = CacheHelp.instance().createDefaultAddress();
        }
        // These are boxed Doubles, so they stay null if both address lookups return null and the
        // request is then sent with null coordinates. MatchTaskPresenter falls back to 0 instead.
        Double addressLat = null;
        Double addressLng = null;
        if (playRealAddress != null) {
            addressLat = playRealAddress.getAddressLat();
            addressLng = playRealAddress.getAddressLng();
        }
        PlayHttpService.getInstance().queryShopTaskList(pageNum, pageSize, addressLat, addressLng, anchorId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<MatchShopTaskBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<MatchShopTaskBean>> listObjectEty) {
                        if (listObjectEty.getData() != null) {
                            mListener.onRemoteDataCallBack(ICallBack.DATA_TASK, listObjectEty.getData());
                        } else {
                            onAllError();
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.DATA_TASK_ERROR, null);
                    }
                });
    }

    /**
     * Calls the liveAnchorTaskPage overload that also takes a merchantId, and reports through the
     * relate codes using the same null-data handling as the other two methods.
     */
    public void getRelatedData(int pageNum, int pageSize, int status,String merchantId) {
        PlayHttpService.getInstance().liveAnchorTaskPage(pageNum, pageSize, status,merchantId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<MyMatchTaskBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<MyMatchTaskBean>> listObjectEty) {
                        if (listObjectEty.getData() != null) {
                            mListener.onRemoteDataCallBack(ICallBack.DATA_RELATE, listObjectEty.getData());
                        } else {
                            onAllError();
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.DATA_RELATE_ERROR, null);
                    }
                });
    }
}
