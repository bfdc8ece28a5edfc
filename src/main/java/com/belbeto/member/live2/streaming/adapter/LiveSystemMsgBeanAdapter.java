/*
 * Serialize-only Gson adapter for LiveSystemMsgBean. It writes the bean as default JSON, renaming
 * notifyType to msgType and notifyContent to msgContent. getGson builds a Gson with this adapter
 * registered. Reading through that Gson throws.
 */
package com.belbeto.member.live2.streaming.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;

import java.io.IOException;

public class LiveSystemMsgBeanAdapter extends TypeAdapter<LiveSystemMsgBean> {
    /**
     * A plain Gson without this adapter registered, so toJson here doesn't call write again.
     */
    private final Gson gson = new Gson();

    @Override
    public void write(JsonWriter out, LiveSystemMsgBean value) throws IOException {
        String json = gson.toJson(value);
        // The match includes the quotes, so only the exact quoted token "notifyType" is renamed.
        json = json.replace("\"notifyType\"", "\"msgType\"");
        json = json.replace("notifyContent", "msgContent");
        // Writes the already-built JSON text as a raw value instead of re-encoding it as a string.
        out.jsonValue(json);
    }

    @Override
    public LiveSystemMsgBean read(JsonReader in) throws IOException {
        // Any attempt to parse a LiveSystemMsgBean with getGson() ends here with an exception.
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * A new Gson instance is built on every call.
     */
    public static Gson getGson() {
        return new GsonBuilder()
                .registerTypeAdapter(LiveSystemMsgBean.class, new LiveSystemMsgBeanAdapter())
                .create();
    }
}
