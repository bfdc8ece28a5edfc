/*
 * Describes one recorded video through public serializable fields: title, video URL, duration and
 * start time.
 */
package com.belbeto.member.live2.beautifultime.bean;

import java.io.Serializable;

public class LiveRecorded implements Serializable {
    public String title;
    public String videoUrl;
    public long duration;
    public String startTime;
}
