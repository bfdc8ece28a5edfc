/*
 * Serializable IM payload for a successful assistance. It holds the activity id, one member and a
 * list of members, the helper's nickname, the gift's name and image, a type code and a boost
 * value. The nested LiveMemberDTO picks which name to display, preferring the name card over the
 * nickname; everything else is plain storage.
 */
package com.belbeto.member.live2.streaming.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 助力成功
 */
public class LiveImAssistanceSucMsg implements Serializable {

    private String liveActId;
    private LiveMemberDTO liveMember;
    /**
     * Kept separately from liveMember; nothing here links the single member to the list or
     * requires either to be non-null.
     */
    private List<LiveMemberDTO> liveMemberList;

    private String helperNickname;
    private String giftName;
    private String giftImgUrl;
    private int type;
    /**
     * An int, so it reads 0 when the payload leaves it out.
     */
    private int boostValue;


    public String getLiveActId() {
        return liveActId;
    }

    public void setLiveActId(String liveActId) {
        this.liveActId = liveActId;
    }

    public LiveMemberDTO getLiveMember() {
        return liveMember;
    }

    public void setLiveMember(LiveMemberDTO liveMember) {
        this.liveMember = liveMember;
    }

    public List<LiveMemberDTO> getLiveMemberList() {
        return liveMemberList;
    }

    public void setLiveMemberList(List<LiveMemberDTO> liveMemberList) {
        this.liveMemberList = liveMemberList;
    }

    public String getHelperNickname() {
        return helperNickname;
    }

    public void setHelperNickname(String helperNickname) {
        this.helperNickname = helperNickname;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImgUrl() {
        return giftImgUrl;
    }

    public void setGiftImgUrl(String giftImgUrl) {
        this.giftImgUrl = giftImgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBoostValue() {
        return boostValue;
    }

    public void setBoostValue(int boostValue) {
        this.boostValue = boostValue;
    }

    public static class LiveMemberDTO implements Serializable {
        private String nameCard;
        private String nickname;

        public String getNameCard() {
            return nameCard;
        }

        public void setNameCard(String nameCard) {
            this.nameCard = nameCard;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        // the name card takes precedence over the nickname when set
        public String getNickname() {
            // TextUtils.isEmpty counts both null and an empty string as missing, so either falls
            // back to the nickname, while a name card of only spaces still wins. If both names are
            // unset, the result is null.
            if (!TextUtils.isEmpty(nameCard)) {
                return nameCard;
            }
            return nickname;
        }
    }
}
