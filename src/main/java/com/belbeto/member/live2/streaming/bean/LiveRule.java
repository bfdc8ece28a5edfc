package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;

/** One paragraph of a ranking's rules: type 2 is an image URL, otherwise text. */
public class LiveRule implements Serializable {
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
