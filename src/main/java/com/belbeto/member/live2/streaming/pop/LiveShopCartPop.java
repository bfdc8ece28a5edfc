/*
 * Bottom sheet listing the cart items stored in a LiveBean for a live broadcast. It lets the user
 * change quantities, remove items or open a product's detail page. show sizes the popup from the
 * screen width and ties it to the host fragment's lifecycle. onCreate binds the list and calls
 * reload, which passes liveBean.getShopCart() straight to onRemoteDataCallBack with code -100, so
 * the list is filled synchronously from the bean. Each item click changes the cart in liveBean
 * first, then updates that row. The sheet closes itself once the list is empty.
 */
package com.belbeto.member.live2.streaming.pop;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.belbeto.member.R;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.live2.room.bean.LiveGoodsDTO;
import com.belbeto.member.live2.streaming.adapter.LiveShopCartAdapter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.utils.LiveUtils;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.PublicEmptyView;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

public class LiveShopCartPop extends BottomPopupView implements IPresenterListener {

    private LiveShopCartAdapter adapter;
    private RecyclerView recyclerview;
    private LinearLayoutManager manager;
    private boolean allPickUp = true;
    private PublicEmptyView errorView;
    private LiveBean liveBean;
    private Fragment fragment;

    public static void show(Fragment f,LiveBean bean, XPopupCallback callback) {
        new XPopup.Builder(f.getContext())
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .setPopupCallback(callback)
                .popupHeight((int) (1.157f * ScreenUtils.getScreenWidth(f.getContext())))
                .customHostLifecycle(f.getLifecycle())
                .asCustom(new LiveShopCartPop(f,bean))
                .show();
    }

    public LiveShopCartPop(Fragment f,LiveBean bean) {
        super(f.getContext());
        fragment=f;
        liveBean=bean;
    }

    public LiveShopCartAdapter getAdapter() {
        if (adapter == null) {
            // Built lazily, once; the boolean argument is true only when the live status is 1 or
            // 2.
            adapter = new LiveShopCartAdapter(10,liveBean.getLiveStatus()==1||liveBean.getLiveStatus()==2);
            adapter.setEmptyLayoutContent(R.drawable.empty_nearby_shop, "暂无商品");
        }
        return adapter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Leaves before any view lookups, because the setup below and reload both dereference
        // liveBean.
        if(liveBean==null){
            dismiss();
            return;
        }
        errorView = findViewById(R.id.empty_view);
        recyclerview = findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        // getAdapter must run here, because the child-click listener below uses the adapter field
        // directly and would hit null otherwise.
        recyclerview.setAdapter(getAdapter());
         reload();
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView view) {
                // Resets paging to the first page before reloading from the bean.
                adapter.setPageNum(1);
                reload();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the outer field, because the callback's adapter parameter shadows
                // that name.
                LiveGoodsDTO bean=LiveShopCartPop.this.adapter.getItem(position);
                if(bean==null)  return;
                switch (view.getId()) {
                    case R.id.iv_add:{
                        // Adds one unit in liveBean before the row is updated; the branch then
                        // reads the bean's limit state and real count.
                        liveBean.addShopCart(bean.getLiveBroadcastProductId(),1);
                        // When a limit is shown, the tip gets the false flag and the count text is
                        // left as it was; otherwise the count text shows getRealNum after the add.
                        if (bean.isShowLimit()) {
                            LiveShopCartPop.this.adapter.setTips(position, R.id.tv_max_count, false,  bean.getLimitStr());
                            LiveShopCartPop.this.adapter.getData().set(position, bean);
                        }else{
                            LiveShopCartPop.this.adapter.setTips(position, R.id.tv_max_count, true,bean.getLimitStr());
                            LiveShopCartPop.this.adapter.setText(position, R.id.tv_num, String.valueOf(bean.getRealNum()));
                            LiveShopCartPop.this.adapter.getData().set(position, bean);
                        }
                        break;
                    }
                    case R.id.iv_reduce:{
                        LiveShopCartPop.this.adapter.setTips(position, R.id.tv_max_count, true,bean.getLimitStr());
                        // Removes one unit; when the real count reaches 0, the whole row is
                        // dropped instead of showing 0.
                        liveBean.removeShopCart(bean.getLiveBroadcastProductId(),1);
                        if (bean.getRealNum() == 0) {
                            LiveShopCartPop.this.adapter.remove(bean);
                        } else {
                            LiveShopCartPop.this.adapter.setText(position, R.id.tv_num, String.valueOf(bean.getRealNum()));
                            LiveShopCartPop.this.adapter.getData().set(position, bean);
                        }
                        // Removing the last row closes the sheet, so an empty cart is never left
                        // on screen.
                        if (LiveShopCartPop.this.adapter.getItemCount() == 0) dismiss();
                        break;
                    }
                    case R.id.iv_icon:{
                        // Product detail opens only in LiveUtils.showFloat's success callback,
                        // with the SKU id sent as productId. The activity starts only when the
                        // host is a BaseFragment, but the toast is shown either way.
                        LiveUtils.showFloat(liveBean, new OnSuccessListener() {
                            @Override
                            public void onSuccess(Object data) {
                                Bundle bundle = new Bundle();
                                bundle.putString("productId", bean.getSkuId());
                                bundle.putString("productShopId", bean.getShopId());
                                if(fragment instanceof BaseFragment)
                                    ((BaseFragment)fragment).startActivity(ActProductDetail.class, bundle);
                                CustomToast.showToast(getContext(),"您已离开直播间，正在查看商品详情");
                            }
                        });
                        break;
                    }
                    case R.id.tv_remove:{
                        // Drops the item from the cart whatever its quantity, then removes its
                        // row.
                        liveBean.removeShopCart(bean);
                        LiveShopCartPop.this.adapter.remove(bean);
                        if (LiveShopCartPop.this.adapter.getItemCount() == 0) dismiss();
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    private void reload(){
        // -100 marks success here, and the data is the cart list itself rather than a network
        // result.
        onRemoteDataCallBack(-100,liveBean.getShopCart());
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object data) {
        switch (requestCode) {
            case -100:
                errorView.setVisibility(View.GONE);
                // Unchecked cast: every caller must pass a List of LiveGoodsDTO for code -100.
                List<LiveGoodsDTO> list=(List<LiveGoodsDTO>)data;
                adapter.setLoadMoreData2(list, false, true);
                break;
            case -101:
                // On -101, an empty list shows the full error view with its retry button; a
                // non-empty list shows a load-more error instead.
                if (adapter.getData().isEmpty()) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_shop_cart;
    }
}
