/*
 * OkHttp interceptor that rebuilds every outgoing request with fixed JSON content-type,
 * connection-close and identity-encoding headers, adds the extra headers ApiConfig.getHeads
 * returns, then passes the request down the chain.
 */
package com.vallevan.baselib.http.net.interceptor;

import android.os.Build;

import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.JsonFormat;
import com.vallevan.baselib.tools.LogUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.annotations.EverythingIsNonNull;

public class HttpHeaderInterceptor implements Interceptor {
    @EverythingIsNonNull
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Map<String, String> header = ApiConfig.getHeads();

        ApiConfig.getToken();
        // header() replaces any Content-type already on the request, while addHeader appends. A
        // header already present in the request or in getHeads is therefore sent twice.
        Request.Builder authorization = request
                .newBuilder()
                .header("Content-type", "application/json;charset=UTF-8")
                .addHeader("Connection", "close")
                .addHeader("Accept-Encoding", "identity");
        if (header != null) {
            // Above API level N the map is walked with forEach and each header is logged; at N and
            // below it iterates entrySet without logging.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                header.forEach((k, v) -> {
                    authorization.addHeader(k, v);
                    LogUtil.e("-->" + k, JsonFormat.format(v));
                });
            } else {
                for(Map.Entry<String, String> entry: header.entrySet()){
                    authorization.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }

        return chain.proceed(authorization.build());
    }
}
