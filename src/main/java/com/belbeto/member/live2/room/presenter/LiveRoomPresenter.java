/*
 * Fetches an anchor's broadcast detail and decides from its live status what the room does next.
 * Status 3 posts "room_open". Statuses -1, 1, 2 and 10001 fill the detail from the given LiveBean
 * and set the live type and user type 3. The detail then goes through getPushStreamUrl to the
 * view's onStartPlay, and "live_data_renew" is posted. Any other status does nothing, while an
 * empty reply or an error calls the view's onError.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.room.bean.LiveAnchorDetailBean;
import com.belbeto.member.live2.room.contract.LiveRoomContract;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class LiveRoomPresenter extends BasePresenter implements LiveRoomContract.IPresenter {

    /**
     * Results go to this view directly, since the base presenter is given a null listener.
     */
    private LiveRoomContract.IView mIView;

    public LiveRoomPresenter(Context context, Lifecycle lifecycle, LiveRoomContract.IView iView) {
        super(context, lifecycle, null);
        this.mIView = iView;
    }

    private LiveRoomContract.IView getView() {
        return mIView;
    }

    public void getData(LiveBean liveBean, String id, String pushUrl, int liveType) {
        LiveHttpService.getInstance()
                .getAnchorBroadcastDetail(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveAnchorDetailBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveAnchorDetailBean> beanObjectEty) {
                        if (beanObjectEty != null && beanObjectEty.getData() != null) {
                            int status = beanObjectEty.getData().getLiveStatus();
                            // For example, status 2 takes the second branch, while status 0 or 4
                            // matches neither branch and leaves the view untouched.
                            if (status == 3) {
                                LiveEventBus.get("room_open").post(null);
                            } else if (status == -1 || status == 1 || status == 2 || status == 10001) {
                                LiveAnchorDetailBean bean = beanObjectEty.getData();
                                bean.copyExtraProperties(liveBean);
                                bean.setLiveType2(liveType);
                                bean.setUserType(3);
                                // onStartPlay runs before "live_data_renew" is posted.
                                getPushStreamUrl(bean, pushUrl);
                                LiveEventBus.get("live_data_renew").post(null);
                            }
                        } else {
                            getView().onError();
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        getView().onError();
                    }
                });
    }

    @Override
    public void getPushStreamUrl(LiveAnchorDetailBean data, String pushUrl) {
        // A null detail is ignored, and the view is not called.
        if (data == null) {
            return;
        }
        data.setPushUrl(pushUrl);
        // The status is overwritten with 1 before the view gets it, whatever the server sent; a
        // detail fetched with -1 or 10001 reaches onStartPlay as 1.
        data.setLiveStatus(1);
        getView().onStartPlay(data);
    }

}
