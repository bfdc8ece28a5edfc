// Stand-in for the CMCC part of Aliyun number-auth SDK (com.cmic.sso.sdk.a): an SDK handle kept in the project's AuthCache.
package com.cmic.sso.sdk;

public class a {

    public a(int mode) {
    }
}
