/*
 * Wraps one height value as a picker row, and the picker shows the stored number with a "cm"
 * suffix, e.g. 170 → "170cm".
 */
package com.belbeto.member.my.entity;

import com.contrarywind.interfaces.IPickerViewData;

/** A height choice in cm. */
public class HeightPickBean implements IPickerViewData {
    private int height;

    public HeightPickBean(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String getPickerViewText() {
        return height + "cm";
    }
}
