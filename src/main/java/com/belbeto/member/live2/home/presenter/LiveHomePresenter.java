/*
 * Loads the live home feed in pages and runs the checks that lead to opening a live broadcast. It
 * reports every outcome through IPresenterListener.onRemoteDataCallBack with an integer code.
 * refresh fetches banners and page 1 together and sets pageNum back to 1, while loadMore and
 * getHomeLiveData fetch later pages. The isLoading flag is set when a request starts and cleared
 * when it ends or fails, and refresh and loadMore return early while it is set. The open-live path
 * runs checkVerify, then liveEnter, then either reports success at once or shows an agreement
 * popup whose confirm button calls liveOpen. Codes 3 and 4 carry different payloads depending on
 * which method was called, so the receiver tells them apart by the request it made.
 */
package com.belbeto.member.live2.home.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.kidsparty.bean.FloorBannerBean;
import com.belbeto.member.kidsparty.bean.HomeLiveTypeBean;
import com.belbeto.member.live2.dynamic.bean.LiveBannerBean;
import com.belbeto.member.live2.dynamic.bean.LiveHomeBean;
import com.belbeto.member.live2.room.bean.LiveOpenLiveBean;
import com.belbeto.member.live2.room.pop.LiveWebCustomPopup;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 首页直播
 */
public class LiveHomePresenter extends BasePresenter {

    /**
     * Page counter moved by loadMore; refresh resets it to 1, and a failed page request rolls it
     * back so the same page is asked for again.
     */
    int pageNum = 1;
    /**
     * Page size used by refresh and loadMore; getHomeLiveData and getHomeLive take their own size
     * as a parameter.
     */
    int pageSize = 10;
    /**
     * True while a refresh or paged request is in flight.
     */
    boolean isLoading = false;

    public LiveHomePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * Fetches one page with tabType fixed at 2 and reports it under code 1: the page data on
     * success, the integer server code on a failed response, or null on any other error. The
     * pageNum parameter shadows the field, so the field is only reached through
     * LiveHomePresenter.this.
     */
    public void getHomeLiveData(final int pageNum, int pageSize, int liveType) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("liveType", liveType);
        map.put("tabType", 2);
        PlayHttpService.getInstance().getLiveHomeData(map)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PaginationData<LiveHomeBean>>>(mLifecycle, mContext) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Set on subscription, so the flag covers the lifetime of this request.
                        isLoading = true;
                    }

                    @Override
                    public void onSuccess(ObjectEty<PaginationData<LiveHomeBean>> ety) {
                        // Page 1 is marked as a first page so the view replaces its list instead
                        // of appending to it.
                        if (pageNum == 1) ety.getData().setFirstPage(true);
                        mListener.onRemoteDataCallBack(1, ety.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<PaginationData<LiveHomeBean>> ety) {
                        super.onFailing(ety);
                        // The field is rolled back only if it still points at this request's page.
                        // If loadMore moved it from 2 to 3 and page 3 fails, it returns to 2, so
                        // the next loadMore asks for 3 again. A page-1 failure never moves it.
                        if (pageNum > 1 && LiveHomePresenter.this.pageNum == pageNum) LiveHomePresenter.this.pageNum--;
                        // A failed response sends an integer rather than page data, which the view
                        // treats as a failure.
                        mListener.onRemoteDataCallBack(1, ety.getCode());
                    }

                    @Override
                    protected void onAllError() {
                        // Same rollback as onFailing, and isLoading is cleared here too, so a
                        // failed request does not leave refresh and loadMore blocked.
                        if (pageNum > 1 && LiveHomePresenter.this.pageNum == pageNum) LiveHomePresenter.this.pageNum--;
                        isLoading = false;
                        mListener.onRemoteDataCallBack(1, null);
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        isLoading = false;
                    }
                });
    }

    /**
     * Reloads from page 1 and merges the banner request and the first list page with zip, so the
     * view gets both or neither. It does nothing while another load is running. In the merged list
     * a LiveBannerBean comes first when banners exist, then the live items. For example, two
     * banners and ten rooms give eleven items, with the banner at index 0.
     */
    public void refresh(int liveType) {
        if (isLoading) return;
        pageNum = 1;
        // Set before subscribing, so a second refresh or loadMore that arrives before the requests
        // start is still ignored.
        isLoading = true;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("liveType", liveType);
        map.put("tabType", 2);
        Disposable disposable = Observable.zip(
                PlayHttpService.getInstance().getLiveBanners(),
                PlayHttpService.getInstance().getLiveHomeData(map),
                (ety, ety1) -> {
                    // A 401 from the list request is also reported as its code. The post puts that
                    // callback on the main looper, whichever thread runs the combiner.
                    if (ety1.getCode() == 401) {
                        new Handler(Looper.getMainLooper()).post(() -> mListener.onRemoteDataCallBack(1, ety1.getCode()));
                    }
                    List<Object> tlist = new ArrayList<>();
                    // All banners are wrapped in one list item, and left out when the banner list
                    // is empty, so index 0 is a banner only when banners exist.
                    if (!ety.getData().isEmpty())
                        tlist.add(new LiveBannerBean(ety.getData()));
                    tlist.addAll(ety1.getData().getList());
                    PaginationData<Object> objectPaginationData = new PaginationData<>();
                    // Only hasNextPage is copied from the list page; the merged result is always
                    // flagged as a first page.
                    objectPaginationData.setHasNextPage(ety1.getData().isHasNextPage());
                    objectPaginationData.setList(tlist);
                    objectPaginationData.setFirstPage(true);
                    return objectPaginationData;
                })
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(listBaseResponseEntity -> {
                    // The merged page goes out under code 1 like any other page, and loading is
                    // then unlocked.
                    mListener.onRemoteDataCallBack(1, listBaseResponseEntity);
                    isLoading = false;

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // If either request fails, zip ends with that error, and the view receives
                        // its message string under code 1 instead of page data.
                        mListener.onRemoteDataCallBack(1, e.getMessage());
                        isLoading = false;
                    }
                });
        // Each refresh registers its own observer, which disposes this subscription on ON_DESTROY
        // so a late response is not delivered to a destroyed host.
        mLifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) disposable.dispose();
            }
        });
    }

    /**
     * Advances the field to the next page and fetches it; getHomeLiveData rolls the field back if
     * that page fails.
     */
    public void loadMore(int liveType) {
        if (isLoading) return;
        pageNum++;
        getHomeLiveData(pageNum, pageSize, liveType);
    }

    //开播验证身份证
    public void checkVerify() {
        // An empty cached user id is sent as 0.
        long userId = TextUtils.isEmpty(CacheHelp.instance().getUserId()) ? 0 : Long.parseLong(CacheHelp.instance().getUserId());
        PlayHttpService.getInstance().checkCertify(userId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> ety) {
                        // A certified user goes on to liveEnter; otherwise code 2 is reported with
                        // false.
                        if (ety.getData()) {
                            liveEnter();
                        } else {
                            mListener.onRemoteDataCallBack(2, false);
                        }
                    }
                });
    }

    //直播手机前校验
    public void liveEnter() {
        // Pre-open check. An openLiveFlag of true reports code 2 with true at once. A null body or
        // a false flag shows the agreement popup instead.
        LiveHttpService.getInstance().liveEnter(0)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveOpenLiveBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveOpenLiveBean> ety) {
                        if (ety.getData() != null && ety.getData().getOpenLiveFlag())
                            mListener.onRemoteDataCallBack(2, true);
                        else
                            onLiveWebDialog();
                    }

                    @Override
                    public void onFailing(ObjectEty<LiveOpenLiveBean> ety) {
                        // Codes 500 and 5111 show the server message in a notice dialog instead of
                        // the default failure handling.
                        if (ety.getCode() == 500 || ety.getCode() == 5111) {
                            onShowDialog(ety.getMessage());
                        } else {
                            super.onFailing(ety);
                        }

                    }
                });
    }

    /**
     * Called only from the agreement popup's confirm button; on success it reports the same code-2
     * true result as liveEnter.
     */
    private void liveOpen() {
        LiveHttpService.getInstance().liveOpen(CacheHelp.instance().getUserId())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity baseResponseEntity) {
                        mListener.onRemoteDataCallBack(2, true);
                    }
                });
    }

    //协议弹窗
    private void onLiveWebDialog() {
        // The popup loads the agreement page from the base URL; cancelling does nothing, and
        // confirming calls liveOpen.
        LiveWebCustomPopup liveWebCustomPopup = new LiveWebCustomPopup(mContext, CacheHelp.HTTP_BASE_URL + "play/merchantLiveAgreement.html", "用户服务协议和隐私政策概要", "不同意并退出", "同意", new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        }, new OnInputConfirmListener() {
            @Override
            public void onConfirm(String text) {
                liveOpen();
            }
        });
        // Outside touches and the back key are both disabled for this popup.
        new XPopup.Builder(mContext).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(liveWebCustomPopup).show();
    }

    //提示弹窗
    private void onShowDialog(String message) {
        // Single-button notice with the server message centred.
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitleContent("温馨提示", message, Gravity.CENTER);
        dialog.setCenterButton("知道了");
        dialog.show();
    }


    /**
     * 直播间是否已开播
     */
    public void isOpenLive(int anchorId, IPresenterListener listener) {
        // Reports to the listener passed in, not to mListener. Room data goes under code 3,
        // failure code 5125 goes under code 4 with null, and other failures get the default
        // handling.
        LiveHttpService.getInstance().isOpenLive(anchorId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveOpenLiveBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveOpenLiveBean> ety) {
                        listener.onRemoteDataCallBack(3, ety.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<LiveOpenLiveBean> ety) {
                        if (ety.getCode() == 5125)
                            listener.onRemoteDataCallBack(4, null);
                        else
                            super.onFailing(ety);
                    }
                });
    }


    /**
     * Fetches one page with a caller-chosen tabType and reports it under code 3, or null on
     * failure or error. Unlike getHomeLiveData, it touches neither pageNum nor isLoading and does
     * not mark first pages.
     */
    public void getHomeLive(int pageNum, int pageSize, int liveType, int tabType) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("liveType", liveType);
        map.put("tabType", tabType);
        PlayHttpService.getInstance().getLiveHomeData(map)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PaginationData<LiveHomeBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<PaginationData<LiveHomeBean>> ety) {
                        mListener.onRemoteDataCallBack(3, ety.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<PaginationData<LiveHomeBean>> ety) {
                        super.onFailing(ety);
                        mListener.onRemoteDataCallBack(3, null);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(3, null);
                    }
                });

    }

    /**
     * Reports the floor banner under code 4, or null on error.
     */
    public void getLoveHome() {
        PlayHttpService.getInstance().getLoveHome()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<FloorBannerBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<FloorBannerBean> ety) {
                        mListener.onRemoteDataCallBack(4, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(4, null);
                    }
                });
    }

    /**
     * 顶部标签类型接口
     */
    public void getLiveTopHome(IPresenterListener listener) {
        // Top tab types go to the listener passed in under code 4, or null on error.
        PlayHttpService.getInstance().getLiveTopHome()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<HomeLiveTypeBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<HomeLiveTypeBean> ety) {
                        listener.onRemoteDataCallBack(4, ety.getData());

                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        listener.onRemoteDataCallBack(4, null);

                    }
                });
    }

    /**
     * 报名接口
     */
    public void getSignUpRotationFloor(Map<String, Object> map, IPresenterListener listener) {

        // Sends the caller's parameters unchanged; the result, or null on error, goes to the
        // listener passed in under code 5.
        PlayHttpService.getInstance().getSignUpRotationFloor(map)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<FloorBannerBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<FloorBannerBean> ety) {
                        listener.onRemoteDataCallBack(5, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        listener.onRemoteDataCallBack(5, null);
                    }
                });
    }


}
