/*
 * Data holder for release details: download URL, description, version name and code, platform, app
 * code and two int flags. It has a setter and getter per field and no other logic. The flag values
 * are not interpreted anywhere in this class.
 */
package com.belbeto.member.base.bean;

public class NewVersionInfo {
    private String upgradeTime;
    private int forceUpdateFlag;
    private int validFlag;
    private String appName;
    private String downloadUrl;
    /**
     * appCode is an int while versionCode is a String. VersionDto uses the same three types for
     * appCode, platform and versionCode.
     */
    private int appCode;
    private String upgradeDesc;
    private String versionName;
    private int platform;
    private String versionCode;


    public void setUpgradeTime(String upgradeTime) {
        this.upgradeTime = upgradeTime;
    }

    public void setForceUpdateFlag(int forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
    }

    public void setValidFlag(int validFlag) {
        this.validFlag = validFlag;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpgradeTime() {
        return upgradeTime;
    }

    public int getForceUpdateFlag() {
        return forceUpdateFlag;
    }

    public int getValidFlag() {
        return validFlag;
    }

    public String getAppName() {
        return appName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getAppCode() {
        return appCode;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getPlatform() {
        return platform;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
