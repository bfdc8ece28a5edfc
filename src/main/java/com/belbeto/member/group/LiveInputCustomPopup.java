/*
 * Shows a centered popup with a title, an optional message, one input box and cancel/confirm
 * buttons. Values given to a constructor are applied once in onCreate, where empty texts keep the
 * layout defaults or hide views. Confirm passes the trimmed, non-empty text to confirmListener and
 * dismisses; cancel notifies cancelListener and dismisses. A length counter is shown only when the
 * box is taller than 40dp.
 */
package com.belbeto.member.group;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.belbeto.member.R;
import com.ruffian.library.widget.REditText;
import com.vallevan.baselib.tools.DpSpUtils;

import java.text.MessageFormat;

public class LiveInputCustomPopup extends CenterPopupView {
    /**
     * Texts set by the constructors and read once in onCreate; changing them after the popup is
     * created has no effect.
     */
    CharSequence title, content, cancel, confirm;
    CharSequence inputHint, inputContent;
    OnInputConfirmListener confirmListener;
    OnCancelListener cancelListener;
    /**
     * editHeight is in dp; editInputLength is the maximum number of characters, and zero or less
     * means no length filter.
     */
    int editInputLength, editHeight;

    /**
     * Short form with no message; the button labels are fixed to cancel and save.
     */
    public LiveInputCustomPopup(Context context, CharSequence title, CharSequence inputContent, CharSequence inputHint, int editHeight, int editInputLength, OnCancelListener cancelListener, OnInputConfirmListener confirmListener) {
        super(context);
        this.title = title;
        this.inputContent = inputContent;
        this.inputHint = inputHint;
        this.editHeight = editHeight;
        this.editInputLength = editInputLength;
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        this.cancel = "取消";
        this.confirm = "保存";
    }

    /**
     * Full form; an empty cancel label hides the cancel button together with its divider.
     */
    public LiveInputCustomPopup(Context context, CharSequence title, CharSequence content, CharSequence cancel, CharSequence confirm, CharSequence inputContent, CharSequence inputHint, int editHeight, int editInputLength, OnCancelListener cancelListener, OnInputConfirmListener confirmListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancel = cancel;
        this.confirm = confirm;
        this.inputContent = inputContent;
        this.inputHint = inputHint;
        this.editHeight = editHeight;
        this.editInputLength = editInputLength;
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_live_input_confim_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        //show and edit
        REditText et_input = findViewById(R.id.edt_input);
        TextView tv_input_num = findViewById(R.id.tv_input_num);
        View divider = findViewById(R.id.xpopup_divider2);

        if (!TextUtils.isEmpty(title)) tvTitle.setText(title);
        if (!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(VISIBLE);
            tvContent.setText(content);
        }
        // Without a cancel label, the divider is hidden as well, so only the confirm button
        // remains.
        if (!TextUtils.isEmpty(cancel)) tvCancel.setText(cancel);
        else {
            tvCancel.setVisibility(GONE);
            divider.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(confirm)) tvConfirm.setText(confirm);
        // The filter is added only for a positive limit, so with 0 the text is unbounded.
        if (editInputLength > 0) et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editInputLength)});
        if (!TextUtils.isEmpty(inputContent)) {
            et_input.setText(inputContent);
            // The length filter also trims text given to setText, so the cursor is capped at the
            // limit. With content of 30 chars and a limit of 20, the cursor goes to 20. With no
            // limit it goes to the end.
            et_input.setSelection(et_input.length());
        }
        if (!TextUtils.isEmpty(inputHint)) et_input.setHint(inputHint);
        // The dp value is converted to pixels, for example 40dp becomes 120px on a 3x density
        // screen.
        et_input.getLayoutParams().height = DpSpUtils.dip2px(getContext(), editHeight);
        int padding = DpSpUtils.dip2px(getContext(), 10);
        // Boxes of 40dp or less get even padding and no counter; taller ones get an 18dp bottom
        // padding and a visible counter.
        if (editHeight <= 40) {
            et_input.setPadding(padding, padding, padding, padding);
            tv_input_num.setVisibility(GONE);
        } else {
            et_input.setPadding(padding, padding, padding, DpSpUtils.dip2px(getContext(), 18));
            tv_input_num.setVisibility(VISIBLE);
            // The counter starts at the given content's length, for example 5 characters with a
            // limit of 50 reads 5/50.
            tv_input_num.setText(MessageFormat.format("{0}/{1}", TextUtils.isEmpty(inputContent) ? 0 : inputContent.length(), editInputLength));
        }
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates on every change, also while the counter is hidden.
                tv_input_num.setText(MessageFormat.format("{0}/{1}", s.length(), editInputLength));
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss.
                if (cancelListener != null) cancelListener.onCancel();
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text: input of only spaces counts as empty, shows a toast and keeps the
                // popup open.
                String s = et_input.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(getContext(), "不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (confirmListener != null) confirmListener.onConfirm(s);
                dismiss();
            }
        });
    }
}
