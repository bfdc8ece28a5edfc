/*
 * Shows a shop's album as two horizontal image strips, one for business licenses and one for
 * storefront photos, loaded for the shop id passed in the extras. initData builds both adapters
 * first and then asks ShopPresenter for the album. The result arrives in onRemoteDataCallBack as
 * type 2 and fills both strips. Tapping an image opens a preview of every image in that strip,
 * starting at the tapped position.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.adapter.ShopAlbumAdapter;
import com.belbeto.member.pinplay.bean.ShopAlbumBean;
import com.belbeto.member.pinplay.presenter.ShopPresenter;
import com.belbeto.member.tool.UrlUtil;

import java.util.stream.Collectors;

public class ShopAlbumActivity extends StatusBarAct implements IPresenterListener {
    private ShopPresenter shopPresenter;
    private RecyclerView recycleViewCer;
    private ShopAlbumAdapter shopAlbumCerAdapter;
    private ShopAlbumAdapter shopAlbumFrontAdapter;
    private RecyclerView recycleViewShopFront;

    /**
     * Shop id read from the "shopId" extra and sent to playShopAlbum.
     */
    private String shopId;

    public static void toActivity(Context context, String shopId) {
        Intent intent = new Intent(context, ShopAlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                shopId = bundle.getString("shopId");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("商家相册");
        recycleViewCer = findViewById(R.id.recycleViewCer);
        recycleViewShopFront = findViewById(R.id.recycleViewShopFront);
    }

    @Override
    protected void initData() {
        shopPresenter = new ShopPresenter(this, mLifecycle, this);
        initCerData();
        initFrontData();
        // Called only after both adapters exist, so the callback never finds them null.
        shopPresenter.playShopAlbum(shopId);
    }

    private void initFrontData() {
        //门店照片
        recycleViewShopFront.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shopAlbumFrontAdapter = new ShopAlbumAdapter();
        recycleViewShopFront.setAdapter(shopAlbumFrontAdapter);
        shopAlbumFrontAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Each adapter item is cast to String and passed through UrlUtil.getConverImageUrl, so
            // the preview gets the whole converted list and opens at the tapped index.
            previewImagesList(position, adapter.getData().stream().map(s -> {
                return UrlUtil.getConverImageUrl((String) s);
            }).collect(Collectors.toList()));
        });
    }

    private void initCerData() {
        //营业执照
        recycleViewCer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shopAlbumCerAdapter = new ShopAlbumAdapter();
        recycleViewCer.setAdapter(shopAlbumCerAdapter);
        shopAlbumCerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Same preview logic as for storefront photos, but over the license images.
            previewImagesList(position, adapter.getData().stream().map(s -> {
                return UrlUtil.getConverImageUrl((String) s);
            }).collect(Collectors.toList()));
        });
    }

    @Override
    public void onRemoteDataCallBack(int type, Object result) {
        if (type == 2) {
            // A null result leaves both strips as they were.
            if (result == null) {
                return;
            }
            ShopAlbumBean shopAlbumBean = (ShopAlbumBean) result;
            // The result lists replace the data in the two adapters that initData set up earlier.
            shopAlbumCerAdapter.setList(shopAlbumBean.businessLicense);
            shopAlbumFrontAdapter.setList(shopAlbumBean.shopHeadLogos);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_album;
    }
}
