/*
 * Extends the base room contract with a view that takes fan, like and popularity counts and a
 * follow result, and with a presenter that adds follow(boolean).
 */
package com.belbeto.member.live2.variety.contract;

import com.belbeto.member.live2.room.contract.LiveUiBaseContract;

public interface LiveUiVarietyContract {
    interface IView extends LiveUiBaseContract.IView {
        void setCount(int fansCount, int likeCount);

        void followSuc(boolean isFollow);

        void setCountPopularity(int totalViewer);
    }

    interface IPresenter extends LiveUiBaseContract.IPresenter {
        void follow(boolean userFollow);
    }
}
