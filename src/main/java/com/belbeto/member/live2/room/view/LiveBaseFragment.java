/*
 * Abstract base for live-room fragments; on top of LiveBaseLoopFragment it only reports isListener
 * as true and leaves presenter creation to subclasses.
 */
package com.belbeto.member.live2.room.view;

import com.belbeto.member.live2.streaming.contract.ILiveContract;
import com.belbeto.member.live2.streaming.view.play.LiveBaseLoopFragment;

public abstract class LiveBaseFragment<T extends ILiveContract.IPresenter> extends LiveBaseLoopFragment<T> {

    @Override
    public boolean isListener() {
        return true;
    }

    @Override
    public abstract T createPresenter();

}
