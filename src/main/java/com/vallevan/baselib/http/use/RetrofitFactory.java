package com.vallevan.baselib.http.use;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vallevan.baselib.http.net.interceptor.HttpHeaderInterceptor;
import com.vallevan.baselib.http.net.transform.NullTypeAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services: one OkHttp client that adds the ApiConfig headers (token) to every
 * request, Gson with null strings read as "", and RxJava 2 call adapters. The base URL is the
 * caller's (HttpService takes it from CacheHelp, whose hosts honour the member.api.base setting).
 */
public class RetrofitFactory {
    private final OkHttpClient mClient;
    private final Gson mGson;

    private RetrofitFactory() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HttpHeaderInterceptor())
                .build();
        mGson = new GsonBuilder().registerTypeAdapterFactory(new NullTypeAdapterFactory<>()).create();
    }

    public static RetrofitFactory getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A service on baseUrl; a missing trailing "/" (which Retrofit requires) is added.
     */
    public <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    private static class Holder {
        private static final RetrofitFactory INSTANCE = new RetrofitFactory();
    }
}
