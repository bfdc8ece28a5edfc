/*
 * Hosts a vertical ViewPager2 of slide-play items and fetches their data through
 * SlidePlayPresenter, choosing the request by the source type in the intent bean. Portfolio
 * sources are paged: a refresh goes back to page 1, anchored on the starting momentId, and when
 * the pager settles near the end of the loaded list the next page is fetched. loadNext blocks
 * overlapping loads and decides whether results are appended or replace the list. Message and
 * search sources fetch a single detail item instead. Owners of a portfolio also get a more menu
 * whose delete action removes the current item once the request succeeds.
 */
package com.belbeto.member.slideplay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.belbeto.member.slideplay.bean.ISlidePlayType;
import com.belbeto.member.slideplay.bean.SlidePlayIntentBean;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.view.TJRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SlidePlayFragment extends BaseFragment implements IPresenterListener, OnRefreshListener {
    private ViewPager2 view_pager2;
    private TJRefreshLayout swipeRefresh;
    private SlidePlayAdapter adapter;
    /**
     * Position of the last selected page; used both to trigger paging and to pick the item to
     * delete.
     */
    private int scrollPos;
    private static final String ARG_PARAM1 = "param1";

    //定义需要用户传递进来的参数
    private SlidePlayIntentBean mData;
    private SlidePlayPresenter presenter;
    /**
     * Total item count from the last portfolio page; it stays 0 for the single-detail sources.
     */
    private int mTotal;
    /**
     * Next page to request; reset to 1 on refresh and advanced after each successful page.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * True while a next-page request runs; cleared on success (code 1) or general error (code 2).
     */
    private boolean loadNext;

    public SlidePlayFragment() {
        // Required empty public constructor
    }

    public static SlidePlayFragment newInstance(SlidePlayIntentBean param) {
        SlidePlayFragment fragment = new SlidePlayFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //获取传递过来的参数
        if (getArguments() != null) {
            mData = (SlidePlayIntentBean) getArguments().getSerializable("data");
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_slide_play;
    }

    @Override
    protected void initView(View view) {
        // The fragment is the presenter's shared listener, so portfolio pages arrive in
        // onRemoteDataCallBack.
        presenter = new SlidePlayPresenter(mContext, mLifecycle, this);
        initVp(view);
        if (mData.getFromType() == ISlidePlayType.IFromType.PORTFOLIO) {
            // The more button is shown only when the logged-in user id equals the portfolio's
            // vipId, but the click listener is attached either way.
            if (TextUtils.equals(UserInfoHelp.instance().get().getUserid(), mData.getVipId())) {
                setVisibility(R.id.btn_more, View.VISIBLE);
            }
            addOnClickListener(R.id.btn_more);
        }
    }

    @Override
    protected void normalLoad() {
        getRemoteData(true);
    }

    private void getRemoteData(boolean refresh) {
        if (mData.getFromType() == ISlidePlayType.IFromType.PORTFOLIO) {
            // Follow-up pages send an empty momentId; only a refresh sends the starting id.
            String momentId = "";
            if (refresh) {
                pageNum = 1;
                momentId = mData.getId();
            }
            presenter.getPortfolioList(momentId, pageNum, pageSize, mData.getVipId());
        }
        // These sources never set mTotal, so the pager's size check returns early and no further
        // call reaches here from paging.
        if (mData.getFromType() == ISlidePlayType.IFromType.MESSAGE_COMMENT || mData.getFromType() == ISlidePlayType.IFromType.MESSAGE_LIKE || mData.getFromType() == ISlidePlayType.IFromType.SEARCH || mData.getFromType() == ISlidePlayType.IFromType.SEARCH_COMMENT) {
            presenter.getPortfolioDetail(mData.getId(), new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int code, Object ety) {
                    if (code == 1) {
                        SearchImgEty bean = (SearchImgEty) ety;
                        if (bean == null) {
                            return;
                        }
                        ArrayList<SearchImgEty> list = new ArrayList<>();
                        list.add(bean);
                        // The detail comes through its own listener, so it bypasses
                        // onRemoteDataCallBack and leaves pageNum, mTotal and loadNext unchanged;
                        // code 2 is ignored.
                        adapter.update(list, ISlidePlayType.IDataType.TYPE_EMPTY_DATA);
                    }
                }
            });
        }
    }

    private void initVp(View view) {
        view_pager2 = view.findViewById(R.id.view_pager2);
        adapter = new SlidePlayAdapter(this, mData);
        view_pager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // Keeps one page on each side of the current one built.
        view_pager2.setOffscreenPageLimit(1);
        view_pager2.setAdapter(adapter);
        view_pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                scrollPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                LogUtils.d("onPageSelected", "pos=" + scrollPos + " scrollState=" + state);
                // Paging is checked only when scrolling settles. Example: with 20 items loaded and
                // mTotal 45, settling on position 18 meets 18 >= 20 - 2 and requests the next
                // page, while position 17 does not.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Once the loaded count reaches mTotal no more pages are requested; with
                    // mTotal 0 this always returns.
                    if (adapter.getData().size() >= mTotal) {
                        return;
                    }
                    if (!loadNext && scrollPos >= adapter.getData().size() - 2) {
                        loadNext = true;
                        getRemoteData(false);
                    }
                }
            }
        });
    }

    private void finishRefresh() {
    }

    @Override
    public void onRemoteDataCallBack(int code, Object ety) {
        if (code == 1) {
            // Only getPortfolioList reports to this listener, so code 1 carries a CommonPage.
            CommonPage<SearchImgEty> hj = (CommonPage<SearchImgEty>) ety;
            if (hj == null) {
                return;
            }
            mTotal = hj.getTotal();
            // pageNum advances before the list is applied, so the next request asks for the
            // following page.
            pageNum++;
            List<SearchImgEty> list = hj.getList();
            // loadNext separates a next-page result, which is appended, from a first load or
            // refresh, which replaces the list.
            if (loadNext) {
                adapter.addDate(list);
            } else {
                adapter.update(list, ISlidePlayType.IDataType.TYPE_EMPTY_DATA);
            }
            loadNext = false;
            finishRefresh();
        }
        if (code == 2) {
            loadNext = false;
            finishRefresh();
        }
        // Code 3 comes from a custom server error code and replaces the list with an empty one
        // tagged TYPE_EMPTY_NET.
        if (code == 3) {
            adapter.update(new ArrayList<>(), ISlidePlayType.IDataType.TYPE_EMPTY_NET);
            finishRefresh();
        }
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh is ignored while a next-page load runs, so the two results cannot mix.
        if (loadNext) {
            return;
        }
        getRemoteData(true);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_more == v.getId()) {
            SlidePlayMorePop.show(mContext, view -> {
                if (view.getId() == R.id.btn_delete) {
                    CommonDialog dialog = new CommonDialog(mContext);
                    dialog.setDialogType(CommonDialog.TYPE_NO_TITLE);
                    dialog.setButton("取消", "确认");
                    dialog.setTitleContent("", "确认要删除该作品吗？", Gravity.CENTER);
                    dialog.setRightOnClickListener(() -> {
                        // The item on screen when the user confirms is the one deleted.
                        SearchImgEty ety = adapter.getItem(scrollPos);
                        if (ety != null) {
                            presenter.portfolioChange(String.valueOf(ety.getMomentId()), (code1, ety1) -> {
                                // The item is looked up again by equals once the request returns,
                                // because the list may have been replaced or shifted meanwhile; a
                                // result of -1 means it is gone and nothing is removed.
                                int pos = adapter.getData().indexOf(ety);
                                if (pos >= 0) {
                                    adapter.removeDate(pos);
                                }
                            });
                        }

                    });
                    dialog.show();
                }
            });
        }
    }
}
