/*
 * Runs the timeline screen's network requests and passes each result to an IPresenterListener as
 * an integer code plus data. getData runs a paged search, turns each raw record into a
 * LifePlayBean, keeps the paging cursor in mSearchAfter, and reports to the listener given at
 * construction. getBannerByType reports to that same listener with code 5. follow, like,
 * totalShareNum, getMomentList and getCityInfo report to a listener passed in with each call.
 * Every request subscribes through a BaseObserver bound to mLifecycle.
 */
package com.belbeto.member.life;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.GsonUtils;
import com.belbeto.member.activity.bean.BannerBean;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.life.bean.LifeActivityBean;
import com.belbeto.member.life.bean.LifePlayBean;
import com.belbeto.member.live2.beautifultime.bean.Moment;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.search2.bean.SearchEty;
import com.belbeto.member.search2.bean.SearchHomeEty;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.belbeto.member.search2.bean.SearchLiveEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.ArrayList;
import java.util.List;

public class LifeTimeLinePresenter extends BasePresenter {
    /**
     * Reused result buffer for getData: it is cleared and refilled on each successful search, then
     * handed to the listener.
     */
    private ArrayList<LifePlayBean> mList = new ArrayList<>();

    /**
     * Search cursor from the latest response. It changes only when a response carries a non-empty
     * value, so an empty cursor keeps the previous one. getData does not read this field itself;
     * the caller supplies the cursor through mAfterId.
     */
    public String mSearchAfter;

    public LifeTimeLinePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }


    /**
     * The page size is fixed at 10. For example, mTagType 2 sends search type 0, and mTagType 1 or
     * 3 sends type 1. Outcomes reach the constructor listener as code 1 with the filled list, code
     * 2 from onAllError, or code 3 from onErrorCustom.
     */
    public void getData(int mTagType,String keyword,String mAfterId,int page,String cityCode){
        //tab类型为2时搜索类型传0,否则传1
        int type = mTagType == 2?0:1;
        PlayHttpService.getInstance().search(type,keyword,10,mAfterId,page,cityCode)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<SearchHomeEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<SearchHomeEty> baseBean) {
                        SearchHomeEty ety = baseBean.getData();
                        List<Object> records = ety.getRecords();
                        if(records == null){
                            records = new ArrayList<>();
                        }
                        // A null records list is treated as empty, so the last page is cleared
                        // and the callback still fires. Every success hands out the same
                        // mList instance, so a holder of an earlier callback sees it emptied and
                        // refilled by the next result.
                        mList.clear();
                        // Each untyped record goes through JSON twice. It is serialized once and
                        // first parsed as SearchEty to read bizType and dataType, then the same
                        // JSON is parsed again into the concrete type. Beans are added in the
                        // records' order.
                        records.stream().forEach(item ->{
                            String json = GsonUtils.toJson(item);
                            SearchEty searchEty = GsonUtils.fromJson(json, SearchEty.class);
                            LifePlayBean bean = new LifePlayBean();
                            bean.setBizType(searchEty.getBizType());
                            bean.setDataType(searchEty.getDataType());
                            // A dataType of 100 gives a SearchLiveEty and 400 gives a
                            // LifeActivityBean. Any other value falls back to SearchImgEty, so
                            // exactly one of the three setters runs for each bean.
                            if(searchEty.getDataType() == 100){
                                SearchLiveEty searchLiveEty = GsonUtils.fromJson(json, SearchLiveEty.class);
                                bean.setSearchLive(searchLiveEty);
                            }else if( searchEty.getDataType() == 400){
                                LifeActivityBean searchActEty = GsonUtils.fromJson(json, LifeActivityBean.class);
                                bean.setSearchAct(searchActEty);
                            } else{
                                SearchImgEty searchImgEty = GsonUtils.fromJson(json, SearchImgEty.class);
                                bean.setSearchImg(searchImgEty);
                            }
                            mList.add(bean);
                        });
                        if(!TextUtils.isEmpty(ety.getSearchAfter())){
                            mSearchAfter = ety.getSearchAfter();
                        }
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(1, mList);
                        }

                    }

                    // Both failure paths send null data; only the code (2 here, 3 for a custom
                    // error) tells them apart.
                    @Override
                    protected void onAllError() {
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(2, null);
                        }
                    }

                    @Override
                    public void onErrorCustom(int errorInfo) {
                        if (mListener != null) {
                            mListener.onRemoteDataCallBack(3,null);
                        }
                    }
                });
    }


    /**
     * Sends liveId and the isFollow string, and reports code 1 with the Boolean result. This
     * method overrides no error callback, so a failure does not reach the listener from here.
     */
    public void follow(String liveId,String isFollow, IPresenterListener listener) {
        LiveHttpService.getInstance().createFollow(liveId,isFollow).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
            @Override
            public void onSuccess(ObjectEty<Boolean> baseBean) {
                listener.onRemoteDataCallBack(1, baseBean.getData());
            }
        });
    }

    /**
     * liked=true calls supportLive and reports code 1 on success; liked=false goes through
     * cancelLike, which reports code 2. Both report code 3 on error. The listener is called
     * without a null check, so it must be non-null.
     */
    public void like(boolean liked,long liveId, IPresenterListener listener) {
        if(liked){
            PlayHttpService.getInstance().supportLive(liveId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
                @Override
                public void onSuccess(ObjectEty<Boolean> baseBean) {
                    listener.onRemoteDataCallBack(1, baseBean.getData());
                }

                @Override
                protected void onAllError() {
                    listener.onRemoteDataCallBack(3, null);
                }
            });
        }else{
            cancelLike(liveId, listener);
        }
    }

    private void cancelLike(long liveId, IPresenterListener listener) {
        PlayHttpService.getInstance().unSupportLive(liveId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
            @Override
            public void onSuccess(ObjectEty<Boolean> baseBean) {
                listener.onRemoteDataCallBack(2, baseBean.getData());
            }

            @Override
            protected void onAllError() {
                listener.onRemoteDataCallBack(3, null);
            }
        });
    }

    /**
     * Reports code 2 with the response data left as a plain Object, with no conversion.
     */
    public void totalShareNum(long liveId,IPresenterListener listener){
        PlayHttpService.getInstance().totalShareNum(liveId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Object> object) {

                        listener.onRemoteDataCallBack(2, object.getData());
                    }
                });
    }

    public void getMomentList(String userId,IPresenterListener listener){
        // With a null or empty userId no request is made and the listener is never called.
        if(TextUtils.isEmpty(userId)){
            return;
        }
        PlayHttpService.getInstance().getMomentList(userId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<Moment>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<List<Moment>> object) {

                        listener.onRemoteDataCallBack(2, object.getData());
                    }
                });
    }
    /**
     * Reports code 2 with the FilterAreaBean. Unlike the other requests here, this observer is
     * also given mContext.
     */
    public void getCityInfo(String cityCode,IPresenterListener listener){
        PlayHttpService.getInstance().getCityInfo(cityCode)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<FilterAreaBean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<FilterAreaBean> object) {
                        listener.onRemoteDataCallBack(2, object.getData());
                    }
                });
    }

    /**
     * The banner result goes to the constructor listener as code 5, a code getData never uses.
     * mListener is called without a null check here.
     */
    public void getBannerByType(int type){
        HttpService.getInstance().getBannerByType(type).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<BannerBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<BannerBean> result) {
                        mListener.onRemoteDataCallBack(5, result.getData());
                    }
                });
    }

}
