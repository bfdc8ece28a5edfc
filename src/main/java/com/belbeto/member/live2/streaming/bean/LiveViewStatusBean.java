package com.belbeto.member.live2.streaming.bean;

/** Posted by LiveViewStatusUtils to switch the room's status view (status code plus message). */
public class LiveViewStatusBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
