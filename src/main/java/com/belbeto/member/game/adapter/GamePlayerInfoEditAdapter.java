/*
 * Edits player names in place. Each row holds an EditText whose typing is written straight back
 * into its DareGameUserEty, plus a delete icon reported through child clicks. A TextWatcher is
 * attached only while the field has focus, and it is kept in the view tag so the next bind can
 * detach it.
 */
package com.belbeto.member.game.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.db.entity.DareGameUserEty;

import java.util.List;

public class GamePlayerInfoEditAdapter extends BaseQuickAdapter<DareGameUserEty, BaseViewHolder> implements View.OnClickListener {
    public GamePlayerInfoEditAdapter(List<DareGameUserEty> data) {
        super(R.layout.item_create_dare_player_edittext, data);
        addChildClickViewIds(R.id.ivDel);
    }

    @Override
    protected void convert(BaseViewHolder holder, DareGameUserEty bean) {
        EditText quetionEdite = holder.getView(R.id.editName);
        // The watcher from the previous bind is removed before setText; otherwise filling in this
        // bean's name would write it into the bean the holder showed before.
        Object oldWatcher = quetionEdite.getTag(R.id.editName);
        if (oldWatcher instanceof TextWatcher) {
            quetionEdite.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        quetionEdite.setText(bean.getEditUsername());
        // Names are capped at 6 characters.
        quetionEdite.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        setTextWatcher(quetionEdite, bean);
    }


    public void setTextWatcher(EditText etInput, DareGameUserEty bean) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the full current text on each change, so the bean holds what the field
                // shows.
                bean.setEditUsername(etInput.getText().toString());
            }
        };
        // 监听输入文本变化
        etInput.setOnFocusChangeListener((view, hasFocus) -> {
            // setOnFocusChangeListener replaces the listener from the previous bind, so only this
            // bean's watcher follows focus.
            if (hasFocus) {
                etInput.addTextChangedListener(watcher);
            } else {
                etInput.removeTextChangedListener(watcher);
            }
        });
        // The tag lets convert find and remove this watcher when the holder is rebound.
        etInput.setTag(R.id.editName, watcher);
        // A field that already has focus gets no focus-change event, so the watcher is added here
        // directly.
        if (etInput.hasFocus()) {
            etInput.addTextChangedListener(watcher);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
