/*
 * A bottom popup for typing a comment or reply, with an emoji panel beside the text field.
 * onCreate looks up the views, wires the send and emoji buttons, and calls initEdtView, which
 * fills the field from the draft or sets a hint from the replied-to item. The send button and the
 * keyboard's send action both pass the trimmed text, run through FaceManager.emojiJudge, to the
 * listener as type 1. dismiss passes the current text as type 0, so the caller can keep it as a
 * draft. Emoji panel callbacks insert or delete emoji codes at the cursor.
 */
package com.belbeto.member.home.pop;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

public class HomeInputPop extends BottomPopupView implements View.OnClickListener, IPresenterListener, KidsPartyFaceFragment.EmojiClickListener {

    private TIMMentionEditText mTextInput;
    private RTextView ivSend;
    private LiveBroadcastPresenter presenter;
    private KidsPartyEmojView emojView;
    private String draftMsg;
    /**
     * Used as the type in dismiss. Nothing in this class changes it from 0, so every dismiss
     * reports the field's text as a type 0 draft.
     */
    private int dismissType = 0;
    /**
     * The send paths check it for null, but dismiss calls it unchecked, so a popup that can be
     * dismissed needs a non-null listener.
     */
    private HomeInputPopListener listener;
    /**
     * True while the flMoreAction panel is shown; each ivEmo click flips it.
     */
    private boolean isEmoMode;
    private ImageView ivEmo;
    /**
     * Only its nickname is read, for the hint; null selects the generic hint instead.
     */
    private HomeCommentBean item;
    private RelativeLayout flMoreAction;
    private static final String TAG = HomeInputPop.class.getName();

    public HomeInputPop(Context context, HomeCommentBean item, String draftMsg, HomeInputPopListener listener) {
        super(context);
        this.listener = listener;
        this.item = item;
        this.draftMsg = draftMsg;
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


    /**
     * Shows or hides the flMoreAction panel and swaps the ivEmo icon to match, then toggles the
     * soft keyboard. toggleSoftInput flips the keyboard's state rather than setting it, so
     * keyboard and panel alternate only while they start in opposite states.
     */
    private void switchEmoji(boolean isEmoMode) {
        this.isEmoMode = isEmoMode;
        if (isEmoMode) {
            ivEmo.setImageResource(R.drawable.icon_show_soft);
            flMoreAction.setVisibility(VISIBLE);
        } else {
            ivEmo.setImageResource(R.drawable.icon_show_emo);
            flMoreAction.setVisibility(GONE);
        }
        KeyboardUtils.toggleSoftInput(getContext());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivEmo:
                switchEmoji(!isEmoMode);
                break;
            case R.id.ivSend:
                // Whitespace-only input trims to empty, so it shows a toast instead of being sent.
                String text = mTextInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    CustomToast.showToast(getContext(), "发送的内容不能为空");
                    return;
                }
                if (listener != null) {
                    // Type 1 marks a send; the popup stays open here and the field is not cleared.
                    listener.OnInputListener(1, FaceManager.emojiJudge(text));
                }
                break;
        }
    }


    private void initEdtView() {
        //为编辑框添加回车的回调
        mTextInput.requestFocus();
        // The keyboard's send action follows the same rule as the send button: empty text is
        // consumed with a toast, otherwise the listener gets type 1. Other actions return false so
        // the editor handles them.
        mTextInput.setOnEditorActionListener((textView, i, keyEvent) -> {
            //Return true if you have consumed the action, else false.
            Log.e(TAG, "onEditorAction: actionId=" + i);
            if (i == EditorInfo.IME_ACTION_SEND) {
                String text = mTextInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    CustomToast.showToast(getContext(), "发送的内容不能为空");
                    return true;
                }
                if (listener != null) {
                    listener.OnInputListener(1, FaceManager.emojiJudge(text));
                }
                return true;
            }
            return false;

        });

        // 文本方式发送按钮监听
        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check uses the untrimmed text, so spaces alone keep the button visible, and
                // a click then hits the empty check.
                ivSend.setEnabled(!TextUtils.isEmpty(s));
                ivSend.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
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

        // A draft takes priority over the hint. With no draft, the field is emptied and the hint
        // names the replied-to user, or falls back to a generic prompt when item is null. With a
        // draft, the cursor moves to its end and its emoji codes are rendered.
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


    @Override
    public void onEmojiDelete() {
        // Deletes one step back from the selection start. For example, "ab[x]" with the cursor at
        // 5 has ']' before it, finds '[' at 2, and removes "[x]" if FaceManager.isFaceChar accepts
        // it, leaving "ab". Otherwise, or with no '[' at all, only the single character before the
        // cursor is removed.
        int index = mTextInput.getSelectionStart();
        Editable editable = mTextInput.getText();
        boolean isEmoji = false;
        // A cursor at the start has nothing before it, so nothing is deleted.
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
                    // Only the closest '[' is tried; an earlier one is never checked, even when
                    // the closest does not form a face code.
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

        // An emoji with no filter text has nothing to insert.
        if (emoji.getFilter() == null) {
            return;
        }
        int index = mTextInput.getSelectionStart();

        Editable editable = mTextInput.getText();//这个就是输入框中的内容
        // The code is inserted at the selection start, then the whole text is rendered again so
        // the new code and any existing ones show as emoji.
        editable.insert(index, emoji.getFilter());
        FaceManager.handlerEmojiText(mTextInput, editable.toString(), true);
    }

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
    public void dismiss() {
        // The untrimmed text is read before super.dismiss, while the field still holds it.
        if (dismissType == 0) {
            String msg = mTextInput.getText().toString();
            listener.OnInputListener(dismissType, FaceManager.emojiJudge(msg));
        }
        super.dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_home_input_pop;
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object data) {

    }

    /**
     * Type 1 is a send and type 0 is the text left in the field at dismiss; in both cases str has
     * passed through FaceManager.emojiJudge.
     */
    public interface HomeInputPopListener {
        void OnInputListener(int type, String str);
    }
}
