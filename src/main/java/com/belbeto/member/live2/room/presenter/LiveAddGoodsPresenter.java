/*
 * Sends product requests for a live session and reports each outcome to mListener as a numeric
 * code plus a payload. The three requests are a paged product search, adding one product by SKU
 * and removing products. Responses arrive through BaseObserver, which is given the presenter's
 * lifecycle and context. The add and remove requests share a code, so the listener must also look
 * at the payload type.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.room.bean.LiveSearchGoods;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class LiveAddGoodsPresenter extends BasePresenter {
    public LiveAddGoodsPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getData(String name,String sortType,String liveId,int pageIndex,int size){
        LiveHttpService.getInstance().liveSearchProduct(name,sortType,liveId,pageIndex,size)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<LiveSearchGoods>>>(mLifecycle,mContext){
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<LiveSearchGoods>> ety) {
                        // A body reports -100 with its page data, which may itself be null. A
                        // missing body reports -101.
                        if (ety != null) {
                            mListener.onRemoteDataCallBack(-100,ety.getData());
                        }else{
                            mListener.onRemoteDataCallBack(-101,null);
                        }
                    }

                    @Override
                    public void onFailing(ObjectEty<CommonPage<LiveSearchGoods>> ety) {
                        // In onFailing, code 5111 reports -100 with null, the same code as a
                        // success. Every other failure reports -101.
                        if (ety.getCode() == 5111) {
                            mListener.onRemoteDataCallBack(-100,null);
                        }else{
                            mListener.onRemoteDataCallBack(-101,null);
                        }
                    }


                });
    }

    /**
     * On success the ID returned by the server is written into the item before the item itself is
     * reported with -102, so the listener receives the updated object.
     */
    public void add(String triggerId, String activityId, LiveSearchGoods item) {
        LiveHttpService.getInstance().liveAddProduct(triggerId,activityId,item.getSkuId())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle,mContext){

                    @Override
                    public void onSuccess(ObjectEty<String> ety) {
                        if (ety != null) {
                            item.setId(ety.getData());
                            mListener.onRemoteDataCallBack(-102,item);
                        }
                    }

                });
    }

    /**
     * add also reports -102, so the listener tells the two apart by payload: an Integer position
     * here, a LiveSearchGoods there. The position is passed through unchanged and is not checked
     * against the removed IDs.
     */
    public void del(String commodityIds,int position){
        LiveHttpService.getInstance().batchRemoveGoods(commodityIds)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle,mContext){

                    @Override
                    public void onSuccess(ObjectEty ety) {
                        if (ety != null) {
                            mListener.onRemoteDataCallBack(-102,position);
                        }
                    }

                });
    }
}
