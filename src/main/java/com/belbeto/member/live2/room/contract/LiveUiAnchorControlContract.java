/*
 * Anchor control contract: the presenter ends a stream by broadcast and plan id or restores one
 * from a LiveBean. The view hears back through onEndSuc, restorePlaySuc, startPlaySuc and
 * setAbnormal.
 */
package com.belbeto.member.live2.room.contract;

import android.content.Context;

import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.contract.ILiveContract;

public interface LiveUiAnchorControlContract {

    interface IView extends ILiveContract.IView{
        @Override
        Context getContext();
        void onEndSuc();
        void startPlaySuc();

        void restorePlaySuc();

        void setAbnormal(boolean unusual);//异常
    }

    interface IPresenter extends ILiveContract.IPresenter{
        void endPlay(String broadcastId, String planId);
        void restorePlay(LiveBean data);

    }

}
