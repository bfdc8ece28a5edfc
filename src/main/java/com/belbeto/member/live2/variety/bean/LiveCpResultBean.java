/*
 * Holds a list of match records and offers two filtered views of it by bizType. getXdMatchList
 * keeps the entries whose bizType is 1, and getZdyMatchList keeps those whose bizType is 2. Any
 * other value is left out of both views, so the two views together can hold fewer items than the
 * full list. When the list is set, each call builds a new ArrayList, so callers can change the
 * result without touching the stored list.
 */
package com.belbeto.member.live2.variety.bean;

import java.util.ArrayList;
import java.util.List;

public class LiveCpResultBean {
    /**
     * There is no setter, so the field is never filled by the shown methods. While it is null,
     * both filtered getters return null rather than an empty list.
     */
    private List<Data> impressedMatchList;

    public List<Data> getImpressedMatchList() {
        return impressedMatchList;
    }

    public List<Data> getXdMatchList() {
        // Null input gives null, not an empty list, so callers must handle both null and an empty
        // result.
        if (impressedMatchList == null) {
            return null;
        }
        List<Data> xdMatchList = new ArrayList<>();
        // Source order is kept. For bizType values 1, 2, 1, this list gets the first and third
        // entries, and getZdyMatchList gets the second.
        for (Data data : impressedMatchList) {
            if (data.getBizType() == 1) {
                xdMatchList.add(data);
            }
        }
        return xdMatchList;
    }

    public List<Data> getZdyMatchList() {

        if (impressedMatchList == null) {
            return null;
        }
        List<Data> zdyMatchList = new ArrayList<>();
        // Entries are not copied, so the filtered list holds the same Data objects as
        // impressedMatchList.
        for (Data data : impressedMatchList) {
            if (data.getBizType() == 2) {
                zdyMatchList.add(data);
            }
        }
        return zdyMatchList;
    }


    /**
     * Each entry pairs a member with the member chosen for them. Because it extends
     * LiveMemberManagerBean, it also carries every field and getter of that bean.
     */
    public static class Data extends LiveMemberManagerBean {
        private int bizType;//	总共会返回两种类型，1.系统匹配cp；2.自定义cp
        private String memberAvatar;//	发起匹配或者申请匹配的会员头像
        private int memberGender;//	发起匹配或者申请匹配的会员性别
        private String memberId;//	发起匹配或者申请匹配的会员id
        private String memberNickname;//	发起匹配或者申请匹配的会员昵称
        private String selectedMemberAvatar;//	是发起匹配或者申请匹配的会员的匹配人会员头像
        private int selectedMemberGender;//		是发起匹配或者申请匹配的会员的匹配人会员性别
        private String selectedMemberId;//	是发起匹配或者申请匹配的会员的匹配人会员id
        private String selectedMemberNickname;//		是发起匹配或者申请匹配的会员的匹配人会员昵称

        public int getBizType() {
            return bizType;
        }

        public String getMemberAvatar() {
            return memberAvatar;
        }

        public int getMemberGender() {
            return memberGender;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getMemberNickname() {
            return memberNickname;
        }

        public String getSelectedMemberAvatar() {
            return selectedMemberAvatar;
        }

        public int getSelectedMemberGender() {
            return selectedMemberGender;
        }

        public String getSelectedMemberId() {
            return selectedMemberId;
        }

        public String getSelectedMemberNickname() {
            return selectedMemberNickname;
        }
    }
}
