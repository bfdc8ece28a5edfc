/*
 * Drives an editable list of text rows, image rows and button rows, each type bound to its own
 * layout. A full bind fills the content, attaches an input watcher and enables the up and down
 * arrows by position. A payload bind only reapplies the rounded corners. Text inputs stay
 * non-focusable until tapped. setCancelFocusable and onViewRecycled make them non-focusable again,
 * so focus, keyboard and the watcher follow the tapped field.
 */
package com.belbeto.member.kidsparty.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyExPlainBean;
import com.belbeto.member.tool.KeyboardUtils2;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RLinearLayout;
import com.vallevan.baselib.tools.GlideUtil;

import java.io.File;
import java.util.List;

public class KidsPartyExPlainListAdapter extends BaseMultiItemQuickAdapter<KidsPartyExPlainBean, BaseViewHolder> {
    public KidsPartyExPlainListAdapter() {
        addItemType(KidsPartyExPlainBean.item_text, R.layout.item_kids_party_create_act_edittext);
        addItemType(KidsPartyExPlainBean.item_img, R.layout.item_kids_party_create_act_img);
        addItemType(KidsPartyExPlainBean.item_button, R.layout.item_kids_party_create_button);
        // Arrow, close and add clicks are sent to the host's child-click listener, which handles
        // moving, removing and adding rows.
        addChildClickViewIds(R.id.iv_down, R.id.iv_up, R.id.iv_close, R.id.tv_add_img, R.id.tv_add_text);

    }

    @Override
    protected void convert(BaseViewHolder helper, KidsPartyExPlainBean item, List<?> payloads) {
        if (item.getItemType() == KidsPartyExPlainBean.item_text) {
            set(helper);
        } else if (item.getItemType() == KidsPartyExPlainBean.item_img) {
            set(helper);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, KidsPartyExPlainBean item) {
        if (item.getItemType() == KidsPartyExPlainBean.item_text) {
            set(helper);
            helper.setText(R.id.et_input, item.getContent());
            setTextWatcher((EditText) helper.getView(R.id.et_input), (TextView) helper.getView(R.id.tv_limit),item);
            // With 5 items, positions 0 to 2 enable the down arrow and positions 3 and 4 do not,
            // because 3 is not less than 5 - 2.
            helper.setEnabled(R.id.iv_down, helper.getBindingAdapterPosition() < getItemCount() - 2);
            helper.setEnabled(R.id.iv_up, helper.getBindingAdapterPosition() == 0 ? false : true);
        } else if (item.getItemType() == KidsPartyExPlainBean.item_img) {
            set(helper);
            // An existing local file path loads directly, while any other content goes through
            // UrlUtil to build a remote URL.
            if (new File(item.getContent()).exists()) {
                GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.iv_pic), item.getContent());
            } else {
                GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.iv_pic), UrlUtil.getConversionUrl(item.getContent()));
            }
            helper.setEnabled(R.id.iv_down, helper.getBindingAdapterPosition() < getItemCount() - 2);
            helper.setEnabled(R.id.iv_up, helper.getBindingAdapterPosition() == 0 ? false : true);
        }
    }

    /**
     * Only the row at position 0 gets 8dp rounded top corners; every other row is set square,
     * which clears corners left from an earlier bind.
     */
    private void set(BaseViewHolder helper) {
        RLinearLayout layoutTitle = (RLinearLayout) helper.getView(R.id.title_view);
        RLinearLayout layoutContent = (RLinearLayout) helper.getView(R.id.item_content);

        float radius = SizeUtils.dp2px(8f);
        if (helper.getBindingAdapterPosition() == 0) {
            layoutTitle.getHelper().setCornerRadius(radius, radius, 0, 0);
            layoutContent.getHelper().setCornerRadius(radius, radius, 0, 0);
        } else {
            layoutTitle.getHelper().setCornerRadius(0, 0, 0, 0);
            layoutContent.getHelper().setCornerRadius(0, 0, 0, 0);
        }
    }


    /**
     * Registering one watcher per bind, kept only while the field has focus, means the text set
     * during binding does not rewrite the bean.
     */
    public void setTextWatcher(EditText etInput, TextView tvLimit,KidsPartyExPlainBean bean) {

        TextWatcher textWatcher=  new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 1000, e.g. 12 characters gives "12/1000".
                tvLimit.setText(s.length() + "/1000");
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is written straight into the bean, so the list data always holds the
                // typed text.
                bean.setContent(s.toString());
            }
        };
        etInput.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Focus is enabled only on tap, since onViewRecycled and setCancelFocusable turn it
            // off.
            etInput.setFocusable(true);
            etInput.setFocusableInTouchMode(true);
            KeyboardUtils2.showSoftInput(etInput);
        }
    });
        etInput.setOnFocusChangeListener((view, isFocus) -> {
            if(isFocus){
                etInput.addTextChangedListener(textWatcher);
            }else{
                etInput.removeTextChangedListener(textWatcher);
            }
        });

    }
    /**
     * The header count is added because data index 0 sits after any headers in the RecyclerView.
     * The result is null when the view is not attached, or when that position has no laid-out
     * holder.
     */
    public BaseViewHolder getViewHolder(int position) {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            return (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position + getHeaderLayoutCount());
        } else {
            return null;
        }
    }
    public void setCancelFocusable(){
        for (int i = 0; i < getData().size(); i++) {
            // Rows that are off screen give null holders and are skipped; they are reset by
            // onViewRecycled instead.
            setCancelFocusable(getViewHolder(i));
        }
    }
    public void setCancelFocusable(BaseViewHolder helper){
        if(helper==null){
            return;
        }
        EditText etInput = helper.getViewOrNull(R.id.et_input);
        if(etInput!=null){
            etInput.setFocusable(false);
            etInput.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder helper) {
        super.onViewRecycled(helper);
        // Resetting focusability here means a reused holder starts non-focusable until it is
        // tapped again.
        EditText etInput = helper.getViewOrNull(R.id.et_input);
        if(etInput!=null){
            etInput.setFocusable(false);
            etInput.setFocusableInTouchMode(false);
        }
    }

}
