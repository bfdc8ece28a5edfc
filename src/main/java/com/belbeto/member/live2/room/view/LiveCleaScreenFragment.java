/*
 * Clear-screen overlay for a live room with a close button and a back control. For an anchor,
 * closing asks for confirmation, reports the end of the stream to the server and then opens the
 * statistics screen. For a viewer, closing just finishes the activity. The back control does not
 * leave the room; it posts page position 1 on the ui_page_position event channel.
 */
package com.belbeto.member.live2.room.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.contract.ILiveContract;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.HalloStatusBar;

public class LiveCleaScreenFragment extends LiveBaseFragment {
    /**
     * Stores the LiveBean in the fragment arguments under the "data" key, the usual way to give a
     * fragment data the system can restore after re-creating it.
     */
    public static LiveCleaScreenFragment getInstance(LiveBean liveBean){
        LiveCleaScreenFragment playFragment = new LiveCleaScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", liveBean);
        playFragment.setArguments(bundle);
        return playFragment;
    }
    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_live_clear_screen;
    }
    @Override
    protected void initView(View view) {

        super.initView(view);
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), view);//顶部安全区域设置
        addOnClickListener(R.id.iv_close, R.id.layout_back);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_close:
                // Only an anchor gets the confirmation dialog, since ending the broadcast is a
                // server call; a viewer leaves at once.
                if (liveBean.isAnchor()) {//主播
                    CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setTitleContent(null, "<br>观众正在赶来的路上，确定结束直播？", Gravity.CENTER);
                    dialog.setButton("取消", "结束直播");
                    dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                        @Override
                        public void rightClick() {
                            // Sends the bean's stream ID as the room number and null as the
                            // source.
                            endPlay(liveBean.getStreamId(),null);
                        }
                    });
                    dialog.show();
                }else {
                    getActivity().finish();
                }
                break;
            case R.id.layout_back:
                // Posts position 1 to listeners of the ui_page_position channel instead of
                // finishing the activity.
                LiveEventBus.get("ui_page_position").post(1);
                break;
        }
    }
    public void endPlay(String roomNumber, String from) {
        LiveHttpService.getInstance().liveFinish(roomNumber, from)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> objectEty) {
                        // Only a non-null reply counts as success; a null reply shows the
                        // unknown-error toast and keeps the screen open.
                        if (objectEty != null) {
                            // Sets the bean's live status to 3 before navigating away.
                            liveBean.setLiveStatus(3);
                            onEndSuc();
                        }else {
                            CustomToast.showToast(mContext, R.string.unknown_error);
                        }
                    }
                });
    }
    public void onEndSuc() {
        // Opens the statistics screen with the inherited streamId field, then finishes the room
        // activity.
        LiveWorkbenchStatisticsActivity.start(mContext,streamId);
        getActivity().finish();
    }
    @Override
    public ILiveContract.IPresenter createPresenter() {
        return null;
    }
}
