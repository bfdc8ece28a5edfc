/*
 * Collects a custom bubble status text of at most six characters, sends it to the server text
 * check, and hands it to the listener only when the check succeeds. The close icon dismisses and
 * calls onClose. Confirm trims the input and rejects empty text with a toast; otherwise it waits
 * for detectText. If the check fails, the dialog stays open and no callback fires.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import com.belbeto.member.R;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

/**
 * 泡泡，自定义状态
 */
public class BubbleInputDialog extends BaseDialog implements View.OnClickListener, IPresenterListener {
    private NoDoubleClickTextView tvConfirm;
    private AppCompatEditText etInputMoney;
    private ImageView ivClose;
    private DialogListener dialogListener;
    private PlayPresenter playPresenter;
    private PersonMainPagePresent present;

    public BubbleInputDialog setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bubble_input;
    }

    @Override
    public void bindView(View view) {
        // The presenter is bound to this fragment's lifecycle and is needed by the confirm path in
        // onClick.
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);


        etInputMoney = view.findViewById(R.id.etInputMoney);
        // Focus goes to the input field as soon as the view is bound, together with the keyboard
        // style returned by getStyle.
        etInputMoney.requestFocus();

        tvConfirm = view.findViewById(R.id.tvConfirm);
        ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        // Caps typed input at 6 characters; trimming happens only at confirm, so leading or
        // trailing spaces count toward the cap.
        etInputMoney.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                if (dialogListener != null) {
                    dialogListener.onClose();
                }
                break;
            case R.id.tvConfirm:
                // Trimming before the empty check means input made only of spaces is treated as
                // empty.
                String inputStr = etInputMoney.getText().toString().trim();
                if (TextUtils.isEmpty(inputStr)) {
                    CustomToast.show(getContext(), "请输入内容", 2);
                    return;
                }



                // The trimmed text is both what the server checks and what later reaches
                // onConfirm.
                playPresenter.detectText(inputStr,new IPlayListener.IPlayCommon(){

                    @Override
                    public void onSuccess() {

                        // Dismiss runs before onConfirm, the same order as the close path.
                        dismiss();
                        if (dialogListener != null) {
                            dialogListener.onConfirm(inputStr);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });

                break;
        }
    }

    @Override
    protected int getWidth() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    /**
     * Outside taps and the back key both close the dialog without calling onClose.
     */
    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public int getStyle() {
        return R.style.showKeyBoardDialog;
    }

    /**
     * The arguments bundle is empty; the dialog needs no input to start.
     */
    public static BubbleInputDialog newInstance() {
        BubbleInputDialog dialog = new BubbleInputDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    public interface DialogListener {
        void onConfirm(String content);

        void onClose();
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {

    }
}
