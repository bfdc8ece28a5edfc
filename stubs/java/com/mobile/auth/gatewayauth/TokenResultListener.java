// Stand-in for Aliyun number-auth SDK (TokenResultListener): result of a one-key login (JSON text).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
