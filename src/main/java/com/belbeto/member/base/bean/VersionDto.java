/*
 * Mutable holder of app code, platform and version code, with the same types NewVersionInfo uses
 * for these fields.
 */
package com.belbeto.member.base.bean;

public class VersionDto {
    private int appCode;
    private int platform;
    private String versionCode;

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public int getAppCode() {
        return appCode;
    }

    public int getPlatform() {
        return platform;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
