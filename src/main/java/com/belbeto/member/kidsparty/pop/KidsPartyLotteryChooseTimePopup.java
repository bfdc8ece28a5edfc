/*
 * Lets the user pick a minute count from 1 to 60 in a bottom popup list and hands the choice to a
 * listener on confirm. The inner adapter stores the tapped row in choosePosition and rebinds every
 * row, so only that row shows as selected. The confirm handler reads choosePosition directly and
 * turns it into minutes.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;

public class KidsPartyLotteryChooseTimePopup extends BottomPopupView implements View.OnClickListener {
    private TextView tvConfirm;
    private TextView tvCancel;
    private RecyclerView rvCountDown;
    private KidsPartySelectTimeAdapter adapter;
    private OnSuccessListener<Integer> listener;


    public static void show(Context context, OnSuccessListener<Integer> listener) {
        new XPopup.Builder(context).hasShadowBg(true).isDestroyOnDismiss(true).asCustom(new KidsPartyLotteryChooseTimePopup(context, listener)).show();
    }

    public KidsPartyLotteryChooseTimePopup(@NonNull Context context, OnSuccessListener<Integer> listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        rvCountDown = findViewById(R.id.rv_time);

        rvCountDown.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new KidsPartySelectTimeAdapter();
        rvCountDown.setAdapter(adapter);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // choosePosition stays -1 until a row is tapped, so confirming with no choice only
                // closes the popup. The row at position 4 reads "5分钟" and delivers 5.
                if (listener != null && adapter.choosePosition != -1) {
                    listener.onSuccess(adapter.choosePosition + 1);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_kids_party_coose_time;
    }


    /**
     * Holds the popup's single selection; the outer class reads choosePosition when confirm is
     * tapped.
     */
    class KidsPartySelectTimeAdapter extends RecyclerView.Adapter<KidsPartySelectTimeAdapter.ViewHolder> implements View.OnClickListener {
        /**
         * Position of the selected row, or -1 when none is selected.
         */
        public int choosePosition = -1;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kids_party_coose_time, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.tvTime.setText((position + 1) + "分钟");
            // The tag carries the position into onClick, because one listener serves every row.
            holder.tvTime.setTag(position);
            holder.tvTime.setOnClickListener(this);
            // Both branches are needed because holders are reused; a recycled row would otherwise
            // keep a stale selected state.
            if (choosePosition == position) {
                holder.tvTime.setSelected(true);
            } else {
                holder.tvTime.setSelected(false);
            }
        }

        @Override
        public void onClick(View v) {
            // notifyDataSetChanged rebinds every row, which clears the old mark and sets the new
            // one.
            choosePosition = (int) v.getTag();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A fixed 60 rows, one for each minute from 1 to 60.
            return 60;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvTime;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTime = itemView.findViewById(R.id.tv_minute);

            }
        }
    }
}
