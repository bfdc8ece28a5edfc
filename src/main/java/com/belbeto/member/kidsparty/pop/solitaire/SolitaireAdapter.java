/*
 * Binds the editable item rows used when building a chain. Each row shows its number and kind, a
 * public label, and an EditText whose edits are written back to the bean's title. Each bind
 * creates a TextWatcher, keeps it in the EditText's tag, and attaches it only while the field has
 * focus. A recycled row therefore neither writes edits into the previous bean nor saves
 * programmatic text back.
 */
package com.belbeto.member.kidsparty.pop.solitaire;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidSolitaireCreateBean;

public class SolitaireAdapter extends BaseQuickAdapter<KidSolitaireCreateBean, BaseViewHolder> {


    public SolitaireAdapter(int layoutResId) {
        super(layoutResId);
        // Taps on the remove and public buttons are delivered through the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.btn_remove, R.id.btn_open);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, KidSolitaireCreateBean bean) {
        // Numbering is one-based: position 0 with type 1 reads "1.输入项", and any type other than 1
        // is labelled as image/video.
        int index = holder.getBindingAdapterPosition() + 1;
        EditText edit_remark = holder.getView(R.id.edt_content);
        String tvTitle = bean.getItemType() == 1 ? index + ".输入项" : index + ".图片/视频";
        holder.setText(R.id.tv_title, tvTitle);
        String s = bean.getPrivacy() == 1 ? "公开" : "不公开";
        holder.setText(R.id.btn_open, s);
        // The watcher from the previous bind still points at the old bean; removing it before
        // setText keeps the new text from being saved into that bean.
        Object oldWatcher = edit_remark.getTag(R.id.edt_content);
        if (oldWatcher instanceof TextWatcher) {
            edit_remark.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        edit_remark.setText(bean.getTitle());
        setEditText(holder, bean);
    }

    private void setEditText(BaseViewHolder holder, KidSolitaireCreateBean data) {
        EditText edit_remark = holder.getView(R.id.edt_content);
        MyWatcher myWatcher = new MyWatcher(data);
        edit_remark.setTag(R.id.edt_content, myWatcher);
        if (edit_remark.hasFocus()) {
            edit_remark.addTextChangedListener(myWatcher);
        }
        // Replaces any earlier focus listener on the recycled view, so only the current bean's
        // watcher is added on focus.
        edit_remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edit_remark.addTextChangedListener(myWatcher);
                } else {
                    edit_remark.removeTextChangedListener(myWatcher);
                }
            }
        });
    }

    public static class MyWatcher implements TextWatcher {
        KidSolitaireCreateBean data;

        public MyWatcher(KidSolitaireCreateBean data) {
            this.data = data;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            data.setTitle(content);
        }
    }
}
