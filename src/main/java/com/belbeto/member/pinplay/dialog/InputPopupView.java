/*
 * Bottom popup with a single text field for writing a message or a reply, which hands the text to
 * its listener either on send or when dismissed. With no reply name it restores the draft and puts
 * the cursor at its end; with a name it shows a reply hint instead. The dismissType field records
 * why the popup is closing, so onDismiss reports only when the send path has not already reported.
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
import com.belbeto.member.pinplay.utils.SoftInputUtil;
import com.belbeto.member.pinplay.view.MyInputEditext;

public class InputPopupView extends BottomPopupView {
    private static final String TAG = "InputPopupView";
    public static final int CLICK_EMPTY = 0;//空白
    public static final int EDITOR_ACTION_CLICK = 1;//完成
    /**
     * Starts as CLICK_EMPTY, so closing the popup by any means other than send reports the current
     * text with that type.
     */
    private int dismissType = CLICK_EMPTY;

    private SoftInputUtil mSoftInputUtil;
    private MyInputEditext edtMsg;
    private TextView tvSend;
    private InputPopupViewListener mInputPopupViewListener;
    private String draftMsg;//草稿msg
    private String replyNickName;//要回复的人的名字

    public InputPopupView(Context context, String draftMsg, String replyNickName, InputPopupViewListener mInputPopupViewListener) {
        super(context);
        this.mInputPopupViewListener = mInputPopupViewListener;
        this.draftMsg = draftMsg;
        this.replyNickName = replyNickName;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        mSoftInputUtil = new SoftInputUtil();

        edtMsg = (MyInputEditext) findViewById(R.id.edtMsg);
        tvSend = (TextView) findViewById(R.id.tvSend);

        // The draft is ignored when replying. tvSend is enabled by hand because the text watcher
        // is only added later, so setText here does not trigger it.
        if (TextUtils.isEmpty(replyNickName)) {
            if (!TextUtils.isEmpty(draftMsg)) {
                edtMsg.setText(draftMsg);
                edtMsg.setSelection(edtMsg.getText().length());
                tvSend.setEnabled(true);
            }
        } else
            edtMsg.setHint(String.format("回复 %s：", replyNickName));

        mSoftInputUtil.attachSoftInput(edtMsg, new SoftInputUtil.ISoftInputChanged() {
            @Override
            public void onChanged(boolean visible, int height, int duration) {
                Log.e(TAG, "onChanged: ");
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMissType(EDITOR_ACTION_CLICK);
            }
        });
        edtMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e(TAG, "onEditorAction: actionId=" + actionId);
                // With an empty field the send key is consumed without sending; any other action
                // falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {// 软件盘，发送键
                    if (!TextUtils.isEmpty(edtMsg.getText()))
                        disMissType(EDITOR_ACTION_CLICK);
                    return true;
                }
                return false;
            }
        });
        edtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send stays enabled only while there is text, and this is the only thing that
                // stops the send button from sending empty text.
                tvSend.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Send reports the text at once and leaves the popup open; any other type dismisses it and
     * lets onDismiss report. Because the field is set first, a later dismiss after a send does not
     * report a second time.
     */
    private void disMissType(int dismissType) {
        this.dismissType = dismissType;
        if (dismissType != EDITOR_ACTION_CLICK)
            dismiss();
        else mInputPopupViewListener.OnInputLickListener(dismissType, edtMsg.getText().toString());
    }

    @Override
    protected void onDismiss() {
        Log.e(TAG, "onDismiss: ");
        if (dismissType != EDITOR_ACTION_CLICK)
            mInputPopupViewListener.OnInputLickListener(dismissType, edtMsg.getText().toString());
        super.onDismiss();
    }

    @Override
    protected void onKeyboardHeightChange(int height) {
        super.onKeyboardHeightChange(height);
        // Closing the keyboard after the popup has moved up for it dismisses the popup, which then
        // reports through onDismiss.
        if (height == 0 && hasMoveUp) {
            dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_input;
    }


    public interface InputPopupViewListener {

        void OnInputLickListener(int clickType, String msg);
    }


}
