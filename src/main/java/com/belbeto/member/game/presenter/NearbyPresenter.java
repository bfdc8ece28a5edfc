/*
 * Wraps each remote call for the nearby, mood, county group, location sharing and fate bell
 * features in one presenter method. Each method gets an observable from the PlayHttpService
 * singleton, passes it through RxTransformerUtils.observableTransformer() and subscribes a
 * BaseObserver built from the presenter's lifecycle and context. On success the unwrapped payload
 * goes to a listener with an int code that the receiver uses to tell replies apart.
 * enterCountyGroup, countyGroupUsers and quitCountyGroup report to a listener passed in by the
 * caller; all other methods use the mListener given at construction. A few methods override error
 * hooks so the caller still gets a callback, with null data.
 */
package com.belbeto.member.game.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.belbeto.member.game.module.BizParamBean;
import com.belbeto.member.game.module.DateMeBean;
import com.belbeto.member.game.module.MoodBean;
import com.belbeto.member.game.module.NearbyCountBean;
import com.belbeto.member.game.module.NearbyPeopleBean;
import com.belbeto.member.game.module.PartyNearByStore;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.bean.PublishRemoteBean;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

/**
 * Keeps no state of its own, and every method returns void, so results reach callers only through
 * the listener's onRemoteDataCallBack.
 */
public class NearbyPresenter extends BasePresenter {

    /**
     * The base class keeps context, lifecycle and listener; every observer below is built from
     * mLifecycle and mContext, and most replies go to mListener.
     */
    public NearbyPresenter(Context mContext, Lifecycle mLifecycle, IPresenterListener mListener) {
        super(mContext, mLifecycle, mListener);
    }

    public void getMoodList() {
        PlayHttpService.getInstance().getMoodList().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ListEty<MoodBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ListEty<MoodBean> sourceData) {
                // Code 111 is used by no other method here, so this reply can share a listener
                // with the others.
                mListener.onRemoteDataCallBack(111, sourceData.getData());
            }
        });
    }

    public void releaseMood(Object obj) {
        PlayHttpService.getInstance().releaseMood(obj).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<PublishRemoteBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<PublishRemoteBean> sourceData) {
                // Code 2 is also used by locationShare for its Boolean reply, so a listener
                // driving both cannot tell them apart by code alone.
                mListener.onRemoteDataCallBack(2, sourceData.getData());
            }
        });
    }

    public void getNearbyUsers(Object obj) {
        PlayHttpService.getInstance().getNearbyUsers(obj).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<CommonPage<NearbyPeopleBean>>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<CommonPage<NearbyPeopleBean>> sourceData) {
                // Code 1 is shared with findMePage, countyGroupUsers, locationGet, getLocationUser
                // and getFriendPage; a listener that starts more than one of these must track
                // which request it is waiting for.
                mListener.onRemoteDataCallBack(1, sourceData.getData());
            }
        });
    }

    public void findMePage(Object obj) {
        PlayHttpService.getInstance().findMePage(obj).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<CommonPage<DateMeBean>>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<CommonPage<DateMeBean>> sourceData) {
                // The DateMeBean page arrives under code 1 as well, wrapped in CommonPage like the
                // nearby user list.
                mListener.onRemoteDataCallBack(1, sourceData.getData());
            }
        });
    }

    /**
     * The listener parameter hides the field, so both callbacks go to the caller's listener and
     * not to the one given at construction.
     */
    public void enterCountyGroup(Object obj, IPresenterListener mListener) {
        PlayHttpService.getInstance().enterCountyGroup(obj).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<NearbyCountBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<NearbyCountBean> sourceData) {
                mListener.onRemoteDataCallBack(10, sourceData.getData());
            }

            @Override
            protected void onAllError() {
                // Failure sends the same code 10 with null, so the caller gets a callback either
                // way and must check for null before reading the count.
                mListener.onRemoteDataCallBack(10, null);
            }
        });
    }

    /**
     * Its code 1 reply also goes to the listener passed in, not to the presenter's own listener.
     */
    public void countyGroupUsers(Object obj, IPresenterListener mListener) {
        PlayHttpService.getInstance().countyGroupUsers(obj).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<CommonPage<KidsPartyChatRoomBean.ChildActDetailVipVO>>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<CommonPage<KidsPartyChatRoomBean.ChildActDetailVipVO>> sourceData) {
                mListener.onRemoteDataCallBack(1, sourceData.getData());
            }
        });
    }

    //派对酒馆附近的入驻门店
    public void playShopApplyNearby(Object obj) {
        // The stores come back as a CommonPage under code 132.
        PlayHttpService.getInstance().playShopApplyNearby(obj).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<CommonPage<PartyNearByStore>>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<CommonPage<PartyNearByStore>> sourceData) {
                mListener.onRemoteDataCallBack(132, sourceData.getData());
            }
        });
    }

    //开始位置共享
    public void locationShare(Object obj) {
        // The server's Boolean reply is sent under code 2, the same code releaseMood uses for its
        // PublishRemoteBean.
        PlayHttpService.getInstance().locationShare(obj).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Boolean> sourceData) {
                mListener.onRemoteDataCallBack(2, sourceData.getData());
            }
        });
    }

    //获取位置共享信息
    public void locationGet(String userId) {
        PlayHttpService.getInstance().locationGet(userId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<NearbyPeopleBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<NearbyPeopleBean> sourceData) {
                // Code 1 carries the NearbyPeopleBean on success and null from onAllError, so a
                // null payload can come from either path.
                mListener.onRemoteDataCallBack(1, sourceData.getData());
            }

            @Override
            protected void onAllError() {
                mListener.onRemoteDataCallBack(1, null);
            }
        });
    }

    //获取发送位置信息来源用户
    public void getLocationUser(Object obj) {
        // The page of NearbyPeopleBean comes back under code 1, the same code and payload type as
        // getNearbyUsers.
        PlayHttpService.getInstance().getLocationUser(obj).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<CommonPage<NearbyPeopleBean>>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<CommonPage<NearbyPeopleBean>> sourceData) {
                mListener.onRemoteDataCallBack(1, sourceData.getData());
            }
        });
    }

    //获取本日命运铃免费次数
    public void fateBellFreeTimes() {
        PlayHttpService.getInstance().fateBellFreeTimes().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Boolean> sourceData) {
                // The server's Boolean reply is forwarded unchanged under code 133.
                mListener.onRemoteDataCallBack(133, sourceData.getData());
            }
        });
    }

    //命运铃配置
    public void fateBellSetting() {
        PlayHttpService.getInstance().fateBellSetting().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ListEty<BizParamBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ListEty<BizParamBean> sourceData) {
                // The settings arrive as a list of BizParamBean under code 134.
                mListener.onRemoteDataCallBack(134, sourceData.getData());
            }
        });
    }

    //购买命运铃
    public void buyFateBell(int num) {
        // The count goes to the service unchanged, with no check here for zero or negative values;
        // success reports code 135.
        PlayHttpService.getInstance().buyFateBell(num).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Boolean> sourceData) {
                mListener.onRemoteDataCallBack(135, sourceData.getData());
            }

            @Override
            public void onFailing(ObjectEty<Boolean> sourceData) {
                // A failure whose server code is 1000123 is sent to the listener with that same
                // number as its callback code and null data, bypassing the base handling; every
                // other failure goes to super.onFailing.
                if (sourceData.getCode() == 1000123) {
                    mListener.onRemoteDataCallBack(1000123, null);
                } else {
                    super.onFailing(sourceData);
                }
            }
        });
    }


    public void quitCountyGroup(String id, IPresenterListener mListener) {
        // This method builds the request body itself: a fastjson object with the single key
        // groupSn set to id.
        JSONObject object = new JSONObject();
        object.put("groupSn", id);
        PlayHttpService.getInstance().quitCountyGroup(object).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> sourceData) {
                // Like enterCountyGroup it reports code 10 to the passed listener on both paths,
                // so one listener used for both entering and leaving cannot tell which call
                // finished.
                mListener.onRemoteDataCallBack(10, sourceData.getData());
            }

            @Override
            protected void onAllError() {
                mListener.onRemoteDataCallBack(10, null);
            }
        });
    }

    //开始命运铃匹配
    public void matchFateBell(String matchUserId, String chargeType, double amount, double distance) {
        // All four arguments go to the service unchanged, and the String reply is sent on under
        // code 136.
        PlayHttpService.getInstance().matchFateBell(matchUserId, chargeType, amount, distance).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<String> sourceData) {
                mListener.onRemoteDataCallBack(136, sourceData.getData());
            }
        });
    }

    //取消命运铃匹配
    public void cancelMatchResult(String matchId) {
        PlayHttpService.getInstance().cancelMatchResult(matchId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Boolean> sourceData) {
                mListener.onRemoteDataCallBack(137, sourceData.getData());
            }

            @Override
            protected void onAllError() {
                // This is the only error hook here that runs the base handling first; afterwards
                // it reports code 137 with null, so the caller hears back on either path.
                super.onAllError();
                mListener.onRemoteDataCallBack(137, null);
            }
        });
    }

    //好友列表（分页）
    public void getFriendPage(Object obj) {
        PlayHttpService.getInstance().getFriendPage(obj).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<PersonMainInfoBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<PersonMainInfoBean>> sourceData) {
                        // Friend pages use code 1 and CommonPage, like the nearby lists.
                        mListener.onRemoteDataCallBack(1, sourceData.getData());
                    }
                });
    }

    //判断加入聊天室
    public void checkCountyGroup(Object obj) {
        PlayHttpService.getInstance().checkCountyGroup(obj)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> sourceData) {
                        // The Boolean answer arrives under code 123.
                        mListener.onRemoteDataCallBack(123, sourceData.getData());
                    }
                });
    }
}
