/*
 * Sectioned list of headers and search terms; both row kinds read item.getObject() as a String.
 * The delete icon is registered at construction so that its taps arrive as child clicks.
 */
package com.belbeto.member.search;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

import java.util.List;

public class SearchAdapter extends BaseSectionQuickAdapter<SearchBean, BaseViewHolder> {
    public SearchAdapter(List<SearchBean> list) {
        super(R.layout.item_search_head, R.layout.item_search_content, list);
        addChildClickViewIds(R.id.img_del);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, SearchBean item) {
        String header = (String) item.getObject();
        // A header equal to "热门搜索" shows the hot icon and hides the delete icon; every other
        // header keeps delete visible.
        helper.setVisible(R.id.hot_img, header.equals("热门搜索"))
                .setGone(R.id.img_del, header.equals("热门搜索"))
                .setText(R.id.tv_head, header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        helper.setText(R.id.tv_content, (String) item.getObject());
    }
}
