package com.vallevan.baselib.http.utils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Pretty-prints JSON text for logs. Text that is not JSON comes back unchanged.
 */
public class JsonFormat {

    private JsonFormat() {
    }

    public static String format(String json) {
        if (json == null) {
            return "";
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject() || element.isJsonArray()) {
                return new GsonBuilder().setPrettyPrinting().create().toJson(element);
            }
        } catch (RuntimeException ignored) {
            // not JSON
        }
        return json;
    }
}
