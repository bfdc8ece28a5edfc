/*
 * Wraps three portfolio requests made through PlayHttpService, each run through the same Rx
 * transformer and bound to the lifecycle given at construction. getPortfolioList reports to the
 * listener passed to the constructor, with code 1 for page data, 2 for a general error and 3 for a
 * custom error code, and skips the call if that listener is null. getPortfolioDetail and
 * portfolioChange report to a listener passed with each call instead, so their results never reach
 * the shared listener.
 */
package com.belbeto.member.slideplay;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.belbeto.member.life.bean.LifePlayBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.ArrayList;

public class SlidePlayPresenter extends BasePresenter {
    private ArrayList<LifePlayBean> mList = new ArrayList<>();

    public SlidePlayPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * momentId may be empty for follow-up pages; it is sent as given, along with the paging values
     * and vipId.
     */
    public void getPortfolioList(String momentId, int pageNum, int pageSize, String vipId) {
        JSONObject params = new JSONObject();
        params.put("momentId", momentId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("vipId", vipId);
        PlayHttpService.getInstance().getPortfolioList(params).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<SearchImgEty>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<SearchImgEty>> data) {
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(1, data.getData());
                        }
                    }

                    @Override
                    protected void onAllError() {
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(2, null);
                        }
                    }

                    @Override
                    public void onErrorCustom(int code) {
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(3, null);
                        }
                    }
                });
    }

    /**
     * Only code 1 (the item, which may be null) and code 2 reach the listener, and that listener
     * must not be null.
     */
    public void getPortfolioDetail(String momentId, IPresenterListener listener) {
        PlayHttpService.getInstance().getPortfolioDetail(momentId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<SearchImgEty>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<SearchImgEty> data) {
                        listener.onRemoteDataCallBack(1, data.getData());
                    }

                    @Override
                    protected void onAllError() {
                        listener.onRemoteDataCallBack(2, null);
                    }
                });
    }

    //删除作品
    public void portfolioChange(String momentId, IPresenterListener listener) {
        JSONObject params = new JSONObject();
        params.put("momentId", momentId);
        params.put("status", 2);
        PlayHttpService.getInstance().liveBroadcastMomentChangeStatus(params).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> data) {
                        listener.onRemoteDataCallBack(0, true);
                    }
                });
    }
}
