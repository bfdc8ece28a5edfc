/*
 * Payload describing one share of an activity: the activity id, share source, user type and share
 * method, plus the current user's id. createChatRoomEty only forwards to the constructor.
 * shareMethod is not set there and stays 0 until assigned.
 */
package com.belbeto.member.kidsparty.bean;

import com.belbeto.member.tool.CacheHelp;

public class KidsPartyShareEty {

    public String actId;
    public int shareSource;
    public int userType;
    public int shareMethod;


    public KidsPartyShareEty(String actId, int shareSource,int userType) {
        this.actId = actId;
        this.shareSource = shareSource;
        this.userType = userType;
    }

    public static KidsPartyShareEty createChatRoomEty(String actId, int shareSource,int userType) {
        return new KidsPartyShareEty(actId, shareSource,userType);
    }

    /**
     * The initializer runs at every construction, before the constructor body, so vipId holds the
     * cached user id at creation time and does not follow later changes.
     */
    public String vipId = CacheHelp.instance().getUserId();
}
