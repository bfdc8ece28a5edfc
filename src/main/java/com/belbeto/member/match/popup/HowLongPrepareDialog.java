/*
 * Dialog with a non-cyclic wheel of the numbers 0 to 120, shown five rows at a time, that reports
 * the chosen number as a string to an OnSelectListener. initViews finds the wheel and buttons, and
 * show fills the wheel lazily on its first call. Confirm reads the item at the last index the
 * wheel reported.
 */
package com.belbeto.member.match.popup;

import android.content.Context;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class HowLongPrepareDialog extends BaseDialog {
    private OnSelectListener onSelectListener;
    private WheelView howlongWV;
    private ArrayWheelAdapter adapter;
    /**
     * Overwritten by every wheel selection event, so confirming without scrolling returns "3".
     * Item i is String.valueOf(i), so the index equals the value; for example, index 45 yields
     * "45".
     */
    private int defaultIndex = 3;

    public HowLongPrepareDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        howlongWV = findViewById(R.id.howlongWV);
        howlongWV.setOnItemSelectedListener(index -> defaultIndex = index);
        howlongWV.setCyclic(false);
        howlongWV.setItemsVisibleCount(5);
        howlongWV.isCenterLabel(false);

        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_sure).setOnClickListener(v -> {
            // With no listener set, confirm only dismisses.
            if (onSelectListener != null)
                onSelectListener.onSelected(adapter.getItem(defaultIndex).toString());//整体的设置下，记录选下的下标defaultIndex，选项内容
            dismiss();
        });
        initParams();
    }

    private void initParams() {
    }

    @Override
    public void show() {
        // show does nothing until initViews has found the wheel.
        if(howlongWV ==null){
            return;
        }
        // The adapter is built only once. Because it and defaultIndex survive dismiss, later shows
        // keep the previous selection.
        if (adapter==null){
            List<String> list = new ArrayList<>();
            for (int i = 0; i <= 120; i++) {
                list.add(String.valueOf(i));
            }
            adapter = new ArrayWheelAdapter(list);
            howlongWV.setAdapter(adapter);
            howlongWV.setCurrentItem(defaultIndex);
        }
        super.show();

    }

    public HowLongPrepareDialog setOnSelectedListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_how_long_prepare;
    }

    public interface OnSelectListener {
        void onSelected(String value);
    }
}
