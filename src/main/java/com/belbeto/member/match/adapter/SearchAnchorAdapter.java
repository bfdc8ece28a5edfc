/*
 * Binds each SearchAnchorBean of a search result list to the item_search_anchor row: a circular
 * avatar, city, age, unique id, a gender icon and the nickname. The keyword given to setSearchText
 * is only stored, and convert reads it on every bind, so rows already on screen keep their old
 * highlighting until they are bound again.
 */
package com.belbeto.member.match.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.SearchAnchorBean;
import com.belbeto.member.tool.CommonExtKt;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class SearchAnchorAdapter extends BaseQuickAdapter<SearchAnchorBean, BaseViewHolder> {
    private String mKeyWord;
    public SearchAnchorAdapter() {
        super(R.layout.item_search_anchor);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchAnchorBean item) {
        GlideUtil.loadCircle(getContext(),(ImageView) helper.getView(R.id.ivAvatar), UrlUtil.getConverImageUrl(item.getAvatar()));

        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivGender = helper.getView(R.id.ivGender);
        helper.setText(R.id.tv_city , item.getServerRegion());
        helper.setGone(R.id.tv_city , TextUtils.isEmpty(item.getServerRegion()));
        // An age of 0 hides the age view, but the text is still set, so the hidden view holds
        // "0岁".
        helper.setGone(R.id.tv_age , item.getAge() == 0);
        helper.setText(R.id.tv_age , item.getAge() + "岁");
        helper.setText(R.id.tvUniqueId , item.getVipUniqueId());
        // Gender 2 hides the icon, 0 picks the female icon, and any other value picks the male
        // icon; the image is still set when the icon is hidden.
        ivGender.setVisibility(item.getGender() == 2 ? View.GONE : View.VISIBLE);
        ivGender.setImageResource(item.getGender() == 0 ? R.drawable.icon_gender_female_match : R.drawable.icon_gender_male_match);

        // With an empty or null keyword the plain nickname is shown; otherwise the keyword is
        // highlighted inside the nickname.
        tvName.setText(TextUtils.isEmpty(mKeyWord) ? item.getNickname() : CommonExtKt.stringToHighLight(item.getNickname(), mKeyWord, true));
    }

    public void setSearchText(String text) {
        mKeyWord = text;
    }
}
