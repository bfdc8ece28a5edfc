/*
 * Lists proxy-broadcast assignments page by page and fills a header with avatar, name, join time,
 * live count and income. The presenter is created in initData. Each onResume reloads page one of
 * the list and the header details, and the adapter's load-more hook fetches later pages. Tapping a
 * row opens its event detail. Its open button runs a presenter check before starting the proxy
 * broadcast, and its record button opens PlayProxyRecordActivity for that assignment.
 */
package com.belbeto.member.live2.variety.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.live2.variety.adapter.PlayProxyAdapter;
import com.belbeto.member.live2.variety.bean.PlayProxyBean;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

public class PlayProxyActivity extends StatusBarAct implements OnLoadMoreListener {
    private LiveVarietyMatchPresenter presenter;
    private RecyclerView recyclerView;
    private PlayProxyAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initRecycler();
    }

    private void initRecycler() {
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlayProxyAdapter(R.layout.item_play_proxy, 20);
        // Load-more callbacks go to onLoadMore on this activity, which requests the next page
        // without resetting the page number.
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setEmptyLayoutContent(R.layout.empty_live_play_proxy, R.drawable.empty_live_play_proxy, "暂无数据");
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is looked up through the activity's adapter field rather than the raw
                // BaseQuickAdapter parameter of this callback.
                PlayProxyBean.Data.RecordData item = PlayProxyActivity.this.adapter.getItem(position);
                String assignedId = item.getAssignedId();
                if (view.getId() == R.id.btn_open) {
                    // The proxy broadcast starts only from the check callback, using the shop id,
                    // assignment id and signed-up activity id of this row.
                    presenter.check((type, obj) ->
                            CreateJumpUtils.startProxyVariety(PlayProxyActivity.this, item.getShopId(),
                                    assignedId, item.getSignUpActId())
                    );
                }
                if (view.getId() == R.id.btn_record) {
                    // Only the assignment id is passed, so the record screen opens without a
                    // parmSignUpActId extra.
                    PlayProxyRecordActivity.toActivity(PlayProxyActivity.this, assignedId);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Any other tap on a row opens the event detail for that row's signed-up activity
                // id.
                SiteEventDetailActivity.toActivity(PlayProxyActivity.this,
                        PlayProxyActivity.this.adapter.getItem(position).getSignUpActId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        setToolBar("综艺代播");
        // getData calls the presenter unconditionally, so it must already exist when onResume
        // first runs.
        presenter = new LiveVarietyMatchPresenter(this, mLifecycle, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means that returning from the detail or record screens shows page one
        // again, with fresh totals.
        getData(true);
    }

    private void getData(boolean isRefresh) {
        // Only a refresh resets to page one; a load-more keeps the adapter's current page number.
        if (isRefresh) adapter.setPageNum(1);
        presenter.proxyBroadcast(adapter.getPageNum(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object obj) {
                if (obj == null) {
                    // A null result marks the load-more attempt as failed and leaves the rows
                    // already shown in place.
                    adapter.getLMM().loadMoreFail();
                    return;
                }
                CommonPage page = (CommonPage) obj;
                adapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), 3);
                // The title header is added the first time data arrives and skipped on later
                // loads, so repeated refreshes never stack headers.
                if (!adapter.hasHeaderLayout()) {
                    View view = getLayoutInflater().inflate(R.layout.item_play_proxy_title, recyclerView, false);
                    adapter.addHeaderView(view);
                }
            }
        });
        // Runs alongside the list request. The two callbacks touch different views, so the order
        // in which they return does not matter.
        presenter.proxyBroadcastDetail(new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object obj) {
                PlayProxyBean playProxyBean = (PlayProxyBean) obj;
                GlideUtil.load(PlayProxyActivity.this, (ImageView) getView(R.id.iv_head), UrlUtil.getConversionUrl(playProxyBean.getAvatar()));
                setText(R.id.tv_name, playProxyBean.getNickName());
                // A create time of zero or less shows a dash instead of a formatted date.
                if (playProxyBean.getCreateTime() <= 0) {
                    setText(R.id.tv_time, "加入团队时间：-");
                } else {
                    setText(R.id.tv_time, "加入团队时间：" + DateUtils.getInstance().format(playProxyBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                }
                setText(R.id.tv_num_content, playProxyBean.getLiveCount() + "");
                // Income goes through DecimalUtils.amountFormat2, while the live count is shown as
                // plain text.
                setText(R.id.tv_income_content, DecimalUtils.amountFormat2(playProxyBean.getLiveIncome()));
            }
        });
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_proxy;
    }
}
