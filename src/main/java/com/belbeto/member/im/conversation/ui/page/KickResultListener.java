/*
 * Shows a toast confirming the removal when a group kick request reports back with non-null data.
 * Null data shows nothing, and the callback's type argument is not read.
 */
package com.belbeto.member.im.conversation.ui.page;

import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.CustomToast;

class KickResultListener implements IPresenterListener {

    final TUIGroupChatFragment fragment;

    KickResultListener(TUIGroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        if (data == null) {
            return;
        }
        CustomToast.showToast(fragment.getContext(), "已踢出该用户");
    }
}
