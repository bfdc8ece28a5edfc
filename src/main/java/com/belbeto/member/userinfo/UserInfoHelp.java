/*
 * Keeps one in-memory UserInfoCommonBean and persists it as JSON in shared preferences under the
 * key "UserInfoHelp". get() loads it lazily and falls back to an empty bean. saveData() writes the
 * cached instance back, and clearData() drops the cache, the stored JSON and the separate login
 * keys.
 */
package com.belbeto.member.userinfo;

import android.text.TextUtils;

import com.belbeto.member.userinfo.bean.UserInfoCommonBean;
import com.vallevan.baselib.tools.JsonUtil;
import com.vallevan.baselib.tools.SpUtil;

public class UserInfoHelp {
    /**
     * The holder class defers creating the shared instance until instance() is first called, and
     * JVM class initialization makes that creation happen once.
     */
    private static class UserInfoHolder {
        private static final UserInfoHelp S_INSTANCE = new UserInfoHelp();
    }
    public static UserInfoHelp instance() {
        return UserInfoHolder.S_INSTANCE;
    }

    public UserInfoHelp() {
    }

    private UserInfoCommonBean userInfoCommonBean;

    private final String spKey = "UserInfoHelp";

    /**
     * Serializes the cached bean, not a caller's copy, so save-setters only persist changes when
     * the bean came from get().
     */
    public void saveData() {
        SpUtil.put(spKey, JsonUtil.getInstance().objToJson(userInfoCommonBean));
    }

    public void clearData() {
        //清除上一次
        userInfoCommonBean = null;
        SpUtil.remove(spKey);
        // The per-field keys are removed only when a token is stored. These are the keys that
        // UserInfoCommonBean's getters fall back to.
        if (!TextUtils.isEmpty((String) SpUtil.get("token", ""))) {
            SpUtil.remove("token");
            SpUtil.remove("user_id");
            SpUtil.remove("user_name");
            SpUtil.remove("user_nickname");
            SpUtil.remove("user_phone");
            SpUtil.remove("user_avatar");
            SpUtil.remove("gender");
        }
    }

    public UserInfoCommonBean get() {
        // Later calls return this same cached instance until clearData() resets it.
        if (userInfoCommonBean == null) {
            String json = (String) SpUtil.get(spKey,"");
            if (!TextUtils.isEmpty(json)) {
                userInfoCommonBean=JsonUtil.getInstance().jsonToObj(json, UserInfoCommonBean.class);
            } else {
                userInfoCommonBean=new UserInfoCommonBean();
            }
        }
        return userInfoCommonBean;
    }
}
