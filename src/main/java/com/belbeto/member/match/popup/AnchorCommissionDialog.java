/*
 * Dialog with a single non-cyclic wheel of ShareRateData entries holding the integers from 0 up to
 * the maximum given at construction. show(Double, String) sets the title, rebuilds the wheel and
 * picks the starting entry before displaying. The confirm button hands the entry under the wheel
 * to the OnSelectListener and dismisses. The views are looked up in initViews, so show(Double,
 * String) displays nothing until wheelView1 exists.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.BaseDialog;
import com.belbeto.member.match.entity.ShareRateData;
import com.belbeto.member.tool.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 佣金选择窗
 */
public class AnchorCommissionDialog extends BaseDialog {
    private OnSelectListener onSelectListener;
    private TextView tvTitle;
    private WheelView wheelView1;
    private List<ShareRateData> list1 = new ArrayList<>();
    /**
     * Inclusive upper bound: the wheel holds commissionRateMax + 1 entries, so a maximum of 20
     * gives the values 0 through 20.
     */
    private int commissionRateMax;

    public AnchorCommissionDialog(Context context, int maxValue) {
        super(context);
        commissionRateMax = maxValue;
    }

    /**
     * Rebuilds list1 on every show so that entry i holds rate i, then selects index. Clearing
     * first keeps repeated shows from appending duplicate entries.
     */
    private void setDefault(int index) {
        list1.clear();
        for (int i = 0; i <= commissionRateMax; i++) {
            list1.add(new ShareRateData(i));
        }
        final ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(list1);
        wheelView1.setAdapter(adapter);
        wheelView1.setCurrentItem(index);
    }

    private void initWheelView(WheelView wheelView) {
        wheelView.setCyclic(false);
        wheelView.setItemsVisibleCount(5);
        wheelView.isCenterLabel(false);
        wheelView.setLineSpacingMultiplier(3.3f);
        wheelView.setDividerWidth(ScreenUtils.dp2px(getContext(), 1));
        wheelView.setDividerColor(Color.parseColor("#FFF5F5F5"));
    }

    @Override
    public void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        wheelView1 = findViewById(R.id.wheelView1);
        initWheelView(wheelView1);
        wheelView1.setOnItemSelectedListener(index -> {
            ShareRateData shareRateData = (ShareRateData) wheelView1.getAdapter().getItem(index);
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        // Dismisses only when a listener is set. The pick is read from list1 at the wheel's
        // current position, which matches the adapter because both use the same list.
        findViewById(R.id.btn_sure).setOnClickListener(v -> {
            if (onSelectListener != null) {
                ShareRateData data = list1.get(wheelView1.getCurrentItem());
                onSelectListener.onSelected(data);
                dismiss();
            }
        });
    }

    private int getIntFromDouble(Double value) {
        if (value == null) {
            return 0;
        }
        return value.intValue();
    }

    public void show(Double init, String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (wheelView1 == null) {
            return;
        }
        // A null or zero init selects the first entry. Otherwise the index is init truncated to
        // int and divided by 100, so 1500.0 selects index 15, which holds rate 15.
        if (getIntFromDouble(init) == 0) {
            setDefault(0);
        } else {

            setDefault((init.intValue() / 100));
        }
        show();
    }

    @Override
    public void show() {
        super.show();
    }

    public AnchorCommissionDialog setOnSelectedListener(OnSelectListener listener) {
        this.onSelectListener = listener;
        return this;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.anchor_commission_share;
    }

    public interface OnSelectListener {
        void onSelected(ShareRateData bean);
    }
}
