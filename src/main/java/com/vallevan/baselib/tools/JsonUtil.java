/*
 * Converts between JSON and Java objects through one lazily created Gson instance shared by all
 * callers. Each parse method returns null when Gson throws, and objToJson returns an empty string,
 * so callers detect failure by those values.
 */
package com.vallevan.baselib.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class JsonUtil {

    private static JsonUtil INSTANCE;
    private Gson mGson;

    private JsonUtil() {
        // serializeNulls writes null fields as JSON null instead of dropping them, and pretty
        // printing adds line breaks and indentation to every output.
        mGson = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
    }

    public static JsonUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new JsonUtil();
        }
        return INSTANCE;
    }

    public Gson getGson() {
        return mGson;
    }

    /**
     * 根据json串转换成指定模型
     *
     * @param dataStr
     * @param clz
     * @param <T>
     * @return
     */
    public <T> T jsonToObj(String dataStr, Class<T> clz) {
        T t;
        try {
            // Gson also returns null for null or empty input, so null does not only signal a parse
            // error.
            t = mGson.fromJson(dataStr, clz);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return t;
    }

    /**
     * 根据json串转换成Map
     *
     * @param dataStr
     * @return
     */
    public HashMap<String, Object> jsonToMap(String dataStr) {
        HashMap<String, Object> hashMap;
        // The anonymous TypeToken subclass keeps the full generic type at runtime. With Object
        // values, Gson reads JSON numbers as Double, so {"a":1} yields 1.0.
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        try {
            hashMap = mGson.fromJson(dataStr, type);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return hashMap;
    }

    /**
     * 将json转化成List
     *
     * @param dataStr
     * @param type :   List<Class> list = new ArrayList<>();
     *                 Type type = new TypeToken<List<Class>>(){}.getType();
     * @return :
     */
    public List<?> jsonToList(String dataStr, Type type) {
        List<?> list;
        try {
            // type has to describe the element type, as in the doc comment; a plain List.class
            // gives Gson maps and doubles instead of model objects.
            list = mGson.fromJson(dataStr, type);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }


    /**
     * 任意类型对象 -> json
     *
     * @param obj
     * @return : 成功的json串 or 空串
     */
    public String objToJson(Object obj) {
        String dataStr = "";
        try {
            // Gson writes a null obj as the text "null"; the empty string comes back only when
            // serialization throws.
            dataStr = mGson.toJson(obj);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return dataStr;
    }
}
