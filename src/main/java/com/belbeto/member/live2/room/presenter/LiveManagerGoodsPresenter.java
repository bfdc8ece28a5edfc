/*
 * Backs the manager's goods screen through LiveManagerGoodsContract. It fetches the room's goods,
 * deletes one item or all selected items, pins an item, and keeps the select-all state in step
 * with the view's adapter. Results go straight to the IView held in contract, so the base listener
 * is passed as null. Selection state lives on the LiveGoodsDTO objects in the adapter's data, and
 * batchDel, checkSelect and setAllSelect all read or write that list through getView(). Each
 * successful delete, batch delete or pin posts "type_goods_room_reload" on LiveEventBus.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.room.bean.LiveGoodsDTO;
import com.belbeto.member.live2.room.contract.LiveManagerGoodsContract;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CollectionUtil;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class LiveManagerGoodsPresenter extends BasePresenter implements LiveManagerGoodsContract.IPresenter {
    /**
     * The view that every callback reports to; it is set once in the constructor and is used
     * unchecked, so it must not be null.
     */
    private LiveManagerGoodsContract.IView contract;

    public LiveManagerGoodsPresenter(Context mContext, Lifecycle mLifecycle, LiveManagerGoodsContract.IView contract) {
        // The listener is null because this presenter never calls mListener.
        super(mContext, mLifecycle, null);
        this.contract = contract;
    }

    public LiveManagerGoodsContract.IView getView() {
        return contract;
    }

    @Override
    public void getData(String liveRoomId) {
        LiveHttpService.getInstance().liveManagerGoods(liveRoomId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<LiveGoodsDTO>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<LiveGoodsDTO>> response) {
                        // A null reply or null data gives setData(null), so the view handles the
                        // empty case itself; network and server errors go to setError instead.
                        if (response != null && response.getData() != null) {
                            getView().setData(response.getData());
                        } else {
                            getView().setData(null);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        getView().setError();
                    }
                });
    }

    @Override
    public void del(String id, int position) {
        LiveHttpService.getInstance().batchRemoveGoods(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty response) {
                        if (response != null) {
                            // The reload event is posted before delSuc, so other subscribers start
                            // reloading before this view removes the row.
                            LiveEventBus.get("type_goods_room_reload").post(null);
                            getView().delSuc(position);
                        }
                    }
                });
    }

    @Override
    public void batchDel() {
        // Collects the liveBroadcastProductId of every selected item in the adapter's data, in
        // list order. With nothing selected the list is empty, and an empty array is still sent to
        // batchRemoveGoods.
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                List<String> ids = new ArrayList<>();
                if (!CollectionUtil.isEmptyOrNull(getView().getAdapter().getData())) {
                    for (int i = 0; i < getView().getAdapter().getData().size(); i++) {
                        LiveGoodsDTO bean = getView().getAdapter().getData().get(i);
                        if (bean.isSelect()) {
                            ids.add(bean.getLiveBroadcastProductId());
                        }
                    }
                }
                emitter.onNext(ids);
                emitter.onComplete();
            }
        }).flatMap(new Function<List<String>, ObservableSource<ObjectEty>>() {
            @Override
            public ObservableSource<ObjectEty> apply(List<String> goodsIds) throws Exception {
                // A presized array lets toArray fill and return that same array; for example ids
                // ["a", "b"] give a length-2 array.
                String[] datas = new String[goodsIds.size()];
                datas = goodsIds.toArray(datas);
                return LiveHttpService.getInstance().batchRemoveGoods(datas);
            }
        }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty response) {
                        // On success the view's select mode is cleared before the reload event is
                        // posted.
                        getView().setSelect(false);
                        LiveEventBus.get("type_goods_room_reload").post(null);
                    }
                });
    }

    @Override
    public void top(String id) {
        LiveHttpService.getInstance().liveTopProduct(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> response) {
                        LiveEventBus.get("type_goods_room_reload").post(null);
                    }
                });
    }

    @Override
    public void checkSelect() {
        // Counts the selected items and checks whether every item is selected. Example: 3 items
        // with 2 selected give (false, 2), 3 of 3 give (true, 3), and an empty or null list gives
        // (false, 0). No scheduler is applied, so the count and the view call run synchronously on
        // the calling thread.
        Observable.create(new ObservableOnSubscribe<Pair<Boolean, Integer>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<Boolean, Integer>> emitter) throws Exception {
                boolean isAllSelect = true;
                int selectCount = 0;
                if (!CollectionUtil.isEmptyOrNull(getView().getAdapter().getData())) {
                    for (int i = 0; i < getView().getAdapter().getData().size(); i++) {
                        LiveGoodsDTO bean = getView().getAdapter().getData().get(i);
                        if (bean.isSelect()) {
                            selectCount++;
                        } else {
                            isAllSelect = false;
                        }
                    }
                } else {
                    isAllSelect = false;
                }
                emitter.onNext(new Pair<>(isAllSelect, selectCount));
                emitter.onComplete();
            }
        }).subscribe(new Consumer<Pair<Boolean, Integer>>() {
            @Override
            public void accept(Pair<Boolean, Integer> booleanIntegerPair) throws Exception {
                getView().checkSelect(booleanIntegerPair.first, booleanIntegerPair.second);
            }
        });
    }

    @Override
    public void setAllSelect(boolean isAllSelect) {
        // Sets every item's flag to isAllSelect, then refreshes the adapter and re-runs
        // checkSelect so the view gets the new count. Example: setAllSelect(true) on 4 items ends
        // with checkSelect(true, 4), while on an empty list it ends with (false, 0). No scheduler
        // is applied, so all of this runs on the calling thread.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (!CollectionUtil.isEmptyOrNull(getView().getAdapter().getData())) {
                    for (int i = 0; i < getView().getAdapter().getData().size(); i++) {
                        LiveGoodsDTO bean = getView().getAdapter().getData().get(i);
                        bean.setSelect(isAllSelect);
                    }
                }
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                getView().getAdapter().notifyDataSetChanged();
                checkSelect();
            }
        });
    }


}
