// Stand-in for Aliyun number-auth SDK (AuthUIControlClickListener): taps on the auth page (never shown here).
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonString);
}
