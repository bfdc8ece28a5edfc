/*
 * Gives a do-nothing ILiveContract.IView: every callback ignores its input and getContext returns
 * null, so code handed this view must cope with a null context.
 */
package com.belbeto.member.live2.streaming.contract;

import android.content.Context;

import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;

public class ILiveContractEmptyView implements ILiveContract.IView {

    @Override
    public void onImMsg(int action, LiveSystemMsgBean messageBean) {

    }

    @Override
    public void onImSystemMsg(int action, LiveSystemMsgBean messageBean) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void setData(LiveBean liveBean) {

    }
}
