/*
 * Holds a make-friends profile card. getItemType always returns 201, the same id HomePlayBean
 * gives type "201", and getRandomMsg builds a greeting from seven #city# templates.
 */
package com.belbeto.member.pinplay.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belbeto.member.tool.CacheHelp;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MakeFriendsBean implements MultiItemEntity {

    public String id;
    public String city;
    public String birthday;
    public String age;
    public String jobId;
    public String jobName;
    public String avatar;
    public String vipLevelLogo;
    public String nickname;
    public String height;
    public String distance;
    public int certifyFlag;
    public String vipIntro;
    public int isJoinPlay;

    public String middleSymbol = " | ";

    List<String> descList = Arrays.asList("希望邂逅#city#的朋友"
            , "想要结识#city#的朋友"
            , "在等一个#city#的朋友"
            , "我青睐#city#的朋友"
            , "期待遇见#city#的朋友"
            , "寻找一位#city#的朋友"
            , "希望你是一位#city#的朋友");

    /**
     * Picks one of the seven templates with a fresh Random, then replaces #city# with the short
     * city name of the cached play-home address. The address must be cached by then, or the call
     * fails.
     */
    public String getRandomMsg() {
        int n = new Random().nextInt(7);
        String msg = descList.get(n);
        msg = msg.replace("#city#", CacheHelp.instance().getPlayHomeAddress().getCityNameShort());
        return msg;

    }

    @Override
    public int getItemType() {
        return 201;
    }
}
