/*
 * Binds live-task rows: a stroked title, the hold time, an address line with a dimmed separator
 * before the distance, a status badge and a level badge. The cook accept status picks the badge
 * text and its border and text colors, and unknown statuses hide the badge. Level numbers in steps
 * of 10 from 10 to 120 pick matching text and icon images; any other value hides all three level
 * views. Every bind resets visibility first, so recycled rows don't keep the state of an earlier
 * item.
 */
package com.belbeto.member.live2.cook.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.cook.bean.WomanCookTaskBean;
import com.belbeto.member.tool.TextViewUtils;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.LoadMoreAdapter;

/**
 *  女主播-直播接单列表
 */
public class WomanCookTaskAdapter extends LoadMoreAdapter<WomanCookTaskBean> {


    public WomanCookTaskAdapter() {
        super(R.layout.item_woman_cook_task, 10);
    }


    @Override
    protected void convert(BaseViewHolder holder, WomanCookTaskBean item) {
        // Applies a 0.8 stroke width to the title text view on each bind.
        TextViewUtils.setStrokeWidth(0.8f,holder.getView(R.id.tv_title));
        holder.setText(R.id.tv_title, item.getThemeName());
        holder.setText(R.id.tv_time, item.getHoleTimeStr());


        // start is where the separator begins: the address length, or 0 when the address is empty.
        int start = 0;
        if (TextUtils.isEmpty(item.getActPlaceAddr())) {
            start = 0;
        } else {
            start += item.getActPlaceAddr().length();
        }


        // The separator is 4 spaces, a full-width bar and 4 spaces, 9 characters, so
        // start..start+9 covers exactly it. With address "ABC" the span is 3..12; with an empty
        // address it is 0..9.
        SpannableString spannableString = new SpannableString((TextUtils.isEmpty(item.getActPlaceAddr()) ? "" : item.getActPlaceAddr()) + "    ｜    " + item.getDistance());
        // A pale color and half horizontal scale make the separator light and narrow; the address
        // and distance keep their normal look.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EFEFEF")), start, start + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ScaleXSpan(0.5f), start, start + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_address, spannableString);

        RTextView tvStatus = holder.getView(R.id.tv_status);
        // Made visible again because the default case may have hidden this view on an earlier
        // item.
        tvStatus.setVisibility(View.VISIBLE);
        //直播任务操作状态： 0-待同意，1-已同意，2-已拒绝，3-已取消
        switch (item.getCookAcceptStatus()) {
            case 0:
                tvStatus.setText("待同意");
                tvStatus.getHelper().setBorderColorNormal(Color.parseColor("#E8E8E8"));
                tvStatus.getHelper().setTextColorNormal(Color.parseColor("#666666"));
                break;
            case 1:
                tvStatus.setText("已同意");
                tvStatus.getHelper().setBorderColorNormal(Color.parseColor("#FFE2CE"));
                tvStatus.getHelper().setTextColorNormal(Color.parseColor("#EE7521"));
                break;
            case 2:
                tvStatus.setText("已拒绝");
                tvStatus.getHelper().setBorderColorNormal(Color.parseColor("#FFC0C0"));
                tvStatus.getHelper().setTextColorNormal(Color.parseColor("#FD3E3E"));
                break;
            case 3:
                tvStatus.setText("已取消");
                tvStatus.getHelper().setBorderColorNormal(Color.parseColor("#E8E8E8"));
                tvStatus.getHelper().setTextColorNormal(Color.parseColor("#666666"));
                break;
            default:
                tvStatus.setVisibility(View.GONE);
                break;
        }


        // All three level views are shown first so a row hidden by the default case can reappear.
        holder.setGone(R.id.iv_text_level, false);
        holder.setGone(R.id.iv_level, false);
        holder.setGone(R.id.bg_level, false);
        // The icon index is levelNo / 10; for example 50 selects icon_level_text_5 and
        // icon_level_5. bg_level is only toggled, never given an image here.
        switch (item.getLevelNo()) {
            case 10:
                holder.setImageResource(R.id.iv_text_level, R.drawable.icon_level_text_1);
                holder.setImageResource(R.id.iv_level, R.drawable.icon_level_1);
                break;
            case 20:
                holder.setImageResource(R.id.iv_text_level, R.drawable.icon_level_text_2);
                holder.setImageResource(R.id.iv_level, R.drawable.icon_level_2);
                break;
            case 30:
                holder.setImageResource(R.id.iv_text_level, R.drawable.icon_level_text_3);
                holder.setImageResource(R.id.iv_level, R.drawable.icon_level_3);
                break;
            case 40:
                holder.setImageResource(R.id.iv_text_level, R.drawable.icon_level_text_4);
                holder.setImageResource(R.id.iv_level, R.drawable.icon_level_4);
                break;
            case 50:
                holder.setImageResource(R.id.iv_text_level, R.drawable.icon_level_text_5);
                holder.setImageResource(R.id.iv_level, R.drawable.icon_level_5);
                break;
            case 60:
                holder.setImageResource(R.id.iv_text_level, R.drawable.icon_level_text_6);
                holder.setImageResource(R.id.iv_level, R.drawable.icon_level_6);
                break;
            case 70:
                holder.setImageResource(R.id.iv_text_level, R.drawable.icon_level_text_7);
                holder.setImageResource(R.id.iv_level, R.drawable.icon_level_7);
                break;
            case 80:
                holder.setImageResource(R.id.iv_text_level, R.drawable.icon_level_text_8);
                holder.setImageResource(R.id.iv_level, R.drawable.icon_level_8);
                break;
            case 90:
                holder.setImageResource(R.id.iv_text_level, R.drawable.icon_level_text_9);
                holder.setImageResource(R.id.iv_level, R.drawable.icon_level_9);
                break;
            case 100:
                holder.setImageResource(R.id.iv_text_level, R.drawable.icon_level_text_10);
                holder.setImageResource(R.id.iv_level, R.drawable.icon_level_10);
                break;
            case 110:
                holder.setImageResource(R.id.iv_text_level, R.drawable.icon_level_text_11);
                holder.setImageResource(R.id.iv_level, R.drawable.icon_level_11);
                break;
            case 120:
                holder.setImageResource(R.id.iv_text_level, R.drawable.icon_level_text_12);
                holder.setImageResource(R.id.iv_level, R.drawable.icon_level_12);
                break;

            default:
                // Levels outside 10..120 or not a multiple of 10 hide the text image, icon and
                // background together.
                holder.setGone(R.id.iv_text_level, true);
                holder.setGone(R.id.iv_level, true);
                holder.setGone(R.id.bg_level, true);
                break;
        }
    }
}
