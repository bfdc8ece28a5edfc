/*
 * Carries the paging, shop, city, play-type, combo and shop-activity filters for one page request
 * of shop combos.
 */
package com.belbeto.member.pinplay.dto;

public class ShopComboPageDTO {
    public String shopId;
    public String playTypeParentId;		/** 球种ID */
    public String playTypeId;			/** 玩法ID */
    public int pageNum;
    public int pageSize;
    public String comboId;
    public String cityId;
    public String shopName;
    public String shopActId; //商家活动id

}
