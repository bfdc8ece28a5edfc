/*
 * Node of a region tree used by area filters, with ids, names, coordinates, a type and child
 * nodes. The display helpers choose among cityName, label, parentLabName and the cached current
 * city, depending on which are set.
 */
package com.belbeto.member.kidsparty.bean;

import android.text.TextUtils;

import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.tool.CacheHelp;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FilterAreaBean implements Serializable {
    public static final String INIT_PARENT_ID = "-10001";
    //id:地区id   cityName为空时取label值
    public String id;
    public String cityId;
    public String cityName;
    public String label;
    public double regionLat;
    public double regionLng;
    public Integer type;
    public String parentId;
    public String parentLabName;
    public boolean isSelected;
    public List<FilterAreaBean> children;

    /**
     * Makes label the display name and copies cityId into id. cityName stays null, so getCityName
     * returns label.
     */
    public FilterAreaBean(String cityId, String label, int type, double regionLat, double regionLng) {
        this.id = cityId;
        this.label = label;
        this.type = type;
        this.regionLat = regionLat;
        this.regionLng = regionLng;
        this.cityId = cityId;
    }

    /**
     * Here the label argument goes to cityName and the parent label goes to label, with adCode
     * used as both id and cityId.
     */
    public FilterAreaBean(String adCode, String lable, String parentLable, int type, double regionLat, double regionLng) {
        this.id = adCode;
        this.cityName = lable;
        this.label = parentLable;
        this.type = type;
        this.regionLat = regionLat;
        this.regionLng = regionLng;
        this.cityId = adCode;
    }

    /**
     * 重新对cityName赋值
     *
     * @param lable         新的cityName
     * @param rootLabelName 未使用
     */
    public void formatData(String lable, String rootLabelName) {
        cityName = lable;
    }

    /**
     * Truncates the argument to a multiple of 100 using RoundingMode.DOWN: 320105 gives 3201, then
     * 320100. It ignores this node's cityId.
     */
    public int changeCityId(int cityId) {
        return new BigDecimal(cityId).divide(new BigDecimal(100), 0, RoundingMode.DOWN)
                .multiply(new BigDecimal(100))
                .intValue();
    }


    public String getCityName() {
        if (!TextUtils.isEmpty(cityName))
            return cityName;
        return label;
    }

    /**
     * Replaces the list with a new one lacking each child labelled "全城". A null or empty list is
     * left as it is.
     */
    public void removeCountry() {
        if (children != null && !children.isEmpty()) {
            this.children = children.stream().filter(item -> !TextUtils.equals(item.label, "全城")).collect(Collectors.toList());
            if (children == null)
                children = new ArrayList<>();
        }
    }

    /**
     * 移除第一个子项
     */
    public void removeAllCountry() {
        if (children != null && !children.isEmpty() && children.size() > 0)
            children.remove(0);
    }

    /**
     * Falls back in order: the cached life address, then the cached play address, then the default
     * address.
     */
    public String getCurrentCityName() {
        FilterAreaBean lifeAddress = CacheHelp.instance().getLifeAddress();
        if (lifeAddress != null)
            return lifeAddress.getCityName();
        AddressData playRealAddress = CacheHelp.instance().getPlayRealAddress();
        if (playRealAddress != null)
            return playRealAddress.getCityName();
        return CacheHelp.instance().createDefaultAddress().getCityName();
    }

    /**
     * A missing label yields parentLabName, or else the current city. "全城" shows cityName, and
     * "全部" shows the parent name when one is set.
     */
    public String getRegionLable() {
        if (TextUtils.isEmpty(label)) {
            if (!TextUtils.isEmpty(parentLabName))
                return parentLabName;
            return getCurrentCityName();
        }
        if (TextUtils.equals(label, "全城"))
            return cityName;
        if (TextUtils.equals(label, "全部") && !TextUtils.isEmpty(parentLabName))
            return parentLabName;
        return label;
    }

    /**
     * Removes every "市" and caps the name at four characters plus "...". A null or empty cityName
     * is returned unchanged.
     */
    public String getFormatCityName() {
        if (!TextUtils.isEmpty(cityName)) {
            String name = cityName.replace("市", "");
            return name.length() > 4 ? name.substring(0, 4) + "..." : name;
        }
        return cityName;
    }
}
