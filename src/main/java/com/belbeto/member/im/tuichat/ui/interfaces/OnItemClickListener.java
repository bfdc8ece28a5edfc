/*
 * An abstract class rather than an interface, with an empty body for every tap event, so a screen
 * overrides only the events its rows need. Message rows report a tap with the tapped view, the row
 * position and the row's message; the avatar event of the custom cards passes a user info bean and
 * the position instead.
 */
package com.belbeto.member.im.tuichat.ui.interfaces;

import android.view.View;

import com.belbeto.member.im.bean.IMChatUserInfoBean;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;

/**
 * Taps on the parts of a chat message row (bubble, avatar, failed-send mark, and the buttons of the
 * custom cards). Each does nothing unless overridden.
 */
public abstract class OnItemClickListener {

    public void onMessageClick(View view, int position, TUIMessageBean messageBean) {
    }

    public void onMessageLongClick(View view, int position, TUIMessageBean messageBean) {
    }

    public void onUserIconClick(View view, int position, TUIMessageBean messageBean) {
    }

    public void onUserIconLongClick(View view, int position, TUIMessageBean messageBean) {
    }

    public void onSendFailBtnClick(View view, int position, TUIMessageBean messageBean) {
    }

    public void onRecallClick(View view, int position, TUIMessageBean messageBean) {
    }

    public void onTextSelected(View view, int position, TUIMessageBean messageBean) {
    }

    public void onReEditRevokeMessage(View view, int position, TUIMessageBean messageBean) {
    }

    public void onCustomTrueWordsClick(View view, int position, TUIMessageBean messageBean) {
    }

    public void onCustomDiceAcceptClick(View view, int position, TUIMessageBean messageBean) {
    }

    public void onCustomOpenVip(View view, int position, TUIMessageBean messageBean) {
    }

    public void onCustomThemeProject(View view, int position, TUIMessageBean messageBean) {
    }

    public void onCustomMaskGameClick(View view, int position, TUIMessageBean messageBean) {
    }

    public void onCustomIntroduce(View view, int position, TUIMessageBean messageBean) {
    }

    public void onCustomShowInfoCardDialog(View view, int position, TUIMessageBean messageBean) {
    }

    /**
     * Unlike the other events, this one carries no view; the card supplies the user's info
     * directly.
     */
    public void onCustomClickHeadAvater(IMChatUserInfoBean bean, int position) {
    }
}
