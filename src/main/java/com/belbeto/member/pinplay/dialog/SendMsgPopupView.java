/*
 * Provides a bottom popup for typing a message, with a send button and an optional draft already
 * filled in. The button is enabled only while the field holds text. Tapping it, or using the
 * keyboard's send action with non-blank text, hands the text to the listener as type 1 but leaves
 * the popup open. Any other close, such as the keyboard being hidden, reports the current text as
 * type 0 from onDismiss. The dismissType field is shared by disMissType and onDismiss, so after a
 * send has set it to 1, a later close reports nothing.
 */
package com.belbeto.member.pinplay.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.view.MyInputEditext;
import com.vallevan.baselib.tools.CustomToast;

public class SendMsgPopupView  extends BottomPopupView {
    private MyInputEditext edtMsg;
    private TextView ivSend;
    private InputPopupViewListener mInputPopupViewListener;
    private static final String TAG = "InputPopupView";
    public static final int EDITOR_ACTION_CLICK = 1;
    /**
     * Type codes passed to the listener; dismissType starts at CLICK_EMPTY, so a plain close
     * reports the text as type 0.
     */
    public static final int CLICK_EMPTY = 0;
    private int dismissType = CLICK_EMPTY;
    private PlayPresenter playPresenter;
    private String draftMsg;


    /**
     * The listener must not be null, because disMissType and onDismiss call it without checking.
     */
    public SendMsgPopupView(Context context, String draftMsg, InputPopupViewListener mInputPopupViewListener) {
        super(context);
        this.mInputPopupViewListener = mInputPopupViewListener;
        this.draftMsg = draftMsg;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        edtMsg = (MyInputEditext) findViewById(R.id.edtMsg);
        ivSend = (TextView) findViewById(R.id.ivSend);
        if (!TextUtils.isEmpty(draftMsg)) {
            edtMsg.setText(draftMsg);
            // Places the cursor after the restored draft so typing continues at its end.
            edtMsg.setSelection(edtMsg.getText().length());
            ivSend.setEnabled(true);
        } else {
            ivSend.setEnabled(false);
        }
        ivSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The check trims the text, while the button's enabled state uses the raw text, so
                // "   " enables the button but is refused with a toast here.
                if(TextUtils.isEmpty(edtMsg.getText().toString().trim())){
                    CustomToast.showToast(getContext(),"发送的内容不能为空");
                    return;
                }
                disMissType(EDITOR_ACTION_CLICK);
            }
        });
        edtMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int action, KeyEvent event) {
                Log.e(TAG, "onEditorAction: actionId=" + action);
                switch (action) {
                    // Only the send action is handled; any other action returns false and is left
                    // to the default handling.
                    case EditorInfo.IME_ACTION_SEND:
                        if(TextUtils.isEmpty(edtMsg.getText().toString().trim())){
                            CustomToast.showToast(getContext(),"发送的内容不能为空");
                            // Returns true so that an empty send is consumed and the keyboard does
                            // not act on it.
                            return true;
                        }
                        disMissType(EDITOR_ACTION_CLICK);
                        break;

                    default:
                        return false;
                }

                return true;
            }

        });

        edtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks on every edit, so clearing the field disables the button again.
                ivSend.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Type 1 reports the text at once and keeps the popup open; any other type closes the popup
     * and leaves the report to onDismiss.
     */
    private void disMissType(int type) {
        dismissType = type;
        if (type != EDITOR_ACTION_CLICK) {
            dismiss();
        }else {
            mInputPopupViewListener.OnInputLickListener(type, edtMsg.getText().toString());
        }
    }

    @Override
    protected void onDismiss() {
        Log.e(TAG, "onDismiss: ");
        // Skipped after a send, because the text was already handed over when dismissType became
        // EDITOR_ACTION_CLICK.
        if (dismissType != EDITOR_ACTION_CLICK) {
            mInputPopupViewListener.OnInputLickListener(dismissType, edtMsg.getText().toString());
        }
        super.onDismiss();
    }

    @Override
    protected void onKeyboardHeightChange(int height) {
        super.onKeyboardHeightChange(height);
        // Once hasMoveUp is set, a keyboard height of 0 means the keyboard has gone, so the popup
        // closes and the current text is reported as type 0.
        if (height == 0&&hasMoveUp) {
            dismiss();
        }
    }

    public interface InputPopupViewListener {
        void OnInputLickListener(int type, String msg);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_send_msg;
    }
}
