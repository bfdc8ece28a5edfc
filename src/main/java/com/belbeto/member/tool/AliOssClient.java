/*
 * Holds one lazily created OSS client shared through a singleton. The first init call builds it
 * for the given endpoint with its credential provider, timeouts, concurrency limit and a custom
 * OkHttp client; later calls ignore their endpoint and return that same client. getProvider
 * returns null until init has run.
 */
package com.belbeto.member.tool;

import com.vallevan.baselib.http.utils.ApiConfig;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.belbeto.member.base.NjApplication;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class AliOssClient {
    private OSSStsTokenCredentialProvider credentialProvider;
    private OSS oss;

    private static class FreeCountDownHelpHolder {
        private static final AliOssClient S_INSTANCE = new AliOssClient();
    }

    public static AliOssClient instance() {
        return FreeCountDownHelpHolder.S_INSTANCE;
    }

    /*
     * @note 初始化ali的OSS库
     */
    public OSS init(String endpoint) {
        if (oss == null) {
            // Runs and tests send uploads to the backend stand-in (member.api.base), as API calls.
            String host = ApiConfig.host(endpoint);
            // A trailing slash is dropped, so a host ending in "/api/" becomes one ending in
            // "/api".
            endpoint = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
            // 使用STS的方式初始化OSSClient
            credentialProvider = new OSSStsTokenCredentialProvider("", "", "");
            //通过设置ClientConfiguration 类来自定义 Client 的配置，例如最大并发请求数、超时时间等
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时时间15秒。
            conf.setSocketTimeout(15 * 1000); // Socket超时时间15秒。
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个。
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次。
            //不开启httpdns服务
            conf.setHttpDnsEnable(false);
            // The OkHttp client below takes its timeouts and request limit from conf, so those
            // conf values must be set before it is built.
            OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
            // OkHttp's connection retry is off; conf's limit of two retries is a separate OSS
            // setting.
            mBuilder.retryOnConnectionFailure(false);
            //禁用缓存
            Cache mCache = null;
            mBuilder.cache(mCache);
            //设置并发个数
            Dispatcher mDispatcher = new Dispatcher();
            // The dispatcher limit matches conf, so at most 5 requests run at once.
            mDispatcher.setMaxRequests(conf.getMaxConcurrentRequest());
            mBuilder.connectTimeout(conf.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                    //是否允许重定向
                    .followRedirects(conf.isFollowRedirectsEnable())
                    .followSslRedirects(conf.isFollowRedirectsEnable())
                    //仅使用HTTP/1.1协议
                    .protocols(new ArrayList<Protocol>() {{add(Protocol.HTTP_1_1);}})
                    .dispatcher(mDispatcher);
            //设置代理 代理地址和端口
            if (conf.getProxyHost() != null && conf.getProxyPort() != 0) {
                mBuilder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(conf.getProxyHost(), conf.getProxyPort())));
            }
            // The OkHttp client must be set on conf before the OSSClient is created, because the
            // client is built from that conf.
            conf.setOkHttpClient(mBuilder.build());
            oss = new OSSClient(NjApplication.getAppContext(), endpoint, credentialProvider, conf);
        }
        return oss;
    }

    /*
     * @note 获取oss的STS凭证提供者
     */
    public OSSStsTokenCredentialProvider getProvider() {
        return credentialProvider;
    }
}
