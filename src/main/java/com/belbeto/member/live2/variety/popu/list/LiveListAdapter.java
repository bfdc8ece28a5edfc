/*
 * Renders an editable list of rule rows of three kinds (text, image and a trailing button row),
 * each kind with its own layout. Taps on the move, delete and add controls go to whoever registers
 * a child-click listener. A full bind fills in the row's content, while a bind with payloads only
 * redoes the corner rounding, so a moved row keeps its typed text. Text edits flow back into the
 * bound bean through a watcher that is attached only while the field has focus.
 */
package com.belbeto.member.live2.variety.popu.list;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveListRuleBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RLinearLayout;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class LiveListAdapter extends BaseMultiItemQuickAdapter<LiveListRuleBean, BaseViewHolder> {
    public LiveListAdapter() {
        addItemType(LiveListRuleBean.item_text, R.layout.item_create_act_edittext2);
        addItemType(LiveListRuleBean.item_img, R.layout.item_create_act_img2);
        addItemType(LiveListRuleBean.item_button, R.layout.item_create_button);
        // These ids span all three layouts, so the listener has to check the view id to tell the
        // move, delete and add actions apart.
        addChildClickViewIds(R.id.iv_down, R.id.iv_up, R.id.iv_close, R.id.tv_add_img, R.id.tv_add_text);
    }

    /**
     * Partial rebind used after rows are swapped: it recomputes only the corner radii from the new
     * position and leaves the input text and image alone; a button row is not touched.
     */
    @Override
    protected void convert(BaseViewHolder holder, LiveListRuleBean item, List<?> payloads) {
        if (item.getItemType() == LiveListRuleBean.item_text) {
            set(holder);

        } else if (item.getItemType() == LiveListRuleBean.item_img) {
            set(holder);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveListRuleBean item) {
        if (item.getItemType() == LiveListRuleBean.item_text) {
            set(holder);
            holder.setText(R.id.et_input, item.getContent());
            // The counter reads the field after setText, so it shows the stored content length,
            // e.g. "12/500" for a 12-character rule.
            holder.setText(R.id.tv_limit, holder.<EditText>getView(R.id.et_input).getText().length() + "/500");
            setTextWatcher(holder.getView(R.id.et_input), holder.getView(R.id.tv_limit), item);

        } else if (item.getItemType() == LiveListRuleBean.item_img) {
            set(holder);
            GlideUtil.loadRounded(getContext(), holder.getView(R.id.iv_pic), UrlUtil.getConversionUrl(item.getContent()), 8);
        }
    }

    /**
     * Rounds the top two corners of the title and content containers by 8dp for the first row only
     * and squares them everywhere else; both branches are needed because view holders are reused
     * at other positions.
     */
    private void set(BaseViewHolder holder) {
        RLinearLayout title_view = holder.getView(R.id.title_view);
        RLinearLayout item_content = holder.getView(R.id.item_content);
        int dp8 = SizeUtils.dp2px(8);

        if (holder.getBindingAdapterPosition() == 0) {
            title_view.getHelper().setCornerRadius(dp8, dp8, 0, 0);
            item_content.getHelper().setCornerRadius(dp8, dp8, 0, 0);

        } else {
            title_view.getHelper().setCornerRadius(0, 0, 0, 0);
            item_content.getHelper().setCornerRadius(0, 0, 0, 0);
        }

    }

    /**
     * The watcher updates the counter on each change and writes the whole text into the bean
     * afterwards. Adding it on focus gain and removing it on focus loss means setText during
     * binding of an unfocused field does not write into the bean. Each bind replaces the focus
     * listener, so the watcher in use belongs to the most recently bound item.
     */
    public void setTextWatcher(EditText view, TextView textView, LiveListRuleBean item) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textView.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setContent(s.toString());
            }
        };
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                view.addTextChangedListener(textWatcher);
            } else {
                view.removeTextChangedListener(textWatcher);
            }
        });
    }
}
