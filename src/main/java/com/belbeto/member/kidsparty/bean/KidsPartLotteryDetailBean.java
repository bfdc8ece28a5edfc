/*
 * Serializable lottery prize detail: its number, name, picture, value and isJoin flag, all held as
 * public fields.
 */
package com.belbeto.member.kidsparty.bean;

import java.io.Serializable;

public class KidsPartLotteryDetailBean implements Serializable {
    public int prizeNumber;
    public String prizeName;
    public String prizePic;
    public int prizeValue;
    public int isJoin;
}
