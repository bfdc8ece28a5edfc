/*
 * Serializable launch arguments for the create screen: the page to open (indexTag), the pages to
 * show (showTag, all by default), and activity or live-room data.
 */
package com.belbeto.member.create.bean;

import com.belbeto.member.live2.room.bean.LiveRoomParam;

import java.io.Serializable;

public class CreateParam implements Serializable {
    public long actId;
    public boolean modify;
    public int indexTag;
    public int showTag = TAG.all;
    public LiveRoomParam liveRoomParam;

    public @interface TAG {
        int all = -1;
        int act = 1;
        int live = 2;
        int play = 0;
        int variety = 3;
    }
}
