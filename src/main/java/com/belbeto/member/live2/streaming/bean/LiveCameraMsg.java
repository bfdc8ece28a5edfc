/*
 * Message holding a single camera type code in a public field.
 */
package com.belbeto.member.live2.streaming.bean;

public class LiveCameraMsg {
    public int cameraType;
}
