/*
 * Viewer-side landscape variety overlay built on LiveUiVarietyFragment. It adds a danmaku toggle
 * that fades the IM area and a back button that requests portrait. It also hosts a
 * LiveDanmakuFragment in layout_im, which showIMFragment creates on demand and which receives the
 * enter and leave events from this fragment.
 */
package com.belbeto.member.live2.variety.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;

public class LiveUiLandscapeVarietyFragment extends LiveUiVarietyFragment {
    private View layoutIm;
    private ImageView ivDanmu;
    /**
     * Stays null until showIMFragment runs; onViewInter and onViewLeave forward to it only after
     * that.
     */
    public LiveDanmakuFragment liveDanmakuFragment;

    public static LiveUiLandscapeVarietyFragment getInstance(LiveBean liveBean) {
        LiveUiLandscapeVarietyFragment fragment = new LiveUiLandscapeVarietyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", liveBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        layoutIm = view.findViewById(R.id.layout_im);
        ivDanmu = view.findViewById(R.id.iv_danmu);
        addOnClickListener(R.id.iv_danmu, R.id.iv_back);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_new_live_ui_variety_landscape;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_danmu:
                // Only an alpha of exactly 1 counts as shown. Hiding uses alpha, not visibility,
                // so the IM area keeps its space and its child fragment keeps running; the icon
                // swaps to match.
                if (layoutIm.getAlpha() == 1f) {
                    layoutIm.setAlpha(0f);
                    ivDanmu.setImageResource(R.drawable.icon_live_damu2);
                } else {
                    layoutIm.setAlpha(1f);
                    ivDanmu.setImageResource(R.drawable.icon_live_damu);
                }
                break;
            case R.id.iv_back:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    public void showIMFragment() {
        // The guard makes repeat calls do nothing, so each instance attaches at most one danmaku
        // fragment, replacing whatever layout_im held.
        if (liveDanmakuFragment != null) return;
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        liveDanmakuFragment = LiveDanmakuFragment.getInstance(liveBean);
        if (liveDanmakuFragment != null) {
            fragmentTransaction.replace(R.id.layout_im, liveDanmakuFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onViewInter() {
        super.onViewInter();
        // The child is refreshed with the current liveBean and entered only after it reports its
        // data as initiated. onViewLeave forwards whenever the child exists.
        if (liveDanmakuFragment != null && liveDanmakuFragment.isDataInitiated()) {
            liveDanmakuFragment.setData(liveBean);
            liveDanmakuFragment.onViewInter();
        }
    }

    @Override
    public void onViewLeave() {
        super.onViewLeave();
        if (liveDanmakuFragment != null) {
            liveDanmakuFragment.onViewLeave();
        }
    }
}
