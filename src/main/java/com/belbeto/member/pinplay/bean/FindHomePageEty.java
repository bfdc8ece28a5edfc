package com.belbeto.member.pinplay.bean;

import java.util.List;

public class FindHomePageEty {



    public String cityId;//门店所在城市id 全国是-1  如果城市是其它的当前城市id

    public String actPlaceLat;//如果城市是-1，此字段传用户的实时经纬度
    public String actPlaceLng;
    public String orderBy;//1=评价最高,2=由近到远,3=人数最多,4=即将成局,5=时间临近
    public String sexType;//0=限男,1=限女
    public String limitNum;
    public String payMethodType;//AA制或者我请客,1=AA,2=我请客
    public String playTypeId;//玩法类型id(唱歌、金钱豹...(参考活动类型表))
    public String priceAvgType;//活动人均消费:0=20以内,1=20~50,2=50~100,3=100以上

    public String searchCountFlag = "0";//0非登陆状态访问或没有报名记录1已报名

    public List<Integer> expectIds;
    public List<Integer> playModels;// 玩法方式：0全部1AA玩法，2请客玩法，3其它玩法
    public List<Integer> orderStatusList;//  1=即将开始 2=可报名 3=已满员 4=已开始/过 -1=全部

    public String pageSize;//  每页记录数
    public int pageNum;//  页码
    public int isShopAct;//是否是发现首页的约玩直播   1是 约玩直播、0 不是 约玩列表（isShopAct 如果传1 其它条件不传）
}
