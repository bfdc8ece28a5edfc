/*
 * Issues the network calls for match tasks and anchor profiles: task lists and details, signing up
 * and cancelling, accepting or rejecting anchor tasks, skill types, anchor info, meal packages,
 * publishing works and cancelling a merchant task. Each method sends one PlayHttpService request
 * and forwards the unwrapped getData() payload to a listener under an int code. The first group
 * reports through the negative ICallBack codes and turns null data into an error code. Later
 * methods use bare literal codes such as 112, 1027 to 1037, 7000, 8 and 9, and pass the data on
 * without checking it. Most report to the constructor's mListener, while getSkillType,
 * publishWorks and cancelMerchantTask report to a listener passed in with each call.
 */
package com.belbeto.member.match.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.kidsparty.bean.KidActType;
import com.belbeto.member.match.entity.AnchorMainPageBean;
import com.belbeto.member.match.entity.AnchorMealInfoBean;
import com.belbeto.member.match.entity.MatchTaskBean;
import com.belbeto.member.match.entity.MatchTaskDetailsBean;
import com.belbeto.member.match.entity.MatchTaskRequestBean;
import com.belbeto.member.match.entity.MyMatchTaskBean;
import com.belbeto.member.match.entity.SearchAnchorBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.List;

public class MatchTaskPresenter extends BasePresenter {

    /**
     * Constants for the first group of methods. Their values overlap numerically with
     * MatchShopPresenter.ICallBack, so a code has meaning only together with the presenter that
     * sent it.
     */
    public @interface ICallBack {
        int TASK_DATA = -1;
        int TASK_DATA_ERROR = -2;
        int TASK_DETAILS = -3;
        int TASK_DETAILS_ERROR = -4;
        int SIGN_UP = -5;
        int SIGN_UP_CANCEL = -6;
    }

    public MatchTaskPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    public void getTaskData(MatchTaskRequestBean requestBean) {
        PlayHttpService.getInstance().vipCenterPage(requestBean)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<MatchTaskBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<MatchTaskBean>> listObjectEty) {
                        // Null data is sent down the error path, so TASK_DATA is never delivered
                        // with a null page.
                        if (listObjectEty.getData() != null) {
                            mListener.onRemoteDataCallBack(ICallBack.TASK_DATA, listObjectEty.getData());
                        } else {
                            onAllError();
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.TASK_DATA_ERROR, null);
                    }
                });
    }

    public void getTaskDetails(String taskId, String photographerId) {
        // The location for the detail request comes from the cached real address, or from a
        // default one.
        AddressData playRealAddress = CacheHelp.instance().getPlayRealAddress();
        if (playRealAddress == null) {
            playRealAddress = CacheHelp.instance().createDefaultAddress();
        }
        // These are primitive doubles, so they keep 0 when no address is available and the server
        // receives 0 and 0 rather than null.
        double addressLat = 0;
        double addressLng = 0;
        if (playRealAddress != null) {
            addressLat = playRealAddress.getAddressLat();
            addressLng = playRealAddress.getAddressLng();
        }
        PlayHttpService.getInstance().getTaskDetail(taskId, photographerId, addressLat, addressLng)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<MatchTaskDetailsBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<MatchTaskDetailsBean> listObjectEty) {
                        if (listObjectEty.getData() != null) {
                            mListener.onRemoteDataCallBack(ICallBack.TASK_DETAILS, listObjectEty.getData());
                        } else {
                            onAllError();
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.TASK_DETAILS_ERROR, null);
                    }
                });

    }

    /**
     * Reports SIGN_UP with the raw payload on success only. No failure hook is overridden, so this
     * presenter sends no callback when sign-up fails.
     */
    public void signUp(String taskId) {
        PlayHttpService.getInstance().signUpMerchantTask(taskId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty objectEty) {
                        mListener.onRemoteDataCallBack(ICallBack.SIGN_UP, objectEty.getData());
                    }
                });
    }

    /**
     * Cancelling needs both the task id and the photographer id. Like signUp, it reports only
     * success, under SIGN_UP_CANCEL.
     */
    public void cancelSignUp(String taskId, String photographerId) {
        PlayHttpService.getInstance().cancelSignUpTask(taskId, photographerId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty objectEty) {
                        mListener.onRemoteDataCallBack(ICallBack.SIGN_UP_CANCEL, objectEty.getData());
                    }
                });
    }


    //关键词模糊搜索主播
    public void liveSearchAnchor(String keyword, int authStatus) {
        // The observer is built from the lifecycle alone, with no context. The list is forwarded
        // under code 112 without a null check.
        PlayHttpService.getInstance().liveSearchAnchor(keyword, authStatus)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<SearchAnchorBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<SearchAnchorBean> listEty) {
                        mListener.onRemoteDataCallBack(112, listEty.getData());
                    }

                });
    }

    //分页查询主播商单
    public void liveAnchorTaskPage(int pageNum, int pageSize, int status) {
        // This overload has no merchant id. The page goes to mListener under 1027 without a null
        // check, and the error override sends nothing to the listener.
        PlayHttpService.getInstance().liveAnchorTaskPage(pageNum, pageSize, status)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<MyMatchTaskBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<MyMatchTaskBean>> objectEty) {
                        mListener.onRemoteDataCallBack(1027, objectEty.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();

                    }
                });
    }

    //接受商单请求
    public void acceptliveAnchorTask(String taskId, String userId) {
        // Accept and reject take the same arguments and differ only in endpoint and code, 1028
        // here and 1029 in rejectliveAnchorTask. Neither notifies the listener on error.
        PlayHttpService.getInstance().acceptliveAnchorTask(taskId, userId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> objectEty) {
                        mListener.onRemoteDataCallBack(1028, objectEty.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();

                    }
                });
    }

    //拒绝商单请求
    public void rejectliveAnchorTask(String taskId, String userId) {
        PlayHttpService.getInstance().rejectliveAnchorTask(taskId, userId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> objectEty) {
                        mListener.onRemoteDataCallBack(1029, objectEty.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();

                    }
                });
    }


    //获取擅长领域
    public void getSkillType(IPresenterListener listener) {
        // The fixed arguments 7 and 7000 are passed as they stand. The result goes to the listener
        // given here, not to mListener, under code 7000.
        PlayHttpService.getInstance().kidActType(7, 7000)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<KidActType>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<KidActType>> objectEty) {
                        listener.onRemoteDataCallBack(7000, objectEty.getData());
                    }
                });
    }

    //主播编辑信息
    public void updateAnchorInfoSet(String name, String location, String skill, int skillType, List<String> skillList) {
        // All edited profile fields are sent in one request, and the Boolean result is reported to
        // mListener under 1030.
        PlayHttpService.getInstance().updateAnchorInfoSet(name, location, skill, skillType, skillList)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> objectEty) {
                        mListener.onRemoteDataCallBack(1030, objectEty.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();

                    }
                });
    }

    //主播获取我的套餐信息
    public void getAnchorMealInfo(String id) {
        // The meal info for the given id is reported under 1031, and errors produce no listener
        // callback.
        PlayHttpService.getInstance().getAnchorMealInfo(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<AnchorMealInfoBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<AnchorMealInfoBean> listObjectEty) {
                        mListener.onRemoteDataCallBack(1031, listObjectEty.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();

                    }
                });
    }

    //获取主播个人主页信息
    public void getLiveAnchorHome(String userId,  Integer operatorType) {
        // operatorType is passed through as a nullable Integer.
        PlayHttpService.getInstance().getLiveAnchorHome(userId, operatorType)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<AnchorMainPageBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<AnchorMainPageBean> listObjectEty) {
                        mListener.onRemoteDataCallBack(1033, listObjectEty.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<AnchorMainPageBean> e) {
                        super.onFailing(e);
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(1033, null);
                        }
                    }
                });
    }

    //新增/修改套餐信息
    public void saveOrUpdateAnchorMeal(String id, String title, String content, int price, List<String> itemList, String detailUrl, long userId) {
        // The returned string is reported under 1034, and no error callback is sent.
        PlayHttpService.getInstance().saveOrUpdateAnchorMeal(id, title, content, price, itemList, detailUrl, userId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> listObjectEty) {
                        mListener.onRemoteDataCallBack(1034, listObjectEty.getData());
                    }

                });
    }

    //主播套餐展示
    public void getLiveAnchorMealList(String id) {
        // The list of MealListBean entries is reported under 1035 without a null check.
        PlayHttpService.getInstance().getLiveAnchorMealList(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<AnchorMealInfoBean.MealListBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<AnchorMealInfoBean.MealListBean>> listObjectEty) {
                        mListener.onRemoteDataCallBack(1035, listObjectEty.getData());
                    }

                });
    }

    //更改套餐状态，操作类型0与其他分别回调
    public void changeAnchorMeal(String mealId, Integer operatorType) {
        PlayHttpService.getInstance().changeAnchorMeal(mealId, operatorType)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> listObjectEty) {
                        // operatorType is unboxed for this comparison, so it must not be null. For
                        // example, 0 produces callback 1036, while 1 or any other value produces
                        // 1037.
                        if (operatorType == 0) {
                            mListener.onRemoteDataCallBack(1036, listObjectEty.getData());
                        } else {
                            mListener.onRemoteDataCallBack(1037, listObjectEty.getData());
                        }
                    }

                });
    }

    /**
     * The object is handed to the service as it is. Success reports code 8 to the passed listener,
     * and both onFailing and onAllError report 9 with null, so failure looks the same whichever
     * hook fires.
     */
    public void publishWorks(Object object, IPresenterListener mlistener) {
        PlayHttpService.getInstance().publishWorks(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Object> objectEty) {
                        mlistener.onRemoteDataCallBack(8, objectEty.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<Object> objectEty) {
                        super.onFailing(objectEty);
                        mlistener.onRemoteDataCallBack(9, null);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mlistener.onRemoteDataCallBack(9, null);
                    }
                });
    }

    /**
     * Overload without a photographer id, which sends an empty string in its place. It otherwise
     * matches the two-argument version, including the fallback to 0 coordinates and the
     * TASK_DETAILS codes.
     */
    public void getTaskDetails(String taskId) {
        AddressData playRealAddress = CacheHelp.instance().getPlayRealAddress();
        if (playRealAddress == null) {
            playRealAddress = CacheHelp.instance().createDefaultAddress();
        }
        double addressLat = 0;
        double addressLng = 0;
        if (playRealAddress != null) {
            addressLat = playRealAddress.getAddressLat();
            addressLng = playRealAddress.getAddressLng();
        }
        PlayHttpService.getInstance().getTaskDetail(taskId, "", addressLat, addressLng)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<MatchTaskDetailsBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<MatchTaskDetailsBean> listObjectEty) {
                        if (listObjectEty.getData() != null) {
                            mListener.onRemoteDataCallBack(ICallBack.TASK_DETAILS, listObjectEty.getData());
                        } else {
                            onAllError();
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.TASK_DETAILS_ERROR, null);
                    }
                });

    }

    //商家撤销任务
    public void cancelMerchantTask(String taskId, IPresenterListener mlistener) {
        // Success data goes to the passed listener under code 9. publishWorks also emits 9, with
        // null, on failure.
        PlayHttpService.getInstance().cancelMerchantTask(taskId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> listObjectEty) {
                        mlistener.onRemoteDataCallBack(9, listObjectEty.getData());

                    }

                });
    }
}
