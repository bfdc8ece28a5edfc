/*
 * A serializable holder that maps the JSON field playbackUrl to url through Gson.
 */
package com.belbeto.member.live2.player;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoBean implements Serializable {

    @SerializedName("playbackUrl")
    public String url;
}
