/*
 * One playback clip entry with cover, title, video URL and view figures. getPopularity turns the
 * raw popularity string into display text.
 */
package com.belbeto.member.live2.dynamic.bean;

import android.text.TextUtils;

import com.belbeto.member.tool.BigDecimalUtil;

public class PlaybackItemBean {
    /**
     * cover : 0
     * num : 0
     * playBackId : 0
     * popularity :
     * videoUrl :
     * isHideBack : false
     * liveDuration : 0
     */
    public String cover;
    public int num;
    public long playBackId;
    public String popularity;
    public String title;
    public String videoUrl;
    public String liveDuration;
    public boolean isHideBack;

    public PlaybackItemBean(){

    }

    public PlaybackItemBean(int num) {
        this.num = num;
    }

    /**
     * Null or empty gives "0", and smaller values come back unchanged. Values of 10000 or more go
     * through divStringDown2 by 10000 at scale 2 and get a "w" suffix, so "12345" becomes "1.23w".
     * A non-numeric string makes parseDouble throw NumberFormatException.
     */
    public String getPopularity() {
        if(TextUtils.isEmpty(popularity)){
            return "0";
        }else{
            if(Double.parseDouble(popularity)>=10000) return BigDecimalUtil.getInstance().divStringDown2(popularity, "10000", 2) + "w";
            else return popularity;
        }
    }

}
