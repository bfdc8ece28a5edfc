/*
 * Serializable group activity data with helpers that classify the price setup, format the distance
 * and total the sign-up limit.
 */
package com.belbeto.member.im.bean;

import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.util.List;

public class GroupActBean implements Serializable {
    public String id;//            子活动id
    public String posterUrl;//    海报Url
    public String holdTime;//    开始时间
    public String holdTimeStr;
    public String actPlaceAddr;
    public String themeName;
    public int joinNum;//        已报名人数
    public int actType;//        活动类型
    public int actStatus;//      活动状态
    public int limitSex;//	限制性别
    public int limitSelectManNum;//限制报名男生人数
    public int limitSelectWomanNum;//限制报名女生人数
    public int limitSelectNum;
    public int levelNo;//用户等级
    public double actPlaceLat;//	纬度Lat
    public double actPlaceLng;//	经度Lng
    public String signUpEndTime;
    public long itemPrice;
    public int itemPriceType;// itemPriceType 1差异化定价
    public long femaleItemPrice;
    public long maleItemPrice;
    public String holdShopId; //举办门店id
    public String distance;//离我多少米
    public List<GroupActBean.User> signUpPersons;//: 已报名人员头像列表
    public String levelLabel;//    用户等级icon
    public boolean registeredFlag;//是否报名了

    public int priceType() {
        // With split pricing the codes are 0 both free, 1 male price 0, 2 female price 0, 5 equal
        // prices, 3 different prices; the zero checks come first, so two zero prices give 0, not
        // 5.
        if (itemPriceType == 1) {
            if (maleItemPrice == 0 && femaleItemPrice == 0) {
                return 0;//0
            } else if (maleItemPrice == 0) {
                return 1;//男 0
            } else if (femaleItemPrice == 0) {
                return 2;//女 0
            } else if (maleItemPrice == femaleItemPrice) {
                // For example male 300 and female 300 give 5, while male 300 and female 500 give
                // 3.
                return 5;//男 女 一样
            }
            return 3;//男 女
        }else{
            // Without split pricing only itemPrice counts: 0 gives 0 and any other value gives 4.
            if (itemPrice == 0){
                return 0;
            }else {
                return 4;
            }
        }
    }
    public String getDistance() {
        try {
            // A null distance gives an empty string, as does text that is not a number, through
            // the caught NumberFormatException.
            if(distance == null){
                return "";
            }
            double distanceInt = Double.parseDouble(distance);
            // Zero or negative values show as "0m".
            if(distanceInt<=0){
                return "0m";
            }
            if (distanceInt >= 1000) {
                // From 1000 upward the value is divided by 1000 through DecimalUtils.div, passing
                // 2, and the km suffix is added.
                return DecimalUtils.stripTrailing00(DecimalUtils.div(distanceInt, 1000, 2)) + "km";
            }
            // Values below 1000 keep metres and get the m suffix.
            return DecimalUtils.stripTrailing00(distanceInt) + "m";
        } catch (NumberFormatException e) {
        }
        return "";
    }

    public int getSelectNum(){
        // When limitSex is 1 the limit is the sum of the male and female limits, so 3 and 4 give
        // 7; otherwise limitSelectNum alone is used.
        if(limitSex == 1){
            return limitSelectManNum+limitSelectWomanNum;
        }
        return limitSelectNum;
    }

    /**
     * Holds only the avatar of one person who has signed up.
     */
    public static class User {
        public String vipAvatar;//	已报名人员头像
    }

}
