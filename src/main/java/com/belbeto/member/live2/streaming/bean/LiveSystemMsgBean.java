/*
 * Holds a notification type and a content value whose shape depends on the type. getNotifyContent
 * turns that content into the caller's chosen type through Gson.
 */
package com.belbeto.member.live2.streaming.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Desc:系统消息类
 */

public class LiveSystemMsgBean implements Serializable {

    /**
     * On read, either key "notifyType" or "msgType" fills this field; on write, Gson uses
     * "notifyType".
     */
    @SerializedName(value = "notifyType", alternate = "msgType")
    private int notifyType;
    @SerializedName(value = "notifyContent", alternate = "msgContent")
    public Object notifyContent;

    public int getType() {
        return notifyType;
    }

    public void setType(int notifyType) {
        this.notifyType = notifyType;
    }

    public <T> T getNotifyContent(Class<T> clazz) {
        // The Class overload is a convenience over the Type version, which also accepts generic
        // types such as lists.
        return getNotifyContent((Type) clazz);
    }

    public <T> T getNotifyContent(Type type) {
        // A new Gson is built on every call; pretty printing only affects output and has no effect
        // on parsing.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        if (notifyContent instanceof String) {
            try {
                // String content is treated as JSON text and parsed directly.
                return gson.fromJson((String) notifyContent, type);
            } catch (Exception e) {
                // If parsing fails, the raw string is returned through an unchecked cast, so a
                // type mismatch surfaces only where the caller uses the result.
                return (T) notifyContent;
            }
        } else {
            // Non-string content, such as a map from an earlier Gson read, is re-encoded and then
            // parsed into the target type. Null content encodes as "null" and parses back to null.
            String json = gson.toJson(notifyContent);
            return gson.fromJson(json, type);
        }
    }

    public void setNotifyContent(Object notifyContent) {
        this.notifyContent = notifyContent;
    }
}
