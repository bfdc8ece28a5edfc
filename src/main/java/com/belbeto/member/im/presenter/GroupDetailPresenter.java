/*
 * Backs a group detail screen: it loads group statistics, member pages, activity lists and the
 * photo album from PlayHttpService, and saves group info both on the server and in the Tencent IM
 * group. Most public methods build an RxJava chain, pass it through
 * RxTransformerUtils.observableTransformer and subscribe with a BaseObserver tied to mLifecycle
 * and mContext. Results go to the shared mListener as an ICallBack code plus a payload. Multi-step
 * work (upload, image detection, server update, IM update) is chained with flatMap, so each step
 * starts only after the previous one emits. getCurRole skips mListener and answers through its own
 * OnSuccessListener.
 */
package com.belbeto.member.im.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.lifecycle.Lifecycle;

import com.google.common.collect.Lists;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.im.IMPresenter;
import com.belbeto.member.im.bean.GroupActBean;
import com.belbeto.member.im.bean.GroupActParam;
import com.belbeto.member.im.bean.GroupDetailHomeBean;
import com.belbeto.member.im.bean.GroupPhotoBean;
import com.belbeto.member.im.bean.GroupUserBean;
import com.belbeto.member.im.bean.GroupUserParam;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.match.entity.MatchFilterBean;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.UploadOssUtils;
import com.belbeto.member.tool.UrlUtil;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.vallevan.baselib.http.net.exception.CustomException;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

//群详情presenter
public class GroupDetailPresenter extends IMPresenter {

    /**
     * Hands the context, lifecycle and result listener to IMPresenter. The observers below use
     * mLifecycle and mContext, and every result callback in this class checks mListener for null
     * before using it.
     */
    public GroupDetailPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * 获取群历史信息
     */
    public void getHomeData(String groupSn, int groupAppType) {
        // Loads group statistics for the given group and app type, and reports DATA with the
        // GroupDetailHomeBean, or DATA_ERROR on any failure.
        PlayHttpService.getInstance().groupStatistic(groupSn, groupAppType)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<GroupDetailHomeBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<GroupDetailHomeBean> ety) {
                        // A response without data is routed through onAllError, so the view gets
                        // the same DATA_ERROR it would get for a network failure; a missing
                        // listener also ends up there, where it is ignored after the base
                        // handling.
                        if (ety.getData() == null || mListener == null) {
                            onAllError();
                            return;
                        }
                        mListener.onRemoteDataCallBack(ICallBack.DATA, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        // The base error handling in BaseObserver runs first; the listener is
                        // notified only afterwards.
                        super.onAllError();
                        if (mListener == null) {
                            return;
                        }
                        mListener.onRemoteDataCallBack(ICallBack.DATA_ERROR, null);
                    }
                });
    }

    /**
     * 更新群资料
     */
    public void updateGroupInfo(String groupSn, String groupName, String declaration, File faceFile, String toast) {
        //1、先更新接口
        new UploadOssUtils(mLifecycle, mContext).upload(faceFile == null ? null : faceFile.getAbsolutePath())
                .flatMap(new Function<ObjectEty<String>, ObservableSource<ObjectEty<String>>>() {
                    @Override
                    public ObservableSource<ObjectEty<String>> apply(ObjectEty<String> objectEty) throws Exception {
                        // A null faceFile sends a null path to the uploader. When the upload
                        // yields a non-empty URL, detectImage runs on it and its list result is
                        // dropped, so detection only gates the chain: an error there stops the
                        // update, while success passes the original upload result on unchanged.
                        if (objectEty != null && !TextUtils.isEmpty(objectEty.getData())) {
                            return PlayHttpService.getInstance().detectImage(objectEty.getData())
                                    .map(new Function<ObjectEty<List<String>>, ObjectEty<String>>() {
                                        @Override
                                        public ObjectEty<String> apply(ObjectEty<List<String>> ety) throws Exception {
                                            return objectEty;
                                        }
                                    });
                        }
                        return Observable.just(objectEty);
                    }
                }).flatMap(new Function<ObjectEty<String>, ObservableSource<ObjectEty<String>>>() {
            @Override
            public ObservableSource<ObjectEty<String>> apply(ObjectEty<String> ety) throws Exception {
                // faceUrl is whatever the upload step produced, which is empty when no new face
                // was uploaded, and it is passed to the server as is.
                String faceUrl = ety.getData();
                return PlayHttpService.getInstance().updateGroupInfo(groupSn, groupName, declaration, faceUrl)
                        .map(new Function<ObjectEty, ObjectEty<String>>() {
                            @Override
                            public ObjectEty<String> apply(ObjectEty ety) throws Exception {
                                // A fresh ety is built that carries the server's code but holds
                                // faceUrl as data, so the IM step below receives the URL rather
                                // than the server's response body.
                                ObjectEty<String> objectEty = new ObjectEty<>();
                                objectEty.setCode(ety.getCode());
                                objectEty.setData(faceUrl);
                                return objectEty;
                            }
                        });
            }
        }).flatMap(new Function<ObjectEty<String>, ObservableSource<ObjectEty<Boolean>>>() {
            @Override
            public ObservableSource<ObjectEty<Boolean>> apply(ObjectEty<String> ety) throws Exception {
                //2、修改im
                String faceUrl = ety.getData();
                // The IM group is changed only after the server update has emitted, so a server
                // failure leaves IM untouched. The Boolean ety this returns is what reaches
                // onSuccess.
                return updateGroupInfoIm(groupSn, groupName, declaration, faceUrl);
            }
        }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty ety) {
                        // The toast text is optional; null shows nothing, and the toast appears
                        // even when there is no listener.
                        if (toast != null) {
                            CustomToast.showToast(mContext, toast);
                        }
                        if (mListener == null) {
                            return;
                        }
                        // ety.getData() here is the Boolean true emitted by updateGroupInfoIm.
                        mListener.onRemoteDataCallBack(ICallBack.UPDATE, ety.getData());
                    }

                    @Override
                    public void onErrorCustom(CustomException e) {
                        super.onErrorCustom(e);
                        // On failure only the error message is toasted; mListener is not told, so
                        // the view gets no UPDATE callback.
                        CustomToast.showToast(mContext, e.getMessage());
                    }
                });
    }

    /**
     * Wraps the callback-based setGroupInfo from IMPresenter in an Observable that emits one ety
     * with the API success code and data true, then completes, or errors with a CustomException.
     * setGroupInfo runs at subscribe time, once per subscriber, so nothing happens until
     * subscribed.
     */
    public Observable<ObjectEty<Boolean>> updateGroupInfoIm(String groupSn, String groupName, String declaration, String faceUrl) {
        return Observable.create(new ObservableOnSubscribe<ObjectEty<Boolean>>() {
            @Override
            public void subscribe(ObservableEmitter<ObjectEty<Boolean>> emitter) throws Exception {
                GroupDetailPresenter.this.setGroupInfo(groupSn, groupName, declaration, faceUrl, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int field, Object result) {
                        // Only Boolean.TRUE counts as success; null or false becomes the error.
                        // tryOnError does not throw if the downstream has already been disposed.
                        Boolean res = (Boolean) result;
                        if (res != null && res) {
                            ObjectEty<Boolean> objectEty = new ObjectEty<>();
                            objectEty.setCode(ApiConfig.getSucceedCode());
                            objectEty.setData(true);
                            emitter.onNext(objectEty);
                            emitter.onComplete();
                        } else {
                            emitter.tryOnError(new CustomException("修改失败"));
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取群成员
     */
    public void getUserData(GroupUserParam param, int pageNum, int pageSize) {
        // An empty actId is turned into null on the caller's own param object, so the request
        // carries null instead of an empty string.
        if (TextUtils.isEmpty(param.actId)) {
            param.actId = null;
        }
        // The member page is fetched first and then enriched with IM roles before it reaches the
        // subscriber.
        PlayHttpService.getInstance().groupUserPage(param, pageNum, pageSize)
                .flatMap(new Function<ObjectEty<CommonPage<GroupUserBean>>, ObservableSource<ObjectEty<CommonPage<GroupUserBean>>>>() {
                    @Override
                    public ObservableSource<ObjectEty<CommonPage<GroupUserBean>>> apply(ObjectEty<CommonPage<GroupUserBean>> ety) throws Exception {
                        // The page's admin flags are filled in from IM group roles by the private
                        // overload below.
                        return getGroupMembersInfo(param.groupSn, ety);
                    }
                })
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<GroupUserBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<GroupUserBean>> ety) {
                        if (ety.getData() == null || mListener == null) {
                            onAllError();
                            return;
                        }
                        mListener.onRemoteDataCallBack(ICallBack.DATA_USER, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        if (mListener == null) {
                            return;
                        }
                        mListener.onRemoteDataCallBack(ICallBack.DATA_USER_ERROR, null);
                    }
                });
    }

    /**
     * Expects response.getData() and its list to be non-null. It converts each member's vipId with
     * UserIdConverUtil.buildUserId, asks IMPresenter's getGroupMembersInfo for those IM users,
     * writes admin flags into the page's beans and always emits the same response object once,
     * whether or not the IM lookup returned anything.
     */
    private ObservableSource<ObjectEty<CommonPage<GroupUserBean>>> getGroupMembersInfo(String groupSn, ObjectEty<CommonPage<GroupUserBean>> response) {
        return Observable.create(new ObservableOnSubscribe<ObjectEty<CommonPage<GroupUserBean>>>() {
            @Override
            public void subscribe(ObservableEmitter<ObjectEty<CommonPage<GroupUserBean>>> emitter) throws Exception {
                List<GroupUserBean> listUser = response.getData().getList();
                List<String> userIds = listUser.stream().map(bean -> UserIdConverUtil.buildUserId(bean.getVipId())).collect(Collectors.toList());
                GroupDetailPresenter.this.getGroupMembersInfo(groupSn, userIds, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int field, Object data) {
                        // No IM data means the page is delivered unchanged, so roles are best
                        // effort and never fail the member load.
                        if (data == null) {
                            emitter.onNext(response);
                            emitter.onComplete();
                            return;
                        }
                        // The listener payload is untyped, so this unchecked cast assumes
                        // IMPresenter delivers a list of V2TIMGroupMemberFullInfo.
                        List<V2TIMGroupMemberFullInfo> list = (List<V2TIMGroupMemberFullInfo>) data;
                        if (CollectionUtil.isEmptyOrNull(list)) {
                            emitter.onNext(response);
                            emitter.onComplete();
                            return;
                        }
                        list.stream().forEach(info -> {
                            // Each IM member is matched by a linear scan over the page, and the
                            // first bean with the same converted id wins. IM members with no bean
                            // are skipped, and beans with no IM entry keep their existing admin
                            // value. Example: 3 beans and 2 IM entries, one with ROLE_SUPER, set
                            // one bean to 1 and one to 2 or 0.
                            Optional<GroupUserBean> optional = listUser.stream().filter(bean -> TextUtils.equals(UserIdConverUtil.buildUserId(bean.getVipId()), info.getUserID())).findFirst();
                            if (optional.isPresent()) {
                                // Role mapping: admin becomes 2, the group owner (SUPER) becomes
                                // 1, and any other role becomes 0.
                                switch (info.getRole()) {
                                    case V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN:
                                        optional.get().setAdmin(2);
                                        break;
                                    case V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER:
                                        optional.get().setAdmin(1);
                                        break;
                                    default:
                                        optional.get().setAdmin(0);
                                        break;
                                }
                            }
                        });
                        emitter.onNext(response);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * 获取活动列表数据
     */
    public void getActData(GroupActParam param) {
        // When a real address is cached, its latitude and longitude are written into the caller's
        // param before the request. Otherwise param keeps whatever lat and lng it already had.
        AddressData bean = CacheHelp.instance().getRealAddress();
        if (bean != null) {
            param.lat = bean.getAddressLat();
            param.lng = bean.getAddressLng();
        }
        // Reports DATA_ACT with the activity page, or DATA_ACT_ERROR on failure or missing data.
        PlayHttpService.getInstance().signUpActPage(param)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<GroupActBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<GroupActBean>> ety) {
                        if (ety.getData() == null || mListener == null) {
                            onAllError();
                            return;
                        }
                        mListener.onRemoteDataCallBack(ICallBack.DATA_ACT, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        if (mListener == null) {
                            return;
                        }
                        mListener.onRemoteDataCallBack(ICallBack.DATA_ACT_ERROR, null);
                    }
                });
    }

    /**
     * 获取用户活动列表数据
     */
    public void getUserActData(String shopId, String vipId) {
        // Turns each activity the user joined in this shop into a MatchFilterBean: the id is
        // copied, holdTime is formatted as yyyy-MM-dd, labelName is that date and content is date
        // plus a space plus themeName. For date D and theme T, content is "D T".
        PlayHttpService.getInstance().vipJoinShopActList(shopId, vipId)
                .map(ety -> {
                    ObjectEty<List<MatchFilterBean>> objectEty = new ObjectEty<>();
                    objectEty.setCode(ety.getCode());
                    // Null data stays null, so onSuccess reports DATA_ACT_USER_ERROR; an empty
                    // list passes through as an empty success.
                    if (ety.getData() != null) {
                        objectEty.setData(ety.getData().stream().map(bean -> {
                            MatchFilterBean matchFilterBean = new MatchFilterBean();
                            matchFilterBean.id = bean.id;
                            String date = DateUtils.getInstance().formatInstance(bean.holdTime, "yyyy-MM-dd");
                            matchFilterBean.content = date + " " + bean.themeName;
                            matchFilterBean.labelName = date;
                            return matchFilterBean;
                        }).collect(Collectors.toList()));
                    }
                    return objectEty;
                })
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<MatchFilterBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<MatchFilterBean>> ety) {
                        if (ety.getData() == null || mListener == null) {
                            onAllError();
                            return;
                        }
                        mListener.onRemoteDataCallBack(ICallBack.DATA_ACT_USER, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        if (mListener == null) {
                            return;
                        }
                        mListener.onRemoteDataCallBack(ICallBack.DATA_ACT_USER_ERROR, null);
                    }
                });
    }

    /**
     * 获取群相册
     */
    public void getPhotoData(boolean addFront, String groupSn, int pageNum, int pageSize) {
        // Loads one page of the group album and reports DATA_PHOTO, or DATA_PHOTO_ERROR on failure
        // or missing data.
        PlayHttpService.getInstance().socialPicture(groupSn, pageNum, pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<GroupPhotoBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<GroupPhotoBean>> ety) {
                        if (mListener == null || ety.getData() == null) {
                            onAllError();
                            return;
                        }
                        // Only on page 1 with addFront set and a non-empty list, a
                        // GroupPhotoBean(true) is put at index 0. That page then has one more item
                        // than the server sent, and an empty first page gets none. Example: 20
                        // photos on page 1 become 21 entries.
                        if (addFront && pageNum == 1 && !CollectionUtil.isEmptyOrNull(ety.getData().getList())) {
                            ety.getData().getList().add(0, new GroupPhotoBean(true));
                        }
                        mListener.onRemoteDataCallBack(ICallBack.DATA_PHOTO, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        if (mListener == null) {
                            return;
                        }
                        mListener.onRemoteDataCallBack(ICallBack.DATA_PHOTO_ERROR, null);
                    }
                });
    }

    /**
     * 添加图片
     */
    public void addPhotoData(String groupSn, String shopId, File file) {
        // file must not be null, since getAbsolutePath is called on it directly. The upload, the
        // detection gate and the album add run in order, and any failure is toasted without
        // notifying mListener.
        new UploadOssUtils(mLifecycle, mContext).upload(file.getAbsolutePath())
                .flatMap(new Function<ObjectEty<String>, ObservableSource<ObjectEty<String>>>() {
                    @Override
                    public ObservableSource<ObjectEty<String>> apply(ObjectEty<String> objectEty) throws Exception {
                        // Same detection gate as in updateGroupInfo: a detection error stops the
                        // chain, and otherwise the upload result passes on unchanged.
                        if (objectEty != null && !TextUtils.isEmpty(objectEty.getData())) {
                            return PlayHttpService.getInstance().detectImage(objectEty.getData())
                                    .map(new Function<ObjectEty<List<String>>, ObjectEty<String>>() {
                                        @Override
                                        public ObjectEty<String> apply(ObjectEty<List<String>> ety) throws Exception {
                                            return objectEty;
                                        }
                                    });
                        }
                        return Observable.just(objectEty);
                    }
                })
                .flatMap(new Function<ObjectEty<String>, ObservableSource<ObjectEty>>() {
                    @Override
                    public ObservableSource<ObjectEty> apply(ObjectEty<String> ety) throws Exception {
                        // The uploaded URL is converted by UrlUtil.getConverImageUrl and sent as a
                        // one-element list.
                        ArrayList<String> pics = Lists.newArrayList(UrlUtil.getConverImageUrl(ety.getData()));
                        return PlayHttpService.getInstance().addGroupPicture(groupSn, shopId, pics);
                    }
                }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty ety) {
                        if (mListener == null) {
                            return;
                        }
                        // DATA_PHOTO_ADD carries the server's data untouched.
                        mListener.onRemoteDataCallBack(ICallBack.DATA_PHOTO_ADD, ety.getData());
                    }

                    @Override
                    public void onErrorCustom(CustomException e) {
                        super.onErrorCustom(e);
                        CustomToast.showToast(mContext, e.getMessage());
                    }
                });
    }

    /**
     * 删除图片
     */
    public void deletePicture(String fxUrl) {
        // Deletes a single picture by wrapping its URL in a one-element list. There is no error
        // override here, so failures get only BaseObserver's default handling.
        ArrayList<String> pics = Lists.newArrayList(fxUrl);
        PlayHttpService.getInstance().deleteGroupPicture(pics)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty ety) {
                        // The success toast shows before the listener check, so it appears even
                        // when nobody is listening.
                        CustomToast.showToast(mContext, "图片删除成功");
                        if (mListener == null) {
                            return;
                        }
                        mListener.onRemoteDataCallBack(ICallBack.DATA_PHOTO_DEL, ety.getData());
                    }
                });
    }


    /**
     * 获取当前群角色
     */
    public void getCurRole(String groupId, OnSuccessListener<Integer> listener) {
        // Asks the IM SDK for the current cached user's membership in this group and reports the
        // role of the first returned entry. An empty result and an SDK error both report 0, so
        // callers cannot tell them apart.
        V2TIMManager.getGroupManager().getGroupMembersInfo(groupId, Lists.newArrayList(UserIdConverUtil.buildUserId(CacheHelp.instance().getUserId())), new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> list) {
                if (CollectionUtil.isEmptyOrNull(list)) {
                    if (listener != null) {
                        listener.onSuccess(0);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onSuccess(list.get(0).getRole());
                }
            }

            @Override
            public void onError(int i, String s) {
                if (listener != null) {
                    listener.onSuccess(0);
                }
            }
        });
    }

    /**
     * Restricts the field argument of onRemoteDataCallBack to these codes. Each fetch has a
     * success code and a matching _ERROR code. UPDATE, DATA_PHOTO_ADD and DATA_PHOTO_DEL have no
     * error code, because failures of those operations are not reported through the listener.
     */
    @IntDef({
            ICallBack.UPDATE,
            ICallBack.DATA,
            ICallBack.DATA_ERROR,
            ICallBack.DATA_USER,
            ICallBack.DATA_USER_ERROR,
            ICallBack.DATA_ACT,
            ICallBack.DATA_ACT_ERROR,
            ICallBack.DATA_ACT_USER,
            ICallBack.DATA_ACT_USER_ERROR,
            ICallBack.DATA_PHOTO,
            ICallBack.DATA_PHOTO_ERROR,
            ICallBack.DATA_PHOTO_ADD,
            ICallBack.DATA_PHOTO_DEL
    })
    public @interface ICallBack {
        // UPDATE is 0 and the remaining codes are distinct negative values, so any new code must
        // not collide with them.
        int UPDATE = 0;
        int DATA = -1;
        int DATA_ERROR = -2;
        int DATA_USER = -3;
        int DATA_USER_ERROR = -4;
        int DATA_ACT = -5;
        int DATA_ACT_ERROR = -6;
        int DATA_ACT_USER = -7;
        int DATA_ACT_USER_ERROR = -8;
        int DATA_PHOTO = -9;
        int DATA_PHOTO_ERROR = -10;
        int DATA_PHOTO_ADD = -11;
        int DATA_PHOTO_DEL = -12;
    }

}
