/*
 * Wraps live-room HTTP calls for auctions, paid projects, dice games, service lists, invite
 * records and lottery details. Most methods send one request at once, while projectBuy waits for
 * confirmation in a dialog. Every request goes through RxTransformerUtils.observableTransformer()
 * and a BaseObserver tied to mLifecycle, and the observers built with mContext also receive the
 * context. Results come back as onRemoteDataCallBack(what, obj), where what is a fixed tag per
 * method (1, 2, 3, 4, 18 or 111, or a server code on some failures) and obj is the response data
 * or null. Some methods report to the constructor's listener, others to one passed per call, and
 * getBiddingPage prefers the passed one.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.bean.LotteryDetailBean;
import com.belbeto.member.live2.variety.bean.LiveBidProjectBean;
import com.belbeto.member.live2.variety.bean.LiveBiddingBean;
import com.belbeto.member.live2.variety.bean.LiveBiddingGoodsBean;
import com.belbeto.member.live2.variety.bean.LiveDiscDetailBean;
import com.belbeto.member.live2.variety.bean.LiveProjectBean;
import com.belbeto.member.live2.variety.bean.LiveServiceBean;
import com.belbeto.member.my.entity.InviteStarBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.page.KFBRechargeDialog;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

/**
 * Keeps no state of its own; mContext, mLifecycle and mListener come from BasePresenter. Callers
 * that only use methods taking their own listener can pass null to the constructor, as
 * LiveBiddingPop does.
 */
public class LiveBiddingPresenter extends BasePresenter {


    public LiveBiddingPresenter(Context context, Lifecycle lifecycle, IPresenterListener mListener) {
        super(context, lifecycle, mListener);
    }


    /**
     * Success reports tag 1. Code 10004001 is forwarded as the what value with null data in place
     * of the inherited failure handling, and all other codes still get that handling.
     */
    public void createBiddingGoods(Object object) {
        LiveHttpService.getInstance().createBiddingGoods(object).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity o) {
                mListener.onRemoteDataCallBack(1, null);

            }

            @Override
            public void onFailing(BaseResponseEntity baseResponseEntity) {
                if (baseResponseEntity.getCode() == 10004001) {
                    mListener.onRemoteDataCallBack(10004001, null);
                } else {
                    super.onFailing(baseResponseEntity);
                }
            }
        });
    }

    /**
     * Same success tag as createBiddingGoods, but no failure code is singled out, so every failure
     * gets the observer's inherited handling.
     */
    public void createProject(Object object) {
        LiveHttpService.getInstance().createProject(object).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity o) {
                mListener.onRemoteDataCallBack(1, null);

            }
        });
    }


    /**
     * Success reports tag 2, one higher than create, so a shared listener can tell an edit from a
     * create; code 10004001 is forwarded the same way as in createBiddingGoods.
     */
    public void editBiddingGoods(Object object) {
        LiveHttpService.getInstance().editBiddingGoods(object).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity o) {
                mListener.onRemoteDataCallBack(2, null);
            }


            @Override
            public void onFailing(BaseResponseEntity baseResponseEntity) {
                if (baseResponseEntity.getCode() == 10004001) {
                    mListener.onRemoteDataCallBack(10004001, null);
                } else {
                    super.onFailing(baseResponseEntity);
                }
            }

        });
    }

    /**
     * Tag 2 on success; failures keep the inherited handling.
     */
    public void editProject(Object object) {
        LiveHttpService.getInstance().editProject(object).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity o) {
                mListener.onRemoteDataCallBack(2, null);
            }


        });
    }


    /**
     * Delivers the goods bean to the constructor listener with tag 3.
     */
    public void getBiddingGoods(String goodsId) {
        LiveHttpService.getInstance().getBiddingGoods(goodsId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<LiveBiddingGoodsBean>>(mLifecycle) {
            @Override
            public void onSuccess(ObjectEty<LiveBiddingGoodsBean> jsonObjectEty) {
                mListener.onRemoteDataCallBack(3, jsonObjectEty.getData());
            }
        });
    }


    /**
     * Delivers the project bean to the constructor listener with tag 4.
     */
    public void getProject(String projectId) {
        LiveHttpService.getInstance().getProject(projectId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<LiveProjectBean>>(mLifecycle) {
            @Override
            public void onSuccess(ObjectEty<LiveProjectBean> jsonObjectEty) {
                mListener.onRemoteDataCallBack(4, jsonObjectEty.getData());
            }
        });
    }


    /**
     * Delivers the guest list to the passed listener with tag 3.
     */
    public void getBiddingMember(String liveBroadcastId, IPresenterListener iPresenterListener) {
        LiveHttpService.getInstance().getBiddingMember(liveBroadcastId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ListEty<LiveBiddingGuestPop.GuestBean>>(mLifecycle) {
            @Override
            public void onSuccess(ListEty<LiveBiddingGuestPop.GuestBean> listEty) {
                iPresenterListener.onRemoteDataCallBack(3, listEty.getData());
            }
        });
    }


    public void getBiddingPage(String liveBroadcastId, int page, int pageSize, int type, boolean history, IPresenterListener iPresenterListener) {
        // history picks the path segment "historyPage" or "page"; for example, history false with
        // page 1 and size 100 requests the first 100 rows from "page".
        LiveHttpService.getInstance().getBiddingPage(liveBroadcastId, page, pageSize, type, history ? "historyPage" : "page").compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<CommonPage<LiveBiddingGoodsBean>>>(mLifecycle) {
            @Override
            public void onSuccess(ObjectEty<CommonPage<LiveBiddingGoodsBean>> objectEty) {
                if (iPresenterListener != null) {
                    iPresenterListener.onRemoteDataCallBack(3, objectEty.getData());
                } else {
                    mListener.onRemoteDataCallBack(3, objectEty.getData());
                }
            }

            // Errors also report tag 3, with null data, so the caller always hears back and must
            // treat null as failure.
            @Override
            protected void onAllError() {
                if (iPresenterListener != null) {
                    iPresenterListener.onRemoteDataCallBack(3, null);
                } else {
                    mListener.onRemoteDataCallBack(3, null);
                }
            }
        });
    }


    /**
     * Sends a fastjson body with bidPrice, liveBroadcastId and productId. Success reports tag 2 to
     * the passed listener.
     */
    public void bidding(String liveBroadcastId, String productId, long bidPrice, IPresenterListener iPresenterListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bidPrice", bidPrice);
        jsonObject.put("liveBroadcastId", liveBroadcastId);
        jsonObject.put("productId", productId);
        LiveHttpService.getInstance().bidding(jsonObject).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity baseResponseEntity) {
                iPresenterListener.onRemoteDataCallBack(2, null);
            }

            @Override
            public void onFailing(BaseResponseEntity baseResponseEntity) {
                // For code 1000123 KFBRechargeDialog is shown through the activity's fragment
                // manager, which needs mContext to be an AppCompatActivity; the listener gets no
                // callback in that case.
                if (baseResponseEntity.getCode() == 1000123) {
                    KFBRechargeDialog.newInstance(1, 0).show(((AppCompatActivity) mContext).getSupportFragmentManager());
                } else {
                    super.onFailing(baseResponseEntity);
                }
            }
        });
    }


    /**
     * Sends liveBroadcastId and vipAddress as a fastjson body and reports tag 2 on success.
     */
    public void biddingAddress(String liveBroadcastId, String vipAddress, IPresenterListener iPresenterListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("liveBroadcastId", liveBroadcastId);
        jsonObject.put("vipAddress", vipAddress);
        LiveHttpService.getInstance().biddingAddress(jsonObject).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity baseResponseEntity) {
                iPresenterListener.onRemoteDataCallBack(2, null);
            }
        });
    }


    //出价记录
    public void biddingRecord(String liveBroadcastId, IPresenterListener iPresenterListener) {
        // Delivers the goods bean holding the record to the passed listener with tag 2.
        LiveHttpService.getInstance().biddingRecord(liveBroadcastId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<LiveBiddingGoodsBean>>(mLifecycle) {
            @Override
            public void onSuccess(ObjectEty<LiveBiddingGoodsBean> jsonObjectEty) {
                iPresenterListener.onRemoteDataCallBack(2, jsonObjectEty.getData());
            }
        });
    }


    //竞价详情
    public void getBidding(String id, IPresenterListener iPresenterListener) {
        // Delivers the bidding bean with tag 2.
        LiveHttpService.getInstance().getBidding(id).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<LiveBiddingBean>>(mLifecycle) {
            @Override
            public void onSuccess(ObjectEty<LiveBiddingBean> jsonObjectEty) {
                iPresenterListener.onRemoteDataCallBack(2, jsonObjectEty.getData());
            }
        });
    }

    //项目详情
    public void getBidAndProject(String id, IPresenterListener iPresenterListener) {
        // Calls the getBidProject endpoint and delivers the combined bean with tag 2.
        LiveHttpService.getInstance().getBidProject(id).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<LiveBidProjectBean>>(mLifecycle) {
            @Override
            public void onSuccess(ObjectEty<LiveBidProjectBean> jsonObjectEty) {
                iPresenterListener.onRemoteDataCallBack(2, jsonObjectEty.getData());
            }
        });
    }

    //购买项目
    public void projectBuy(String productId, String totalFlowerCoin, IPresenterListener iPresenterListener) {
        // Nothing is sent until the dialog's right button is clicked. The message embeds
        // totalFlowerCoin inside an HTML font tag, so the amount appears exactly as given; for
        // example, "120" reads as spending 120 coins.
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitleContent("购买确认", String.format("花费<font color='#FA4377'>%s</font>咖妃购买项目", totalFlowerCoin),17);
        dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                // This observer gets no context argument, unlike the other write calls.
                LiveHttpService.getInstance().projectBuy(productId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity entity) {
                        // The listener is told with tag 2 before the success toast appears.
                        iPresenterListener.onRemoteDataCallBack(2, null);
                        CustomToast.showToast(mContext, "购买成功");

                    }

                    @Override
                    public void onFailing(BaseResponseEntity baseResponseEntity) {
                        // 1000123 opens the recharge dialog only. 1000125 both forwards the code
                        // as the what value and runs the inherited handling, and other codes only
                        // get the inherited handling.
                        if (baseResponseEntity.getCode() == 1000123) {
                            KFBRechargeDialog.newInstance(1, 0).show(((AppCompatActivity) mContext).getSupportFragmentManager());
                        } else if (baseResponseEntity.getCode() == 1000125) {
                            iPresenterListener.onRemoteDataCallBack(1000125, null);
                            super.onFailing(baseResponseEntity);
                        } else {
                            super.onFailing(baseResponseEntity);
                        }
                    }
                });


            }
        });
        dialog.show();
    }

    /**
     * Shows a toast first, then reports tag 111 with null data.
     */
    public void offShelf(String liveBroadcastId, String productId, IPresenterListener iPresenterListener) {
        LiveHttpService.getInstance().offShelf(liveBroadcastId, productId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
            @Override
            public void onSuccess(BaseResponseEntity entity) {
                CustomToast.showToast(mContext, "下架成功");
                iPresenterListener.onRemoteDataCallBack(111, null);
            }


        });
    }

    //获取项目项目列表
    public void getProjectPage(String liveBroadcastId, int page, int pageSize, boolean isHistory) {
        // Same path choice and null-on-error rule as getBiddingPage, but it always reports tag 3
        // to the constructor listener.
        LiveHttpService.getInstance().getProjectPage(liveBroadcastId, page, pageSize, isHistory ? "historyPage" : "page").compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<CommonPage<LiveProjectBean>>>(mLifecycle) {
            @Override
            public void onSuccess(ObjectEty<CommonPage<LiveProjectBean>> objectEty) {
                mListener.onRemoteDataCallBack(3, objectEty.getData());

            }

            @Override
            protected void onAllError() {
                mListener.onRemoteDataCallBack(3, null);
            }
        });
    }


    //获取推送商品列表
    public void getPushProjectList(String liveBroadcastId, IPresenterListener iPresenterListener) {
        // Reports the project list with tag 3, or null with tag 3 on any error, to the passed
        // listener.
        LiveHttpService.getInstance().getPushProjectList(liveBroadcastId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ListEty<LiveProjectBean>>(mLifecycle) {
            @Override
            public void onSuccess(ListEty<LiveProjectBean> objectEty) {
                iPresenterListener.onRemoteDataCallBack(3, objectEty.getData());
            }

            @Override
            protected void onAllError() {
                iPresenterListener.onRemoteDataCallBack(3, null);
            }
        });
    }


    /**
     * Sends only productId in the body and reports tag 3 with null data on success.
     */
    public void pushProject(String productId, IPresenterListener iPresenterListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("productId", productId);
        LiveHttpService.getInstance().pushProject(jsonObject).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity baseResponseEntity) {
                iPresenterListener.onRemoteDataCallBack(3, null);
            }
        });
    }


    /**
     * Delivers the service list with tag 18.
     */
    public void liveService(String liveBroadcastId, IPresenterListener presenterListener) {
        LiveHttpService.getInstance().liveService(liveBroadcastId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ListEty<LiveServiceBean>>(mLifecycle) {
            @Override
            public void onSuccess(ListEty<LiveServiceBean> listEty) {
                presenterListener.onRemoteDataCallBack(18, listEty.getData());
            }
        });
    }

    /**
     * Takes no arguments and delivers the invite list with tag 18.
     */
    public void cookInviteRecord(IPresenterListener presenterListener){
        LiveHttpService.getInstance().cookInviteRecord().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ListEty<InviteStarBean>>(mLifecycle) {
            @Override
            public void onSuccess(ListEty<InviteStarBean> listEty) {
                presenterListener.onRemoteDataCallBack(18, listEty.getData());
            }
        });
    }


    public void getDiceShakerResult(String liveBroadcastId, String id, IPresenterListener presenterListener) {
        // Uses a Gson JsonObject rather than fastjson; the id argument is sent as rollDiceId.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("liveBroadcastId", liveBroadcastId);
        jsonObject.addProperty("rollDiceId", id);

        LiveHttpService.getInstance().getDiceShakerResult(jsonObject).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<LiveDiscDetailBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<LiveDiscDetailBean> liveDiscDetailBeanObjectEty) {
                // Delivers the dice detail bean with tag 18.
                presenterListener.onRemoteDataCallBack(18, liveDiscDetailBeanObjectEty.getData());
            }
        });

    }


    public void checkDiceShaker(String liveBroadcastId, String id, IPresenterListener presenterListener) {

        // Builds the same two-field body as getDiceShakerResult.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("liveBroadcastId", liveBroadcastId);
        jsonObject.addProperty("rollDiceId", id);
        LiveHttpService.getInstance().checkDiceShaker(jsonObject).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity entity) {
                // Success carries an empty string, not null, as data with tag 18.
                presenterListener.onRemoteDataCallBack(18, "");
            }

            @Override
            public void onFailing(BaseResponseEntity baseResponseEntity) {
                // Code 1000123 shows the recharge dialog as in bidding, and needs the same
                // AppCompatActivity context.
                if (baseResponseEntity.getCode() == 1000123) {
                    KFBRechargeDialog.newInstance(1, 0).show(((AppCompatActivity) mContext).getSupportFragmentManager());
                } else {
                    super.onFailing(baseResponseEntity);
                }
            }

        });
    }

    //骰子详情
    public void getShakerDiceDetail(String id, IPresenterListener listener) {
        // Fetches dice detail by id alone and delivers it with tag 18.
        LiveHttpService.getInstance().getShakerDiceDetail(id).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<LiveDiscDetailBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<LiveDiscDetailBean> liveDiscDetailBeanObjectEty) {
                listener.onRemoteDataCallBack(18, liveDiscDetailBeanObjectEty.getData());
            }
        });
    }

    /**
     * Sends only rollDiceType and reports an empty string with tag 18 on success.
     */
    public void stopDiceShaker(String rollDiceType, IPresenterListener iPresenterListener) {
        LiveHttpService.getInstance().stopDiceShaker(rollDiceType).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity entity) {
                iPresenterListener.onRemoteDataCallBack(18, "");
            }
        });
    }

    /**
     * 抽奖信息
     */
    public void getLotteryInfo(String liveBroadcastId, IPresenterListener iPresenterListener) {
        // The only call that goes through PlayHttpService rather than LiveHttpService; it delivers
        // the lottery bean with tag 4.
        PlayHttpService.getInstance().getLiveLotteryDetail(liveBroadcastId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<LotteryDetailBean>>(mLifecycle) {
            @Override
            public void onSuccess(ObjectEty<LotteryDetailBean> lotteryDetailBeanObjectEty) {
                iPresenterListener.onRemoteDataCallBack(4, lotteryDetailBeanObjectEty.getData());
            }
        });
    }
}
