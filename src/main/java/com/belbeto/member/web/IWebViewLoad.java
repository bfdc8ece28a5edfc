/*
 * Receiver contract for AppInjected when its context is not an ActWebView; each method gets the
 * page's arguments as the bridge forwards them.
 */
package com.belbeto.member.web;

public interface IWebViewLoad {

    void login();

    void share(String title, String content, String webUrl, int distributionType, String avatarUrl);

    void startAction(int action);

    void viewOnClick(int viewId, String value);

    void appStartActivity(int pageType, String jsonData);

    void appSetValue(String key);

    void appAvatarRead(String path);
}
