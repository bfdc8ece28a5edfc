/*
 * Wraps one integer percentage as a picker option: 5 shows as "5%", getValue returns 500 and
 * getOriginValue returns 5.
 */
package com.belbeto.member.match.entity;

import com.contrarywind.interfaces.IPickerViewData;

public class ShareRateData implements IPickerViewData {
    private int value;

    public ShareRateData(int value) {
        this.value = value;
    }

    @Override
    public String getPickerViewText() {
        return value * 1 + "%";
    }

    public int getValue() {
        return value * 100;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getOriginValue() {
        return value;
    }
}
