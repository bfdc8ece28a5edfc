/*
 * Shows a paged, pull-to-refresh list of users near the viewer within one group, using the group
 * id and coordinates passed in by toActivity. Requests go through a lazily created
 * NearbyPresenter, and replies come back into onRemoteDataCallBack. That method tells the replies
 * apart by method code: 1 carries a page of users and 123 carries a yes/no check for one user.
 * Tapping a row stores that user's id in mVipId and sends the check. Only a true answer opens
 * MakeFriendInsideActivity.
 */
package com.belbeto.member.game.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonObject;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.game.adapter.NearbyPeopleAdapter;
import com.belbeto.member.game.module.NearbyPeopleBean;
import com.belbeto.member.game.module.NearbyUserDto;
import com.belbeto.member.game.pop.DateTApop;
import com.belbeto.member.game.presenter.NearbyPresenter;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.dialog.CreatePinplayDialog;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.vallevan.baselib.tools.CustomToast;

/*
 * 地图附近用户列表
 * */
public class NearbyPeopleActivity extends StatusBarAct implements IPresenterListener, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * Created in initRecyclerView. It also holds the page number and page size used by every list
     * request, so getData(boolean) does nothing until it exists.
     */
    NearbyPeopleAdapter mNearbyPeopleAdapter;
    NearbyPresenter mPresenter;
    CustomSwipeRefresh mCustomSwipeRefresh;

    /**
     * Builds the presenter on first use and reuses it afterwards. The activity is passed as the
     * listener, so results land in onRemoteDataCallBack.
     */
    public NearbyPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new NearbyPresenter(this, getLifecycle(), this);
        }
        return mPresenter;
    }

    @Override
    protected boolean isDark() {
        return false;
    }

    /**
     * Group id and viewer coordinates from the launch extras. They are sent with every list
     * request and forwarded to the screens opened from rows.
     */
    String mGroupSn;
    double mCurrentLoginLat;
    double mCurrentLoginLng;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setToolBar("我附近的人");
        mCustomSwipeRefresh = findViewById(R.id.swipeRefresh);
        mCustomSwipeRefresh.setOnRefreshListener(this);
        initRecyclerView();
    }

    @Override
    protected void getData(Bundle bundle) {
        // Expects the extras written by toActivity, and the keys must match the ones used there. A
        // missing coordinate reads back as 0.0.
        Bundle bundle1 = getIntent().getExtras();
        mGroupSn = bundle1.getString("groupSn");
        mCurrentLoginLat = bundle1.getDouble("lat");
        mCurrentLoginLng = bundle1.getDouble("lon");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_people;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        getData(true);
    }

    /**
     * A refresh resets the adapter to page 1. A load-more keeps whatever page number the adapter
     * currently holds, so paging state lives in the adapter rather than here.
     */
    private void getData(boolean isRefresh) {
        if (mNearbyPeopleAdapter == null) return;
        if (isRefresh) mNearbyPeopleAdapter.setPageNum(1);
        getOtherData();
    }

    private void getOtherData() {
        // Each call builds a fresh request from the adapter's paging values plus the group and the
        // viewer's position.
        NearbyUserDto nearbyUserDto = new NearbyUserDto();
        nearbyUserDto.setPageNum(mNearbyPeopleAdapter.getPageNum());
        nearbyUserDto.setPageSize(mNearbyPeopleAdapter.getPageSize());
        nearbyUserDto.setGroupSn(mGroupSn);
        nearbyUserDto.setLat(mCurrentLoginLat);
        nearbyUserDto.setLon(mCurrentLoginLng);
        getPresenter().getNearbyUsers(nearbyUserDto);
    }

    public static void toActivity(Context context, String groupSn, double lat, double lon) {
        Bundle mBun = new Bundle();
        Intent mIntent = new Intent(context, NearbyPeopleActivity.class);
        mBun.putString("groupSn", groupSn);
        mBun.putDouble("lat", lat);
        mBun.putDouble("lon", lon);
        mIntent.putExtras(mBun);
        context.startActivity(mIntent);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mNearbyPeopleAdapter = new NearbyPeopleAdapter(1);
        // Scrolling to the end of the list then calls onLoadMore, which requests the next page
        // without resetting it.
        mNearbyPeopleAdapter.getLMM().setOnLoadMoreListener(this);
        recyclerView.setAdapter(mNearbyPeopleAdapter);
        recyclerView.addItemDecoration(new ItemDecoration(10));

        mNearbyPeopleAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                NearbyPeopleBean nearbyPeopleBean = (NearbyPeopleBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_dating) { //creatParty
                    // When the date popup reports that a party should be created, a
                    // CreatePinplayDialog is opened with arguments 0 and an empty string.
                    DateTApop.show(NearbyPeopleActivity.this, nearbyPeopleBean.getVipId(), new DateTApop.ITCreateParty() {
                        @Override
                        public void onCreateParty() {
                            CreatePinplayDialog.newInstance(0, "").show(getSupportFragmentManager());
                        }
                    });
                } else if (view.getId() == R.id.tv_greet) {//打招呼
                    NearbyPeopleBean _nearbyPeopleBean = mNearbyPeopleAdapter.getItem(position);
                    IMJumpUtil.jump(NearbyPeopleActivity.this, 1, _nearbyPeopleBean.getVipId(), _nearbyPeopleBean.getNickname());
                } else if (view.getId() == R.id.tv_location) {//同位置
                    // Passes the whole row bean, so the next screen can query around that user's
                    // coordinates while still sending the viewer's own.
                    NearbySamePositionActivity.toActivity(NearbyPeopleActivity.this, mGroupSn, nearbyPeopleBean, mCurrentLoginLat, mCurrentLoginLng);
                }
            }
        });

        mNearbyPeopleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NearbyPeopleBean nearbyPeopleBean = (NearbyPeopleBean) adapter.getItem(position);
                // Kept in a field because the check is asynchronous. The code-123 branch of
                // onRemoteDataCallBack reads it to know which user to open.
                mVipId = nearbyPeopleBean.getVipId();
                checkNearbyBean(mVipId);
            }
        });
    }

    private void checkNearbyBean(String vipId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupSn", mGroupSn);
        jsonObject.addProperty("vipId", vipId);
        getPresenter().checkCountyGroup(jsonObject);
    }

    @Override
    public void onRemoteDataCallBack(int method, Object object) {
        // Passing hasNextPage lets the adapter end load-more once the server reports no further
        // page.
        if (method == 1) {
            mCustomSwipeRefresh.setRefreshing(false);
            CommonPage commonPage = (CommonPage) object;
            mNearbyPeopleAdapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), mNearbyPeopleAdapter.getPageSize());
        }
        if (method == 123) {
            boolean state = (boolean) object;
            if (state) {
                // The zeros fill the second coordinate pair. The same-position screen sends a
                // chosen user's position in that slot instead.
                MakeFriendInsideActivity.toActivity(this, mGroupSn, mCurrentLoginLat, mCurrentLoginLng, 0, 0, mVipId);
            } else {
                CustomToast.showToast(this, "用户已经离开聊天室了哦");
            }
        }
    }

    @Override
    public void onRefresh() {
        // Shows the spinner before requesting page 1 again. The code-1 result clears it.
        mCustomSwipeRefresh.setRefreshing(true);
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    /**
     * Overwritten on every row tap and read only when a code-123 result arrives.
     */
    String mVipId;
    
}
