/*
 * A right-side drawer lists a broadcast's camera stations in a two-column grid. It lets the
 * director choose which station is the output picture, toggle a station's sound, or rename it.
 * Stations are fetched through the presenter, and mainScreen tracks the index of the station
 * currently on output. Tapping a cell (throttled) selects it and opens LiveDirectorControlPop.
 * That popup's codes lead either to controlVideo, which sends the whole station layout in one
 * directorControl request, or to controlRename.
 */
package com.belbeto.member.live2.variety.popu.director;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.pop.LiveTextContentPop;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.bean.LiveDirectorControlBean;
import com.belbeto.member.live2.variety.bean.LiveDirectorStationBean;
import com.belbeto.member.live2.variety.contract.ILivePopContract;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class LiveDirectorStationPop extends DrawerPopupView implements OnItemClickListener {
    private LiveDirectorStationAdapter adapter;
    private LiveVarietyMatchPresenter presenter;
    private List<LiveDirectorControlBean.Data> mList = new ArrayList<>();
    private List<LiveDirectorControlBean.SetData> mSetList = new ArrayList<>();
    /**
     * mainScreen is the adapter index of the output station; selectedPos is the highlighted cell,
     * and is -1 before any tap.
     */
    private int mainScreen = 0, selectedPos = -1;
    private LiveDirectorControlPop controlPop;
    private String anchorId, liveBroadcastId;
    /**
     * Time of the last accepted tap, read by setFast.
     */
    private long timeMillis;

    public LiveDirectorStationPop(Context context, String anchorId, String liveBroadcastId) {
        super(context);
        this.anchorId = anchorId;
        this.liveBroadcastId = liveBroadcastId;
    }

    public static void show(Context context, Lifecycle lifecycle, String anchorId, String liveBroadcastId) {
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .customHostLifecycle(lifecycle)
                .hasStatusBar(false)
                .hasNavigationBar(false)
                .popupPosition(PopupPosition.Right)
                .asCustom(new LiveDirectorStationPop(context, anchorId, liveBroadcastId)).show();
    }

    @Override
    protected int getPopupWidth() {
        return XPopupUtils.getScreenHeight(getContext());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        presenter = new LiveVarietyMatchPresenter(getContext(), getLifecycle(), null);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new LiveDirectorStationAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        initData();
    }

    /**
     * setList replaces the whole list, so every cell gets a full bind and its player restarts.
     * mainScreen becomes the first station with video enabled; if none has it, the previous value
     * is kept.
     */
    private void initData() {
        presenter.getCasterList(anchorId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object data) {
                List<LiveDirectorStationBean> lists = (List<LiveDirectorStationBean>) data;
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getEnableVideo()) {
                        mainScreen = i;
                        break;
                    }
                }
                adapter.setList(lists);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The throttle check comes first, so a rejected tap neither moves the selection nor opens
        // another control popup.
        if (setFast()) return;
        LiveDirectorStationBean item = this.adapter.getItem(position);
        setSelectItem(item, position);
        controlPop = LiveDirectorControlPop.show(getContext(), getLifecycle(), item.getEnableAudio(), findViewById(R.id.view_hold)
                , new ILivePopContract() {
                    @Override
                    public void call(Object data) {
                        int type = (int) data;
                        switch (type) {
                            case 1:
                                //换频 ，点击的position与主屏幕(mainScreen)进行切换
                                controlVideo(position, 1, null);
                                break;
                            case 2:
                                //声音
                                item.setEnableAudio(item.getEnableAudio() ? 0 : 1);
                                controlVideo(mainScreen, 2, item);
                                break;
                            case 3:
                                //重命名
                                controlRename(item, position);
                                break;
                        }
                    }
                });
    }

    /**
     * Allows one tap per 4 seconds. If the last accepted tap was at t, a tap at t+3s shows a toast
     * and returns true without moving the timestamp, so a tap at t+4s passes. The first tap passes
     * because timeMillis starts at 0.
     */
    private boolean setFast() {
        if (System.currentTimeMillis() - timeMillis < 4 * 1000) {
            CustomToast.showToast(getContext(), "操作过于频繁");
            return true;
        }
        timeMillis = System.currentTimeMillis();
        return false;
    }

    /**
     * 选中item
     */
    private void setSelectItem(LiveDirectorStationBean item, int pos) {
        // The old highlight is cleared first; payload notifications redraw the border without
        // restarting either cell's player.
        if (selectedPos > -1) {
            adapter.getItem(selectedPos).setSelected(false);
            adapter.notifyItemChanged(selectedPos, "noty");
        }
        item.setSelected(true);
        adapter.notifyItemChanged(pos, "noty");
        selectedPos = pos;
    }

    /**
     * 机位音视频控制
     *
     * @param type 1：换频，2：更改声音
     */
    private void controlVideo(int pos, int type, LiveDirectorStationBean item) {
        mList.clear();
        mSetList.clear();
        List<LiveDirectorStationBean> lists = adapter.getData();
        // The chosen output station must have a broadcast ID or nothing is sent; the two lists
        // have already been cleared by this point.
        if (TextUtils.isEmpty(lists.get(pos).getLiveBroadcastId())) {
            CustomToast.showToast(getContext(), "请确保输出画面机位正常");
            return;
        }
        // Slot 1 goes to pos, and the other stations get 2, 3 and so on in list order. With three
        // stations and pos = 1, station 0 gets slot 2, station 1 gets slot 1 and station 2 gets
        // slot 3. A station without a broadcast ID still uses up a slot but is left out of mList,
        // while every station goes into mSetList.
        int index = 2;
        for (int i = 0; i < lists.size(); i++) {
            LiveDirectorStationBean stationBean = lists.get(i);
            LiveDirectorControlBean.Data.Data2 data2;
            if (i == pos) {
                data2 = new LiveDirectorControlBean.Data.Data2(1, stationBean.getEnableAudio() ? 0 : 5);
                stationBean.setEnableVideo(1);
            } else {
                stationBean.setEnableVideo(0);
                if (stationBean.getEnableAudio()) {
                    data2 = new LiveDirectorControlBean.Data.Data2(index, 4);
                    index++;
                } else {
                    data2 = new LiveDirectorControlBean.Data.Data2(index, 5, 1, 1);
                    index++;
                }
            }
            if (!TextUtils.isEmpty(stationBean.getLiveBroadcastId()))
                mList.add(new LiveDirectorControlBean.Data(stationBean.getLiveBroadcastId(), data2));
            mSetList.add(new LiveDirectorControlBean.SetData(stationBean.enableAudio, stationBean.enableVideo, stationBean.id));
        }
        // Needs at least two streamable stations. The enableVideo flags set above are already
        // changed at this point, so the list is reloaded from the server.
        if (mList.size() < 2) {
            CustomToast.showToast(getContext(), "请确保至少2台机位正常");
            initData();
            return;
        }
        LiveDirectorControlBean directorControlBean = new LiveDirectorControlBean(liveBroadcastId, mList, mSetList);
        presenter.directorControl(directorControlBean, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object data) {
                // On -102 the change is mirrored locally. For a switch, the old and new output
                // cells are redrawn and mainScreen moves to pos; for sound, the control popup's
                // button is refreshed. Any other code closes the popup and reloads the list from
                // the server, which also replaces the enableVideo flags changed above.
                if (code == -102) {
                    if (type == 1) {
                        adapter.notifyItemChanged(mainScreen, "noty");
                        adapter.notifyItemChanged(pos, "noty");
                        mainScreen = pos;
                    }
                    if (type == 2)
                        controlPop.setSoundStatus(item.getEnableAudio());
                } else {
                    if (controlPop != null) controlPop.dialogDismiss();
                    initData();
                }
            }
        });
    }

    /**
     * 重命名
     */
    private void controlRename(LiveDirectorStationBean item, int pos) {
        // The control popup is closed before the text input popup opens, so only one of the two is
        // on screen.
        if (controlPop != null) controlPop.dialogDismiss();
        LiveTextContentPop.show(getContext(), item.getCustName(), "请输入设备名称", "确认", 4, false, 1, true, new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String name) {
                presenter.updateAnchorDevice(item.getId(), name, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int code, Object data) {
                        // Only the renamed cell is redrawn, through a payload bind, so its stream
                        // keeps playing.
                        item.setCustName(name);
                        adapter.notifyItemChanged(pos, "noty");
                    }
                });
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_variety_director_station;
    }
}
