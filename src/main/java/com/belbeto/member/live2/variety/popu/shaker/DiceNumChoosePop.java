/*
 * Lets the user pick a dice count from 1 to 6 on a non-cyclic wheel, starting from the count
 * passed in. Scrolling the wheel updates `num`. Confirm hands the current value to the registered
 * `OnNumChooseListener` and closes the popup, and cancel closes it without calling the listener.
 */
package com.belbeto.member.live2.variety.popu.shaker;

import android.content.Context;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.popu.FitPop;

public class DiceNumChoosePop extends FitPop {

    public DiceNumChoosePop(Context context, int num) {
        super(context);
        this.num = num;
    }


    /**
     * Registers the listener before showing, so confirm can reach it from the first click. The
     * builder turns off dragging and keyboard handling, and destroys the popup on dismiss.
     */
    public static void show(int num, Context context, OnNumChooseListener listener) {
        DiceNumChoosePop pop = new DiceNumChoosePop(context, num);
        pop.setOnNumChooseListener(listener);
        pop.show(new XPopup.Builder(context).hasShadowBg(true).enableDrag(false)
                .autoOpenSoftInput(false).autoFocusEditText(false).moveUpToKeyboard(false).isDestroyOnDismiss(true));
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_choose_dice_num;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_choose_dice_num;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }


    WheelView wvNum;
    /**
     * Holds a dice count from 1 to 6, not a wheel index; the wheel index is always `num - 1`.
     */
    int num;

    @Override
    public void find(View view) {
        super.find(view);
        wvNum = view.findViewById(R.id.wheel_view);
        wvNum.setCyclic(false);
        wvNum.setItemsVisibleCount(5);
        // Converts the count to a zero-based wheel position; for example, `num` 3 selects index 2,
        // which displays "3".
        wvNum.setCurrentItem(num - 1);
        wvNum.setAdapter(new WheelAdapter() {
            @Override
            public Object getItem(int index) {
                // Index 0 shows "1", up to index 5, which shows "6".
                return "" + (index + 1);
            }

            @Override
            public int indexOf(Object o) {
                return Integer.parseInt((String) o);
            }

            @Override
            public int getItemsCount() {
                return 6;
            }
        });
        wvNum.setOnItemSelectedListener(index -> {
            // Maps the selected index back to a count; for example, index 4 becomes `num` 5.
            num = index + 1;
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(view1 -> {
            // Sends the last selected count, or the initial one if the wheel was never scrolled.
            if (listener != null) listener.onNumChoose(num);
            dismiss();
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> {
            dismiss();
        });
    }


    OnNumChooseListener listener;

    public void setOnNumChooseListener(OnNumChooseListener listener) {
        this.listener = listener;
    }

    public interface OnNumChooseListener {
        void onNumChoose(int num);
    }
}
