package com.belbeto.member.base;

import android.content.Intent;

/**
 * One onActivityResult call, as StatusBarAct posts it on the LiveEventBus channel
 * "<activity simple name>_activity_result" for popups and helpers that cannot override it.
 */
public class ActivityResultBus {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResultBus(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
