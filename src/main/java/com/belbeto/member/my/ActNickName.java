/*
 * Edits the nickname passed in the "name" extra. A click on the toolbar subtitle returns the text
 * to the caller with result code 1 under "key", and ActMy reads that result and sends the update.
 */
package com.belbeto.member.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.vallevan.baselib.tools.CustomToast;

public class ActNickName extends StatusBarAct {
    private String nickName;
    private EditText edt_name;

    @Override
    protected int getLayoutId() {
        return R.layout.act_nick_name;
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                nickName = bundle.getString("name");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        edt_name = findViewById(R.id.edt_name);

        edt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current character count against 20 after every change.
                setText(R.id.tv,editable.toString().length() + "/20");
            }
        });
    }


    @Override
    protected void initData() {
        setToolBar("设置昵称", "保存", true);
        setText(R.id.edt_name, nickName);
    }

    public void onClear(View view) {
        setText(R.id.edt_name, "");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Only a click on the toolbar subtitle saves; every click first goes to the base class
        // handler above.
        if (id == R.id.tool_subtitle) {
            String name = edt_name.getText().toString();
            // The name is not trimmed, so only a fully empty field is rejected, and surrounding
            // spaces are returned as typed.
            if (TextUtils.isEmpty(name)) {
                CustomToast.show(this,"昵称不能为空", 2);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("key", name);
            setResult(1, intent);
            finish();
        }
    }
}
