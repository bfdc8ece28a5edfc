/*
 * Shows a live-stream search result. Holder creation and binding are delegated to
 * SearchLiveHolder, and this provider handles the taps: avatar or name opens the user's profile
 * after a login check, and the live area opens the stream by anchor id.
 */
package com.belbeto.member.search2.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.search2.adapter.holder.SearchLiveHolder;
import com.belbeto.member.search2.bean.SearchLiveEty;
import com.belbeto.member.tool.CacheHelp;

public class SearchLiveProvider extends BaseItemProvider<SearchLiveEty> {

    public SearchLiveProvider() {
        addChildClickViewIds(R.id.iv_follow, R.id.tv_name, R.id.iv_avatar, R.id.layout_live);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A custom holder type is created here so convert can hand the whole binding to it.
        return new SearchLiveHolder(parent, getLayoutId());
    }

    @Override
    public void convert(BaseViewHolder helper, SearchLiveEty bean) {
        // The instanceof check only passes holders made by onCreateViewHolder above; any other
        // holder is left unbound.
        if (helper instanceof SearchLiveHolder) {
            ((SearchLiveHolder) helper).convert(bean);
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, SearchLiveEty data, int position) {
        super.onClick(helper, view, data, position);
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, SearchLiveEty data, int position) {
        super.onChildClick(helper, view, data, position);

        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_name:
                if (CacheHelp.instance().notLogin(getContext())) return;
                PersonMainPageActivity.toActivity(getContext(), data.getVipId());
                break;
            case R.id.layout_live:
                // Unlike the profile taps, opening the live stream does not check login first.
                LiveHomeActivity.startSingle(getContext(), data.getAnchorId());
                break;
        }
    }


    @Override
    public int getItemViewType() {
        return SearchAdapter.TYPE_LIVE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_live;
    }
}
