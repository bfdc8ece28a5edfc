/*
 * Supplies a luck draw's history detail, meaning its prize fields plus a winner list, to mListener
 * without calling LiveHttpService. getData builds the bean inside Observable.create, wraps it in
 * an ObjectEty with ApiConfig.getSucceedCode(), emits it once and completes. The chain then runs
 * through RxTransformerUtils.observableTransformer() and a lifecycle-bound BaseObserver, reporting
 * -100 with the detail or -101 with null. getWinnerListBean only fills one winner bean from its
 * three arguments.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.room.bean.LiveLuckDrawHistoryDetailBean;
import com.belbeto.member.live2.room.bean.LiveWinnerListBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class LiveLuckDrawHistoryDetailPresenter extends BasePresenter {
    public LiveLuckDrawHistoryDetailPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getData(long id) {
        Observable.create(new ObservableOnSubscribe<ObjectEty<LiveLuckDrawHistoryDetailBean>>() {
            @Override
            public void subscribe(ObservableEmitter<ObjectEty<LiveLuckDrawHistoryDetailBean>> e) throws Exception {
                // Here id is a long, unlike the String id in LiveLuckDrawControlPresenter. The url
                // is empty, and the title and price are the same fixed values as there.
                LiveLuckDrawHistoryDetailBean bean = new LiveLuckDrawHistoryDetailBean();
                bean.setId(id);
                bean.setUrl("");
                bean.setTitle("苹果14plus 一部");
                bean.setPrice(688800);
                // The winner list gets eight entries through getWinnerListBean, each with an empty
                // avatar. Seven of them share one name and phone, so a view keying rows by those
                // fields would see duplicates.
                List<LiveWinnerListBean>winnerListBeans=new ArrayList<>();
                winnerListBeans.add(getWinnerListBean("","昵称XXX","13900000000"));
                winnerListBeans.add(getWinnerListBean("","昵称XXX2","13800138000"));
                winnerListBeans.add(getWinnerListBean("","昵称XXX2","13800138000"));
                winnerListBeans.add(getWinnerListBean("","昵称XXX2","13800138000"));
                winnerListBeans.add(getWinnerListBean("","昵称XXX2","13800138000"));
                winnerListBeans.add(getWinnerListBean("","昵称XXX2","13800138000"));
                winnerListBeans.add(getWinnerListBean("","昵称XXX2","13800138000"));
                winnerListBeans.add(getWinnerListBean("","昵称XXX2","13800138000"));
                // The list is attached before the bean is wrapped, so the subscriber receives it
                // already filled.
                bean.setList(winnerListBeans);

                ObjectEty<LiveLuckDrawHistoryDetailBean> data = new ObjectEty<>();
                data.setData(bean);
                data.setCode(ApiConfig.getSucceedCode());
                e.onNext(data);
                e.onComplete();
            }
        }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveLuckDrawHistoryDetailBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveLuckDrawHistoryDetailBean> liveLuckDrawDetailBeanObjectEty) {
                        // The envelope is built just above and is never null, so -101 arrives only
                        // through onAllError.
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
     * Copies url into the avatar, plus name and phone, as given. Empty strings are kept and
     * nothing is checked.
     */
    private LiveWinnerListBean getWinnerListBean(String url,String name,String phone){
        LiveWinnerListBean bean = new LiveWinnerListBean();
        bean.setAvatar(url);
        bean.setName(name);
        bean.setPhone(phone);
        return bean;
    }
}
