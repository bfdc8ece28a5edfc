/*
 * Lists the children of one activity for batch sign-in or sign-out. Type 2 chooses one set of
 * texts and request values, and any other type chooses the other. NameListPresenter loads pages;
 * code 3 fills the adapter and sets the toolbar title with the total. An adapter observer keeps
 * the select-all icon, the counter and the button state in step. check() confirms the selection in
 * a dialog and calls batchSign, and code 4 then shows a toast and reloads from page 1. Every
 * finish posts "refresh_sign" and sets RESULT_OK.
 */
package com.belbeto.member.kidsparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.adapter.KidBatchCheckAdapter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.dialog.CommonDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class KidBatchCheckActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener {

    RecyclerView rvBatchCheck;
    TextView tvChoosed;
    TextView btCheck;
    ImageView ivChoose;
    KidBatchCheckAdapter adapter;
    long actId;
    /**
     * 2 picks the first wording everywhere, and batchSign receives 1 for it and 2 for any other
     * type.
     */
    int type;
    NameListPresenter presenter;

    public static void toActivity(Context context, long actId, int type) {
        Intent intent = new Intent(context, KidBatchCheckActivity.class);
        intent.putExtra("actId", actId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        // A missing extra defaults to 0.
        actId = getIntent().getLongExtra("actId", 0);
        type = getIntent().getIntExtra("type", 0);
        presenter = new NameListPresenter(this, getLifecycle(), this);
        adapter = new KidBatchCheckAdapter();
        rvBatchCheck = findViewById(R.id.rv_batch_check);
        tvChoosed = findViewById(R.id.tv_num);
        btCheck = findViewById(R.id.bt_check);
        ivChoose = findViewById(R.id.iv_check);
        btCheck.setText(type == 2 ? "立即签到" : "立即签退");
        rvBatchCheck.setLayoutManager(new LinearLayoutManager(this));
        rvBatchCheck.setAdapter(adapter);
        // The first request asks for a fixed 10 rows, while load-more and the reload after signing
        // use adapter.getPageSize().
        presenter.getKidActSignList(actId, type, 1, 10);
        // Runs on full data-change notifications only, not on item-range ones. Select-all shows as
        // selected only for a non-empty list with every row selected: 3 of 3 gives selected, while
        // 2 of 3 or an empty list does not.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                ivChoose.setSelected(adapter.getData().size() != 0 && adapter.getSelectData().size() == adapter.getData().size());
                tvChoosed.setText("已选" + adapter.getSelectData().size() + "人");
                btCheck.setSelected(adapter.getSelectData().size() > 0);
            }
        });
        adapter.getLMM().setOnLoadMoreListener(this);
        // Taps on these two views are routed to onClick below.
        addOnClickListener(R.id.iv_check, R.id.bt_check);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_kid_batch_check;
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        if (code == 3) {
            PaginationData pagination = (PaginationData) data;
            adapter.setLoadMoreData2(pagination.getList(), pagination.isHasNextPage(), adapter.getPageSize());
            // Forces a full change notification so the observer above refreshes the counter and
            // select-all state.
            adapter.notifyDataSetChanged();
            // The page total replaces %s; for example, a total of 5 puts "5" in the title.
            setToolBar((type == 2 ? "处理未签到(%s)人" : "处理未签退(%s)人").replace("%s", "" + pagination.getTotal()));
        } else if (code == 4) {
            ToastUtils.showShort(type == 2 ? "签到成功" : "签退成功");
            // After a successful batch, the page counter goes back to 1 so the reload replaces the
            // list with the remaining rows.
            adapter.setPageNum(1);
            presenter.getKidActSignList(actId, type, 1, adapter.getPageSize());
        }
    }

    @Override
    public void onLoadMore() {
        presenter.getKidActSignList(actId, type, adapter.getPageNum(), adapter.getPageSize());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_check:
                // Flips the icon first, then applies its new state to every row.
                v.setSelected(!v.isSelected());
                adapter.selectAll(v.isSelected());
                break;
            case R.id.bt_check:
                check();
                break;
        }
    }

    public void check() {
        List<Long> vips = new ArrayList<>();
        for (int i = 0; i < adapter.getSelectData().size(); i++) {
            // Vip ids are converted to Long for the batch request, in the order the adapter
            // returns its selected rows.
            vips.add(Long.valueOf(adapter.getSelectData().get(i).getVipId()));
        }
        // With nothing selected, no dialog is shown and no request is sent.
        if (vips.isEmpty()) return;
        CommonDialogHelper helper = new CommonDialogHelper();
        // The confirm text counts rows with getSelectCount, while the request sends the ids
        // collected in vips.
        helper.showCommonDialog(this, type == 2 ? "批量签到" : "批量签退", ("确定将此(%s人)全部" + (type == 2 ? "签到" : "签退") + "吗？").replace("%s", "" + adapter.getSelectCount()), "取消", "确认", new ICommonListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Sends the ids captured before the dialog opened; selection changes made while
                // the dialog is open are not included.
                presenter.batchSign(actId, type == 2 ? 1 : 2, vips);
            }
        });
    }

    @Override
    public void finish() {
        // Posted on every exit, even when nothing was signed, so listeners of "refresh_sign"
        // reload each time.
        LiveEventBus.get("refresh_sign").post(true);
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
