/*
 * Wraps one hour count as a picker row whose label is the number followed by a fixed unit suffix,
 * while getValue returns the raw number.
 */
package com.belbeto.member.my.entity;

import com.contrarywind.interfaces.IPickerViewData;

/** A duration choice in hours. */
public class HourBean implements IPickerViewData {
    private int value;

    public HourBean(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String getPickerViewText() {
        return value + "小时";
    }
}
