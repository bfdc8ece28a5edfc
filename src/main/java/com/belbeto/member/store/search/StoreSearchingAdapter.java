/*
 * List adapter for shop product suggestions that hands its page size to LoadMoreAdapter and draws
 * each row's SKU name through a ColorTextView together with the keyword last set.
 */
package com.belbeto.member.store.search;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.store.bean.StoreProduct;
import com.belbeto.member.view.ColorTextView;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class StoreSearchingAdapter extends LoadMoreAdapter<StoreProduct> {

    private String keyword;

    public StoreSearchingAdapter(int layoutResId,int pageSize) {
        super(layoutResId,pageSize);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * The keyword is passed as is, null until setKeyword is first called.
     */
    @Override
    protected void convert(BaseViewHolder helper, StoreProduct item) {
        ((ColorTextView) helper.getView(R.id.title)).setTv(item.getSkuName(), keyword, R.color.main);
    }
}
