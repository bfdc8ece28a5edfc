/*
 * Read-only data for the member's kids-party home page: profile, children, activity counters,
 * flags and the latest activity, all exposed through getters only. ChildVipInfoListBean is the
 * only type here with a constructor, so a children list can mix filled entries with an "add a
 * child" entry made in code.
 */
package com.belbeto.member.kidsparty.bean;

import java.util.List;

/**
 * The member's kids-party home: profile, children, counters and the latest joined activity.
 */
public class ActMainPageBean {
    private String avatar;
    private String nickname;
    /**
     * Both child counts are kept as text, not as numbers.
     */
    private String childAmount;
    private String childNotAmount;
    private List<ChildVipInfoListBean> childVipInfoList;
    private int myChildActCount;
    private int enrollingCount;
    private int ingCount;
    private int finishCount;
    private int certifyFlag;
    private int seniorityFlag;
    private int question;
    private int answer;
    private ChildActMyJoinVO childActMyJoinVO;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getChildAmount() {
        return childAmount;
    }

    public String getChildNotAmount() {
        return childNotAmount;
    }

    public List<ChildVipInfoListBean> getChildVipInfoList() {
        return childVipInfoList;
    }

    public int getMyChildActCount() {
        return myChildActCount;
    }

    public int getEnrollingCount() {
        return enrollingCount;
    }

    public int getIngCount() {
        return ingCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public int getCertifyFlag() {
        return certifyFlag;
    }

    public int getSeniorityFlag() {
        return seniorityFlag;
    }

    public int getQuestion() {
        return question;
    }

    public int getAnswer() {
        return answer;
    }

    public ChildActMyJoinVO getChildActMyJoinVO() {
        return childActMyJoinVO;
    }

    public static class ChildVipInfoListBean {
        private String id;
        private String imageUrl;
        private int sex;
        private int age;
        private String childName;
        private boolean add;

        /**
         * add true builds the "add a child" placeholder shown after the real children.
         */
        public ChildVipInfoListBean(boolean add) {
            // An entry made this way has only add set; every other field stays null or 0.
            this.add = add;
        }

        /**
         * The name cut to four characters ("…" appended) so it fits under the avatar.
         */
        public String getChildNameSub() {
            // A null name gives an empty string. Example: "Alexander" (9 characters) becomes
            // "Alex…", while a name of four characters or fewer is returned unchanged.
            if (childName == null) return "";
            return childName.length() > 4 ? childName.substring(0, 4) + "…" : childName;
        }

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public boolean isAdd() {
            return add;
        }
    }

    /**
     * The latest activity the member organised or joined.
     */
    public static class ChildActMyJoinVO {
        private String vipId;
        private String actId;
        private int applySuccessNum;
        private String introUrl;
        private String title;
        /**
         * The activity's type labels, null until filled.
         */
        private List<String> actTypes;
        private int actStatus;

        public String getVipId() {
            return vipId;
        }

        public String getActId() {
            return actId;
        }

        public int getApplySuccessNum() {
            return applySuccessNum;
        }

        public String getIntroUrl() {
            return introUrl;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getActTypes() {
            return actTypes;
        }

        public int getActStatus() {
            return actStatus;
        }
    }
}
