/*
 * Holds a combo or menu offer, used both as JSON data and as a selectable list item. The two extra
 * constructors set only the isSelect and msg fields, plus id in one of them.
 */
package com.belbeto.member.pinplay.bean;

import com.google.gson.annotations.SerializedName;
import com.belbeto.member.pinplay.utils.MapUtil;

import java.io.Serializable;

public class MenuBean implements Serializable {

    public String id;
    public String shopId;
    public String comboName;
    public String comboTotalPrice;
    public String pinPrice;
    /**
     * Read from "url" or, failing that, from "mainUrl".
     */
    @SerializedName(alternate = "mainUrl", value = "url")
    public String url;
    public String startTime;
    public String endTime;
    public int suggestNum;
    public String playTypeId;
    public String playTypeParentId;
    public String playCategory;
    public String shopShort;
    public int sceneFlag;
    public int comboStatus;
    public String purchaseNotes;
    public String comboUseAddrLat;
    public String comboUseAddrLng;
    public String comboUseAddr;
    public boolean isSelect;
    public String msg;

    public MenuBean() {
    }

    public MenuBean(boolean isSelect, String msg) {
        this.isSelect = isSelect;
        this.msg = msg;
    }

    public MenuBean(String id, boolean isSelect, String msg) {
        this.id = id;
        this.isSelect = isSelect;
        this.msg = msg;
    }

    /**
     * Parses the combo's latitude and longitude strings and passes them to
     * MapUtil.convertDistance. Both strings must hold parseable numbers, because
     * Double.parseDouble throws on null or malformed text.
     */
    public String getDistance(){
        return MapUtil.convertDistance(Double.parseDouble(comboUseAddrLat), Double.parseDouble(comboUseAddrLng));
    }

}
