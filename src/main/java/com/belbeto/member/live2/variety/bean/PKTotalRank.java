/*
 * Container for two public LivePKRankBean lists accessed directly as fields.
 */
package com.belbeto.member.live2.variety.bean;

import java.util.List;

public class PKTotalRank {

    /**
     * 组队总排行榜
     */
    public List<LivePKRankBean> groupRank;
    /**
     * 个人PK总排行榜
     */
    public List<LivePKRankBean> singleRank;
}
