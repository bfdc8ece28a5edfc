package com.belbeto.member.pinplay.bean;

/**
 * Publish result. Either flag equal to 1 means sensitive media or text was found.
 */
public class PublishRemoteBean {
    public String socialPostId; //动态Id
    public int hasSensitiveMedia; // 是否存在敏感资源 1-是 0-否
    public int hasSensitiveText; // 是否存在敏感内容 1-是 0-否
    public String childActId; // 异业日历id
}
