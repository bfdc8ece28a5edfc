/*
 * Plain public-field row of a ranking: position, member id, avatar, nickname, counts and total
 * amount.
 */
package com.belbeto.member.kidsparty.bean;

public class KidsPartyHomeRankBean {
    public int rank;
    public String vipId;
    public String avatar;
    public String nickName;
    public String actCount;
    public String contactPhone;
    public int userType;
    public long totalAmount;
}
