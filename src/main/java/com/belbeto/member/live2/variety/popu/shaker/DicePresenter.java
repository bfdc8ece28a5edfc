/*
 * Sends the dice-game network requests for a live broadcast and reports each result to one
 * `IPresenterListener` through `onRemoteDataCallBack`. Each request has its own code: 1 for
 * creating a game, 3 for history pages, 4 for the details of one round, and 5 for one user's
 * details. The listener tells responses apart by that code. Both detail requests turn each roll,
 * received as a comma-separated string, into a `DiceDetail2Bean` holding the parsed integers, so
 * views can read numbers directly. Requests are tied to the lifecycle and context given to the
 * constructor, through `BaseObserver`.
 */
package com.belbeto.member.live2.variety.popu.shaker;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.base.PaginationData;
import com.belbeto.member.live2.variety.bean.DiceDetail2Bean;
import com.belbeto.member.live2.variety.bean.DiceDetailBean;
import com.belbeto.member.live2.variety.bean.DiceHitstoryBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.ArrayList;
import java.util.List;

public class DicePresenter extends BasePresenter {


    public DicePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * Reports the server's Boolean result under code 1, or null when the response wrapper itself
     * is null.
     */
    public void createDice(String liveBroadcastId, int diceNum, int points, int joinQuantity, int bowelNum, String bestDiceNums) {
        LiveHttpService.getInstance().createDice(liveBroadcastId, diceNum, points, joinQuantity, bowelNum, bestDiceNums).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> ety) {
                        if (ety != null) {
                            mListener.onRemoteDataCallBack(1, ety.getData());
                        } else {
                            mListener.onRemoteDataCallBack(1, null);
                        }
                    }
                });
    }

    public void stopDice() {
    }

    //获取骰子房间历史记录
    public void getDiceHistory(String liveBroadcastId, int page, int pageSize) {
        // Passes the page number and page size through unchanged, and delivers the
        // `PaginationData` wrapper, or null, under code 3.
        LiveHttpService.getInstance().getDiceHistory(liveBroadcastId, page, pageSize).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PaginationData<DiceHitstoryBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PaginationData<DiceHitstoryBean>> ety) {
                        if (ety != null) {
                            mListener.onRemoteDataCallBack(3, ety.getData());
                        } else {
                            mListener.onRemoteDataCallBack(3, null);
                        }
                    }
                });
    }

    //获取骰子某个房间详细记录
    public void getDiceDetail(String liveBroadcastId, String displayId, int page, int pageSize) {
        LiveHttpService.getInstance().getDiceDetail(liveBroadcastId, displayId, page, pageSize).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PaginationData<DiceDetailBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PaginationData<DiceDetailBean>> ety) {
                        // A null wrapper yields code 4 with null data; otherwise every item on the
                        // page is reshaped in place before delivery.
                        if (ety != null) {
                            List<DiceDetailBean> list = ety.getData().getList();
                            for (int i = 0; i < list.size(); i++) {
                                DiceDetailBean detailBean = list.get(i);
                                // Each item starts collapsed, and `index` records its position in
                                // this page's list.
                                detailBean.setExpanded(false);
                                // A fresh list per item means repeated parsing never appends to an
                                // earlier result.
                                detailBean.diceList = new ArrayList<>();
                                detailBean.index = i;
                                for (int j = 0; j < detailBean.rollDiceResult.size(); j++) {
                                    DiceDetail2Bean bean = new DiceDetail2Bean();
                                    String s = detailBean.rollDiceResult.get(j);
                                    // Each roll string is split on commas and every part is parsed
                                    // as an int; for example, "2,5,6" becomes [2, 5, 6]. A
                                    // non-numeric part throws `NumberFormatException` inside
                                    // `onSuccess`.
                                    String[] ss = s.split(",");
                                    List<Integer> nums = new ArrayList<>();
                                    for (int k = 0; k < ss.length; k++) {
                                        nums.add(Integer.parseInt(ss[k]));
                                    }
                                    // `index` is the roll's position within its item's
                                    // `rollDiceResult`.
                                    bean.index = j;
                                    bean.diceList = nums;
                                    detailBean.diceList.add(bean);
                                }
                            }
                            // Delivers the same `PaginationData` object that was modified above,
                            // not a copy.
                            mListener.onRemoteDataCallBack(4, ety.getData());
                        } else {
                            mListener.onRemoteDataCallBack(4, null);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(4, null);
                    }
                });
    }

    public void getDiceUserDetail(String disPlayId) {
        // Takes only the display id, with no paging, and gets back a plain list instead of a
        // `PaginationData` page.
        LiveHttpService.getInstance().getDiceUserDetail(disPlayId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<DiceDetailBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<DiceDetailBean>> ety) {
                        if (ety != null) {
                            List<DiceDetailBean> list = ety.getData();
                            for (int i = 0; i < list.size(); i++) {
                                DiceDetailBean detailBean = list.get(i);
                                // Applies the same collapsed state, position index and roll
                                // parsing as `getDiceDetail`, but to the whole list.
                                detailBean.setExpanded(false);
                                detailBean.index = i;
                                detailBean.diceList = new ArrayList<>();
                                for (int j = 0; j < detailBean.rollDiceResult.size(); j++) {
                                    DiceDetail2Bean bean = new DiceDetail2Bean();
                                    String s = detailBean.rollDiceResult.get(j);
                                    String[] ss = s.split(",");
                                    List<Integer> nums = new ArrayList<>();
                                    for (int k = 0; k < ss.length; k++) {
                                        nums.add(Integer.parseInt(ss[k]));
                                    }
                                    bean.index = j;
                                    bean.diceList = nums;
                                    detailBean.diceList.add(bean);
                                }
                            }
                            // Delivers the modified list under code 5. Unlike `getDiceDetail`,
                            // this request has no error override, so a failed request sends no
                            // code-5 callback from here.
                            mListener.onRemoteDataCallBack(5, ety.getData());
                        } else {
                            mListener.onRemoteDataCallBack(5, null);
                        }
                    }
                });
    }
}
