/*
 * Follow-tab version of the live grid that loads only when the user is logged in and otherwise
 * shows a login prompt in the empty view. A login_success event triggers a refresh. It reuses the
 * parent's presenter and callbacks but removes the banner item that refresh puts first.
 */
package com.belbeto.member.live2.home.view;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.live2.dynamic.bean.LiveBannerBean;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.tool.CacheHelp;

public class LiveAttentionFragment extends LiveRecommandFragment {
    public static LiveAttentionFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        LiveAttentionFragment fragment = new LiveAttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Observed with this fragment as lifecycle owner, so the subscription follows the
        // fragment's lifecycle.
        LiveEventBus.get("login_success", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                refresh();
            }
        });
    }

    @Override
    public void refresh() {
        // A logged-out user gets the login prompt and no request is sent.
        if (CacheHelp.instance().isLogin()){
            super.refresh();
            adapter.setEmptyLayoutContent(R.layout.layout_empty_live,R.drawable.ic_live_empty,"暂时没有直播，\n晚点再来看看吧",null,null);
        }else {
            showLogin();
        }

    }

    @Override
    public void setData(PaginationData paginationData) {
        // When banners exist, the presenter's refresh puts a banner at index 0; it is removed so
        // this tab lists only live rooms.
        if (!paginationData.getList().isEmpty() && paginationData.getList().get(0) instanceof LiveBannerBean) {
            paginationData.getList().remove(0);
            adapter.setEmpty_view(null);
            super.setData(paginationData);
        }else {
            adapter.setEmpty_view(null);
            super.setData(paginationData);
        }
    }

    public void showLogin(){
        // The button opens the login screen; the login_success event that follows refreshes this
        // tab.
        adapter.setEmptyLayoutContent(R.layout.base_empty_layout,R.drawable.empty_product, "请先登录", "去登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActLogin.toActivity(getContext());
            }
        });
        // No request was made, so the list is set to null with no next page and the spinner is
        // stopped here.
        adapter.setLoadMoreData2(null, false, adapter.getPageSize());
        refreshLayout.setRefreshing(false);
    }
}
