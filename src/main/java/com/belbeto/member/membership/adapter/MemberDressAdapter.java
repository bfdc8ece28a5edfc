/*
 * Binds dress items into a list. Each row shows the dress image, its name, and its level name
 * followed by "以上可用". An item whose level id exceeds the member's level is shown disabled. The
 * item whose id equals currentChooseId shows the bg view and, if allowed, a selected title. A bind
 * with payloads only switches bg, using the item's own isSelected flag instead of currentChooseId.
 */
package com.belbeto.member.membership.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.membership.bean.MemberDressData;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class MemberDressAdapter extends BaseQuickAdapter<MemberDressData, BaseViewHolder> {

    //当前会员等级
    private int currentLevelId;
    //当前选择的id
    private String currentChooseId;

    public MemberDressAdapter(int layoutResId,String currentLevelId) {
        super(layoutResId);
        // Integer.parseInt throws NumberFormatException on a null or non-numeric level string, so
        // the adapter is never created with such a value.
        this.currentLevelId = Integer.parseInt(currentLevelId);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberDressData item, List<?> payloads) {
        super.convert(holder, item, payloads);
        holder.getView(R.id.bg).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberDressData item) {
        View bg = baseViewHolder.getView(R.id.bg);
        RTextView title = baseViewHolder.getView(R.id.title);
        RTextView subTitle = baseViewHolder.getView(R.id.sub_title);

        // Visibility follows the id match alone, before the level check, so a chosen item above
        // the member's level still shows bg. TextUtils.equals treats two nulls as equal.
        bg.setVisibility(TextUtils.equals(currentChooseId, item.getId()) ? View.VISIBLE : View.GONE);

        // With a current level of 3, an item at level 2 or 3 is enabled and can be selected; an
        // item at level 4 is disabled and its text is forced unselected.
        if (currentLevelId >= item.getLevelId()) {
            baseViewHolder.setEnabled(R.id.title, true);
            baseViewHolder.setEnabled(R.id.sub_title, true);
            boolean chosen = TextUtils.equals(currentChooseId, item.getId());
            title.setSelected(chosen);
            subTitle.setSelected(chosen);
        } else {
            baseViewHolder.setEnabled(R.id.title, false);
            baseViewHolder.setEnabled(R.id.sub_title, false);
            title.setSelected(false);
            subTitle.setSelected(false);
        }

        GlideUtil.load(getContext(), (ImageView) baseViewHolder.getView(R.id.img), UrlUtil.getConverImageUrl(item.getDressImage()));
        baseViewHolder.setText(R.id.title, item.getDressName());
        baseViewHolder.setText(R.id.sub_title, item.getLevelName() + "以上可用");
    }

    /**
     * Only stores the id. Rows keep their old look until the caller asks the adapter to rebind
     * them.
     */
    public void setCurrentChooseId(String currentChooseId) {
        this.currentChooseId = currentChooseId;
    }

    public String getCurrentChooseId() {
        return currentChooseId;
    }
}
