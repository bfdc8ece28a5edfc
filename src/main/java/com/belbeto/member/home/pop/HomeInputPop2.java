/*
 * A bottom popup for writing a comment or reply that opens on either the soft keyboard or an emoji
 * panel, as chosen by chooseType. onShow focuses the field, opens the chosen input, and registers
 * a keyboard-height listener. That listener sizes flMoreAction to the keyboard and dismisses the
 * popup when the keyboard closes outside emoji mode. Sending through the button or the keyboard's
 * send action passes the trimmed text as type 1, sets dismissType so the later onDismiss does not
 * report it, and closes the popup. Any other dismiss reports the remaining text as type 0.
 * Newlines are stripped from input, and emoji codes are inserted, deleted and rendered through
 * FaceManager.
 */
package com.belbeto.member.home.pop;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.belbeto.member.R;
import com.belbeto.member.home.module.HomeCommentBean;
import com.belbeto.member.im.tuichat.component.face.Emoji;
import com.belbeto.member.im.tuichat.component.face.FaceManager;
import com.belbeto.member.im.tuichat.ui.view.input.TIMMentionEditText;
import com.belbeto.member.kidsparty.fragment.KidsPartyFaceFragment;
import com.belbeto.member.kidsparty.widget.KidsPartyEmojView;
import com.belbeto.member.live2.dynamic.presenter.LiveBroadcastPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.LogUtil;

public class HomeInputPop2 extends BottomPopupView implements View.OnClickListener, IPresenterListener, KidsPartyFaceFragment.EmojiClickListener {

    private TIMMentionEditText mTextInput;
    private RTextView ivSend;
    private LiveBroadcastPresenter presenter;
    private KidsPartyEmojView emojView;
    private String draftMsg;
    /**
     * Stays 0 until a send; onDismiss reports the field as a type 0 draft only while it is 0.
     */
    private int dismissType = 0;
    private HomeInputPopListener listener;
    /**
     * Read by the keyboard-height listener: while false, the panel tracks the keyboard height and
     * a zero height closes the popup.
     */
    private boolean isEmoMode;
    private ImageView ivEmo;
    private HomeCommentBean item;
    private RelativeLayout flMoreAction;
    private static final String TAG = HomeInputPop2.class.getName();
    /**
     * Read only in onShow; a value other than 0 or 1 opens neither the keyboard nor the emoji
     * panel.
     */
    private int chooseType;//0 键盘 1 表情

    public HomeInputPop2(Context context, HomeCommentBean item, String draftMsg, int chooseType, HomeInputPop2.HomeInputPopListener listener) {
        super(context);
        this.listener = listener;
        this.item = item;
        this.draftMsg = draftMsg;
        this.chooseType = chooseType;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        presenter = new LiveBroadcastPresenter(getContext(), getLifecycle(), this);
        emojView = findViewById(R.id.emojView);
        ivEmo = findViewById(R.id.ivEmo);
        ivSend = findViewById(R.id.ivSend);
        mTextInput = findViewById(R.id.edtMsg);
        flMoreAction = findViewById(R.id.flMoreAction);
        ivSend.setOnClickListener(this);
        findViewById(R.id.ivEmo).setOnClickListener(this);
        findViewById(R.id.ivSend).setOnClickListener(this);

        initEdtView();
    }

    @Override
    protected void onShow() {
        super.onShow();
        mTextInput.setFocusable(true);
        mTextInput.setFocusableInTouchMode(true);
        mTextInput.requestFocus();
        // For an emoji start, the panel is shown and the keyboard stays closed. isEmoMode is set
        // first so the height listener neither resizes the panel nor dismisses the popup.
        if (chooseType == 1) {
            isEmoMode = true;
            ivEmo.setImageResource(R.drawable.icon_show_soft);
            emojView.setVisibility(VISIBLE);
        }
        if (chooseType == 0) {
            KeyboardUtils.showSoftInput(mTextInput);
            // The emoji view becomes visible 500 ms after the keyboard is asked to show. onDismiss
            // removes this runnable so it cannot run after the popup closes.
            emojView.postDelayed(runnable, 500);
        }
        // Every listener call mutates this one captured LayoutParams object and sets it back on
        // flMoreAction.
        ViewGroup.LayoutParams layoutParams = flMoreAction.getLayoutParams();
        KeyboardUtils.registerSoftInputChangedListener(getHostWindow(),this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A zero height outside emoji mode means the keyboard was closed. That closes the
                // popup, and onDismiss then reports the draft.
                if(height==0&&!isEmoMode){
                    dismiss();
                }
                if (!isEmoMode) {
                    // Matching flMoreAction to the keyboard height keeps the input row in place
                    // when the keyboard gives way to the emoji panel.
                    layoutParams.height = height;
                    flMoreAction.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Unlike the toggle in the height listener, this sets the keyboard state directly. Entering
     * emoji mode hides the keyboard and fixes the panel at 256dp. Leaving shows the keyboard,
     * after which the height listener resizes the panel again. isEmoMode is set first so hiding
     * the keyboard does not dismiss the popup.
     */
    private void switchEmoji(boolean isEmoMode) {
        this.isEmoMode = isEmoMode;
        if (isEmoMode) {
            ivEmo.setImageResource(R.drawable.icon_show_soft);
            KeyboardUtils.hideSoftInput(mTextInput);
            setEmojiViewHeight();
        } else {
            ivEmo.setImageResource(R.drawable.icon_show_emo);
            KeyboardUtils.showSoftInput(mTextInput);
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivEmo:
                switchEmoji(!isEmoMode);
                break;
            case R.id.ivSend:
                String text = mTextInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    CustomToast.showToast(getContext(), "发送的内容不能为空");
                    return;
                }
                // The listener is removed before sending so hiding the keyboard below does not
                // also go through the height-0 dismiss path.
                KeyboardUtils.removeLayoutChangeListener(getHostWindow(),this);

                if (listener != null) {
                    listener.OnInputListener(1, FaceManager.emojiJudge(text));
                }
                // The text is sent, so onDismiss does not report it again as a type 0 draft.
                dismissType = 1;
                KeyboardUtils.hideSoftInput(mTextInput);
                dismiss();
                break;
        }
    }

    /**
     * Kept in a field so onDismiss can cancel the same instance that onShow posted.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            emojView.setVisibility(View.VISIBLE);
        }
    };

    private void setEmojiViewHeight() {
        ViewGroup.LayoutParams layoutParams = flMoreAction.getLayoutParams();
        layoutParams.height = DpSpUtils.dip2px(getContext(), 256);
        flMoreAction.setLayoutParams(layoutParams);
    }


    private void initEdtView() {

        // Incoming text with a newline has every "\n" removed, and the whole field with that
        // text in place is passed to updateInputText.
        InputFilter buzFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                LogUtil.e("dev", "输入框-----filter");
                if (source.toString().contains("\n")) {
                    source = source.toString().replace("\n", "");
                    updateInputText(TextUtils.concat(dest.subSequence(0, dstart), source, dest.subSequence(dend, dest.length())));
                }
                return source;
            }
        };
        // Keeps the field's first existing filter and puts buzFilter after it, replacing any
        // others. getFilters() must return at least one filter here, or the index throws.
        mTextInput.setFilters(new InputFilter[]{mTextInput.getFilters()[0], buzFilter});

        mTextInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field brings the keyboard back, so emoji mode is cleared here. The
                // height listener then resizes the panel again and can dismiss the popup.
                isEmoMode = false;
                ivEmo.setImageResource(R.drawable.icon_show_emo);

            }
        });
        mTextInput.setOnEditorActionListener((textView, i, keyEvent) -> {
            //Return true if you have consumed the action, else false.
            Log.e(TAG, "onEditorAction: actionId=" + i);
            // An Enter key event is checked before the send action. Its newlines are stripped, the
            // text is rendered again, and the event is consumed so no line break is added.
            if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                String string = mTextInput.getText().toString().replace("\n", "");
                FaceManager.handlerEmojiText(mTextInput, string, true);
                return true;
            } else if (i == EditorInfo.IME_ACTION_SEND) {
                String text = mTextInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    CustomToast.showToast(getContext(), "发送的内容不能为空");
                    return true;
                }
                if (listener != null) {
                    listener.OnInputListener(1, FaceManager.emojiJudge(text));
                }
                // As on the send button, this keeps onDismiss from reporting the sent text again
                // as a draft.
                dismissType = 1;
                KeyboardUtils.hideSoftInput(mTextInput);
                dismiss();
                return true;
            }
            return false;

        });

        // 文本方式发送按钮监听
        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the untrimmed text, so spaces alone keep the button visible, and a click
                // then hits the empty check.
                ivSend.setEnabled(!TextUtils.isEmpty(s));
                ivSend.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e("dev", "输入框-----afterTextChanged");
            }
        });
        mTextInput.setOnKeyEventListener(new TIMMentionEditText.OnKeyEventListener() {
            @Override
            public void sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {

                    }
                }
            }
        });

        emojView.setListener(this);

        // A draft takes priority: with no draft, the hint names the replied-to user, or is generic
        // when item is null. With a draft, the cursor goes to its end and its emoji codes are
        // rendered.
        if (TextUtils.isEmpty(draftMsg)) {
            mTextInput.setText("");
            if (item != null) {
                mTextInput.setHint("回复@" + item.nickname);
            } else {
                mTextInput.setHint("说点好听的...");
            }
        } else {
            mTextInput.setText(draftMsg);
            mTextInput.setSelection(draftMsg.length());
            FaceManager.handlerEmojiText(mTextInput, draftMsg, true);
        }
    }


    /**
     * Hands the whole field text to FaceManager.handlerEmojiText together with mTextInput, as the
     * draft and emoji-add paths also do.
     */
    private void updateInputText(CharSequence text) {
        FaceManager.handlerEmojiText(mTextInput, text.toString(), true);
    }

    @Override
    public void onEmojiDelete() {
        // For example, "ab[x]" with the cursor at 5 removes "[x]" when FaceManager.isFaceChar
        // accepts it. Otherwise, or with no '[' before it, only the single character before the
        // cursor is removed; a cursor at 0 deletes nothing.
        int index = mTextInput.getSelectionStart();
        Editable editable = mTextInput.getText();
        boolean isEmoji = false;
        if (index <= 0) {
            return;
        }
        if (editable.charAt(index - 1) == ']') {
            //此循环是处理删除掉非表情的含 "[" 的文字
            for (int i = index - 2; i >= 0; i--) {
                if (editable.charAt(i) == '[') {
                    String str = editable.subSequence(i, index).toString();
                    //如果为真，证明是表情，就删除
                    if (FaceManager.isFaceChar(str)) {
                        int startIndex = i;

                        int endIndex = index;
                        editable.delete(startIndex, endIndex);
                        isEmoji = true;
                    }
                    // Only the nearest '[' is tried, even when it does not form a face code.
                    break;
                }
            }
        }
        if (!isEmoji) {
            //删除不是表情的内容
            editable.delete(index - 1, index);
        }
    }

    @Override
    public void onEmojiAdd(Emoji emoji) {

        if (emoji.getFilter() == null) {
            return;
        }
        int index = mTextInput.getSelectionStart();

        Editable editable = mTextInput.getText();//这个就是输入框中的内容
        // Inserts at the selection start, then renders the whole text again so every code shows as
        // an emoji.
        editable.insert(index, emoji.getFilter());
        FaceManager.handlerEmojiText(mTextInput, editable.toString(), true);
    }


    /**
     * Hides the keyboard, cancels the delayed emoji-view runnable and, unless the text was sent,
     * reports the draft as type 0. listener must be non-null.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        KeyboardUtils.hideSoftInput(mTextInput);
        emojView.removeCallbacks(runnable);
        if (dismissType == 0) {
            String msg = mTextInput.getText().toString();
            // The text is reported untrimmed, after super.onDismiss and the keyboard hide, as type
            // 0.
            listener.OnInputListener(dismissType, FaceManager.emojiJudge(msg));
        }

    }

    /**
     * 释放资源*
     */
    @Override
    public void onDestroy() {
        mTextInput.removeTextChangedListener(null);
        mTextInput.removeOnAttachStateChangeListener(null);
        mTextInput.removeOnLayoutChangeListener(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mTextInput.removeOnUnhandledKeyEventListener(null);
        }
        mTextInput.addTextChangedListener(null);
        super.onDestroy();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_home_input_pop2;
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object data) {

    }

    /**
     * Type 1 is a send and type 0 is the text left at dismissal; str has passed through
     * FaceManager.emojiJudge in both cases.
     */
    public interface HomeInputPopListener {
        void OnInputListener(int type, String str);
    }
}
