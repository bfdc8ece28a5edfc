/*
 * Holds a countdown time value for observers to read as LiveData.
 */
package com.belbeto.member.activity.bean;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CountTimeViewModel extends ViewModel {
    private final MutableLiveData<Long> mCountTime = new MutableLiveData<>();
    public LiveData<Long> getCountTime() {
        return mCountTime;
    }

    public void setCountTime(long time) {
        // postValue works from any thread, and observers receive the value later on the main
        // thread.
        mCountTime.postValue(time);
    }
}
