/*
 * Room-level contract: the presenter fetches a push stream address for an anchor detail and room
 * id, and the view starts playback, ends, reports errors or shows dialogs.
 */
package com.belbeto.member.live2.room.contract;

import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.bean.LiveAnchorDetailBean;

public interface LiveRoomContract {


    interface IView {
        void onStartPlay(LiveAnchorDetailBean data);
        void onError();
        void onEnd();
        void onShowDialog(String msg, CommonDialog.onCenterOnClickListener onClickListener);
    }

    interface IPresenter {
        //获取推流地址
        void getPushStreamUrl(LiveAnchorDetailBean data,String roomId);
    }

}
