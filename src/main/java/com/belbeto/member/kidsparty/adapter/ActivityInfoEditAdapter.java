/*
 * Backs an editable list of activity content where each entry is a text block (type 1), an image
 * (type 2) or an add-image placeholder (type 3), and lets the user move entries up or down or
 * delete them. Binding in convert writes each bean's 1-based sort position and stores the row's
 * adapter position as the tag on the up, down and close icons, and onClick reads that tag back to
 * call up, down or del. Each of these edits the backing list and then calls notifyDataSetChanged,
 * so every row is rebound and its sort value, tags and arrow visibility match the new order. The
 * check flag, set by hasEmpty and cleared by typing, switches a row to its highlight colour.
 */
package com.belbeto.member.kidsparty.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.ActivityInfoBean;
import com.belbeto.member.kidsparty.bean.ActivityInfoImg;
import com.belbeto.member.kidsparty.bean.ActivityInfoImgAdd;
import com.belbeto.member.kidsparty.bean.ActivityInfoText;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

/**
 * 活动内容编辑列表：文字、图片、添加图片项，支持上移、下移和删除
 */

public class ActivityInfoEditAdapter extends BaseMultiItemQuickAdapter<ActivityInfoBean, BaseViewHolder> implements View.OnClickListener {

    /**
     * Registers the three layouts by bean type. Only the add-image view is reported through the
     * library's child click mechanism; the up, down and close icons are wired to this adapter's
     * own onClick in convert.
     */
    public ActivityInfoEditAdapter(List<ActivityInfoBean> data) {
        super(data);
        addItemType(1, R.layout.item_create_act_edittext);
        addItemType(2, R.layout.item_create_act_img);
        addItemType(3, R.layout.item_create_act_img_add);
        addChildClickViewIds(R.id.item_add_img);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ActivityInfoBean data) {

        // Turns the adapter position into a 1-based index in the data list. For example, with one
        // header, the row at adapter position 3 gets 3 - 1 + 1 = 3.
        data.sort = baseViewHolder.getAdapterPosition() - getHeaderLayoutCount() + 1;
        switch (data.type){
            case 1:
                convertText(baseViewHolder, data);
                break;
            case 2:
                convertImg(baseViewHolder, data);
                break;
            case 3:
                convertImgAdd(baseViewHolder, data);
                break;
        }

        baseViewHolder.getView(R.id.iv_up).setOnClickListener(this);
        baseViewHolder.getView(R.id.iv_down).setOnClickListener(this);
        baseViewHolder.getView(R.id.iv_close).setOnClickListener(this);
        // The tag holds the adapter position (header offset included) at bind time; up, down and
        // del subtract the header count themselves.
        baseViewHolder.getView(R.id.iv_up).setTag(baseViewHolder.getAdapterPosition());
        baseViewHolder.getView(R.id.iv_down).setTag(baseViewHolder.getAdapterPosition());
        baseViewHolder.getView(R.id.iv_close).setTag(baseViewHolder.getAdapterPosition());
    }

    /**
     * Highlights both the label and the icon while check is set; clearing the tint list returns
     * the icon to its own colours.
     */
    private void convertImgAdd(BaseViewHolder baseViewHolder, ActivityInfoBean data) {
        TextView textView = baseViewHolder.getView(R.id.text);
        ImageView imageView = baseViewHolder.getView(R.id.iv_add);
        if (data.check) {
            textView.setTextColor(Color.parseColor("#FFF96791"));
            imageView.setImageTintMode(PorterDuff.Mode.SRC_IN);
            imageView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFF96791")));
        } else {
            textView.setTextColor(Color.parseColor("#999999"));
            imageView.setImageTintList(null);
        }

        // Hides the up arrow on the first data row and the down arrow on the last one. For
        // example, with one header and four items, adapter positions 1 and 4 are the two ends.
        if (baseViewHolder.getAdapterPosition() == getHeaderLayoutCount()) {
            baseViewHolder.setGone(R.id.iv_up, true);//第一个不显示上移按钮
        } else {
            baseViewHolder.setGone(R.id.iv_up, false);
        }
        if (baseViewHolder.getAdapterPosition() == getHeaderLayoutCount()+getData().size() - 1) {
            baseViewHolder.setGone(R.id.iv_down, true);
        } else {
            baseViewHolder.setGone(R.id.iv_down, false);
        }
    }

    /**
     * Loads path when it is set, otherwise falls back to content.
     */
    void convertImg(BaseViewHolder baseViewHolder, ActivityInfoBean data) {
        ActivityInfoImg activityInfoImg = (ActivityInfoImg) data;
        ImageView ivPic = baseViewHolder.getView(R.id.iv_pic);
        if (activityInfoImg.path != null) {
            GlideUtil.load(ivPic.getContext(), ivPic, activityInfoImg.path);
        } else {
            GlideUtil.load(ivPic.getContext(), ivPic, activityInfoImg.content);
        }
        if (baseViewHolder.getAdapterPosition() == getHeaderLayoutCount()) {
            baseViewHolder.setGone(R.id.iv_up, true);//第一个不显示上移按钮
        } else {
            baseViewHolder.setGone(R.id.iv_up, false);
        }
        if (baseViewHolder.getAdapterPosition() == getHeaderLayoutCount()+getData().size() - 1) {
            baseViewHolder.setGone(R.id.iv_down, true);
        } else {
            baseViewHolder.setGone(R.id.iv_down, false);
        }
    }

    void convertText(BaseViewHolder baseViewHolder, ActivityInfoBean data) {
        ActivityInfoText activityInfoText = (ActivityInfoText) data;
        EditText etInput = baseViewHolder.getView(R.id.et_input);
        TextView tvLimit = baseViewHolder.getView(R.id.tv_limit);
        // The counter is filled from the stored content before the text is set, so it is correct
        // even though no watcher runs during binding.
        tvLimit.setText("" + activityInfoText.content.length());
        etInput.setText(activityInfoText.content);

        // Each bind replaces the view's focus listener, so a recycled EditText writes only into
        // the bean it was last bound to.
        setTextWatcher(etInput, tvLimit,data);

        if (data.check) {
            etInput.setHintTextColor(Color.parseColor("#FFF96791"));
        } else {
            etInput.setHintTextColor(Color.parseColor("#999999"));
        }
        if (baseViewHolder.getAdapterPosition() == getHeaderLayoutCount()) {
            baseViewHolder.setGone(R.id.iv_up, true);//第一个不显示上移按钮
        } else {
            baseViewHolder.setGone(R.id.iv_up, false);
        }
        if (baseViewHolder.getAdapterPosition() == getHeaderLayoutCount()+getData().size() - 1) {
            baseViewHolder.setGone(R.id.iv_down, true);
        } else {
            baseViewHolder.setGone(R.id.iv_down, false);
        }
    }

    /**
     * The watcher is attached only while the field has focus. Text set programmatically during
     * binding therefore does not write back into the bean; only the user's typing updates content
     * and the length counter.
     */
    public void setTextWatcher(EditText etInput, TextView tvLimit,ActivityInfoBean data){
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvLimit.setText("" + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    data.check = false;
                }
                data.content = etInput.getText().toString();
            }
        };
        etInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etInput.addTextChangedListener(textWatcher);
            } else {
                etInput.removeTextChangedListener(textWatcher);
            }
        });
    }

    /**
     * pos is an adapter position. With one header, pos 3 is data index 2: that item is removed and
     * reinserted at index 1. Index 0 is left in place, but the list is still refreshed.
     */
    void up(int pos) {
        if (pos - getHeaderLayoutCount() != 0) {
            ActivityInfoBean temp = getData().remove(pos - getHeaderLayoutCount());
            getData().add(pos - getHeaderLayoutCount() - 1, temp);
        }
        notifyDataSetChanged();
    }

    /**
     * The last data index, size - 1, is left in place; any other item swaps with the one after it.
     */
    void down(int pos) {
        if (pos - getHeaderLayoutCount() != getData().size() - 1) {
            ActivityInfoBean temp = getData().remove(pos - getHeaderLayoutCount());
            getData().add(pos - getHeaderLayoutCount() + 1, temp);
        }
        notifyDataSetChanged();
    }

    /**
     * Refuses to remove the only remaining entry and shows a toast instead, so the list never
     * becomes empty through this method.
     */
    public void del(int pos) {
        if (getData().size() == 1){
            ToastUtils.showShort("至少保留一项活动内容");
        }else{
            getData().remove(pos - getHeaderLayoutCount());
            notifyDataSetChanged();
        }
    }

    /**
     * Appends the placeholder at the end of the data; the full refresh also rebinds the row that
     * used to be last so its down arrow reappears.
     */
    public void addImgAdd() {
        getData().add(new ActivityInfoImgAdd());
        notifyItemInserted(getItemCount());
        notifyDataSetChanged();
    }

    public void addText() {
        getData().add(new ActivityInfoText());
        notifyItemInserted(getItemCount());
        notifyDataSetChanged();
    }

    /**
     * position is a data index; the header count is added only for the insert notification.
     */
    public ActivityInfoImg addImage(String path, int position) {
        ActivityInfoImg activityInfoImg = new ActivityInfoImg(path);
        getData().add(position, activityInfoImg);
        notifyItemInserted(position + getHeaderLayoutCount());
        notifyDataSetChanged();
        return activityInfoImg;
    }

    @Override
    public void onClick(View v) {
        Integer pos = (Integer) v.getTag();
        int id = v.getId();
        if (id == R.id.iv_up) {
            up(pos);
        } else if (id == R.id.iv_down) {
            down(pos);
        } else if (id == R.id.iv_close) {
            del(pos);
        }
    }

    /**
     * Flags every text entry with empty content and every add-image placeholder that is still in
     * the list, and returns true if any was found. Flags already set on other entries are not
     * cleared, and the refresh redraws the highlighted rows.
     */
    public boolean hasEmpty() {
        boolean hasEmpty = false;
        for (ActivityInfoBean infoBean : getData()) {
            if (infoBean instanceof ActivityInfoText && TextUtils.isEmpty(infoBean.content)) {
                infoBean.check = true;
                hasEmpty = true;
            }

            if (infoBean instanceof ActivityInfoImgAdd) {
                infoBean.check = true;
                hasEmpty = true;
            }
        }
        notifyDataSetChanged();
        return hasEmpty;
    }


}
