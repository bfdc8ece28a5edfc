/*
 * Compound search bar that inflates its own layout, watches its EditText and forwards every text
 * change and each search submission to one Callback. The keyboard search action and the search
 * label both submit, the clear icon empties the field, and the search and clear icons swap
 * depending on whether the field is empty. Because setText also goes through the watcher, any
 * programmatic text change reaches Callback.onTextChanged as well.
 */
package com.belbeto.member.store.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.KeyboardUtils;

public class StoreProductSearchView extends LinearLayout implements TextWatcher, View.OnClickListener {

    private EditText etSearch;
    private ImageView ivSearch;
    private ImageView ivClear;
    private TextView tvSearch;
    private View rootView;

    private Callback callback;

    public StoreProductSearchView(Context context) {
        this(context, null);
    }

    public StoreProductSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreProductSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every constructor ends here, so init runs once per view whichever constructor the inflater
     * uses.
     */
    public StoreProductSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_store_product_search, this);
        etSearch = view.findViewById(R.id.et_search);
        ivSearch = view.findViewById(R.id.iv_search);
        ivClear = view.findViewById(R.id.iv_clear);
        tvSearch = view.findViewById(R.id.tv_search);
        rootView = view.findViewById(R.id.floor_view);

        etSearch.addTextChangedListener(this);
        tvSearch.setOnClickListener(this);
        ivClear.setOnClickListener(this);

        // The keyboard search action sends the trimmed text even when empty, leaving the check to
        // the callback, hides the keyboard only for non-empty text, and consumes the action only
        // when a callback is set; otherwise default editor handling proceeds.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (callback != null) {
                    String key = etSearch.getText().toString().trim();
                    callback.onSearch(key);
                    if (!TextUtils.isEmpty(key)) {
                        hideKeyboard();
                    }
                    return true;
                }
            }
            return false;
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing the first character hides the search icon and shows the clear icon;
        // deleting the last character reverses it.
        if (TextUtils.isEmpty(s.toString())) {
            ivSearch.setVisibility(View.VISIBLE);
            ivClear.setVisibility(View.GONE);
        } else {
            ivSearch.setVisibility(View.GONE);
            ivClear.setVisibility(View.VISIBLE);
        }
        if (callback != null) {
            callback.onTextChanged(s.toString());
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        rootView.setOnClickListener(l);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_clear) {
            etSearch.setText("");
        } else if (id == R.id.tv_search) {
            // Unlike the keyboard path, this sends the untrimmed text, requires it non-empty, and
            // hides the keyboard even without a callback.
            if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                if (callback != null) {
                    callback.onSearch(etSearch.getText().toString());
                }
                hideKeyboard();
            }
        }
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(etSearch);
    }

    public void showKeyboard() {
        String text = etSearch.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // 把光标定位到末尾
            etSearch.setSelection(text.length());
        }
        KeyboardUtils.showKeyboard(etSearch);
    }

    public void setItemClickable(boolean clickable) {
        etSearch.setEnabled(clickable);
    }

    public void setText(String text) {
        // Null becomes an empty string; either way the text watcher fires and the callback
        // receives the new text.
        if (text == null) {
            etSearch.setText("");
        } else {
            etSearch.setText(text);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onSearch(String key);

        void onTextChanged(String key);
    }
}
