/*
 * Wraps the member's questions. Each ItemListDTO pairs a question (content, askTime) with its
 * answer and an introUrl, all read-only strings that deserialisation fills.
 */
package com.belbeto.member.kidsparty.bean;

import java.util.List;

/**
 * The member's questions about an activity with their answers.
 */
public class MyAskBean {
    private List<ItemListDTO> itemList;

    public List<ItemListDTO> getItemList() {
        return itemList;
    }

    public static class ItemListDTO {
        private String messageId;
        private String introUrl;
        private String content;
        private String askTime;
        /**
         * answer has no default, so it stays null when the reply leaves it out.
         */
        private String answer;

        public String getMessageId() {
            return messageId;
        }

        public String getIntroUrl() {
            return introUrl;
        }

        public String getContent() {
            return content;
        }

        public String getAskTime() {
            return askTime;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
