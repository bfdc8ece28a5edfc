/*
 * Lets the user edit a free-text "other requirements" entry for their profile. Text passed in the
 * launching intent is loaded into a length-capped input, and a counter follows the input as it
 * changes. Tapping the toolbar subtitle sends the trimmed text through the presenter. When the
 * presenter reports command 99, the activity returns that text to its caller and finishes.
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
import com.belbeto.member.my.entity.EditUserInfoSecretBean;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;

/**
 * @describe：个人信息修改页(其他要求)
 */

public class OtherRequireActivity extends StatusBarAct implements IPresenterListener {

    private String content = "";
    private TextView tvTotalWords;
    private EditText editContent;
    /**
     * One cap feeds the hint, the LengthFilter and the counter, so changing it here changes all
     * three.
     */
    private int maxWordsLength = 200;

    private PersonMainPagePresent present;

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra gives null when the extra is absent, which replaces the empty
            // default.
            content = intent.getStringExtra("content");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("其他要求", "保存", true);
        setTextColor(R.id.tool_subtitle, ContextCompat.getColor(this, R.color.color_CC2E3238));
        tvTotalWords = findViewById(R.id.tvTotalWords);
        editContent = findViewById(R.id.editContent);
        editContent.setHint("请输入要求，不超过" + maxWordsLength + "个字");
        editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxWordsLength)});

        // The watcher is attached before setText, so the preset text also updates the counter; 12
        // prefilled characters show as 12/200.
        editContent.addTextChangedListener(textWatcher);
        editContent.setText(content);

        present = new PersonMainPagePresent(this, mLifecycle, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the toolbar subtitle ("保存") saves; other clicks are left to the base class.
        if (v.getId() == R.id.tool_subtitle) {
            // Leading and trailing whitespace is dropped, and matchOther is the only field set on
            // the bean.
            String s = editContent.getText().toString().trim();
            EditUserInfoSecretBean secretBean = new EditUserInfoSecretBean();
            secretBean.setMatchOther(s);
            present.updateVipSecret(secretBean);
        }
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_simple_intro;
    }

    /**
     * onTextChanged keeps the current text and afterTextChanged writes its character count against
     * the cap, so "ab c" shows 4/200.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private CharSequence temp = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            tvTotalWords.setText(temp.length() + "/" + maxWordsLength);
        }
    };

    @Override
    public void onRemoteDataCallBack(int cmd, Object data) {
        // Command 99 marks a finished update, and any other command is ignored. The returned text
        // is read again from the field under "otherStr", with result code 5.
        if (cmd == 99) {
            Intent intent = new Intent();
            intent.putExtra("otherStr", editContent.getText().toString().trim());
            setResult(5, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher so it stops updating the counter after teardown.
        editContent.removeTextChangedListener(textWatcher);
    }
}
