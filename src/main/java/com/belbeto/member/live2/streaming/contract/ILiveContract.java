/*
 * Pairs a presenter and a view that both follow the OnLiveLifecycle hooks. The presenter is bound
 * to its view through onAttach, and both sides take instant messages and system messages as an
 * action code plus a LiveSystemMsgBean.
 */
package com.belbeto.member.live2.streaming.contract;

import android.content.Context;

import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.listener.OnLiveLifecycle;

public interface ILiveContract {

    interface IPresenter extends OnLiveLifecycle {
        void onAttach(IView contractView);

        void onImMsg(int action, LiveSystemMsgBean messageBean);

        void onImSystemMsg(int action, LiveSystemMsgBean messageBean);
    }

    interface IView extends OnLiveLifecycle {
        void onImMsg(int action, LiveSystemMsgBean messageBean);

        void onImSystemMsg(int action, LiveSystemMsgBean messageBean);

        Context getContext();
    }
}
