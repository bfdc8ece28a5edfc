/*
 * Anchor playback contract that keeps the live view as it is and adds one presenter call,
 * showWeakNetwork.
 */
package com.belbeto.member.live2.room.contract;

import com.belbeto.member.live2.streaming.contract.ILiveContract;

public interface LivePlayAnchorContract {

    interface IView extends ILiveContract.IView{

    }

    interface IPresenter extends ILiveContract.IPresenter{
        //展示网络情况
        void showWeakNetwork();
    }

}
