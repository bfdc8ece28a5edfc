/*
 * Extends the base live contract for the message list. The presenter adds a request for older
 * messages before a start time. The view adds access to the list adapter, filling in older
 * messages, adding and removing message views, a right margin, and hooks for animation enter and
 * leave events.
 */
package com.belbeto.member.live2.streaming.contract;

import com.belbeto.member.live2.anim.LiveBaseImAnim;
import com.belbeto.member.live2.streaming.adapter.LiveIMAdapter;
import com.belbeto.member.live2.streaming.bean.LiveIMBean;

import java.util.List;

public interface ILiveImContract {

    interface IPresenter extends ILiveContract.IPresenter {
        /**
         * The start time is a long; the shown code does not fix its unit.
         */
        void getOldList(long startTime);
    }

    interface IView extends ILiveContract.IView {
        LiveIMAdapter getAdapter();

        void setOldList(List<LiveIMBean> list);

        void dealAminMsg(Object liveMsg);

        List<LiveBaseImAnim> addImAnim();

        void addMsgView(LiveIMBean liveIMBean);

        void removeMsgView(int millis);

        void setMarginRight(int marginRight);

        void onAminInter();

        void onAminLeave();
    }
}
