/*
 * One shared GeneralConfig holds the flags read when a message is sent, plus the sender's avatar,
 * which is looked up live. The flags change only through their setters; the avatar is read from
 * the signed-in user's info on every call and is never stored.
 */
package com.belbeto.member.im.tuichat.config;

import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.userinfo.bean.UserInfoCommonBean;

/**
 * Settings of the chat module used when messages are sent.
 */
public class TUIChatConfigs {
    /**
     * Created eagerly; getConfigs always returns this instance, so a flag set anywhere applies to
     * every later send.
     */
    private static final TUIChatConfigs CONFIGS = new TUIChatConfigs();
    private final GeneralConfig generalConfig = new GeneralConfig();

    public static TUIChatConfigs getConfigs() {
        return CONFIGS;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    /** Offline push and unread-count behaviour of sent messages. */
    public static class GeneralConfig {
        /**
         * All three flags default to false until a setter changes them.
         */
        private boolean androidPrivateRing;
        private boolean excludedFromUnreadCount;
        private boolean excludedFromLastMessage;

        /** The signed-in user's avatar, shown in the offline push of a sent message. */
        public String getUserFaceUrl() {
            UserInfoCommonBean user = UserInfoHelp.instance().get();
            // Returns null when no user info is present, so callers must accept a missing avatar.
            return user == null ? null : user.getAvatar();
        }

        public boolean isAndroidPrivateRing() {
            return androidPrivateRing;
        }

        public void setAndroidPrivateRing(boolean androidPrivateRing) {
            this.androidPrivateRing = androidPrivateRing;
        }

        public boolean isExcludedFromUnreadCount() {
            return excludedFromUnreadCount;
        }

        public void setExcludedFromUnreadCount(boolean excludedFromUnreadCount) {
            this.excludedFromUnreadCount = excludedFromUnreadCount;
        }

        public boolean isExcludedFromLastMessage() {
            return excludedFromLastMessage;
        }

        public void setExcludedFromLastMessage(boolean excludedFromLastMessage) {
            this.excludedFromLastMessage = excludedFromLastMessage;
        }
    }
}
