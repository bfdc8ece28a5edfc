/*
 * Binds a vertical column of category labels with one selected entry. setSelectPosition stores the
 * selected index and its neighbours above and below. It then redraws the whole list and tells the
 * listener. convert styles each row by comparing its adapter position with those three indexes:
 * the selected row is bold on a white background with its side image shown, the two neighbours get
 * their own background shapes, and every other row gets a plain fill. Ids "0" and "1" are drawn as
 * fixed two-line text with a 20dp icon; other labels show their own name centred.
 */
package com.belbeto.member.store;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.store.bean.StoreProductLabel;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.ImageTextStatusView;

public class StoreLabelAdapter extends BaseQuickAdapter<StoreProductLabel, BaseViewHolder> {

    public StoreLabelAdapter() {
        super(R.layout.item_store_class);
    }

    /**
     * Defaults to 0, so the first row is drawn as selected before any call to setSelectPosition.
     */
    private int selectedPos;

    /**
     * -1 means no row sits above the selection.
     */
    private int topPos = -1;

    /**
     * Starts at 1 to match the default selection of row 0.
     */
    private int bottomPos = 1;

    private OnItemSelectListener onItemSelectListener;

    /**
     * Callers should set the data first, since the neighbour indexes are computed from the current
     * list size.
     */
    public void setSelectPosition(int pos) {
        this.selectedPos = pos;
        int size = getData().size() - 1;
        // With five labels, selecting 0 gives top -1 and bottom 1; selecting 4 gives top 3 and
        // bottom -1.
        topPos = selectedPos == 0 ? -1 : (selectedPos - 1);
        bottomPos = selectedPos == size ? -1 : (selectedPos + 1);
        // A full rebind is used because up to six rows change style at once: the old and new
        // selection and both pairs of neighbours.
        notifyDataSetChanged();
        // The listener fires on every call, even when the same position is selected again.
        if (null != onItemSelectListener) {
            onItemSelectListener.onItemSelect(selectedPos);
        }
    }

    public int getSelectedPosition() {
        return selectedPos;
    }

    /**
     * Returns null when the index is outside the list, for example before any labels are loaded.
     */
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
        // A fresh builder per bind, so no text, icon or colour carries over from a recycled row.
        ImageTextStatusView.Builder builder = new ImageTextStatusView.Builder();

        // Ids are compared as strings, and TextUtils.equals also handles a null id without
        // throwing.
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

            // Padding is set in every branch because the title view is recycled and would
            // otherwise keep the 10dp left inset.
            itsv_title.setPadding(0, 0, 0, 0);
        }

        // The id "2" label gets its own highlight colour when selected; all other selected labels
        // use the dark colour.
        if (selectedPos == helper.getAdapterPosition()) {
            if (TextUtils.equals(item.getId(), "2")) {
                builder.setTextColor(Color.parseColor("#F91F4E"));
            } else {
                builder.setTextColor(Color.parseColor("#ff2e3238"));
            }
            builder.setTextStyle(Typeface.BOLD);
            bg.setBackgroundResource(R.drawable.shape_pure_ffffff);
            helper.setVisible(R.id.classify_left_img, true);
        } else {
            builder.setTextStyle(Typeface.NORMAL);
            builder.setTextColor(Color.parseColor("#ff67696d"));
            // Neighbour checks run only for unselected rows, and -1 never matches a real position.
            if (topPos == helper.getAdapterPosition()) {
                bg.setBackgroundResource(R.drawable.shape_transparent_10dp_3);
            } else if (bottomPos == helper.getAdapterPosition()) {
                bg.setBackgroundResource(R.drawable.shape_transparent_10dp_2);
            } else {
                bg.setBackgroundResource(R.drawable.shape_pure_f5f5f5);
            }
            helper.setVisible(R.id.classify_left_img, false);
        }
        itsv_title.setBuilder(builder);
    }


    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }


}
