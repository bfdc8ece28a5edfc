/*
 * Bottom sheet that lists the goods an anchor has set up for a live stream, together with the shop
 * name. Each time the popup is shown, onShow sends one request to the presenter for this anchor
 * and the logged-in user. The presenter answers with -100 and a pair of shop name and goods list,
 * or with -101 on failure. All goods arrive in one response, so the list is never paged further.
 * The shop name opens the shop's home page and each item's detail button opens the product page,
 * both using the shop id the presenter holds.
 */
package com.belbeto.member.live2.streaming.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.live2.streaming.adapter.LivePreviewGoodsAdapter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LivePreviewGoodsBean;
import com.belbeto.member.live2.streaming.presenter.LivePreviewGoodsPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.PublicEmptyView;

import java.util.List;

public class LivePreviewGoodsPop extends BottomPopupView implements IPresenterListener, OnLoadMoreListener {
    public static void show(Context context, LiveBean liveBean) {
        // Height is a fraction of screen height: a 1920 px tall screen gives (int)(1920 / 1.772) =
        // 1083 px.
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .moveUpToKeyboard(false)
                .popupHeight((int) (ScreenUtils.getScreenHeight(context) / 1.772f))
                .asCustom(new LivePreviewGoodsPop(context, liveBean))
                .show();
    }

    private LivePreviewGoodsAdapter adapter;
    private PublicEmptyView errorView;
    private TextView tvShopName;
    private RecyclerView recyclerview;
    private LiveBean liveBean;

    /**
     * Created lazily and bound to this popup's lifecycle; it also supplies the shop id used by
     * both navigation handlers.
     */
    public LivePreviewGoodsPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LivePreviewGoodsPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    private LivePreviewGoodsPresenter presenter;

    public LivePreviewGoodsPop(@NonNull Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;
    }

    public LivePreviewGoodsAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LivePreviewGoodsAdapter(10);
        }
        return adapter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // With no stream bean the views stay unbound; onLoadMore repeats the null check, which
        // keeps it from touching the unbound error view.
        if (liveBean == null) return;
        errorView = findViewById(R.id.empty_view);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new ItemDecoration(1));
        recyclerview.setAdapter(getAdapter());
        tvShopName = findViewById(R.id.tv_shop_name);
        // Shown when the loaded list is empty.
        adapter.setEmptyLayoutContent(R.drawable.empty_nearby_shop, "暂无商品");
        initListener();
    }

    @Override
    protected void onShow() {
        super.onShow();
        reload();
    }

    private void initListener() {
        adapter.getLMM().setOnLoadMoreListener(this);
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView emptyView) {
                adapter.setPageNum(1);
                reload();
            }
        });
        findViewById(R.id.tv_shop_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreHomeActivity.toStoreHomeActivity(getContext(), getPresenter().getShopId(), "", "");
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are read from the adapter field and cast to the bean type. Only the detail
                // button reacts, and only when the context is an Activity.
                LivePreviewGoodsBean skuBean = (LivePreviewGoodsBean) LivePreviewGoodsPop.this.adapter.getData().get(position);

                if (view.getId() == R.id.tv_detail && getContext() instanceof Activity) {
                    Intent intent = new Intent(getContext(), ActProductDetail.class);
                    intent.putExtra("productId", skuBean.getSkuId());
                    intent.putExtra("productShopId", getPresenter().getShopId());
                    getContext().startActivity(intent);
                }
            }
        });
    }

    private void reload() {
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // The error view is hidden before each request so a retry does not keep the old failure on
        // screen. The first argument is the fixed string "0", and the user id comes from
        // CacheHelp.
        if (liveBean == null) return;
        errorView.setVisibility(View.GONE);
        getPresenter().getData("0", liveBean.getAnchorId(), CacheHelp.instance().getUserId());
    }

    @Override
    public void onRemoteDataCallBack(int what, Object data) {
        switch (what) {
            case -100:
                errorView.setVisibility(View.GONE);
                if (data instanceof Pair) {
                    Pair<String, List<LivePreviewGoodsBean>> result = (Pair<String, List<LivePreviewGoodsBean>>) data;
                    // Passes false as the has-next flag, since the whole list comes in this single
                    // response.
                    adapter.setLoadMoreData2(result.second, false, Integer.MAX_VALUE);
                    String shopName = result.first;
                    // The shop name view is revealed only for a non-empty name; an empty name
                    // leaves it as the layout defines it.
                    if (!TextUtils.isEmpty(shopName)) {
                        tvShopName.setVisibility(View.VISIBLE);
                        tvShopName.setText(shopName);
                    }
                }
                break;
            case -101:
                // With no rows yet the full error view shows; otherwise only the load-more footer
                // reports the failure and the rows stay.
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
        return R.layout.pop_live_preview_goods2;
    }

    /**
     * Drops the presenter and adapter references after the base teardown; the getters would create
     * new ones if called afterwards.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (null != presenter) presenter = null;
        if (null != adapter) adapter = null;
    }
}
