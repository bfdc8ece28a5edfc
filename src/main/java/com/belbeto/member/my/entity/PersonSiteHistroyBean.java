package com.belbeto.member.my.entity;

import com.vallevan.baselib.tools.DecimalUtils;

public class PersonSiteHistroyBean {

    public String orderId; //订单id
    public String signUpActId; //报名活动id
    public String actPlaceAddr; //活动地点
    public int actType;//活动类别 1 单约 2 群约
    public int chargeItemsFlag;//收费标准标记 0 无费用 1 项目收费 2 小时收费 3 需开拓创造后付费
    public int signUpStatus;//报名状态 0 未报名 1 待确认 2 已报名 3抽签中 4 抽签成功
    public long actualPrice;//实际活动价
    public String  createTime;//活动时间
    public int levelNo; //等级
    public String  posterUrl; //海报图
    public String  shopName; //商铺名称
    public String  themeName; //活动主题
    public String  holdTimeStr; //活动时段
    private int distance; //距离


    /**
     * Distance is in metres. 0 or less shows "0m", and below 1000 shows whole metres. From 1000 up
     * it is divided by 1000, e.g. 1500 gives 1.50 before stripping, then "km".
     */
    public String getDistance() {
        if(distance <= 0){
            return "0m";
        }
        if(distance >= 1000){
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(distance,1000.0,2)) + "km";
        }
        return distance + "m";
    }
}
