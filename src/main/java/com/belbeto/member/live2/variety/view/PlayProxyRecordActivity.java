/*
 * Shows one proxy-broadcast assignment: a header with poster, title, hold time, address and
 * income, above a paged list of its live records. The assignment id and an optional signed-up
 * activity id arrive as intent extras. They are read in getData(Bundle) and passed to both
 * presenter requests. Each onResume reloads the header and page one of the records. The header
 * callback also supplies the shop id and activity id that the play button needs to start a proxy
 * broadcast after the presenter's check.
 */
package com.belbeto.member.live2.variety.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.live2.variety.adapter.PlayProxyRecordAdapter;
import com.belbeto.member.live2.variety.bean.PlayProxyBean;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class PlayProxyRecordActivity extends StatusBarAct implements OnLoadMoreListener {
    private LiveVarietyMatchPresenter presenter;
    private RecyclerView recyclerView;
    private PlayProxyRecordAdapter adapter;
    private String assignedId;
    private String parmSignUpActId;
    private String signUpActId;
    private String shopId;

    /**
     * Opens the screen with only an assignment id, so parmSignUpActId reads back as null.
     */
    public static void toActivity(Context context, String id) {
        Intent intent = new Intent(context, PlayProxyRecordActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * This variant also passes a signed-up activity id, which is forwarded unchanged to
     * proxyActInfo and proxyRecord.
     */
    public static void toActivity(Context context, String id, String parmSignUpActId) {
        Intent intent = new Intent(context, PlayProxyRecordActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("parmSignUpActId", parmSignUpActId);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        assignedId = getIntent().getStringExtra("id");
        // A missing extra reads as null; both values go straight into the presenter calls.
        parmSignUpActId = getIntent().getStringExtra("parmSignUpActId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initRecycler();
        getView(R.id.top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        getView(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shopId is set only by the proxyActInfo callback. A tap before that response
                // arrives, or after one with no shop, does nothing.
                if (TextUtils.isEmpty(shopId)) return;
                presenter.check((type, obj) -> {
                    // signUpActId here comes from the response, not from parmSignUpActId in the
                    // intent.
                    CreateJumpUtils.startProxyVariety(PlayProxyRecordActivity.this, shopId, assignedId, signUpActId);
                });
            }
        });
    }

    private void initRecycler() {
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlayProxyRecordAdapter(R.layout.item_play_record_proxy, 20);
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setEmptyLayoutContent(R.layout.empty_live_play_proxy, R.drawable.empty_live_play_proxy, "暂无数据");
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        setToolBar("直播记录");
        presenter = new LiveVarietyMatchPresenter(this, mLifecycle, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The response is cast directly to a record item; it fills the header and stores the ids
        // the play button reads.
        presenter.proxyActInfo(assignedId, parmSignUpActId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object obj) {
                PlayProxyBean.Data.RecordData data = (PlayProxyBean.Data.RecordData) obj;
                signUpActId = data.getSignUpActId();
                shopId = data.getShopId();
                GlideUtil.load(PlayProxyRecordActivity.this, (ImageView) getView(R.id.iv_control), UrlUtil.getConversionUrl(data.getPosterUrl()));
                setText(R.id.tv_title, data.getTitle());
                // Hold time is formatted with the same pattern the list screen uses for join time.
                setText(R.id.tv_time, DateUtils.getInstance().format(data.getHoldTime(), "yyyy-MM-dd HH:mm:ss"));
                setText(R.id.tv_address, data.getActPlaceAddr());
                setText(R.id.tv_income_content, DecimalUtils.amountFormat2(data.getLiveIncome()));
            }
        });
        // The record list is reloaded from page one on every resume, independently of the header
        // request.
        getData(true);
    }

    private void getData(boolean isRefresh) {
        if (isRefresh) adapter.setPageNum(1);
        presenter.proxyRecord(assignedId, parmSignUpActId, adapter.getPageNum(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object obj) {
                // A null result leaves the list and its paging state as they were.
                if (obj == null) return;
                CommonPage page = (CommonPage) obj;
                List list = page.getList();
                // hasNextPage from the response tells the adapter whether another load-more may
                // follow.
                adapter.setLoadMoreData2(list, page.isHasNextPage(), 3);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Load-more fetches the adapter's current page without resetting it, using the same ids as
        // the first page.
        getData(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_record_proxy;
    }
}
