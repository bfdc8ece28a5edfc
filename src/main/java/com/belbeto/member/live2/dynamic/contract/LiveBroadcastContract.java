/*
 * Names the presenter type for the live broadcast screens; it adds nothing to
 * ILiveContract.IPresenter.
 */
package com.belbeto.member.live2.dynamic.contract;

import com.belbeto.member.live2.streaming.contract.ILiveContract;

public class LiveBroadcastContract {
    public interface ILiveBroadcastPresenter extends ILiveContract.IPresenter {
    }
}
