/*
 * Edits the user's short intro, keeping it within a set length and showing a live character count.
 * Saving sends the trimmed text to PersonMainPagePresent.updateVipInfo. When the presenter calls
 * back with code 83, the screen returns the text to its caller and closes.
 */
package com.belbeto.member.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.my.entity.EditUserInfoDto;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;

/**
 * 简介
 */
public class SimpleIntroActivity extends StatusBarAct implements IPresenterListener {

    PersonMainPagePresent present;
    private String introContent = "";
    private EditText editContent;
    private TextView tvTotalWords;
    /**
     * Caps the text through an InputFilter and also serves as the counter's upper bound.
     */
    private int maxWordsLength = 140;

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // The text passed in is put into the editor in initView once the watcher is attached.
            introContent = intent.getStringExtra("introContent");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("简介", "保存", true);
        setTextColor(R.id.tool_subtitle, ContextCompat.getColor(this, R.color.color_CC2E3238));
        tvTotalWords = findViewById(R.id.tvTotalWords);
        editContent = findViewById(R.id.editContent);
        InputFilter[] filters = {new InputFilter.LengthFilter(maxWordsLength)};
        editContent.setFilters(filters);
        editContent.addTextChangedListener(new TextWatcher() {

            private CharSequence temp = "";

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the latest text so afterTextChanged can show its length, for example
                // "12/140".
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvTotalWords.setText(temp.length() + "/" + maxWordsLength);
            }
        });
        // Set after the watcher is attached, so the counter shows the starting text's length right
        // away.
        editContent.setText(introContent);
    }

    @Override
    public void onRemoteDataCallBack(int method, Object data) {
        if (method == 83) {
            // The text is read again when the reply arrives rather than kept from the click, so it
            // is whatever the editor holds at that moment.
            String introStr = editContent.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("introStr", introStr);
            // Result code 4 with the "introStr" extra is what the caller receives.
            setResult(4, intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The toolbar's "保存" subtitle is the save button; it relies on present, which is created
        // in initData.
        if (view.getId() == R.id.tool_subtitle) {
            EditUserInfoDto editUserInfoDto = new EditUserInfoDto();
            String introStr = editContent.getText().toString().trim();
            editUserInfoDto.setIntro(introStr);
            present.updateVipInfo(editUserInfoDto);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        present = new PersonMainPagePresent(this, mLifecycle, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_simple_intro;
    }
}
