/*
 * Holds the female and male member lists for a broadcast and converts their selection flags to and
 * from lists of numeric member ids.
 */
package com.belbeto.member.live2.variety.bean;

import java.util.ArrayList;
import java.util.List;

public class LiveCpListBean {

    private String liveBroadcastId;
    private List<Data> femaleList;
    private List<Data> maleList;

    public String getLiveBroadcastId() {
        return liveBroadcastId;
    }

    /**
     * A null list comes back as a new empty list on each call, so anything added to that returned
     * list is not kept.
     */
    public List<Data> getFemaleList() {
        return femaleList == null ? new ArrayList<>() : femaleList;
    }

    public List<Data> getMaleList() {
        return maleList == null ? new ArrayList<>() : maleList;
    }

    public boolean isEmpty() {
        return getFemaleList().isEmpty() && getMaleList().isEmpty();
    }

    /**
     * Appends the ids of entries with isSelected 1 to the passed list, females first, and returns
     * that same list. Each memberId must parse as a long, or parseLong throws
     * NumberFormatException.
     */
    public List<Long> getSelected(List<Long> list) {

        for (Data data : getFemaleList()) {
            if (data.getIsSelected() == 1) {
                list.add(Long.parseLong(data.getMemberId()));
            }
        }

        for (Data data : getMaleList()) {
            if (data.getIsSelected() == 1) {
                list.add(Long.parseLong(data.getMemberId()));
            }
        }

        return list;
    }

    /**
     * For each id, calls setSelected(true) on the first matching entry in each list; ids with no
     * match are skipped.
     */
    public void setSelected(List<Long> list) {

        for (long memberId : list) {

            for (Data data : getFemaleList()) {
                if (Long.parseLong(data.getMemberId()) == memberId) {
                    data.setSelected(true);
                    break;
                }
            }

            for (Data data : getMaleList()) {
                if (Long.parseLong(data.getMemberId()) == memberId) {
                    data.setSelected(true);
                    break;
                }
            }
        }
    }

    public static class Data extends LiveMemberManagerBean {

        //memberId: 会员id
        //isSelected: 是否选中:0、未选中，1、选中

        private String memberId;
        private int isSelected;  //0 1

        public String getMemberId() {
            return memberId;
        }

        public int getIsSelected() {
            return isSelected;
        }
    }

}
