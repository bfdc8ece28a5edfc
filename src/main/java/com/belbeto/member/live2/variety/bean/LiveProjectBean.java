/*
 * Extends LiveBiddingCreateBean with the fields of a sale project: status, stock, prices, a
 * per-person limit, a main-push flag and write-off days. Status codes 1 to 4 live in static fields
 * and drive both the label from getProjectTypeStr and editEnable, which blocks editing only for
 * sold-out projects. Prices are Strings whose unit, yuan or fen, depends on the source, and
 * getMarkingPrice hides a price that is exactly "0".
 */
package com.belbeto.member.live2.variety.bean;

import android.text.TextUtils;

public class LiveProjectBean extends LiveBiddingCreateBean {

    private int projectStatus;// int	项目状态，1：抢购中 2：未开始 3.已售罄 4.已下架
    private String vipAddress;// string	会员列表
    /**
     * "0" means unlimited stock, not an empty stock.
     */
    private String inventory;//初始库存是0，表示的为不限制 int	初始库存是0，表示的为不限制
    private String markingPrice;// int	市场价	//同是金额，保留两位小数点的，只是根据不同的接口传的单位不一样，有的传元，有的传分，使用的时候注意
    private String salePrice;// int	售价	//同是金额，保留两位小数点的，只是根据不同的接口传的单位不一样，有的传元，有的传分，使用的时候注意
    /**
     * 0 means there is no per-person limit.
     */
    private int personalLimit;// int	限购初始是0，表示不限制
    private int mainPush; //int	是否主推商品，0：正常展示 1：主推展示
    private int writeOffEffectDays;

    /**
     * getProjectTypeStr and editEnable compare projectStatus against these fields rather than
     * literal numbers. A status outside 1 to 4, such as 0, therefore gets an empty label yet stays
     * editable.
     */
    public static int type_project_buying = 1;
    public static int type_project_not_start = 2;
    public static int type_project_sold_out = 3;
    public static int type_project_off = 4;


    public boolean getMainPush() {
        return mainPush == 1;
    }

    /**
     * Stores true as 1 and false as 0; getMainPush treats only 1 as true.
     */
    public void setMainPush(boolean mainPush) {
        this.mainPush = mainPush ? 1 : 0;
    }


    public String getVipAddress() {
        return vipAddress;
    }

    public void setVipAddress(String vipAddress) {
        this.vipAddress = vipAddress;
    }

    public String getProjectTypeStr() {
        if (projectStatus == type_project_buying) {
            return "抢购中";
        }
        if (projectStatus == type_project_not_start) {
            return "未开始";
        }
        if (projectStatus == type_project_sold_out) {
            return "已售罄";
        }
        if (projectStatus == type_project_off) {
            return "已下架";
        }
        return "";
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public void setMarkingPrice(String markingPrice) {
        this.markingPrice = markingPrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setPersonalLimit(int personalLimit) {
        this.personalLimit = personalLimit;
    }

    public String getInventory() {
        return inventory;
    }

    public String getMarkingPrice() {
        // Only the exact string "0" is blanked: "0.00" is returned unchanged, and null comes back
        // as null.
        if (TextUtils.equals(markingPrice, "0")) {
            return "";
        }
        return markingPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public int getPersonalLimit() {
        return personalLimit;
    }




    public int getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        this.projectStatus = projectStatus;
    }

    public boolean editEnable() {
        return projectStatus != type_project_sold_out;
    }

    public int getWriteOffEffectDays() {
        return writeOffEffectDays;
    }

    public void setWriteOffEffectDays(int writeOffEffectDays) {
        this.writeOffEffectDays = writeOffEffectDays;
    }
}
