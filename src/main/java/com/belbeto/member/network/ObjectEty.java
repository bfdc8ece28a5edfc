package com.belbeto.member.network;

import com.vallevan.baselib.http.net.revert.BaseResponseEntity;

/**
 * Response envelope whose data is one value: {"code": .., "message": .., "data": T}. time is the
 * server time the backend adds to some replies.
 */
public class ObjectEty<T> extends BaseResponseEntity {
    private T data;
    private String time;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }
}
