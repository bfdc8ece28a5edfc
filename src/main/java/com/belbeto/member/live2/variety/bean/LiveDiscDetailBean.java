/*
 * Holds one member's state in a dice-rolling activity: activity status, rolls left and used, join
 * type, roll results and some UI flags. Most fields are ints returned unchanged, but getIsJoined
 * turns the 0/1 flag into a boolean. getDicePointImage maps a point from 1 to 6 onto a drawable
 * resource id and returns 0 for any other value. The class is Serializable, so every field is
 * carried along when an instance is serialized.
 */
package com.belbeto.member.live2.variety.bean;

import com.belbeto.member.R;

import java.io.Serializable;

public class LiveDiscDetailBean implements Serializable {
    private int actStatus;//	int		投色子活动状态 0、不启用 1、活动进行中 2、活动已结束
    private int diceNum;//	int		可摇色子的次数
    private int isJoined;//	int		是否参与投色子活动 0、否 1、是
    private int isReach;//	int		是否达到兑换15个点,达成兑换按钮提示
    private int rollNum;//	int		目前可摇色子的次数
    private int rolledNum;//	int		已摇色子的次数
    private String title;//	string		活动标题
    private String lastRolledResult;//	int	最后一次投色子结果
    private String rollDiceId;//	int	投色子id
    private int joinType;//2进入房间开启  1 立即参与
    private String joinTypeDesc;// 进入房间开启后面加文字
    /**
     * isMute, kfb and shakerAgain have no field comments; the shown code only stores and returns
     * them.
     */
    private boolean isMute;
    private long kfb;
    private boolean shakerAgain;
    /**
     * Kept separately from lastRolledResult. Both are Strings, even though the comment on
     * lastRolledResult names int.
     */
    private String rolledResult;

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public int getJoinType() {
        return joinType;
    }

    public boolean isShakerAgain() {
        return shakerAgain;
    }

    public void setShakerAgain(boolean shakerAgain) {
        this.shakerAgain = shakerAgain;
    }

    public String getRolledResult() {
        return rolledResult;
    }

    public int getActStatus() {
        return actStatus;
    }

    public int getDiceNum() {
        return diceNum;
    }

    /**
     * Only 1 counts as joined. A 0, any other value, or a field that was never set all give false.
     */
    public boolean getIsJoined() {
        return isJoined == 1;
    }

    public int getIsReach() {
        return isReach;
    }

    public int getRollNum() {
        return rollNum;
    }

    public int getRolledNum() {
        return rolledNum;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Despite its name, this returns joinTypeDesc, the text shown after the join type that opens
     * on entering the room.
     */
    public String getJoinStr() {
        return joinTypeDesc;
    }

    public String getLastRolledResult() {
        return lastRolledResult;
    }

    public String getRollDiceId() {
        return rollDiceId;
    }

    public long getKfb() {
        return kfb;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public void setDiceNum(int diceNum) {
        this.diceNum = diceNum;
    }

    public void setIsJoined(int isJoined) {
        this.isJoined = isJoined;
    }

    public void setIsReach(int isReach) {
        this.isReach = isReach;
    }

    public void setRollNum(int rollNum) {
        this.rollNum = rollNum;
    }

    public void setRolledNum(int rolledNum) {
        this.rolledNum = rolledNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLastRolledResult(String lastRolledResult) {
        this.lastRolledResult = lastRolledResult;
    }

    public void setRolledResult(String rolledResult) {
        this.rolledResult = rolledResult;
    }

    public void setRollDiceId(String rollDiceId) {
        this.rollDiceId = rollDiceId;
    }

    public void setKfb(long kfb) {
        this.kfb = kfb;
    }

    /**
     * Example: n = 4 gives R.drawable.ic_dice_point_04. Any n outside 1 to 6, including 0 and 7,
     * returns 0, which Android treats as no resource, so callers should check for 0 before setting
     * the image.
     */
    public int getDicePointImage(int n) {
        int resId = 0;
        if (n == 1) {
            resId = R.drawable.ic_dice_point_01;
        } else if (n == 2) {
            resId = R.drawable.ic_dice_point_02;
        } else if (n == 3) {
            resId = R.drawable.ic_dice_point_03;
        } else if (n == 4) {
            resId = R.drawable.ic_dice_point_04;
        } else if (n == 5) {
            resId = R.drawable.ic_dice_point_05;
        } else if (n == 6) {
            resId = R.drawable.ic_dice_point_06;
        }
        return resId;
    }
}
