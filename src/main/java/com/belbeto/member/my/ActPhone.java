/*
 * Changes the bound phone number in two steps, chosen by the button's label. First, a code sent to
 * the current number is verified with checkMobile. Its reply shows the new-number field and
 * relabels the button. Then a code sent to the new number is submitted with updateVipMobile, and
 * on success the number is returned to the caller with result code 2.
 */
package com.belbeto.member.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.my.presenter.PhonePresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.CustomToast;

/**
 * 绑定手机号
 */
public class ActPhone extends StatusBarAct implements IPresenterListener {
    private String phone;
    private PhonePresent present;

    @Override
    protected int getLayoutId() {
        return R.layout.act_phone;
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                phone = bundle.getString("phone");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        present = new PhonePresent(this, mLifecycle, this);
    }

    @Override
    protected void initData() {
        setToolBar("绑定手机号");
        setText(R.id.tv_phone, "请先解已绑定的手机号：" + phone);
    }

    public void getVc(View view) {
        // After the relabel, the code goes to the newly typed number, which also replaces phone.
        // Before the relabel, the number from the intent is used.
        if(getTextById(R.id.btn).equals("立即绑定")){
            phone = getTextById(R.id.edt_phone);
            if (TextUtils.isEmpty(phone)) {
                CustomToast.show(this,"请输入手机号", 2);
                return;
            }
        }
        if (!TextUtils.isEmpty(phone)) {
            present.getVc(phone, "1");
        }
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        if (type == 1) {
            CustomToast.show(this,"发送成功", Toast.LENGTH_LONG);
        } else if (type == 2) {
            // 验证成功，绑定新手机号
            setVisibility(R.id.edt_phone, View.VISIBLE);
            setVisibility(R.id.tv_phone, View.GONE);
            setText(R.id.btn,"立即绑定");
            setText(R.id.edt_vc,"");
        } else if (type == 3) {
            // 绑定成功，返回新手机号
            CustomToast.show(this,"绑定成功", Toast.LENGTH_LONG);
            Intent intent = new Intent();
            intent.putExtra("phone", phone);
            // phone holds the number the last code was requested for and is not re-read from the
            // field, so that is the number the caller receives.
            setResult(2, intent);
            finish();
        }
    }

    public void onBtn(View view) {
        String vc = getTextById(R.id.edt_vc);
        //  vc:验证码
        TextView button = (TextView) view;
        if (TextUtils.isEmpty(vc)) {
            CustomToast.show(this,"请输入验证码", 2);
            return;
        }
        // The button label picks the step: verify the old number, or bind the number typed in the
        // input field.
        if(TextUtils.equals(button.getText(),"下一步")){
            present.checkMobile(vc, phone);
        }else{
            String newPhone = getTextById(R.id.edt_phone);
            if (TextUtils.isEmpty(newPhone)) {
                CustomToast.show(this,"请输入手机号", 2);
                return;
            }
            present.updateVipMobile(vc,newPhone,CacheHelp.instance().getUserId());
        }

    }
}
