/*
 * Shows the detail screen for one income or withdrawal flow record. getData reads the extras:
 * record id, flowType, withdrawType and status. initData sends id and flowType through
 * GroupPresent.vipIncomeFlowRecordInfo with this activity as the listener, and
 * onRemoteDataCallBack passes the returned WithdrawRecordInfo to setData. setData picks one layout
 * branch from flowType, status and withdrawType, which sets the labels and which view groups are
 * visible. The confirm button opens a phone dialog that is created once and then reused.
 */
package com.belbeto.member.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.group.bean.WithdrawRecordInfo;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.ruffian.library.widget.RTextView;

public class WithdrawRecordInfoActivity extends StatusBarAct implements IPresenterListener {
    private String id;
    private TextView tvAmount;
    private TextView tvRemark;
    private TextView tvApplyTime;
    private TextView tvGrantTime;
    private TextView tvSn;
    private TextView tvStatus;
    private TextView tvStatus2;
    private GroupPresent present;
    /**
     * Comes from the intent extras, not from the response. When flowType is 1 it chooses the
     * record category (4, 9–10, 12–13, 19 and up). For withdrawals it is the withdrawal state that
     * toggles the grant time, call button and remark rows.
     */
    private int status;
    private CallPhoneDialog callPhoneDialog;
    private RTextView tvSure;
    private TextView tvApplyTimeTag;
    private TextView tvGrantTimeTag;
    private TextView tvBank;
    private TextView tvStatusTag;
    private TextView tvSnTag;
    private TextView tvRemarkTag;
    private TextView tvBankTag;
    private TextView tvHint;
    /**
     * Read only when flowType is 2. The values 2 and 3 have their own branches, and every other
     * value uses the generic withdrawal layout.
     */
    private int withdrawType;
    private int flowType;

    @Override
    protected void getData(Bundle savedInstanceState) {
        // With no extras, id stays null and the three ints stay 0. Bundle.getInt also returns 0
        // for an absent key, so an intent without "status" lands in the status-0 cases of setData.
        Intent intent = getIntent();
        if (null != intent && null != intent.getExtras()) {
            Bundle bundle = intent.getExtras();
            id = bundle.getString("id");
            flowType = bundle.getInt("flowType");
            withdrawType = bundle.getInt("withdrawType");
            status = bundle.getInt("status");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvStatusTag = findViewById(R.id.tv_status_tag);
        tvAmount = findViewById(R.id.tv_amount);
        tvHint = findViewById(R.id.tv_hint);
        tvSn = findViewById(R.id.tv_sn);
        tvSnTag = findViewById(R.id.tv_sn_tag);
        tvStatus = findViewById(R.id.tv_status);
        tvStatus2 = findViewById(R.id.tv_status_right);

        tvApplyTimeTag = findViewById(R.id.tv_apply_time_tag);
        tvApplyTime = findViewById(R.id.tv_apply_time);

        tvGrantTimeTag = findViewById(R.id.tv_grant_time_tag);
        tvGrantTime = findViewById(R.id.tv_grant_time);

        tvBankTag = findViewById(R.id.tv_bank_tag);
        tvBank = findViewById(R.id.tv_bank);

        tvRemarkTag = findViewById(R.id.tv_remark_tag);
        tvRemark = findViewById(R.id.tv_remark);
        tvSure = findViewById(R.id.tv_sure);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_record_info;
    }

    @Override
    protected void initData() {
        super.initData();
        setToolBar("明细详情");
        // The presenter is bound to this activity's lifecycle. The record requested here comes
        // back asynchronously through onRemoteDataCallBack, so setData runs only after that
        // callback.
        present = new GroupPresent(this, getLifecycle(), this);
        present.vipIncomeFlowRecordInfo(id, flowType);
    }


    @Override
    protected void initListener() {
        super.initListener();
        // The listener goes through AppUtils.preventRepeatedClick instead of a plain
        // setOnClickListener. tv_sure is only made visible in the withdrawal branches of setData.
        AppUtils.preventRepeatedClick(tvSure, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCallPhoneDialog();
            }
        });
    }

    private void showCallPhoneDialog() {
        // The dialog is built on the first tap and the same instance is shown on later taps, so
        // setPhone runs only once.
        if (null == callPhoneDialog) callPhoneDialog = new CallPhoneDialog(this).setPhone("4000000000");
        callPhoneDialog.show();
    }

    /**
     * Branches are tested in order and the first match wins. The status 5–8 and 14–18 branches do
     * not check flowType. For example, flowType 2, withdrawType 2, status 6 takes the 5–8 branch
     * and never reaches the WeChat withdrawal branch.
     */
    private void setData(WithdrawRecordInfo info) {
        if (null != info) {
            tvHint.setText(formatNullString(info.getTitle()));
            tvStatus.setText(info.getStatus());
            // Every branch keeps this value, and only the first six branches also put
            // getFormatAmount into the right-hand status field.
            tvAmount.setText(info.getFormatAmount2());
            // The first six branches share one pattern: tvStatus is hidden, the title (or a fixed
            // label) becomes the status tag, the amount moves to the right, and the grant time is
            // shown under the 到账时间 label. They differ in whether the order number row appears.
            if (flowType == 1 && (status == 9 || status == 10)) {
                tvStatusTag.setText(info.getTitle());
                tvStatus.setVisibility(View.GONE);
                tvStatus2.setText(info.getFormatAmount());
                setText(R.id.tv_grant_time2, formatNullString(info.getGrantTime()));
                setVisibility(R.id.group_grant_time, View.VISIBLE);
                tvGrantTimeTag.setText("到账时间");
            } else if (flowType == 1 && (status == 12 || status == 13)) {
                tvStatusTag.setText(info.getTitle());
                tvStatus.setVisibility(View.GONE);
                tvStatus2.setText(info.getFormatAmount());
                setText(R.id.tv_grant_time2, formatNullString(info.getGrantTime()));
                setVisibility(R.id.group_grant_time, View.VISIBLE);
                tvGrantTimeTag.setText("到账时间");
                setVisibility(R.id.group_sn, info.getOrderSn().isEmpty() ? View.GONE : View.VISIBLE);
                tvSn.setText(formatNullString(info.getOrderSn()));
            } else if (flowType == 1 && status == 4) {
                tvStatusTag.setText("解锁资料收入");
                tvStatus.setVisibility(View.GONE);
                tvStatus2.setText(info.getFormatAmount());
                setText(R.id.tv_grant_time2, formatNullString(info.getGrantTime()));
                setVisibility(R.id.group_grant_time, View.VISIBLE);
                tvGrantTimeTag.setText("到账时间");
                setVisibility(R.id.group_sn, info.getOrderSn().isEmpty() ? View.GONE : View.VISIBLE);
                setVisibility(R.id.group_grant_time, View.VISIBLE);
                tvSn.setText(formatNullString(info.getOrderSn()));
            } else if (status >= 5 && status <= 8) {
                tvStatusTag.setText(formatNullString(info.getTitle()));
                tvStatus.setVisibility(View.GONE);
                tvStatus2.setText((info.getFormatAmount()));
                setVisibility(R.id.group_sn, info.getOrderSn().isEmpty() ? View.GONE : View.VISIBLE);
                setVisibility(R.id.group_grant_time, View.VISIBLE);
                tvSn.setText(formatNullString(info.getOrderSn()));
                setText(R.id.tv_grant_time2, formatNullString(info.getGrantTime()));
                tvGrantTimeTag.setText("到账时间");
            } else if (status >= 14 && status <= 18) {
                tvStatusTag.setText(formatNullString(info.getTitle()));
                tvStatus.setVisibility(View.GONE);
                tvStatus2.setText(info.getFormatAmount());
                setVisibility(R.id.group_sn, info.getOrderSn().isEmpty() ? View.GONE : View.VISIBLE);
                setVisibility(R.id.group_grant_time, View.VISIBLE);
                tvSn.setText(formatNullString(info.getOrderSn()));
                setText(R.id.tv_grant_time2, formatNullString(info.getGrantTime()));
                tvGrantTimeTag.setText("到账时间");
            } else if (flowType == 1 && status >= 19) {
                tvStatusTag.setText(formatNullString(info.getTitle()));
                tvStatus.setVisibility(View.GONE);
                tvStatus2.setText(info.getFormatAmount());
                setVisibility(R.id.group_sn, info.getOrderSn().isEmpty() ? View.GONE : View.VISIBLE);
                setVisibility(R.id.group_grant_time, View.VISIBLE);
                tvSn.setText(formatNullString(info.getOrderSn()));
                setText(R.id.tv_grant_time2, formatNullString(info.getGrantTime()));
                tvGrantTimeTag.setText("到账时间");
            } else if (flowType == 2 && withdrawType == 2) {
                //微信提现
                tvApplyTime.setText(formatNullString(info.getApplyTime()));
                tvGrantTime.setText(formatNullString(info.getGrantTime()));
                tvRemark.setText(formatNullString(info.getRemark()));
                setVisibility(R.id.group_apply_time, View.VISIBLE);
                setVisibility(R.id.group_bank, View.GONE);
                // Grant time shows only at status 1. The call button shows at status 0, 3 or 4.
                // The remark shows only at status 2.
                setVisibility(R.id.group_grant_time, status == 1 ? View.VISIBLE : View.GONE);
                setVisibility(R.id.tv_sure, status == 0||status==3 || status == 4 ? View.VISIBLE : View.GONE);
                setVisibility(R.id.group_remark, status == 2 ? View.VISIBLE : View.GONE);
            } else if (flowType == 2 && withdrawType == 3) {
                //零钱提现
                tvApplyTime.setText(formatNullString(info.getApplyTime()));
                tvGrantTime.setText(formatNullString(info.getGrantTime()));
                tvRemark.setText(formatNullString(info.getRemark()));
                setVisibility(R.id.group_apply_time, View.VISIBLE);
                setVisibility(R.id.group_bank, View.VISIBLE);
                // The bank row is relabelled and filled from walletBankName. The call-button and
                // remark rules match the WeChat branch.
                tvBankTag.setText("运营机构");
                tvBank.setText(info.walletBankName);
                setVisibility(R.id.group_grant_time, status == 1 ? View.VISIBLE : View.GONE);
                setVisibility(R.id.tv_sure, status == 0|| status==3|| status == 4 ? View.VISIBLE : View.GONE);
                setVisibility(R.id.group_remark, status == 2 ? View.VISIBLE : View.GONE);
            } else if (flowType == 2) {
                // Generic withdrawal (withdrawType neither 2 nor 3): the bank name is shown, the
                // order number row is hidden, and the call button appears only at status 0.
                tvApplyTime.setText(formatNullString(info.getApplyTime()));
                tvGrantTimeTag.setText("到账时间");
                tvGrantTime.setText(formatNullString(info.getGrantTime()));
                tvBank.setText(formatNullString(info.getBankName()));
                tvRemark.setText(formatNullString(info.getRemark()));
                tvSn.setText(formatNullString(info.getOrderSn()));
                setVisibility(R.id.group_apply_time, View.VISIBLE);
                setVisibility(R.id.group_bank, View.VISIBLE);
                setVisibility(R.id.group_sn, View.GONE);
                setVisibility(R.id.group_grant_time, status == 1 ? View.VISIBLE : View.GONE);
                setVisibility(R.id.tv_sure, status == 0 ? View.VISIBLE : View.GONE);
                setVisibility(R.id.group_remark, status == 2 ? View.VISIBLE : View.GONE);
            } else {
                // Fallback for everything unmatched, for example flowType 0 or flowType 1 with
                // status 11.
                tvApplyTime.setText(formatNullString(info.getApplyTime()));
                // Status 0 gets the 到账时间 label, and any other status gets 发放时间.
                tvGrantTimeTag.setText(status == 0 ? "到账时间" : "发放时间");
                tvGrantTime.setText(formatNullString(info.getGrantTime()));
                tvRemark.setText(formatNullString(info.getRemark()));
                tvSn.setText(formatNullString(info.getOrderSn()));
                // The apply time and remark rows appear only at status 3, and the call button is
                // always hidden here.
                setVisibility(R.id.group_apply_time, status == 3 ? View.VISIBLE : View.GONE);
                setVisibility(R.id.group_bank, View.GONE);
                if (status == 0) {
                    setVisibility(R.id.group_sn, info.getOrderSn().isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    setVisibility(R.id.group_sn, View.GONE);
                }
                setVisibility(R.id.group_grant_time, View.VISIBLE);
                setVisibility(R.id.tv_sure, View.GONE);
                setVisibility(R.id.group_remark, status == 3 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onRemoteDataCallBack(int flag, Object data) {
        // Only flag 13 is handled, and other flags or null data are ignored. The cast assumes the
        // flag-13 payload is a WithdrawRecordInfo, and any other type throws ClassCastException.
        if (flag == 13) {
            if (null != data) {
                WithdrawRecordInfo info = (WithdrawRecordInfo) data;
                setData(info);
            }
        }
    }

    private String formatNullString(String content) {
        // Maps null to an empty string and returns other values unchanged.
        return null == content ? "" : content;
    }
}
