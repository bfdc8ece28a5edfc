/*
 * Renders a list of mixed solitaire entries and writes typed text back into each bean. Text rows
 * use an editable field, while photo and video rows share an image slot. Two flags set by the
 * caller pick the mode: alreadyIn shows every row read-only and loads media from converted remote
 * URLs. Otherwise text stays editable unless alreadyFinish is set, and media slots show an add
 * placeholder or the picked local file. Rows are recycled, so each text bind first detaches the
 * watcher stored in the field's tag before setting new text.
 */
package com.belbeto.member.kidsparty.pop.solitaire;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidSolitaireCreateBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class SolitaireJoinAdapter extends BaseMultiItemQuickAdapter<KidSolitaireCreateBean, BaseViewHolder> {


    /**
     * When true, every row is display-only and media comes from the bean's content URL rather than
     * a local pick; it takes priority over alreadyFinish.
     */
    private boolean alreadyIn;
    /**
     * Only consulted for text rows when alreadyIn is false; it locks the field without touching
     * media slots.
     */
    private boolean alreadyFinish;

    public SolitaireJoinAdapter() {
        // 1: text input, 2: photo, 3: video
        addItemType(1, R.layout.item_pop_kid_solitaire_input);
        // Photo and video rows share one layout; the play icon's visibility is what tells them
        // apart on screen.
        addItemType(2, R.layout.item_pop_kid_solitaire_image);
        addItemType(3, R.layout.item_pop_kid_solitaire_image);
        // Taps on the add image and the close icon are delivered through the adapter's child click
        // listener, so picking and removing media happen outside this class.
        addChildClickViewIds(R.id.btn_add,R.id.ivClose);
    }

    public void setAlreadyIn(boolean alreadyIn) {
        this.alreadyIn = alreadyIn;
    }

    public void setAlreadyFinish(boolean alreadyFinish) {
        this.alreadyFinish = alreadyFinish;
    }

    @Override
    protected void convert(BaseViewHolder holder, KidSolitaireCreateBean item) {
        // Numbering uses the holder's current position, so the first row shows "1." before its
        // title and the second shows "2.".
        int position = holder.getBindingAdapterPosition();

        holder.setText(R.id.tv_title, (position + 1) + "." + item.getTitle());

        if (alreadyIn) {
            if (item.getItemType() == 1) {
                EditText view = holder.getView(R.id.edt_content);
                // The old watcher must go before setText, otherwise setting this row's text would
                // fire afterTextChanged on the previous bean and overwrite its content.
                removeWatcher(view);
                view.setText(item.getContent());
                view.setEnabled(false);
            } else {
                GlideUtil.loadVideoFrame(getContext(), (ImageView) holder.getView(R.id.btn_add), UrlUtil.getConversionUrl(item.getContent()));
                // In read-only mode the play icon appears only for type 3; photos hide it.
                holder.setGone(R.id.ivPlayVdieo, item.getItemType() != 3);
            }
        } else {
            if (item.getItemType() == 1) {
                EditText view = holder.getView(R.id.edt_content);
                removeWatcher(view);
                view.setText(item.getContent());

                if (alreadyFinish) {
                    view.setEnabled(false);
                } else {
                    setEditText(holder, item);
                }
            } else {
                // No local media picked yet: hide the close and play icons and show the add
                // placeholder.
                if (item.getLocalMedia() == null) {
                    holder.setGone(R.id.ivClose, true);
                    holder.setGone(R.id.ivPlayVdieo, true);
                    holder.setImageResource(R.id.btn_add, R.drawable.ic_kid_solitaire_add);
                } else {
                    holder.setGone(R.id.ivClose, false);
                    // The play icon follows the picked file's MIME type, so a video shows it and a
                    // photo hides it.
                    holder.setGone(R.id.ivPlayVdieo, !PictureMimeType.isHasVideo(item.getLocalMedia().getMimeType()));
                    GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.btn_add), item.getFilePath());
                }
            }
        }
    }

    /**
     * Creates a watcher bound to this row's bean and stores it in the field's tag under the
     * edt_content key. That tag is how removeWatcher finds it on the next bind.
     */
    private void setEditText(BaseViewHolder holder, KidSolitaireCreateBean data) {
        EditText edit_remark = holder.getView(R.id.edt_content);

        MyWatcher myWatcher = new MyWatcher(data);
        edit_remark.setTag(R.id.edt_content, myWatcher);
        // If the field already has focus, for example when rebinding while the user types, the
        // focus listener will not fire again. The watcher is attached here instead.
        if (edit_remark.hasFocus()) {
            edit_remark.addTextChangedListener(myWatcher);
        }
        // only track text changes while the field has focus
        edit_remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // setOnFocusChangeListener replaces any listener from an earlier bind, so focus
                // changes only toggle the watcher of the bean bound last.
                if (hasFocus) {
                    edit_remark.addTextChangedListener(myWatcher);
                } else {
                    edit_remark.removeTextChangedListener(myWatcher);
                }
            }
        });
    }

    /**
     * On a first bind the tag is empty, and anything that is not a TextWatcher is ignored, so
     * nothing is removed.
     */
    private void removeWatcher(EditText edit) {
        Object old = edit.getTag(R.id.edt_content);
        if (old instanceof TextWatcher) {
            edit.removeTextChangedListener((TextWatcher) old);
        }
    }

    /**
     * Copies the field's whole text into the bean after every change; the before and during hooks
     * do nothing.
     */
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
            String sr = s.toString();
            // Clearing the field stores an empty string in the bean, not null.
            data.setContent(sr);
        }
    }


}
