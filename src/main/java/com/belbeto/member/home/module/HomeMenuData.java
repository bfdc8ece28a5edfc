/*
 * Identifies one home menu channel by channelId, with an optional title and subtitle. equals and
 * hashCode both use channelId alone, so instances behave consistently as HashMap keys and in
 * HashSet lookups.
 */
package com.belbeto.member.home.module;

import java.util.Objects;

public class HomeMenuData {

    private String channelId;//渠道id（渠道唯一值）
    private String channelTitle;//`channel_title` varchar(50) DEFAULT NULL COMMENT '个人主页标题（无数据不显示）',
    private String channelViceTitle;//`channel_vice_title` varchar(50) DEFAULT NULL COMMENT '个人主页副标题（展示值园，无数据不显示）',


    /**
     * The argument becomes channelId, and both titles stay null.
     */
    public HomeMenuData(String chanelName) {
        this.channelId = chanelName;
    }

    public String getId() {
        return channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getChannelViceTitle() {
        return channelViceTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeMenuData)) return false;
        HomeMenuData that = (HomeMenuData) o;
        return channelId.equals(that.channelId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelId);
    }

}
