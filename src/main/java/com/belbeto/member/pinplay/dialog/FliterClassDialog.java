/*
 * A bottom-anchored filter dialog restores a previous FliterBean into five radio groups and a
 * four-column grid of ExpectBean items, lets the user change or clear them, and returns the result
 * through FliterClassDialogListener. getInstance puts the bean into the arguments, bindView reads
 * it back and updateLastSelect checks the matching buttons. Each group's tag records the index of
 * its checked child, so a second tap on the same button unchecks it. On confirm, the checked ids
 * are turned back into integer codes on fliterBean, and that bean goes to the listener.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.adapter.ExpectAdapter;
import com.belbeto.member.pinplay.bean.ExpectBean;
import com.belbeto.member.pinplay.bean.FliterBean;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.view.BoldTextView;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼课筛选弹窗
 */
public class FliterClassDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Grid of ExpectBean items; the item click handler keeps at most one of them checked.
     */
    private RecyclerView recyclerExcept;
    private ExpectAdapter expectAdapter;
    /**
     * 标题
     */
    private BoldTextView tvTitle;
    /**
     * 关闭按钮
     */
    private NoDoubleClickImageView ivClose;
    /**
     * 排序标题
     */
    private TextView tvSortTip;
    /**
     * 排序单选按钮
     */
    private RadioGroup rgSort;
    /**
     * 性别标题
     */
    private TextView tvSexTip;
    /**
     * 性别单选按钮
     */
    private RadioGroup rgSex;
    /**
     * 人数标题
     */
    private TextView tvNumTip;
    /**
     * 人数单选按钮
     */
    private RadioGroup rgNum;
    /**
     * 均价标题
     */
    private TextView tvAvgPriceTip;
    /**
     * 均价单选按钮
     */
    private RadioGroup rgAvgPrice;
    /**
     * 付款方式标题
     */
    private TextView tvPayTypeTip;
    /**
     * 付款方式单选按钮
     */
    private RadioGroup rgPayType;
    /**
     * Second payment group; together with rgPayType it forms one choice, because checkRgSelected
     * clears the other group whenever a payment button is tapped.
     */
    private RadioGroup rgPayType2;
    /**
     * 重置
     */
    private NoDoubleClickTextView tvReset;
    /**
     * 确认
     */
    private NoDoubleClickTextView tvConfirm;

    /**
     * While this is null, onClick returns at once, so reset, confirm and close all do nothing
     * until a listener is set.
     */
    private FliterClassDialogListener mFliterClassDialogListener;
    /**
     * Replaced by the argument bean in bindView and by a fresh bean in clearAllCheck; confirm
     * writes its codes into whichever object is current at that moment.
     */
    private FliterBean fliterBean = new FliterBean();

    public void setFliterClassDialogListener(FliterClassDialogListener fliterClassDialogListener) {
        mFliterClassDialogListener = fliterClassDialogListener;
    }

    /**
     * bindView reads the bean back under the same "fliterBean" key, so the dialog needs these
     * arguments to bind.
     */
    public static FliterClassDialog getInstance(FliterBean fliterBean) {
        FliterClassDialog fliterClassDialog = new FliterClassDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fliterBean", fliterBean);
        fliterClassDialog.setArguments(bundle);
        return fliterClassDialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_filter_class;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public void bindView(View v) {
        initView(v);
        // Only the listed code values (for example 0 to 2 for orderBy) select a button; any other
        // value, such as -1, leaves that group as the layout defines it.
        FliterBean bean = (FliterBean) getArguments().getSerializable("fliterBean");
        this.fliterBean = bean;
        //赋值上次筛选的值
        updateLastSelect(bean);
    }

    //赋值上次筛选的值
    private void updateLastSelect(FliterBean fliterBean) {
        /**
         * {@link FliterBean.orderBy}
         */
        expectAdapter.setNewInstance(fliterBean.expectBeans);

        if (fliterBean.orderBy == 0) {
            rgSort.check(R.id.radSort01);
        } else if (fliterBean.orderBy == 1) {
            rgSort.check(R.id.radSort02);
        } else if (fliterBean.orderBy == 2) {
            rgSort.check(R.id.radSort03);
        }

        /**
         *
         * {@link FliterBean.sexType}
         */
        if (fliterBean.sexType == 0) {
            rgSex.check(R.id.radSex01);
        } else if (fliterBean.sexType == 1) {
            rgSex.check(R.id.radSex02);
        }
        /**
         *
         *   {@link FliterBean.limitNum}
         */
        if (fliterBean.limitNum == 0) {
            rgNum.check(R.id.radNum01);
        } else if (fliterBean.limitNum == 1) {
            rgNum.check(R.id.radNum02);
        } else if (fliterBean.limitNum == 2) {
            rgNum.check(R.id.radNum03);
        }

        /**
         *  {@link FliterBean.avgPrice}
         */
        if (fliterBean.avgPrice == 0) {
            rgAvgPrice.check(R.id.radAvgPrice01);
        } else if (fliterBean.avgPrice == 1) {
            rgAvgPrice.check(R.id.radAvgPrice02);
        } else if (fliterBean.avgPrice == 2) {
            rgAvgPrice.check(R.id.radAvgPrice03);
        } else if (fliterBean.avgPrice == 3) {
            rgAvgPrice.check(R.id.radAvgPrice04);
        }

        /**
         *   {@link FliterBean.payMethodType}
         */

        if (fliterBean.payMethodType == 1) {
            // Payment codes do not follow button order: 1, 3, 4 and 2 map to radPayType01 to 04,
            // and 5 maps to radPayType05 in rgPayType2. confirm uses the same mapping in reverse,
            // so a value round-trips unchanged.
            rgPayType.check(R.id.radPayType01);
        } else if (fliterBean.payMethodType == 3) {
            rgPayType.check(R.id.radPayType02);
        } else if (fliterBean.payMethodType == 4) {
            rgPayType.check(R.id.radPayType03);
        } else if (fliterBean.payMethodType == 2) {
            rgPayType.check(R.id.radPayType04);
        } else if (fliterBean.payMethodType == 5) {
            rgPayType2.check(R.id.radPayType05);
        }
        // Tags must match the restored checks. Without this, the first tap on a preselected button
        // sees a null tag, and the button stays checked instead of toggling off.
        syncRgTag(rgSort);
        syncRgTag(rgSex);
        syncRgTag(rgNum);
        syncRgTag(rgAvgPrice);
        syncRgTag(rgPayType);
        syncRgTag(rgPayType2);


    }

    @Override
    public void onClick(View view) {
        // Reset also sits behind this guard, even though it does not use the listener.
        if (mFliterClassDialogListener == null){return;}
        switch (view.getId()) {
            case R.id.tvReset:
                clearAllCheck();
                break;
            case R.id.tvConfirm:
                // The dialog is dismissed first; confirm then reads the radio groups' checked ids
                // and calls the listener.
                dismiss();
                confirm();
                break;
            case R.id.ivClose:
                dismiss();
                mFliterClassDialogListener.onClose();
                break;
        }
    }

    /**
     * 重置
     */
    private void clearAllCheck() {
        // Each clearCheck is paired with a null tag so the toggle logic in checkRgSelected treats
        // every group as empty.
        rgSort.clearCheck();
        rgSort.setTag(null);
        rgSex.clearCheck();
        rgSex.setTag(null);
        rgNum.clearCheck();
        rgNum.setTag(null);
        rgAvgPrice.clearCheck();
        rgAvgPrice.setTag(null);
        rgPayType.clearCheck();
        rgPayType.setTag(null);
        rgPayType2.clearCheck();
        rgPayType2.setTag(null);
        // The same ExpectBean objects are kept but unchecked, so the grid keeps its items while
        // losing the selection.
        List<ExpectBean> newData = new ArrayList<>();
        for (ExpectBean expectBean : expectAdapter.getData()) {
            expectBean.isChecked = false;
            newData.add(expectBean);
        }
        // A fresh bean drops the earlier values. confirm later sets every radio code from the
        // cleared groups, so each becomes -1 unless the user picks again.
        fliterBean = new FliterBean();
        fliterBean.setExpectBeans(newData);
        expectAdapter.setNewInstance(fliterBean.expectBeans);
        expectAdapter.notifyDataSetChanged();
    }

    /**
     * 确认
     */
    private void confirm() {
        // Every group follows the same pattern: a matching button gives its code, and no checked
        // button gives -1. For example, an empty sort group yields orderBy = -1.
        if (rgSort.getCheckedRadioButtonId() == R.id.radSort01) {
            fliterBean.orderBy = 0;//销量
        } else if (rgSort.getCheckedRadioButtonId() == R.id.radSort02) {
            fliterBean.orderBy = 1;//离我最近
        } else if (rgSort.getCheckedRadioButtonId() == R.id.radSort03) {
            fliterBean.orderBy = 2;//收藏
        } else {
            fliterBean.orderBy = -1;
        }

        if (rgSex.getCheckedRadioButtonId() == R.id.radSex01) {//男
            fliterBean.sexType = 0;
        } else if (rgSex.getCheckedRadioButtonId() == R.id.radSex02) {//女
            fliterBean.sexType = 1;
        } else {
            fliterBean.sexType = -1;//全部
        }

        if (rgNum.getCheckedRadioButtonId() == R.id.radNum01) {//0-3
            fliterBean.limitNum = 0;
        } else if (rgNum.getCheckedRadioButtonId() == R.id.radNum02) {//3-6
            fliterBean.limitNum = 1;
        } else if (rgNum.getCheckedRadioButtonId() == R.id.radNum03) {//6+
            fliterBean.limitNum = 2;
        } else {
            fliterBean.limitNum = -1;
        }

        if (rgAvgPrice.getCheckedRadioButtonId() == R.id.radAvgPrice01) {//0-50
            fliterBean.avgPrice = 0;
        } else if (rgAvgPrice.getCheckedRadioButtonId() == R.id.radAvgPrice02) {//50-100
            fliterBean.avgPrice = 1;
        } else if (rgAvgPrice.getCheckedRadioButtonId() == R.id.radAvgPrice03) {//100-200
            fliterBean.avgPrice = 2;
        } else if (rgAvgPrice.getCheckedRadioButtonId() == R.id.radAvgPrice04) {//200以上
            fliterBean.avgPrice = 3;
        } else {
            fliterBean.avgPrice = -1;
        }

        // rgPayType is tested first, and rgPayType2 only when no rgPayType button is checked; the
        // click handlers normally leave at most one of the two groups checked.
        if (rgPayType.getCheckedRadioButtonId() == R.id.radPayType01) {
            fliterBean.payMethodType = 1;
        } else if (rgPayType.getCheckedRadioButtonId() == R.id.radPayType02) {
            fliterBean.payMethodType = 3;
        } else if (rgPayType.getCheckedRadioButtonId() == R.id.radPayType03) {
            fliterBean.payMethodType = 4;
        } else if (rgPayType.getCheckedRadioButtonId() == R.id.radPayType04) {
            fliterBean.payMethodType = 2;
        } else if (rgPayType2.getCheckedRadioButtonId() == R.id.radPayType05) {
            fliterBean.payMethodType = 5;
        } else {
            fliterBean.payMethodType = -1;
        }

        mFliterClassDialogListener.onFilterConfirm(fliterBean);
    }

    private void initView(View v) {
        recyclerExcept = v.findViewById(R.id.recyclerExcept);
        initRecycleViewExpect();

        tvTitle = v.findViewById(R.id.tvTitle);
        ivClose = v.findViewById(R.id.ivClose);
        tvSortTip = v.findViewById(R.id.tvSortTip);
        rgSort = v.findViewById(R.id.rg_sort);
        tvSexTip = v.findViewById(R.id.tvSexTip);
        rgSex = v.findViewById(R.id.rgSex);
        tvNumTip = v.findViewById(R.id.tvNumTip);
        rgNum = v.findViewById(R.id.rgNum);
        tvAvgPriceTip = v.findViewById(R.id.tvAvgPriceTip);
        rgAvgPrice = v.findViewById(R.id.rgAvgPrice);
        tvPayTypeTip = v.findViewById(R.id.tvPayTypeTip);
        rgPayType = v.findViewById(R.id.rgPayType);
        rgPayType2 = v.findViewById(R.id.rgPayType2);
        tvReset = v.findViewById(R.id.tvReset);
        tvConfirm = v.findViewById(R.id.tvConfirm);
        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        checkRgSelected(rgSort);
        checkRgSelected(rgAvgPrice);
        checkRgSelected(rgNum);
        checkRgSelected(rgSex);
        checkRgSelected(rgPayType);
        checkRgSelected(rgPayType2);

    }

    private void initRecycleViewExpect() {
        expectAdapter = new ExpectAdapter();
        expectAdapter.isCreate = false;
        // Items are laid out four per row.
        recyclerExcept.setLayoutManager(new GridLayoutManager(getContext(), 4));
        PlayGridDivider dividerItemDecoration = new PlayGridDivider(SizeUtils.dp2px(10), SizeUtils.dp2px(20), false);
        recyclerExcept.addItemDecoration(dividerItemDecoration);
        recyclerExcept.setAdapter(expectAdapter);

        // Single-choice toggle matched by id. If A is checked and B is tapped, A becomes false and
        // B true; tapping B again leaves none checked. Items sharing an id toggle together, and id
        // must be non-null for equals.
        expectAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<ExpectBean> data = (List<ExpectBean>) (List) adapter.getData();
            ExpectBean expectBean1 = (ExpectBean) adapter.getData().get(position);
            for (ExpectBean expectBean : data) {
                if (expectBean.id.equals(expectBean1.id)) {
                    expectBean.isChecked = !expectBean.isChecked;
                } else {
                    expectBean.isChecked = false;
                }
            }
            adapter.notifyDataSetChanged();

        });
    }


    /**
     * Stores the child position (not the view id) of the checked button as the tag, or null when
     * nothing is checked. This matches the index that checkRgSelected captures through getChildAt.
     */
    private void syncRgTag(RadioGroup radioGroup) {
        radioGroup.setTag(null);
        int checkedId = radioGroup.getCheckedRadioButtonId();
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (checkedId != View.NO_ID && radioGroup.getChildAt(i).getId() == checkedId) {
                radioGroup.setTag(i);
            }
        }
    }

    /**
     * Replaces each child's click handling so a checked button can be unchecked, which a plain
     * RadioGroup does not allow. The tag holds the last selected child index and chooses between
     * three cases: no selection, the same button, or a different button.
     */
    private void checkRgSelected(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            int index = i;
            radioGroup.getChildAt(i).setOnClickListener(v -> {
                //注意：这是时候的v就是被点击的RadioButton
                Integer tag = (Integer) radioGroup.getTag();

                // With a null tag the click is treated as a fresh choice: clear first, then check
                // the tapped button and record its index.
                if (tag == null) {
                    //如果没有被选择RadioButton
                    radioGroup.clearCheck();//1.清除掉所有的选择
                    radioGroup.check(v.getId());//2.然后再选中被点击的
                    radioGroup.setTag(index);//3.并且记录下我这次的选中
                } else if (tag == index) {
                    //这里就是当我们上次选中的跟这次点击的是同一个时，就同样按点空白处处理
                    radioGroup.clearCheck();
                    radioGroup.setTag(null);
                } else {
                    // A different button replaces the previous selection and moves the stored
                    // index to the new child.
                    radioGroup.check(v.getId());
                    radioGroup.setTag(index);
                }
                // This listener is attached to the children of every group, but only payment ids
                // match here. A tap in either payment group clears the other group's check and
                // tag, keeping a single payment choice.
                if (v.getId() == R.id.radPayType01 || v.getId() == R.id.radPayType02
                        || v.getId() == R.id.radPayType03 || v.getId() == R.id.radPayType04) {
                    rgPayType2.clearCheck();
                    rgPayType2.setTag(null);
                } else if (v.getId() == R.id.radPayType05) {
                    rgPayType.clearCheck();
                    rgPayType.setTag(null);
                }
            });
        }
    }

    /**
     * onFilterConfirm receives the bean after confirm has filled in its codes. onClose is called
     * after the close button dismisses the dialog.
     */
    public interface FliterClassDialogListener {
        /**
         * 筛选确定的回调
         *
         * @param fliterBean
         */
        void onFilterConfirm(FliterBean fliterBean);

        /**
         * 关闭
         */
        void onClose();
    }
}
