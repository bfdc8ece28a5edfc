/*
 * Shows category rows, each with a name, a circle-cropped icon and a selected or unselected style.
 * Exactly one row looks selected: the one whose adapter position equals the public
 * currentSelectPos. Both convert overloads compare currentSelectPos with the row's position and
 * pass the result to setColor. The full bind also sets the text and icon, while the payload bind
 * only restyles the row. So a caller that moves the selection can refresh the old and new rows
 * with a payload notify instead of rebinding them.
 */
package com.belbeto.member.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.classify.ClassifyData;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

/**
 * 首页全部分类适配器
 */
public class ProductExpandAllAdapter extends BaseQuickAdapter<ClassifyData, BaseViewHolder> {
    /**
     * Adapter position of the selected row. It is read only at bind time, so after changing it the
     * caller must notify the affected rows before their style changes.
     */
    public  int currentSelectPos;

    public ProductExpandAllAdapter(List<ClassifyData> data) {
        super(R.layout.item_classify_all, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassifyData classifyData) {
        holder.setText(R.id.classify_top_tv, classifyData.getCategoryName());
        GlideUtil.loadCircle(getContext(), (ImageView) holder.getView(R.id.classify_top_img),UrlUtil.getConverImageUrl(classifyData.getIconUrl()));
        boolean isSelect = currentSelectPos == getItemPosition(classifyData);
        setColor(holder, isSelect);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClassifyData item, @NonNull List<?> payloads) {
        // The payload path skips text and icon and only reapplies the selected style, which keeps
        // a selection change cheap.
        if (payloads == null) return;
        boolean isSelect = currentSelectPos == getItemPosition(item);
        setColor(helper, isSelect);
    }

    /**
     * Sets every styled property in both branches (ring visibility, text colour, background, bold)
     * because recycled holders keep the previous row's styling. The ring uses INVISIBLE rather
     * than GONE, so it keeps its space and the text doesn't shift between states.
     */
    private void setColor(BaseViewHolder holder, boolean isSelect) {
        TextView textView = holder.getView(R.id.classify_top_tv);
        TextView ring = holder.getView(R.id.classify_top_ring);

        int noSelectColor = ContextCompat.getColor(getContext(), R.color.gray6);
        int selectColor = ContextCompat.getColor(getContext(), R.color.white);
        if (isSelect) {
            ring.setVisibility(View.VISIBLE);
            textView.setTextColor(selectColor);
            textView.setBackgroundResource(R.drawable.sp_bg_8dp);
            textView.getPaint().setFakeBoldText(true);
        } else {
            ring.setVisibility(View.INVISIBLE);
            textView.setTextColor(noSelectColor);
            textView.setBackground(null);
            textView.getPaint().setFakeBoldText(false);
        }
    }
}
