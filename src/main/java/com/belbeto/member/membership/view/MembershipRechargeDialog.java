/*
 * Shows recharge products as a bottom dialog with a three-column grid. The first product is
 * selected from the start, and tapping an item moves the selection and rewrites the buy button's
 * price text. The buy button pulses with an endless scale animation for as long as the dialog is
 * visible. Callers get `IOnClickListener.click`: type 1 when the `tv4` view is tapped, and type 2
 * with the current product when buying. `animatorSet` only exists after `bindView` has run, and
 * the resume, stop and destroy-view callbacks all use it.
 */
package com.belbeto.member.membership.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.group.bean.KafeiChargePruductBean;
import com.belbeto.member.membership.adapter.MembershipRechargeAdapter;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.BaseDialog;

import java.text.MessageFormat;
import java.util.List;

public class MembershipRechargeDialog extends BaseDialog implements OnItemClickListener {

    private RTextView btn_buy;
    private List<KafeiChargePruductBean> list;
    private MembershipRechargeAdapter adapter;
    private IOnClickListener listener;
    /**
     * Stays null when the list is null or empty and no item has been tapped, so the type 2
     * callback can then pass null.
     */
    private KafeiChargePruductBean chooseData;
    private AnimatorSet animatorSet;

    /**
     * Type 1 always comes with null data, and type 2 comes with the selection at the moment of the
     * tap.
     */
    interface IOnClickListener {
        void click(int type, KafeiChargePruductBean data);
    }

    public void addOnListener(IOnClickListener listener) {
        this.listener = listener;
    }

    public MembershipRechargeDialog(List<KafeiChargePruductBean> list) {
        this.list = list;
    }

    public static MembershipRechargeDialog newInstance(List<KafeiChargePruductBean> list) {
        return new MembershipRechargeDialog(list);
    }

    @Override
    public void bindView(View v) {
        v.findViewById(R.id.tv4).setOnClickListener(v1 -> {
            if (listener != null) {
                listener.click(1, null);
            }
        });
        btn_buy = v.findViewById(R.id.btn_buy);
        btn_buy.setOnClickListener(v1 -> {
            // The dialog is dismissed before the listener runs, so the callback sees it already
            // closing.
            dismiss();
            if (listener != null) {
                listener.click(2, chooseData);
            }
        });
        // Must run after `btn_buy` is assigned, because the preselection writes the price into the
        // button.
        initRecyclerView(v);

        //需要加动画
        initAnimator();

    }

    private void initAnimator() {
        // Each scale goes 1 → 1.1 → 1. The set's 1500 ms duration applies to both animators, which
        // play together and repeat without end.
        animatorSet = new AnimatorSet();
        //X轴方向
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(btn_buy, "scaleX", 1f, 1.1f, 1f);
        //Y轴方向
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(btn_buy, "scaleY", 1f, 1.1f, 1f);

        //设置动画重复次数，无限循环
        animator1.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);

        //设置动画执行时间，以及动画同时执行
        animatorSet.setDuration(1500);
        animatorSet.play(animator1).with(animator2);

        animatorSet.start();
    }


    private void initRecyclerView(@NonNull View v) {
        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

        adapter = new MembershipRechargeAdapter(R.layout.item_membership_recharge);
        adapter.setList(list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // For a null or empty list nothing is preselected, and the button keeps the text from its
        // layout.
        if (list != null && !list.isEmpty()) {
            chooseData = list.get(0);
            adapter.setId(chooseData.getId());
            // Joins the fixed label with the price string. A price string of "30" gives the label
            // followed by "30".
            btn_buy.setText(MessageFormat.format("{0}{1}", "确认协议并支付 ¥", chooseData.getProductPriceStr()));
        }

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Reads from the `adapter` field rather than the parameter. The refresh call below redraws
        // the rows so the highlight follows the id passed to `setId`.
        chooseData = this.adapter.getItem(position);
        this.adapter.setId(chooseData.getId());
        btn_buy.setText(MessageFormat.format("{0}{1}", "确认协议并支付 ¥", chooseData.getProductPriceStr()));
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes an animation paused in `onStop`.
        animatorSet.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        animatorSet.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the infinite loop once the view is gone.
        animatorSet.cancel();
    }

    @Override
    public String getFragmentTag() {
        return "free_open";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_membership_recharge;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public boolean getCancelOutside() {
        // Touching outside the dialog closes it, but the back key does not.
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }
}
