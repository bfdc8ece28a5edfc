package com.belbeto.member.live2.streaming.bean;

/** One clarity choice of the clarity pickers: 3 high, 2 standard, 1 fluent. */
public class LiveDefinitionBean {
    private int type;
    private boolean select;

    public LiveDefinitionBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** Marks the choice the stream currently plays as selected. */
    public LiveDefinitionBean(PullStreamUrl pullStreamUrl, int type) {
        this.type = type;
        this.select = pullStreamUrl != null && pullStreamUrl.getType() == type;
    }

    public String getName() {
        switch (type) {
            case 3:
                return "高清";
            case 1:
                return "流畅";
            default:
                return "标清";
        }
    }
}
