/*
 * Static helper over one SharedPreferences file named after the app package, opened in private
 * mode. init must run before any other method because the shared preferences and editor start
 * null; each is created only once, so later init calls change nothing. put picks the typed setter
 * from the value's runtime type and writes with apply, while remove, removeCallback and clear
 * write through commit. get picks the getter from the type of the default value.
 */
package com.vallevan.baselib.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * sp工具
 */
public class SpUtil {
    private static SharedPreferences sharedPreferences;
    /**
     * One editor is reused for every write made through this class.
     */
    private static SharedPreferences.Editor editor;

    /**
     * 在使用sp之前，一定要先初始化下面方法，不然无法使用
     * @param context
     */
    public static void init(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = sharedPreferences.edit();
        }
    }

    /**
     * Other types are stored as their toString, e.g. a Double 1.5 becomes the string "1.5"; a null
     * object throws NullPointerException there.
     */
    public static void put(String key, Object object) {
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key,object.toString());
        }
        editor.apply();
    }

    /**
     * The default's type chooses the getter and the caller must cast the result; any other
     * default, including null, reads a string with null as fallback, e.g. get("k", 1.5) returns
     * "1.5" after put("k", 1.5).
     */
    public static Object get(String key, Object object) {
        if (object instanceof String) {
            return sharedPreferences.getString(key, (String) object);
        } else if (object instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) object);
        } else if (object instanceof Long) {
            return sharedPreferences.getLong(key, (Long) object);
        } else {
            return sharedPreferences.getString(key, null);
        }

    }

    /**
     * 移除某个key，使用同步的commit写入
     */
    public static  void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * Same as remove but returns commit's result, true when the write was stored.
     */
    public static boolean removeCallback(String key) {
        editor.remove(key);
        boolean isSuccess = editor.commit();
        return isSuccess;
    }

    /**
     * 移除所有key
     */
    public static void clear() {
        // Removes every key in this preferences file, not only keys written through put.
        editor.clear();
        editor.commit();
    }


    /**
     * 查询某个key是否已经存在
     *
     * @param key
     * @return
     */
    public static Boolean contain(String key) {
         return sharedPreferences.contains(key);

    }

    /**
     * Returns every entry in the file, whatever setter wrote it.
     */
    public static Map<String, ?> getAll() {
        return sharedPreferences.getAll();
    }


}
