/*
 * Shared shape for comments and replies. It covers the author (vip id, nickname, avatar images,
 * certification flag), the content and time, the reply-target fields replyVipId and replyNickname,
 * and socialCommentId.
 */
package com.belbeto.member.pinplay.bean;

/**
 * 描    述：评论、回复共用
 */
public class SecondCommonBean {
    public boolean authorFlag;
    public String replyVipId;
    public String replyNickname;
    public String socialCommentId;
    /**
     * 被评论内容
     */
    public String content;

    public String createTime;

    /**
     * 评论人昵称
     */
    public String nickname;

    public String headImage;
    public String id;
    /**
     * 头像
     */
    public String avatar;
    /**
     * vip头像
     */
    public String vipImage;
    /**
     * 是否认证
     */
    public int    certifyFlag;
    /**
     * 资源类型
     */
    public int    resourceType;
    /**
     * vip id
     */
    public String vipId;
}
