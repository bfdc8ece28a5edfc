/*
 * Turns per-round match results into flat row lists for a multi-item adapter, one list per
 * viewpoint. teamVipVoList holds one Response per round; getGuestList, getControlList and
 * getAudienceList each walk it and emit a round title row (type 1), optional section headers (type
 * 2), result rows and a placeholder row (type 3) where a round has nothing to show.
 * ImpressedMatchVo carries the current round's guests and splits them by gender into women/man
 * pairs. getGuestList and getFailureList set give-up flags on the shared ResultList objects, so
 * they change the data they read.
 */
package com.belbeto.member.live2.variety.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belbeto.member.tool.CacheHelp;

import java.util.ArrayList;
import java.util.List;

public class LiveVarietyMatchBean {

    private List<Response> teamVipVoList;

    private ImpressedMatchVo impressedMatchVo;
    private Long unlockAmount;
    private int currentUserGender;

    public int getCurrentUserGender() {
        return currentUserGender;
    }

    /**
     * String concatenation turns a boxed null into the text "null", so an absent amount reads
     * "null" while 30 reads "30".
     */
    public String getUnlockAmount() {
        return unlockAmount + "";
    }

    public List<Response> getTeamVipVoList() {
        return teamVipVoList;
    }

    public int getHasNextRound() {
        return hasNextRound;
    }

    private int hasNextRound;

    public ImpressedMatchVo getImpressedMatchVo() {
        return impressedMatchVo;
    }

    /**
     * Builds the current user's own view: for each round, a title row, then only the results that
     * involve the cached user id, or a placeholder when none do.
     */
    public List<ResultList> getGuestList() {
        if (teamVipVoList != null) {
            List<ResultList> listAll = new ArrayList<>();
            String userId = CacheHelp.instance().getUserId();
            for (Response response : teamVipVoList) {
                listAll.add(new ResultList(1, response.getRoundStr()));
                List<ResultList> resultList = response.getResultList();
                // getResultList replaces a null list with an empty one, so this check covers both
                // a missing and an empty list.
                if (resultList.isEmpty()) {
                    listAll.add(new ResultList(3, "未进行任何投票"));
                } else {
                    boolean exist = false;
                    for (ResultList result : resultList) {
                        // mutualFlag 0 is a successful match, shown when the user is on either
                        // side, as voter or as the one selected.
                        if (result.getMutualFlag() == 0) {
                            boolean b = TextUtils.equals(result.getVipId(), userId) || TextUtils.equals(result.getSelectedVipId(), userId);
                            if (b) {
                                exist = true;
                                listAll.add(result);
                            }
                        } else {
                            // Any non-zero flag is handled as a failed match here, and the row is
                            // shown only when the user cast the vote.
                            boolean b = TextUtils.equals(result.getVipId(), userId);
                            if (b) {
                                exist = true;
                                // Long.parseLong throws NumberFormatException when either id is
                                // null or not numeric.
                                long vipLong = Long.parseLong(result.getVipId());
                                long selectLong = Long.parseLong(result.getSelectedVipId());
                                List<Long> waiverVipIdList = response.getWaiverVipIdList();
                                // The waiver list holds Long values, so the parsed ids are boxed
                                // and matched by value: vipId "7" parses to 7 and matches a waiver
                                // entry 7.
                                if (waiverVipIdList != null) {
                                    if (waiverVipIdList.contains(vipLong)) {
                                        result.setVipGiveUp(true);
                                    }
                                    if (waiverVipIdList.contains(selectLong)) {
                                        result.setSelectGiveUp(true);
                                    }
                                }
                                listAll.add(result);
                            }
                        }
                    }
                    // exist stays false when every result in the round belongs to other guests,
                    // which then yields the placeholder row.
                    if (!exist) {
                        listAll.add(new ResultList(3, "未进行任何投票"));
                    }
                }
            }
            return listAll;
        }
        // null when teamVipVoList is null, unlike an empty list when the data has no rounds.
        return null;
    }

    /**
     * Builds the full view of every round: a title row, then successful matches under one header
     * and failed ones under another.
     */
    public List<ResultList> getControlList() {
        if (teamVipVoList != null) {
            List<ResultList> listAll = new ArrayList<>();
            for (Response response : teamVipVoList) {
                listAll.add(new ResultList(1, response.getRoundStr()));
                // false keeps every successful match whether or not it has been unlocked.
                List<ResultList> successList = response.getSuccessList(false);
                if (!successList.isEmpty()) {
                    listAll.add(new ResultList(2, "匹配成功"));
                    listAll.addAll(successList);
                }
                // getFailureList keeps only mutualFlag 1, so results with any other non-zero flag
                // appear under neither header.
                List<ResultList> failureList = response.getFailureList();
                if (!failureList.isEmpty()) {
                    listAll.add(new ResultList(2, "匹配失败"));
                    listAll.addAll(failureList);
                }
                // The placeholder appears only when both groups are empty, for example a round
                // whose results all carry a flag other than 0 or 1.
                if (successList.isEmpty() && failureList.isEmpty()) {
                    listAll.add(new ResultList(3, "未进行任何投票"));
                }
            }
            return listAll;
        }
        return null;
    }

    /**
     * Builds the audience view: per round, a title row then only unlocked successful matches, with
     * no section headers.
     */
    public List<ResultList> getAudienceList() {
        if (teamVipVoList != null) {
            List<ResultList> listAll = new ArrayList<>();
            for (Response response : teamVipVoList) {
                // true keeps only results whose unlockResult is 1.
                List<ResultList> successList = response.getSuccessList(true);
                listAll.add(new ResultList(1, response.getRoundStr()));
                if (!successList.isEmpty()) {
                    listAll.addAll(successList);
                } else {
                    listAll.add(new ResultList(3, "没有成功匹配的嘉宾"));
                }
            }
            return listAll;
        }
        return null;
    }

    /**
     * State of the current round: round number, match id, seconds left and the guests taking part.
     */
    public static class ImpressedMatchVo {

        private int round;
        private String matchId;

        private long leftSecond;
        private List<GuestListItem> guestList;

        public int getRound() {
            return round;
        }

        /**
         * Rounds 1 to 3 map to their labels; any other value gives an empty string.
         */
        public String getRoundStr() {
            if (round == 1) {
                return "第一轮";
            } else if (round == 2) {
                return "第二轮";
            } else if (round == 3) {
                return "第三轮";
            }
            return "";
        }

        public long getLeftSecond() {
            return leftSecond;
        }

        public List<GuestListItem> getGuestList() {
            return guestList;
        }

        /**
         * Pairs the i-th woman with the i-th man and pads the shorter side with null: 3 women and
         * 2 men give 3 items, the last with man null. Returns null when guestList is null, because
         * both split lists are then null.
         */
        public List<GuestItem> getGuestMatchList() {
            List<GuestListItem> guestWomenList = getGuestWomenList();
            List<GuestListItem> guestManList = getGuestManList();
            if (guestWomenList != null && guestManList != null) {
                ArrayList<GuestItem> guestItems = new ArrayList<>();
                for (int i = 0; i < Math.max(guestWomenList.size(), guestManList.size()); i++) {
                    GuestListItem women = null;
                    GuestListItem man = null;
                    if (i < guestWomenList.size()) {
                        women = guestWomenList.get(i);
                    }
                    if (i < guestManList.size()) {
                        man = guestManList.get(i);
                    }
                    guestItems.add(new GuestItem(women, man));
                }
                return guestItems;
            }
            return null;
        }

        /**
         * 女 0
         */

        public List<GuestListItem> getGuestWomenList() {
            // Stays null when guestList is null, so callers get null rather than an empty list.
            ArrayList<GuestListItem> guestListItems = null;
            if (guestList != null) {
                guestListItems = new ArrayList<>();
                for (GuestListItem guestListItem : guestList) {
                    // Only gender 0 lands here and only gender 1 in the man list, so a guest with
                    // any other gender value appears in neither list nor in the pairs.
                    if (guestListItem.getGender() == 0) {
                        guestListItems.add(guestListItem);
                    }
                }
            }
            return guestListItems;
        }

        /**
         * 男 1
         */

        public List<GuestListItem> getGuestManList() {
            ArrayList<GuestListItem> guestListItems = null;
            if (guestList != null) {
                guestListItems = new ArrayList<>();
                for (GuestListItem guestListItem : guestList) {
                    if (guestListItem.getGender() == 1) {
                        guestListItems.add(guestListItem);
                    }
                }
            }
            return guestListItems;
        }

        /**
         * One row of the pairing; either side may be null when the two gender lists differ in
         * length.
         */
        public static class GuestItem {
            private final GuestListItem women;
            private final GuestListItem man;

            public GuestItem(GuestListItem women, GuestListItem man) {
                this.women = women;
                this.man = man;
            }

            public GuestListItem getWomen() {
                return women;
            }

            public GuestListItem getMan() {
                return man;
            }
        }

        /**
         * One guest of the current round; both selection statuses can be changed in place through
         * their setters.
         */
        public static class GuestListItem {

            private String vipId;
            private String avatar;
            private String nickname;
            private int roleType;
            private int gender;

            /**
             * 0 未被挑选
             * 1 匹配成功
             * 2 匹配失败
             */
            private int beSelectStatus;
            private int selectStatus;

            public int getRoleType() {
                return roleType;
            }

            public int getBeSelectStatus() {
                return beSelectStatus;
            }

            public void setBeSelectStatus(int beSelectStatus) {
                this.beSelectStatus = beSelectStatus;
            }

            public int getSelectStatus() {
                return selectStatus;
            }

            public void setSelectStatus(int selectStatus) {
                this.selectStatus = selectStatus;
            }

            public int getGender() {
                return gender;
            }

            public String getVipId() {
                return vipId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        public String getMatchId() {
            return matchId;
        }
    }

    /**
     * One round's results together with the ids of guests who gave up in that round.
     */
    public static class Response {

        private int round;

        private List<ResultList> resultList;

        /**
         * 放弃的 vipId 集合
         */
        private List<Long> waiverVipIdList;

        public List<Long> getWaiverVipIdList() {
            return waiverVipIdList;
        }

        /**
         * Same label mapping as ImpressedMatchVo: rounds 1 to 3 get a label, anything else an
         * empty string.
         */
        public String getRoundStr() {
            if (round == 1) {
                return "第一轮";
            } else if (round == 2) {
                return "第二轮";
            } else if (round == 3) {
                return "第三轮";
            }
            return "";
        }

        public int getRound() {
            return round;
        }

        public List<ResultList> getResultList() {
            // Stores the new empty list in the field, so later calls return the same instance and
            // additions to it persist.
            if (resultList == null) {
                resultList = new ArrayList<>();
            }
            return resultList;
        }

        /**
         * 获取成功匹配的列表
         */
        public List<ResultList> getSuccessList(boolean removeRepeat) {
            List<ResultList> success = new ArrayList<>();
            if (resultList != null) {
                for (ResultList result : resultList) {
                    if (result.getMutualFlag() == 0) {
                        // 匹配成功
                        if (removeRepeat) {
                            if (result.getUnlockResult()) {
                                success.add(result);
                            }
                        } else {
                            success.add(result);
                        }
                    }
                }
            }
            return success;
        }

        /**
         * 获取匹配失败的列表
         */
        public List<ResultList> getFailureList() {
            List<ResultList> failure = new ArrayList<>();
            if (resultList != null) {
                for (ResultList result : resultList) {
                    if (result.getMutualFlag() == 1) {
                        // 遗弃 嘉宾
                        long vipLong = Long.parseLong(result.getVipId());
                        long selectLong = Long.parseLong(result.getSelectedVipId());
                        List<Long> waiverVipIdList = getWaiverVipIdList();
                        if (waiverVipIdList != null) {
                            if (waiverVipIdList.contains(vipLong)) {
                                result.setVipGiveUp(true);
                            }
                            if (waiverVipIdList.contains(selectLong)) {
                                result.setSelectGiveUp(true);
                            }
                        }
                        failure.add(result);
                    }
                }
            }
            return failure;
        }
    }

    /**
     * One adapter row. Title, header and placeholder rows are built with the constructor and carry
     * their label text in nickname; match rows carry both sides' ids, names, avatars, genders and
     * role types.
     */
    public static class ResultList implements MultiItemEntity {

        /**
         * 1 轮次标题
         * 2 匹配结果标题
         * 3 无结果提示
         */
        private int itemType;
        private String nickname;

        private int roleType;
        private int selectedRoleType;

        private int unlockResult;

        /**
         * Sets only the row type and label; every other field keeps its Java default, so these
         * rows show as unlocked false with mutualFlag 0.
         */
        public ResultList(int itemType, String nickname) {

            this.itemType = itemType;
            this.nickname = nickname;
        }

        public boolean getUnlockResult() {
            // Only 1 counts as unlocked; every other value reads as locked.
            return unlockResult == 1;
        }

        public int getRoleType() {
            return roleType;
        }

        public int getSelectedRoleType() {
            return selectedRoleType;
        }

        /**
         * 判断投票的嘉宾是否遗弃了
         */
        private boolean vipGiveUp;

        public boolean isVipGiveUp() {
            return vipGiveUp;
        }

        public void setVipGiveUp(boolean vipGiveUp) {
            this.vipGiveUp = vipGiveUp;
        }

        public boolean isSelectGiveUp() {
            return selectGiveUp;
        }

        public void setSelectGiveUp(boolean selectGiveUp) {
            this.selectGiveUp = selectGiveUp;
        }

        /**
         * 判断被选中的嘉宾是否遗弃了
         */
        private boolean selectGiveUp;
        /**
         * 男 1
         * 女 0
         */

        private int gender;
        private int selectedGender;
        private String selectedVipId;
        private String selectedAvatar;
        /**
         * 0 匹配成功
         * 1 匹配失败
         */

        private int mutualFlag;
        private String avatar;
        private String teamVipId;
        private String vipId;

        public int getGender() {
            return gender;
        }

        public int getSelectedGender() {
            return selectedGender;
        }

        public String getSelectedVipId() {
            return selectedVipId;
        }

        public String getSelectedAvatar() {
            return selectedAvatar;
        }

        public int getMutualFlag() {
            return mutualFlag;
        }

        public String getVipId() {
            return vipId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTeamVipId() {
            return teamVipId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSelectedNickname() {
            return selectedNickname;
        }

        private String selectedNickname;

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
