/*
 * Serializable filter state for list queries. Sort and sortFriend start at "DEFAULT", the age
 * range at 18 to 100 and the expectation and play-type lists empty. cityId takes the value of
 * PinPlayConstant.PLAY_CITY_ID when the bean is created. The isSelect methods compare the current
 * values against these starting values to decide whether a filter is active. sortName and
 * sortFriendName are separate from sort and sortFriend, and no method here reads them.
 */
package com.belbeto.member.pinplay.bean;

import android.text.TextUtils;

import com.belbeto.member.pinplay.constants.PinPlayConstant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterBean implements Serializable {
    public String name;

    public String expectId;
    public FilterBean() {
    }

    public FilterBean(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
    }

    public FilterBean(String name, boolean isSelect, String sort) {
        this.name = name;
        this.isSelect = isSelect;
        this.sort = sort;
    }




    public FilterBean(String name, boolean isSelect, String sort, String type) {
        this.name = name;
        this.isSelect = isSelect;
        this.sort = sort;
        this.expectId = type;
    }

    public boolean isSelect;

    /**
     * Calls equals on the argument, so a null argument throws NullPointerException, while a null
     * this.sort just yields false.
     */
    public boolean isSortSelect(String sort) {
        return sort.equals(this.sort);
    }


    public boolean isSelectExpect() {
        return !TextUtils.isEmpty(expectId);
    }

    /**
     * Calls equals on this.sort, so setting sort to null makes this throw.
     */
    public boolean isSelectSort() {
        return !this.sort.equals("DEFAULT");
    }

    /**
     * Calls equals on this.sortFriend, so a null sortFriend throws here.
     */
    public boolean isSelectFriendSort() {
        return !this.sortFriend.equals("DEFAULT");
    }

    /**
     * Any playMethod other than 0 counts as a chosen filter.
     */
    public boolean isSelectPlayMethod() {
        return this.playMethod != 0;
    }

    //是否选中了性别、玩法类型和年龄的筛选
    public boolean isSelectMore() {
        // Checks a non-null sexType, then a non-empty playTypeIds, then ageMin against 18, then
        // ageMax against 100, and the first hit sets true. Example: sexType null, no play types,
        // ageMin 18 and ageMax 60 gives true. A null playTypeIds throws.
        boolean flag = false;
        if (sexType != null) {
            flag = true;
        } else if (playTypeIds.size() != 0) {
            flag = true;
        } else {
            if (ageMin != 18) {
                flag = true;
            } else if (ageMax != 100) {
                flag = true;
            }
        }
        return flag;
    }

    //是否选中了玩法类型的筛选
    public boolean isSelectPlayMore() {
        // True only when playTypeIds is non-empty; throws if the list has been set to null.
        boolean flag = false;

        if (playTypeIds.size() != 0) {
            flag = true;
        }
        return flag;
    }

    //是否选中了性别和年龄的筛选
    public boolean isSelectFriendMore() {
        // Works like isSelectMore without the play-type check. Only null means sexType is unset,
        // so sexType 0 alone already returns true.
        boolean flag = false;
        if (sexType != null) {
            flag = true;
        } else {
            if (ageMin != 18) {
                flag = true;
            } else if (ageMax != 100) {
                flag = true;
            }
        }
        return flag;
    }


    public String cityId = PinPlayConstant.PLAY_CITY_ID;//门店所在城市id 全国是-1  如果城市是其它的当前城市id

    /**
     * Boxed Double, so lat and lon can stay null when no position is set.
     */
    public Double lat;//经纬度，在好友界面和约玩页面都需要传,在好友界面传用户实时的经纬度，在约玩界面传城市的经纬度
    public Double lon;

    public int pageNum;
    public int pageSize;


    public String sortName;//综合排序 CREATE=最新 HOT=最热（点赞数量）NEAR=离我最近(标准)
    public String sortFriendName;//综合排序 NEW=离我最近 DISTANCE=距离最远(目前只做近和远) DEFAULT= 默认


    public int playMethod;//玩法方式  0 全部 1 AA玩法，2 请客玩法，3 其它玩法
    //筛选的字段
    public List<String> expectIds = new ArrayList<>();// 约玩期望
    public Integer sexType;//性别  1 小姐姐  0 小哥哥
    /**
     * These defaults are the baselines the isSelect...More methods compare against, so changing
     * them here means changing those literals too.
     */
    public int ageMax = 100;
    public int ageMin = 18;


    public String sort = "DEFAULT";//综合排序 CREATE=最新 HOT=最热（点赞数量）NEAR=离我最近(标准)
    public String sortFriend = "DEFAULT";//综合排序 NEW=离我最近 DISTANCE=距离最远(目前只做近和远) DEFAULT= 默认

    public List<String> playTypeIds = new ArrayList<>();//玩法类型 唱歌 金钱豹

}
