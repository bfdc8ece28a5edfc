/*
 * A serializable bean that carries the preview of the message being replied to: its id, abstract
 * text, sender, a type code and the message bean itself. Every field starts null or 0 and is set
 * only through the setters.
 */
package com.belbeto.member.im.tuichat.bean;

import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import java.io.Serializable;

/** The message a reply answers, as shown above the input box. */
public class ReplyPreviewBean implements Serializable {
    private String messageID;
    private String messageAbstract;
    private String messageSender;
    private int messageType;
    /**
     * Kept next to the flattened fields so callers can reach the full message.
     */
    private TUIMessageBean originalMessageBean;

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getMessageAbstract() {
        return messageAbstract;
    }

    public void setMessageAbstract(String messageAbstract) {
        this.messageAbstract = messageAbstract;
    }

    public String getMessageSender() {
        return messageSender;
    }

    public void setMessageSender(String messageSender) {
        this.messageSender = messageSender;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public TUIMessageBean getOriginalMessageBean() {
        return originalMessageBean;
    }

    public void setOriginalMessageBean(TUIMessageBean originalMessageBean) {
        this.originalMessageBean = originalMessageBean;
    }
}
