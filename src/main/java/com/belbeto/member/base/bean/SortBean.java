package com.belbeto.member.base.bean;

/**
 * One row of a single-choice list: flag identifies the choice, content is the text shown.
 */
public class SortBean {
    private String flag;
    private String content;

    public SortBean(String flag, String content) {
        this.flag = flag;
        this.content = content;
    }

    public String getFlag() {
        return flag;
    }

    public String getContent() {
        return content;
    }
}
