/*
 * Shows a non-cyclic wheel picker filled with the labels of a list of beans passed through the
 * arguments. The wheel starts at a given position and reports the final index when the user
 * confirms. bindView restores the list and start position, then initWheelView maps each bean to
 * its label, sets the adapter and records each scroll in currentItemPos. Confirm dismisses and
 * passes that index to the listener; close dismisses without a callback.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.pinplay.bean.WelfareKfBean;
import com.belbeto.member.view.BoldTextView;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.function.Function;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

public class SelectCustomDialog extends BaseCommonDialog implements View.OnClickListener {
    private NoDoubleClickImageView ivClose;
    private BoldTextView tvTitle;
    private NoDoubleClickTextView tvConfirm;
    private WheelView wheelview;
    private ArrayList<WelfareKfBean> list;
    private int currentItemPos;
    private SelectCustomDialogListener listener;

    /**
     * putParcelableArrayList requires WelfareKfBean to be Parcelable; the start position is stored
     * beside the list under its own key.
     */
    public static SelectCustomDialog newInstance(ArrayList<WelfareKfBean> list, int currentItemPos) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", list);
        bundle.putInt("currentItemPos", currentItemPos);
        SelectCustomDialog dialog = new SelectCustomDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(SelectCustomDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(View view) {
        Bundle bundle = getArguments();
        list = bundle.getParcelableArrayList("list");
        // A missing start position defaults to 0, the first label.
        currentItemPos = bundle.getInt("currentItemPos", 0);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivClose = view.findViewById(R.id.ivClose);
        wheelview = view.findViewById(R.id.wheelview);
        tvConfirm = view.findViewById(R.id.tvConfirm);
        // currentItemPos already holds the argument value before any scroll, so confirming without
        // scrolling reports the starting index.
        initWheelView();
        ivClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvConfirm:
                dismiss();
                if (null != listener) {
                    // The index follows the order of the list given to newInstance; the caller
                    // maps it back to its own bean.
                    listener.onItemSelected(currentItemPos);
                }
                break;
        }
    }

    private void initWheelView() {
        wheelview.setCyclic(false);
        // Labels keep list order, so wheel index i matches list.get(i); for a list of three beans
        // the indices run from 0 to 2.
        List<String> itemList = list.stream().map(new Function<WelfareKfBean, String>() {
            @Override
            public String apply(WelfareKfBean bean) {
                return bean.label;
            }
        }).collect(Collectors.toList());
        wheelview.setAdapter(new ArrayWheelAdapter<String>(itemList));
        wheelview.setCurrentItem(currentItemPos);
        wheelview.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Each scroll stop overwrites the pending choice; nothing reaches the caller until
                // confirm is tapped.
                currentItemPos = index;
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_custom;
    }

    /**
     * Receives the wheel index, which falls within the bounds of the list passed to newInstance.
     */
    public interface SelectCustomDialogListener {
        void onItemSelected(int menu);
    }
}
