/*
 * Holds one string field, exposed through a getter with no setter.
 */
package com.belbeto.member.base.bean;

public class GlobalEty {
    private String aliyunOssDomain;

    public String getAliyunOssDomain() {
        return aliyunOssDomain;
    }
}
