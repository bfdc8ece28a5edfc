/*
 * Paged list adapter that shows each product's name in a ColorTextView, passing the stored keyword
 * and the main color along with it. setKeyword should run before rows bind; until then the keyword
 * passed is null.
 */
package com.belbeto.member.search;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.view.ColorTextView;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class FuzzySearchAdapter extends LoadMoreAdapter<ProductBaseData> {

    private String keyword;

    public FuzzySearchAdapter(int layout, int pageSize) {
        super(layout, pageSize);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public String getKeyword() {
        return keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBaseData item) {
        ((ColorTextView) helper.getView(R.id.title)).setTv(item.getSkuName(), keyword, R.color.main);
    }
}
