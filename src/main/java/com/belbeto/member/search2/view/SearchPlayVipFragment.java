/*
 * Reuses the inherited search list but loads it through lifeHomeVipPage, both for a fresh search
 * and for each further page.
 */
package com.belbeto.member.search2.view;

import android.view.View;

import com.belbeto.member.live2.streaming.listener.OnSuccessListener;

public class SearchPlayVipFragment extends SearchFragment{
    @Override
    public void reload(OnSuccessListener<Boolean> onSuccessListener) {
        // Resets to page 1 and passes the listener; load-more sends the adapter's current page
        // with no listener.
        getAdapter().setPageNum(1);
        errorView.setVisibility(View.GONE);
        getPresenter().lifeHomeVipPage(key, getAdapter().getPageNum(), getAdapter().getPageSize(), onSuccessListener);
    }

    @Override
    public void onLoadMore() {
        getPresenter().lifeHomeVipPage(key, getAdapter().getPageNum(), getAdapter().getPageSize(), null);
    }
}
