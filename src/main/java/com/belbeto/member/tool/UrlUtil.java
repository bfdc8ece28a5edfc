/*
 * Builds and parses image URLs around the OSS domain kept in CacheHelp. Relative paths get that
 * domain prefixed, URL-looking paths pass through, and some helpers append x-oss-process query
 * strings for watermarking or resizing. getParam reads one query parameter using Guava's Splitter.
 */
package com.belbeto.member.tool;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.common.base.Splitter;

import java.util.List;
import java.util.Map;

public class UrlUtil {
    public static String getConverImageUrl(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        } else if (path.startsWith("http") || path.startsWith("https")) {
            return path;
        } else {
            return CacheHelp.instance().getOssDomain() + path;
        }
    }

    public static String getConverWaterImageUrl(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        } else {
            String returnStr = getConverImageUrl(path);
            // The watermark is added only once, only to URLs containing oss.example, and never to
            // paths containing ".mp4", which is a plain substring test.
            if (!returnStr.contains("?x-oss-process=image/")) {//尚未添加过水印
                if (returnStr.contains("oss.example")) {
                    if (!returnStr.contains(".mp4")) {
                        returnStr += "?x-oss-process=image/watermark,image_d2F0ZXJtYXJrLnBuZw==,g_se,x_30,y_30,resize,h_10,m_lfit";
                    }
                }
            }
            return returnStr;
        }
    }


    /**
     * True for a null list or an empty list.
     */
    public static boolean listNull(List var) {
        if (var == null) {
            return true;
        } else {
            if (var.isEmpty()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 获得url中的指定参数值
     */
    public static String getParam(String url, String param) {
        Map<String, String> mapRequest;
        try {
            // Without a "?", indexOf returns -1, so the whole string is parsed as the query.
            String strUrlParam = url.substring(url.indexOf("?") + 1, url.length());
            // Splitter throws if an entry lacks exactly one "=" or if a key repeats; that case, or
            // a null url, returns null. A missing key also gives null.
            mapRequest = Splitter.on("&").withKeyValueSeparator("=").split(strUrlParam);
        } catch (Exception e) {
            return null;
        }
        return mapRequest.get(param);
    }

    public static String getConversionUrl(String path) {
        if (path == null || path.isEmpty()) {
            path = "";
        } else if (path.startsWith("http") || path.startsWith("https")) {
            path = path;
        } else {
            path = CacheHelp.instance().getOssDomain() + path;
        }
        return path;
    }

    public static String getFormatUrl(String path, int widthDp, int heightDp) {
        if (TextUtils.isEmpty(path))
            return "";
        String url;
        if (isHttp(path)) {
            url = path;
        } else {
            url = CacheHelp.instance().getOssDomain() + path;
        }

        // Resizes only when both sizes are non-zero. Pixels are dp times the integer density, so
        // density 3 with 100 by 50 dp gives h_150,w_300.
        if (widthDp != 0 && heightDp != 0) {
            int density = CacheHelp.instance().getDensity();
            url += ("?x-oss-process=image/resize,h_" + (density * heightDp) + ",w_" + (density * widthDp) + ",m_lfit");//限定最大宽度高度，等比例压缩
        }


        return url;
    }


    private static boolean isHttp(String path) {
        boolean isHttp = false;
        if (URLUtil.isHttpUrl(path)) {
            isHttp = true;
        } else {
            isHttp = URLUtil.isHttpsUrl(path);
        }
        return isHttp;
    }
}
