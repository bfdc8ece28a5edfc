/*
 * Portrait version of the anchor variety overlay. It swaps in the portrait layout, applies the
 * status-bar top adjustment and adds a full-screen button that flips the activity's requested
 * orientation; everything else is inherited.
 */
package com.belbeto.member.live2.variety.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.vallevan.baselib.tools.HalloStatusBar;

public class LiveUiAnchorVarietyFragment extends LiveUiAnchorLandscapeVarietyFragment {
    private View ivFullScree;

    public static LiveUiAnchorVarietyFragment getInstance(LiveBean liveBean) {
        LiveUiAnchorVarietyFragment fragment = new LiveUiAnchorVarietyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", liveBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_new_live_ui_anchor_variety;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Runs after super.initView, so the base class's padding reset happens first and this
        // adjustment is not overwritten.
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), view);
        ivFullScree = view.findViewById(R.id.iv_full_scree);
        addOnClickListener(R.id.iv_full_scree);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_full_scree:
                // Any requested orientation other than landscape, including unspecified, switches
                // to landscape, and landscape switches back to portrait.
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
