/*
 * Lets the user pick a city, either from the server's list of open cities or from the device's
 * located city. On start it reads the current city from the launch extras, asks the presenter for
 * the open city list and starts location. The list arrives in onRemoteDataCallBack. The location
 * arrives in getLocationResult, which then asks the presenter whether that city is open. A choice
 * is announced by posting a CityFirstBean on the "refersh_play_city" LiveEventBus channel and
 * closing the screen, and the three boolean flags carry state between the location callbacks and
 * taps on the location row.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.LocationBaseAct;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.SelectCityAdapter;
import com.belbeto.member.pinplay.bean.CityFirstBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.CustomDecoration;

import java.util.List;

public class CitySelectActivity extends LocationBaseAct implements OnLoadMoreListener, IPresenterListener {

    private PlayPresenter mPlayPresenter;

    private SelectCityAdapter mSelectCityAdapter;
    private RecyclerView mRecycleView;

    /**
     * Set once the user taps the location row, so a later permission refusal opens the dialog only
     * after a tap and not on the automatic attempt made in initView.
     */
    private boolean isClickReStartLocation = false;
    /**
     * Becomes true on the first location result; until then a tap on the location row retries
     * location instead of choosing the city.
     */
    private boolean isLocationSuccess = false;
    /**
     * Stays false until the open-city check for the located city succeeds with result type 1, so a
     * tap before that answer, or for a city that is not open, does nothing.
     */
    private boolean isOpenCity = false;

    private TextView mTvLocation;

    private FrameLayout mFlLocation;

    private TextView mTvOpenCityTip;

    private TextView mTvLocationTip;

    private TextView mTvLocationStatus;
    private boolean allGranted;

    /**
     * Passes the currently chosen city under the key "city"; initView reads it back, and it
     * decides which list entry starts out selected.
     */
    public static void toActivity(Context context, CityFirstBean cityFirstBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", cityFirstBean);
        Intent intent = new Intent(context, CitySelectActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private AddressData addressData;
    private CityFirstBean currentCityFirstBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("选择城市");
        // Relies on the extras written by toActivity being present.
        currentCityFirstBean = (CityFirstBean) getIntent().getExtras().getSerializable("city");

        mPlayPresenter = new PlayPresenter(this, mLifecycle, this);
        mTvLocationTip = findViewById(R.id.tvLocationTip);
        mFlLocation = findViewById(R.id.flLocation);
        mTvLocation = findViewById(R.id.tvLocation);
        mTvLocationStatus = findViewById(R.id.tvLocationStatus);
        mTvOpenCityTip = findViewById(R.id.tvOpenCityTip);
        mRecycleView = findViewById(R.id.recycleView);
        addOnClickListener(R.id.flLocation);
        initRecycleView();

        // The list result returns through onRemoteDataCallBack and the location result through
        // getLocationResult; the two requests run independently.
        mPlayPresenter.playCityOpenList();
        startLocation(true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.flLocation) {
            isClickReStartLocation = true;
            // Before any location result a tap retries location, and since the flag is now set, a
            // refused permission will open the dialog.
            if (!isLocationSuccess) {
                startLocation(true);
            } else {
                if (isOpenCity) {
                    if (addressData == null) {
                        return;
                    }
                    // The posted bean is built from the located area code and city name.
                    CityFirstBean cityFirstBean = new CityFirstBean(addressData.getAdCode(), addressData.getCityName());
                    cityFirstBean.isLocationCity = true;
                    LiveEventBus.get("refersh_play_city", CityFirstBean.class).post(cityFirstBean);
                    finish();
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Handles only the refused case: the location row switches to the not-enabled text with a
     * visible enable prompt, and a granted result changes nothing here.
     */
    protected void permissionOnResult(boolean isGrant) {
        allGranted = isGrant;
        if (!allGranted) {
            mTvLocation.setText("定位服务未开启");
            mTvLocationStatus.setVisibility(View.VISIBLE);
            mTvLocationStatus.setText("开启定位");
            if (isClickReStartLocation) {
               showDialog();
            }
        }
    }

    @Override
    protected void getLocationResult(AddressData result) {
        // Keeps the address for the location-row tap, marks location as done and caches it through
        // CacheHelp before the open check starts.
        this.addressData = result;
        isLocationSuccess = true;
        CacheHelp.instance().setPlayAddress(result);
        mTvLocation.setText(result.getCityName());
        mTvLocationStatus.setVisibility(View.GONE);
        // Until onSuccess runs, isOpenCity keeps its previous value, and onFail leaves it
        // unchanged.
        mPlayPresenter.playCityOpenGetByCityIdOrFirst(result.getAdCode(), new IPlayListener.ICityFirstBean() {
            @Override
            public void onSuccess(CityFirstBean cityFirstBean) {
                if (cityFirstBean.resultType == 1) {
                    isOpenCity = true;
                } else {
                    isOpenCity = false;
                    // Rewrites the row as the city name followed by the not-open notice; SpanUtils
                    // applies the colour to the last appended text, so only the notice is
                    // coloured.
                    SpanUtils.with(mTvLocation)
                            .append(result.getCityName()).append("(抱歉，本城市暂未开通拼玩服务）")
                            .setForegroundColor(getResources().getColor(R.color.color_01ba6e))
                            .create();
                }
            }

            @Override
            public void onFail() {

            }
        });

    }


    private void initRecycleView() {
        LinearLayoutManager llMan = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(llMan);
        mSelectCityAdapter = new SelectCityAdapter(R.layout.item_select_city, 20);
        mRecycleView.setAdapter(mSelectCityAdapter);
        mRecycleView.addItemDecoration(new CustomDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.shape_pure_eaedf0_1dp, R.color.color_eaedf0, SizeUtils.dp2px(20)));
        mSelectCityAdapter.getLMM().setOnLoadMoreListener(this);
        mSelectCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CityFirstBean cityFirstBean = (CityFirstBean) adapter.getItem(position);
                // Marks the tapped city, redraws only that row and announces it on the same
                // channel as the location pick, then closes 50 ms later rather than at once,
                // leaving the redrawn row on screen for that moment.
                cityFirstBean.isSelect = true;
                adapter.notifyItemChanged(position);
                LiveEventBus.get("refersh_play_city", CityFirstBean.class).post(cityFirstBean);
                mRecycleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 50);
            }
        });
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object data) {
        // Only request code 2 is handled; its data is cast to a list of CityFirstBean.
        if (requestCode == 2) {
            if (data != null) {
                List<CityFirstBean> cityFirstBeans = (List<CityFirstBean>) data;
                // Marks the first entry whose cityId matches the city passed in at launch; the
                // break keeps at most one entry selected even if ids repeat, and with no launch
                // city nothing is marked.
                if (currentCityFirstBean != null) {
                    for (CityFirstBean cityFirstBean : cityFirstBeans) {
                        if (TextUtils.equals(cityFirstBean.cityId, currentCityFirstBean.cityId)) {
                            cityFirstBean.isSelect = true;
                            break;
                        }
                    }
                }

                mSelectCityAdapter.setLoadMoreData2(cityFirstBeans, false, true);
            } else {
                // A null result is still handed to the adapter, with no list.
                mSelectCityAdapter.setLoadMoreData2(null, false, true);
            }
        }
    }

}
