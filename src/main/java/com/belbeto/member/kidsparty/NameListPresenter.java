package com.belbeto.member.kidsparty;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.base.PaginationData;
import com.belbeto.member.kidsparty.bean.KidActNameBean;
import com.belbeto.member.kidsparty.bean.KidActSignStatics;
import com.belbeto.member.kidsparty.bean.KidSignBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.List;

/**
 * Each call hands its unwrapped data to mListener with a fixed request code: 1 name list, 2
 * statistics, 3 sign list, 4 batch sign, 5 send sign message. Callers branch on these numbers and
 * cast the data, so a code and its type must change together. Only onSuccess forwards anything to
 * the listener.
 */
public class NameListPresenter extends BasePresenter {

    public NameListPresenter(Context mContext, Lifecycle mLifecycle, IPresenterListener mListener) {
        super(mContext, mLifecycle, mListener);
    }

    public void getNameList(long actId, int pageNum, int pageSize){
        PlayHttpService.getInstance()
                .getJoinActList(actId, pageNum, pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PaginationData<KidActNameBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PaginationData<KidActNameBean>> objectEty) {
                        // The listener receives PaginationData rather than the ObjectEty wrapper.
                        mListener.onRemoteDataCallBack(1, objectEty.getData());
                    }
                });
    }

    public void getStatics(long actId){
        PlayHttpService.getInstance().getKidActStatics(actId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<KidActSignStatics>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<KidActSignStatics> objectEty) {
                        mListener.onRemoteDataCallBack(2, objectEty.getData());
                    }
                });
    }

    /**
     * Results arrive under code 3, so a screen that also calls getNameList can tell the two lists
     * apart.
     */
    public void getKidActSignList(long actId, int type, int pageNum, int pageSize){
        PlayHttpService.getInstance().childActSignList(actId, type, pageNum, pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PaginationData<KidSignBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PaginationData<KidSignBean>> objectEty) {
                        mListener.onRemoteDataCallBack(3, objectEty.getData());
                    }
                });
    }

    /**
     * The Boolean from the response is forwarded as-is under code 4.
     */
    public void batchSign(long actId, int type, List<Long> userIds){
        PlayHttpService.getInstance().batchSign(actId, type, userIds)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> objectEty) {
                        mListener.onRemoteDataCallBack(4, objectEty.getData());
                    }
                });
    }

    /**
     * The Boolean from the response is forwarded as-is under code 5.
     */
    public void sendSign(long signId, int isApart) {
        PlayHttpService.getInstance().sendSignMsg(signId, isApart)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> objectEty) {
                        mListener.onRemoteDataCallBack(5, objectEty.getData());
                    }
                });
    }
}
