/*
 * Shows a labeled text entry bound to one InteractionBean: each edit is copied into the bean's
 * content, shown as a character count out of 200 and reported to the OnChangeListener.
 */
package com.belbeto.member.kidsparty.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.InteractionBean;

public class CustomAdditionTextView extends FrameLayout {
    private TextView tvLabel, tvContent, tvCountFonts;

    public interface OnChangeListener {
        void onChange();
    }

    private OnChangeListener mChangeListener;
    private InteractionBean interactionBean;

    public CustomAdditionTextView(Context context) {
        super(context);
        init();
    }

    public CustomAdditionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomAdditionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_addition_text, null);
        tvLabel = view.findViewById(R.id.tvLabel);
        tvContent = view.findViewById(R.id.tvContent);
        tvCountFonts = view.findViewById(R.id.tvCountFonts);

        tvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null until setInteractionBean, so edits made earlier only update the counter and
                // the listener.
                if (interactionBean != null)
                    interactionBean.setContent(s.toString());
                // Counts the chars of the whole text, e.g. "hello" shows 5/200.
                tvCountFonts.setText(s.toString().length() + "/" + 200);
                if (mChangeListener != null) mChangeListener.onChange();
            }
        });
        addView(view);
    }

    public void setOnChangeListener(OnChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public void setInteractionBean(InteractionBean interactionBean) {
        tvLabel.setText(interactionBean.getTitle());
        // The text is set before the field is assigned, so the watcher fired by setText refreshes
        // the counter and notifies the listener, but writes into the previously set bean, if any,
        // rather than this one.
        tvContent.setText(interactionBean.getContent());
        this.interactionBean = interactionBean;
    }

    public String getTitle() {
        return interactionBean.getTitle();
    }

    /**
     * 是否需要判断值
     */
    public boolean isLimit() {
        // Empty means null or zero-length; true only when such content meets requiredLimit 1.
        return TextUtils.isEmpty(interactionBean.getContent()) && interactionBean.getRequiredLimit() == 1;
    }

    public InteractionBean genarateInteractionBean() {
        // Returns the same bean, whose content the watcher keeps current, or null when its content
        // is empty.
        if (TextUtils.isEmpty(interactionBean.getContent())) return null;
        return interactionBean;
    }
}
