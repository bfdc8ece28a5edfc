package com.belbeto.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.activity.bean.ExtJsonBean;
import com.belbeto.member.activity.bean.TradeMessageBean;
import com.belbeto.member.activity.presenter.NoticePresenter;
import com.belbeto.member.adapter.TradeNoticeItemAdapter;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.JsonUtil;

/**
 * Paged list of trade messages. On open it marks messages of msgType read and returns result 100
 * once that succeeds.
 */
public class NoticeOfTradeActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener {

    private TradeNoticeItemAdapter noticeItemAdapter;
    private NoticePresenter present;
    private String msgType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("交易通知");
        initRecyclerViewLayout();
    }

    private void initRecyclerViewLayout() {
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDecoration(12));
        // Page size 10, read back through getPageSize() for every request.
        noticeItemAdapter = new TradeNoticeItemAdapter(10);
        noticeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TradeMessageBean tradeMessageBean = noticeItemAdapter.getData().get(position);
                String extJson = tradeMessageBean.getExtJson();
                // An item opens an order detail only when its extJson is non-empty. The order id
                // comes from the parsed ExtJsonBean.
                if (!TextUtils.isEmpty(extJson)) {
                    ExtJsonBean extJsonBean = JsonUtil.getInstance().jsonToObj(extJson, ExtJsonBean.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("pingou_order_id", extJsonBean.getOrderId());
                    NoticeOfTradeActivity.this.startActivity2Result(PinGouOrderDetailActivity.class, bundle, 2);
                } else {
                    CustomToast.show(NoticeOfTradeActivity.this, "数据不完整", 2);
                }
            }
        });
        noticeItemAdapter.setEmptyLayoutContent(R.layout.empty_of_system_msg, R.drawable.ic_notice_empty, "暂无通知", "", null);
        noticeItemAdapter.getLMM().setOnLoadMoreListener(this);
        recyclerView.setAdapter(noticeItemAdapter);
    }

    @Override
    protected int getLayoutId() {
        // Shares the system notice layout, which provides the recycleView id used above.
        return R.layout.act_notice_of_system;
    }

    @Override
    protected void getData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // msgType stays null when the extras lack it, and that value is passed on to
                // readAllMessageType.
                msgType = bundle.getString("msgType");

            }
        }
    }

    @Override
    protected void initData() {
        present = new NoticePresenter(this, mLifecycle, this);
        // The first request always starts from page 1.
        noticeItemAdapter.setPageNum(1);
        present.getTradeMessageList(noticeItemAdapter.getPageNum(), noticeItemAdapter.getPageSize());
        // Its reply arrives as action 4000, which sets result 100 so NoticeMainActivity reloads
        // unread counts.
        present.readAllMessageType(msgType);

    }

    @Override
    public void onRemoteDataCallBack(int action, Object extra) {
        // 2000 carries one page of trade messages with its has-next flag.
        if (action == 2000 && extra != null) {
            CommonPage commonPage = (CommonPage) extra;
            noticeItemAdapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), noticeItemAdapter.getPageSize());
        }
        if (action == 4000) {
            setResult(100);
        }

    }

    @Override
    public void onLoadMore() {
        // Requests the adapter's current page number without changing it here.
        present.getTradeMessageList(noticeItemAdapter.getPageNum(), noticeItemAdapter.getPageSize());
    }

}
