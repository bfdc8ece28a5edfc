package com.belbeto.member.push;

import java.io.Serializable;

/** The extras of a push notification: pushType picks the screen, data is a JSON string of {@link Data}. */
public class PushNotifyEty implements Serializable {
    private String pushType;
    private String data;

    public String getPushType() {
        return pushType;
    }

    public String getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String objectId;
        private String extraId;
        private String pushContent;
        private String type;

        public String getObjectId() {
            return objectId;
        }

        public String getExtraId() {
            return extraId;
        }

        public String getPushContent() {
            return pushContent;
        }

        /** The business sub-type of the push, 0 when absent. */
        public int getTypeInt() {
            try {
                return type == null ? 0 : Integer.parseInt(type.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
