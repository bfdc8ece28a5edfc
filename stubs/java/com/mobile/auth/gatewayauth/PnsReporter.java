// Stand-in for Aliyun number-auth SDK (PnsReporter): the SDK's log switch; nothing is logged.
package com.mobile.auth.gatewayauth;

public class PnsReporter {

    public void setLoggerEnable(boolean enable) {
    }
}
