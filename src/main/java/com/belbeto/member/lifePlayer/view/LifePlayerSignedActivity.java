/*
 * Shows the player's current signed merchant with its commission rates and a list of earlier
 * signings. Each onResume requests the current signing, and the tag-101 reply fills the header,
 * toggles the status views, stores shopId and loads the history rows. The header button opens
 * LifePlayerSignShopActivity once a shop id has arrived, and each history row opens a detail
 * screen. A tag-106 reply reports that the cooperation has ended and moves to the merchant list.
 */
package com.belbeto.member.lifePlayer.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class LifePlayerSignedActivity extends StatusBarAct implements IPresenterListener {

    private LifePlayerPresenter presenter;
    private LifePlayerSignHistoryAdapter lifePlayerAdapter;
    private RecyclerView recycler_view;
    /**
     * Shop id from the latest reply; it stays null until a reply arrives, and until then the
     * header button does nothing.
     */
    private String shopId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        addOnClickListener(R.id.signed_shop_btn);
        initRecyclerView();
    }

    @Override
    protected void initData() {
        setToolBar("当前签约商户");
        // onResume sends its request through this presenter, so it must exist before the first
        // resume.
        presenter = new LifePlayerPresenter(this, mLifecycle, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the screen after the user returns from the detail
        // or merchant screens.
        presenter.getSignProviderList();
    }

    private void initRecyclerView() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        lifePlayerAdapter = new LifePlayerSignHistoryAdapter(R.layout.item_life_player_sign_history);
        // The adapter shows its own placeholder when the history list is empty.
        lifePlayerAdapter.setEmptyLayoutContent(R.layout.empty_life_player, R.drawable.ic_empty_life_player, "暂无数据");
        lifePlayerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.btn_detail) {
                    // The detail screen receives the row's short name, shop id, sign begin and
                    // sign end as string extras.
                    ShopBaseData shopBaseData = lifePlayerAdapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("shopShort", shopBaseData.getShopShort());
                    bundle.putString("shopId", shopBaseData.getShopId());
                    bundle.putString("signBegin", shopBaseData.getSignBegin());
                    bundle.putString("signEnd", shopBaseData.getSignEnd());
                    startActivity(LifePlayerSignDetailActivity.class, bundle);
                }
            }
        });
        recycler_view.setAdapter(lifePlayerAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.signed_shop_btn) {
            // Ignored until a reply has supplied a non-empty shop id.
            if (TextUtils.isEmpty(shopId)) {
                return;
            }
            // Passes FROM_PLAYER as the "from" extra.
            LifePlayerSignShopActivity.toActivity(this, LifePlayerSignShopActivity.FROM_PLAYER);
        }
    }

    @Override
    public void onRemoteDataCallBack(int tag, Object data) {
        if (tag == 101) {
            LifePlayerShopData shopData = (LifePlayerShopData) data;
            if (shopData != null) {
                // The logo path from the reply is appended to the OSS domain held by CacheHelp.
                GlideUtil.load(this, ((ImageView) getView(R.id.signed_shop_head)), CacheHelp.instance().getOssDomain() + shopData.getShopLogo());
                setText(R.id.signed_shop_name, shopData.getShopShort());
                setText(R.id.tv_time, "签约日期：" + shopData.getSignBegin());
                // Each rate is formatted by amountFormat2 and then given a percent sign.
                setText(R.id.tv_zyhdbmf, DecimalUtils.amountFormat2(shopData.getSignUpCommissionRate()) + "%");
                setText(R.id.tv_zbjmh, DecimalUtils.amountFormat2(shopData.getAnchorSalesCommissionRate()) + "%");
                setText(R.id.tv_zbfwf, DecimalUtils.amountFormat2(shopData.getLiveTaskCommissionRate()) + "%");
                setText(R.id.tv_zbjhg, DecimalUtils.amountFormat2(shopData.getAnchorInteractionCommissionRate()) + "%");
                // group, ly_data and tv_lift are set both ways on
                // each load.
                if (shopData.getShopStatus() == 2) {
                    setVisibility(R.id.group, View.VISIBLE);
                } else {
                    setVisibility(R.id.group, View.GONE);
                }
                if (shopData.isArtistFlag()) {
                    setVisibility(R.id.ly_data, View.VISIBLE);
                } else {
                    setVisibility(R.id.ly_data, View.GONE);
                }
                if (shopData.getSignFlag() == 3) {
                    setVisibility(R.id.tv_lift, View.VISIBLE);
                } else {
                    setVisibility(R.id.tv_lift, View.GONE);
                }
                // Kept for the check that the header button makes.
                shopId = shopData.getShopId();
                List<ShopBaseData> historyList = shopData.getHistoryList();
                // An empty history gets a 60dp top margin and a non-empty one gets 10dp; the value
                // is converted by dip2px before it is set.
                float marginTop = lifePlayerAdapter.listEmpty(historyList) ? 60.0F : 10.0F;
                ((LinearLayout.LayoutParams) getView(R.id.recycler_view).getLayoutParams()).topMargin = DpSpUtils.dip2px(this, marginTop);
                lifePlayerAdapter.setListData(historyList);
            }
        } else if (tag == 106) {
            // Once the cooperation has ended, the merchant list is opened and this screen is
            // closed.
            showToast("已解除合作，你可在“历史签约”中查看该代理");
            startActivity(LifePlayerSignShopActivity.class, null);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_life_player_signed;
    }
}
