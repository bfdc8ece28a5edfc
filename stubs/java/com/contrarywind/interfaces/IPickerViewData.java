// Stand-in for Android-PickerView (WheelView): an item that gives the text a wheel shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
