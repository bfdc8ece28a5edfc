/*
 * Holds a growth detail listing: the summed growth value and its order records, each an amount
 * with a creation time kept as a string.
 */
package com.belbeto.member.membership.bean;

import java.util.List;

public class MemberListDetailData {

    private long sumGrow;
    private List<Data> vipGrowOrderVOs;

    public long getSumGrow() {
        return sumGrow;
    }

    public List<Data> getVipGrowOrderVOs() {
        return vipGrowOrderVOs;
    }
    public static class Data {

        private long amount;
        private String createTime;

        public long getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }


    }
}
