package com.belbeto.member.im.tuichat.ui.interfaces;

/**
 * Sends the chat's custom game messages picked in the input panel ("words", "risk", "dice", "yue").
 */
public interface ICustomMessgae {
    void sendImCustomMsg(String type);
}
