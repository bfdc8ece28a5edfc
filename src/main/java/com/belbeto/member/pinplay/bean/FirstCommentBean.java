/*
 * Top-level comment record holding author details, an author flag, a certify flag and its
 * second-level replies as SecondCommonBean entries.
 */
package com.belbeto.member.pinplay.bean;

import java.util.List;

public class FirstCommentBean {
    public String id;
    public int resourceType;
    public boolean authorFlag;

    public String content;
    public String createTime;
    public String vipId;
    public String vipImage;
    public String headImage;
    public String nickname;
    public String avatar;


    public int certifyFlag;//是否实名

    public List<SecondCommonBean> pageReplyVOList;

}
