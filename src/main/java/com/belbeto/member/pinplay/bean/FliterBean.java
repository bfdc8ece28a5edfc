/*
 * Serializable filter selection in which each Integer option holds a UI choice index, with -1
 * meaning none. The getters turn those indexes into query codes as strings. setExpectBeans carries
 * check states from the previous expectation list into a new one, and getExpectIds turns the
 * checked entries into integer ids.
 */
package com.belbeto.member.pinplay.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FliterBean implements Serializable {

    public List<ExpectBean> expectBeans;
    public Integer orderBy = -1;//排序
    public Integer sexType = -1;
    public Integer limitNum = -1;

    public Integer avgPrice = -1;

    public Integer payMethodType = -1;//是否AA


    public Integer playTogether = -1;//是否一起玩

    public Integer playGift = -1;//是否送礼物

    public Integer playWish = -1;//是否表白

    public FliterBean() {

    }


    public void setExpectBeans(List<ExpectBean> expectBeans) {
        // On first call the list is stored as is. Later calls copy isChecked from any old bean
        // with an equal id before the new list replaces the old one. Example: old "3" checked, new
        // list "3" and "5" gives "3" checked and "5" as received. A null id in the new list, or a
        // null argument once a list exists, throws.
        if (this.expectBeans == null) {
            this.expectBeans = expectBeans;
        } else {
            for (ExpectBean aBean : expectBeans) {
                for (ExpectBean oldBean : this.expectBeans) {
                    if (aBean.id.equals(oldBean.id)) {
                        aBean.isChecked = oldBean.isChecked;
                    }
                }
            }
            this.expectBeans = expectBeans;
        }
    }

    public List<Integer> getExpectIds() {
        // Each checked id goes through Integer.parseInt, so a non-numeric id throws
        // NumberFormatException. Unchecked beans are skipped, and a null list gives an empty list.
        List<Integer> list = new ArrayList<>();
        if (expectBeans == null) return list;
        for (ExpectBean bean : expectBeans) {
            if (bean.isChecked) {
                int ids = Integer.parseInt(bean.id);
                list.add(ids);
            }
        }
        return list;
    }

    //1=评价最高,2=由近到远,3=人数最多,4=即将成局,5=时间临近
    public String getOrderby() {
        // Indexes 0, 1 and 2 map to "3", "4" and "5"; any other index, including the default -1,
        // gives "-1". A null orderBy throws when unboxed by the switch.
        switch (orderBy) {
            case 0:
                return "3";
            case 1:
                return "4";
            case 2:
                return "5";
            default:
                return "-1";
        }
    }


    public String getSexType() {
        // Swaps the codes: index 0 returns "1" and index 1 returns "0"; anything else gives "-1".
        switch (sexType) {
            case 0:
                return "1";
            case 1:
                return "0";
            default:
                return "-1";
        }
    }

    public String getLimitNum() {
        // Indexes 0, 1 and 2 map to "2", "4" and "6"; anything else gives "-1".
        switch (limitNum) {
            case 0:
                return "2";
            case 1:
                return "4";
            case 2:
                return "6";
            default:
                return "-1";
        }
    }

    //0=20以内,1=20~50,2=50~100,3=100以上
    public String getAvgPrice() {
        // Indexes 0 to 3 pass through as the same digit, and anything else gives "-1".
        switch (avgPrice) {
            case 0:
                return "0";
            case 1:
                return "1";
            case 2:
                return "2";
            case 3:
                return "3";
            default:
                return "-1";
        }
    }

    public String getPayMethodType() {
        // No mapping is applied: concatenation turns the number into text, so -1 gives "-1" and a
        // null payMethodType gives "null".
        return payMethodType + "";
    }


}
