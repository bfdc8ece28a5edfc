/*
 * Wraps LiveHttpService calls for the live room's interaction features. These cover loading
 * interaction tabs, sending a paid interaction, saving the anchor's tab list, loading guest and
 * name lists, and loading, saving and deleting play option content. Each public method starts one
 * request, passes it through RxTransformerUtils.observableTransformer() and subscribes a
 * BaseObserver bound to the presenter's lifecycle and context. Results reach the view only through
 * mListener.onRemoteDataCallBack, so the first argument (an ICallBack code, or -100/-101 for the
 * name list) is the only way to tell the callbacks apart. The methods share no state and can be
 * called in any order.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.room.bean.LiveInteractionSaveTab;
import com.belbeto.member.live2.room.bean.LiveInteractionTab;
import com.belbeto.member.live2.room.bean.LiveNameListBean;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveGuestBean;
import com.belbeto.member.live2.streaming.bean.LivePlayOptionBean;
import com.belbeto.member.live2.streaming.utils.LiveRechargeUtils;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CollectionUtil;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class LiveInteractionPresenter extends BasePresenter {
    /**
     * Codes passed as the first argument of onRemoteDataCallBack, all negative and distinct. The
     * three tab loaders share TAB and TAB_ERROR, and both play option writes share
     * PLAY_OPTION_SUC. getData reports with -100 and -101, which are not part of this set.
     */
    public @interface ICallBack {
        int TAB = -1;
        int TAB_ERROR = -2;
        int SELECT_OBJECT = -3;
        int SELECT_OBJECT_ERROR = -4;
        int SAVE_TAB = -5;
        int PLAY_OPTION = -6;
        int PLAY_OPTION_ERROR = -7;
        int PLAY_OPTION_SUC = -8;
    }


    public LiveInteractionPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * 获取互动配置
     *
     * @param broadcastId 直播ID
     */
    public void getTab(String broadcastId) {
        // Loads the selectable interaction tabs for one broadcast. A non-null envelope reports TAB
        // with its list passed through exactly as returned. A null envelope or any error reports
        // TAB_ERROR with null.
        LiveHttpService.getInstance()
                .selectablePlays(broadcastId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LiveInteractionTab>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<LiveInteractionTab> objectEty) {
                        if (objectEty != null) {
                            mListener.onRemoteDataCallBack(ICallBack.TAB, objectEty.getData());
                        } else {
                            mListener.onRemoteDataCallBack(ICallBack.TAB_ERROR, null);
                        }
                    }

                    // super runs first so the base error handling still happens, and only then is
                    // TAB_ERROR reported with null data.
                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.TAB_ERROR, null);
                    }
                });
    }

    /**
     * 获取可用的互动项
     *
     * @param broadcastId 直播ID
     */
    public void getManagerTab(String broadcastId) {
        // Same shape as getTab but reads the anchor's play settings through
        // listAnchorPlaySettings, and answers under the same TAB/TAB_ERROR codes.
        LiveHttpService.getInstance()
                .listAnchorPlaySettings(broadcastId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LiveInteractionTab>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<LiveInteractionTab> objectEty) {
                        if (objectEty != null) {
                            mListener.onRemoteDataCallBack(ICallBack.TAB, objectEty.getData());
                        } else {
                            mListener.onRemoteDataCallBack(ICallBack.TAB_ERROR, null);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.TAB_ERROR, null);
                    }
                });
    }

    public void getNormalTab() {
        // Third tab source, and the only one that needs no broadcast id. It also answers under
        // TAB/TAB_ERROR, so a view that calls more than one tab loader must track for itself which
        // request it made.
        LiveHttpService.getInstance()
                .getNormalInteractivePlayList()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LiveInteractionTab>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<LiveInteractionTab> objectEty) {
                        if (objectEty != null) {
                            mListener.onRemoteDataCallBack(ICallBack.TAB, objectEty.getData());
                        } else {
                            mListener.onRemoteDataCallBack(ICallBack.TAB_ERROR, null);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.TAB_ERROR, null);
                    }
                });
    }

    /**
     * 点击互动
     *
     * @param temp 互动的条目
     */
    public void interactive(LiveBean broadcast, LiveInteractionTab temp, String toUserID, String toUserName) {

        // The amount and play id come from the tab, the stream id from the broadcast, plus the
        // target user's id and name. broadcast and temp are dereferenced while building the
        // request, so a null for either throws on the caller's thread before anything is sent.
        // Success only shows a toast, and nothing goes to mListener.
        LiveHttpService.getInstance()
                .interactive(temp.getAmount(),
                        toUserID,
                        broadcast.getStreamId(),
                        temp.getPlayId(), toUserName)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty objectEty) {
                        CustomToast.showToast(mContext, "支付成功");
                    }

                    @Override
                    public void onFailing(ObjectEty objectEty) {
                        // A failure code of 1000123 opens the recharge dialog instead of the
                        // default failure handling. Every other code falls through to
                        // super.onFailing.
                        if (objectEty.getCode() == 1000123) {
                            LiveRechargeUtils.showRechargeDialog(mContext);
                        } else {
                            super.onFailing(objectEty);
                        }
                    }
                });
    }

    /**
     * 设置TAB
     */
    public void saveInteractive(String anchorId, List<LiveInteractionTab> tabs) {
        // The request body is built inside the Rx chain: just(tabs) is mapped to a
        // LiveInteractionSaveTab, then flatMapped to the save call. RxJava 2's Observable.just
        // rejects null, so tabs must not be null.
        Observable.just(tabs)
                .map(new Function<List<LiveInteractionTab>, LiveInteractionSaveTab>() {
                    @Override
                    public LiveInteractionSaveTab apply(List<LiveInteractionTab> liveInteractionUserTabs) throws Exception {
                        LiveInteractionSaveTab saveTab = new LiveInteractionSaveTab();
                        saveTab.setAnchorId(anchorId);
                        // An empty list leaves anchorPlayList unset, so the body carries only the
                        // anchor id. For example, two tabs give two DTOs in the same order, each
                        // holding just playId and showFlag; no other tab field is sent.
                        if (!CollectionUtil.isEmptyOrNull(liveInteractionUserTabs)) {
                            List<LiveInteractionSaveTab.AnchorPlayListDTO> anchorPlayList = new ArrayList<>();
                            for (LiveInteractionTab tab : liveInteractionUserTabs) {
                                LiveInteractionSaveTab.AnchorPlayListDTO anchorBean = new LiveInteractionSaveTab.AnchorPlayListDTO();
                                anchorBean.setPlayId(tab.getPlayId());
                                anchorBean.setShowFlag(tab.getShowFlag());
                                anchorPlayList.add(anchorBean);
                            }
                            saveTab.setAnchorPlayList(anchorPlayList);
                        }
                        return saveTab;
                    }
                })
                .flatMap(new Function<LiveInteractionSaveTab, ObservableSource<ObjectEty>>() {
                    @Override
                    public ObservableSource<ObjectEty> apply(LiveInteractionSaveTab liveInteractionUserTabs) throws Exception {
                        // flatMap makes the HTTP call only after the body is built, and the server
                        // envelope replaces the body as the stream's item.
                        return LiveHttpService.getInstance()
                                .saveInteractive(liveInteractionUserTabs);
                    }
                })
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    // Only success is reported, as SAVE_TAB with the envelope's data. Errors get
                    // BaseObserver's default handling and no callback.
                    @Override
                    public void onSuccess(ObjectEty objectEty) {
                        mListener.onRemoteDataCallBack(ICallBack.SAVE_TAB, objectEty.getData());
                    }
                });
    }

    /**
     * 获取可选的对象
     *
     * @param broadcastId 直播ID
     */
    public void getSelectObjects(String broadcastId) {
        // Unlike the tab loaders, a null data list also counts as an error here, so SELECT_OBJECT
        // always carries a non-null list.
        LiveHttpService.getInstance()
                .queryGuestList(broadcastId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LiveGuestBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<LiveGuestBean> objectEty) {
                        if (objectEty == null || objectEty.getData() == null) {
                            mListener.onRemoteDataCallBack(ICallBack.SELECT_OBJECT_ERROR, null);
                        } else {
                            mListener.onRemoteDataCallBack(ICallBack.SELECT_OBJECT, objectEty.getData());
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.SELECT_OBJECT_ERROR, null);
                    }
                });
    }

    /**
     * Requests one page of the name list for a stream, passing nickName and pageNo to getNameList
     * unchanged. It reports -100 with a non-null list. It reports -101 with null when the envelope
     * or its data is null, or when the request fails.
     */
    public void getData(String streamId, String nickName, int pageNo) {
        LiveHttpService.getInstance()
                .getNameList(streamId, nickName, pageNo)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LiveNameListBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<LiveNameListBean> objectEty) {
                        if (objectEty == null || objectEty.getData() == null) {
                            mListener.onRemoteDataCallBack(-101, null);
                        } else {
                            mListener.onRemoteDataCallBack(-100, objectEty.getData());
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(-101, null);
                    }
                });
    }

    /**
     * 获取话术
     */
    public void getPlayOption(String playId, String broadcastId) {
        // Loads the content options of one play in a broadcast. Any non-null envelope gives
        // PLAY_OPTION with its data as returned; a null envelope or an error gives
        // PLAY_OPTION_ERROR.
        LiveHttpService.getInstance()
                .getInteractivePlayContentList(playId, broadcastId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LivePlayOptionBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<LivePlayOptionBean> objectEty) {
                        if (objectEty != null) {
                            mListener.onRemoteDataCallBack(ICallBack.PLAY_OPTION, objectEty.getData());
                        } else {
                            mListener.onRemoteDataCallBack(ICallBack.PLAY_OPTION_ERROR, null);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(ICallBack.PLAY_OPTION_ERROR, null);
                    }
                });
    }

    /**
     * 设置话术
     *
     * @param content 内容
     */
    public void savePlayOption(String streamId, String toAnchorId, String playId, String content) {
        // Success reports PLAY_OPTION_SUC with the envelope's data. Failures only get
        // BaseObserver's default handling.
        LiveHttpService.getInstance()
                .savePlayOption(streamId, toAnchorId, playId, content)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty objectEty) {
                        mListener.onRemoteDataCallBack(ICallBack.PLAY_OPTION_SUC, objectEty.getData());
                    }
                });
    }

    /**
     * 删除话术
     *
     * @param playId 话术ID
     */
    public void delPlayOption(String playId) {
        // Reports with the same PLAY_OPTION_SUC code as savePlayOption, so a view that triggers
        // both cannot tell which one finished from the code alone.
        LiveHttpService.getInstance()
                .delPlayOption(playId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty objectEty) {
                        mListener.onRemoteDataCallBack(ICallBack.PLAY_OPTION_SUC, objectEty.getData());
                    }
                });
    }


}
