/*
 * Holds the filter for the make-friends search: gender, age range and city id.
 */
package com.belbeto.member.pinplay.bean;

import com.belbeto.member.pinplay.constants.PinPlayConstant;

import java.io.Serializable;

public class MakeFriendsFilterEty implements Serializable {
    public int gender;//性别
    public int minAge;//最小年龄
    public int maxAge;//最大年龄
    public String cityId;//城市id

    /**
     * Builds the opening filter: gender code 2, ages 18 to 100, and the city from
     * PinPlayConstant.PLAY_CITY_ID.
     */
    public static MakeFriendsFilterEty createOpenMakeFriendsFilterEty(){
        MakeFriendsFilterEty filterEty = new MakeFriendsFilterEty();
        filterEty.gender = 2;//性别
        filterEty.maxAge = 100;
        filterEty.minAge = 18;
        filterEty.cityId = PinPlayConstant.PLAY_CITY_ID;
        return filterEty;
    }
}
