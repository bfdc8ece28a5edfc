/*
 * Describes one shop: its identity, address, coordinates, hours, selection state, combos,
 * activities and four groups of play listings. getIncrease joins its feature tags into one display
 * string.
 */
package com.belbeto.member.pinplay.bean;


import java.util.List;

/**
 * 描    述：玩跑
 */
public class ShopInfoBean {
    /**
     * Only id is set here; every other field keeps its Java default (null, 0 or false).
     */
    public ShopInfoBean(String id) {
        this.id = id;
    }

    public String id;

    public String shopCover;

    public String shopShort;

    //logo
    public String shopHeadLogo;

    public boolean isSelect;
    /**
     * 当前在玩玩法数量
     */
    public int playingTotal;

    /**
     * 店铺地址
     */
    public String shopAddress;
    public String shopDistance;
    /**
     * 店铺名称
     */
    public String shopName;

    /**
     * 店铺电话
     */
    public String shopTel;
    public String sunCode;
    /**
     * 店铺纬度
     */
    public double shopLat;
    /**
     * 店铺经度
     */
    public double shopLng;
    /**
     * 店铺营业时间
     */
    public String businessTime;
    /**
     * 营业日
     */
    public String businessDay;

    public List<MenuBean> comboList;

    public List<String> increase;

    public List<HomePlayBean.PlayShopActBean> actList;

    public PlayTypeBean                      common, reward, scene, wish;

    /**
     * Starts with 店铺特色 and puts '#' before each tag, so ["A","B"] gives 店铺特色#A#B. A null or empty
     * list returns "".
     */
    public String getIncrease() {
        if (increase != null && !increase.isEmpty()) {
            StringBuilder builder=new StringBuilder("店铺特色");
            increase.stream().forEach(str-> builder.append("#").append(str));
            return builder.toString();
        }
        return "";
    }

    /**
     * A non-static inner class, reused by all four fields common, reward, scene and wish.
     */
    public class PlayTypeBean {
        public boolean isMore;
        public List<HomePlayBean.PlayVipActBean> list;
    }
}
