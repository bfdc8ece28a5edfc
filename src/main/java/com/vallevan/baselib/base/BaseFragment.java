/*
 * Provides an abstract fragment base that builds its content from getContentLayout(), caches view
 * lookups inside that content and runs one data load per view. Three flags work together:
 * isViewInitiated is set after onViewCreated, isVisibleToUser follows setUserVisibleHint and
 * onHiddenChanged, and isDataInitiated records that lazyLoad or normalLoad has already run.
 * onDestroyView resets this state, so a recreated view goes through initView and one load again.
 * The host activity is captured in onAttach and released in onDetach, and it backs navigation,
 * finishing and toasts. A single delayed runnable can be scheduled on the main-thread handler.
 */
package com.vallevan.baselib.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.vallevan.baselib.tools.BaseConstant;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DeviceUtil;
import com.vallevan.baselib.tools.LoadingDialog;
import com.vallevan.baselib.tools.LogUtil;

import java.util.Objects;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected static final String ARG_PARAM1 = "param1";
    protected static final String ARG_PARAM2 = "param2";
    /**
     * Host activity from onAttach. It is null after onDetach, which makes finish and finish2Result
     * do nothing and getAppActivity return null.
     */
    private AppCompatActivity mActivity;
    /**
     * Root view from createContentView. It is null before onCreateView and after onDestroyView,
     * and getView finds nothing while it is null.
     */
    @Nullable
    protected View mContentView;
    private SparseArray<View> views = new SparseArray<>();
    /**
     * Bound to the main looper, so delayed runnables run on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The single runnable that delayHandle tracks; onDestroyView cancels it.
     */
    private Runnable handleRunnable;
    private String TAG = "BaseFragment";
    /*提供给子类使用是否destroyView*/
    protected Lifecycle mLifecycle;
    public Context mContext;
    private LoadingDialog mLoadingDialog;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or this cast throws a ClassCastException. A host
        // that implements ISwitchFrgListener becomes mListener automatically.
        mActivity = (AppCompatActivity) context;
        mContext = context;
        if (context instanceof ISwitchFrgListener) {
            mListener = (ISwitchFrgListener) context;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before any view exists, so it can read arguments or saved state but cannot
        // reach views through getView.
        initData(savedInstanceState);
        mLifecycle = getLifecycle();
        // TAG is replaced for all later log lines. The default getChildClassName returns the
        // current TAG, which leaves "BaseFragment".
        TAG = getChildClassName();
        showLog(TAG, "onCreate");
    }

    /**
     * 获取日志标签，子类可重写
     *
     * @return 日志标签
     */
    public String getChildClassName() {
        return TAG;
    }

    public void protectApp() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(DeviceUtil.getPackageName(mContext),
                Objects.requireNonNull(DeviceUtil.getLauncherActivity(mContext))));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        showLog(TAG, "onCreateView");
        mContentView = createContentView(container);
        return mContentView;
    }


    private View createContentView(@Nullable ViewGroup container) {
        // getContentLayout may return a ready View or an Integer layout id; anything else,
        // including null, ends in the exception below. The id is inflated with attachToRoot false
        // because the fragment manager adds the returned view to the container itself.
        Object layoutId = getContentLayout();
        View view;
        if (layoutId instanceof View) {
            view = (View) layoutId;
        } else if (layoutId instanceof Integer) {
            view = getLayoutInflater().inflate((int) layoutId, container, false);
        } else {
            view = null;
        }
        if (view == null) {
            throw new IllegalArgumentException("you must create View or LayoutId");
        }
        return view;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLog(TAG, "onViewCreated");
        // initView runs once per view, since this flag is reset only in onDestroyView. loadData is
        // tried afterwards because visibility may already be known.
        if (!isViewInitiated) {
            initView(mContentView);
        }
        isViewInitiated = true;
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        showLog(TAG, "isVisibleToUser=" + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Pager visibility and show/hide transactions both feed loadData, so lazyLoad can fire the
        // first time the fragment is visible and has a view.
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        showLog(TAG, "hidden=" + hidden);
        isVisibleToUser = !hidden;
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        showLog(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        showLog(TAG, "onResume");
        // Whichever of lazyLoad and normalLoad runs first sets isDataInitiated, so only one of
        // them runs per view. For example, a fragment still invisible when resumed gets normalLoad
        // here, and becoming visible later no longer triggers lazyLoad.
        if (!isDataInitiated) {
            normalLoad();
            isDataInitiated = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        showLog(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onSaveState receives the arguments bundle here, not an outState, so a subclass can write
        // into the arguments before the view goes away.
        onSaveState(getArguments());
        showLog(TAG, "onDestroyView");
        // Resetting these flags and the view cache lets a recreated view run initView and one load
        // again. It also keeps getView from returning views of the old layout.
        isViewInitiated = false;
        mContentView = null;
        isDataInitiated = false;
        views.clear();
        if (handleRunnable != null) {
            handler.removeCallbacks(handleRunnable);
        }
    }

    // 标志位，标志已经初始化完成。
    protected boolean isViewInitiated;
    // 是否已被加载过一次，第二次就不再去请求数据了
    protected boolean isDataInitiated;
    // 标志当前Fragment是否对用户可见
    protected boolean isVisibleToUser;

    private void loadData() {
        // All three conditions must hold: visible, view ready and not yet loaded. The flag is set
        // before lazyLoad so a call arriving during the load cannot start a second one.
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            isDataInitiated = true;
            lazyLoad();
        }
    }

    /**
     * 恢复状态
     */
    public void onRestoreState(@Nullable Bundle savedInstanceState) {

    }

    /**
     * 保存状态
     */
    public void onSaveState(@Nullable Bundle savedInstanceState) {

    }

    protected void addSwitchFrgListener(@Nullable ISwitchFrgListener listener) {
        // Replaces the listener set in onAttach; passing null clears it.
        mListener = listener;
    }

    public boolean isDataInitiated() {
        return isDataInitiated;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showLog(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        showLog(TAG, "onDetach");
        mActivity = null;
        mContext = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        showLog(TAG, "onSaveInstanceState");
        onSaveState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        showLog(TAG, "onViewStateRestored");
        onRestoreState(savedInstanceState);
    }

    public void addOnClickListener(int... ids) {
        for (int id : ids) {
            View view = getView(id);
            if (view != null) {
                if (!view.isClickable())
                    view.setClickable(true);
                view.setOnClickListener(this);
            }
        }
    }

    public void setVisibility(int id, int visibility) {
        View view = getView(id);
        if (view == null) return;
        switch (visibility) {
            case View.INVISIBLE:
                view.setVisibility(View.INVISIBLE);
                break;
            case View.GONE:
                if (view.getVisibility() != View.GONE) {
                    view.setVisibility(View.GONE);
                }
                break;
            case View.VISIBLE:
                if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public int getVisibility(int id) {
        View view = getView(id);
        // -1 is not a View visibility constant, so it marks a missing view or no content view.
        if (view == null) return -1;
        return view.getVisibility();
    }

    /***拿到文本框中的文本***/
    public String getTextById(int id) {
        TextView textView = getView(id);
        if (textView == null)
            return "";
        return textView.getText().toString().trim();
    }

    public void setText(int id, CharSequence text) {
        TextView textView = getView(id);
        if (textView == null) return;
        textView.setText(text);
    }

    public void setText(int id, int textId) {
        TextView textView = getView(id);
        if (textView == null) return;
        textView.setText(textId);
    }

    public void setTextColor(int id, int textColor) {
        TextView textView = getView(id);
        if (textView == null) return;
        textView.setTextColor(textColor);
    }

    public void setImgResource(int id, int resId) {
        ImageView imgView = getView(id);
        if (imgView == null) return;
        imgView.setImageResource(resId);
    }

    public void setBgRoundResource(int id, int bgResId) {
        View view = getView(id);
        if (view == null) return;
        view.setBackgroundResource(bgResId);
    }

    public void setEnabled(boolean enabled, int... ids) {
        for (int id : ids) {
            View view = getView(id);
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    public void setSelected(boolean selected, int... ids) {
        for (int id : ids) {
            View view = getView(id);
            if (view != null) {
                view.setSelected(selected);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // Lookups only search mContentView, so before onCreateView or after onDestroyView nothing
        // is found and nothing is cached. A stored null is searched again on the next call,
        // because get cannot tell it from an absent key.
        if (view == null && mContentView != null) {
            view = mContentView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /*****页面跳转的方法的封装*****/
    public final void startActivity(Class<?> cls, Bundle bundle) {
        // The host activity is the Intent context here, and it is null once the fragment is
        // detached.
        Intent intent = new Intent(getAppActivity(), cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public final void startActivity2Result(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getAppActivity(), cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public final Activity getAppActivity() {
        return mActivity;
    }

    /**
     * 拨打电话
     *
     * @param phone 电话号码
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    public void callPhone2(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 判断是否登录了，如果没有，跳转到登录页面，让用户登录
     *
     * @param isLogin 是否登录
     * @return 登录状态
     */
    public boolean isLogin(boolean isLogin) {
        boolean result = true;
        if (!isLogin) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.xiangmai.hua", "com.xiangmai.hua.login.view.ActLogin"));
            // Because the activity is started from the fragment, the login result comes back to
            // this fragment's onActivityResult with request code BaseConstant.REQUEST_TO_LOGIN.
            startActivityForResult(intent, BaseConstant.REQUEST_TO_LOGIN);
            result = false;
        }
        return result;

    }

    /**
     * 显示log
     *
     * @param tag 标签
     * @param msg 信息
     */
    public void showLog(String tag, String msg) {
        if (TextUtils.isEmpty(tag)) {
            LogUtil.e(TAG, msg);
        } else {
            LogUtil.e(tag, msg);
        }
    }

    /**
     * Empty by default. Views registered through addOnClickListener call this, so subclasses
     * override it to react to clicks.
     */
    @Override
    public void onClick(View v) {

    }

    protected abstract Object getContentLayout();

    protected void initData(Bundle bundle) {
    }

    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public void finish2Result(int resultCode, Intent intent) {
        if (mActivity != null) {
            // The result is set before finishing so the previous screen receives it.
            mActivity.setResult(resultCode, intent);
            mActivity.finish();
        }
    }

    protected void initView(View mContentView) {
    }

    protected void lazyLoad() {
    }

    protected void normalLoad() {
    }


    public void showToast(String message) {
        CustomToast.showToast(mContext, message);
    }

    protected void delayHandle(long delayTime, Runnable runnable) {
        // Only one delayed task is tracked, so scheduling a new one cancels the previous one. A
        // negative delay is clamped: delayHandle(-50, r) posts r with a delay of 0.
        if (handleRunnable != null) {
            handler.removeCallbacks(handleRunnable);
        }
        handleRunnable = runnable;
        handler.postDelayed(runnable, delayTime < 0 ? 0 : delayTime);
    }

    //fragment切换的接口
    protected ISwitchFrgListener mListener;
}
