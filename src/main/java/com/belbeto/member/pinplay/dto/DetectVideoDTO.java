/*
 * Holds a detected video's duration and URL, both set once through the constructor.
 */
package com.belbeto.member.pinplay.dto;

public class DetectVideoDTO {

    public DetectVideoDTO(long duration, String url) {
        this.duration = duration;
        this.url = url;
    }

    public long duration;
    public String url;
}
