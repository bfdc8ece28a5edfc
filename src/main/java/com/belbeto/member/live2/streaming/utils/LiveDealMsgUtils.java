/*
 * Parses incoming live IM payloads into LiveSystemMsgBean off the main thread and hands each
 * result to a listener on the main looper. System notifications arrive as raw bytes and chat
 * messages as V2TIMMessage. Each kind has its own ThreadSynManager, created on first use with that
 * call's Lifecycle; lifecycles passed in later calls are ignored. resume and stop forward only to
 * the managers that already exist.
 */
package com.belbeto.member.live2.streaming.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.google.gson.GsonBuilder;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.tool.ThreadSynManager;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

public class LiveDealMsgUtils {

    private ThreadSynManager systemThreadSynManager;
    private ThreadSynManager msgThreadSynManager;
    /**
     * Main-looper handler that posts parsed beans back to the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    public void dealSystemMsg(Lifecycle lifecycle, boolean isLog, byte[] customData, OnSuccessListener<LiveSystemMsgBean> listener) {

        if (systemThreadSynManager == null) {
            systemThreadSynManager = new ThreadSynManager(lifecycle);
        }
        systemThreadSynManager.execute(new Runnable() {

            // These fields belong to the runnable, so each queued message keeps its own parse
            // state.
            private LiveSystemMsgBean mLiveSystemMsgBean;
            private String json;

            @Override
            public void run() {
                //消息解析
                json = new String(customData);
                if (isLog) {
                    LiveLogUtils.show("系统通知：" + json);
                }
                // An empty payload ends here, and the listener is never called.
                if (TextUtils.isEmpty(json)) {
                    return;
                }

                // Malformed JSON makes fromJson throw inside the queued task before any callback
                // is posted.
                mLiveSystemMsgBean = new GsonBuilder()
                        .setPrettyPrinting()
                        .create()
                        .fromJson(json, LiveSystemMsgBean.class);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(mLiveSystemMsgBean);
                        }
                    }
                });
            }
        });

    }


    public void dealMsg(Lifecycle lifecycle, boolean isLog, V2TIMMessage data, OnSuccessListener<LiveSystemMsgBean> listener) {
        if (msgThreadSynManager == null) {
            msgThreadSynManager = new ThreadSynManager(lifecycle);
        }
        msgThreadSynManager.execute(new Runnable() {

            private LiveSystemMsgBean msgBean;
            private String json;

            @Override
            public void run() {
                // A custom element wins over a text element. With neither, json stays null,
                // fromJson returns null and the listener receives null.
                V2TIMCustomElem customElem = data.getCustomElem(); //获取自定义消息
                if (customElem != null) {
                    // The bytes are decoded with the platform default charset.
                    json = new String(customElem.getData());
                    if (isLog) {
                        LiveLogUtils.show("自定义消息" + json);
                    }
                } else if (data.getTextElem() != null) {
                    json = data.getTextElem().getText();
                    if (isLog) {
                        LiveLogUtils.show("普通消息" + json);
                    }
                }

                msgBean = new GsonBuilder()
                        .setPrettyPrinting()
                        .create()
                        .fromJson(json, LiveSystemMsgBean.class);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(msgBean);
                        }
                    }
                });
            }
        });


    }

    /**
     * Restarts both queues, skipping any manager not yet created.
     */
    public void resume() {
        if (systemThreadSynManager != null) {
            //启动队列
            systemThreadSynManager.resume();
        }
        if (msgThreadSynManager != null) {
            msgThreadSynManager.resume();
        }
    }


    /**
     * Stops whichever queues exist.
     */
    public void stop() {
        if (systemThreadSynManager != null) {
            systemThreadSynManager.stop();
        }
        if (msgThreadSynManager != null) {
            msgThreadSynManager.stop();
        }
    }
}
