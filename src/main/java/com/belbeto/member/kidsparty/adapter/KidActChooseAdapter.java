/*
 * Edits a list of choice options, one EditText per ChoiceBean, and writes typed text back into its
 * bean. Each bind builds a TextWatcher for the current bean, keeps it in the EditText's tag and
 * attaches it only while the field has focus, so text set by binding is not copied into a bean.
 * convert also stores each row's 1-based sort and its delete position. addItem and del change the
 * data and redraw every row, and setModify(true) disables the fields and blocks deletion.
 */
package com.belbeto.member.kidsparty.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.ChoiceBean;

import org.jetbrains.annotations.NotNull;

public class KidActChooseAdapter extends BaseQuickAdapter<ChoiceBean, BaseViewHolder> implements View.OnClickListener {
    /**
     * When true, rows are bound disabled and delete clicks are ignored.
     */
    private boolean isModify = false;

    public KidActChooseAdapter() {
        super(R.layout.item_choice_input);
    }

    public void setModify(boolean modify) {
        isModify = modify;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull @NotNull BaseViewHolder helper, ChoiceBean item) {
        setTextWatcher(helper,item);
        EditText editText = helper.getView(R.id.et_input);
        editText.setText(item.selectName);
        // The focus listener fires only when focus changes. A row that is already focused when
        // rebound therefore gets its new watcher here, after setText, so the bound text is not
        // written back.
        if (editText.hasFocus()) editText.addTextChangedListener((TextWatcher) editText.getTag(R.id.et_input));
        // The delete view carries its row's position for onClick; del redraws all rows, so these
        // tags are refreshed after each removal.
        helper.getView(R.id.iv_del).setTag(helper.getAdapterPosition());
        helper.getView(R.id.iv_del).setOnClickListener(this);
        //保存排序
        item.sort = helper.getAdapterPosition() + 1;
        if (isModify) {
            editText.setEnabled(false);
        }
        // check picks the hint color: pink when set, gray otherwise.
        if (item.check) {
            editText.setHintTextColor(Color.parseColor("#FFF96791"));
        } else {
            editText.setHintTextColor(Color.parseColor("#999999"));
        }

    }


    public void setTextWatcher(BaseViewHolder helper, ChoiceBean choiceBean) {
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                choiceBean.selectName = s.toString();
            }
        };
        EditText editText = helper.getView(R.id.et_input);
        // A row rebound while focused still holds the watcher of the choice it showed before,
        // which the setText in convert would fire and so overwrite that choice's name.
        editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.et_input));
        editText.setTag(R.id.et_input, tw);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                editText.addTextChangedListener(tw);
            } else {
                editText.removeTextChangedListener(tw);
            }
        });
    }

    /**
     * Takes an adapter position; the full refresh rebinds every row, so the delete tags and sort
     * values stay in step with the list.
     */
    public void del(int pos) {
        getData().remove(pos);
        notifyDataSetChanged();
        getRecyclerView().requestFocus();
    }


    public void addItem() {
        getData().add(new ChoiceBean());
        notifyDataSetChanged();
        getRecyclerView().requestFocus();
    }


    @Override
    public void onClick(View view) {
        if (isModify) {
            return;
        }
        if (view.getId() == R.id.iv_del) {
            // Deletion needs more than two options; with exactly two, the "keep at least 2
            // options" toast is shown instead. Example: three options can drop to two but not to
            // one.
            if (getData().size() == 2) {
                ToastUtils.showShort("至少保留2个选项");
            } else {
                del((Integer) view.getTag());
            }
        }


    }
}
