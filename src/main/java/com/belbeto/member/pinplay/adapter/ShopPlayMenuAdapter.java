/*
 * Paged list of combo menus; each row shows a rounded cover, a title carrying the suggested
 * headcount, a styled price line and the headcount again.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class ShopPlayMenuAdapter extends LoadMoreAdapter<MenuBean> {
    public ShopPlayMenuAdapter() {
        // The second argument, 20, goes to LoadMoreAdapter as its totalPage.
        super(R.layout.item_shop_play_menu,20);
    }

    public boolean isShowLunchBtn;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MenuBean item) {
        GlideUtil.loadRounded(getContext(), (ImageView) helper.getView(R.id.ivCover), UrlUtil.getConverImageUrl(item.url), 10);
        // The title puts the headcount in brackets, so comboName A with suggestNum 4 shows as
        // A(4人).
        helper.setText(R.id.tvTitle, item.comboName+"("+item.suggestNum+"人)");
        TextView textView = helper.getView(R.id.tvPrice);
        // One spanned string: an 11dp yen sign and the pin price in color_2e3238 followed by a
        // space, then the combo total price at 11dp with a strikethrough, so prices 58 and 88 read
        // ¥58 ¥88 with the second part struck through.
        SpanUtils.with(textView)
                .append("¥").setFontSize(SizeUtils.dp2px(11)).setForegroundColor(getContext().getResources().getColor(R.color.color_2e3238))
                .append(BigDecimalUtil.getInstance().showPrice(item.pinPrice)+" ").setForegroundColor(getContext().getResources().getColor(R.color.color_2e3238))
                .append( "¥"+BigDecimalUtil.getInstance().showPrice(item.comboTotalPrice)).setFontSize(SizeUtils.dp2px(11)).setStrikethrough().create();
        helper.setText(R.id.tvRecommendNum, item.suggestNum + "人");
    }
}
