/*
 * Fetches the home screen's data from HttpService and hands each result to the IPresenterListener
 * given at construction. Each result is tagged with an integer code so one onRemoteDataCallBack
 * can route channels, banners, products, shops, coupons and addresses. Every request follows the
 * same chain: build parameters, often from the address and shop id cached in CacheHelp, apply
 * RxTransformerUtils.observableTransformer(), and subscribe a BaseObserver tied to mLifecycle.
 * Many methods also report a null payload under the same code from onAllError so the screen can
 * react to a failure. Methods that need a location return with no request and no callback when no
 * address is cached, and several skip the request when the user is not logged in.
 */
package com.belbeto.member.home.view;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.AddressEty;
import com.belbeto.member.coupon.entity.PlatformCouponBean;
import com.belbeto.member.home.module.ClassifyEty;
import com.belbeto.member.home.module.HomeCouponsEty;
import com.belbeto.member.home.module.HomeDayProduct;
import com.belbeto.member.home.module.HomeMenuData;
import com.belbeto.member.home.module.HomeRecommendedBean;
import com.belbeto.member.home.module.HotListEty;
import com.belbeto.member.home.module.LeaderEty;
import com.belbeto.member.home.module.MarketBean;
import com.belbeto.member.home.module.MarketListBean;
import com.belbeto.member.home.module.NearbyShopEty;
import com.belbeto.member.home.module.ProductBaseEty;
import com.belbeto.member.home.module.ShopData;
import com.belbeto.member.home.module.SpecialEty;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.store.bean.NewVipCoupon;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Result codes are shared between methods: 4 comes from both getAllBanner and getProduct, 6 from
 * getHomeShop and getShop2, and 11 from getMarketList and channelClick, so the listener sees each
 * pair under one code.
 */
public class HomePresent extends BasePresenter {
    public HomePresent(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * 获取频道列表
     */
    public void getHClassifyList(String storeId) {
        HttpService.getInstance().getHClassifyList(storeId)
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<ObjectEty<ClassifyEty>>(mLifecycle, mContext) {
                @Override
                public void onSuccess(ObjectEty<ClassifyEty> ety) {
                    // Passes the whole ObjectEty wrapper, not getData(), under code 1; there is no
                    // onAllError override, so this method sends no code-1 null on failure.
                    mListener.onRemoteDataCallBack(1, ety);
                }
            });
    }

    /**
     * 获取频道特殊配置
     */
    public void getSpecial(String id) {
        HttpService.getInstance().getSpecial(id)
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<ObjectEty<SpecialEty>>(mLifecycle) {
                @Override
                public void onSuccess(ObjectEty<SpecialEty> ety) {
                    mListener.onRemoteDataCallBack(2, ety);
                }
            });
    }

    /**
     * 获取频道列表
     */
    public void getChannel(String id) {
        HttpService.getInstance().getChannel(id)
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<ListEty<HomeMenuData>>(mLifecycle, mContext) {
                @Override
                public void onSuccess(ListEty<HomeMenuData> ety) {
                    mListener.onRemoteDataCallBack(3, ety);
                }

                @Override
                protected void onAllError() {
                    super.onAllError();
                    // After the base error handling runs, a null under code 3 tells the listener
                    // the channel list failed to load.
                    mListener.onRemoteDataCallBack(3, null);
                }
            });
    }

    /**
     * Reports to the listener passed in, not mListener, under code 301, and unwraps with getData()
     * so that listener gets a HomeRecommendedBean, or null when the request fails.
     */
    public void getHomeChannelBySkuId(String skuId, IPresenterListener listener) {
        HttpService.getInstance().getHomeChannelBySkuId(skuId)
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<ObjectEty<HomeRecommendedBean>>(mLifecycle) {
                @Override
                public void onSuccess(ObjectEty<HomeRecommendedBean> ety) {
                    listener.onRemoteDataCallBack(301, ety.getData());
                }

                @Override
                protected void onAllError() {
                    super.onAllError();
                    listener.onRemoteDataCallBack(301, null);
                }
            });
    }

    /**
     * 获取所有banner
     */
    public void getAllBanner() {
        HttpService.getInstance().getAllBanner()
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<ObjectEty<LeaderEty>>(mLifecycle, mContext) {
                @Override
                public void onSuccess(ObjectEty<LeaderEty> ety) {
                    mListener.onRemoteDataCallBack(4, ety);
                }


                @Override
                protected void onAllError() {
                    super.onAllError();
                    mListener.onRemoteDataCallBack(4, null);

                }
            });
    }

    /**
     * 获取每日特价商品
     */
    public void getDayProduct(boolean isDay) {
        // Without a cached address the method returns silently, so neither code 5 nor code 7
        // fires.
        AddressData address = CacheHelp.instance().getAddress();
        if (address == null) {
            return;
        }

        JsonObject object = new JsonObject();
        // The query carries the homeQuery flag plus the cached location: CPCC as
        // regionalOrientation, and latitude and longitude.
        object.addProperty("homeQuery", true);
        object.addProperty("regionalOrientation", address.getCPCC());
        object.addProperty("latitude", address.getAddressLat());
        object.addProperty("longitude", address.getAddressLng());
        String type;
        // isDay picks both the type sent to getDayProduct and the result code: true gives
        // "dailySpecials" and code 5, false gives "limitedPurchase" and code 7.
        if (isDay) {
            type = "dailySpecials";
        } else {
            type = "limitedPurchase";
        }
        HttpService.getInstance().getDayProduct(type, object)
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<ObjectEty<HomeDayProduct>>(mLifecycle) {
                @Override
                public void onSuccess(ObjectEty<HomeDayProduct> ety) {
                    // The code is chosen again here from the captured isDay, so success and
                    // failure for one request land under the same code.
                    if (isDay) {
                        mListener.onRemoteDataCallBack(5, ety);
                    } else {
                        mListener.onRemoteDataCallBack(7, ety);
                    }
                }

                @Override
                protected void onAllError() {
                    super.onAllError();
                    if (isDay) {
                        mListener.onRemoteDataCallBack(5, null);
                    } else {
                        mListener.onRemoteDataCallBack(7, null);
                    }
                }
            });
    }

    /**
     * 获取首页店铺信息
     */
    public void getHomeShop() {
        AddressData address = CacheHelp.instance().getAddress();
        if (address == null) {
            return;
        }
        // Sends the same three location fields as getDayProduct, but as a map rather than a
        // JsonObject.
        HashMap<String, Object> map = new HashMap<>();

        map.put("regionalOrientation", address.getCPCC());
        map.put("latitude", address.getAddressLat());
        map.put("longitude", address.getAddressLng());
        HttpService.getInstance().getHomeShop(map)
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<ObjectEty<NearbyShopEty>>(mLifecycle) {
                @Override
                public void onSuccess(ObjectEty<NearbyShopEty> ety) {
                    mListener.onRemoteDataCallBack(6, ety);
                }

                @Override
                protected void onAllError() {
                    super.onAllError();
                    mListener.onRemoteDataCallBack(6, null);
                }
            });
    }

    /**
     * 获取频道下的商品信息
     */
    public void getProduct(String id, int pageNum, int pageSize, Context context) {
        AddressData address = CacheHelp.instance().getAddress();
        if (address == null) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("channelId", id);
        object.addProperty("regionalOrientation", address.getCPCC());
        // Unlike the other location queries, this one adds areaNo from getAdCode and the paging
        // values.
        object.addProperty("areaNo", address.getAdCode());
        object.addProperty("latitude", address.getAddressLat());
        object.addProperty("longitude", address.getAddressLng());
        object.addProperty("pageNum", pageNum);
        object.addProperty("pageSize", pageSize);

        HttpService.getInstance().getProduct(object)
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<ObjectEty<ProductBaseEty>>(mLifecycle, context) {
                @Override
                public void onSuccess(ObjectEty<ProductBaseEty> ety) {
                    // Reports under code 4, the same code getAllBanner uses.
                    mListener.onRemoteDataCallBack(4, ety);
                }

                @Override
                protected void onAllError() {
                    // Reports a null under code 4 without calling super.onAllError().
                    mListener.onRemoteDataCallBack(4, null);
                }

            });


    }

    /**
     * 获取附近店铺
     */
    public void getShop2() {
        AddressData address = CacheHelp.instance().getAddress();
        if (address == null) {
            return;
        }
        // Builds the region string from the separate name fields instead of getCPCC(); with
        // province A, city B and county C it gives "中国,A,B,C".
        String regionalOrientation = "中国," + address.getProvinceName() + "," + address.getCityName() + "," + address.getCountyName();

        JsonObject map = new JsonObject();
        map.addProperty("longitude", address.getAddressLng());
        map.addProperty("latitude", address.getAddressLat());
        map.addProperty("regionalOrientation", regionalOrientation);
        map.addProperty("defaultType", 0);

        HttpService.getInstance().getShopV2(map)
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<ListEty<ShopData>>(mLifecycle, mContext) {
                @Override
                public void onSuccess(ListEty<ShopData> ety) {
                    // Reports a ListEty<ShopData> under code 6, while getHomeShop reports an
                    // ObjectEty<NearbyShopEty> under the same code, so the listener has to tell
                    // them apart by type.
                    mListener.onRemoteDataCallBack(6, ety);
                }
            });
    }


    /**
     * 获取热销
     */
    public void getListFromBanner(int pageNum, int pageSize, String bannerId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // The shop id comes from the cache at call time and is not checked here.
        map.put("shopId", CacheHelp.instance().getShopId());
        map.put("bannerId", bannerId);
        HttpService.getInstance().getListFromBanner(map)
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<ObjectEty<HotListEty>>(mLifecycle) {
                @Override
                public void onSuccess(ObjectEty<HotListEty> ety) {
                    // With no onAllError override, this method sends no code-8 callback on
                    // failure.
                    mListener.onRemoteDataCallBack(8, ety);
                }
            });
    }

    /**
     * 进入首页 自动抽奖资格一次
     */
    public void autoDrawLotteryQualify() {
        AddressData address = CacheHelp.instance().getAddress();
        // Runs only for a logged-in user with a cached address; the response is not used.
        if (!CacheHelp.instance().isLogin() || address == null) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("longitude", address.getAddressLng());
        object.addProperty("latitude", address.getAddressLat());
        object.addProperty("regionalOrientation", address.getCPCC());

        HttpService.getInstance().autoDrawLotteryQualify(object)
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                // The success handler is empty; only the request's side effect matters.
                @Override
                public void onSuccess(BaseResponseEntity entity) {

                }
            });
    }

    /**
     * 进入首页自动领取优惠券
     */
    public void getShopCoupon() {
        // Runs only for a logged-in user, and the returned coupon is not passed on.
        if (!CacheHelp.instance().isLogin()) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("shopId", CacheHelp.instance().getShopId());
        HttpService.getInstance().getShopCoupon(object)
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<ObjectEty<NewVipCoupon>>(mLifecycle) {
                @Override
                public void onSuccess(ObjectEty<NewVipCoupon> ety) {

                }
            });
    }

    /**
     * 获取背景领券
     */
    public void getCouponBackground() {
        // The shop id is read from the cache at call time.
        HttpService.getInstance().getCouponBackground(CacheHelp.instance().getShopId())
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<ObjectEty<HomeCouponsEty>>(mLifecycle, mContext) {
                @Override
                public void onSuccess(ObjectEty<HomeCouponsEty> ety) {
                    mListener.onRemoteDataCallBack(9, ety);
                }

                @Override
                protected void onAllError() {
                    // Reports a null under code 9 on failure, without calling super.onAllError().
                    mListener.onRemoteDataCallBack(9, null);
                }
            });
    }

    /**
     * 根据行业id获取商场列表
     */
    public void getMarket(String industryId) {
        HttpService.getInstance().getMarket(industryId)
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<ListEty<MarketBean>>(mLifecycle, mContext) {
                @Override
                public void onSuccess(ListEty<MarketBean> ety) {
                    // Passes the whole ListEty under code 10; failure sends no code-10 callback
                    // from here.
                    mListener.onRemoteDataCallBack(10, ety);
                }
            });
    }

    /**
     * 根据行业id和商场id获取商场列表
     */
    public void getMarketList(String market, String id, int pageNum, int pageSize,
        Context context) {
        /*market 行业id  id 商场id*/
        JsonObject object = new JsonObject();
        // Per the mapping, market is sent as industryId and id as martId.
        object.addProperty("industryId", market);
        object.addProperty("martId", id);
        object.addProperty("pageNum", pageNum);
        object.addProperty("pageSize", pageSize);
        HttpService.getInstance().getMarketList(object)
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<ObjectEty<MarketListBean>>(mLifecycle, context) {
                @Override
                public void onSuccess(ObjectEty<MarketListBean> ety) {
                    // Code 11 is also used by channelClick.
                    mListener.onRemoteDataCallBack(11, ety);
                }
            });
    }

    /**
     * 首页频道点击
     */
    public void channelClick(String channelId) {
        // Clicks are sent only for a logged-in user; otherwise nothing is sent and no callback
        // fires.
        if (!CacheHelp.instance().isLogin()) {
            return;
        }
        HttpService.getInstance().channelClick(channelId)
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                @Override
                public void onSuccess(BaseResponseEntity entity) {
                    // Reports the bare BaseResponseEntity under code 11, the code getMarketList
                    // also uses.
                    mListener.onRemoteDataCallBack(11, entity);

                }
            });
    }

    /**
     * 获取88元平台券
     */
    public void getPlatformCoupon88() {
        if (!CacheHelp.instance().isLogin()) {
            // When logged out, the listener still gets code 12, with null, synchronously and
            // before any request.
            mListener.onRemoteDataCallBack(12, null);
            return;
        }
        HttpService.getInstance().getPlatformCoupon88()
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<ObjectEty<PlatformCouponBean>>(mLifecycle) {
                @Override
                public void onSuccess(ObjectEty<PlatformCouponBean> ety) {
                    // Unwraps with getData(), so the listener receives the PlatformCouponBean
                    // itself.
                    mListener.onRemoteDataCallBack(12, ety.getData());
                }
            });
    }

    /**
     * 获取首页消息标记
     */
    public void getMessageVipHomeMark() {
        if (!CacheHelp.instance().isLogin()) {
            return;
        }
        HttpService.getInstance().getMessageVipHomeMark()
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<ObjectEty<Integer>>(mLifecycle) {
                @Override
                public void onSuccess(ObjectEty<Integer> ety) {
                    // Unwraps the Integer mark with getData() and reports it under code 13.
                    mListener.onRemoteDataCallBack(13, ety.getData());
                }
            });
    }


    /**
     * 获取收货地址列表
     */
    public void getAdrList(int pageNum, int pageSize) {
        if (!CacheHelp.instance().isLogin()) {
            // When logged out, code 14 with null is sent at once and no request is made.
            mListener.onRemoteDataCallBack(14, null);
            return;
        }
        JsonObject object = new JsonObject();
        // The member id is sent as vipId.
        object.addProperty("vipId", CacheHelp.instance().getUserId());
        object.addProperty("pageNum", pageNum);
        object.addProperty("pageSize", pageSize);
        HttpService.getInstance().getAdrList(object)
            .compose(RxTransformerUtils.observableTransformer())
            .subscribe(new BaseObserver<ObjectEty<AddressEty>>(mLifecycle, mContext) {
                @Override
                public void onSuccess(ObjectEty<AddressEty> ety) {
                    // The server list is changed in place below: distances are set on its entries,
                    // it is sorted, and it may have the cached address inserted.
                    List<AddressData> data = ety.getData().getList();
                    AddressData local = CacheHelp.instance().getAddress();

                    // An empty server list and a missing cached address both end in code 14 with
                    // null, the same outcome as "nothing to choose".
                    if (data == null || data.isEmpty()) {
                        mListener.onRemoteDataCallBack(14, null);
                        return;
                    }
                    if (local == null) {
                        mListener.onRemoteDataCallBack(14, null);
                        return;
                    }

                    // Each entry gets its straight-line distance in meters from the cached
                    // address, stored through setShopDistance so the sort and the 500 m check can
                    // use it.
                    for (int i = 0; i < data.size(); i++) {
                        AddressData bean = data.get(i);
                        double dist = AMapUtils.calculateLineDistance(
                            new LatLng(local.getAddressLat(), local.getAddressLng()),
                            new LatLng(bean.getAddressLat(), bean.getAddressLng()));
                        bean.setShopDistance((float) dist);
                    }

                    // Distances are truncated to int before subtracting: 320.7 and 1200.2 give 320
                    // - 1200 = -880, so the 320.7 entry comes first, while 320.2 and 320.9 compare
                    // equal and keep their order.
                    class DistanceComparator implements Comparator<AddressData> {
                        @Override
                        public int compare(AddressData o1, AddressData o2) {
                            return (int) o1.getShopDistance() - (int) o2.getShopDistance();
                        }
                    }
                    Collections.sort(data, new DistanceComparator());
                    // After the sort, index 0 holds the nearest server address; the empty case
                    // returned earlier.
                    AddressData bean = data.get(0);
                    /*距离小于500米*/
                    if (bean.getShopDistance() < 500) {
                        CacheHelp.instance().setAddress(bean);
                        mListener.onRemoteDataCallBack(14, null);
                    } else {
                        // Otherwise, for example with 800 m, the cached address is put in front of
                        // the sorted server list, one entry longer, and the list is reported under
                        // code 15.
                        data.add(0, CacheHelp.instance().getAddress());
                        mListener.onRemoteDataCallBack(15, data);
                    }
                }

                @Override
                protected void onAllError() {
                    // Any failure is treated like "no change" and reported as code 14 with null.
                    mListener.onRemoteDataCallBack(14, null);
                }
            });
    }
}
