/*
 * Holds a profile summary (avatar, nickname, creation time, live count and income) plus one page
 * of records, and exposes them only through getters. getPage substitutes an empty Data when no
 * page was stored. That empty Data reports no next page and a null record list.
 */
package com.belbeto.member.live2.variety.bean;

import java.util.List;

public class PlayProxyBean {

    private String avatar;
    /**
     * createTime is a long here, unlike the string times in RecordData.
     */
    private long createTime;
    private long liveCount;
    private long liveIncome;
    private String nickName;
    private Data resultPage;

    public String getAvatar() { return avatar; }

    public long getCreateTime() {return createTime;}

    public long getLiveCount() {return liveCount;}

    public long getLiveIncome() {return liveIncome;}

    public String getNickName() {return nickName;}

    /**
     * Each call made while resultPage is null returns a new empty Data. That lets callers chain
     * getPage().isHasNextPage() without a null check, which returns false, but getRecords() still
     * returns null and needs its own check.
     */
    public Data getPage() {
        return resultPage == null ? new Data() : resultPage;
    }

    public static class Data {
        private boolean hasNextPage;
        private List<RecordData> list;
        public boolean isHasNextPage() {return hasNextPage;}
        public List<RecordData> getRecords() {return list;}

        /**
         * One record of the page. Only signUpActId and title have setters; every other field is
         * exposed through a getter alone.
         */
        public static class RecordData {
            private String actPlaceAddr;
            private String assignedId;
            private int broadcastFlag;
            /**
             * holdTime is a long here, whereas PlayProxyRecordBean keeps holdTime as a string.
             */
            private long holdTime;
            private long liveIncome;
            private String posterUrl;
            private String shopId;
            private String shopShort;
            private String signUpActId;
            private String signUpEndTime;
            private String signUpStartTime;
            private String taskId;
            private String themeName;
            private String title;

            public void setSignUpActId(String signUpActId) { this.signUpActId = signUpActId; }

            public String getTitle() {return title;}

            public void setTitle(String title) {this.title = title;}

            public String getShopShort() {return shopShort;}

            public long getHoldTime() {return holdTime;}

            public String getSignUpActId() {return taskId;}

            public String getActPlaceAddr() {return actPlaceAddr;}

            public String getAssignedId() {return assignedId;}

            public int getBroadcastFlag() {return broadcastFlag;}

            public long getLiveIncome() {return liveIncome;}

            public String getPosterUrl() {return posterUrl;}

            public String getShopId() {return shopId;}

            public String getSignUpEndTime() {return signUpEndTime;}

            public String getSignUpStartTime() {return signUpStartTime;}

            public String getThemeName() {return themeName;}

        }
    }
}
