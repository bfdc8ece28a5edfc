/*
 * Lists the shops the user has signed with and opens a detail screen for any one of them. initView
 * finds the empty layout and builds the adapter; initData creates the presenter and asks for the
 * whole list in one request, with no paging. The reply arrives as code 101 with a
 * LifePlayerShopData, and its history list drives both the empty state and the adapter rows.
 * Tapping btn_detail on a row sends that shop's id, short name and sign dates to
 * LifePlayerSignDetailActivity.
 */
package com.belbeto.member.lifePlayer.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.home.module.ShopBaseData;
import com.belbeto.member.lifePlayer.adapter.LifePlayerSignHistoryAdapter;
import com.belbeto.member.lifePlayer.bean.LifePlayerShopData;
import com.belbeto.member.lifePlayer.presenter.LifePlayerPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.BaseEmptyLayout;

import java.util.List;

public class LifePlayerSignHistoryActivity extends StatusBarAct implements IPresenterListener {

    private LifePlayerSignHistoryAdapter lifePlayerAdapter;
    private LifePlayerPresenter presenter;
    private BaseEmptyLayout layout_empty;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        layout_empty = findViewById(R.id.layout_empty);
        initRecyclerView();
    }

    @Override
    protected void initData() {
        setToolBar("签约历史");
        // The presenter is created here rather than in initView, and it is used only for this
        // single list request.
        presenter = new LifePlayerPresenter(this, mLifecycle, this);
        presenter.getSignProviderList();
    }

    private void initRecyclerView() {
        RecyclerView recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        lifePlayerAdapter = new LifePlayerSignHistoryAdapter(R.layout.item_life_player_sign_history);
        lifePlayerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_detail) {
                    // The row comes from the adapter at the tapped position; the four bundle keys
                    // must match the ones read in LifePlayerSignDetailActivity's getData(Bundle),
                    // or the detail screen gets null values.
                    ShopBaseData data = lifePlayerAdapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("shopShort", data.getShopShort());
                    bundle.putString("shopId", data.getShopId());
                    bundle.putString("signBegin", data.getSignBegin());
                    bundle.putString("signEnd", data.getSignEnd());
                    startActivity(LifePlayerSignDetailActivity.class, bundle);
                }
            }
        });
        recycler_view.setAdapter(lifePlayerAdapter);
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object data) {
        if (requestCode == 101) {
            LifePlayerShopData model = (LifePlayerShopData) data;
            // A null model changes nothing, so the earlier rows and empty state stay on screen.
            if (model != null) {
                List<ShopBaseData> list = model.getHistoryList();
                // The empty state and the adapter both take the same history list, so they cannot
                // disagree about whether anything is there.
                setEmpty(list);
                lifePlayerAdapter.setList(list);
            }
        }
    }

    /**
     * A null list and an empty list take the same path: the empty layout is bound over the bg
     * view, given its image and text, and shown; a list with rows hides it instead.
     */
    private void setEmpty(List list) {
        if (list == null) {
            layout_empty.setBindView(getView(R.id.bg), R.layout.empty_life_player);
            layout_empty.setEmptyImg(R.drawable.icon_life_empty, 0, 180, 180);
            layout_empty.setEmptyTv("暂无可签约商户", "#666666", 13, 10);
            layout_empty.show();
        } else {
            if (list.isEmpty()) {
                layout_empty.setBindView(getView(R.id.bg), R.layout.empty_life_player);
                layout_empty.setEmptyImg(R.drawable.icon_life_empty, 0, 180, 180);
                layout_empty.setEmptyTv("暂无可签约商户", "#666666", 13, 10);
                layout_empty.show();
            } else {
                layout_empty.gone();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_life_player_sign_history;
    }

}
