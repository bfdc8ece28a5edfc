/*
 * Keeps a static list of startup popup codes chosen by login state: logged-in users get update,
 * new-user gift and location, guests get update, coupon, location and sex selection. The list is
 * private, and only these two methods touch it.
 */
package com.belbeto.member.pinplay.dialog;

import com.belbeto.member.tool.CacheHelp;

import java.util.ArrayList;
import java.util.List;

public class DialogIntercepter {
    public static final int VERSION_UPDATE = 0;//检查更新弹窗
    public static final int NEW_USER_GIFT = 1;//新人专享弹窗
    public static final int PLAT_USER_COUPON = 2;//平台优惠券弹窗
    public static final int OPEN_LOCATION = 3;//开启定位权限弹窗
    public static final int SEX_SELECT = 4;//性别选择弹窗
    /**
     * Shared static state; initIntercepter clears it before refilling, so repeated calls never
     * duplicate codes.
     */
    private static List<Integer> list = new ArrayList<>();

    public static void initIntercepter() {
        list.clear();
        boolean isLogin = CacheHelp.instance().isLogin();
        if (isLogin) {
            list.add(VERSION_UPDATE);
            list.add(NEW_USER_GIFT);
            list.add(OPEN_LOCATION);
        } else {
            list.add(VERSION_UPDATE);
            list.add(PLAT_USER_COUPON);
            list.add(OPEN_LOCATION);
            list.add(SEX_SELECT);
        }
    }

    public static void clearIntercepter(){
        list.clear();
    }

}
