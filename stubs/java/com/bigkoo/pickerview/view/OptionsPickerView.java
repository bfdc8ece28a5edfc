// Stand-in for Android-PickerView: one to three option wheels, linked (the second wheel lists the
// children of the first pick) or independent (setNPicker); returnData hands back the indexes.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheel1, wheel2, wheel3;
    private List<List<T>> linkedItems;

    public OptionsPickerView(PickerOptions options) {
        super(options, "optionspicker");
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnItemSelectedListener(index -> showLinked(0));
    }

    private void showLinked(int option2) {
        if (linkedItems == null) return;
        int i = wheel1.getCurrentItem();
        wheel2.setAdapter(new ArrayWheelAdapter<>(i < linkedItems.size() ? linkedItems.get(i) : null));
        wheel2.setCurrentItem(Math.max(0, Math.min(option2, wheel2.getItemsCount() - 1)));
    }

    private static void show(WheelView wheel, List<?> items) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
    }

    public void setPicker(List<T> items) {
        setPicker(items, null);
    }

    /**
     * Linked wheels go only two levels deep here, unlike Android-PickerView, which also takes a
     * third nested list to link the third wheel to the second.
     */
    public void setPicker(List<T> items, List<List<T>> children) {
        linkedItems = children;
        show(wheel1, items);
        wheel2.setVisibility(children == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(View.GONE);
        setSelectOptions(options.option1, options.option2);
    }

    public void setNPicker(List<T> items1, List<T> items2, List<T> items3) {
        linkedItems = null;
        show(wheel1, items1);
        show(wheel2, items2);
        show(wheel3, items3);
        setSelectOptions(options.option1, options.option2);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        wheel1.setCurrentItem(option1);
        if (linkedItems != null) showLinked(option2);
        else wheel2.setCurrentItem(option2);
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            // The view argument is always null in this stub, unlike Android-PickerView, which
            // passes the view that was clicked to submit.
            options.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem(), null);
        }
    }
}
