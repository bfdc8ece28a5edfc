/*
 * Holds the row type of an answers list; the outer class has no fields of its own. Each
 * ItemListDTO is a plain holder with a getter and a setter for every field.
 */
package com.belbeto.member.kidsparty.bean;

/**
 * Answers to one activity question; the list rows are ItemListDTO.
 */
public class ActAnswerListBean {

    /**
     * One answer: its author (nickname, avatar, member ID), its text, its message ID and its time
     * as text. These are the same fields as the question in the answer page's header.
     */
    public static class ItemListDTO {
        private String nickName;
        private String avatar;
        private String content;
        private String messageId;
        private String time;
        private String vipId;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getVipId() {
            return vipId;
        }

        public void setVipId(String vipId) {
            this.vipId = vipId;
        }
    }
}
