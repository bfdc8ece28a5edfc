/*
 * Carries a version-update record: app code, platform and version code, version name, validity and
 * force-update flags, upgrade description, upgrade time, app name and download address. Each field
 * has a plain getter and setter that store and return values as given, with no parsing or range
 * checks on the flags. appCode, platform and versionCode match the fields of VersionDto.
 */
package com.belbeto.member.base;

public class NewVersionInfo {
    private int appCode;
    private int validFlag;
    private int forceUpdateFlag;
    private String versionName;
    private int platform;
    private String upgradeDesc;
    private String upgradeTime;
    /**
     * versionCode is a String while appCode is an int, the same types VersionDto uses.
     */
    private String versionCode;

    public void setUpgradeTime(String upgradeTime) {
        this.upgradeTime = upgradeTime;
    }

    public String getUpgradeTime() {
        return upgradeTime;
    }




    public void setForceUpdateFlag(int forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
    }

    public int getForceUpdateFlag() {
        return forceUpdateFlag;
    }

    public void setValidFlag(int validFlag) {
        this.validFlag = validFlag;
    }

    public int getValidFlag() {
        return validFlag;
    }

    private String appName;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    private String downloadUrl;

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public int getAppCode() {
        return appCode;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
