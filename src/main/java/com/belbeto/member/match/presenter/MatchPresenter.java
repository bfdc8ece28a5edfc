/*
 * Loads the data for the anchor-matching screens and, as a subclass of MatchAuthPresenter, also
 * offers its anchor-status checks. Each loader runs one request on the play service and reports
 * through onRemoteDataCallBack with a fixed type. Type 1 is used for the page data and for the
 * skill list, 4 for anchor pages, 5 for single anchor info, 7 for price lists, and 8 for sign-up
 * lists and task create or update. Only getData reports to the presenter's own listener; the
 * others report to the listener passed in. A caller sharing one listener across calls with the
 * same type must tell the results apart by which request it issued.
 */
package com.belbeto.member.match.presenter;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.belbeto.member.activity.bean.BannerBean;
import com.belbeto.member.match.entity.AnchorAuth;
import com.belbeto.member.match.entity.MatchActAssignBean;
import com.belbeto.member.match.entity.MatchAnchorBean;
import com.belbeto.member.match.entity.MatchQuoteBean;
import com.belbeto.member.match.entity.MatchSkillBean;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchPresenter extends MatchAuthPresenter {
    public MatchPresenter(Context mContext, Lifecycle mLifecycle, IPresenterListener listener) {
        super(mContext, mLifecycle, listener);
    }

    /**
     * Chains the anchor-status request into the banner request, so the screen receives both at
     * once as a pair.
     */
    public void getData() {
        PlayHttpService.getInstance().checkAnchorAuth(null)
                .flatMap(new Function<ObjectEty<AnchorAuth>, ObservableSource<ObjectEty<Pair<AnchorAuth, BannerBean>>>>() {
                    @Override
                    public ObservableSource<ObjectEty<Pair<AnchorAuth, BannerBean>>> apply(ObjectEty<AnchorAuth> anchorAuthObjectEty) throws Exception {
                        //保存主播id
                        if(anchorAuthObjectEty.getData() != null){
                            UserInfoHelp.instance().get().setAnchorIdSave(anchorAuthObjectEty.getData().getAnchorId());
                        }

                        // The pair's first value may be null when the status response carries no
                        // data. The banner request is made in that case too.
                        AnchorAuth anchorAuth = anchorAuthObjectEty.getData();
                        return HttpService.getInstance().getBannerByType(18)
                                .map(new Function<ObjectEty<BannerBean>, ObjectEty<Pair<AnchorAuth, BannerBean>>>() {
                                    @Override
                                    public ObjectEty<Pair<AnchorAuth, BannerBean>> apply(ObjectEty<BannerBean> bannerBeanObjectEty) throws Exception {
                                        ObjectEty<Pair<AnchorAuth, BannerBean>> result = new ObjectEty<Pair<AnchorAuth, BannerBean>>();
                                        // The combined envelope takes only the banner response's
                                        // code, so the status response's code does not reach the
                                        // observer.
                                        result.setCode(bannerBeanObjectEty.getCode());
                                        result.setData(new Pair<>(anchorAuth, bannerBeanObjectEty.getData()));
                                        return result;
                                    }
                                });
                    }
                }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Pair<AnchorAuth, BannerBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Pair<AnchorAuth, BannerBean>> pair) {
                        // Success reports type 1 with the pair. A general error reports type 2
                        // with null, after the base handling.
                        if (mListener != null) mListener.onRemoteDataCallBack(1, pair.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        if (mListener != null) mListener.onRemoteDataCallBack(2, null);
                    }
                });
    }

    /**
     * The parameter named mListener shadows the inherited field, so the skill list reaches the
     * caller's listener under type 1, not the presenter's.
     */
    public void vipType(IPresenterListener mListener) {
        Map<String, String> map = new HashMap<>();
        map.put("parentId", "7000");
        map.put("type", "7");
        // No failure handler is added, so only a successful response reaches the listener.
        PlayHttpService.getInstance().vipType(map)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<MatchSkillBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<MatchSkillBean>> listObjectEty) {
                        mListener.onRemoteDataCallBack(1, listObjectEty.getData());
                    }
                });
    }

    /**
     * The page of anchors is reported as type 4, and as null after a general error.
     */
    public void pageAnchorCenter(JSONObject params, IPresenterListener listener) {
        PlayHttpService.getInstance().pageAnchorCenter(params)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<MatchAnchorBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<MatchAnchorBean>> result) {
                        listener.onRemoteDataCallBack(4, result.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        listener.onRemoteDataCallBack(4, null);
                    }
                });
    }


    /**
     * Only success is reported, under the same type 5 that getLiveAnchorHome uses.
     */
    public void getVipMainInfo(String anchorId, IPresenterListener listener) {
        PlayHttpService.getInstance().getVipMainInfos(anchorId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<MatchAnchorBean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<MatchAnchorBean> result) {
                        listener.onRemoteDataCallBack(5, result.getData());
                    }
                });
    }

    public void getLiveAnchorHome(Map map, IPresenterListener mListener) {
        PlayHttpService.getInstance().getLiveAnchorHome(map)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<MatchAnchorBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<MatchAnchorBean> listObjectEty) {
                        mListener.onRemoteDataCallBack(5, listObjectEty.getData());
                    }

                    // On a failed response, the base handling runs first, and then the listener
                    // gets type 5 with null.
                    @Override
                    public void onFailing(ObjectEty<MatchAnchorBean> ety) {
                        super.onFailing(ety);
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(5, null);
                        }
                    }
                });
    }

    public void getLiveAnchorMealList(String anchorId, IPresenterListener mListener) {
        // The anchor id is the only request parameter. The price list comes back as type 7, or
        // null after a general error.
        Map<String, String> map = new HashMap();
        map.put("anchorId", anchorId);
        PlayHttpService.getInstance().getLiveAnchorMealList(map)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<MatchQuoteBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<MatchQuoteBean>> listObjectEty) {
                        mListener.onRemoteDataCallBack(7, listObjectEty.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(7, null);
                    }
                });
    }

    /**
     * signUp is passed through unchanged. The page is reported as type 8, the same type as task
     * creation and update.
     */
    public void signUpActList(Object signUp, IPresenterListener mListener) {
        PlayHttpService.getInstance().signUpActList(signUp)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<MatchActAssignBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<MatchActAssignBean>> listObjectEty) {
                        mListener.onRemoteDataCallBack(8, listObjectEty.getData());
                    }
                });
    }

    /**
     * Creation and update both report type 8 with whatever data the server returns, and neither
     * reports failures to the listener.
     */
    public void createMerchantTaskVip(Object map, IPresenterListener mListener) {
        PlayHttpService.getInstance().createMerchantTaskVip(map)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> listObjectEty) {
                        mListener.onRemoteDataCallBack(8, listObjectEty.getData());
                    }
                });
    }

    public void updateMerchantTaskVip(Object map, IPresenterListener mListener) {
        PlayHttpService.getInstance().updateMerchantTaskVip(map)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> listObjectEty) {
                        mListener.onRemoteDataCallBack(8, listObjectEty.getData());
                    }
                });
    }
}
