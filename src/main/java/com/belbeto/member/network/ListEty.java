package com.belbeto.member.network;

import com.vallevan.baselib.http.net.revert.BaseResponseEntity;

import java.util.List;

/**
 * Response envelope whose data is a JSON array: {"code": .., "message": .., "data": [T, ..]}.
 */
public class ListEty<T> extends BaseResponseEntity {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
