/*
 * Edits an anchor's introduction. The current text and the anchor id come from the intent. The
 * field caps input at maxWordsLength characters and shows a live counter. Tapping the toolbar's
 * save subtitle sends the trimmed text through MatchTaskPresenter, and request id 1030 returns it
 * to the caller under "introStr" with result code 4 before closing.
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
import com.belbeto.member.match.presenter.MatchTaskPresenter;
import com.belbeto.member.network.IPresenterListener;

/**
 * 功能描述：主播简介编辑
 */
public class AnchorSimpleIntroActivity extends StatusBarAct implements IPresenterListener {

    MatchTaskPresenter present;

    private EditText editContent;

    private TextView tvTotalWords;

    private String introContent = "";

    //简介的最大字数
    private int maxWordsLength = 140;

    private String anchorId;

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, so introContent can become
            // null despite its "" default.
            introContent = intent.getStringExtra("introContent");
            anchorId = intent.getStringExtra("anchorId");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("艺人个人介绍", "保存", true);
        this.setTextColor(R.id.tool_subtitle, ContextCompat.getColor(this, R.color.color_ee7521));

        tvTotalWords = (TextView) findViewById(R.id.tvTotalWords);
        editContent = (EditText) findViewById(R.id.editContent);
        editContent.setHint("请输入个人介绍，让运营方更好地认识你");
        InputFilter filter_length = new InputFilter.LengthFilter(maxWordsLength);
        editContent.setFilters(new InputFilter[]{filter_length});
        //监听输入字数变化
        editContent.addTextChangedListener(new TextWatcher() {
            // Holds the text from the latest onTextChanged so afterTextChanged can print its
            // length.
            private CharSequence temp = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 25 characters in the field show "25/140".
                tvTotalWords.setText(temp.length() + "/" + maxWordsLength);
            }
        });
        // Set after the watcher is attached, so the counter reflects the prefilled text from the
        // start.
        editContent.setText(introContent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_simple_intro;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tool_subtitle) {
            // The screen stays open until the presenter's callback arrives.
            present.updateAnchorInfoSet(anchorId, editContent.getText().toString().trim(), null, 3, null);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        present = new MatchTaskPresenter(this, mLifecycle, this);
    }

    @Override
    public void onRemoteDataCallBack(int requestId, Object result) {
        if (requestId == 1030) {
            // Re-reads the field at callback time rather than keeping the value that was sent.
            String introStr = editContent.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("introStr", introStr);
            setResult(4, intent);
            finish();
        }
    }
}
