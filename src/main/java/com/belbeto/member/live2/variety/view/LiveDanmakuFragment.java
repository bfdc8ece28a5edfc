/*
 * Shows incoming live chat messages as scrolling on-screen comments. The base loop fragment
 * delivers IM messages to onImMsg. Codes 101, 102 and 200 are parsed into LiveImMsg and added to
 * the DanMuView with fixed styling. The view is prepared in initView and released in
 * onDestroyView.
 */
package com.belbeto.member.live2.variety.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.anbetter.danmuku.DanMuView;
import com.anbetter.danmuku.model.DanMuModel;
import com.anbetter.danmuku.model.utils.DimensionUtil;
import com.anbetter.danmuku.view.OnDanMuTouchCallBackListener;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveImMsg;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.live2.streaming.view.play.LiveBaseLoopFragment;
import com.belbeto.member.live2.variety.presenter.LiveDanmakuPresenter;

public class LiveDanmakuFragment extends LiveBaseLoopFragment<LiveDanmakuPresenter> {

    private DanMuView danmaku;

    /**
     * The LiveBean travels in the arguments under the key "data" as a Serializable.
     */
    public static LiveDanmakuFragment getInstance(LiveBean data) {
        LiveDanmakuFragment fragment = new LiveDanmakuFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_new_live_danmaku;
    }

    @Override
    public LiveDanmakuPresenter createPresenter() {
        return new LiveDanmakuPresenter(getContext(), getLifecycle());
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        danmaku = view.findViewById(R.id.danmaku_container_broadcast);
        // prepare must run before any add call reaches the view.
        danmaku.prepare();
    }

    @Override
    public void onDestroyView() {
        // Null check covers a view that was never created; release runs before the superclass
        // tears the view down.
        if (danmaku != null) {
            danmaku.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onImMsg(int code, LiveSystemMsgBean liveSystemMsgBean) {
        // Any other code is ignored.
        if (code == 101 ||
                code == 102 ||
                code == 200) {
            addDanmaku(liveSystemMsgBean.getNotifyContent(LiveImMsg.class));
        }
    }

    /**
     * Sizes are converted from dp or sp to pixels for the device, e.g. 30 dp becomes 60 px at
     * density 2. Touching a comment only logs its text.
     */
    private void addDanmaku(LiveImMsg data) {
        DanMuModel danmuModel = new DanMuModel();
        danmuModel.setDisplayType(1);
        danmuModel.setPriority(50);
        danmuModel.marginLeft = DimensionUtil.dpToPx(mContext, 30);
        danmuModel.textSize = DimensionUtil.spToPx(mContext, 14);
        danmuModel.textColor = ContextCompat.getColor(mContext, R.color.white);
        danmuModel.textBackground = ContextCompat.getDrawable(mContext, R.drawable.shape_live_chat);
        danmuModel.textBackgroundMarginLeft = DimensionUtil.dpToPx(mContext, 8);
        danmuModel.textBackgroundPaddingTop = DimensionUtil.dpToPx(mContext, 1);
        danmuModel.textBackgroundPaddingBottom = DimensionUtil.dpToPx(mContext, 4);
        danmuModel.textBackgroundPaddingRight = DimensionUtil.dpToPx(mContext, 8);
        danmuModel.text = data.getText();
        danmuModel.enableTouch(true);
        danmuModel.setOnTouchCallBackListener(new OnDanMuTouchCallBackListener() {
            @Override
            public void callBack(DanMuModel danMuModel) {
                LiveLogUtils.show(danMuModel.text.toString());
            }
        });
        danmaku.add(danmuModel);
    }

}
