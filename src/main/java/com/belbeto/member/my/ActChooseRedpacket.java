/*
 * Lets the user pick one red packet for an order. Order price, shop id and an optional preselected
 * id come from the intent. Red packets are loaded page by page through `ChooseRedpacketPresent`:
 * reloaded from page 1 on every resume and extended on load-more, with results arriving in
 * `onRemoteDataCallBack`. A tap only selects a packet that the order price can cover, and tapping
 * it again clears the choice. `onClickSure` returns the choice with result code 200 under
 * "redpacket"; it is null if nothing is chosen.
 */
package com.belbeto.member.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.my.adapter.ChooseRedpacketAdapter;
import com.belbeto.member.my.entity.MyRedpacketBean;
import com.belbeto.member.my.entity.SelectRedpacketBean;
import com.belbeto.member.my.entity.SelectRedpacketDto;
import com.belbeto.member.my.presenter.ChooseRedpacketPresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;

import java.util.List;

/**
 * 选择红包页面
 */
public class ActChooseRedpacket extends StatusBarAct implements IPresenterListener,
        OnLoadMoreListener, OnItemClickListener {

    private ChooseRedpacketAdapter mAdapter;
    private ChooseRedpacketPresent present;
    /**
     * Stays -1 when there are no extras, and becomes 0 when extras exist without "OrderPrice". In
     * both cases the price check in `onItemClick` rejects any packet priced 0 or more.
     */
    private double orderPrice = -1;
    private MyRedpacketBean choosedRp;
    private String shopId;

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                orderPrice = bundle.getDouble("OrderPrice",0);
                shopId = bundle.getString("ShopId");
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_redpacket;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("选择红包");
        // The presenter reports back to this activity through `onRemoteDataCallBack`.
        present = new ChooseRedpacketPresent(this, mLifecycle, this);

         initRecycler();
    }

    @Override
    protected void initData() {

    }

    private void initRecycler() {
        RecyclerView recyclerView = findViewById(R.id.adr_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChooseRedpacketAdapter(100);
        mAdapter.setEmptyLayoutContent(R.drawable.img_empty_redpacket, "暂无红包");
        mAdapter.getLMM().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        // The price is given to the adapter so it can judge each row against the order total.
        mAdapter.setOrderPrice(orderPrice);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen restarts from page 1 and fetches again.
        mAdapter.setPageNum(1);
        getData();
    }

    private void getData() {
        SelectRedpacketDto dto = new SelectRedpacketDto();
        dto.setUid(CacheHelp.instance().getUserId());
        dto.setPageIndex(mAdapter.getPageNum());
        dto.setPageSize(mAdapter.getPageSize());
        dto.setUseStatus(0);
        dto.setRedPacketSource(1);
        dto.setShopId(shopId);
        present.getChooseRpList(dto);
    }

    public void onClickSure(View view) {
        Intent intent = new Intent();
        intent.putExtra("redpacket", choosedRp);
        // Uses 200 as the result code, and the extra may be null when nothing is selected.
        setResult(200, intent);
        finish();
    }

    @Override
    public void onRemoteDataCallBack(int protocolCode, Object data) {
        // Only protocol code 210 is handled, and any other code is ignored.
        if (protocolCode == 210) {
            ObjectEty objectEty = ((ObjectEty) data);
            SelectRedpacketBean chooseRedpacketBean = (SelectRedpacketBean) objectEty.getData();
             List<MyRedpacketBean> myRedpacketBean1 = chooseRedpacketBean.getPageInfo().getList();
            mAdapter.setLoadMoreData2(myRedpacketBean1, chooseRedpacketBean.getPageInfo().isHasNextPage(), 6);
            // Decided by the size of the whole adapter list, not just the page received.
            setVisibility(R.id.group_bottom, mAdapter.getData().size() == 0 ? View.GONE : View.VISIBLE);
            // The discount label is hidden on every response and shown again only if a
            // preselection below matches.
            setVisibility(R.id.tv_minus_price, View.GONE);
            String redpacketid = getIntent().getStringExtra("RedpacketId");
            // Preselection skips the order-price check used by taps. If ids repeat, the last match
            // wins.
            if (!TextUtils.isEmpty(redpacketid)){
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if(TextUtils.equals(redpacketid,mAdapter.getItem(i).getId())){
                        choosedRp = mAdapter.getItem(i);
                        // Clearing the current choice first makes sure `setChoosed` selects the
                        // row instead of toggling it off when the same position was already
                        // chosen, as happens after a resume reload.
                        mAdapter.setCurrChoosed(-1);
                        setChoosed(choosedRp, i);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MyRedpacketBean redpacket = mAdapter.getItem(position);
        // A packet needs the order price to exceed its own by at least 1. With an order of 20, a
        // packet of 19 passes (20 ≥ 20), while 19.5 fails (20 ≥ 20.5 is false) and the tap is
        // ignored.
        boolean isUse = orderPrice >= redpacket.getRedPacketPrice() + 1;
        if (!isUse) {
            return;
        }
        setChoosed(redpacket, position);
    }

    private void setChoosed(MyRedpacketBean redpacket, int position) {
        choosedRp = redpacket;
        // Tapping the chosen position again deselects it and resets `choosedRp` to null.
        if (mAdapter.getCurrChoosed() == position) {
            mAdapter.setCurrChoosed(-1);
            choosedRp = null;
            setVisibility(R.id.tv_minus_price, View.GONE);
            setText(R.id.tv_minus_price_info, R.string.choose_rp_unchoosed);
        } else {
            mAdapter.setCurrChoosed(position);
            setVisibility(R.id.tv_minus_price, View.VISIBLE);
            setText(R.id.tv_minus_price_info, R.string.choose_rp_choosed);
            setText(R.id.tv_minus_price, redpacket.getShowRedPacketPrice());
        }
    }


}
