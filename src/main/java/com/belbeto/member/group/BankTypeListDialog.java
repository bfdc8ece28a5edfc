/*
 * A bottom-anchored dialog that lists BankType rows through a BankTypeAdapter. The constructor
 * builds the whole view once: it inflates the layout, pins the window to the bottom at full width,
 * and wires the adapter's pick callback and the close icon. Callers then set the Callback and pass
 * the rows with setData. updateErmbView can also reveal the tip text.
 */
package com.belbeto.member.group;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.app.Dialog;

import com.belbeto.member.R;
import com.belbeto.member.group.adapter.BankTypeAdapter;
import com.belbeto.member.group.bean.BankType;

import java.util.List;

/**
 * Bottom list of banks to pick the card's bank from; a pick is reported and closes the list.
 */
public class BankTypeListDialog extends Dialog {

    public interface Callback {
        void onBankSelected(BankType bankType);
    }

    private final BankTypeAdapter adapter = new BankTypeAdapter();
    private final TextView tvTip;
    private Callback callback;

    public BankTypeListDialog(@NonNull Context context) {
        super(context, R.style.public_dialog_no_padding);
        setContentView(R.layout.dialog_bank_type_list);
        Window window = getWindow();
        // This is guarded because getWindow may return null. In that case the gravity and width
        // stay as the theme sets them.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        tvTip = findViewById(R.id.tv_tip);
        // A pick is forwarded before dismiss, and only when a Callback was set. Without a Callback
        // the dialog still closes.
        adapter.setCallback(bankType -> {
            if (callback != null) callback.onBankSelected(bankType);
            dismiss();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setData(List<BankType> list) {
        adapter.setList(list);
    }

    /** For the payment-account form: tells that the account may be a digital-RMB (e-CNY) wallet bank. */
    public void updateErmbView() {
        tvTip.setText("请选择开户银行，支持数字人民币钱包的银行亦可选择");
        tvTip.setVisibility(View.VISIBLE);
    }
}
