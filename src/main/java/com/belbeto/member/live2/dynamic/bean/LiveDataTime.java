/*
 * Wraps one time string as a multi-type list entry that always reports item type 1.
 */
package com.belbeto.member.live2.dynamic.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LiveDataTime implements MultiItemEntity{

    public LiveDataTime(String time) {
        this.time = time;
    }

    public String time;

    @Override
    public int getItemType() {
        return 1;
    }
}
