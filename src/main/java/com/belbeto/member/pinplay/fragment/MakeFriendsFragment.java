/*
 * Lists users to make friends with, one page per request, filtered by gender, age range and a city
 * code. refreshData builds the filter (saved or default for members, open for guests), sets the
 * city code from location permission and cached address, and asks PlayPresenter; the result is
 * shown in onRemoteDataCallBack. A banner asks for location permission and is rechecked on every
 * resume. The filter dialog can replace and persist the filter, which triggers a reload. Opening
 * profiles, chat, the map and the info prompt all send guests to login first.
 */
package com.belbeto.member.pinplay.fragment;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.EditMyInfoActivity;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.MakeFriendsAdapter;
import com.belbeto.member.pinplay.bean.MakeFriendsBean;
import com.belbeto.member.pinplay.bean.MakeFriendsFilterEty;
import com.belbeto.member.pinplay.constants.PinPlayConstant;
import com.belbeto.member.pinplay.dialog.MakeFriendsFilterDialog;
import com.belbeto.member.pinplay.page.NearByMapActivity;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.SpUtil;

import java.util.List;

public class MakeFriendsFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IPresenterListener {

    private PlayPresenter mPlayPresenter;
    private RecyclerView mRecyclerView;
    private MakeFriendsAdapter adapter;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_make_friends;
    }

    private CustomSwipeRefresh swipeRefresh;
    private RTextView tvlocationCity;
    private RTextView tvOpenLocation;
    private ConstraintLayout constrainLocation;
    private ImageView ivMap;

    @Override
    protected void initView(View view) {
        super.initView(view);
        ivMap = view.findViewById(R.id.ivMap);
        tvlocationCity = view.findViewById(R.id.tvlocationCity);
        // Falls back to a fixed city name when no play address is cached.
        tvlocationCity.setText(CacheHelp.instance().getPlayAddress() == null ? "厦门市" : CacheHelp.instance().getPlayAddress().getCityName());
        tvOpenLocation = view.findViewById(R.id.tvOpenLocation);
        constrainLocation = view.findViewById(R.id.constrainLocation);
        mPlayPresenter = new PlayPresenter(getContext(), mLifecycle, this);
        swipeRefresh = view.findViewById(R.id.smart_refresh);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // These three views are routed to onClick below.
        addOnClickListener(R.id.clCompleteInfo, R.id.tvCompleteInfo, R.id.ivCloseInfo);
        initSmartRefresh();
        observerEvent();
        AppUtils.preventRepeatedClick(tvOpenLocation, (view1) -> {
            // Opens the system permission settings for both location permissions; the result is
            // picked up by checkLocation in the next onResume.
            XXPermissions.startPermissionActivity(getContext(), Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION);

        });

        AppUtils.preventRepeatedClick(ivMap, (view1) -> {
            //跳转地图
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(requireContext());
                return;
            }
            startActivity(NearByMapActivity.class, null);
        });
    }

    private void checkLocation() {
        // Both coarse and fine location are needed; with only one granted the banner stays
        // visible.
        if ((ContextCompat.checkSelfPermission(mContext, Permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, Permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

            tvlocationCity.setText(CacheHelp.instance().getPlayAddress() == null ? "厦门市" : CacheHelp.instance().getPlayAddress().getCityName());

            constrainLocation.setVisibility(View.GONE);
        } else {
            constrainLocation.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on each resume so that the banner and city text follow permission changes made
        // in settings.
        checkLocation();
    }

    public void observerEvent() {
        LiveEventBus.get("refersh_make_friends", String.class).observe(this, s -> {
            refreshData();
        });

        LiveEventBus.get("refresh_login_refresh_make_friend", String.class).observe(this, s -> {
            // After login, the banner asking the user to complete their info is shown again.
            setVisibility(R.id.clCompleteInfo, View.VISIBLE);
        });
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        refreshData();
        // Reloads from page 1 on the first visible load.
        setPersonalVis();
    }

    private void initSmartRefresh() {
        // The item layout and 50 are passed straight to the adapter.
        adapter = new MakeFriendsAdapter(R.layout.item_make_friends, 50);
        adapter.setEmptyLayoutContent(R.drawable.ic_empty_acts, "没有找到合适的人哦");
        adapter.getLMM().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
        // Only registered child ids reach the child click listener below, so tvChat is added here.
        adapter.addChildClickViewIds(R.id.tvChat);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(requireContext());
                    return;
                }
                // A null item means the position no longer maps to a row; nothing opens.
                MakeFriendsBean mData = (MakeFriendsBean) adapter.getItem(position);
                if (mData == null) {
                    return;
                }
                //进入个人主页
                PersonMainPageActivity.toActivity(getContext(), mData.id);
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(requireContext());
                    return;
                }
                int id = view.getId();
                if (id == R.id.tvChat) {
                    //跳到聊天
                    chat(adapter, position);
                }
            }
        });
    }

    private void chat(BaseQuickAdapter adapter, int position) {
        MakeFriendsBean socialsUserEty = (MakeFriendsBean) adapter.getItem(position);
        // Opens a chat with the row's user id and nickname.
        IMJumpUtil.jump(getContext(), 1, socialsUserEty.id, socialsUserEty.nickname);

    }


    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void refreshData() {
        // Always reloads page 1, so every reload replaces the list.
        adapter.setPageNum(1);
        MakeFriendsFilterEty ety;
        if (CacheHelp.instance().isLogin()) {
            ety = getMakeFriendsFilterEty();
        } else {
            // Guests get the open filter instead of the saved one, so the member defaults below,
            // which read the user's gender, are never built for them.
            ety = MakeFriendsFilterEty.createOpenMakeFriendsFilterEty();
        }
        // This overwrites the city set by getMakeFriendsFilterEty, so the location-based code is
        // the one sent; for members it also stays on the shared filter object until the next
        // getMakeFriendsFilterEty call.
        ety.cityId = getCityCode();
        mPlayPresenter.socialsListSocialUser(ety);
    }


    /**
     * 有定位权限时取当前地址的区域编码，否则用默认城市
     */
    private String getCityCode() {
        String cityCode = PinPlayConstant.PLAY_CITY_ID;
        if ((ContextCompat.checkSelfPermission(mContext, Permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, Permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            AddressData addressData = CacheHelp.instance().getAddress();
            if (addressData != null) {
                cityCode = addressData.getAdCode();
            }
        }
        // Returns the cached address's area code only when both location permissions are granted
        // and the code is non-empty; a missing address, an empty code or a denied permission gives
        // PLAY_CITY_ID.
        return TextUtils.isEmpty(cityCode) ? PinPlayConstant.PLAY_CITY_ID : cityCode;
    }


    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        swipeRefresh.setRefreshing(false);
        switch (type) {
            case 0:
                if (data == null) {
                    adapter.setLoadMoreData2(null, false, adapter.getPageSize());
                } else {
                    List<MakeFriendsBean> list = (List<MakeFriendsBean>) data;
                    // The next-page flag is always false, so the list shows one page and the
                    // result ends load-more.
                    adapter.setLoadMoreData2(list, false, adapter.getPageSize());
                }
                break;
        }
    }

    /**
     * The filter for members, loaded once per fragment and replaced only through the dialog.
     */
    private MakeFriendsFilterEty makeFriendsFilterEty;

    /**
     * Reads the saved filter the first time; with none saved, it builds a default that searches
     * the other gender (user 0 gives 1, 1 gives 0, anything else 2) with ages 18 to 100.
     */
    private MakeFriendsFilterEty getMakeFriendsFilterEty() {
        if (makeFriendsFilterEty == null) {
            makeFriendsFilterEty = CacheHelp.instance().getMakeFriendsFilter();
            if (makeFriendsFilterEty == null) {
                makeFriendsFilterEty = new MakeFriendsFilterEty();
                if (UserInfoHelp.instance().get().getGender() == 0) {
                    makeFriendsFilterEty.gender = 1;
                } else if (UserInfoHelp.instance().get().getGender() == 1) {
                    makeFriendsFilterEty.gender = 0;
                } else {
                    makeFriendsFilterEty.gender = 2;
                }
                makeFriendsFilterEty.maxAge = 100;
                makeFriendsFilterEty.minAge = 18;
            }

        }

        // The city is reset to PLAY_CITY_ID on every call, saved or not.
        makeFriendsFilterEty.cityId = PinPlayConstant.PLAY_CITY_ID;

        return makeFriendsFilterEty;
    }

    /**
     * 弹出筛选对话框
     */
    public void showFilterDialog() {
        // The dialog starts from the current stored filter.
        MakeFriendsFilterEty ety = getMakeFriendsFilterEty();
        MakeFriendsFilterDialog instance = MakeFriendsFilterDialog.getInstance(ety);
        instance.setMakeFriendsFilterDialogListener(new MakeFriendsFilterDialog.MakeFriendsFilterDialogListener() {
            @Override
            public void OnSure(MakeFriendsFilterEty ety) {
                if (makeFriendsFilterEty.minAge != ety.minAge || makeFriendsFilterEty.maxAge != ety.maxAge || makeFriendsFilterEty.gender != ety.gender || ety.cityId != PinPlayConstant.PLAY_CITY_ID) {
                    // When the check finds a change, the returned filter replaces the stored one,
                    // takes PLAY_CITY_ID, is saved to the cache and the list reloads.
                    makeFriendsFilterEty = ety;
                    makeFriendsFilterEty.cityId = PinPlayConstant.PLAY_CITY_ID;
                    CacheHelp.instance().saveMakeFriendsFilter(makeFriendsFilterEty);
                    refreshData();
                }
            }

            @Override
            public void onClose() {

            }
        });
        instance.show(getChildFragmentManager());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All three banner views need login; guests go to the login screen.
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(requireContext());
            return;
        }
        int id = v.getId();
        if (id == R.id.ivCloseInfo) {
            // Closing the banner records false under the personal-data preference key and hides
            // it.
            SpUtil.put("sp_pinplay_personal_data", false);
            setVisibility(R.id.clCompleteInfo, View.GONE);
        } else if (id == R.id.tvCompleteInfo) {
            //进入编辑个人资料页面
            startActivity(EditMyInfoActivity.class, null);
        }
    }

    private void setPersonalVis() {
    }
}
