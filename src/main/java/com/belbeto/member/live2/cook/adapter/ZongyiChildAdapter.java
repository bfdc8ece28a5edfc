/*
 * Binds activity-record rows: a type label, a stroked title, the hold time, an address line with a
 * dimmed separator before the distance, a sign-up status badge and a level badge. The sign-up
 * status picks the badge text and colors, with 4 and 6 sharing one label and unknown values hiding
 * the badge. Level numbers in steps of 10 from 10 to 120 pick matching text and icon images, and
 * any other value hides all three level views. Visibility is reset at the start of each bind so
 * recycled rows don't carry earlier state.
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
import com.belbeto.member.my.entity.PersonSiteHistroyBean;
import com.belbeto.member.tool.TextViewUtils;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.LoadMoreAdapter;

/**
 *  综艺活动记录列表
 */
public class ZongyiChildAdapter extends LoadMoreAdapter<PersonSiteHistroyBean> {


    public ZongyiChildAdapter() {
        super(R.layout.item_zongyi_child, 20);
    }


    @Override
    protected void convert(BaseViewHolder holder, PersonSiteHistroyBean item) {
        // Applies a 0.8 stroke width to the title text view on each bind.
        TextViewUtils.setStrokeWidth(0.8f,holder.getView(R.id.tv_title));
        // actType 1 selects the first label; every other value, including 0, selects the second.
        holder.setText(R.id.tv_type, item.actType == 1 ? "全城热恋" : "最美厨娘");
        holder.setText(R.id.tv_title, item.themeName);
        holder.setText(R.id.tv_time, item.holdTimeStr);


        // start is where the separator begins: the address length, or 0 when the address is empty.
        int start = 0;
        if (TextUtils.isEmpty(item.actPlaceAddr)) {
            start += 0;
        } else {
            start += item.actPlaceAddr.length();
        }


        // The separator is 4 spaces, a full-width bar and 4 spaces, 9 characters, so
        // start..start+9 covers exactly it. With a 5-character address the span is 5..14; with
        // none it is 0..9.
        SpannableString spannableString = new SpannableString((TextUtils.isEmpty(item.actPlaceAddr) ? "" : item.actPlaceAddr) + "    ｜    " + item.getDistance());
        // Pale color plus half horizontal scale shrink only the separator; the address and
        // distance text keep the view's own style.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EFEFEF")), start, start+9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ScaleXSpan(0.5f), start, start+9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_address, spannableString);

        RTextView tvStatus = holder.getView(R.id.tv_status);
        // Restores visibility, since the default case may have hidden the badge on an earlier
        // item.
        tvStatus.setVisibility(View.VISIBLE);
        //用户报名状态（ 1-已报名，2-已退出，3-参与成功，
        // 4、6-活动取消，5-参与失败)
        switch (item.signUpStatus) {
            // 1, 2, 4 and 6 use grey, 3 uses orange and 5 uses red; 4 and 6 fall through to the
            // same label. Values outside 1..6 hide the badge.
            case 1:
                tvStatus.setText("已报名");
                tvStatus.getHelper().setBorderColorNormal(Color.parseColor("#E8E8E8"));
                tvStatus.getHelper().setTextColorNormal(Color.parseColor("#666666"));
                break;
            case 2:
                tvStatus.setText("已退出");
                tvStatus.getHelper().setBorderColorNormal(Color.parseColor("#E8E8E8"));
                tvStatus.getHelper().setTextColorNormal(Color.parseColor("#666666"));
                break;
            case 3:
                tvStatus.setText("参与成功");
                tvStatus.getHelper().setBorderColorNormal(Color.parseColor("#FFE2CE"));
                tvStatus.getHelper().setTextColorNormal(Color.parseColor("#EE7521"));
                break;
            case 5:
                tvStatus.setText("参与失败");
                tvStatus.getHelper().setBorderColorNormal(Color.parseColor("#FFC0C0"));
                tvStatus.getHelper().setTextColorNormal(Color.parseColor("#FD3E3E"));
                break;
            case 4:
            case 6:
                tvStatus.setText("活动取消");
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
        // The icon index is levelNo / 10; for example 120 selects icon_level_text_12 and
        // icon_level_12. bg_level is only toggled, never given an image here.
        switch (item.levelNo) {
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
                // Any level not listed above, such as 0 or 15, hides the text image, icon and
                // background together.
                holder.setGone(R.id.iv_text_level, true);
                holder.setGone(R.id.iv_level, true);
                holder.setGone(R.id.bg_level, true);
                break;
        }
    }
}
