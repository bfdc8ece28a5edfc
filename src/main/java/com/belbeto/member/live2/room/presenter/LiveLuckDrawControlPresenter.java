/*
 * Supplies a luck draw's detail and ends a draw, reporting to mListener, without calling
 * LiveHttpService. Each method builds its ObjectEty inside Observable.create, sets
 * ApiConfig.getSucceedCode() and emits it once. It then runs through the same transformer and
 * lifecycle-bound BaseObserver used for network requests. getData reports -100 with the detail or
 * -101 with null. end reports -102 with true, or shows a toast on failure.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.belbeto.member.live2.room.bean.LiveLuckDrawDetailBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class LiveLuckDrawControlPresenter extends BasePresenter {

    public LiveLuckDrawControlPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getData(String id) {
        Observable.create(new ObservableOnSubscribe<ObjectEty<LiveLuckDrawDetailBean>>() {
            @Override
            public void subscribe(ObservableEmitter<ObjectEty<LiveLuckDrawDetailBean>> e) throws Exception {
                // Only the id comes from the caller. The url is empty and the title and price are
                // fixed, so every id yields the same detail apart from its id.
                LiveLuckDrawDetailBean bean = new LiveLuckDrawDetailBean();
                bean.setId(id);
                bean.setUrl("");
                bean.setTitle("苹果14plus 一部");
                bean.setPrice(688800);

                ObjectEty<LiveLuckDrawDetailBean> data = new ObjectEty<>();
                data.setData(bean);
                // The envelope gets the same succeed code a server response would carry. onNext
                // then onComplete emits exactly one item and ends the stream.
                data.setCode(ApiConfig.getSucceedCode());
                e.onNext(data);
                e.onComplete();
            }
        }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveLuckDrawDetailBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveLuckDrawDetailBean> liveLuckDrawDetailBeanObjectEty) {
                        // The envelope is always created above and is never null, so -101 reaches
                        // the view only through onAllError.
                        if (liveLuckDrawDetailBeanObjectEty != null) {
                            mListener.onRemoteDataCallBack(-100, liveLuckDrawDetailBeanObjectEty.getData());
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
     * 结束抽奖
     */
    public void end() {
        Observable.create(new ObservableOnSubscribe<ObjectEty<Boolean>>() {
            @Override
            public void subscribe(ObservableEmitter<ObjectEty<Boolean>> e) throws Exception {

                // Always emits true with the succeed code; the draw is not identified by any
                // argument.
                ObjectEty<Boolean> data = new ObjectEty<>();
                data.setData(true);
                data.setCode(ApiConfig.getSucceedCode());
                e.onNext(data);
                e.onComplete();
            }
        }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> o) {
                        // o comes from the emitter above and is never null, so the else branch
                        // that reuses onAllError runs only for a null item.
                        if (o != null) {
                            mListener.onRemoteDataCallBack(-102, o.getData());
                        } else {
                            onAllError();
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        ToastUtils.showShort("结束失败");
                    }
                });
    }

}
