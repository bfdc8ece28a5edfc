/*
 * Serializable snapshot of one match between the current user and a matched user. It carries
 * question and answer text, a 0/1 guessResult, and for each side the user info, public and
 * chat-entry flags, score and finger type. It also holds invite state, remaining times and round
 * counters. All fields are public and written directly, and getRoundRes is the only logic, turning
 * rotationNum into a round badge drawable.
 */
package com.belbeto.member.game.module;

import com.belbeto.member.R;

import java.io.Serializable;

public class GameMatchDetailBean implements Serializable {

    public String questionContent;
    public String answerContent;

    public int guessResult; //结果是否一致：0 否，1是
    public VipInfoBean currentVipInfo; //当前用户信息
    public int currentVipPublicFlag; //当前用户是否公开标记：0 否，1是
    public String currentVipScore; //当前用户匹配分数
    public int currentVipEnterChatFlag;//当前用户是否进聊天室标记：0 否，1是
    public String invitedVipId;
    public String inviteVipId;
    public int inviteEnterChatFlag;

    public String groupId;
    public String matchTeamId;

    public int currentVipFingerType;//当前用户手势类型：1-石头，2-剪刀，3-布
    public VipInfoBean matchedVipInfo;//匹配到的用户信息
    public int matchedVipPublicFlag;//匹配用户是否公开标记：0 否，1是
    public String matchedVipScore;//匹配用户匹配分数
    public int matchedVipEnterChatFlag;//是否进聊天室标记：0 否，1是
    public int matchedVipFingerType;//匹配用户手势类型：1-石头，2-剪刀，3-布
    public long chatRemainTime;
    public long confirmInviteRemainTime; //确认邀请剩余时间(分钟)
    public int inviteOrEnterChatContentType;//邀请或聊天室内容类型：1-发邀请，2-确认邀请（我未确认），3-进聊天室，4-取消邀请

    public int rotationNum;
    public int rotationTotal;
    public int matchProcess;
    public int chatStatus;

    /**
     * rotationNum 0 and 1 both give the round-one image, and 2 through 8 map one to one; any other
     * value, such as 9 or -1, falls out of the switch to icon_round_night.
     */
    public int getRoundRes() {
        switch (rotationNum) {
            case 0:
            case 1:
                return R.drawable.icon_round_one;
            case 2:
                return R.drawable.icon_round_two;
            case 3:
                return R.drawable.icon_round_three;
            case 4:
                return R.drawable.icon_round_four;
            case 5:
                return R.drawable.icon_round_five;
            case 6:
                return R.drawable.icon_round_six;
            case 7:
                return R.drawable.icon_round_seven;
            case 8:
                return R.drawable.icon_round_eight;
        }
        return R.drawable.icon_round_night;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing detail bean,
     * which is serialized along with it.
     */
    public class VipInfoBean implements Serializable {
        public String vipId;
        public String avatar;
        public String nickname;
        public int gender;

    }
}
