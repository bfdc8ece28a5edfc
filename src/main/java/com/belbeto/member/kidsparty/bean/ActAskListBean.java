/*
 * One page of activity questions, read-only: the rows, the total count and whether another page
 * exists.
 */
package com.belbeto.member.kidsparty.bean;

import java.util.List;

/**
 * One page of questions asked about an activity.
 */
public class ActAskListBean {
    /**
     * Null until filled, so callers check it before iterating.
     */
    private List<ListDTO> list;
    private int total;
    private boolean hasNextPage;

    public List<ListDTO> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public static class ListDTO {
        private String messageId;
        private String avatar;
        private String answerAvatar;
        private String content;
        private String answer;
        /**
         * The answer count is kept as text, not as a number.
         */
        private String answerCount;

        public String getMessageId() {
            return messageId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAnswerAvatar() {
            return answerAvatar;
        }

        public String getContent() {
            return content;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAnswerCount() {
            return answerCount;
        }
    }
}
