/*
 * Holds a single domain string that is exposed only through a getter.
 */
package com.belbeto.member.base;

public class GlobalEty{
    private String aliyunOssDomain;

    public String getAliyunOssDomain() {
        return aliyunOssDomain;
    }
}
