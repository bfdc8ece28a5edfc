/*
 * Plain holder for one contributor's avatar, nickname, gift total and unit price.
 */
package com.belbeto.member.my.entity;

public class ContibuteRankBean {
    public String avatar;
    public int kfbUnitPrice;
    public String nickname;
    public int totalGiftNum;
}
