/*
 * Supplies the lucky-draw history list to an IPresenterListener. getData builds a CommonPage in
 * memory holding two fixed LiveLuckDrawListBean entries and wraps it in an ObjectEty set to
 * ApiConfig's success code. It then passes that reply through the shared Rx transformer to a
 * lifecycle-bound BaseObserver. The observer reports -100 with the page on a non-null reply, and
 * -101 with null on a null reply or any error. The page and pageSize fields feed refresh and
 * loadMore, which both hand the current counter to request.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.google.common.collect.Lists;
import com.belbeto.member.live2.room.bean.LiveLuckDrawListBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class LiveLuckDrawHistoryPresenter extends BasePresenter {
    /**
     * Current page number, starting at 1; refresh resets it to 1 and loadMore raises it by one
     * before each request.
     */
    private int page = 1;
    /**
     * Items per page passed with every request; nothing in this class changes it.
     */
    private int pageSize = 10;

    public LiveLuckDrawHistoryPresenter(Context mContext, Lifecycle mLifecycle, IPresenterListener mListener) {
        super(mContext, mLifecycle, mListener);
    }

    private void refresh() {
        page = 1;
        request(page, pageSize);
    }

    private void loadMore() {
        page++;
        request(page, pageSize);
    }

    private void request(int page, int pageSize) {
        return;
    }


    public void getData() {
        // The emitter body runs only when subscribe below is called, and it emits exactly one
        // reply and then completes, so the observer sees a single result.
        Observable.create(new ObservableOnSubscribe<ObjectEty<CommonPage<LiveLuckDrawListBean>>>() {
            @Override
            public void subscribe(ObservableEmitter<ObjectEty<CommonPage<LiveLuckDrawListBean>>> emitter) throws Exception {

                CommonPage<LiveLuckDrawListBean> commonPage = new CommonPage<>();
                List<LiveLuckDrawListBean> data = Lists.newArrayList();
                data.add(getBean("1", "苹果14plus 一部", 10, "2022-11-26 14:13"));
                data.add(getBean("2", "小米13Pro 一部", 8, "2022-11-24 12:23"));
                commonPage.setList(data);
                ObjectEty<CommonPage<LiveLuckDrawListBean>> objectEty = new ObjectEty<>();
                objectEty.setData(commonPage);
                objectEty.setCode(ApiConfig.getSucceedCode());
                emitter.onNext(objectEty);
                emitter.onComplete();
            }
        }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<LiveLuckDrawListBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<LiveLuckDrawListBean>> response) {
                        if (response != null) {
                            // -100 marks a loaded page, and the listener receives the whole
                            // CommonPage rather than just its list.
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
     * Fills a new bean from the four arguments; for example getBean("2", title, 8, time) yields a
     * bean with id "2" and count 8.
     */
    private LiveLuckDrawListBean getBean(String id, String title, int count, String time) {
        LiveLuckDrawListBean bean = new LiveLuckDrawListBean();
        bean.setId(id);
        bean.setTitle(title);
        bean.setCount(count);
        bean.setTime(time);
        return bean;
    }
}
