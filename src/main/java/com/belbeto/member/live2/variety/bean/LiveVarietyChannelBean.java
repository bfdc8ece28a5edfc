/*
 * Holds a channel's sign-up state: a status flag, a kfb amount, a sign-up count and a list of
 * signed-up entries, each with avatar, nickname, boost value and a numeric id. getMyIndex finds
 * the current user's position in that list by comparing the cached user id with each entry's id
 * turned into text.
 */
package com.belbeto.member.live2.variety.bean;

import android.text.TextUtils;

import com.belbeto.member.tool.CacheHelp;

import java.util.List;

public class LiveVarietyChannelBean {

    private int status;
    private String offSiteId;
    private long kfb;

    /**
     * Only status 1 counts as finished; every other value, including an unset 0, reads as not
     * finished.
     */
    public boolean isFinish() {
        return status == 1;
    }

    public long getKfb() {
        return kfb;
    }

    public String getOffSiteId() {
        return offSiteId;
    }

    public long getSignUpCount() {
        return signUpCount;
    }

    private long signUpCount;

    public List<Data> getSignUpVipList() {
        return signUpVipList;
    }

    private List<Data> signUpVipList;

    /**
     * 是否为空
     */
    public boolean empty() {
        // A null list and an empty list both count as empty, so callers need no separate null
        // check.
        if (signUpVipList == null) {
            return true;
        } else if (signUpVipList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 获取我的索引
     */
    public int getMyIndex() {
        if (signUpVipList != null) {
            // getVipId renders the long id as decimal text, so an entry with vipId 42 matches only
            // a cached user id of exactly "42".
            String userId = CacheHelp.instance().getUserId();
            for (int i = 0; i < signUpVipList.size(); i++) {
                Data data = signUpVipList.get(i);
                if (TextUtils.equals(userId, data.getVipId())) {
                    return i;
                }
            }
        }
        // -1 when the list is null or no entry matches the current user.
        return -1;
    }

    public static class Data {

        private String avatar;
        private String nickname;
        private long boostValue;
        private long vipId;

        public String getAvatar() {
            return avatar;
        }

        public long getBoostValue() {
            return boostValue;
        }

        public String getNickname() {
            return nickname;
        }

        public String getVipId() {
            // Converts the numeric id to decimal text on every call, so an unset id gives "0".
            return String.valueOf(vipId);
        }
    }
}
