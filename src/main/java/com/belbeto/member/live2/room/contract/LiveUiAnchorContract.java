/*
 * Anchor UI contract built on the base live UI. The view exposes a Context and takes count updates
 * for views, popularity and gold coins. The presenter ends a stream by broadcast and plan id.
 */
package com.belbeto.member.live2.room.contract;

import android.content.Context;

public interface LiveUiAnchorContract {

    interface IView extends LiveUiBaseContract.IView{
        @Override
        Context getContext();
        void setCount(int viewNum, int popularNum, long goldCoin);

        void setAbnormal();

        void onEndSuc();

        void setCountPopularity(int popularNum);

        void setCountKfbAmount(long goldCoin);
    }

    interface IPresenter extends LiveUiBaseContract.IPresenter{
        //结束推流
        void endPlay(String broadcastId, String planId);

    }

}
