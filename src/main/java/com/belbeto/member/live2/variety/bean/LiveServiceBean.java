/*
 * Holds a service type and its switch value; getListTypeStr names type 1 as bidding goods and type
 * 2 as activity projects, and gives an empty string for any other type.
 */
package com.belbeto.member.live2.variety.bean;

public class LiveServiceBean {

    private int serviceType;
    /**
     * Has no setter and no conversion, so it is returned as the raw int.
     */
    private int switchValue;

    public String getListTypeStr() {
        String str = "";
        if (serviceType == 1) {
            str = "竞价商品";
        } else if (serviceType == 2) {
            str = "活动项目";
        }
        return str;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getSwitchValue() {
        return switchValue;
    }
}
