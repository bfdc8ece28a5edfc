/*
 * Provides an abstract activity base that runs a fixed setup sequence, caches view lookups and
 * wraps common view, navigation, toast and log calls. onCreate does one of three things: it
 * relaunches the app when the activity is recreated from saved state; it sets getLayoutId() and
 * calls getData, initView, initListener and initData in that order; or, when showContentView() is
 * false, it hands off to doNext. The view helpers all reach views through getView, whose
 * id-to-view cache lives until onDestroy. Clicks on registered views all arrive in this activity's
 * onClick, which closes the screen for the toolbar back button.
 */
package com.vallevan.baselib.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;

import com.vallevan.baselib.R;
import com.vallevan.baselib.tools.ActivityCore;
import com.vallevan.baselib.tools.BaseConstant;
import com.vallevan.baselib.tools.DeviceUtil;
import com.vallevan.baselib.tools.LogUtil;

import java.util.Objects;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Cache from view id to the view found for it, filled lazily by getView and emptied in
     * onDestroy.
     */
    private SparseArray<View> views = new SparseArray<>();
    private String TAG = "BaseActivity";
    /*提供给子类使用是否销毁了Activity*/
    protected Lifecycle mLifecycle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A non-null bundle means the system is recreating this activity. The bundle is emptied so
        // super.onCreate finds nothing to restore, and the app is relaunched from its launcher
        // activity. The setup below still runs on this instance, which protectApp has already
        // asked to finish.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
            protectApp();//重新启动APP
        }
        /*android8.0上透明或者floatting style的Activity不能固定方向显示*/
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityCore.isTranslucentOrFloating(this)) {
            // Only on Android 8.0, and only for translucent or floating themes, ActivityCore
            // adjusts the orientation, and it does so before super.onCreate runs.
            ActivityCore.fixOrientation(this);
        }
        super.onCreate(savedInstanceState);
        // With the default true, the layout is set first so views exist when the hooks run.
        // mLifecycle is assigned only on this branch and stays null when doNext is taken.
        if (showContentView()) {
            setContentView(getLayoutId());
            mLifecycle = getLifecycle();
            getData(savedInstanceState);
            initView(savedInstanceState);
            initListener();
            initData();
        } else {
            doNext();
        }
    }

    /**
     * 如果是android8.0 并且Activity没有背景的样式 不能固定显示方向
     *
     * @param requestedOrientation 方向
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        /*android8.0上透明或者floatting style的Activity不能固定方向显示*/
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityCore.isTranslucentOrFloating(this)) {
            // In the same Android 8.0 translucent or floating case, orientation requests are
            // dropped silently: callers get no error and the orientation stays as it is.
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 是否需要显示布局
     *
     * @return ture or false
     */
    protected boolean showContentView() {
        return true;
    }

    /**
     * 当showContentView()==false 时 会调用这个方法处理它应该去的地方
     */
    protected void doNext() {
    }

    /**
     * 获取前一个activity携带的Bundle
     *
     * @return bundle
     */
    protected Bundle getStartBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            // These are the extras of the launching intent, which may be null when it carried
            // none.
            return intent.getExtras();
        }
        return null;
    }

    /**
     * 获取保存的Bundle数据
     *
     * @param savedInstanceState 保存的Bundle
     */
    protected void getData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 添加监听
     *
     * @param ids 监听的view
     */
    public void addOnClickListener(int... ids) {
        // Ids with no matching view are skipped. Each view that is found is made clickable and
        // routed to this activity's onClick, so a subclass handles all of them in one override.
        for (int id : ids) {
            View view = getView(id);
            if (view != null) {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * 设置透明度
     *
     * @param alpha 透明度
     * @param views 获取的view
     */
    public void setAlpha(float alpha, View... views) {
        for (View view : views) {
            view.setAlpha(alpha);
        }
    }

    /**
     * 设置view可见性
     *
     * @param id         获取的view
     * @param visibility view 状态
     */
    public void setVisibility(int id, int visibility) {
        View view = getView(id);
        // The view must exist, since there is no null check. INVISIBLE is always applied, while
        // GONE and VISIBLE are set only when the current state differs.
        switch (visibility) {
            case View.INVISIBLE:
                view.setVisibility(View.INVISIBLE);
                break;
            case View.GONE:
                // Other visibility values are ignored.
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

    /**
     * 设置Title
     *
     * @param title title
     */
    public void setToolBar(String title) {
        setText(R.id.tool_title, title);
        // The title also gets this activity as its click listener, so a subclass onClick can react
        // to taps on it. The back button is wired to the finish handling in onClick.
        addOnClickListener(R.id.tool_title);
        addOnClickListener(R.id.tool_back);
    }

    public void setToolBar(String title, String rightName, boolean isShowArrow) {
        setText(R.id.tool_title, title);
        setText(R.id.tool_subtitle, rightName);
        // The subtitle text is set either way, but the subtitle becomes clickable only when
        // isShowArrow is true.
        if (isShowArrow) {
            addOnClickListener(R.id.tool_subtitle);
        }
        addOnClickListener(R.id.tool_back);
    }

    /**
     * 设置右边文字
     *
     * @param rightName   右边文字
     */
    public void setToolBarSub(String rightName) {
        setText(R.id.tool_subtitle, rightName);
    }


    /**
     * 获取文本中字符
     *
     * @param id 获取的view
     * @return String
     */
    public String getTextById(int id) {
        // Assumes the id names a TextView in the layout. Surrounding whitespace is trimmed, so "
        // ab " yields "ab".
        return ((TextView) getView(id)).getText().toString().trim();
    }

    /**
     * 设置文本
     *
     * @param id      获取的view
     * @param content 内容
     */
    public void setText(int id, CharSequence content) {
        TextView textView = (TextView) getView(id);
        if (textView != null) textView.setText(content);
    }

    public void setImageResource(int id, int drawableId) {
        ImageView imageView = (ImageView) getView(id);
        // Fails fast with a NullPointerException carrying "view is null" when the id is not in the
        // layout.
        Objects.requireNonNull(imageView, "view is null");
        imageView.setImageResource(drawableId);
    }

    public void setText(int id, int strId) {
        ((TextView) getView(id)).setText(strId);
    }

    public void setEnabled(int id, boolean enabled) {
        getView(id).setEnabled(enabled);
    }

    /**
     * 设置文本颜色
     *
     * @param id    获取的view
     * @param color 颜色
     */
    public void setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
    }

    public void setTextDrawable(int id, @DrawableRes int drawableId) {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableId, null);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first. The drawable goes in the right-hand slot, and the other three slots
        // are cleared.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView) getView(id)).setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 通过view的id获取对应的控件，如果没有则加入views
     *
     * @param viewId 设置的view ID
     * @param <T>    类型
     * @return View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A null from findViewById is stored too. SparseArray.get cannot tell it from an absent
        // key, so a missing id searches the layout again on each call. The cast to T is unchecked,
        // so a wrong target type fails at the caller.
        View view = views.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        views.clear();
    }

    /**
     * activity跳转页面
     *
     * @param cls    跳转页面的class
     * @param bundle 要携带的参数
     */
    public final void startActivity(Class<? extends ComponentActivity> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public final void startActivity2Result(Class<? extends ComponentActivity> cls, Bundle bundle, int resultCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The value passed as resultCode is used as the request code, and it comes back in
        // onActivityResult.
        startActivityForResult(intent, resultCode);
    }

    /**
     * 拨打电话
     *
     * @param phone 电话号码
     */
    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so "123" becomes tel:123.
        // callPhone2 uses ACTION_CALL instead, which places the call directly and needs the
        // CALL_PHONE permission.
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

    public void showToast(String content) {
        Toast.makeText(this.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String content) {
        Toast.makeText(this.getApplicationContext(), content, Toast.LENGTH_LONG).show();
    }

    /**
     * 判断是否登录了，如果没有，跳转到登录页面，让用户登录
     *
     * @param isLogin 是否登录
     * @return 登录状态
     */
    public boolean isLogin(boolean isLogin) {
        // Returns true with no side effects when already logged in. Otherwise it starts the login
        // screen by explicit component with request code BaseConstant.REQUEST_TO_LOGIN and returns
        // false; the outcome arrives in onActivityResult.
        boolean result = true;
        if (!isLogin) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.xiangmai.hua", "com.xiangmai.hua.login.view.ActLogin"));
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
        // A null or empty tag falls back to this class's TAG.
        if (TextUtils.isEmpty(tag)) {
            LogUtil.e(TAG, msg);
        } else {
            LogUtil.e(tag, msg);
        }
    }

    /**
     * 设置字体大小不受系统改变影响
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A fresh default Configuration resets the font scale, among other fields, on every call.
        // As a result, text sizes read through this activity ignore the system font-size setting.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back button is handled here. Subclasses that override onClick lose this
        // unless they call super.
        if (v.getId() == R.id.tool_back) {
            finish();
        }
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 布局初始化
     *
     * @param savedInstanceState 接收的bundle
     */
    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected void initListener() {

    }

    /**
     * 绑定对应布局
     */
    protected abstract int getLayoutId();

    /**
     * 竖屏与否
     *
     * @return 判定结果
     */
    protected boolean isScreenOrientationPortrait() {
        return true;
    }


    public void protectApp() {
        Intent intent = new Intent();
        // Starts the app's launcher activity in a new task that clears the existing one, then
        // finishes this activity. requireNonNull throws if DeviceUtil finds no launcher activity.
        intent.setComponent(new ComponentName(DeviceUtil.getPackageName(this),
                Objects.requireNonNull(DeviceUtil.getLauncherActivity(this))));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
