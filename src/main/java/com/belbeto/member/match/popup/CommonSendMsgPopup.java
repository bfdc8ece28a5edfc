/*
 * Bottom text-input popup that opens with the keyboard, prefills a draft and can cap the text
 * length. Sending, from either the button or the keyboard's send action, first passes the text to
 * PlayPresenter.detectText. On success the listener gets EDITOR_ACTION_CLICK and the text, and the
 * popup does not close itself. Any other way of closing reports CLICK_EMPTY with the current text
 * from onDismiss, and dismissType, shared by disMissType and onDismiss, decides which report is
 * made.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.belbeto.member.R;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.view.MyInputEditext;
import com.vallevan.baselib.tools.CustomToast;

public class CommonSendMsgPopup extends BottomPopupView implements IPresenterListener {

    private static final String TAG = "CommonSendMsgPopup";
    private MyInputEditext edtMsg;
    private TextView ivSend;
    private PlayPresenter playPresenter;

    /**
     * Type reported after a successful send.
     */
    public static final int EDITOR_ACTION_CLICK = 1;
    /**
     * Type reported when the popup closes without a send.
     */
    public static final int CLICK_EMPTY = 0;

    /**
     * Once it is set to EDITOR_ACTION_CLICK it is never reset, so a later dismissal of the same
     * popup reports nothing.
     */
    private int dismissType = CLICK_EMPTY;

    private String draftMsg;
    private int limitNum;
    private InputPopupViewListener mInputPopupViewListener;

    public CommonSendMsgPopup(Context context, String draftMsg, int limitNum, InputPopupViewListener mInputPopupViewListener) {
        super(context);
        this.mInputPopupViewListener = mInputPopupViewListener;
        this.draftMsg = draftMsg;
        this.limitNum = limitNum;
    }


    public static void show(Context mContext, String draftMsg, int limitNum, InputPopupViewListener mInputPopupViewListener) {
        new XPopup.Builder(mContext)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(true)
                .autoOpenSoftInput(true)
                .autoFocusEditText(true)
                .isCenterHorizontal(true)
                .popupPosition(PopupPosition.Bottom)
                .isDestroyOnDismiss(true)
                .offsetX(0)
                .asCustom(new CommonSendMsgPopup(mContext, draftMsg, limitNum, mInputPopupViewListener))
                .show();

    }


    @Override
    protected void onCreate() {
        super.onCreate();
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        edtMsg = findViewById(R.id.edtMsg);
        ivSend = findViewById(R.id.ivSend);
        if (!TextUtils.isEmpty(draftMsg)) {
            edtMsg.setText(draftMsg);
            // Moves the cursor to the end of the draft.
            edtMsg.setSelection(edtMsg.getText().length());
            ivSend.setEnabled(true);
        } else {
            ivSend.setEnabled(false);
        }
        ivSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                filterSendMsg();
            }
        });

        edtMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                Log.e(TAG, "onEditorAction: actionId=" + actionId);
                /* 只处理发送键 */
                if (actionId != EditorInfo.IME_ACTION_SEND) {
                    return false;
                }
                filterSendMsg();
                return true;
            }
        });

        edtMsg.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the send button enabled only while there is text.
                ivSend.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A limit of 0 leaves the length uncapped. Otherwise setFilters replaces the field's
        // filters with a single length filter.
        if (limitNum != 0) {
            edtMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limitNum)});
        }
    }

    /**
     * Non-send types close the popup and leave the report to onDismiss. The send type reports
     * right away without closing.
     */
    private void disMissType(int type) {
        dismissType = type;
        if (dismissType != EDITOR_ACTION_CLICK) {
            dismiss();
        } else {
            mInputPopupViewListener.OnInputLickListener(type, edtMsg.getText().toString());
        }
    }


    @Override
    protected void onDismiss() {
        Log.e(TAG, "onDismiss: ");
        // Reports here only for non-send closes, since a successful send was already reported in
        // disMissType.
        if (dismissType != EDITOR_ACTION_CLICK) {
            mInputPopupViewListener.OnInputLickListener(dismissType, edtMsg.getText().toString());
        }
        super.onDismiss();
    }

    private void filterSendMsg() {
        String msg = edtMsg.getText().toString();
        // Empty text is refused before any detection call.
        if (TextUtils.isEmpty(msg)) {
            CustomToast.showToast(getContext(), "发送的内容不能为空");
            return;
        }
        // Only onSuccess continues. On failure nothing is reported and the popup stays open.
        playPresenter.detectText(msg, new IPlayListener.IPlayCommon() {
            @Override
            public void onSuccess() {
                disMissType(EDITOR_ACTION_CLICK);
            }

            @Override
            public void onFail() {

            }
        });

    }

    @Override
    protected void onKeyboardHeightChange(int height) {
        super.onKeyboardHeightChange(height);
        // Hiding the keyboard while hasMoveUp is set closes the popup, which reports CLICK_EMPTY
        // through onDismiss.
        if (height == 0 && hasMoveUp) {
            dismiss();
        }
    }

    /**
     * type is EDITOR_ACTION_CLICK or CLICK_EMPTY, and msg is the field's text at that moment.
     */
    public interface InputPopupViewListener {
        void OnInputLickListener(int type, String msg);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_common_send_msg;
    }

    @Override
    public void onRemoteDataCallBack(int remote, Object data) {

    }
}
