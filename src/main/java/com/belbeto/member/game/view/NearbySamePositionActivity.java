/*
 * Lists users found around one chosen user's position. The screen opens from a row of the
 * nearby-people list with that row's bean. Each request sends the viewer's own coordinates
 * together with the bean's coordinates as the query point. It goes through a lazily created
 * NearbyPresenter, whose replies return to onRemoteDataCallBack keyed by method code. Paging works
 * as in the nearby list: the adapter holds the page number, and a refresh resets it to 1. Tapping
 * a row asks whether that user is still in the group and only opens MakeFriendInsideActivity on a
 * true answer.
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
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;

/*
 * 地图附近用户列表
 * */
public class NearbySamePositionActivity extends StatusBarAct implements IPresenterListener, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    NearbyPeopleAdapter mNearbyPeopleAdapter;
    NearbyPresenter mPresenter;
    CustomSwipeRefresh mCustomSwipeRefresh;
    /**
     * Header that shows the address name of the chosen user's position.
     */
    RTextView mTvShopLocation;

    /**
     * Creates the presenter once per activity. The activity is also the listener that receives its
     * results.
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

    String mGroupSn;
    /**
     * Row bean of the chosen user, read from the extras. Its coordinates are the query point for
     * every request and its address fills the header, so it must be set before initView runs.
     */
    NearbyPeopleBean mNearbyPeopleBean;
    /**
     * The viewer's own position, sent alongside the query point and forwarded when a row opens the
     * chat-room screen.
     */
    double mCurrentLat;
    double mCurrentLng;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("Ta们也在这");
        mTvShopLocation = findViewById(R.id.tv_shop_location);
        // Depends on getData(Bundle) having already stored mNearbyPeopleBean.
        mTvShopLocation.setText(mNearbyPeopleBean.getCurrentAddrName());
        mCustomSwipeRefresh = findViewById(R.id.swipeRefresh);
        mCustomSwipeRefresh.setOnRefreshListener(this);
        initRecyclerView();
    }

    @Override
    protected void getData(Bundle bundle) {
        Bundle bundle1 = getIntent().getExtras();
        mGroupSn = bundle1.getString("groupSn");
        // The bean is read back as a Serializable under the same "bean" key that toActivity
        // writes.
        mNearbyPeopleBean = (NearbyPeopleBean) bundle1.getSerializable("bean");
        mCurrentLat = bundle1.getDouble("currentLat");
        mCurrentLng = bundle1.getDouble("currentLng");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_same_position;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    /**
     * The keys here must match the ones getData(Bundle) reads: currentLat and currentLng hold the
     * viewer's position, and "bean" holds the chosen user.
     */
    public static void toActivity(Context context, String groupSn, NearbyPeopleBean nearbyPeopleBean, double currentLat, double currentLng) {
        Bundle mBun = new Bundle();
        Intent mIntent = new Intent(context, NearbySamePositionActivity.class);
        mBun.putString("groupSn", groupSn);
        mBun.putDouble("currentLat", currentLat);
        mBun.putDouble("currentLng", currentLng);
        mBun.putSerializable("bean", nearbyPeopleBean);
        mIntent.putExtras(mBun);
        context.startActivity(mIntent);
    }

    @Override
    protected void initData() {
        super.initData();
        getData(true);
    }


    /**
     * Does nothing until initRecyclerView has built the adapter. A refresh restarts at page 1,
     * while a load-more keeps the adapter's current page.
     */
    private void getData(boolean isRefresh) {
        if (mNearbyPeopleAdapter == null) return;
        if (isRefresh) mNearbyPeopleAdapter.setPageNum(1);
        getOtherData();
    }

    private void getOtherData() {
        //获取该地址附近用户
        NearbyUserDto nearbyUserDto = new NearbyUserDto();
        nearbyUserDto.setPageNum(mNearbyPeopleAdapter.getPageNum());
        nearbyUserDto.setPageSize(mNearbyPeopleAdapter.getPageSize());
        nearbyUserDto.setGroupSn(mGroupSn);
        nearbyUserDto.setCurrentLat(mCurrentLat);
        nearbyUserDto.setCurrentLng(mCurrentLng);
        //设置的目标地址的经纬度
        nearbyUserDto.setQueryLat(mNearbyPeopleBean.getCurrentLat());
        nearbyUserDto.setQueryLng(mNearbyPeopleBean.getCurrentLng());
        // Uses getLocationUser rather than the nearby list's getNearbyUsers, and sends two
        // coordinate pairs instead of one.
        getPresenter().getLocationUser(nearbyUserDto);
    }


    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Constructed with 2, where the nearby-people list passes 1.
        mNearbyPeopleAdapter = new NearbyPeopleAdapter(2);
        mNearbyPeopleAdapter.getLMM().setOnLoadMoreListener(this);
        recyclerView.setAdapter(mNearbyPeopleAdapter);
        recyclerView.addItemDecoration(new ItemDecoration(10));

        mNearbyPeopleAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only the date and greet buttons are handled here. A tap on any other child view
                // falls through and does nothing.
                if (view.getId() == R.id.tv_dating) { //creatParty
                    NearbyPeopleBean nearbyPeopleBean = mNearbyPeopleAdapter.getItem(position);
                    DateTApop.show(NearbySamePositionActivity.this, nearbyPeopleBean.getVipId(), new DateTApop.ITCreateParty() {
                        @Override
                        public void onCreateParty() {
                            // Once the date popup reports that a party should be created, a
                            // CreatePinplayDialog opens with arguments 0 and an empty string.
                            CreatePinplayDialog.newInstance(0, "").show(getSupportFragmentManager());
                        }
                    });
                } else if (view.getId() == R.id.tv_greet) {//打招呼
                    NearbyPeopleBean _nearbyPeopleBean = mNearbyPeopleAdapter.getItem(position);
                    // Opens a chat with this user by their id and nickname.
                    IMJumpUtil.jump(NearbySamePositionActivity.this, 1, _nearbyPeopleBean.getVipId(), _nearbyPeopleBean.getNickname());
                }
            }
        });
        mNearbyPeopleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NearbyPeopleBean nearbyPeopleBean = mNearbyPeopleAdapter.getItem(position);
                // Stored in a field because checkCountyGroup answers asynchronously. The code-123
                // branch reads it to open the right user.
                mVipId = nearbyPeopleBean.getVipId();
                checkNearbyBean(mVipId);
            }
        });
    }

    private void checkNearbyBean(String vipId) {
        // The check request carries only the group id and the tapped user's id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupSn", mGroupSn);
        jsonObject.addProperty("vipId", vipId);
        getPresenter().checkCountyGroup(jsonObject);
    }


    @Override
    public void onRefresh() {
        // Unlike the nearby list, this does not turn the spinner on itself. The swipe gesture
        // shows it, and the code-1 result hides it.
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    @Override
    public void onRemoteDataCallBack(int method, Object object) {
        if (method == 1) {
            // Clears the spinner, then hands over the page with hasNextPage so load-more stops
            // after the last page.
            mCustomSwipeRefresh.setRefreshing(false);
            CommonPage commonPage = (CommonPage) object;
            mNearbyPeopleAdapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), mNearbyPeopleAdapter.getPageSize());
        }
        if (method == 123) {
            boolean state = (boolean) object;
            if (state) {
                // Unlike the nearby list, this passes the chosen user's coordinates as the second
                // pair instead of 0, 0.
                MakeFriendInsideActivity.toActivity(this, mGroupSn, mCurrentLat, mCurrentLng, mNearbyPeopleBean.getCurrentLat(), mNearbyPeopleBean.getCurrentLng(), mVipId);
            } else {
                CustomToast.showToast(this, "用户已经离开聊天室了哦");
            }
        }
    }

    /**
     * Overwritten on every row tap and read only by the code-123 branch.
     */
    String mVipId;
    
}
