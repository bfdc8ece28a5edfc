/*
 * Edits the WeChat number. It is prefilled from the "wechatNo" extra. On save it must be non-empty
 * and at least six trimmed characters, and it is then sent as the only non-null argument of
 * updateVipSecret. Request id 99 returns the trimmed value under "wechat_name" with result code 3
 * and closes the screen.
 */
package com.belbeto.member.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.CustomToast;

/**
 * 功能描述：编辑微信号界面
 */
public class EditWechatNumActivity extends StatusBarAct implements IPresenterListener {

    AppCompatEditText etWechatName;
    private PersonMainPagePresent present;

    @Override
    public void onRemoteDataCallBack(int requestId, Object result) {
        if (requestId == 99) {
            Intent intent = new Intent();
            // Re-reads the field at callback time.
            intent.putExtra("wechat_name", etWechatName.getText().toString().trim());
            setResult(3, intent);
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("微信号", "保存", true);
        this.setTextColor(R.id.tool_subtitle, ContextCompat.getColor(this, R.color.color_ee7521));
        etWechatName = (AppCompatEditText) findViewById(R.id.etWechatName);
        Intent intent = getIntent();
        if (intent != null) {
            etWechatName.setText(intent.getStringExtra("wechatNo"));
        }
        // Unlike the other edit screens, the presenter is created here in initView.
        present = new PersonMainPagePresent(this, mLifecycle, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_edit_wechat_name;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tool_subtitle) {
            if (TextUtils.isEmpty(etWechatName.getText().toString().trim())) {
                CustomToast.show(this, "请输入微信号", 2);
                return;
            }
            // For example, "abc12" (five characters) is rejected and "abc123" passes.
            if (etWechatName.getText().toString().trim().length() < 6) {
                CustomToast.show(this, "请输入正确的微信号", 2);
                return;
            }
            present.updateVipSecret(null, null, null, null, null, etWechatName.getText().toString().trim(), null);
        }
    }
}
