/*
 * Shows the outcome of a withdrawal: the amount and the destination account, read once from intent
 * extras, with a button that closes the screen. withdrawType chooses the destination layout. 0
 * shows the bank name plus the card's last four characters, 4 shows the bank name only, 3 shows
 * the operating institution with a target row holding wechatNick, and any other value shows the
 * WeChat nickname.
 */
package com.belbeto.member.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.vallevan.baselib.tools.DecimalUtils;

public class WithdrawResultActivity extends StatusBarAct {
    private String bankCardName;
    private TextView tvMoney;
    private TextView tvCard;
    private String flowAmount;
    private String bankCard;
    private TextView tvAccount;
    private String wechatNick;
    /**
     * Both this default and Bundle.getInt on a missing key give 0, so an absent type selects the
     * bank-card-with-tail layout.
     */
    private int withdrawType = 0;
    private TextView tvContent;
    private Group groupTarget;
    private TextView tvTarget;

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Returning early leaves every string null. formatMoney and the substring call then fail
        // on null input.
        if (null == intent) return;
        if (null == intent.getExtras()) return;
        Bundle bundle = intent.getExtras();
        flowAmount = bundle.getString("flowAmount");
        bankCardName = bundle.getString("bankCardName");
        bankCard = bundle.getString("bankCard");
        wechatNick = bundle.getString("wechatNick");
        withdrawType = bundle.getInt("withdrawType");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvMoney = findViewById(R.id.tv_money);
        tvCard = findViewById(R.id.tv_card);
        tvAccount = findViewById(R.id.tvAccount);
        tvContent = findViewById(R.id.tv_content);
        groupTarget = findViewById(R.id.groupTarget);
        tvTarget = findViewById(R.id.tvTarget);
    }

    @Override
    protected void initData() {
        super.initData();
        setToolBar("提现结果");
        tvMoney.setText(formatMoney(flowAmount));
        if (withdrawType == 0) {
            // Shows only the last four characters of bankCard, for example "6222000012345678"
            // shows "5678". bankCard must be non-null and at least four characters long, or
            // substring throws.
            tvCard.setText(String.format("%s(尾号%s)", bankCardName, bankCard.substring(bankCard.length() - 4)));
            tvAccount.setText("提现银行卡");
            tvContent.setVisibility(View.VISIBLE);
        } else if (withdrawType == 4) {
            tvCard.setText(bankCardName);
            tvAccount.setText("提现银行卡");
            tvContent.setVisibility(View.VISIBLE);
        } else if (withdrawType == 3) {
            tvAccount.setText("运营机构");
            tvCard.setText(bankCardName);
            tvContent.setVisibility(View.GONE);
            // Only this branch makes groupTarget visible, so the target row stays in its layout
            // default for the other types.
            groupTarget.setVisibility(View.VISIBLE);
            tvTarget.setText(wechatNick);
        } else {
            tvAccount.setText("提现微信零钱");
            tvCard.setText(wechatNick);
            tvContent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private String formatMoney(String money) {
        // Parses the amount string, passes it to DecimalUtils.div with 100 and scale 2, then
        // through stripTrailingZeros, and prefixes ¥. A null string makes Double.parseDouble throw
        // NullPointerException, and non-numeric text throws NumberFormatException.
        return "¥" + DecimalUtils.stripTrailingZeros(DecimalUtils.div(Double.parseDouble(money), 100d, 2));
    }
}
