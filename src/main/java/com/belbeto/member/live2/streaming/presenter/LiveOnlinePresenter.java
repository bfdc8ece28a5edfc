/*
 * Loads a page of online viewers for the anchor in the given LiveBean and reports the result
 * through the presenter listener. While the response passes through the stream, the first three
 * entries are copied into avatar objects and posted on the "live_vip_avatar" event channel. After
 * a non-empty page is delivered, a second request fetches the current online user summary. The
 * listener therefore gets the page callback first and the detail callback later.
 */
package com.belbeto.member.live2.streaming.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveCurOnlineBean;
import com.belbeto.member.live2.streaming.bean.LiveOnlineBean;
import com.belbeto.member.live2.streaming.bean.LiveVipAvatar;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.CopyPropertiesUtils;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class LiveOnlinePresenter extends BasePresenter {
    public LiveOnlinePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * page and pageSize go straight into the request. The listener gets -100 with the CommonPage,
     * or -101 when the response or its data is null.
     */
    public void getData(LiveBean liveBean, int page, int pageSize) {
        LiveHttpService.getInstance().getOnline(liveBean.getAnchorId(), page, pageSize)
                .map(new Function<ObjectEty<CommonPage<LiveOnlineBean>>, ObjectEty<CommonPage<LiveOnlineBean>>>() {
                    @Override
                    public ObjectEty<CommonPage<LiveOnlineBean>> apply(ObjectEty<CommonPage<LiveOnlineBean>> boardTop3) throws Exception {
                        // A new list is built for each response. With five viewers it ends up
                        // holding avatars for indices 0, 1 and 2. With an empty page list it stays
                        // empty but is still posted.
                        List<LiveVipAvatar> list = new ArrayList<>();
                        if (boardTop3.getData() != null && boardTop3.getData().getList() != null) {
                            for (int i = 0; i < boardTop3.getData().getList().size(); i++) {
                                if (i >= 3) {//最多取3个
                                    break;
                                }
                                LiveOnlineBean liveOnlineBean = boardTop3.getData().getList().get(i);
                                LiveVipAvatar vipAvatar = new LiveVipAvatar();
                                // Each avatar is a new object filled from the viewer bean by the
                                // utility, so the page's own list is left as it is.
                                CopyPropertiesUtils.copyProperties2(liveOnlineBean, vipAvatar);
                                list.add(vipAvatar);
                            }
                            LiveEventBus.get("live_vip_avatar").post(list);//在流中传递头像数据
                        }
                        // The response is passed on unchanged, so the observer sees the full page
                        // and not just the top three.
                        return boardTop3;
                    }
                })
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<CommonPage<LiveOnlineBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<LiveOnlineBean>> data) {
                        if (data != null && data.getData() != null) {
                            mListener.onRemoteDataCallBack(-100, data.getData());

                            // The detail request is skipped for an empty or null list, so no -102
                            // callback follows an empty page.
                            if (!CollectionUtil.isEmptyOrNull(data.getData().getList()))
                                getDetail(liveBean);
                        } else {
                            mListener.onRemoteDataCallBack(-101, null);
                        }
                    }
                });

    }

    public void getDetail(LiveBean liveBean) {
        LiveHttpService.getInstance().getCurOnlineUser(liveBean.getAnchorId()).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<LiveCurOnlineBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<LiveCurOnlineBean> data) {
                if (data != null && data.getData() != null) {
                    mListener.onRemoteDataCallBack(-102, data.getData());
                } else {
                    // When the detail payload is missing, a toast is shown instead of a callback,
                    // so the listener never gets -102 in that case.
                    CustomToast.showToast(mContext, com.belbeto.member.R.string.unknown_error);
                }
            }
        });
    }
}
