/*
 * Supplies video rows to the search list under the adapter's video view type. Each row gets a
 * SearchVideoHolder. Binding runs the holder's own convert first and then the shared
 * image-provider binding.
 */
package com.belbeto.member.search2.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.search2.adapter.holder.SearchVideoHolder;
import com.belbeto.member.search2.bean.SearchImgEty;

public class SearchVideoProvider extends SearchImgBaseProvider {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchVideoHolder(parent, getLayoutId());
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Passing false to setGone shows the video container, and this happens before the base
        // setup runs.
        viewHolder.setGone(R.id.layout_video, false);
        super.onViewHolderCreated(viewHolder, viewType);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchImgEty item) {
        if (helper instanceof SearchVideoHolder){
            ((SearchVideoHolder) helper).convert(item);
        }
        super.convert(helper, item);
    }


    @Override
    public int getItemViewType() {
        return SearchAdapter.TYPE_VIDEO;
    }

}
