/*
 * Serializable holder for one red packet's detail: the sender's avatar and name, the wish text,
 * counts, an amount and a time value, and the list of people who drew from it. Every field is read
 * and written only through plain getters and setters. A nested DTO describes one draw entry and
 * keeps all of its fields as text.
 */
package com.belbeto.member.live2.variety.popu.redPacket.bean;

import java.io.Serializable;
import java.util.List;

public class LiveRedPacketDetailBean implements Serializable {

    private String avatar;
    /**
     * Held as a long, so this amount can carry whole numbers only, unlike the text amount in the
     * nested DTO.
     */
    private long  drawAmount;
    /**
     * Entries are LiveRedPacketResultBean, the type LiveRedPacketResultAdapter binds row by row,
     * so this list can be handed straight to that adapter.
     */
    private List<LiveRedPacketResultBean> drawPeopleList;
    /**
     * drawedNum and redPacketNum are separate counts; nothing here keeps them consistent with each
     * other or with the list size.
     */
    private int drawedNum;
    private String nickname;
    private String redPacketId;
    private int redPacketNum;
    private long useTime;
    private String wishContent;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getDrawAmount() {
        return drawAmount;
    }

    public void setDrawAmount(long drawAmount) {
        this.drawAmount = drawAmount;
    }

    public List<LiveRedPacketResultBean> getDrawPeopleList() {
        return drawPeopleList;
    }

    public void setDrawPeopleList(List<LiveRedPacketResultBean> drawPeopleList) {
        this.drawPeopleList = drawPeopleList;
    }

    public int getDrawedNum() {
        return drawedNum;
    }

    public void setDrawedNum(int drawedNum) {
        this.drawedNum = drawedNum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public int getRedPacketNum() {
        return redPacketNum;
    }

    public void setRedPacketNum(int redPacketNum) {
        this.redPacketNum = redPacketNum;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getWishContent() {
        return wishContent;
    }

    public void setWishContent(String wishContent) {
        this.wishContent = wishContent;
    }

    /**
     * Every field, including amount and best, is a String, so callers compare or parse these
     * values as text rather than as numbers.
     */
    public static class DrawPeopleListDTO implements Serializable{

        private String amount;
        private String avatar;
        private String best;
        private String drawTime;
        private String nickname;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBest() {
            return best;
        }

        public void setBest(String best) {
            this.best = best;
        }

        public String getDrawTime() {
            return drawTime;
        }

        public void setDrawTime(String drawTime) {
            this.drawTime = drawTime;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
