/*
 * Wraps four message-center requests: unread counts per category, a page of trade messages,
 * marking all messages read and marking one category read. Each runs through the shared
 * transformer and a lifecycle-bound BaseObserver. On success each forwards its data to the
 * listener under its own code: 1000, 2000, 3000 or 4000. On failure only BaseObserver's default
 * handling runs and the listener is never told.
 */
package com.belbeto.member.activity.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.activity.bean.CountUnReadBean;
import com.belbeto.member.activity.bean.TradeMessageBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class NoticePresenter extends BasePresenter {
    public NoticePresenter(Context context, Lifecycle lifecycle, IPresenterListener presenterListener) {
        super(context, lifecycle, presenterListener);
    }

    /**
     *
     *     获取所有未读消息列表
     *
     */
    public void getCountUnRead() {
        // The result is a list of CountUnReadBean delivered under code 1000.
        HttpService.getInstance().getCountUnRead()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<CountUnReadBean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ListEty<CountUnReadBean> ety) {
                        mListener.onRemoteDataCallBack(1000, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 获取交易消息列表
     */
    public void getTradeMessageList(int pageNum, int pageSize){
        // The first argument is fixed at 100 for every call. pageNum and pageSize pass through
        // unchanged, and the page of TradeMessageBean arrives under 2000.
        HttpService.getInstance().getMessagePageList(100,pageNum,pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<TradeMessageBean>>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<TradeMessageBean>> ety) {
                        mListener.onRemoteDataCallBack(2000,ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 一键设置所有消息已读
     */
    public void setMessageRead(){
        HttpService.getInstance().setMessageRead()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty ety) {
                        // The ObjectEty is untyped, so the listener gets whatever object the
                        // server returned, possibly null, under code 3000.
                        mListener.onRemoteDataCallBack(3000,ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 一键消除类目
     * @param type
     *         类目type
     */
    public void readAllMessageType(String type){
        // type is passed as given with no null or empty check; the response data arrives under
        // code 4000.
        HttpService.getInstance().readAllMessageType(type)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty ety) {
                        mListener.onRemoteDataCallBack(4000,ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }
}
