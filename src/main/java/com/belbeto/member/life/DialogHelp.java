/*
 * Drives the pop-up dialogs and city selection for a screen that supplies a FragmentManager and a
 * PlayPresenter. checkCoupon uses the resumed flag and the login state to choose between a
 * newcomer coupon request and a one-time guest guide. It also requests a system market dialog for
 * logged-in users. checkLocation starts a location request; its callback caches the fix, then
 * adopts it as the life address or offers a city switch, and creates a default address on error.
 * Both entry points write the shared isResumed flag that the asynchronous callbacks read later,
 * and life address changes are announced with a life_frg_noty event carrying NotyFragmentBean(2).
 */
package com.belbeto.member.life;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.coupon.NewcomersCouponDialog;
import com.belbeto.member.coupon.NewcomersCouponGuideDialog;
import com.belbeto.member.coupon.entity.PlatformCouponBean;
import com.belbeto.member.coupon.entity.UserSysMarketBean;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.SystemMarketDialog;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.life.bean.NotyFragmentBean;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.AMapClientInstance;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.SpUtil;

public class DialogHelp {

    private Context context;
    private FragmentManager manager;
    private PlayPresenter mPlayPresenter;

    /**
     * Written by both entry points and read by the location callback when the fix arrives, so it
     * holds the value from the latest checkCoupon or checkLocation call, not necessarily the one
     * that started the request.
     */
    private boolean isResumed;

    public DialogHelp(Context context, FragmentManager fragmentManager, PlayPresenter presenter) {
        this.context = context;
        this.manager = fragmentManager;
        this.mPlayPresenter = presenter;
    }

    public void checkCoupon(boolean isResumed) {
        this.isResumed = isResumed;
        checkCouponOnResume();
        // The system market request depends only on login, not on isResumed, so it still runs when
        // checkCouponOnResume returned early.
        getUserSysMarket();
    }

    private void getUserSysMarket() {
        if (CacheHelp.instance().isLogin()) {
            mPlayPresenter.getUserSysMarket(new IPlayListener.IPlayUserSysMarket() {
                @Override
                public void onSuccess(UserSysMarketBean bean) {
                    if (bean != null) {
                        SystemMarketDialog.newInstance(bean).show(manager);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    private void checkCouponOnResume() {
        // Logged-in users get the coupon list request; guests get the one-time guide check
        // instead.
        if (!isResumed) return;
        if (CacheHelp.instance().isLogin()) {
            checkCouponList();
        } else {
            checkPlayGuidCoupon();
        }
    }

    private void checkCouponList() {
        JSONObject jsonObject = createReeiveCouponEty(2, true);
        mPlayPresenter.receiveCoupon(jsonObject, new IPlayListener.IPlayReceiveCoupon() {
            @Override
            public void onSuccess(PlatformCouponBean bean) {
                showNewCouponDialog(bean);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    private void checkPlayGuidCoupon() {
        // The guide is skipped while the cached flag is set, and it also needs a life address, so
        // the request always carries a cityId.
        if (!CacheHelp.instance().isShowNotLoggedPlayDialog()) {
            if (CacheHelp.instance().getLifeAddress() == null) return;
            JSONObject jsonObject1 = createReeiveCouponEty(2, false);
            mPlayPresenter.openCheckNewCoupon(jsonObject1, new IPlayListener.IPlayOpenCheckNewCoupon() {
                @Override
                public void onSuccess(Boolean bean) {
                    if (bean) showGuideCouponDialog(true);
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
    }

    private void showNewCouponDialog(PlatformCouponBean bean) {
        if (bean == null) return;
        // A missing bean or an empty coupon list leaves nothing to claim, so no dialog is built.
        if (bean.getCouponList() == null || bean.getCouponList().size() == 0) return;
        Fragment frg = manager.findFragmentByTag("free_open");
        if (frg != null && frg.isAdded()) return;
        NewcomersCouponDialog dialog = NewcomersCouponDialog.newInstance(bean);
        dialog.addOnClickListener(view -> {
            SpUtil.put("sp_platform_coupon_88_amount", bean.getCouponPriceSum());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key_tab", "key_num_my");
            jsonObject.put("key_value", 1);
            LiveEventBus.get("update_tab_num").post(jsonObject);
        });
        // The state-loss variant is used because this runs from an asynchronous callback that can
        // arrive after the host has saved its state.
        dialog.showAllowingStateLoss(manager);
    }

    private void showGuideCouponDialog(boolean isGuide) {
        NewcomersCouponGuideDialog dialog = NewcomersCouponGuideDialog.newInstance();
        dialog.addOnClickListener(view -> {
            CacheHelp.instance().notLogin(context);
        });
        dialog.showAllowingStateLoss(manager);
        // The flag is set as soon as the guide is shown, whether or not the user taps it, so later
        // checkPlayGuidCoupon calls skip it.
        CacheHelp.instance().setShowNotLoggedPlayDialog(true);
    }


    /**
     * 领取优惠券参数
     */
    private JSONObject createReeiveCouponEty(int modle, boolean isLogin) {
        // couponModule is always present; cityId is added only when a life address is cached, e.g.
        // module 2 and a cached cityId "A1" give couponModule 2 and cityId "A1", and with no
        // address just couponModule 2.
        JSONObject object = new JSONObject();
        object.put("couponModule", modle);
        FilterAreaBean lifeAddress = CacheHelp.instance().getLifeAddress();
        if (lifeAddress == null) return object;
        object.put("cityId", lifeAddress.cityId);
        return object;
    }

    /**
     * @param isResumed 只有当前fragment 显示才处理业务
     */
    public void checkLocation(boolean isResumed) {
        this.isResumed = isResumed;
        startLocation();
    }

    private void startLocation() {
        AMapClientInstance.getInstance().start(context, "允许获取位置信息，可以发现附近的内容和服务", false, new AMapClientInstance.OnLocationCallback() {
            @Override
            public void onLocationResult(AMapLocation location, AddressData addressData) {
                // Both cached addresses are updated on every fix, even when the screen is not
                // resumed.
                CacheHelp.instance().setPlayRealAddress(addressData);
                CacheHelp.instance().setAddress(addressData);
                if (isResumed) {
                    int adCodeTemp = Integer.parseInt(location.getAdCode());
                    // The location's adcode is parsed and mapped through DecimalUtils.changeCityId
                    // so it can be compared with the cached life address's cityId.
                    int adCode = DecimalUtils.changeCityId(adCodeTemp);
                    FilterAreaBean filterAreaBean = new FilterAreaBean(String.valueOf(adCode), location.getCity(), "", 0, location.getLatitude(), location.getLongitude());
                    FilterAreaBean lifeAddress = CacheHelp.instance().getLifeAddress();
                    // There are three outcomes. The same cityId does nothing, a different cityId
                    // asks the user to switch, and no cached address adopts the fix directly and
                    // notifies listeners.
                    if (lifeAddress != null) {
                        if (!TextUtils.equals(lifeAddress.cityId, filterAreaBean.cityId)) {
                            compareCurrCity(filterAreaBean);//当前城市跟定位城市不一致提示
                        }
                    } else {
                        CacheHelp.instance().setLifeAddress(filterAreaBean);
                        LiveEventBus.get("life_frg_noty")
                                .post(new NotyFragmentBean(2));
                    }
                }
            }

            @Override
            public void onAllError() {
                // On onAllError a default life address is created, and listeners are told to
                // reload.
                createLifeDefaultAddress();
            }
        });
    }

    private void compareCurrCity(FilterAreaBean areaBean) {
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setTitleContent("定位显示您在" + String.format("%s", areaBean.cityName), "是否切换到定位所在的城市？", 17);
        commonDialog.setButton("取消", "切换");
        // Cancel leaves the life address unchanged; Switch adopts the located city, resets the
        // kids-party area filter, then posts life_change_city and the reload event.
        commonDialog.setLeftOnClickListener(() -> {
        });
        commonDialog.setRightOnClickListener(() -> {
            CacheHelp.instance().setLifeAddress(areaBean);
            CacheHelp.instance().getKidsPartyFilter().resetArea();
            LiveEventBus.get("life_change_city").post("");
            LiveEventBus.get("life_frg_noty").post(new NotyFragmentBean(2));
        });
        commonDialog.show();
    }

    private void createLifeDefaultAddress() {
        CacheHelp.instance().createLifeDefaultAddress();
        LiveEventBus.get("life_frg_noty")
                .post(new NotyFragmentBean(2));
    }
}
