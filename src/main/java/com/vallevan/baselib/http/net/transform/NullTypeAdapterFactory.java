/*
 * Gson factory that supplies NullAdapter for String types only. Returning null for every other
 * type makes Gson try its next factory, so those types are parsed as usual.
 */
package com.vallevan.baselib.http.net.transform;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class NullTypeAdapterFactory <T> implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        //如果没有这个判断那么会把所有的类型的默认值给处理了
        //后期有什么类型处理都可以在这里添加
        Class<?> rawType = type.getRawType();
        if (rawType != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new NullAdapter();
    }
}
