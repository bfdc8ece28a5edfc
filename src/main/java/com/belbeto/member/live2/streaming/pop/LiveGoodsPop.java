/*
 * Shows a live room's goods in a bottom popup where the viewer can change quantities, add items to
 * the room's shop cart and start checkout. The static show method builds the popup. onCreate binds
 * the views and listeners and calls reload. reload either shows an ended-live empty state or asks
 * the presenter for goods, and the presenter answers through onRemoteDataCallBack by code.
 * Checkout goes from liveSettlement through the presenter's merge settlement call to an optional
 * refusal dialog and then settleHasAddress. The shop cart held by liveBean is the shared state
 * that the item buttons, updateBottom and checkout all read or change.
 */
package com.belbeto.member.live2.streaming.pop;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.belbeto.member.R;
import com.belbeto.member.cart.CartSettleHintDialog;
import com.belbeto.member.cart.MergeChooseAddressActivity;
import com.belbeto.member.cart.MergeOrderAffirmActivity;
import com.belbeto.member.cart.module.MergeSettlementRequest;
import com.belbeto.member.cart.module.MergeSettlementResponse;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.live2.room.bean.LiveGoodsDTO;
import com.belbeto.member.live2.streaming.adapter.LiveGoodsAdapter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveGoodsBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.presenter.LiveGoodsPresenter;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.streaming.utils.LiveUtils;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.PublicEmptyView;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

/**
 * Receives the presenter's results through its IPresenterListener callback, because getPresenter
 * passes this popup as the listener.
 */
public class LiveGoodsPop extends BottomPopupView implements IPresenterListener {
    private TextView tvCarNum, tvShopName, tvPrice;
    private View layoutBottom;
    private String goodsId;
    private PublicEmptyView errorView;
    private LiveGoodsPresenter presenter;
    private LiveGoodsAdapter adapter;
    private RecyclerView recyclerview;
    private LinearLayoutManager manager;
    private Fragment fragment;
    /**
     * Its pending callbacks and messages are cleared in onDestroy.
     */
    private Handler mHandler = new Handler();
    private LiveBean liveBean; //直播间参数
    /**
     * Starts true and is only ever set to false, inside the settlement callback. After one
     * settlement clears it, it stays false for this popup instance.
     */
    private boolean allPickUp = true;

    /**
     * The popup height is the screen height divided by 1.772, so a 1920 px screen gives (int)
     * 1083.5 = 1083 px. The popup follows the fragment's lifecycle and is destroyed when
     * dismissed.
     */
    public static void show(Fragment fragment, String goodsId, LiveBean liveBean) {
        new XPopup.Builder(fragment.getContext())
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .popupHeight((int) (ScreenUtils.getScreenHeight(fragment.getContext()) / 1.772f))
                .customHostLifecycle(fragment.getLifecycle())
                .asCustom(new LiveGoodsPop(fragment, goodsId, liveBean)).show();
    }

    public LiveGoodsPop(Fragment fragment, String goodsId, LiveBean liveBean) {
        super(fragment.getContext());
        this.fragment = fragment;
        this.goodsId = goodsId;
        this.liveBean = liveBean;
    }

    /**
     * Created lazily with this popup's lifecycle. Its callbacks arrive in onRemoteDataCallBack.
     */
    public LiveGoodsPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveGoodsPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    /**
     * Built lazily and reads liveBean, so it must only be called after onCreate's null check. The
     * boolean argument is true only when the live status is 1 or 2.
     */
    public LiveGoodsAdapter getAdapter() {
        if (adapter == null)
            adapter = new LiveGoodsAdapter(10,  liveBean.getLiveStatus() == 1 || liveBean.getLiveStatus() == 2);
        return adapter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // A null liveBean closes the popup before any view or adapter setup, because reload,
        // getAdapter and the listeners below all dereference it.
        if (liveBean == null) {
            dismiss();
            return;
        }
        layoutBottom = findViewById(R.id.layout_goods_bottom);
        tvPrice = findViewById(R.id.tv_price);
        tvShopName = findViewById(R.id.tv_shop_name);
        tvCarNum = findViewById(R.id.tv_car_num);
        errorView = findViewById(R.id.empty_view);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(manager = new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(getAdapter());
        reload();

        // The observer is bound to the popup as lifecycle owner. Each string posted on this key
        // reloads the goods.
        LiveEventBus.get("type_goods_room_reload", String.class).observe(LiveGoodsPop.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                reload();
            }
        });
        findViewById(R.id.tv_shop_name).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the store page happens only in showFloat's success callback. The shop id
                // comes from the presenter.
                LiveUtils.showFloat(liveBean, new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object o) {
                        StoreHomeActivity.toStoreHomeActivity(getContext(), getPresenter().getShopId(), "", "");
                    }
                });
            }
        });
        findViewById(R.id.tv_buy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks out the whole cart. Sold-out entries and entries with sku status 1 are
                // left out, and the mart and shop ids of the first cart entry are used for every
                // item. An empty cart does nothing.
                List<LiveGoodsDTO> data = liveBean.getShopCart();
                if (data.isEmpty()) {
                    return;
                }
                List<MergeSettlementRequest.SkuData> list = new ArrayList<>();
                for (LiveGoodsDTO dto : data) {
                    if (dto.isSellOut() || dto.getSkuStatus() == 1) {
                        continue;
                    }
                    list.add(new MergeSettlementRequest.SkuData(dto.getSkuId(), dto.getNum(), 5, dto.getRetailPrice(), null,
                            dto.getNum(), dto.getLivePrice()));
                }
                LiveGoodsDTO dto = data.get(0);
                liveSettlement(dto.getMartId(), dto.getShopId(), list);
            }
        });
        // Uses the adapter field directly; getAdapter has already set it in this method.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter quickAdapter, @NonNull View view, int position) {
                LiveGoodsDTO bean = LiveGoodsPop.this.adapter.getItem(position);
                // Keeps the original item for the async detail callback, because bean is
                // reassigned by the add and reduce cases.
                LiveGoodsDTO finalBean = bean;
                if (bean == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_add:
                        // addGoodsLimit returns the item with one more unit. When no limit is
                        // flagged, the row's tip and count are updated, the list entry is replaced
                        // and the new quantity is stored through putGoodNum. When a limit is
                        // flagged, only the tip and the entry change, and the method returns
                        // without storing a quantity.
                        bean = LiveCommonUtils.addGoodsLimit(bean, 1);
                        if (!bean.isShowLimit()) {
                            adapter.setTips(position, R.id.tv_max_count, true, bean.getLimitStr());
                            adapter.setText(position, R.id.tv_num, String.valueOf(bean.getNum()));
                            adapter.getData().set(position, bean);
                            //加到购物车
                            LiveUtils.putGoodNum(bean.getSkuId(), bean.getNum());
                            break;
                        }
                        adapter.setTips(position, R.id.tv_max_count, false, bean.getLimitStr());
                        adapter.getData().set(position, bean);
                        return;
                    case R.id.iv_icon:
                        // The product page opens only when the host fragment is a BaseFragment,
                        // but the toast is shown in either case.
                        LiveUtils.showFloat(liveBean, new OnSuccessListener() {
                            @Override
                            public void onSuccess(Object o) {
                                Bundle bundle = new Bundle();
                                bundle.putString("productId", finalBean.getSkuId());
                                bundle.putString("productShopId", finalBean.getShopId());
                                if (fragment instanceof BaseFragment) {
                                    ((BaseFragment) fragment).startActivity(ActProductDetail.class, bundle);
                                }
                                CustomToast.showToast(getContext(), "您已离开直播间，正在查看商品详情");
                            }
                        });
                        break;
                    case R.id.iv_reduce:
                        // Mirrors the add case with one unit less. The quantity is stored only
                        // when no limit is flagged.
                        bean = LiveCommonUtils.reduceGoodsLimit(bean, 1);
                        if (!bean.isShowLimit()) {
                            adapter.setTips(position, R.id.tv_max_count, true, bean.getLimitStr());
                            adapter.setText(position, R.id.tv_num, String.valueOf(bean.getNum()));
                            adapter.getData().set(position, bean);
                            //加到购物车
                            LiveUtils.putGoodNum(bean.getSkuId(), bean.getNum());
                            break;
                        }
                        adapter.setTips(position, R.id.tv_max_count, false, bean.getLimitStr());
                        adapter.getData().set(position, bean);
                        return;
                    case R.id.iv_shopping_cart:
                        // Adds the row to the room's cart and recomputes the bottom total right
                        // away.
                        liveBean.addShopCart(bean);
                        updateBottom();
                        break;
                    case R.id.tv_buy:
                        // Buys only this row at its current quantity, as a one-item settlement.
                        List<MergeSettlementRequest.SkuData> list = new ArrayList<>();
                        list.add(new MergeSettlementRequest.SkuData(bean.getSkuId(), bean.getNum(), 5, bean.getRetailPrice(), null,
                                bean.getNum(), bean.getLivePrice()));
                        liveSettlement(bean.getMartId(), bean.getShopId(), list);
                        break;
                }
            }
        });
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView view) {
                // A retry restarts paging from page 1 before reloading.
                adapter.setPageNum(1);
                reload();
            }
        });

        layoutBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart popup can change the cart, so the bottom totals are recomputed before
                // it closes.
                LiveShopCartPop.show(fragment, liveBean, new SimpleCallback() {
                    @Override
                    public void beforeDismiss(BasePopupView popupView) {
                        super.beforeDismiss(popupView);
                        updateBottom();
                    }
                });
            }
        });
    }

    /**
     * Live status 0 or 3 shows the ended-live empty view, feeds the adapter null data and
     * refreshes the totals without calling the presenter. Any other status shows the no-goods
     * empty view and requests data. Each empty-view setup catches its own exceptions so that a
     * missing view cannot break the popup.
     */
    private void reload() {
        if (liveBean.getLiveStatus() == 0 || liveBean.getLiveStatus() == 3) {
            getAdapter().setEmptyLayoutContent(R.layout.empty_live_layout, view -> {
                try {
                    ImageView imageView = view.findViewById(R.id.empty_img);
                    TextView textView = view.findViewById(R.id.empty_tv);
                    imageView.setImageResource(R.drawable.empty_live_end);
                    textView.setText("直播已结束");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            adapter.setLoadMoreData2(null,false, true);
            updateBottom();
            return;
        }
        getAdapter().setEmptyLayoutContent(R.layout.empty_live_layout, view -> {
            try {
                ImageView imageView = view.findViewById(R.id.empty_img);
                TextView textView = view.findViewById(R.id.empty_tv);
                imageView.setImageResource(R.drawable.empty_nearby_shop);
                textView.setText("暂无售卖商品");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        getPresenter().getData(liveBean, goodsId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops anything still queued on the handler so nothing runs after the popup is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_goods;
    }

    @Override
    public void onRemoteDataCallBack(int what, @Nullable Object msg) {
        // -103 reloads, -101 reports a load failure, and -100 delivers the goods.
        switch (what) {
            case -103:
                reload();
                break;
            case -101:
                // With nothing loaded yet the full error view is shown; otherwise only the
                // adapter's load-more error is shown.
                if (adapter.getData().isEmpty()) {
                    errorView.setVisibility(VISIBLE);
                } else adapter.setLoadMoreDataError();
                break;
            case -100:
                errorView.setVisibility(GONE);
                // The payload is a Triple of the position to scroll to the top, the shop name and
                // the goods list. The shop name is shown only when it is non-empty; otherwise the
                // name view is left as it was.
                Triple<Integer, String, List<LiveGoodsDTO>> it = (Triple<Integer, String, List<LiveGoodsDTO>>) msg;
                if (it == null)
                    adapter.setLoadMoreData2(null, false, true);
                else {
                    adapter.setLoadMoreData2(it.component3(), false, true);
                    ((LinearLayoutManager) recyclerview.getLayoutManager()).scrollToPositionWithOffset(it.component1(), 0);
                    String shopName = it.component2();
                    if (!TextUtils.isEmpty(shopName)) {
                        tvShopName.setVisibility(VISIBLE);
                        tvShopName.setText(shopName);
                    }
                    updateBottom();
                }
                break;
            case -102: {
                LiveGoodsBean data = (LiveGoodsBean) msg;
                if (data == null) {
                    return;
                }
                break;
            }
        }
    }

    /*触发购物车结算 走商品到分摊结算接口*/
    public void liveSettlement(String mertId, String shopId, List<MergeSettlementRequest.SkuData> skuDataList) {
        // Sends one shop entry with the given ids and skus, plus the cached address id and the
        // room's stream id.
        List<MergeSettlementRequest.ShopData> shopDataList = new ArrayList<>();
        shopDataList.add(new MergeSettlementRequest.ShopData(mertId, shopId, null, skuDataList));
        getPresenter().mergeSettlement(new MergeSettlementRequest(CacheHelp.instance().getAddress().getId(), liveBean.getStreamId(), shopDataList), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int what, @Nullable Object msg) {
                // A null reply is treated as a failure and routed to code -103, which reloads the
                // goods list.
                if (msg == null) {
                    LiveGoodsPop.this.onRemoteDataCallBack(-103, null);
                    return;
                }
                MergeSettlementResponse response = (MergeSettlementResponse) msg;
                List<MergeSettlementResponse.ShopData> shopDataList = response.getMergeShopVoList();
                if (shopDataList == null) {
                    return;
                }
                // Any shop with refuse type 1 makes the dialog appear. For example, with two shops
                // where one is refused, the dialog shows and confirming it continues to
                // settleHasAddress. Every shop is passed through addImage either way.
                int hasRefuse = 0;
                for (MergeSettlementResponse.ShopData datum : shopDataList) {
                    int refuseType = datum.getRefuseType();
                    addImage(datum);
                    if (refuseType == 1) {
                        hasRefuse = 1;
                    }
                    // allPickUp stays true only if every shop has pick-up flag 0 and delivery
                    // support 1.
                    if (datum.getPickUpFlag() != 0 || datum.getSupportDelivery() != 1) {
                        allPickUp = false;
                    }
                }
                if (hasRefuse == 1) {
                    CartSettleHintDialog dialog = CartSettleHintDialog.newInstance(response);
                    dialog.addOnClickListener(new CartSettleHintDialog.IOnConfirmListener() {
                        @Override
                        public void click(int type, String distributionType) {
                            // The confirm click continues checkout whatever type or
                            // distributionType it reports.
                            settleHasAddress(response);
                        }
                    });
                    dialog.show(fragment.getChildFragmentManager());
                } else {
                    settleHasAddress(response);
                }
            }
        });
    }

    private void addImage(MergeSettlementResponse.ShopData data) {
        // For a refused shop, its sku list is replaced with picture and count entries built from
        // the whole live cart. This includes sold-out entries, which the checkout list leaves out.
        if (data.getRefuseType() == 1) {//显示不足额的
            List<ProductData> productDataList = new ArrayList<>();
            for (LiveGoodsDTO dto : liveBean.getShopCart()) {
                ProductData productData = new ProductData();
                productData.setPicUrl(dto.getPicUrl());
                productData.setNumber(dto.getNum());
                productDataList.add(productData);
            }
            data.setMergeSkuVoList(productDataList);
        }
    }

    /**
     * 已经有地址了
     */
    private void settleHasAddress(MergeSettlementResponse response) {
        // Schedules the popup's dismissal before opening the next page. The order page opens when
        // every shop is pick-up only or a cached address id exists; otherwise address selection
        // opens first.
        delayDismiss();
        if (allPickUp || !TextUtils.isEmpty(CacheHelp.instance().getAddress().getId())) {
            MergeOrderAffirmActivity.toMergeOrderAffirm(getContext(), response);
        } else {// 没有地址的情况下去选择地址
            MergeChooseAddressActivity.toChooseAddress(getContext(), response, MergeChooseAddressActivity.FROM_TO_SETTLE);
        }
    }

    private void updateBottom() {
        // Adds up live price times quantity and counts the units of sellable entries only. For
        // example, 1990 × 2 + 500 × 1 gives a sum of 4480 and a count of 3. A sum of zero hides
        // the bar even when the cart has entries.
        long sum = 0;
        int num = 0;
        if (liveBean != null && !CollectionUtil.isEmptyOrNull(liveBean.getShopCart())) {
            for (int i = 0; i < liveBean.getShopCart().size(); i++) {
                LiveGoodsDTO goodsDTO = liveBean.getShopCart().get(i);
                if (!goodsDTO.isSellOut() && goodsDTO.getSkuStatus() != 1) {
                    sum += goodsDTO.getLivePrice() * goodsDTO.getNum();
                    num += goodsDTO.getNum();
                }
            }
        }
        if (sum > 0) {
            layoutBottom.setVisibility(VISIBLE);
            tvPrice.setText(BigDecimalUtil.getInstance().showPrice(sum));
            tvCarNum.setText(String.valueOf(num));
        } else layoutBottom.setVisibility(GONE);
    }

    private void delayDismiss() {
        // Dismisses after 320 ms.
        delayDismiss(320);
    }
}
