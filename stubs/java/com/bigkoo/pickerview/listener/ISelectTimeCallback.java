// Stand-in for Android-PickerView: told whenever a WheelTime wheel changes.
package com.bigkoo.pickerview.listener;

public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
