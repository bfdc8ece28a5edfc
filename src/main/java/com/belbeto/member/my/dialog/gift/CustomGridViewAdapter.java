/*
 * Adapts a list of gift beans for a grid. It shows at most the first eight, each as an image, a
 * name and a price. The cell whose position equals the stored index gets a highlighted background,
 * and all other cells get a plain white one. Selection is kept only as that index, so callers
 * change it with setIndex and then refresh the grid themselves.
 */
package com.belbeto.member.my.dialog.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class CustomGridViewAdapter extends BaseAdapter {
    private Context ctx;
    private List<GiftBean> gift;

    /**
     * Only stores the value and triggers no redraw, so the caller must notify the adapter
     * afterwards for the highlight to move.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * -1 matches no position, so no cell is highlighted until an index is set.
     */
    private int index = -1;

    public CustomGridViewAdapter(Context context, List<GiftBean> gift, int index) {
        this.ctx = context;
        this.gift = gift;
        this.index = index;
    }

    @Override
    public int getCount() {
        // Caps the count at eight, so a list of 11 gifts shows only items 0 to 7. A null list
        // gives an empty grid.
        if (gift == null) {
            return 0;
        } else if (gift.size() > 8) {
            return 8;
        } else {
            return gift.size();
        }
    }

    @Override
    public Object getItem(int position) {

        return gift.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        // A fresh cell is inflated and its child views are cached in a ViewHolder stored as the
        // tag. A recycled convertView reuses that holder instead of looking the views up again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(ctx).inflate(R.layout.item_grideview, null);
            viewHolder.cLayout = view.findViewById(R.id.cLayout);
            viewHolder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
            viewHolder.tv_gift_name = (TextView) view.findViewById(R.id.tv_gift_name);
            viewHolder.tv_gift_price = (TextView) view.findViewById(R.id.tv_gift_price);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        GiftBean bean = gift.get(position);
        viewHolder.tv_gift_name.setText(bean.name);
        // The price is the bean's unit price with a fixed text suffix appended.
        viewHolder.tv_gift_price.setText(bean.kfbUnitPrice+"咖妃");
        GlideUtil.load(view.getContext(), viewHolder.iv_image, UrlUtil.getConverImageUrl(bean.img));
        // Both branches set a background, so a recycled cell that was highlighted before is reset
        // when it now holds an unselected gift.
        if (index == position) {
            viewHolder.cLayout.setBackgroundResource(R.drawable.gift_shape_stroke_fff5ef_4dp);
        } else {
            viewHolder.cLayout.setBackgroundResource(R.drawable.shape_white_20dp);
        }
        return view;
    }


    static class ViewHolder {
        TextView tv_gift_name;
        TextView tv_gift_price;
        ImageView iv_image;
        ConstraintLayout cLayout;
    }


}
