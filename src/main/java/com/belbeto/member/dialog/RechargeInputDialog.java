/*
 * Lets the user type or pick a purchase amount, shows it multiplied by the given rate as a 咖妃
 * count, and passes an accepted amount to DialogListener.onCharge. A newInstance factory stores
 * the rate and, optionally, balance figures; onCreate reads them and bindView wires the input,
 * four preset buttons, the close icon and the buy button. Each text change, whether typed or set
 * by a preset, goes through the TextWatcher, which recomputes the count. The buy button validates
 * the text before calling onCharge, and the balance line follows the same rules as in
 * RechargeDialog.
 */
package com.belbeto.member.dialog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.adapter.RechargeItemAdapter;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.CustomToast;

import java.text.DecimalFormat;

/**
 * 描    述：输入金额购买咖妃弹框
 */
public class RechargeInputDialog extends BaseDialog implements View.OnClickListener, IPresenterListener {

    private DialogListener dialogListener;
    /**
     * Multiplier from the typed amount to the displayed count, read in onCreate.
     */
    private double mRate;
    private RechargeItemAdapter mAdapter;

    public RechargeInputDialog setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Each preset writes its amount into the input field; setText fires the TextWatcher, so
        // the displayed count updates at once.
        switch (view.getId()) {
            case R.id.tvRMB50:
                etInputMoney.setText("50");
                break;
            case R.id.tvRMB200:
                etInputMoney.setText("200");
                break;
            case R.id.tvRMB1000:
                etInputMoney.setText("1000");
                break;
            case R.id.tvRMB1w:
                etInputMoney.setText("10000");
                break;
        }

    }

    /**
     * Without source or balance figures, from reads as 0 and the balance line stays hidden.
     */
    public static RechargeInputDialog newInstance(double rate) {
        RechargeInputDialog dialog = new RechargeInputDialog();
        Bundle bundle = new Bundle();
        bundle.putDouble("rate", rate);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static RechargeInputDialog newInstance(double rate, int from, long leftKFB, int needKFB) {
        RechargeInputDialog dialog = new RechargeInputDialog();
        Bundle bundle = new Bundle();
        bundle.putDouble("rate", rate);
        bundle.putInt("from", from);
        bundle.putLong("leftKfb", leftKFB);
        bundle.putInt("needKFB", needKFB);
        dialog.setArguments(bundle);
        return dialog;
    }

    private long needKFB;
    private long from;
    private long leftKfb;
    private TextView tvYu_e;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mRate = bundle.getDouble("rate");
        // The factory stores needKFB and from as ints; they are read back with getInt and widened
        // into long fields.
        needKFB = bundle.getInt("needKFB");
        from = bundle.getInt("from");
        leftKfb = bundle.getLong("leftKfb");
        present = new PersonMainPagePresent(getContext(), getLifecycle(), this);
    }

    AppCompatEditText etInputMoney;
    /**
     * Shows at most three decimals and drops trailing zeros, so 3.5 × 10 displays as 35.
     */
    DecimalFormat decimalFormat = new DecimalFormat("##.###");

    PersonMainPagePresent present;

    @Override
    public void bindView(View view) {
        etInputMoney = view.findViewById(R.id.etInputMoney);
        etInputMoney.requestFocus();
        RTextView btnRecharge = view.findViewById(R.id.btnRecharge);
        // The checks run in this order: empty text (or a lone dot), a value equal to 0, and a
        // value above 50000. 50000 passes and 50000.01 is rejected. Only a passing amount reaches
        // onCharge, after which the dialog closes.
        btnRecharge.setOnClickListener(v -> {
            // stringTransInt only strips a trailing dot, so "." counts as empty; the later checks
            // parse the raw text, and Double.parseDouble reads a form such as "12." as 12.0.
            if (TextUtils.isEmpty(stringTransInt(etInputMoney.getText().toString()))) {
                CustomToast.show(getContext(), "请输入金额", 2);
                return;
            }
            if (Double.parseDouble(etInputMoney.getText().toString()) == 0) {
                CustomToast.show(getContext(), "请输入大于0的金额", 2);
                return;
            }
            if (Double.parseDouble(etInputMoney.getText().toString()) > 50000) {
                CustomToast.show(getContext(), "购买金额最高50000元", 2);
                return;
            }
            // onCharge is called without a null check, so setDialogListener must run before this
            // button can be tapped.
            dialogListener.onCharge(Double.parseDouble(etInputMoney.getText().toString()));
            dismiss();
        });

        TextView tvKafeiCoin = view.findViewById(R.id.tvKafeiCoin);
        RTextView tvRMB50 = view.findViewById(R.id.tvRMB50);
        RTextView tvRMB200 = view.findViewById(R.id.tvRMB200);
        RTextView tvRMB1000 = view.findViewById(R.id.tvRMB1000);
        RTextView tvRMB1w = view.findViewById(R.id.tvRMB1w);
        tvYu_e = view.findViewById(R.id.tvYu_e);

        tvRMB50.setOnClickListener(this);
        tvRMB200.setOnClickListener(this);
        tvRMB1000.setOnClickListener(this);
        tvRMB1w.setOnClickListener(this);

        ImageView ivClose = view.findViewById(R.id.ivClose);
        // Unlike the buy path, the close icon works with no listener set.
        ivClose.setOnClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.onClose();
            }
            dismiss();
        });

        etInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field shows 0; otherwise a trailing dot is dropped and the value times
                // mRate is formatted, so at rate 10 "3.5" shows 35 and "12." shows 120.
                if (TextUtils.isEmpty(editable.toString())) {
                    SpanUtils.with(tvKafeiCoin)
                            .append("0")
                            .setForegroundColor(getResources().getColor(R.color.color_2e3238))
                            .append("咖妃")
                            .create();
                } else {
                    String amountText = RechargeInputDialog.stringTransInt(editable.toString());
                    // Covers input that was just ".", which stringTransInt turns into an empty
                    // string.
                    double money = TextUtils.isEmpty(amountText) ? 0 : Double.parseDouble(amountText);
                    SpanUtils.with(tvKafeiCoin)
                            .append("" + decimalFormat.format(money * mRate))
                            .setForegroundColor(getResources().getColor(R.color.color_2e3238))
                            .append("咖妃")
                            .create();
                }
            }
        });
        // Runs last because tvYu_e is assigned earlier in this method.
        setLeftKaFeibi(leftKfb, needKFB);
    }

    /**
     * The shortfall is needKaFeibi minus kfb: a balance of 30 against 100 adds 70 to the text,
     * while 100 or more shows only the balance; sources other than 1, 2 and 3 hide the line.
     */
    private void setLeftKaFeibi(long kfb, long needKaFeibi) {
        if (from == 1 || from == 2 || from == 3) {
            tvYu_e.setVisibility(View.VISIBLE);
            long lack = needKaFeibi - kfb;
            if (lack > 0) {
                tvYu_e.setText(String.format("余额：%s咖妃 （还差%s咖妃）", kfb + "", lack));
            } else {
                tvYu_e.setText(String.format("余额：%s咖妃", kfb + ""));
            }
        } else {
            tvYu_e.setVisibility(View.GONE);
        }
    }

    /**
     * Removes a trailing dot by cutting at the first dot, so "12." gives "12" but "1.2." gives
     * "1"; text without a trailing dot comes back unchanged, and a null argument comes back as
     * null because the exception is caught.
     */
    public static final String stringTransInt(String str) {
        try {
            //如果.结尾的去掉.
            if (str.endsWith(".")) {
                str = str.substring(0, str.indexOf("."));
            }
        } catch (Exception ex) {
        }
        return str;
    }

    @Override
    public int getStyle() {
        return R.style.showKeyBoardDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_recharge_input;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    public void onRemoteDataCallBack(int what, Object data) {
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        // Same landscape handling as RechargeDialog: hides the navigation bar on the dialog window
        // and uses the screen height as the width.
        boolean isLand = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (isLand) {//如果是横屏，则隐藏底部导航栏，并宽度全屏
            BarUtils.setNavBarVisibility(getDialog().getWindow(), false);
            width = XPopupUtils.getScreenHeight(getContext());
        }
        return width;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    /**
     * onClose comes from the close icon; onCharge carries an amount that passed the buy-button
     * checks.
     */
    public interface DialogListener {
        void onClose();

        void onCharge(Double money);
    }
}
