/*
 * Base DialogFragment whose subclasses supply layout, size, gravity, dim, animation and cancel
 * behaviour through hooks, which are applied at each lifecycle step. onCreate picks the style and
 * registers an observer that calls PopUtil.remove on destroy. onCreateView sets the title feature,
 * outside-touch cancel and back-key handling, then inflates getLayoutRes and passes the view to
 * bindView. onStart sizes the window either from a fraction of the screen width or from
 * getWidth/getHeight. The IPop methods hold a show callback and a dismiss listener, so another
 * component can call popShow and be told when the dialog closes.
 */
package com.vallevan.baselib.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.vallevan.baselib.R;

import java.lang.reflect.Field;
import java.util.Objects;

public abstract class BaseDialog extends DialogFragment implements IPop {

    private static final String TAG = "base_dialog";
    /**
     * Dim behind the dialog, from 0 (none) to 1 (opaque); getDimAmount returns it unless
     * overridden.
     */
    private static final float DEFAULT_DIM=0.6f;
    public Context mContext;

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    public abstract boolean getCancelOutside();

    public abstract boolean getCancelBack();

    protected abstract int getWidth();

    protected abstract int getHeight();

    protected abstract int getGravity();

    protected abstract int getAnimations();

    public float getDimAmount(){
        return DEFAULT_DIM;
    };
    /**
     * A value above 0 makes onStart set the width to widthPixels * percent and ignore getWidth,
     * e.g. 1080 * 0.8 = 864 px.
     */
    public float getPercent() {//width 百分比 0表示用width 否则用百分比
        return 0;
    }

    /**
     * true uses STYLE_NO_TITLE with getStyle(); false uses STYLE_NORMAL with the fixed
     * CommondialogNoTitle style, so getStyle is then ignored.
     */
    protected boolean getStyleIsNoTitle() {//一些style 的特性
        return true;
    }

    /**
     * Used as the tag by the single-argument show and showAllowingStateLoss, so subclasses that
     * keep the default share one tag.
     */
    public String getFragmentTag(){
        return TAG;
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Held until onDetach clears it; a host that implements onDialogBackPressListener takes
        // over the back key from the dialog's own handling.
        this.mContext = context;
        if (context instanceof onDialogBackPressListener)
            listener = (onDialogBackPressListener) context;
    }

    /**
     * Implemented by the hosting Context to receive back presses; see the key listener set in
     * onCreateView.
     */
    public interface onDialogBackPressListener {
        void dialogBackPressed();
    }

    private onDialogBackPressListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//注意的，style必须要继承 ：android:Theme.Dialog 这样才能形成弹框的样式 ， 如果设置了 width 不是 match parent要进行转换（即dp->px，px->dp ）避免出现dialog变形
        if (getStyleIsNoTitle()){
            setStyle(STYLE_NO_TITLE,getStyle());
        }else {
            setStyle(DialogFragment.STYLE_NORMAL,R.style.CommondialogNoTitle);
        }
        // Runs on ON_DESTROY whichever way the dialog closed, whether by dismiss, back, outside
        // touch or destruction of the host.
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event==Lifecycle.Event.ON_DESTROY){
                    PopUtil.getInstance().remove(BaseDialog.this);
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature must run before the window gets its content, so it is done here before
        // the view is returned.
        Objects.requireNonNull(getDialog()).getWindow().requestFeature(Window.FEATURE_NO_TITLE);//去除标题
        getDialog().setCanceledOnTouchOutside(getCancelOutside());//点击对话框外取消对话框的显示。由于dialog是Windows的内容，因此该属性是Windows的属性（具体指FLAGS）。 在源代码中可以看到通过flag实现（FLAG_FINISH_ON_TOUCH_OUTSIDE）
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {//监听back键的返回
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press triggers once; returning true consumes
                // the key, so with a listener the dialog stays open and the host decides.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(listener!=null){
                        listener.dialogBackPressed();
                        return true;
                    }
                    // Without a listener, true consumes back and keeps the dialog open, while
                    // false lets the Dialog's default back handling cancel it.
                    return getCancelBack();
                } else {
                    return false;
                }
            }
        });

        // attachToRoot is false because the fragment attaches the returned view itself; container
        // only supplies layout params.
        View v = inflater.inflate(getLayoutRes(),container,false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        //用百分比设置
        if (getPercent() > 0) {
            // Percent branch: width comes from the screen, e.g. 1080 px * 0.9 = 972, while height
            // still comes from getHeight.
            DisplayMetrics dm = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialogWindow.setDimAmount(getDimAmount());
            dialogWindow.setLayout((int) (dm.widthPixels * getPercent()), getHeight());
//          进入退出的动画，指定动画定义在values的style
            dialogWindow.setGravity(getGravity());
            // Here 0 leaves the style's animation in place, whereas the other branch writes 0
            // through.
            if (getAnimations() != 0) {
                dialogWindow.setWindowAnimations(getAnimations());
            }
        } else {
            //除去style指定的属性(覆盖原值)
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            // getWidth/getHeight go straight into LayoutParams, so they may be pixel sizes or
            // MATCH_PARENT/WRAP_CONTENT.
            attributes.dimAmount = getDimAmount();
            attributes.width = getWidth();
            attributes.height = getHeight();
            attributes.gravity = getGravity();
            attributes.windowAnimations = getAnimations();
            dialogWindow.setAttributes(attributes);
        }
    }

    //子类可重写以指定样式
    public int getStyle(){
        return R.style.dialog;
    }
    
    public void show(FragmentManager fragmentManager){
        show(fragmentManager,getFragmentTag());
    }

    public void showAllowingStateLoss(FragmentManager fragmentManager){
        showAllowingStateLoss(fragmentManager,getFragmentTag());
    }

    //通过反射设置 mDismissed、mShownByMe 状态，再用 commitAllowingStateLoss 提交
    public void showAllowingStateLoss(FragmentManager fragmentManager, String tag) {
        // Sets the same two fields DialogFragment.show sets before committing; each write is tried
        // on its own, and a failure is only printed, so the add still goes ahead.
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);

        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, tag);
        // Allowed after onSaveInstanceState without throwing, but the add can be lost if the state
        // is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
    @Override
    public void dismiss() {
        // Calls through only while the fragment is attached to a FragmentManager; otherwise it
        // does nothing.
        if (this.isAdded()){
            super.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment keeps no reference to the host Context or its listener.
        mContext =null;
        this.listener = null;
    }


    /*
      IPop 实现
     */
    IShow iShow;

    /**
     * Only calls the callback given to setShowListener and does nothing if none is set; it does
     * not show the dialog by itself.
     */
    public void popShow() {
        if (iShow != null) {
            iShow.show();
        }
    }
    @Override
    public void setShowListener(IShow listener) {
        iShow = listener;
    }

    //dismiss 监听
    DismissListener l;

    @Override
    public void setDismissListener(DismissListener listener) {
        l = listener;
    }

    /**
     * The listener runs after DialogFragment's own handling, on every path that reaches onDismiss.
     */
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (l != null) {
            l.onDismiss(this);
        }
    }

    //弹出优先级
    @Override
    public int getPriority() {
        // Every BaseDialog reports 0 unless a subclass overrides this.
        return 0;
    }

    /**
     * Works after state is saved and, unlike dismiss here, does not check isAdded first.
     */
    public void popDismiss() {//不使用dismiss
        dismissAllowingStateLoss();
    }
}
