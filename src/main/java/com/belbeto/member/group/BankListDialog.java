/*
 * Dialog that lists bank cards through BankAdapter, anchored to the bottom of the window and
 * filling it. setData shows the given cards plus a trailing placeholder card with an empty id. Row
 * events become delete, select or add actions for the OnActionCallback set by the caller. The
 * close icon, the fl_parent view and any row click dismiss it.
 */
package com.belbeto.member.group;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.group.adapter.BankAdapter;
import com.belbeto.member.group.bean.BankCard;

import java.util.List;

/**
 * @describe 银行卡列表
 */
public class BankListDialog extends Dialog {

    private RecyclerView recyclerView;
    private BankAdapter adapter;

    public BankListDialog(@NonNull Context context) {
        this(context, R.style.public_dialog_no_padding);
    }

    public BankListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bank_list, null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimations);
        // The window fills the screen in both directions, with the content placed at the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adapter = new BankAdapter();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setCallback(new BankAdapter.Callback() {
            @Override
            public void onDelete(BankCard card, int position) {
                // The callback is read at event time, so it may be set after construction. Delete
                // does not dismiss the dialog.
                if (callback != null) {
                    callback.onAction(OnActionCallback.ACTION_DELETE, card, position);
                }
            }

            @Override
            public void onClick(BankCard card, int position) {
                if (callback != null) {
                    // An empty or null id marks the placeholder row added by setData and yields
                    // ACTION_ADD. Any other id yields ACTION_SELETE.
                    callback.onAction(TextUtils.isEmpty(card.getId()) ? OnActionCallback.ACTION_ADD : OnActionCallback.ACTION_SELETE, card, position);
                }
                // A row click dismisses even when no callback is set.
                dismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.fl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The placeholder is appended after the given cards, so it is always last and real cards keep
     * their positions. An empty list leaves only the placeholder.
     */
    public void setData(List<BankCard> cards) {
        adapter.setList(cards);
        adapter.addData(new BankCard("", "添加银行卡"));
    }

    private OnActionCallback callback;

    public interface OnActionCallback {
        /**
         * These values are passed as the action argument of onAction.
         */
        int ACTION_DELETE = 0;//删除
        int ACTION_SELETE = 1;//选择
        int ACTION_ADD = 2;//跳转添加

        void onAction(int action, BankCard card, int position);
    }

    public void setOnActionCallback(OnActionCallback callback) {
        this.callback = callback;
    }
}
