/*
 * Singleton that keeps login state in SpUtil storage and mirrors it into Constant's static fields.
 * setData stores a new token and user id, sets the login flag, marks screens for refresh and
 * installs the token as a request header through ApiConfig. getToken reloads the stored values
 * into Constant. isLogin and getUserId only read Constant, so they reflect storage only after
 * setData or getToken has run in the current process. destroyStatic clears shop and search state
 * but leaves login fields alone.
 */
package com.belbeto.member.tool;

import android.text.TextUtils;

import com.belbeto.member.address.AddressData;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.tools.JsonUtil;
import com.vallevan.baselib.tools.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginHelp {
    private String mToken = "token";
    private LoginHelp() { }

    public static LoginHelp instance(){
        return LoginHelpHolder.S_INSTANCE;
    }

    public void setData(String token, String userId){
        Constant.VALUE_REFRESH_CART = true;
        Constant.VALUE_REFRESH_HOME = true;
        Constant.VALUE_REFRESH_CLF = true;
        SpUtil.put(mToken, token);
        SpUtil.put("user_id", userId);
        // An empty token marks the user logged out, so setData("", "") also serves as logout while
        // still writing empty values to storage.
        Constant.VALUE_LOGIN = !TextUtils.isEmpty(token);
        Constant.VALUE_USER_ID = userId;
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        ApiConfig.setHeads(map);
    }

    /**
     * Resets shop, search and address state to startup values; token, VALUE_LOGIN and
     * VALUE_USER_ID are untouched.
     */
    public void destroyStatic(){
        Constant.VALUE_SHOP_ID = "";
        Constant.VALUE_REFRESH_CART = true;
        Constant.VALUE_SWITCH_SHOP = false;
        Constant.VALUE_REFRESH_HOME = false;
        Constant.VALUE_REFRESH_CLF = false;
        Constant.VALUE_HOT_SEARCH = "";
        Constant.VALUE_SWITCH = "";
        Constant.VALUE_SHOP_NAME = "";
        Constant.VALUE_POI = null;
        Constant.VALUE_SEARCH_HOT = null;
    }

    /**
     * Unlike setData, this does not call ApiConfig.setHeads; it only refreshes Constant from
     * storage and returns the token, which is "" when none is stored.
     */
    public String getToken(){
        String token = (String) SpUtil.get(mToken,"");
        String userId = (String) SpUtil.get("user_id", "");
        String poiJson = (String) SpUtil.get("address", "");
        Constant.VALUE_LOGIN = !TextUtils.isEmpty(token);
        Constant.VALUE_USER_ID = userId;
        // Replaces VALUE_POI only when an address JSON is stored; otherwise the current value
        // stays as it is.
        if (!TextUtils.isEmpty(poiJson)){
            Constant.VALUE_POI = JsonUtil.getInstance().jsonToObj(poiJson, AddressData.class);
        }
        return token;
    }

    public String getUserId(){
        return Constant.VALUE_USER_ID;
    }

    public boolean isLogin(){
        return Constant.VALUE_LOGIN;
    }

    /**
     * The holder class is loaded on the first instance() call, which creates the single instance
     * lazily and thread-safely.
     */
    private static class LoginHelpHolder {
        private static final LoginHelp S_INSTANCE = new LoginHelp();
    }
}
