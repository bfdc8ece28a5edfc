/*
 * Pairs a nullable Long activity id with a countdown value.
 */
package com.belbeto.member.live2.variety.bean;

public class LiveAssistance {
    public Long actId;
    public long countDown;   //倒计时
}
