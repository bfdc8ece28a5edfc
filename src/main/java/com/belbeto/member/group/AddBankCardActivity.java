/*
 * Screen for binding a bank card. initData asks the presenter for bank types, which fill a
 * BankTypeListDialog; picking one sets selectBankType. The confirm button's enabled state is
 * recomputed from isOK after every edit in the five fields and after every selection. The
 * send-code button requests an SMS, and a success reply starts a 60-second countdown. Confirm
 * checks minimum lengths and then submits, and every presenter reply is dispatched in
 * onRemoteDataCallBack by its act code.
 */
package com.belbeto.member.group;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.group.bean.BankType;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DrawableTextView;

import java.util.List;

/**
 * @describe 添加银行卡
 */
public class AddBankCardActivity extends StatusBarAct implements IPresenterListener, BankTypeListDialog.Callback, TextWatcher {

    private EditText etName, etIdCard, etBankCard, etTel, etSmsCode;
    private TextView tvSend, tvSure;
    private BankTypeListDialog dialog;
    private GroupPresent present;
    private BankType selectBankType;
    private DrawableTextView bankName;
    /**
     * cdt is kept so onDestroy can cancel a running countdown. countDownIng stops a second timer
     * from starting while one runs.
     */
    private CountDownTimer cdt;
    private boolean countDownIng;
    /**
     * Used only for the delayed finish after a successful bind; onDestroy removes its pending
     * callbacks.
     */
    private Handler handler = new Handler();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bankName = findViewById(R.id.et_bank_name);
        etName = findViewById(R.id.etName);
        etIdCard = findViewById(R.id.et_idcard);
        etBankCard = findViewById(R.id.et_bank_card);
        etTel = findViewById(R.id.et_tel);
        etSmsCode = findViewById(R.id.et_sms_code);
        tvSend = findViewById(R.id.tv_send_code);
        tvSure = findViewById(R.id.tv_sure);
    }

    @Override
    protected void initData() {
        super.initData();
        setToolBar("添加银行卡账号");
        // The dialog exists before the bank list request is made, because the act 3 reply writes
        // the list into it.
        dialog = new BankTypeListDialog(this);
        dialog.setCallback(this);
        present = new GroupPresent(this, getLifecycle(), this);
        present.selectBankManageList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        etName.addTextChangedListener(this);
        etIdCard.addTextChangedListener(this);
        etBankCard.addTextChangedListener(this);
        etTel.addTextChangedListener(this);
        etSmsCode.addTextChangedListener(this);
        AppUtils.preventRepeatedClick(tvSure, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addBankCard();
            }
        });
        AppUtils.preventRepeatedClick(tvSend, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone number is sent as typed, with no length check. The countdown starts
                // only when the act 4 reply returns 1, not on the tap itself.
                String tel = etTel.getText().toString();
                present.addVipBankSendSms(tel);
            }
        });
        bankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (cdt != null) {
            cdt.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    /**
     * 验证当前输入
     */
    private boolean isOK() {
        // Only emptiness is checked here. Length rules for ID, card and phone are applied in
        // addBankCard when confirm is tapped.
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String id = etIdCard.getText().toString();
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        String card = etBankCard.getText().toString();
        if (TextUtils.isEmpty(card)) {
            return false;
        }
        String tel = etTel.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            return false;
        }
        String code = etSmsCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        if (selectBankType == null) {
            return false;
        }
        return true;
    }

    /**
     * 验证码倒计时
     */
    private void countdownTime() {
        // A repeated success reply while counting returns here, so timers never overlap.
        if (countDownIng) {
            return;
        }
        countDownIng = true;
        tvSend.setEnabled(false);
        // 60000 ms in total, ticking every 1000 ms. With 59400 ms left, integer division shows
        // "59秒".
        cdt = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSend.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Clearing the flag and re-enabling the button lets the user request a new code.
                countDownIng = false;
                tvSend.setText("重新发送");
                tvSend.setEnabled(true);
            }
        };
        cdt.start();
    }

    /**
     * 添加银行卡账号
     */
    private void addBankCard() {
        // This relies on selectBankType being set, which isOK requires before the confirm button
        // is enabled.
        String bankId = selectBankType.getId();
        String name = etName.getText().toString();
        String idCard = etIdCard.getText().toString();
        // Minimum lengths are 18 for ID, 16 for card and 11 for phone; longer input is accepted. A
        // 17-character ID, for example, stops here with a toast.
        if (idCard == null || idCard.length() < 18) {
            CustomToast.show(this, "请输入正确的身份证号码", 2);
            return;
        }
        String bankCard = etBankCard.getText().toString();
        if (bankCard == null || bankCard.length() < 16) {
            CustomToast.show(this, "请输入正确的银行卡号", 2);
            return;
        }
        String tel = etTel.getText().toString();
        if (tel == null || tel.length() < 11) {
            CustomToast.show(this, "请输入正确的手机号", 2);
            return;
        }
        String code = etSmsCode.getText().toString();
        // Name and code pass through with only isOK's non-empty check.
        present.saveVipBank(bankId, name, idCard, bankCard, tel, code);
    }

    /**
     * 设置已经选择的银行卡种类
     */
    private void setSelectBankType() {
        // A null selection leaves the label unchanged but still re-evaluates the confirm button.
        if (selectBankType != null) {
            bankName.setText(selectBankType.getBankShort());
        }
        tvSure.setEnabled(isOK());
    }

    @Override
    public void onRemoteDataCallBack(int act, Object data) {
        // Act 3 carries the bank type list, 4 an SMS result code, 5 a boolean save result, and 0 a
        // message to show. Any other act is ignored.
        if (act == 3) {
            if (data != null) {
                List<BankType> list = (List<BankType>) data;
                dialog.setData(list);
            }
        } else if (act == 4) {
            // Any code other than 1 leaves the send button enabled and starts no countdown.
            int code = (int) data;
            if (code == 1) {
                countdownTime();
            }
        } else if (act == 5) {
            boolean success = (boolean) data;
            if (success) {
                CustomToast.show(this, "恭喜您绑卡成功", 2);
                // finish runs 1000 ms later through handler. If the activity is destroyed first,
                // onDestroy removes it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        } else if (act == 0) {
            String msg = (String) data;
            if (!TextUtils.isEmpty(msg)) {
                CustomToast.show(this, msg, 2);
            }
        }
    }

    @Override
    public void onBankSelected(BankType type) {
        // Called by the dialog when a bank type is picked.
        selectBankType = type;
        setSelectBankType();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every change in any of the five watched fields re-evaluates the confirm button.
        tvSure.setEnabled(isOK());
    }
}
