/*
 * Shared base for the live UI contracts. It adds viewer avatar updates and a status refresh to the
 * view, and getData plus redReceivePacketList to the presenter.
 */
package com.belbeto.member.live2.room.contract;

import com.belbeto.member.live2.streaming.bean.LiveVipAvatar;
import com.belbeto.member.live2.streaming.contract.ILiveContract;

import java.util.List;

public interface LiveUiBaseContract {


    interface IView extends ILiveContract.IView {
        void setViewerHead(List<LiveVipAvatar> data);//设置直播观众头像

        void setStatus();
    }

    interface IPresenter extends ILiveContract.IPresenter {
        void getData();

        void redReceivePacketList();
    }


}
