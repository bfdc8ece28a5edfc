/*
 * Mixed static helpers: resource lookups through the application context, number and amount
 * formatting with a "w" suffix for ten-thousands, orientation checks, colouring substrings, Base64
 * of a bitmap, and thin wrappers that build a fresh MatchAuthPresenter or MatchJumpPresenter per
 * call. Those presenters get the context's Lifecycle from getLifecycle, which is null unless the
 * context is a ComponentActivity.
 */
package com.belbeto.member.tool;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import com.belbeto.member.base.NjApplication;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.match.presenter.MatchAuthPresenter;
import com.belbeto.member.match.presenter.MatchJumpPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CommonUtils {

    /**
     * 获取 Resources
     */
    public static Resources getResource() {
        return NjApplication.getAppContext().getResources();
    }

    /**
     * 获取颜色
     */
    public static int getColor(int id) {
        return getResource().getColor(id);
    }

    /**
     * 获取字符串
     */
    public static String getString(int id) {
        return getResource().getString(id);
    }

    /**
     * Returns null for any context that is not a ComponentActivity, such as the application
     * context, so receivers of the result must accept a null Lifecycle.
     */
    public static Lifecycle getLifecycle(Context context) {
        return (context instanceof ComponentActivity) ? ((ComponentActivity) context).getLifecycle() : null;
    }


    /**
     * 格式化计数
     */
    public static String countFormat1(long count) {
        // From 10000 up the count is divided by 10000 to one decimal with ROUND_DOWN, trailing
        // zeros stripped and "w" appended; e.g. 15990 gives 1.5w and 20000 gives 2w, while 9999 is
        // returned as is.
        if (count >= 10000) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(count, 10000.0, 1, BigDecimal.ROUND_DOWN)) + "w";
        } else {
            return String.valueOf(count);
        }
    }
    /**
     * 格式化计数
     */
    public static String countFormat2(long count) {
        // Same as countFormat1 with two decimals, so 15990 gives 1.59w.
        if (count >= 10000) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(count, 10000.0, 2, BigDecimal.ROUND_DOWN)) + "w";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * 将金额转为单位为元的字符串, 如果超过一万就用字符w替代
     *
     * @return 带小数点的字符串的格式为 d.dd 或者 d.d 或者 d
     */
    public static String getAmount(long price) {
        // price is divided by 100 first, so the "w" form starts at 1000000, which is 10000.00
        // after that division; e.g. 1234567 becomes 12345.67 and then 1.23w. Smaller prices go to
        // DecimalUtils.amountFormat2.
        if (price >= 1000000) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(DecimalUtils.div(price, 100.0, 2), 10000.0, 2, BigDecimal.ROUND_DOWN)) + "w";
        } else {
            return DecimalUtils.amountFormat2(price);
        }
    }

    /**
     * 当前屏幕是否是横屏状态
     */
    public static boolean isLandscape(Context context) {
        int orientation;
        try {
            orientation = context.getResources().getConfiguration().orientation;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure reading the configuration counts as portrait, so the method returns
            // false.
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        return (orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * 对文本中的某一字符串进行着色
     */
    public static SpannableString highlightText(String propText, String prop, Integer propColor) {
        // Wraps the single pair in a map and reuses the map overload.
        Map<String, Integer> common = new HashMap<>();
        common.put(prop, propColor);
        return highlightText(propText, common);
    }


    /**
     * 对文本中的字符串进行着色
     */
    public static SpannableString highlightText(String propText, Map<String, Integer> lights) {
        // Only the first occurrence of each key is coloured, found with indexOf; empty or null
        // keys and keys absent from the text are skipped. Overlapping keys each get their own
        // span.
        SpannableString message = new SpannableString(propText);
        Set<Map.Entry<String, Integer>> entries = lights.entrySet();
        for (Map.Entry<String, Integer> e : entries) {
            String prop = e.getKey();
            if (TextUtils.isEmpty(prop)) continue;
            int propColor = e.getValue();
            int start = propText.indexOf(prop);
            int end = start + prop.length();
            if (start >= 0) {
                message.setSpan(new ForegroundColorSpan(propColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return message;
    }
    /**
     * bitmap转Base64字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream output = null;
        String result = null;
        if (bitmap != null) {
            try {
                output = new ByteArrayOutputStream();
                // Encodes the bitmap as a quality-100 JPEG, and Base64.DEFAULT inserts line breaks
                // in the output. A null bitmap returns null, as does a failure while compressing
                // or encoding.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                byte[] bytes = output.toByteArray();
                result = Base64.encodeToString(bytes, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (output != null) {
                    try {
                        output.flush();
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Each checkAnchorAuth overload builds a new MatchAuthPresenter and hands it the listener or
     * callback; nothing is kept between calls.
     */
    public static void checkAnchorAuth(Context context,OnSuccessListener listener){
        new MatchAuthPresenter(context, getLifecycle(context), null).checkAnchorAuth(listener);
    }

    public static void checkAnchorAuth(Context context, MatchAuthPresenter.Callback callback){
        new MatchAuthPresenter(context, getLifecycle(context), null).checkAnchorAuth(callback);
    }
     /**
      * checkBail is passed to setCheckSignFlag before the check starts, and checkCert goes to the
      * check itself.
      */
     public static void checkAnchorAuth(Context context, boolean checkCert, boolean checkBail, MatchAuthPresenter.Callback callback){
        MatchAuthPresenter presenter = new MatchAuthPresenter(context, getLifecycle(context), null);
         presenter.setCheckSignFlag(checkBail);
         presenter.checkAnchorAuth(checkCert,callback);
    }
    public static void checkAnchorAuthVariety(Context context, String phone, String certNo, MatchAuthPresenter.Callback callback){
        MatchAuthPresenter presenter = new MatchAuthPresenter(context, getLifecycle(context), null);
        presenter.checkAnchorAuth("1",phone,certNo,false,callback);
    }

    /**
     * Delegates to a new MatchJumpPresenter, which reports to listener.
     */
    public static void getTaskDetail(Context context, String taskNo, String couponNo, IPresenterListener listener){
        new MatchJumpPresenter(context, getLifecycle(context), null).getTaskDetail(taskNo,couponNo,listener);
    }

}
