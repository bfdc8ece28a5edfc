package com.vallevan.baselib.http.net.revert;

import com.google.gson.annotations.SerializedName;
import com.vallevan.baselib.http.utils.ApiConfig;

/**
 * The backend's response envelope: {"code": int, "message": String, ...}. Subclasses add the
 * payload (e.g. data). Success and token expiry are judged by the codes set in ApiConfig.
 */
public class BaseResponseEntity {
    private int code;
    @SerializedName(value = "message", alternate = {"msg"})
    private String message;

    public boolean success() {
        return code == ApiConfig.getSucceedCode();
    }

    public boolean tokenInvalid() {
        return code == ApiConfig.getInvalidateToken();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
