/*
 * Extends the room UI contract with following: the presenter takes a follow or unfollow request,
 * and the view gets the result and shows popularity and a count against a maximum.
 */
package com.belbeto.member.live2.streaming.contract;

import com.belbeto.member.live2.room.contract.LiveUiBaseContract;

public interface LiveUiContract {

    interface IPresenter extends LiveUiBaseContract.IPresenter {
        void follow(boolean isFollow);
    }

    interface IView extends LiveUiBaseContract.IView {
        void followSuc(boolean isFollow);

        void setCountPopularity(int count);

        void setCount(int count, int maxCount);
    }
}
