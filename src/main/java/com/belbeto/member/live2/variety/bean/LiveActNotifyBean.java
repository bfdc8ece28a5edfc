package com.belbeto.member.live2.variety.bean;

/** Posted on the "act_notify" event bus to tell the room UI about an activity change; value carries its argument (a vipId for type 3). */
public class LiveActNotifyBean {
    private int type;
    private Object value;

    public LiveActNotifyBean(int type) {
        this.type = type;
    }

    public LiveActNotifyBean(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
