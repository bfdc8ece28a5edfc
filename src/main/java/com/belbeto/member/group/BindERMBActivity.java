/*
 * Collects a real name, a wallet bank and a wallet number, then sends them to bind a wallet.
 * initView wires the inline bank list, which starts hidden and is toggled by tapping the bank
 * field. initData creates the GroupPresent and requests the bank list. submit depends on initData
 * having run, because present is created there. Results come back through onRemoteDataCallBack:
 * code 18 fills the list, and code 19 ends the screen with RESULT_OK.
 */
package com.belbeto.member.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.group.adapter.ErmbExpandAdapter;
import com.belbeto.member.group.bean.ErmbBean;
import com.belbeto.member.network.IPresenterListener;
import com.google.gson.JsonObject;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

/**
 * Binds a digital-RMB (e-CNY) wallet for withdrawals: the holder's real name, the wallet's bank
 * (picked from the supported list) and the wallet number.
 */
public class BindERMBActivity extends StatusBarAct implements IPresenterListener {
    private GroupPresent present;
    private EditText etName;
    private EditText etWalletNo;
    private TextView tvBank;
    private RecyclerView bankList;
    private final ErmbExpandAdapter adapter = new ErmbExpandAdapter();
    private ErmbBean selectedBank;

    @Override
    protected int getLayoutId() {
        return R.layout.act_bind_ermb;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("绑定数字人民币钱包");
        etName = findViewById(R.id.et_name);
        etWalletNo = findViewById(R.id.et_wallet_no);
        tvBank = findViewById(R.id.tv_bank);
        bankList = findViewById(R.id.recycler_view_bank);
        bankList.setLayoutManager(new LinearLayoutManager(this));
        bankList.setAdapter(adapter);
        bankList.setVisibility(View.GONE);
        // Picking a row stores the bean that submit later reads, shows its bankName, and collapses
        // the list again.
        adapter.setOnItemClickListener((a, view, position) -> {
            selectedBank = adapter.getItem(position);
            tvBank.setText(selectedBank.bankName);
            bankList.setVisibility(View.GONE);
        });
        tvBank.setOnClickListener(v -> bankList.setVisibility(bankList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        present = new GroupPresent(this, getLifecycle(), this);
        present.walletBankNoList(this);
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String walletNo = etWalletNo.getText().toString().trim();
        // The checks run in the order name, bank, wallet number. The first failure shows its toast
        // and stops, so at most one message appears per tap. Both texts are trimmed, so input made
        // only of whitespace counts as empty.
        if (TextUtils.isEmpty(name)) {
            CustomToast.showToast(this, "请输入真实姓名");
            return;
        }
        if (selectedBank == null) {
            CustomToast.showToast(this, "请选择钱包所属银行");
            return;
        }
        if (TextUtils.isEmpty(walletNo)) {
            CustomToast.showToast(this, "请输入钱包编号");
            return;
        }
        // The bank is sent as both its code and its bankName, and both come from the selected
        // ErmbBean rather than from the text view.
        JsonObject body = new JsonObject();
        body.addProperty("realName", name);
        body.addProperty("bankCode", selectedBank.code);
        body.addProperty("walletBankName", selectedBank.bankName);
        body.addProperty("walletNo", walletNo);
        present.bindERMB(body);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // The unchecked cast assumes that code 18 carries a List of ErmbBean. A null payload for
        // either code is ignored, so the screen stays open.
        if (code == 18 && data != null) {
            adapter.setList((List<ErmbBean>) data);
        } else if (code == 19 && data != null) {
            CustomToast.showToast(this, "绑定成功");
            setResult(RESULT_OK);
            finish();
        }
    }
}
