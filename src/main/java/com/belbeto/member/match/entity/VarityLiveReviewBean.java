/*
 * Public-field record for one short video entry: author, cover image and its size, a duration in
 * seconds, heat, like count and text content. It adds two display helpers. One turns the seconds
 * duration into a clock string, and one shortens counts of ten thousand or more to a "w" suffix.
 */
package com.belbeto.member.match.entity;

import com.vallevan.baselib.tools.DecimalUtils;

import java.math.BigDecimal;
import java.util.Locale;

public class VarityLiveReviewBean {
    /** 头像*/
    public String avatar;
    /**活动ID*/
    public String actId;
    /**创建时间*/
    public String createTime;
    /**视频时长（秒）*/
    public int duration;
    /**用户id*/
    public String vipId;
    /**视频封面*/
    public String mediaUrls;
    /**昵称*/
    public String nickname;
    /** 热度 */
    public long heat;
    /**内容*/
    public String content;
    /**视频封面宽*/
    public int mediaWidth;
    /**拍短视频ID*/
    public String momentId;
    /**动态类型*/
    public int momentType;
    /**点赞量*/
    public long likeCount;
    /**视频封面高*/
    public int mediaHeight;

    /**
     * Splits duration into hours, minutes and seconds. For example, 3725 gives 1, 2 and 5, which
     * prints "1:02:05". A value under an hour, such as 125, drops the hour part and prints
     * "02:05".
     */
    public String stringForTime() {
        int second = duration%60;
        int minute = duration/60 % 60;
        int hour = duration/3600;
        return hour > 0
                ?String.format(Locale.getDefault(),"%d:%02d:%02d", hour,minute,second)
                : String.format(Locale.getDefault(),"%02d:%02d", minute,second);
    }
    /**
     * Counts below 10000 are returned as plain digits, so 9999 prints "9999". Larger counts are
     * divided by 10000 with two decimals and ROUND_DOWN, then given the "w" suffix.
     */
    public String countFormat(long count){
        if (count >= 10000){
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(count,10000.0,2,BigDecimal.ROUND_DOWN)) + "w";
        }else {
            return String.valueOf(count);
        }
    }
}
