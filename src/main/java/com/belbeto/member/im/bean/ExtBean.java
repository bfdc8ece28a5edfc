/*
 * Serializable extra data attached to a message, with helpers that build a location line and a tag
 * line from its text fields.
 */
package com.belbeto.member.im.bean;

import android.text.TextUtils;

import com.belbeto.member.game.module.DiceGameRuleBean;

import java.io.Serializable;
import java.util.List;

public class ExtBean implements Serializable {
    public String imageUrl;
    public String avatar;
    public String gender;
    public String age;
    public String height;
    public String jobs;
    public String city;
    public String province;
    public String id;
    public int actType;
    public String startTime;
    public String endTime;
    public String actPlaceAddr;
    public int diceAcceptFlag;//收款方是否接受骰子
    public int dicePoint;//骰子点数
    public String  operatorVipId;//赠送方
    public int fingerType;
    public String content;
    public String question;
    public String title;
    public List<DiceGameRuleBean> ruleList;
    public String risk;
    public String answer;

    public String getCity(){
        // When both parts are empty a fixed fallback text is returned instead of an empty string.
        if(TextUtils.isEmpty(province) && TextUtils.isEmpty(city)){
            return "城市未知";
        }

        // Province is followed by a space, so province "A" with an empty city gives "A " with a
        // trailing space.
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(province)){
            builder.append(province).append(" ");
        }
        if(!TextUtils.isEmpty(city)){
            builder.append(city);
        }
        return builder.toString();
    }

    public String getTags(){
        // This early exit covers only all-empty fields; age "0" with nothing else still falls
        // through and returns "" from the builder.
        if(TextUtils.isEmpty(age) && TextUtils.isEmpty(height) && TextUtils.isEmpty(jobs)){
            return "";
        }

        StringBuilder builder = new StringBuilder();
        // The value "0" is skipped for age and height, so age "25", height "0", jobs "X" gives
        // "25岁  |  X".
        if (!TextUtils.isEmpty(age) && !age.equals("0")) {
            builder.append(age + "岁");
        }
        if (!TextUtils.isEmpty(height) && !height.equals("0")) {
            // A separator is added only when something is already in the builder, so the line
            // never starts with one.
            if (!TextUtils.isEmpty(builder)) {
                builder.append("  |  ");
            }
            builder.append(height + "cm");
        }
        if (!TextUtils.isEmpty(jobs)) {
            if (!TextUtils.isEmpty(builder)) {
                builder.append("  |  ");
            }
            builder.append(jobs);
        }
        return builder.toString();
    }

}
