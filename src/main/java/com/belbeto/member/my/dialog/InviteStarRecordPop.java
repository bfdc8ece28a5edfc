/*
 * Shows a bottom popup that lists invite records page by page, with an empty-state view when there
 * are none. show follows the same pattern as the QR popup: it stores the orientation in a shared
 * static flag, disables drag and destroys the popup on dismiss. onCreate creates a presenter bound
 * to the popup's own lifecycle, sets up the list and adapter, registers load-more, and then loads
 * the first page. Each load goes through getData, which asks the presenter for records and passes
 * the returned list to the adapter's paging method.
 */
package com.belbeto.member.my.dialog;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingPresenter;
import com.belbeto.member.my.adapter.InviteStarRecordAdapter;
import com.belbeto.member.network.IPresenterListener;

import java.util.List;

public class InviteStarRecordPop extends BottomPopupView {

    private InviteStarRecordAdapter adapter;
    private LiveBiddingPresenter presenter;
    private String amount;
    private PopCallback<String> callback;

    private static boolean isLandscape;

    public static void show(Context context, Lifecycle lifecycle, String amount, PopCallback<String> callback) {
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        new XPopup.Builder(context).hasShadowBg(true).enableDrag(false)
                .isDestroyOnDismiss(true).hasStatusBar(!isLandscape).hasNavigationBar(!isLandscape)
                .customHostLifecycle(lifecycle).asCustom(new InviteStarRecordPop(context, amount, callback)).show();
    }

    public InviteStarRecordPop(@NonNull Context context, String amount, PopCallback<String> callback) {
        super(context);
        this.amount = amount;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The presenter is bound to this popup's lifecycle, so its requests follow the popup
        // rather than the host screen.
        presenter = new LiveBiddingPresenter(getContext(), getLifecycle(), null);
        RecyclerView recycler = findViewById(R.id.recycler);
        findViewById(R.id.btn_close).setOnClickListener(view -> dismiss());
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InviteStarRecordAdapter(10);
        adapter.setEmptyLayoutContent(R.layout.empty_live_bidding, R.drawable.empty_ic_invite, "暂无邀请记录", "", null);
        adapter.getLMM().setOnLoadMoreListener(() -> getData(false));
        recycler.setAdapter(adapter);
        // Must run after the adapter is created, because getData and its callback both use the
        // adapter field.
        getData(true);
    }

    private void getData(boolean isRefresh) {
        // Only a refresh resets the page to 1; load-more calls leave the page number as the
        // adapter keeps it.
        if (isRefresh) adapter.setPageNum(1);
        presenter.cookInviteRecord(new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int order, Object data) {
                // The callback data is cast without a check, so anything other than a List would
                // throw ClassCastException here.
                List list = (List) data;
                adapter.setLoadMoreData2(list, false, 5);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_invite_star_record;
    }

}
