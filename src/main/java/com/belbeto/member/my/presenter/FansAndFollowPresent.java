/*
 * Loads four paged social lists through PlayHttpService: a user's fans, the accounts that user
 * follows, and two guest-visit pages. Every method follows the same chain: issue the request,
 * apply the shared Rx transformer, subscribe with an observer tied to the presenter's lifecycle
 * and context, and on success call onRemoteDataCallBack on the shared listener with a
 * method-specific code. The listener tells the four results apart only by that code.
 */
package com.belbeto.member.my.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.my.entity.FansAndFollowBean;
import com.belbeto.member.my.entity.GuestBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class FansAndFollowPresent extends BasePresenter {

    public FansAndFollowPresent(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * Reports code 711 with the unwrapped page from getData(), not the ObjectEty wrapper, so the
     * listener must cast the payload to CommonPage of FansAndFollowBean.
     */
    public void pageFans(Integer pageNum,Integer pageSize, String userId) {
        PlayHttpService.getInstance().pageFans(pageNum, pageSize, userId).compose(RxTransformerUtils.<ObjectEty<CommonPage<FansAndFollowBean>>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<FansAndFollowBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<FansAndFollowBean>> entity) {
                        mListener.onRemoteDataCallBack(711, entity.getData());
                    }

                    // Only delegates to the base class, so errors get the default BaseObserver
                    // handling and the listener receives no callback for 711.
                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * Same shape as pageFans but reports the unwrapped page under code 712, so a listener handling
     * both can share the same cast.
     */
    public void pageFollow(Integer pageNum,Integer pageSize, String userId) {
        PlayHttpService.getInstance().pageFollow(pageNum, pageSize, userId).compose(RxTransformerUtils.<ObjectEty<CommonPage<FansAndFollowBean>>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<FansAndFollowBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<FansAndFollowBean>> entity) {
                        mListener.onRemoteDataCallBack(712, entity.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * Unlike the fan and follow methods, codes 713 and 714 carry the whole ObjectEty wrapper, so
     * the listener must call getData() itself; no user id is passed here.
     */
    public void gusetVisitPage(Integer pageNum,Integer pageSize) {
        PlayHttpService.getInstance().gusetVisitPage(pageNum, pageSize).compose(RxTransformerUtils.<ObjectEty<CommonPage<GuestBean>>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<GuestBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<GuestBean>> entity) {
                        mListener.onRemoteDataCallBack(713, entity);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * Reports the full wrapper under 714; its error override, like the others in this class, adds
     * nothing beyond the base behaviour.
     */
    public void gusetVisitToMePage(Integer pageNum,Integer pageSize) {
        PlayHttpService.getInstance().gusetVisitToMePage(pageNum, pageSize).compose(RxTransformerUtils.<ObjectEty<CommonPage<GuestBean>>>observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<GuestBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<GuestBean>> entity) {
                        mListener.onRemoteDataCallBack(714, entity);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

}
