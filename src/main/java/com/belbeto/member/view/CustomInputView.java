/*
 * A chat text box in a LinearLayout that opens and closes the soft keyboard itself. A touch on the
 * edit field calls showSoftInput. That method arms the background llBg so a tap on it calls
 * hideSoftInput, focuses the field, opens the keyboard if the window check finds it hidden, and
 * calls the chat input handler if one is non-null. hideSoftInput disarms llBg and drops focus. The
 * view must be built with an AppCompatActivity as its context, because init casts the context to
 * that type.
 */
package com.belbeto.member.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.ui.view.input.InputView;
import com.belbeto.member.im.tuichat.ui.view.input.TIMMentionEditText;

public class CustomInputView extends LinearLayout implements TextWatcher {
    protected TIMMentionEditText inputView;
    protected AppCompatActivity mActivity;
    private InputView.ChatInputHandler mChatInputHandler;
    private int mCurrentState;
    private String mInputContent;
    protected LinearLayout llBg;

    public CustomInputView(Context context) {
        super(context);
        init();
    }

    public CustomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflates layout_custom_input into this view, so chat_message_input and llBg must exist in
     * that layout. The cast throws ClassCastException for any context that is not an
     * AppCompatActivity.
     */
    private void init() {
        mActivity = (AppCompatActivity) getContext();
        inflate(getContext(), R.layout.layout_custom_input, this);
        inputView = findViewById(R.id.chat_message_input);
        llBg = findViewById(R.id.llBg);

        initInputView();

        // llBg starts with no listener; showSoftInput attaches one and hideSoftInput clears it. A
        // null listener still marks the view clickable, so llBg takes taps either way.
        llBg.setOnClickListener(null);
    }

    private void initInputView() {
        inputView.addTextChangedListener(this);

        // Opens the keyboard on touch-down. Returning false leaves the event to the EditText, so
        // cursor placement and focus still work.
        inputView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showSoftInput();
                }
                return false;
            }
        });

        inputView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        String content = inputView.getText().toString();
                        TextUtils.isEmpty(content);
                    }
                }
                return false;
            }
        });

        // Reports IME_ACTION_SEND as handled, so the editor takes no default action for it. Other
        // actions return false and get the platform default.
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Focus is requested before the keyboard call so the keyboard has a target. toggleSoftInput
     * runs only when isSoftInputShown is false, because toggling a visible keyboard would close
     * it.
     */
    public void showSoftInput() {
        llBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
            }
        });

        mCurrentState = 0;
        inputView.requestFocus();

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!isSoftInputShown()) {
            imm.toggleSoftInput(0, 0);
        }

        if (mChatInputHandler != null) {
            // The callback runs 200 ms after the keyboard request, on the view's message queue,
            // not inside the touch event.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mChatInputHandler.onInputAreaClick();
                }
            }, 200);
        }
    }

    /**
     * Closes the keyboard using this field's window token, then clears focus so the next touch
     * goes through showSoftInput again.
     */
    public void hideSoftInput() {
        llBg.setOnClickListener(null);

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        inputView.clearFocus();
    }

    /**
     * Needs an Activity context. Example: decor height 2400, frame bottom 1500, bar 120 gives 780,
     * so true. With the keyboard hidden the result is 0 (or negative), so false.
     */
    private boolean isSoftInputShown() {
        final View rootV = ((Activity) getContext()).getWindow().getDecorView();
        final int contentH = rootV.getHeight();
        final Rect r = new Rect();
        rootV.getWindowVisibleDisplayFrame(r);
        // Subtracting the navigation bar height keeps a bottom system bar alone from counting as a
        // keyboard.
        return (contentH - r.bottom - getNavigateBarHeight()) > 0;
    }

    /**
     * 获取底部虚拟按键区域的高度
     */
    private int getNavigateBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)getContext(). getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // getMetrics gives the usable height, which leaves out system decoration; getRealMetrics
        // gives the full display. For example, 2400 real and 2280 usable returns 120, and equal
        // values return 0.
        int use= metrics.heightPixels;
        wm.getDefaultDisplay().getRealMetrics(metrics);
        int real=metrics.heightPixels;
        if (real>use){
            return real-use;
        }
        return 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the watcher added in initInputView. initInputView runs only from the
        // constructors, so reattaching the view does not add it back.
        inputView.removeTextChangedListener(this);
    }

    /**
     * The three TextWatcher callbacks are empty, so typing changes no state in this view.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
