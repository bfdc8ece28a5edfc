package com.belbeto.member.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.activity.presenter.NoticePresenter;
import com.belbeto.member.adapter.SystemNoticeItemAdapter;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.network.IPresenterListener;

import java.util.Arrays;

/**
 * System notice list. Tapping any item opens NoticeOfSystemDetailActivity.
 */
public class NoticeOfSystemActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener {

    private SystemNoticeItemAdapter noticeItemAdapter;
    private NoticePresenter present;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("系统通知");
        present = new NoticePresenter(this, mLifecycle, this);
        initRecyclerViewLayout();
    }

    private void initRecyclerViewLayout() {
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeItemAdapter = new SystemNoticeItemAdapter(15);
        noticeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // No extras are passed, so the detail screen gets nothing about the tapped item.
                NoticeOfSystemActivity.this.startActivity(NoticeOfSystemDetailActivity.class, null);
            }
        });
        noticeItemAdapter.setEmptyLayoutContent(R.layout.empty_of_system_msg, R.drawable.ic_notice_empty2, "暂无通知", "", null);
        noticeItemAdapter.getLMM().setOnLoadMoreListener(this);
        recyclerView.setAdapter(noticeItemAdapter);

        // Fills the list with one fixed entry "1" and reports no next page. The size 15 matches
        // the adapter's constructor argument.
        noticeItemAdapter.setLoadMoreData2(Arrays.asList(new String[]{"1"}), false, 15);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_notice_of_system;
    }

    @Override
    public void onRemoteDataCallBack(int action, Object extra) {
    }

    @Override
    public void onLoadMore() {
    }

}
