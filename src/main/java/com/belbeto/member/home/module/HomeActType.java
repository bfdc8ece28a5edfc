/*
 * Declares home activity type codes as members of an annotation type, where each field is
 * implicitly public static final int. Codes are grouped by hundreds, and follow-up entries add one
 * or two to their group's code, as 201 and 202 do under 200 and 701 under 700.
 */
package com.belbeto.member.home.module;

public @interface HomeActType {
    /**
     * 附近主播
     */
    int child = 300;
    /**
     * 买手秀活动
     */
    int moment = 400;
    /**
     * 品享会活动
     */
    int play = 200;
    /**
     * 品享会更多活动
     */
    int play_city = 201;
    /**
     * 品享会更多活动
     */
    int play_shop = 202;
    /**
     * 社区迹刻品享 主要是刻意生活方式账号
     */
    int community = 100;
    /**
     * 饼干女生活动
     */
    int cookie_women = 500;
    /**
     * 同城热卖活动
     */
    int city_hot = 600;
    /**
     * 附近好店活动
     */
    int nearby_act = 700;
    /**
     * 附近好店跳转到更多商铺
     */
    int nearby_act_more = 701;
}
