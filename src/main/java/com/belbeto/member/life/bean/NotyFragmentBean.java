package com.belbeto.member.life.bean;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;

/** Event on the "life_frg_noty" channel: 1 update an item (value = position), 2/3 reload, 4 follow changed, 5 login, 6 auto refresh. */
public class NotyFragmentBean implements Serializable {
    private int key;
    private Object value;

    public NotyFragmentBean() {
    }

    public NotyFragmentBean(int key) {
        this.key = key;
    }

    public NotyFragmentBean(int key, Object value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /** Turns this into a follow-change event (key 4) whose value is {"vipId", "follow"} as JSON. */
    public void createFollow(String vipId, boolean follow) {
        JSONObject json = new JSONObject();
        json.put("vipId", vipId);
        json.put("follow", follow);
        this.key = 4;
        this.value = json.toJSONString();
    }
}
