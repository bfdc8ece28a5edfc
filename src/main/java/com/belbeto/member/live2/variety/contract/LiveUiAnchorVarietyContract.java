/*
 * Extends the base room contract: the view adds setters for fan, popularity and amount counts, an
 * end-success callback and a re-declared viewer-avatar setter, and the presenter adds endPlay with
 * two strings.
 */
package com.belbeto.member.live2.variety.contract;

import com.belbeto.member.live2.room.contract.LiveUiBaseContract;
import com.belbeto.member.live2.streaming.bean.LiveVipAvatar;

import java.util.List;

public interface LiveUiAnchorVarietyContract {
    interface IView extends LiveUiBaseContract.IView {

        void setCount(int fansCount, int popularity, long countKfbAmount);

        void onEndSuc();

        @Override
        void setViewerHead(List<LiveVipAvatar> userVip);

        void setCountPopularity(int totalViewer);

        void setCountKfbAmount(long countKfbAmount);
    }

    interface IPresenter extends LiveUiBaseContract.IPresenter {
        void endPlay(String is_receive, String remark);
    }
}
