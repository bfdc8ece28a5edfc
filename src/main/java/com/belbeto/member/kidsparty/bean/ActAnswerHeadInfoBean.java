/*
 * Read-only data for an answer page's header: the activity (ID, title, intro picture and flags)
 * and the question being answered, with its asker. There are no setters or constructors, so fields
 * keep their defaults (null or 0) unless set by reflection.
 */
package com.belbeto.member.kidsparty.bean;

/**
 * Header of an activity question's answer page: the activity and the question asked.
 */
public class ActAnswerHeadInfoBean {
    private String actId;
    private int userType;
    private QuestionDTO question;
    private String title;
    private String introUrl;
    private int deleteFlag;

    public String getActId() {
        return actId;
    }

    public int getUserType() {
        return userType;
    }

    public QuestionDTO getQuestion() {
        return question;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    /**
     * The question asked, with the asker's name, avatar and member ID. Its time is kept as text
     * and never parsed.
     */
    public static class QuestionDTO {
        private String nickName;
        private String avatar;
        private String content;
        private String messageId;
        private String time;
        private String vipId;

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getTime() {
            return time;
        }

        public String getVipId() {
            return vipId;
        }
    }
}
