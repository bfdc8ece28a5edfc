// Stand-in for Aliyun number-auth SDK (CustomInterface): tap on a custom view of the auth page (never shown here).
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {

    void onClick(Context context);
}
