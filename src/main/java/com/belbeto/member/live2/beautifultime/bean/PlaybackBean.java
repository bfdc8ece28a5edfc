/*
 * Wraps one playback URL string in a public field of a serializable class.
 */
package com.belbeto.member.live2.beautifultime.bean;

import java.io.Serializable;

public class PlaybackBean  implements Serializable  {
    public String url;
}
