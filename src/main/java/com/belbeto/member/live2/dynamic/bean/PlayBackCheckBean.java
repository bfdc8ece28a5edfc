package com.belbeto.member.live2.dynamic.bean;

import java.io.Serializable;

/**
 * Both flags are ints and are compared by value rather than read as booleans.
 */
public class PlayBackCheckBean implements Serializable{
    /**
     * hideFlag : true
     * deleteFlag : false
     */

    public int hideFlag; //0-显示 1-隐藏
    public int deleteFlag;  //0-00 1-99
}
