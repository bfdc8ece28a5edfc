/*
 * Reports the result of a mute or unmute request for a group member. Non-null callback data shows
 * a toast in the owning fragment's context, and null data is ignored.
 */
package com.belbeto.member.im.conversation.ui.page;

import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.CustomToast;

class MuteResultListener implements IPresenterListener {

    final TUIGroupChatFragment fragment;
    final boolean isMute;

    MuteResultListener(TUIGroupChatFragment fragment, boolean isMute) {
        this.fragment = fragment;
        this.isMute = isMute;
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        if (data == null) {
            return;
        }
        // isMute is fixed at construction, so each instance reports only the action it was created
        // for, whatever type the callback carries.
        if (isMute) {
            CustomToast.showToast(fragment.getContext(), "已禁言");
        } else {
            CustomToast.showToast(fragment.getContext(), "已取消禁言");
        }

    }
}
