package com.belbeto.member.live2.streaming.bean;

/** A chat message: the sender's identity plus the text. */
public class LiveImMsg extends LiveImUser {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
