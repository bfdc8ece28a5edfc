/*
 * Process-wide singleton for the live pager. It keeps the list of live details, the ViewPager2, a
 * FloatLiveUtils floating window and per-live goods quantities. It is built from the first
 * activity passed to getInstance and observes that activity's lifecycle. onStop marks when another
 * activity takes over, and onResume then hides the float. destroy, reached from onDestroy, a
 * finishing onStop or finish(), clears the instance so the next getInstance builds a fresh one.
 * Most static accessors return null or do nothing without an instance, but putGoodNum, getGoodNum
 * and showFloat2 need one.
 */
package com.belbeto.member.live2.streaming.utils;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveVipDetailBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.vallevan.baselib.tools.CustomToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveUtils implements DefaultLifecycleObserver {

    private volatile static LiveUtils instance;
    private boolean isStartOtherAct;

    private ViewPager2 viewPager;
    private List<LiveVipDetailBean> list;
    private FloatLiveUtils mFloatLiveUtils;
    private Context context;

    private Map<String, Integer> goodNumMap = new HashMap<>();


    public static void init(AppCompatActivity activity) {
        getInstance(activity);
    }

    /**
     * Uses double-checked locking on the volatile field. While an instance exists, the activity
     * argument is ignored.
     */
    public static LiveUtils getInstance(AppCompatActivity activity) {
        if (instance == null) {
            synchronized (LiveUtils.class) {
                if (instance == null) {
                    instance = new LiveUtils(activity);
                }
            }
        }
        return instance;
    }

    private LiveUtils(AppCompatActivity context) {
        context.getLifecycle().addObserver(this);
        this.context = context;
        mFloatLiveUtils = new FloatLiveUtils(context);
    }

    public static void setViewPage2(ViewPager2 viewPager) {
        if (instance == null) {
            return;
        }
        instance.viewPager = viewPager;
    }

    public static void setSurfaceView(TXCloudVideoView videoView) {
        LiveEventBus.get("video_view").post(videoView);
    }

    public static List<LiveVipDetailBean> getList() {
        if (instance == null) {
            return null;
        }
        return instance.list;
    }

    /**
     * The position wraps by list size: with size 3, position 4 gives index 1. A null or empty
     * list, or a negative position, throws inside the try and returns null.
     */
    @Nullable
    public static LiveBean getList(int pos) {
        if (instance == null) {
            return null;
        }
        try {
            return instance.list.get(pos % instance.list.size());
        } catch (Exception e) {
        }
        return null;
    }

    public static void setList(List<LiveVipDetailBean> live) {
        if (instance == null) {
            return;
        }
        instance.list = live;
    }


    /**
     * Reports completion straight away, so the listener must be non-null.
     */
    public static void showFloat(LiveBean liveBean, OnSuccessListener listener) {
        listener.onSuccess(null);
    }

    /**
     * Requests the overlay permission against the stored context. When it is granted, the bean's
     * requestFloatPermission becomes the opposite of isPass and the float is shown. When it is
     * denied, a toast appears. The listener runs in both cases.
     */
    static void showFloat2(LiveBean liveBean, OnSuccessListener listener, boolean isPass) {
        XXPermissions.with(instance.context)
                .permission("android.permission.SYSTEM_ALERT_WINDOW")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        liveBean.setRequestFloatPermission(!isPass);
                        instance.mFloatLiveUtils.show(0);
                        if (listener != null) {
                            listener.onSuccess(null);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        CustomToast.show(instance.context, "请先授予悬浮窗权限", 2);
                        if (listener != null) {
                            listener.onSuccess(null);
                        }
                    }
                });
    }

    public static boolean isShowFloat() {
        if (instance == null || instance.mFloatLiveUtils == null) {
            return false;
        }
        return instance.mFloatLiveUtils.isShowing();
    }

    public static void hideFloat(boolean isReset) {
        if (instance == null || instance.mFloatLiveUtils == null) {
            return;
        }
        instance.mFloatLiveUtils.hide(isReset);
    }

    public static Map<String, Integer> getGoodNumMap() {
        if (instance == null) {
            return null;
        }
        return instance.goodNumMap;
    }

    /**
     * Both goods methods need an instance, because getGoodNumMap returns null without one. An id
     * that was never stored reads as 1.
     */
    public static void putGoodNum(String liveId, int num) {
        getGoodNumMap().put(liveId, num);
    }

    public static int getGoodNum(String liveId) {
        Integer integer = getGoodNumMap().get(liveId);
        if (integer == null) {
            return 1;
        }
        return integer;
    }

    public static void removeAndNext(LiveBean liveBean) {
        LiveEventBus.get("ui_remove_live").post(liveBean);
    }

    public static void setViewPageEnabled(boolean enabled) {
        if (instance == null || instance.viewPager == null) {
            return;
        }
        instance.viewPager.setUserInputEnabled(enabled);
    }


    /**
     * When returning after another activity covered this one, the float is hidden without reset.
     * The flag is then cleared for the next stop.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (isStartOtherAct) {
            hideFloat(false);
        }
        isStartOtherAct = false;
    }

    public static void finish() {
        if (instance != null && instance.context instanceof Activity) {
            instance.destroy();
        }
    }


    /**
     * Sets the flag when the observed activity is no longer the current one, and tears down if
     * that activity is finishing.
     */
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        if (context != null && context != NjApplication.getInstance().getCurrentActivity()) {
            isStartOtherAct = true;
        }
        if (instance != null && context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                destroy();
            }
        }
    }

    /**
     * Only the live singleton tears down, so a stale observer cannot wipe a newer instance. The
     * goods map is cleared before instance is nulled, because getGoodNumMap reads instance and
     * would return null afterwards.
     */
    public void destroy() {
        if (instance != this) {
            return;
        }
        if (mFloatLiveUtils != null) {
            mFloatLiveUtils.onDestroy();
            mFloatLiveUtils = null;
        }
        context = null;
        getGoodNumMap().clear();
        instance = null;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        destroy();
    }
}
