package com.belbeto.member.activity;

import android.os.Bundle;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.activity.presenter.NoticePresenter;
import com.belbeto.member.adapter.SystemNoticeItemAdapter;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.network.IPresenterListener;

/**
 * Detail screen for system notices. It sets the title and creates a presenter, and this class
 * sends no request.
 */
public class NoticeOfSystemDetailActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener {

    private NoticePresenter present;
    private SystemNoticeItemAdapter noticeItemAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("系统通知");
        present = new NoticePresenter(this, mLifecycle, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_notice_of_system_detail;
    }

    @Override
    public void onRemoteDataCallBack(int action, Object extra) {
    }

    @Override
    public void onLoadMore() {
    }

}
