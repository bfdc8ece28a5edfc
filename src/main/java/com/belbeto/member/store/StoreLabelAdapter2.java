/*
 * Same category label column as StoreLabelAdapter, but it also scrolls the list so the new
 * selection comes into view and has no selection listener. setSelectPosition records the selection
 * and its neighbours, rebinds every row, and then nudges the LinearLayoutManager. convert picks
 * text, icon and background from the row's position in relation to those indexes. When the id "3"
 * label is selected, its text is replaced by a pin icon.
 */
package com.belbeto.member.store;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.store.bean.StoreProductLabel;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.ImageTextStatusView;

public class StoreLabelAdapter2 extends BaseQuickAdapter<StoreProductLabel, BaseViewHolder> {

    public StoreLabelAdapter2(LinearLayoutManager manager) {
        super(R.layout.item_store_class);
        // The manager must be the one driving this adapter's RecyclerView, since scrollToVisible
        // reads its visible range.
        this.manager = manager;
    }

    private int selectedPos;
    private LinearLayoutManager manager;

    /**
     * Both start at 0, so until setSelectPosition runs, row 0 takes the selected branch first and
     * no row gets a neighbour background.
     */
    private int topPos;

    private int bottomPos;

    public void setSelectPosition(int pos) {
        this.selectedPos = pos;
        int size = getData().size() - 1;
        // Same neighbour rule as StoreLabelAdapter: -1 marks a missing neighbour at either end of
        // the list.
        topPos = selectedPos == 0 ? -1 : (selectedPos - 1);
        bottomPos = selectedPos == size ? -1 : (selectedPos + 1);
        notifyDataSetChanged();
        scrollToVisible(pos);
    }

    /**
     * Only fully visible rows count, so a half-shown row next to the selection still triggers a
     * scroll.
     */
    private void scrollToVisible(int pos) {
        if (pos == -1) {
            return;
        }
        int firstVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
        // No fully visible row, as during the first layout pass, means the scroll is skipped.
        if (firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1) return;

        // Moves the window by exactly one row: with rows 3 to 8 fully visible, selecting 2 puts
        // row 2 at the top, and selecting 9 puts row 4 at the top.
        if (pos < firstVisibleItemPosition) {
            manager.scrollToPositionWithOffset(firstVisibleItemPosition - 1, 0);
        }
        if (pos > lastVisibleItemPosition) {
            manager.scrollToPositionWithOffset(firstVisibleItemPosition + 1, 0);
        }
    }

    public int getSelectedPosition() {
        return selectedPos;
    }

    public StoreProductLabel getSelectedLabel() {
        if (selectedPos >= 0 && selectedPos < getData().size()) {
            return getData().get(selectedPos);
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreProductLabel item) {
        View bg = helper.getView(R.id.classify_bg);
        ImageTextStatusView itsv_title = helper.getView(R.id.itsv_title);
        ImageTextStatusView.Builder builder = new ImageTextStatusView.Builder();

        if (TextUtils.equals(item.getId(), "0")) {
            builder.setText("天天\n特价");
            builder.setDrawable(getContext().getDrawable(R.drawable.icon_tttj_label));
            builder.setDrawableWidth(ScreenUtils.dp2px(getContext(), 20));
            builder.setDrawableHeight(ScreenUtils.dp2px(getContext(), 20));
            builder.setGravity(ImageTextStatusView.GRAVITY_START_CENTER_VERTICAL);
            itsv_title.setPadding(ScreenUtils.dp2px(getContext(), 10), 0, 0, 0);
        } else if (TextUtils.equals(item.getId(), "1")) {
            builder.setText("限量\n抢购");
            builder.setDrawable(getContext().getDrawable(R.drawable.icon_xlqg_label));
            builder.setDrawableWidth(ScreenUtils.dp2px(getContext(), 20));
            builder.setDrawableHeight(ScreenUtils.dp2px(getContext(), 20));
            builder.setGravity(ImageTextStatusView.GRAVITY_START_CENTER_VERTICAL);
            itsv_title.setPadding(ScreenUtils.dp2px(getContext(), 10), 0, 0, 0);
        } else {
            builder.setDrawable(null);
            builder.setText(item.getLabelName());
            builder.setDrawableWidth(0);
            builder.setDrawableHeight(0);
            builder.setGravity(ImageTextStatusView.GRAVITY_CENTER);
            itsv_title.setPadding(0, 0, 0, 0);
        }

        // Uses the binding position, which is the index within this adapter's own items.
        if (selectedPos == helper.getBindingAdapterPosition()) {
            if (TextUtils.equals(item.getId(), "2")) {
                builder.setTextColor(Color.parseColor("#F91F4E"));
            } else if (TextUtils.equals(item.getId(), "3")) {
                // Text is blanked so only the pin icon shows; selected labels other than "2" and
                // "3" keep the builder's default text colour.
                builder.setText("");
                builder.setTextColor(Color.parseColor("#ff4e4e"));
                builder.setDrawable(getContext().getResources().getDrawable(R.drawable.ic_pin_label));
            }
            builder.setTextStyle(Typeface.BOLD);
            bg.setBackgroundResource(R.drawable.shape_pure_ffffff);
            helper.setVisible(R.id.classify_left_img, true);
        } else {
            // Unselected rows always get normal weight and grey text, undoing any selected styling
            // left on a recycled view.
            builder.setTextStyle(Typeface.NORMAL);
            builder.setTextColor(Color.parseColor("#ff67696d"));
            if (topPos == helper.getBindingAdapterPosition()) {
                bg.setBackgroundResource(R.drawable.shape_transparent_10dp_3);
            } else if (bottomPos == helper.getBindingAdapterPosition()) {
                bg.setBackgroundResource(R.drawable.shape_transparent_10dp_2);
            } else {
                bg.setBackgroundResource(R.drawable.shape_pure_f5f5f5);
            }
            helper.setVisible(R.id.classify_left_img, false);
        }
        itsv_title.setBuilder(builder);
    }

}
