/*
 * Serializable city entry whose name and region code sit behind accessors, while coordinates and
 * the selection flag are public fields written directly.
 */
package com.belbeto.member.address.entity;

import java.io.Serializable;

/** A city of the city picker; regionId is its region code. */
public class CityItem implements Serializable {
    private int regionId;
    private String regionName;
    public double regionLat;
    public double regionLng;
    /**
     * Neither constructor sets it, so each new item starts unselected (false).
     */
    public boolean isSelected;

    public CityItem() {
    }

    public CityItem(int regionId, String regionName) {
        this.regionId = regionId;
        this.regionName = regionName;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
