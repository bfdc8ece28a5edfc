/*
 * Base RxJava observer for API calls whose responses extend BaseResponseEntity; subclasses supply
 * onSuccess. Subscribing raises a request count shared through VariableUtils, which drives a
 * loading indicator over LiveEventBus, and registers this observer on the given Lifecycle so that
 * ON_DESTROY disposes the subscription. onNext routes each response by success, token state and
 * code. onError hands the Throwable to a CustomThrowable, which calls back into this class through
 * IErrorListener.
 */
package com.vallevan.baselib.http.use;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.vallevan.baselib.http.net.exception.CustomException;
import com.vallevan.baselib.http.net.exception.CustomThrowable;
import com.vallevan.baselib.http.net.exception.IErrorListener;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.AppContextUtils;
import com.vallevan.baselib.http.utils.VariableUtils;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T extends BaseResponseEntity> implements Observer<T>,
        IErrorListener, LifecycleEventObserver {
    private Context mContext = null;
    private CustomThrowable customThrowable;
    private Disposable mDisposable;
    /**
     * Set once this observer has added to the shared request count. Repeated closeLoadDialog calls
     * from onError, onComplete and onDestroyFromUi therefore subtract it only once.
     */
    private boolean mCounted = false;

    private Lifecycle mLifecycle;

    public BaseObserver(Lifecycle lifecycle) {
        this.mLifecycle = lifecycle;
        // Without a Context, showLoadDialog never counts this request and CustomThrowable shows
        // hints as toasts.
        this.customThrowable = new CustomThrowable(this);
    }

    public BaseObserver(Lifecycle lifecycle, Context context) {
        this.mContext = context;
        this.mLifecycle = lifecycle;
        this.customThrowable = new CustomThrowable(mContext, this);
    }

    /**
     * Hook run after every non-success response and after onError; empty by default.
     */
    protected void onAllError() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        showLoadDialog();
        this.mDisposable = d;
        if (mLifecycle != null) {
            mLifecycle.addObserver(this);
        }
    }

    /**
     * Does not lower the loading count; onComplete or onError does that.
     */
    @Override
    public void onNext(T t) {
        //根据entity中success判断接口是否执行成功
        if (t.success()) {
            onSuccess(t);
        } else {
            if(t.tokenInvalid()){
                tokenInvalidEvent();
                onAllError();
            } else if(t.getCode() == 1160001){
                onAllError();
                LiveEventBus.get("api_error").post(true);
            } else {
                onFailing(t);
                onAllError();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        closeLoadDialog();
        if (customThrowable != null) {
            customThrowable.setThrowable(e);
        }
        onAllError();
    }

    @Override
    public void onComplete() {
        closeLoadDialog();
    }

    public abstract void onSuccess(T entity);

    /**
     * Broadcasts the quit request on the first token failure, and afterwards only when more than
     * 2000 ms have passed since the previous failure. The timestamp is updated on every call.
     * Failures at 0, 1500 and 4000 ms broadcast, stay silent, then broadcast again. The toast
     * appears each time.
     */
    public void tokenInvalidEvent(){
        showToast("请登录！");
        VariableUtils.receive_token_count++;
        if (1 == VariableUtils.receive_token_count) {
            sendBroadcast();
        } else if (VariableUtils.receive_token_count > 1) {
            if (System.currentTimeMillis() - VariableUtils.temp_system_time > 2000) {
                sendBroadcast();
            }
        }

        VariableUtils.temp_system_time = System.currentTimeMillis();
    }

    private void sendBroadcast(){
        Intent refreshIntent = new Intent();
        refreshIntent.setAction(ApiConfig.getQuitBroadcastReceiverFilter());
        refreshIntent.putExtra(CustomThrowable.TOKEN_INVALID_TAG, CustomThrowable.QUIT_APP);
        LocalBroadcastManager.getInstance(AppContextUtils.getContext()).sendBroadcast(refreshIntent);
    }

    public void onFailing(T t) {
        if(t == null) return;
        String msg = t.getMessage();
        if(TextUtils.isEmpty(msg)){
            showToast(CustomThrowable.RESPONSE_RETURN_ERROR);
            return;
        }
        // A message containing "<html" is treated as an HTML error page and replaced by the
        // generic text.
        if (msg.contains("<html")) {
            showToast(CustomThrowable.RESPONSE_RETURN_ERROR);
        } else {
            showToast(msg);
        }
    }

    /**
     * Also reached through ON_DESTROY. The mCounted guard in closeLoadDialog stops a repeat call
     * after onComplete or onError from subtracting twice.
     */
    public void onDestroyFromUi() {
        closeLoadDialog();
        if (mLifecycle != null) {
            mLifecycle.removeObserver(this);
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroyFromUi();
        }
    }

    private void showToast(String s) {
        CustomToast.showToast(AppContextUtils.getContext(), s);
    }

    /**
     * Only the first of overlapping requests posts the count. With two requests the count becomes
     * 1 and is posted, then 2 with no post. Closing both posts 0 when the count reaches 0.
     */
    private void showLoadDialog() {
        if (mContext != null) {
            VariableUtils.add();
            mCounted = true;
            if (!VariableUtils.dialogShow) {
                VariableUtils.dialogShow = true;
                LiveEventBus.get(CustomThrowable.NET_REQUEST_COUNT)
                        .post(VariableUtils.request_count);
            }
        }
    }

    public void closeLoadDialog() {
        // The request_count > 0 check keeps the shared counter from going negative.
        if (mContext != null && mCounted && VariableUtils.request_count > 0) {
            mCounted = false;
            VariableUtils.sub();
            if (VariableUtils.request_count == 0) {
                VariableUtils.dialogShow = false;
                LiveEventBus.get(CustomThrowable.NET_REQUEST_COUNT)
                        .post(0);
            }
        }
    }

    @Override
    public void onErrorShowDialog(String msg) {
        if(customThrowable!=null){
            customThrowable.showHintDialog(msg);
        }
    }

    /**
     * No-op by default, like onErrorDoNext and both onErrorCustom overloads; subclasses override
     * the ones they need.
     */
    @Override
    public void onErrorNoShow(String hintMsg) {

    }

    @Override
    public void onErrorTokenInvalid() {
        tokenInvalidEvent();
    }

    @Override
    public void onErrorDoNext() {

    }

    @Override
    public void onErrorCustom(CustomException e) {

    }

    @Override
    public void onErrorCustom(int code) {

    }

}
