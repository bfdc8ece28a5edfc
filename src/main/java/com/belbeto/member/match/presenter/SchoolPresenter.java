/*
 * Backs the course features: a text watcher that echoes typed text, keyword suggestions, paged
 * course lists, course detail, and like, share and study reports. Requests are built as fastjson
 * JSONObjects carrying clientType 1 and sent through PlayHttpService, and results reach a listener
 * under small int codes. link_disposable is the only state shared between calls. Each searchLink
 * cancels the previous suggestion request before starting a new one, and linkDisposable lets the
 * caller cancel the last one. textWatcher is null until initEditWatcher runs.
 */
package com.belbeto.member.match.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.belbeto.member.match.entity.SchoolBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.disposables.Disposable;

public class SchoolPresenter extends BasePresenter {
    /**
     * Holds the subscription of the most recent suggestion request. It is set in onSubscribe and
     * disposed either by the next searchLink or by linkDisposable.
     */
    private Disposable link_disposable;

    /**
     * Public so the view can attach it to a text field. It stays null until initEditWatcher is
     * called.
     */
    public TextWatcher textWatcher;

    public SchoolPresenter(Context context, Lifecycle lifecycle, IPresenterListener mListener) {
        super(context, lifecycle, mListener);

    }

    public void initEditWatcher(IPresenterListener listener) {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends the full current text under code 1, the same code searchLink
                // uses for its result list. A listener given to both therefore receives a String
                // from here and a list from there.
                listener.onRemoteDataCallBack(1, s.toString());
            }
        };

    }


    /**
     * 取消订阅联想
     */
    public void linkDisposable() {
        // The null and isDisposed checks let this run before any search has started, or
        // repeatedly, with no effect.
        if (link_disposable != null && !link_disposable.isDisposed()) {
            link_disposable.dispose();
        }
    }

    /**
     * 关键字联想
     */
    public void searchLink(String title, IPresenterListener listener) {
        // Cancels the previous in-flight suggestion request, so an older, slower response cannot
        // deliver results for text that has since changed.
        if (link_disposable != null && !link_disposable.isDisposed()) {
            link_disposable.dispose();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("clientType", 1);
        jsonObject.put("title", title);
        PlayHttpService.getInstance().schoolSearch(jsonObject)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<SchoolBean>>(mLifecycle) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Captures the subscription as soon as it starts, so a later searchLink or
                        // linkDisposable can cancel it before it completes.
                        link_disposable = d;
                    }

                    @Override
                    public void onSuccess(ListEty<SchoolBean> listEty) {
                        listener.onRemoteDataCallBack(1, listEty.getData());
                    }

                });
    }

    /**
     * 课堂列表
     *
     * @param course_type 课程类型 1图文，2视频
     */
    public void schoolList(String course_type, int pageNum, Context context) {
        // Maps the display label to the request value: 图文 gives 1, 视频 gives 2, and any other
        // label, including null, leaves 0.
        int courseType = 0;
        if (TextUtils.equals(course_type, "图文")) {
            courseType = 1;
        }
        if (TextUtils.equals(course_type, "视频")) {
            courseType = 2;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("clientType", 1);
        jsonObject.put("courseType", courseType);
        jsonObject.put("pageNum", pageNum);
        // Page size is fixed at 20, and pageNum is passed through unchanged.
        jsonObject.put("pageSize", 20);
        PlayHttpService.getInstance().schoolList(jsonObject)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<SchoolBean>>>(mLifecycle, context) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<SchoolBean>> listObjectEty) {

                        mListener.onRemoteDataCallBack(1, listObjectEty.getData());
                    }

                    @Override
                    protected void onAllError() {
                        // Errors are reported as code 2 with a null payload.
                        mListener.onRemoteDataCallBack(2, null);
                    }
                });


    }

    /**
     * 课程详情
     */
    public void schoolDetail(String id) {
        PlayHttpService.getInstance().schoolDetail(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<SchoolBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<SchoolBean> listObjectEty) {
                        // Detail data is reported under code 2, the same value schoolList sends
                        // with null for its errors.
                        mListener.onRemoteDataCallBack(2, listObjectEty.getData());
                    }

                });


    }

    /**
     * 课程点赞
     */
    public void schoolThumbsUp(String id, int type) {
        JSONObject jsonObject = new JSONObject();
        // id and type go into the body unchanged, and success reports code 3 with no payload.
        jsonObject.put("id", id);
        jsonObject.put("type", type);
        PlayHttpService.getInstance().schoolThumbsUp(jsonObject)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity baseResponseEntity) {

                        mListener.onRemoteDataCallBack(3, null);
                    }


                });

    }

    /**
     * 课程分享
     */
    public void schoolShare(String id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        PlayHttpService.getInstance().schoolShare(jsonObject)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity baseResponseEntity) {

                        mListener.onRemoteDataCallBack(4, null);
                    }


                });
    }

    public void schoolStudy(String id) {
        // Like schoolShare, this sends only the course id in the body. The response is not passed
        // to any listener.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);

        PlayHttpService.getInstance().schoolStudy(jsonObject)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity baseResponseEntity) {


                    }


                });
    }

}
