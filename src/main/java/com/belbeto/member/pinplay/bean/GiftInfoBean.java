/*
 * Serializable gift summary: giver lists, a GiftBean list with total count and price as ints, a
 * total worth, and a second GiftBean list, giftWishDTOList.
 */
package com.belbeto.member.pinplay.bean;

import java.io.Serializable;
import java.util.List;

public class GiftInfoBean implements Serializable {
    public List<String> giverList;//赠送礼物的好友列表
    public List<String> histories;//赠礼物好友的名字
    public List<GiftBean> gifts;
    public int giftTotal;//总礼物数量
    public int giftTotalPrice;//礼物价格
    public int totalWorth;

    /**
     * 我的礼物墙字段
     */
    public List<GiftBean> giftWishDTOList;//未赠送的愿望礼物
}
