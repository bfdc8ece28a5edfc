package com.belbeto.member.im.tuichat.bean.message;

/**
 * A text message in a group that mentions members (its IM message carries their ids).
 */
public class TextAtMessageBean extends TextMessageBean {
}
