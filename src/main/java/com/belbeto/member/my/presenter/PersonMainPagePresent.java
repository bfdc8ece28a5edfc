/*
 * Sends member-profile, activity, gift and unlock requests to the server and returns each result
 * to the UI as an integer code plus payload. Each public method calls the PlayHttpService
 * singleton and applies RxTransformerUtils.observableTransformer. It subscribes a BaseObserver
 * tied to the presenter's lifecycle, then forwards the response through
 * mListener.onRemoteDataCallBack or through a callback passed in by the caller. Several codes are
 * shared by more than one request (42, 43, 83, 97, 99, 102, 120, 1314), so a listener cannot tell
 * those requests apart by code alone. The one piece of shared state is the education dictionary
 * cache, which only getEducations reads and fills.
 */
package com.belbeto.member.my.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.internal.LinkedTreeMap;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.group.bean.HuifuBindBean;
import com.belbeto.member.group.bean.VipUniqueIdCan;
import com.belbeto.member.kidsparty.bean.ActByTabBean;
import com.belbeto.member.kidsparty.bean.KidActSignStatics;
import com.belbeto.member.live2.room.bean.UnlockCountBean;
import com.belbeto.member.my.entity.DictDataBean;
import com.belbeto.member.my.entity.EditUserInfoDto;
import com.belbeto.member.my.entity.EditUserInfoSecretBean;
import com.belbeto.member.my.entity.OftenPlayTypeBean;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.my.entity.PersonSiteHistroyBean;
import com.belbeto.member.my.entity.PersonalTagBean;
import com.belbeto.member.my.entity.PhotoCheckBean;
import com.belbeto.member.my.entity.PlayActCardBean;
import com.belbeto.member.my.entity.ProfessionTypeBean;
import com.belbeto.member.my.entity.ProvenceBean;
import com.belbeto.member.my.entity.RealNameBean;
import com.belbeto.member.my.entity.VipFeeSettingDto;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.bean.ExpelEnrollEty;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Every request method here is fire-and-forget, returning nothing, except getEducations, which
 * hands an Observable back to the caller to subscribe.
 */
public class PersonMainPagePresent extends BasePresenter {

    /**
     * Cache of the education dictionary list. It is null until a subscription to getEducations
     * receives data, and only getEducations writes it; getDictDataList with the same type does not
     * fill it.
     */
    List<DictDataBean> educations;

    /**
     * BasePresenter keeps the context, lifecycle and listener that the observers below read as
     * mContext, mLifecycle and mListener.
     */
    public PersonMainPagePresent(Context mContext, Lifecycle lifecycle, IPresenterListener mListener) {
        super(mContext, lifecycle, mListener);
    }

    /**
     * Builds the request body as a fastjson JSONObject with the three paging fields. On success it
     * passes the unwrapped page (getData), not the whole ObjectEty, under code 999.
     */
    public void getPlayVipGifts(Integer type, Integer pageNum, Integer pageSize) {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("pageNum", pageNum);
        json.put("pageSize", pageSize);
        PlayHttpService.getInstance().getPlayVipGifts(json).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<GiftBean>>>(mLifecycle, mContext) {

                    @Override
                    public void onSuccess(ObjectEty<CommonPage<GiftBean>> commonPageObjectEty) {
                        mListener.onRemoteDataCallBack(999, commonPageObjectEty.getData());
                    }
                });
    }

    /**
     * Reports through the caller's callback instead of mListener. onAllError runs the base
     * handling first and then calls onFail, so the caller can reset its state after any error the
     * base class routes there.
     */
    public void playVipActExpelEnroll(ExpelEnrollEty bean, IPlayListener.IPlayVipActExpelEnroll iPlayVipActExpelEnroll) {
        PlayHttpService.getInstance().playVipActExpelEnroll(bean).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {

                    @Override
                    public void onSuccess(ObjectEty<Object> objectEty) {
                        iPlayVipActExpelEnroll.onSuccess();
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayVipActExpelEnroll.onFail();
                    }
                });
    }

    /**
     * Delivers the Boolean from getData to the caller's callback on success, and calls onFail
     * after the base error handling.
     */
    public void socialsIsMyBlocker(String memberId, IPlayListener.IIsocialsIsMyBlocker iIsocialsIsMyBlocker) {
        PlayHttpService.getInstance().socialsIsMyBlocker(memberId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {

                    @Override
                    public void onSuccess(ObjectEty<Boolean> objectEty) {
                        iIsocialsIsMyBlocker.onSuccess(objectEty.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iIsocialsIsMyBlocker.onFail();
                    }
                });
    }

    /**
     * 获取会员主页信息
     *
     * @param vipId
     */
    public void getVipMainInfo(String vipId) {
        // On success the whole ObjectEty, not just its data, goes to mListener under code 81. The
        // onAllError override only delegates to super, so the listener receives nothing on error.
        PlayHttpService.getInstance().getVipMainInfo(vipId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PersonMainInfoBean>>(mLifecycle, mContext) {

                    @Override
                    public void onSuccess(ObjectEty<PersonMainInfoBean> personMainInfoBean) {
                        mListener.onRemoteDataCallBack(81, personMainInfoBean);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    /***
     * 获取用户信息用户编辑界面
     * @param memberId
     */
    public void getEditUserInfo(String memberId) {
        // Same shape as getVipMainInfo but reports under code 82, so a screen that makes both
        // requests can tell the two profile payloads apart.
        PlayHttpService.getInstance().getEditUserInfo(memberId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PersonMainInfoBean>>(mLifecycle, mContext) {

                    @Override
                    public void onSuccess(ObjectEty<PersonMainInfoBean> personMainInfoBean) {
                        mListener.onRemoteDataCallBack(82, personMainInfoBean);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * Overload that reports to the listener passed in rather than mListener, using the same code
     * 83 as the single-argument version. It has no error override, so failures get only
     * BaseObserver's default handling.
     */
    public void updateVipInfo(EditUserInfoDto info, IPresenterListener iPlayCallBack) {
        PlayHttpService.getInstance().updateVipInfo(info).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity baseResponseEntity) {
                        iPlayCallBack.onRemoteDataCallBack(83, baseResponseEntity);
                    }
                });
    }
    /***
     * 修改用户信息
     * @param info
     */
    public void updateVipInfo(EditUserInfoDto info) {
        // Success reaches mListener as code 83. The onFailing override adds nothing beyond super,
        // so a failing response produces no listener callback.
        PlayHttpService.getInstance().updateVipInfo(info).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        mListener.onRemoteDataCallBack(83, ety);
                    }

                    @Override
                    public void onFailing(BaseResponseEntity baseResponseEntity) {
                        super.onFailing(baseResponseEntity);
                    }
                });
    }

    /**
     * 添加会员收费设置
     *
     * @param fee
     */
    public void addVipFeeSetting(VipFeeSettingDto fee) {
        // Response is typed as an ObjectEty of PersonMainInfoBean and forwarded whole under code
        // 84.
        PlayHttpService.getInstance().addVipFeeSetting(fee).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PersonMainInfoBean>>(mLifecycle, mContext) {

                    @Override
                    public void onSuccess(ObjectEty<PersonMainInfoBean> personMainInfoBean) {
                        mListener.onRemoteDataCallBack(84, personMainInfoBean);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * Maps the requested dictionary type to a callback code; for example "marital_status" arrives
     * as 92 and "coin_type_price" as 90. A type not in this chain still sends the request, but the
     * result is dropped with no callback.
     */
    public void getDictDataList(String type) {
        PlayHttpService.getInstance().getDictDataList(type).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ListEty<DictDataBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ListEty<DictDataBean> dictDataBeans) {
                // The type strings must match the server keys exactly, including the spelling
                // "education_backaground" that getEducations also uses.
                if ("year_income".equals(type)) {
                    mListener.onRemoteDataCallBack(91, dictDataBeans);
                } else if ("marital_status".equals(type)) {
                    mListener.onRemoteDataCallBack(92, dictDataBeans);
                } else if ("education_backaground".equals(type)) {
                    mListener.onRemoteDataCallBack(93, dictDataBeans);
                } else if ("coin_type_price".equals(type)) {
                    mListener.onRemoteDataCallBack(90, dictDataBeans);
                }
            }

            @Override
            protected void onAllError() {
                super.onAllError();
            }
        });
    }

    /**
     * Returns an Observable instead of calling a listener, so the caller chooses where to
     * subscribe and must handle errors itself. No BaseObserver is attached here.
     */
    public Observable<List<DictDataBean>> getEducations() {
        // While the cache is empty, each call builds a new request. Two calls made before the
        // first response arrives therefore both go to the server.
        if (educations == null) {
            return PlayHttpService.getInstance().getDictDataList("education_backaground")
                    .compose(RxTransformerUtils.observableTransformer())
                    .map(new Function<ListEty<DictDataBean>, List<DictDataBean>>() {
                        @Override
                        public List<DictDataBean> apply(ListEty<DictDataBean> listEty) throws Exception {
                            // The cache is filled inside map, so it is set only once a subscriber
                            // actually receives the response. Because this is RxJava 2, a null
                            // data list is delivered to the subscriber as an error, and the cache
                            // stays null so the next call asks again.
                            educations = listEty.getData();
                            return listEty.getData();
                        }
                    });
        } else {
            // Cache hit: emits the stored list at once with no network call.
            return Observable.just(educations);
        }
    }

    /***
     * 删除图片
     * @param photoId
     */
    public void deletePhotoById(String photoId) {
        // Success is reported as code 96 with the raw BaseResponseEntity. Errors reach only the
        // base handling.
        PlayHttpService.getInstance().deletePhotoById(photoId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity baseResponseEntity) {
                mListener.onRemoteDataCallBack(96, baseResponseEntity);

            }

            @Override
            protected void onAllError() {
                super.onAllError();
            }
        });
    }


    // 实名认证

    public void getUserRealInfo(String name, String idCard, String code) {
        // Submits name, id card and code for verification and reports the result as code 97. The
        // no-argument query below uses the same code, so the listener receives both kinds of
        // result the same way.
        PlayHttpService.getInstance().getUserRealInfo(name, idCard, code).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<RealNameBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<RealNameBean> objectEty) {
                mListener.onRemoteDataCallBack(97, objectEty);
            }

            @Override
            protected void onAllError() {
                super.onAllError();
            }
        });
    }


    /**
     * Queries the stored verification result and reports it under code 97. There is no error
     * override, so a failure leaves the listener without a callback.
     */
    public void getUserRealInfo() {
        PlayHttpService.getInstance().getUserRealInfo().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<RealNameBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<RealNameBean> objectEty) {
                mListener.onRemoteDataCallBack(97, objectEty);
            }

        });
    }

    // 发布照片和头像

    public void addVipPhotoAndAvatar(List<String> photoUrls, String avatarUrl, String videoUrl, String coverUrl, String photos) {
        // Sends the photo list, avatar, video, cover and photos string in one request. The
        // PhotoCheckBean result goes to mListener as code 120, the same code
        // updateVipPhotoAndAvatar uses.
        PlayHttpService.getInstance().addVipPhotoAndAvatar(photoUrls, avatarUrl, videoUrl, coverUrl, photos).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<PhotoCheckBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<PhotoCheckBean> objectEty) {
                mListener.onRemoteDataCallBack(120, objectEty);
            }

            @Override
            protected void onAllError() {
                super.onAllError();
            }
        });
    }

    // 修改相册


    public void updateVipPhotoAndAvatar(String memberId, List<String> photoUrls, String avatarUrl, String videoUrl, String coverUrl) {
        // Update variant keyed by memberId. It shares code 120 with addVipPhotoAndAvatar, so the
        // listener handles both results in one branch.
        PlayHttpService.getInstance().updateVipPhotoAndAvatar(memberId, photoUrls, avatarUrl, videoUrl, coverUrl).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<PhotoCheckBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<PhotoCheckBean> objectEty) {
                mListener.onRemoteDataCallBack(120, objectEty);
            }

            @Override
            protected void onAllError() {
                super.onAllError();
            }
        });
    }

    /***
     * 用户信息保密界面数据请求
     *
     */
    public void updateVipSecret(Integer interests, Integer filing, Integer dataInfo, String work, Integer token, String priceName, String temp) {
        // Field-by-field form of the privacy update. It shares code 99 with the bean overload
        // below, and the listener gets only the BaseResponseEntity, not which fields changed.
        PlayHttpService.getInstance().updateVipSecret(interests, filing, dataInfo, work, token, priceName, temp).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity baseResponseEntity) {
                        mListener.onRemoteDataCallBack(99, baseResponseEntity);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    /**
     * Bean form of the privacy update, reporting under code 99 like the overload above.
     */
    public void updateVipSecret(EditUserInfoSecretBean bean) {
        PlayHttpService.getInstance().updateVipSecret(bean).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity baseResponseEntity) {
                        mListener.onRemoteDataCallBack(99, baseResponseEntity);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * Province list arrives as code 94. Failures get only BaseObserver's default handling.
     */
    public void getCityTree() {
        PlayHttpService.getInstance().getCityTree().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ListEty<ProvenceBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ListEty<ProvenceBean> provenceBeans) {
                mListener.onRemoteDataCallBack(94, provenceBeans);

            }
        });
    }

    /**
     * Profession type list is reported as code 95.
     */
    public void getPlayTypeList() {
        PlayHttpService.getInstance().getPlayTypeList().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ListEty<ProfessionTypeBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ListEty<ProfessionTypeBean> professionTypeBeans) {
                mListener.onRemoteDataCallBack(95, professionTypeBeans);
            }
        });
    }

    /**
     * Sends the selected tag ids and reports the plain response as code 101.
     */
    public void addVipTagByIds(List<String> tagIds) {
        PlayHttpService.getInstance().addVipTagByIds(tagIds).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity baseResponseEntity) {
                mListener.onRemoteDataCallBack(101, baseResponseEntity);
            }
        });
    }

    public void createKfOrders(String createKfOrders, String type) {
        // Uses the raw ObjectEty type, so the listener receives an untyped payload under code 111
        // and must cast it itself.
        PlayHttpService.getInstance().createKfOrders(createKfOrders, type).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty baseResponseEntity) {
                mListener.onRemoteDataCallBack(111, baseResponseEntity);
            }
        });

    }
    // 获取所有卡片列表


    public void vipCardList(String memberId) {
        // Uses the BaseObserver constructor that takes only the lifecycle, unlike most methods
        // here, and reports the card list as code 102.
        PlayHttpService.getInstance().vipCardList(memberId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ListEty<PlayActCardBean>>(mLifecycle) {
            @Override
            public void onSuccess(ListEty<PlayActCardBean> cardBeanListEty) {
                mListener.onRemoteDataCallBack(102, cardBeanListEty);
            }
        });
    }

    /**
     * The mListener parameter shadows the field of the same name, so the observer below reports
     * code 102 to the caller's listener, not the presenter's own.
     */
    public void vipCardList(String memberId, IPresenterListener mListener) {
        PlayHttpService.getInstance().vipCardList(memberId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ListEty<PlayActCardBean>>(mLifecycle) {
            @Override
            public void onSuccess(ListEty<PlayActCardBean> cardBeanListEty) {
                mListener.onRemoteDataCallBack(102, cardBeanListEty);
            }
        });
    }

    /**
     * Frequently played list for the given member is reported as code 103.
     */
    public void oftenPlayList(String memberId) {
        PlayHttpService.getInstance().oftenPlayList(memberId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ListEty<OftenPlayTypeBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ListEty<OftenPlayTypeBean> frequentlyListBeanListEty) {
                mListener.onRemoteDataCallBack(103, frequentlyListBeanListEty);
            }
        });
    }

    /**
     * Social tag list is reported as code 104.
     */
    public void getSocialTagList() {
        PlayHttpService.getInstance().getSocialTagList().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ListEty<PersonalTagBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ListEty<PersonalTagBean> personalTagBeanListEty) {
                mListener.onRemoteDataCallBack(104, personalTagBeanListEty);
            }
        });
    }

    /**
     * Text for the given type is reported under code 222.
     */
    public void playCopyWriting(String type) {
        PlayHttpService.getInstance().playCopyWriting(type).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<String> playCopyWritingBeanObjectEty) {
                mListener.onRemoteDataCallBack(222, playCopyWritingBeanObjectEty);
            }
        });
    }

    /**
     * Agreement text is reported under code 223, distinct from playCopyWriting's 222, so both can
     * be requested together.
     */
    public void getRechargeAgreement() {
        PlayHttpService.getInstance().getRechargeAgreement().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<String> playCopyWritingBeanObjectEty) {
                mListener.onRemoteDataCallBack(223, playCopyWritingBeanObjectEty);
            }
        });
    }

    /**
     * Success is reported as code 1314, shared with playSignSupport.
     */
    public void playGiftGrant(String actOrderId, String giftId, String vipId, String giftPri) {
        PlayHttpService.getInstance().playGiftGrant(actOrderId, giftId, vipId, giftPri).compose(RxTransformerUtils.observableTransformer()).
                subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    // This override does not call super.onFailing. A failing response produces
                    // callback code 400 only when the server code is 400 or 1000123; any other
                    // failing code delivers nothing.
                    @Override
                    public void onFailing(ObjectEty<String> objectEty) {
                        int code = objectEty.getCode();
                        if (code == 400 || code == 1000123) {
                            mListener.onRemoteDataCallBack(400, objectEty);
                        }
                    }

                    @Override
                    public void onSuccess(ObjectEty<String> playCopyWritingBeanObjectEty) {
                        mListener.onRemoteDataCallBack(1314, playCopyWritingBeanObjectEty);
                    }
                });
    }

    /**
     * Builds the body with actOrderId and giftId. Success is reported as code 1314, the same as
     * playGiftGrant.
     */
    public void playSignSupport(String actOrderId, String giftId) {
        JSONObject json = new JSONObject();
        json.put("actOrderId", actOrderId);
        json.put("giftId", giftId);
        PlayHttpService.getInstance().playSignSupport(json).compose(RxTransformerUtils.observableTransformer()).
                subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> playCopyWritingBeanObjectEty) {
                        mListener.onRemoteDataCallBack(1314, playCopyWritingBeanObjectEty);
                    }

                    @Override
                    public void onFailing(ObjectEty<String> objectEty) {
                        // Unlike playGiftGrant, the base failing handling runs before the server
                        // code is checked.
                        super.onFailing(objectEty);
                        int code = objectEty.getCode();
                        if (code == 400 || code == 1000123) {
                            mListener.onRemoteDataCallBack(400, objectEty);
                        } else if (code == 1000122) {
                            LiveEventBus.get("send_gift_error").post("");
                        }
                    }
                });
    }

    /**
     * The Integer result is forwarded whole as code 9192.
     */
    public void getVipCompleteDegree() {
        PlayHttpService.getInstance().getVipCompleteDegree().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Integer>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Integer> completeDegreeObjectEty) {
                mListener.onRemoteDataCallBack(9192, completeDegreeObjectEty);
            }
        });
    }

    /**
     * @param type 状态
     */
    public void signUpActJoinRecord(int pageNum, int type) {
        // Location for the query comes from the cached real address, falling back to CacheHelp's
        // default address. If both are null, latitude and longitude stay 0.
        AddressData officalAddr = CacheHelp.instance().getPlayRealAddress();
        if (officalAddr == null) {
            officalAddr = CacheHelp.instance().createDefaultAddress();
        }
        // Zero defaults keep the JSON fields present even when no address can be found.
        double lat = 0, lng = 0;
        if (officalAddr != null) {
            lat = officalAddr.getAddressLat();
            lng = officalAddr.getAddressLng();
        }
        JSONObject json = new JSONObject();
        json.put("pageNum", pageNum);
        // Page size is fixed at 20. For example, pageNum 2 with type 1 sends pageNum 2, pageSize
        // 20 and status 1 along with the coordinates.
        json.put("pageSize", 20);
        json.put("status", type);
        json.put("longitude", lng);
        json.put("latitude", lat);
        PlayHttpService.getInstance().signUpActJoinRecord(json).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<PersonSiteHistroyBean>>>(mLifecycle, mContext) {

                    @Override
                    public void onSuccess(ObjectEty<CommonPage<PersonSiteHistroyBean>> commonPageObjectEty) {
                        // Passes the unwrapped page under code 42, the same code kidActivityRecord
                        // uses.
                        mListener.onRemoteDataCallBack(42, commonPageObjectEty.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        // On error the listener still receives code 42 with null, so a paging list
                        // can stop its loading state; listeners for code 42 must handle a null
                        // payload.
                        mListener.onRemoteDataCallBack(42, null);
                    }
                });
    }

    // 默认状态为 0

    public void signUpActJoinRecord(int pageNum) {
        // Status 0 is what the one-argument form sends as the status field.
        signUpActJoinRecord(pageNum, 0);

    }

    /**
     * 统计活动
     *
     * @param present
     */
    public void signUpActjoinCount(IPresenterListener present) {
        // Sends an empty JSON body and reports the map data to the supplied listener, not
        // mListener, as code 43. huifuBind reports its result to mListener under the same code.
        PlayHttpService.getInstance().signUpActjoinCount(new JSONObject()).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LinkedTreeMap<String, String>>>(mLifecycle, mContext) {

                    @Override
                    public void onSuccess(ObjectEty<LinkedTreeMap<String, String>> mapObjectEty) {
                        present.onRemoteDataCallBack(43, mapObjectEty.getData());
                    }
                });
    }

    /**
     * 根据活动id统计数据
     *
     * @param actId
     * @param present
     */
    public void getStatics(long actId, IPresenterListener present) {
        // Reports the statistics for one activity id to the supplied listener as code 2. Errors
        // get only BaseObserver's default handling.
        PlayHttpService.getInstance().getKidActStatics(actId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<KidActSignStatics>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<KidActSignStatics> mapObjectEty) {
                        present.onRemoteDataCallBack(2, mapObjectEty.getData());
                    }
                });
    }

    /**
     * 用户所有的报名活动
     *
     * @param pageNum
     * @param vipId
     */
    public void kidActivityRecord(int pageNum, String vipId) {
        // Same paging shape as signUpActJoinRecord, with a fixed 20 per page, but filtered by
        // vipId and without coordinates. It uses the lifecycle-only observer constructor.
        JSONObject json = new JSONObject();
        json.put("pageNum", pageNum);
        json.put("pageSize", 20);
        json.put("vipId", vipId);
        PlayHttpService.getInstance().getKidActivityList(json).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<ActByTabBean>>>(mLifecycle) {

                    @Override
                    public void onSuccess(ObjectEty<CommonPage<ActByTabBean>> commonPageObjectEty) {
                        // Shares code 42 with signUpActJoinRecord, so a listener receiving both
                        // must know which request it made.
                        mListener.onRemoteDataCallBack(42, commonPageObjectEty.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        // Null on error mirrors signUpActJoinRecord, so the listener can end its
                        // loading state on either path.
                        mListener.onRemoteDataCallBack(42, null);
                    }
                });
    }

    /**
     * The caller builds the whole JSON body. The unwrapped HuifuBindBean goes to mListener as code
     * 43.
     */
    public void huifuBind(JSONObject json) {
        PlayHttpService.getInstance().huifuBind(json).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<HuifuBindBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<HuifuBindBean> huifuBindBeanObjectEty) {
                mListener.onRemoteDataCallBack(43, huifuBindBeanObjectEty.getData());
            }
        });
    }


    /**
     * 客官修改唯一号
     */
    public void updateVipUniqueId(String uniqueId) {
        // Unwrapped VipUniqueIdCan result is reported as code 866. The onFailing override only
        // delegates, so a rejected id produces no listener callback.
        PlayHttpService.getInstance().updateVipUniqueId(uniqueId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<VipUniqueIdCan>>(mLifecycle, mContext) {

                    @Override
                    public void onSuccess(ObjectEty<VipUniqueIdCan> vipUniqueIdCanVipIdEntityEty) {
                        mListener.onRemoteDataCallBack(866, vipUniqueIdCanVipIdEntityEty.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<VipUniqueIdCan> vipUniqueIdCanVipIdEntityEty) {
                        super.onFailing(vipUniqueIdCanVipIdEntityEty);
                    }
                });
    }

    // 查询私厨报名状态

    public void signUpCookGetStatus() {
        // Status is reported as code 45. Both onFailing and onAllError also report 45 with null,
        // so the listener gets a callback on success and on both error routes.
        PlayHttpService.getInstance().signUpCookGetStatus().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Integer>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Integer> crossVipMapperEntityEty) {
                        mListener.onRemoteDataCallBack(45, crossVipMapperEntityEty.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<Integer> crossVipMapperEntityEty) {
                        super.onFailing(crossVipMapperEntityEty);
                        mListener.onRemoteDataCallBack(45, null);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(45, null);
                    }
                });
    }

    /**
     * 查询用户资料解锁次数
     */
    public void vipDataUnlockCount() {
        // Unlock count follows the same pattern under code 48: data on success, null on either
        // failure route.
        PlayHttpService.getInstance().vipDataUnlockCount().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<UnlockCountBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<UnlockCountBean> crossVipMapperEntityEty) {
                        mListener.onRemoteDataCallBack(48, crossVipMapperEntityEty.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<UnlockCountBean> crossVipMapperEntityEty) {
                        super.onFailing(crossVipMapperEntityEty);
                        mListener.onRemoteDataCallBack(48, null);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(48, null);
                    }
                });
    }

    /**
     * 免费解锁
     *
     * @param vipId 会员 id
     */
    public void freeUnlock(String vipId) {
        // Unwrapped string is reported as code 49 on success. Both failure overrides only delegate
        // to super, so the listener hears nothing when the unlock fails.
        PlayHttpService.getInstance().freeUnlock(vipId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> stringObjectEty) {
                        mListener.onRemoteDataCallBack(49, stringObjectEty.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<String> crossVipMapperEntityEty) {
                        super.onFailing(crossVipMapperEntityEty);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }
}
