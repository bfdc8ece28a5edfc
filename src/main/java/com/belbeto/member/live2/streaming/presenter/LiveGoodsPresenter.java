/*
 * Loads a live stream's goods and finds the position of a requested product. It stores the shop id
 * and brings the cart held in liveBean in line with the fresh list. It then delivers a Triple of
 * (position, shop short value, product list). Both map steps run before the transformer, and
 * results go to mListener as -100 with the Triple or -101 with null. buyCheck sends a separate
 * purchase check and reports -102 or -103 with the goods bean.
 */
package com.belbeto.member.live2.streaming.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.room.bean.LiveGoods;
import com.belbeto.member.live2.room.bean.LiveGoodsDTO;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveGoodsBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CollectionUtil;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.Triple;

public class LiveGoodsPresenter extends BasePresenter {

    /**
     * Changes only on a response that carries data; otherwise it keeps its earlier value.
     */
    private String shopId;

    public LiveGoodsPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getData(LiveBean liveBean, String id) {
        LiveHttpService.getInstance().liveGoods(liveBean.getStreamId(), liveBean.getAnchorId(),liveBean.getVipId())
                .map(new Function<ObjectEty<LiveGoods>, ObjectEty<Triple<Integer, String, List<LiveGoodsDTO>>>>() {
                    @Override
                    public ObjectEty<Triple<Integer, String, List<LiveGoodsDTO>>> apply(ObjectEty<LiveGoods> ety) throws Exception {
                        List<LiveGoodsDTO> data = null;
                        if (ety == null || ety.getData() == null) {
                        } else {
                            data = ety.getData().getBroadcastProductList();
                        }
                        // A missing or unmatched id leaves position 0, selecting the first item;
                        // an id matching the item at index 2 gives 2.
                        int pos = 0;
                        if (!TextUtils.isEmpty(id) && ety != null && !CollectionUtil.isEmptyOrNull(data)) {
                            for (int i = 0; i < data.size(); i++) {
                                if (TextUtils.equals(id, data.get(i).getLiveBroadcastProductId())) {
                                    pos = i;
                                    break;
                                }
                            }
                        }
                        // The empty wrapper keeps only the code, so its data is null and the
                        // subscriber reports -101.
                        if (ety == null || ety.getData() == null) {
                            ObjectEty<Triple<Integer, String, List<LiveGoodsDTO>>> empty = new ObjectEty<>();
                            if (ety != null) {
                                empty.setCode(ety.getCode());
                            }
                            return empty;
                        }
                        setShopId(ety.getData().getShopId());
                        // The list inside may be null when the response has no product list.
                        Triple triple = new Triple(pos, ety.getData().getShopShort(), data);
                        ObjectEty<Triple<Integer, String, List<LiveGoodsDTO>>> ety1 = new ObjectEty<>();
                        ety1.setCode(ety.getCode());
                        ety1.setData(triple);
                        return ety1;
                    }
                })
                .map(new Function<ObjectEty<Triple<Integer, String, List<LiveGoodsDTO>>>, ObjectEty<Triple<Integer, String, List<LiveGoodsDTO>>>>() {
                    @Override
                    public ObjectEty<Triple<Integer, String, List<LiveGoodsDTO>>> apply(ObjectEty<Triple<Integer, String, List<LiveGoodsDTO>>> ety) throws Exception {
                        // Without a fresh list, a non-empty cart is cleared, so no stale item
                        // stays in it; a null cart is left alone.
                        if (ety == null || ety.getData() == null || ety.getData().component3() == null || liveBean.getShopCart() == null) {
                            if (!CollectionUtil.isEmptyOrNull(liveBean.getShopCart())) {
                                liveBean.getShopCart().clear();
                            }
                        } else {
                            // Walks backward so remove(i) doesn't shift unvisited items. Each cart
                            // item found by product id gets the fresh stock, sku status and
                            // personal limit fields, and items not found are removed. With cart
                            // [A, B] and a list holding only A, B is removed and A is updated.
                            for (int i = liveBean.getShopCart().size() - 1; i >= 0; i--) {
                                LiveGoodsDTO goodsDTO = liveBean.getShopCart().get(i);
                                boolean canContinue = false;
                                for (LiveGoodsDTO bean : ety.getData().component3()) {
                                    if (TextUtils.equals(bean.getLiveBroadcastProductId(), goodsDTO.getLiveBroadcastProductId())) {
                                        goodsDTO.setStockNumber(bean.getStockNumber());
                                        goodsDTO.setSkuStatus(bean.getSkuStatus());
                                        goodsDTO.setPersonalLimit(bean.getPersonalLimit());
                                        goodsDTO.setPersonalLimitFlag(bean.isPersonalLimitFlag());
                                        canContinue = true;
                                        break;
                                    }
                                }
                                if (!canContinue)
                                    liveBean.getShopCart().remove(i);
                            }
                        }
                        return ety;
                    }
                })
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Triple<Integer, String, List<LiveGoodsDTO>>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Triple<Integer, String, List<LiveGoodsDTO>>> ety) {
                        if (ety == null || ety.getData() == null) {
                            mListener.onRemoteDataCallBack(-101, null);
                        } else {
                            mListener.onRemoteDataCallBack(-100, ety.getData());
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(-101, null);
                    }
                });
    }

    public void buyCheck(String liveId, LiveGoodsBean bean) {
        // Only a stock of exactly 0 is refused locally with -103; any other value, including
        // negative ones, goes to the server.
        if (bean.getStockNumber() == 0) {
            //库存不足，无法下单
            mListener.onRemoteDataCallBack(-103, bean);
            return;
        }
        // Success reports -102 and any error -103, both with the same bean, so the listener tells
        // them apart by code alone.
        LiveHttpService.getInstance().liveBuyCheck(liveId, bean.getSkuId(), bean.getNum())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> ety) {
                        mListener.onRemoteDataCallBack(-102, bean);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(-103, bean);
                    }
                });
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
