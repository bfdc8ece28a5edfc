// Stand-in for Android-PickerView (WheelView): told the index a wheel settled on after the user moved it.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
