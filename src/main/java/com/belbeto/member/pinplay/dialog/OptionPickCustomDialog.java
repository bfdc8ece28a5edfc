/*
 * Shows a bottom sheet with a wheel of the four choices 15, 20, 25 and 30, next to a fixed unit
 * wheel and a third wheel holding one empty entry. bindView looks up the views, wires the confirm
 * and close buttons, and only then fills the three wheels, because the setup methods dereference
 * the wheel fields. On confirm the dialog dismisses and passes the text of the main wheel's
 * current item to the listener. On close it dismisses and calls onClose. Only the first wheel's
 * position is ever read back.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.belbeto.member.R;
import com.belbeto.member.view.BoldTextView;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.Arrays;
import java.util.List;

public class OptionPickCustomDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Backs both the main wheel's adapter and the lookup in onClick, so a wheel index maps
     * straight to a string here; e.g. index 2 gives 25.
     */
    private List<String> list = Arrays.asList("15", "20", "25", "30");

    private OptionPickCustomDialogListener optionPickCustomDialogListener;

    private NoDoubleClickTextView tvConfirm;

    private BoldTextView tvTitle;

    private ImageView ivClose;
    private WheelView wheelView;
    private WheelView wheelViewUnit;
    private WheelView wheelViewNull;

    public void setOptionPickCustomDialogListener(OptionPickCustomDialogListener optionPickCustomDialogListener) {
        this.optionPickCustomDialogListener = optionPickCustomDialogListener;
    }

    public static OptionPickCustomDialog newInstance() {
        Bundle bundle = new Bundle();
        OptionPickCustomDialog dialog = new OptionPickCustomDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 绑定时分数据源
     */
    private void setHourAndMinueData() {
        // Starts at index 0, which is 15, and is non-cyclic, so scrolling stops at 15 and 30
        // instead of wrapping round.
        wheelView.setAdapter(new ArrayWheelAdapter<>(list));
        wheelView.setCurrentItem(0);//初始化时显示的数据
        wheelView.setIsOptions(true);
        wheelView.isCenterLabel(false);
        //设置是否循环滚动
        wheelView.setCyclic(false);
    }

    private void setHourAndMinueDataUnit() {
        // A single-item list, so this wheel always shows the one unit label, and onClick never
        // reads it.
        List<String> listMinUnit = Arrays.asList("分钟");
        wheelViewUnit.setAdapter(new ArrayWheelAdapter<>(listMinUnit));
        wheelViewUnit.setCurrentItem(0);//初始化时显示的数据
        wheelViewUnit.setIsOptions(true);
        wheelViewUnit.isCenterLabel(false);
        //设置是否循环滚动
        wheelViewUnit.setCyclic(false);
    }

    private void setHourAndMinueDataNull() {
        // Holds one empty item and is never read in onClick.
        List<String> listMinUnit = Arrays.asList("");
        wheelViewNull.setAdapter(new ArrayWheelAdapter<>(listMinUnit));
        wheelViewNull.setCurrentItem(0);//初始化时显示的数据
        wheelViewNull.setIsOptions(true);
        wheelViewNull.isCenterLabel(false);
        //设置是否循环滚动
        wheelViewNull.setCyclic(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_option_pick;
    }

    @Override
    public void bindView(View view) {
        tvConfirm = view.findViewById(R.id.tvConfirm);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivClose = view.findViewById(R.id.ivClose);
        wheelView = view.findViewById(R.id.wheelView);
        wheelViewUnit = view.findViewById(R.id.wheelViewUnit);
        wheelViewNull = view.findViewById(R.id.wheelViewNull);

        tvConfirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        setHourAndMinueData();
        setHourAndMinueDataUnit();
        setHourAndMinueDataNull();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                // Dismiss happens first and regardless of the listener; without a listener the
                // button only closes the dialog.
                if (optionPickCustomDialogListener != null) {
                    optionPickCustomDialogListener.onClose();
                }
                break;
            case R.id.tvConfirm:
                dismiss();
                if (optionPickCustomDialogListener != null) {
                    // getCurrentItem is an index into list, the same four entries the adapter was
                    // built from, so the lookup stays in range.
                    optionPickCustomDialogListener.onSelectItem(list.get(wheelView.getCurrentItem()));
                }
                break;
        }
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Both cancel hooks return false, and the buttons wired in bindView are the only paths in this
     * class that call dismiss.
     */
    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    public interface OptionPickCustomDialogListener {
        void onSelectItem(String str);

        void onClose();
    }
}
