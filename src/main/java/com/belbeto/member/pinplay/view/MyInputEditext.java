/*
 * EditText that keeps the keyboard enter key as an action key such as done or go by clearing
 * IME_FLAG_NO_ENTER_ACTION, which TextView sets for multi-line input.
 */
package com.belbeto.member.pinplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class MyInputEditext extends AppCompatEditText {

    public MyInputEditext(Context context) {
        super(context);
    }

    public MyInputEditext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyInputEditext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The parent fills outAttrs during this call, so the flag can only be cleared afterwards
        // or it would be set again.
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        //没有输入连接时不做处理
        if (inputConnection == null) return null;

        //清除EditorInfo.IME_FLAG_NO_ENTER_ACTION标记，使键盘回车键可以显示'done'或'go'等动作
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return inputConnection;
    }
}
