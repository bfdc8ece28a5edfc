/*
 * Shows a bottom sheet of the member's lottery records for one activity, opened through show with
 * the activity id. On creation it binds the list to a lazily built adapter and then asks
 * KidsPartyLotteryPresenter for the history. Results come back through onRemoteDataCallBack, which
 * switches between the list and an error view. Tapping a record whose win count is non-zero closes
 * this sheet and opens the detail popup for that record; a tap on a record with zero wins does
 * nothing.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.kidsparty.adapter.KidsPartyLotteryHistoryAdapter;
import com.belbeto.member.kidsparty.bean.KidsPartyLotteryHistory;
import com.belbeto.member.kidsparty.presenter.KidsPartyLotteryPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.PublicEmptyView;

import java.util.List;

public class KidsPartyLotteryHistoryPopup extends BottomPopupView implements IPresenterListener , OnLoadMoreListener {
    private View ivBack;
    private View layoutContent;
    private PublicEmptyView errorView;
    private RecyclerView recyclerview;
    private KidsPartyLotteryHistoryAdapter adapter;
    private KidsPartyLotteryPresenter presenter;
    private String actId;

    /**
     * Each call builds a new popup, so every opening runs onCreate and reloads the history;
     * destroy-on-dismiss lets XPopup release the popup once it closes.
     */
    public static void show(Context context, String actId) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .asCustom(new KidsPartyLotteryHistoryPopup(context, actId))
                .show();
    }

    public KidsPartyLotteryHistoryPopup(Context context, String actId) {
        super(context);
        this.actId = actId;
    }

    /**
     * Creates the adapter on first use and returns that same instance afterwards. onCreate calls
     * it before initListener, and initListener reads the adapter field directly, so the adapter
     * must already exist by then.
     */
    public KidsPartyLotteryHistoryAdapter getAdapter() {
        if (adapter == null) {
            adapter = new KidsPartyLotteryHistoryAdapter(10);
        }
        return adapter;
    }

    /**
     * Built lazily with this popup's lifecycle and with the popup itself as listener, so every
     * result arrives in onRemoteDataCallBack.
     */
    public KidsPartyLotteryPresenter getPresenter() {
        if (presenter == null) {
            presenter = new KidsPartyLotteryPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ivBack = findViewById(R.id.iv_back);
        layoutContent = findViewById(R.id.layout_content);
        errorView = findViewById(R.id.error_view);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new ItemDecoration(1));
        recyclerview.setAdapter(getAdapter());
        getAdapter().setEmptyLayoutContent(R.layout.empty_live_user, R.drawable.empty_life_line, "暂无抽奖记录");
        // Load-more is switched off, so the list never asks for further pages; only reload fetches
        // data.
        getAdapter().getLMM().setEnableLoadMore(false);
        initListener();
        reload();
    }


    private void reload() {
        getPresenter().getLotteryHistory(actId);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView view) {
                // The retry returns the adapter's paging to page 1 and then requests the same
                // activity's history again.
                adapter.setPageNum(1);
                reload();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The record is read from this popup's adapter field and not from the callback
                // parameter, which has the same name and shadows it here.
                final KidsPartyLotteryHistory sonic = KidsPartyLotteryHistoryPopup.this.adapter.getData().get(position);
                if (sonic.getWinNum() == 0) {//未中奖
                    return;
                }
                // The detail popup is shown first, with this popup's context, and only then is
                // this sheet dismissed.
                KidsPartyLotteryDetailPopup.show(getContext(), sonic);
                dismiss();
            }
        });
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // A -6 result always hides the error view and shows the list before it hands data to the
        // adapter. A List is passed along with the adapter's page size; anything else, null
        // included, is passed as null with the flag set to true.
        switch (code) {
            case -6://获取抽奖历史
                errorView.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                if(data instanceof List) {
                    adapter.setLoadMoreData2((List<KidsPartyLotteryHistory>) data, false, adapter.getPageSize());
                }else{
                    adapter.setLoadMoreData2(null, false, true);
                }
                break;
            // On -7, an empty adapter swaps the list for the error view, whose button retries. If
            // rows are already shown, they stay, and the adapter's load-more error state is set
            // instead.
            case -7:
                if (adapter.getData().isEmpty()) {
                    recyclerview.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_kids_party_lottery_history;
    }

    @Override
    public void onLoadMore() {

    }
}
