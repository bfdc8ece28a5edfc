/*
 * Hosts a two-page pager with a "life" page and a community page under a custom tab strip, plus a
 * city label and a QR scan button in the header. Tab clicks and page changes update each other
 * through the shared selectTab field. Header visibility, background colour and the life page's
 * refresh state follow whichever page is shown. Location results, city picks and scan results flow
 * in through getLocationResult and onActivityResult, update the cached addresses and the label,
 * then tell PinPlayFragment to refresh or switch city. On resume it also checks for popups: the
 * activity popover, newcomer coupons, system marketing and the gender prompt, each handed to
 * PopUtil rather than shown directly.
 */
package com.belbeto.member.pinplay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.CityItem;
import com.belbeto.member.address.view.ActChooseCity;
import com.belbeto.member.base.BaseCommonFragment;
import com.belbeto.member.coupon.NewcomersCouponDialog;
import com.belbeto.member.coupon.NewcomersCouponGuideDialog;
import com.belbeto.member.coupon.entity.PlatformCouponBean;
import com.belbeto.member.coupon.entity.UserSysMarketBean;
import com.belbeto.member.dialog.LiveHomeActPop;
import com.belbeto.member.dialog.SystemMarketDialog;
import com.belbeto.member.live2.home.view.MainLiveFragment;
import com.belbeto.member.live2.room.bean.SpecialBannerBean;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.entity.EditUserInfoDto;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.CityFirstBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.pinplay.dialog.SelectSexDialog;
import com.belbeto.member.pinplay.page.ShopInfoActivity;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.AbstractShow;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.view.PlayMainTabLayout;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.PopUtil;
import com.vallevan.baselib.tools.SpUtil;
import com.vallevan.baselib.tools.StatusBar;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.lang.reflect.Field;
import java.util.List;

public class PinPlayMainFragment extends BaseCommonFragment implements IPresenterListener {

    /**
     * Tab titles; their length also sets the tab count in initCustomTab and the page count in the
     * adapter, so both grow together.
     */
    private final String[] TITLES = {"生活", "社区"};
    private ViewPager2 mViewPager;
    /**
     * Created in initView with this fragment as its IPresenterListener, so results without a
     * dedicated callback arrive in onRemoteDataCallBack.
     */
    private PlayPresenter mPlayPresenter;
    /**
     * Filled by getEditUserInfo and later updated in place when the user picks a gender in the
     * dialog.
     */
    public PersonMainInfoBean personMainInfoBean;
    /**
     * Page 0; the location callbacks and the tab listeners call it directly, so it must be
     * assigned in initMagicIndicator before any of them run.
     */
    private PinPlayFragment mPinPlayFragment;
    private CommunityFragment communityFragment;
    private MainLiveFragment mainLiveFragment;
    private PinplaykPagerAdapter mPinplaykPagerAdapter;
    private TextView mTvLocation;
    private SelectSexDialog selectSexDialog;
    private PlayMainTabLayout mTabLayout;
    private FrameLayout flLocation;
    private NoDoubleClickImageView icScan;
    private LinearLayout llLocation;
    private PlayCommonCheckDialog playCommonCheckDialog;
    private ConstraintLayout rootConstrain;
    /**
     * Marks that the one-time comparison between the located city and the home city has already
     * run, so later locations switch city without asking.
     */
    private boolean isFirstLocationDiff;
    /**
     * Set by the "request_permission_location" event; the next location result then only refreshes
     * the life page and skips the city comparison.
     */
    private boolean isSortRequestLocation; //是否请求重新定位
    /**
     * Request code matched in onActivityResult to tell scanner results apart from the city picker
     * (200).
     */
    private final int REQUEST_CODE_SCAN=111;
    /**
     * Index of the page on screen, written by both the tab listener and the page callback; the
     * equality check in onTabSelected relies on it to stop the two calling each other in a loop.
     */
    private int selectTab=0;
    /**
     * Set before opening the app settings screen for location, and cleared again on the next
     * onResume.
     */
    private boolean isJumpToSysPermission;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_main_pin_play;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The presenter is built first because the click handlers and the event observers
        // registered below all call into it.
        mPlayPresenter = new PlayPresenter(getContext(), mLifecycle, this);
        rootConstrain = view.findViewById(R.id.rootConstrain);
        mTabLayout = view.findViewById(R.id.tab_layout);
        llLocation = view.findViewById(R.id.llLocation);
        mTvLocation = view.findViewById(R.id.tvLocation);
        flLocation = view.findViewById(R.id.flLocation);
        icScan = view.findViewById(R.id.icScan);
        mViewPager = view.findViewById(R.id.viewPager);
        // Swiping between pages is turned off, so pages change only through tab taps or
        // setCurrentItem calls.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setUserInputEnabled(false);
        // Adds space for the status bar to the location header so its content sits below the
        // status bar.
        StatusBar.addStatusView(llLocation, mContext);

        viewpager2LimitTouchSlop(mViewPager);

        initMagicIndicator();
        observerEvent();
        // City label: a user who is not logged in is sent to login; otherwise ActChooseCity opens
        // with request code 200, whose result is handled in onActivityResult.
        AppUtils.preventRepeatedClick(mTvLocation, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(requireContext());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "play");
                    startActivity2Result(ActChooseCity.class, bundle, 200);
                }
            }
        });
        // Scan button: needs a login, then the camera permission, before CaptureActivity opens. A
        // partial grant or a denial shows the settings hint dialog instead.
        AppUtils.preventRepeatedClick(icScan, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(requireContext());
                } else {
                    XXPermissions.with(getContext()).permission(Permission.CAMERA).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> granted, boolean all) {
                            // With a single requested permission, all is true only when the camera
                            // was granted; anything else falls to the hint dialog.
                            if(all){
                                Intent intent = new Intent(mContext, CaptureActivity.class);
                                ZxingConfig config=new ZxingConfig();
                                config.setScanLineColor(R.color.main);
                                config.setFullScreenScan(false);//是否全屏扫描  默认为false  设为true时会在扫描框右边初始化一个缩放控件
                                config.setShowAlbum(false);
                                intent.putExtra("zxingConfig", config);
                                // The result arrives in onActivityResult under REQUEST_CODE_SCAN,
                                // where the decoded text is read from the "codedContent" extra.
                                startActivityForResult(intent, REQUEST_CODE_SCAN);
                            }else {
                                showScanHintDialog();
                            }
                        }

                        @Override
                        public void onDenied(List<String> denied, boolean never) {
                            showScanHintDialog();
                        }
                    });

                }
            }
        });
    }

    /**
     * Uses reflection to reach ViewPager2's inner RecyclerView and multiplies its private touch
     * slop by 8. For example, a slop of 16 px becomes 128 px, so a drag must travel much further
     * before the pager treats it as a scroll. Any reflection failure is caught and printed, and
     * the default slop stays in place.
     */
    private void viewpager2LimitTouchSlop(ViewPager2 viewPager2){
        try {
            Field recyclerViewField=ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView= (RecyclerView) recyclerViewField.get(viewPager2);
            Field touchSlopField=RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop= (int) touchSlopField.get(recyclerView);
            touchSlopField.set(recyclerView,touchSlop*8);
        }catch (Exception e){
            e.printStackTrace();;
        }
    }

    /**
     * Explains why the camera is needed. The right button opens the system permission page for
     * CAMERA through XXPermissions; the left button only closes the dialog.
     */
    private void showScanHintDialog() {
        showCommonDialog("开启相机权限", "使用拍摄照片、录制视频或扫描二维码等功能，需要获取相机权限。", "取消", "去设置", new ICommonListener() {
            @Override
            public void onRightClick() {
                XXPermissions.startPermissionActivity(getContext(),Permission.CAMERA);
            }

            @Override
            public void onLeftClick() {

            }
        });
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        AddressData addressData = CacheHelp.instance().getPlayHomeAddress();
        updateLocationView(addressData);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isJumpToSysPermission) {
            isJumpToSysPermission = false;
        }
        // The activity popover is requested only while the life tab is selected, the user is
        // logged in and the stored flag is still unset. Writing the flag right away limits it to
        // once until that stored value is cleared.
        if (selectTab == 0 && !(boolean)SpUtil.get("SP_LIVE_POP_SHOW", false) && CacheHelp.instance().isLogin()) {
            mPlayPresenter.actPopover();
            SpUtil.put("SP_LIVE_POP_SHOW",true);
        }

        Log.e("PinPlayMain", "onResume: 拼玩首页-----页面重新加载");
        // Coupon checks run for every user; the profile and marketing requests run only for
        // logged-in users.
        if(isResumed()){
            checkCouponOnResume();
            if (CacheHelp.instance().isLogin()) {
                getEditUserInfo();
                getUserSysMarket();
            }
        }
    }

    /**
     * 拼玩首页获取系统弹窗
     */
    private void getUserSysMarket() {
        // A non-null result becomes a SystemMarketDialog handed to PopUtil, which calls show() to
        // attach it to the child fragment manager. A null result or a failure shows nothing.
        mPlayPresenter.getUserSysMarket(new IPlayListener.IPlayUserSysMarket() {
            @Override
            public void onSuccess(UserSysMarketBean userSysMarketBean) {
                if (userSysMarketBean!=null){
                    SystemMarketDialog dialog = SystemMarketDialog.newInstance(userSysMarketBean);
                    PopUtil.getInstance().put(dialog, new AbstractShow() {
                        @Override
                        public void show() {
                            dialog.show(getChildFragmentManager());
                        }
                    });
                }
            }

            @Override
            public void onFail() {

            }
        });

    }


    /**
     * Handles a new location: caches it as the play address, reports it to the server when logged
     * in, updates the header and life page, then posts "home_location_success" so other observers
     * can react.
     */
    protected void getLocationResult(AddressData addressData) {
        CacheHelp.instance().setPlayAddress(addressData);//播放定位成功地址
        Log.e("PinPlayMain", "定位成功-----getLocationResult: "+addressData);
        recordVipPosition(addressData);
        locationResultAction(addressData);
        LiveEventBus.get("home_location_success").post("");
    }

    /**
     * Sends the area code, coordinates and user id to the server. Nothing is sent when the user is
     * logged out or the address is null.
     */
    private void recordVipPosition(AddressData addressData){
        if (CacheHelp.instance().isLogin()&&addressData!=null) {
            JSONObject params = new JSONObject();
            params.put("adCode", addressData.getAdCode());
            params.put("latitude", addressData.getAddressLat());
            params.put("longitude", addressData.getAddressLng());
            params.put("vipId", CacheHelp.instance().getUserId());
            mPlayPresenter.recordVipPosition(params);
        }
    }

    /**
     * 定位结果之后的操作
     *
     * @param addressData
     */
    private void locationResultAction(AddressData addressData) {
        // A location the user asked for again only refreshes the label and reloads the life page,
        // and clears the flag so later results take the normal path.
        if (isSortRequestLocation) {
            isSortRequestLocation = false;//先关闭
            updateLocationView(addressData);
            mPinPlayFragment.onRefresh();
            return;
        }
        if (!isFirstLocationDiff) {//只会走一次这个逻辑
            isFirstLocationDiff = true;
            // Compares the cached home city with the new location by area code. Equal codes switch
            // straight to the location; different codes send the home address on to
            // compareCurrCity.
            AddressData playHomeAddress = CacheHelp.instance().getPlayHomeAddress();
            if (!playHomeAddress.getAdCode().equals(addressData.getAdCode())) {//定位城市与播放首页当前城市不一致，则弹窗询问
                //询问是否切换到定位城市
                compareCurrCity(playHomeAddress);
            } else {
                updateLocationView(addressData);
                mPinPlayFragment.switchCity(addressData);
            }
        } else {
            // After the first comparison, every location result moves the label and the life page
            // to the located city without asking.
            updateLocationView(addressData);
            mPinPlayFragment.switchCity(addressData);
        }
    }

    /**
     * Shows the short city name; the address must not be null.
     */
    private void updateLocationView(AddressData addressData) {
        mTvLocation.setText(addressData.getCityNameShort());
    }

    /**
     * Despite the parameter name, it receives the home address: that goes out as newCityId, and
     * the cached located address goes out as oldCityId. Only when the server answers "not the same
     * city" does a dialog offer to switch. Accepting stores the located address as the home city
     * and switches the life page to it.
     */
    private void compareCurrCity(AddressData playNewCity) {
        AddressData playAddress = CacheHelp.instance().getPlayAddress();//首次定位
        JSONObject params = new JSONObject();
        params.put("newCityId", playNewCity.getAdCode());
        params.put("oldCityId", playAddress.getAdCode());
        mPlayPresenter.compareCurrCity(params, new IPlayListener.ICompareCurrCity() {
            @Override
            public void onSuccess(boolean isSameCity) {
                if (!isSameCity) {//城市不相同，弹窗
                    showCommonDialog(String.format("定位显示您在%s", playAddress.getCityNameShort()), "是否切换到定位所在的城市？", "取消", "切换", new ICommonListener() {
                        @Override
                        public void onRightClick() {
                            CacheHelp.instance().setPlayHomeAddress(playAddress);
                            updateLocationView(playAddress);
                            mPinPlayFragment.switchCity(playAddress);
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scanner result: an empty decoded string shows the "scan a valid merchant code" toast.
        // Otherwise the "pathType" and "shopId" query parameters are read from the text.
        if(requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK){
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                if(TextUtils.isEmpty(content)){
                    CustomToast.show(getContext(),"请扫描正确的商家二维码", 2);
                    return;
                }
                String pathType = UrlUtil.getParam(content, "pathType");
                String shopId = UrlUtil.getParam(content, "shopId");
                // pathType "0" means a shop code: the presenter checks the shop, and status 1
                // opens the play shop page while any other status opens the food-delivery store
                // page.
                if("0".equals(pathType)){//点外卖
                    mPlayPresenter.isOpenLifeCircle(shopId, info -> {//商家-开了拼玩
                        if(info.status==1){
                            ShopInfoActivity.toActivity(getContext(),shopId);//跳拼玩店铺详情页
                        }else {
                            StoreHomeActivity.toStoreHomeActivity(getContext(),shopId,"","");//跳外卖商家详情页
                        }
                    });
                }else if("1".equals(pathType)){//直播
                    String anchorId = UrlUtil.getParam(content, "anchorId");
                    LiveHomeActivity.startSingle(mContext,anchorId);//直播

                }else {
                    CustomToast.show(getContext(),"请扫描正确的商家二维码",2);
                }
            }
        } else if (requestCode == 200 && resultCode == 200) {
            Bundle bundle = data.getExtras();
            CityItem serializable = (CityItem) bundle.getSerializable("cityItem");
            if (serializable == null) {
                return;
            }
            // The picked city has only a name and region id, so it reuses the coordinates of the
            // cached play address before being saved as the home city and passed to the life page.
            double addressLat = CacheHelp.instance().getPlayAddress().getAddressLat();
            double addressLng = CacheHelp.instance().getPlayAddress().getAddressLng();
            AddressData addressData = new AddressData(serializable.getRegionName(), serializable.getRegionId() + "");
            addressData.setAddressLat(addressLat);
            addressData.setAddressLng(addressLng);
            CacheHelp.instance().setPlayHomeAddress(addressData);//播放首页城市
            updateLocationView(addressData);
            mPinPlayFragment.switchCity(addressData);
        }
    }

    /**
     * 获取用户信息
     */
    private void getEditUserInfo() {
        // Loads the profile on each resume while logged in. A gender value of 2 triggers the
        // gender prompt; any other value is stored through UserInfoHelp.
        mPlayPresenter.getEditUserInfo(CacheHelp.instance().getUserId(), new IPlayListener.IEditUserInfo() {
            @Override
            public void onSuccess(PersonMainInfoBean userInfoBean) {
                personMainInfoBean = userInfoBean;
                if (userInfoBean.getGender() == 2) {
                    showSexDialog();
                } else {
                    //性别显示它上次选择的值
                    UserInfoHelp.instance().get().setGenderSave(userInfoBean.getGender());
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    private void showSexDialog() {
        // The dialog instance is reused across resumes, and the isAdded check stops a second copy
        // from being queued while one is already attached.
        if (selectSexDialog == null) {
            selectSexDialog = new SelectSexDialog();
        }
        if (selectSexDialog.isAdded()) {
            return;
        }
        selectSexDialog.setPublishPinPlayDialogListener(new SelectSexDialog.PublishSelectSexDialogListener() {
            @Override
            public void onSelectSex(int sex) {
                EditUserInfoDto dto = new EditUserInfoDto();
                dto.setGender(sex);
                // After the server accepts the chosen gender, it closes the dialog, updates the
                // cached bean and UserInfoHelp, and posts "refersh_make_friends". checkPermissions
                // runs whether the update succeeds or fails.
                mPlayPresenter.updateVipInfo(dto, new IPlayListener.IPlayCommon() {
                    @Override
                    public void onSuccess() {
                        if (selectSexDialog != null)
                            selectSexDialog.dismiss();

                        personMainInfoBean.setGender(sex);
                        UserInfoHelp.instance().get().setGenderSave(sex);
                        LiveEventBus.get("refersh_make_friends").post("refersh_make_friends");
                        checkPermissions();

                    }

                    @Override
                    public void onFail() {
                        checkPermissions();
                    }
                });
            }
        });
        PopUtil.getInstance().put(selectSexDialog, new AbstractShow() {
            @Override
            public void show() {
                selectSexDialog.show(getChildFragmentManager());
            }
        });

    }

    /**
     * The right button opens this app's system settings page only when isForever is true; it sets
     * isJumpToSysPermission first and starts the page with request code 100.
     */
    private void showDeniedLocationPermissDialog(boolean isForever, List<String> permissions) {
        showCommonDialog("开启位置权限", "您的位置将用于发现附近的内容和服务，帮助更方便的沟通交流。", "取消", "去设置", new ICommonListener() {
            @Override
            public void onRightClick() {
                if (isForever) {
                    isJumpToSysPermission = true;
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 100);
                }
            }

            @Override
            public void onLeftClick() {

            }
        });
    }

    private void initMagicIndicator() {
        // FragmentStateAdapter tags its fragments "f" plus the item id, and the id defaults to the
        // position. After a recreation the restored pages are found here and reused, so the
        // adapter and this fragment hold the same instances the system restored.
        Fragment restoredPinPlay = getChildFragmentManager().findFragmentByTag("f0");
        Fragment restoredCommunity = getChildFragmentManager().findFragmentByTag("f1");
        mPinPlayFragment = restoredPinPlay instanceof PinPlayFragment ? (PinPlayFragment) restoredPinPlay : new PinPlayFragment();
        communityFragment = restoredCommunity instanceof CommunityFragment ? (CommunityFragment) restoredCommunity : new CommunityFragment();
        mPinplaykPagerAdapter = new PinplaykPagerAdapter(this, TITLES, mPinPlayFragment, communityFragment);
        mViewPager.setAdapter(mPinplaykPagerAdapter);
        initCustomTab();
    }

    private void initCustomTab(){
        // Builds one custom tab view per title. Tab 0 gets an underline drawable below its text
        // and no dot; every other tab shows the dot view instead.
        for (int i = 0; i < TITLES.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.layout_custom_pin_main_tab, null);
            TabLayout.Tab newTab = mTabLayout.newTab();
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            View viewDot = view.findViewById(R.id.viewDot);
            tvTitle.setText(TITLES[i]);
            if(i!=0){
                viewDot.setVisibility(View.VISIBLE);
            }else {
                viewDot.setVisibility(View.GONE);
                Drawable drawable= getResources().getDrawable(R.drawable.ic_bottom_pager);
                // Compound drawables need explicit bounds; this sizes it to its own minimum width
                // and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                tvTitle.setCompoundDrawables(null,null,null,drawable);
            }
            newTab.setCustomView(view);
            mTabLayout.addTab(newTab);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                // Stops the tab and the pager from calling each other in a loop. onPageSelected
                // writes selectTab before calling selectTab(tab), so the listener then sees the
                // same position and returns.
                if(selectTab==tabPosition){
                    return;
                }
                mViewPager.setCurrentItem(tabPosition);
                selectTab=tab.getPosition();
                mTabLayout.setTabSelectState(tab,true);
                mTvLocation.setVisibility(selectTab==1?View.GONE:View.VISIBLE);
                rootConstrain.setBackgroundColor(selectTab==1?Color.WHITE:Color.parseColor("#f4f5fb"));
                // Passes true to the life page only while it is the visible tab.
                mPinPlayFragment.finishRefresh(selectTab==0);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mTabLayout.setTabSelectState(tab,false);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // This limit replaces the value set in initView, because it runs later during initView
        // through initMagicIndicator.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectTab=position;
                TabLayout.Tab tab=mTabLayout.getTabAt(position);
                mTabLayout.selectTab(tab);
                mTvLocation.setVisibility(selectTab==1?View.GONE:View.VISIBLE);
                rootConstrain.setBackgroundColor(selectTab==1?Color.WHITE:Color.parseColor("#f4f5fb"));
                updateTabViewLine(position);
                mPinPlayFragment.finishRefresh(position==0);
                setBgRoundResource(R.id.TopViewBg,position==0? R.drawable.icon_play_main_bg:R.drawable.ic_comunity_bg);//拼玩和社区切换顶部背景
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

        });

    }

    /**
     * 注册事件监听
     */
    public void observerEvent() {
        // Registered with this fragment as lifecycle owner, so observers only deliver while it is
        // active. After a login refresh the real location is sent to the server again.
        LiveEventBus.get("refresh_login_refresh_make_friend", String.class).observe(this, s -> {
            recordVipPosition(CacheHelp.instance().getPlayRealAddress());
        });
        // Lets other screens change the visible page by posting a position on
        // "update_tab_position".
        LiveEventBus.get("update_tab_position", Integer.class).observe(this, tabPosition -> {
            mViewPager.setCurrentItem(tabPosition);
        });

        //选择城市
        LiveEventBus.get("refersh_play_city", CityFirstBean.class).observe(this,new Observer<CityFirstBean>(){
            @Override
            public void onChanged(CityFirstBean cityBean) {
            }

        });
        // After a new post is published, changes the pager position and reloads the community list
        // from the start.
        LiveEventBus.get("refersh_publish_new", String.class).observe(this,s -> {
                mViewPager.setCurrentItem(2);//切换社区
                if (communityFragment != null) {
                    communityFragment.refreshData(true);
                }
        });

        // Marks the next location result as a user-asked refresh before starting the permission
        // check.
        LiveEventBus.get("request_permission_location", String.class).observe(this, (s) -> {
            isSortRequestLocation = true;
            checkPermissions();
        });

    }

    @Override
    public void onRemoteDataCallBack(int apiCode, Object t) {//只是收播放首页获取营销活动弹窗的广播
        if (apiCode == 39 && t != null) {
            LiveHomeActPop.show(getContext(), getLifecycle(), (SpecialBannerBean) t);
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses dialogs this fragment may still hold so they do not outlive it.
        super.onDestroy();
        if (playCommonCheckDialog != null) {
            playCommonCheckDialog.dismiss();
        }
        if (selectSexDialog != null) {
            selectSexDialog.dismiss();
        }
    }


    /******************************领取新人优惠券*******************************************/

    /**
     * 拼玩首页领取新人优惠券
     */
    public void checkCouponOnResume(){
        // Logged-in users get the newcomer coupon check; logged-out users get the login-guide
        // coupon popup instead.
        if(isResumed()){
            if (CacheHelp.instance().isLogin()) {
                checkCouponList();
            }else {
                checkPlayGuidCoupon();
            }
        }
    }

    private void checkCouponList() {
        // Module 2 with the home city's area code; a successful result goes to
        // showNewCouponDialog, which ignores null or empty coupon lists.
        mPlayPresenter.receiveCoupon(createReeiveCouponEty(2, true), new IPlayListener.IPlayReceiveCoupon() {
            @Override
            public void onSuccess(PlatformCouponBean bean) {
                showNewCouponDialog(bean);
            }

            @Override
            public void onFail(int errorCode, String msg) {
            }


        });
    }

    private void checkPlayGuidCoupon() {
        // The guide popup is offered at most once: the flag set in showGuideCouponDialog keeps
        // later resumes from asking the server again.
        if (!CacheHelp.instance().isShowNotLoggedPlayDialog()) {//未弹出过
            mPlayPresenter.openCheckNewCoupon(createReeiveCouponEty(2, false), new IPlayListener.IPlayOpenCheckNewCoupon() {
                @Override
                public void onSuccess(Boolean data) {
                    if (data) {//弹窗优惠
                        showGuideCouponDialog(true);
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                }
            });
        }
    }

    /**
     * Builds the request body from the home city's area code and the coupon module number; the
     * result depends only on these two values.
     */
    private JSONObject createReeiveCouponEty(int couponModule, boolean isNeedRegister) {
        JSONObject params = new JSONObject();
        params.put("cityId", CacheHelp.instance().getPlayHomeAddress().getAdCode());
        params.put("couponModule", couponModule);
        return params;
    }

    private void showGuideCouponDialog(boolean isShow) {
        NewcomersCouponGuideDialog dialog = NewcomersCouponGuideDialog.newInstance();
        // Tapping the guide dialog opens the login screen.
        dialog.addOnClickListener((view) -> {
            startActivity(new Intent(getContext(), ActLogin.class));
        });
        PopUtil.getInstance().put(dialog, new AbstractShow() {
            @Override
            public void show() {
                dialog.showAllowingStateLoss(getChildFragmentManager());
            }
        });
        // The flag is set as soon as the dialog is handed to PopUtil, not when it is shown or
        // closed.
        CacheHelp.instance().setShowNotLoggedPlayDialog(true);
    }

    private void showNewCouponDialog(PlatformCouponBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getCouponList() == null || bean.getCouponList().size() == 0) {
            return;
        }
        NewcomersCouponDialog dialog = NewcomersCouponDialog.newInstance(bean);
        // On close, stores the coupon total in shared preferences and posts "update_tab_num" with
        // key_tab "key_num_my" and value 1, so the observer of that event can update its count.
        dialog.addOnClickListener((view) -> {//弹窗关闭
            SpUtil.put("sp_platform_coupon_88_amount", bean.getCouponPriceSum());
            JSONObject params = new JSONObject();
            params.put("key_tab", "key_num_my");
            params.put("key_value", 1);
            LiveEventBus.get("update_tab_num").post(params);
        });

        PopUtil.getInstance().put(dialog, new AbstractShow() {
            @Override
            public void show() {
                // showAllowingStateLoss lets the dialog appear even when the show() callback runs
                // after state has been saved.
                dialog.showAllowingStateLoss(getChildFragmentManager());
            }
        });
    }

    /******************************领取新人优惠券*******************************************/


    /**
     * 选中产生一条线
     * @param position
     */
    private void updateTabViewLine(int position){
        // Marks only the tab at position as selected; for example, position 1 clears tab 0 and
        // marks tab 1.
        for (int i = 0; i < TITLES.length; i++) {
            mTabLayout.setTabSelectState(mTabLayout.getTabAt(i),position==i);
        }
    }

    // 定位权限检查，当前为空实现
    public void checkPermissions() {}


    /**
     * Serves the two page fragments created in initMagicIndicator instead of creating new ones.
     * Position 0 returns the life page, and every other position returns the community page.
     */
    public static class PinplaykPagerAdapter extends FragmentStateAdapter {
        String[] TITLES;

        Fragment mPinPlayFragment;
        Fragment communityFragment;

        public PinplaykPagerAdapter(Fragment fragment, String[] tabTitle, Fragment mPinPlayFragment, Fragment communityFragment) {
            super(fragment);
            TITLES = tabTitle;
            this.mPinPlayFragment = mPinPlayFragment;
            this.communityFragment = communityFragment;
        }

        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return mPinPlayFragment;
            } else {
                return communityFragment;//社区
            }
        }

        @Override
        public int getItemCount() {
            // Page count follows the title array, so it stays in step with the number of tabs
            // built in initCustomTab.
            return TITLES.length;
        }

    }


}
