/*
 * Match payload holding a balance and a matched-user count as longs, a product list, match and
 * group ids, the vipIds already in the match, a matchType code and a 0/1 matchStatus. matchContain
 * checks whether the cached current user id appears in vipIds, and the numeric getters turn longs
 * into decimal Strings.
 */
package com.belbeto.member.game.module;

import android.text.TextUtils;

import com.belbeto.member.tool.CacheHelp;

import java.util.List;

public class GameMatchBean {

    private String liveGroupId;
    private long balanceKfb;
    private long matchVipNum;
    private List<Data> productVOList;
    private String gameMatchVipId;

    private String groupId;
    private List<String> vipIds;
    private int matchType; //1-系统算法，2-贴贴乐

    /**
     * Scans vipIds and returns true at the first id equal to the cached current user id by
     * TextUtils.equals; a null list or no match gives false, so vipIds ["a","b"] with a cached id
     * "b" returns true at the second entry.
     */
    public boolean matchContain() {
        if (vipIds != null) {
            for (String vipId : vipIds) {
                if (TextUtils.equals(vipId, CacheHelp.instance().getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private int matchStatus; //是否能匹配：0 否，1能匹配

    public List<String> getVipIds() {
        return vipIds;
    }

    public int getMatchType() {
        return matchType;
    }

    /**
     * Renders the long as decimal text, so an unset balance reads "0" and never null.
     */
    public String getBalanceKfb() {
        return String.valueOf(balanceKfb);
    }

    public String getMatchVipNum() {
        return String.valueOf(matchVipNum);
    }

    public String getGameMatchVipId() {
        return gameMatchVipId;
    }

    public String getLiveGroupId() {
        return liveGroupId;
    }

    public List<Data> getProductVOList() {
        return productVOList;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public static class Data {

        private int bizType;//1-脸部猜拳，2-手势迷盒

        private String gameMatchProductId;
        private long kfbUnitPrice;//可分吧单价
        private int vipBuy;

        public int getBizType() {
            return bizType;
        }

        public String getGameMatchProductId() {
            return gameMatchProductId;
        }

        public String getKfbUnitPrice() {
            return String.valueOf(kfbUnitPrice);
        }

        /**
         * True only when vipBuy is exactly 1; 0, 2 or any other value reads as false.
         */
        public boolean getVipBuy() {
            return vipBuy == 1;
        }
    }
}
