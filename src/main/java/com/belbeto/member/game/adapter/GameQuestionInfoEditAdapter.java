/*
 * Edits truth or dare questions in place. Each EditText writes its text back into its
 * DareGameQustionEty through a TextWatcher. The watcher is attached only while the field is
 * focused and is stored in the view tag so it can be removed on rebind. The type passed to the
 * constructor picks the hint text.
 */
package com.belbeto.member.game.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.db.entity.DareGameQustionEty;

import java.util.List;

public class GameQuestionInfoEditAdapter extends BaseQuickAdapter<DareGameQustionEty, BaseViewHolder> {

    /**
     * 0 selects the truth-question hint; any other value selects the dare-question hint.
     */
    private int dareOrTruth;

    public GameQuestionInfoEditAdapter(int type, List<DareGameQustionEty> data) {
        super(R.layout.item_create_dare_game_question, data);
        this.dareOrTruth = type;
        addChildClickViewIds(R.id.ivDel);
    }

    @Override
    protected void convert(BaseViewHolder holder, DareGameQustionEty game) {
        EditText questionTv = holder.getView(R.id.editQuestion);
        if (dareOrTruth == 0) {
            questionTv.setHint("请输入真心话题目");
        } else {
            questionTv.setHint("请输入大冒险题目");
        }
        // Removing the previous bind's watcher before setText keeps the new text from being
        // written into the former row's bean.
        Object oldWatcher = questionTv.getTag(R.id.editQuestion);
        if (oldWatcher instanceof TextWatcher) {
            questionTv.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        questionTv.setText(game.getEditQuestionText());
        // Questions are capped at 50 characters.
        questionTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        setTextWatcher(questionTv, game);
    }


    public void setTextWatcher(EditText etInput, DareGameQustionEty bean) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the whole field text on each change, so the bean always holds what is
                // shown.
                bean.setEditQuestionText(etInput.getText().toString());
            }
        };
        // Stored so the next convert on this holder can detach the watcher.
        etInput.setTag(R.id.editQuestion, watcher);
        // An already-focused field gets no focus event, so the watcher is attached now.
        if (etInput.hasFocus()) {
            etInput.addTextChangedListener(watcher);
        }
        // 监听输入文本变化
        etInput.setOnFocusChangeListener((view, hasFocus) -> {
            // This focus listener replaces the one set on the previous bind, so focus only toggles
            // this bean's watcher.
            if (hasFocus) {
                etInput.addTextChangedListener(watcher);
            } else {
                etInput.removeTextChangedListener(watcher);
            }
        });

    }
}
