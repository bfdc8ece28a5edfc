/*
 * Shows a person's past activity sign-ups in a list loaded 20 rows per page. Each row shows a
 * 110×110 cover, a type label, the theme, the time and the place. Its status tag carries a text
 * and colour chosen from `signUpStatus`. The tag's colours are set through the RTextView helper
 * rather than plain view setters.
 */
package com.belbeto.member.my.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.PersonSiteHistroyBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class PersonSiteHistoryAdapter extends LoadMoreAdapter<PersonSiteHistroyBean> {

    public PersonSiteHistoryAdapter() {
        super(R.layout.item_person_site_histroy, 20);
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonSiteHistroyBean bean) {
        RTextView tvStatus = holder.getView(R.id.tvStatus);
        ImageView ivCover = (ImageView) holder.getView(R.id.ivCover);
        GlideUtil.load(getContext(), ivCover, UrlUtil.getFormatUrl(bean.posterUrl, 110, 110));
        // `actType` 1 gets the first label, and every other value, including 0 or unknown types,
        // gets the second.
        holder.setText(R.id.tv_type, bean.actType==1?"全城热恋":"最美厨娘")
                .setText(R.id.tvThemeName, bean.themeName)
                .setText(R.id.tv_time, bean.holdTimeStr)
                .setText(R.id.tv_address, bean.actPlaceAddr);
        // Resets the tag text to white on every bind because only status 3 changes it. Without the
        // reset, a recycled row that once showed status 3 would keep the green text.
        tvStatus.getHelper().setTextColorNormal(ContextCompat.getColor(getContext(), R.color.white));
        // Statuses 1 and 2 share a background colour but differ in text, and 4 and 6 map to the
        // same label. Any value outside 1 to 6 sets no text or background, so the tag keeps what
        // the view last held.
        if (bean.signUpStatus == 1) {
            holder.setText(R.id.tvStatus, "已报名");
            tvStatus.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_ee7521));

        } else if (bean.signUpStatus == 3) {
            holder.setText(R.id.tvStatus, "参与成功");
            tvStatus.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_d1ffe3));
            tvStatus.getHelper().setTextColorNormal(ContextCompat.getColor(getContext(), R.color.color_00c54b));

        } else if (bean.signUpStatus == 5) {
            holder.setText(R.id.tvStatus, "参与失败");
            tvStatus.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_ff474e));

        } else if (bean.signUpStatus == 2) {
            holder.setText(R.id.tvStatus, "已退出");
            tvStatus.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_ee7521));
        } else if (bean.signUpStatus == 4||bean.signUpStatus == 6) {
            holder.setText(R.id.tvStatus, "活动取消");
            tvStatus.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_333333));
        }
    }

}
