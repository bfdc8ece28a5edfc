/*
 * Base for plain Dialog subclasses: the constructor inflates the subclass layout, lets the window
 * draw edge to edge, then calls initViews and initData, so subclasses do their setup in those
 * hooks. Clicks on views that use this dialog as listener are routed to onClick(int) by view id.
 */
package com.belbeto.member.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.belbeto.member.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    public BaseDialog(Context context) {
        this(context, R.style.CommonDialog);
    }

    /**
     * setContentView must come before initViews so findViewById finds the views; these overridable
     * calls run before a subclass constructor body, so subclass fields assigned there are still
     * unset inside initViews and initData.
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(setLayoutResId());
        hideStatusBarNavigationBar();
        initViews();
        initData();
    }

    /**
     * On API 21+ content lays out under a transparent status bar and a white navigation bar, and
     * from API 28 into short-edge display cutouts; older versions use translucent bar flags
     * instead.
     */
    private void hideStatusBarNavigationBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (Build.VERSION.SDK_INT >= 28) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(params);

            View decorView = window.getDecorView();
            int uiOptions =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN                           //全屏
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;                   //隐藏导航栏
            decorView.setSystemUiVisibility(uiOptions);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 5.x开始需要把颜色设置透明，否则导航栏会呈现系统默认的浅灰色
            window.setStatusBarColor(Color.TRANSPARENT);//设置状态栏颜色为透明
            window.setNavigationBarColor(Color.WHITE);  //设置导航栏颜色为白色
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    public abstract int setLayoutResId();


    public void initViews() {
    }

    public void initData() {
    }

    /**
     * Full width, wrapped height, given gravity; returns this so it can be chained before show().
     */
    public BaseDialog setGravity(int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        return this;
    }

    /**
     * 统一点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        onClick(v.getId());
    }

    /**
     * 按钮点击事件，万能点击事件
     *
     * @param id
     */
    public void onClick(int id) {
    }


    /**
     * Does nothing unless the input method is active and a focused view with a window token
     * exists.
     */
    public void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
