/*
 * Prompts the anchor to pass verification. The auth button runs the presenter's checkAnchorAuth,
 * and on success posts true on "update_match_home" so observers of that event can refresh; the
 * back icon closes the host.
 */
package com.belbeto.member.match.view;

import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.match.presenter.MatchAuthPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.HalloStatusBar;

public class MatchAuthFragment extends BaseFragment implements IPresenterListener {
    private MatchAuthPresenter presenter;

    @Override
    protected Object getContentLayout() {
        return R.layout.frgment_match_auth;
    }

    /**
     * Created on first use, so the presenter exists only once a click needs it.
     */
    public MatchAuthPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MatchAuthPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Pads the title bar for the status bar height.
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), view.findViewById(R.id.layout_title));
        addOnClickListener(R.id.iv_back, R.id.btn_auth);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_auth) {
            getPresenter().checkAnchorAuth(new OnSuccessListener() {
                @Override
                public void onSuccess(Object object) {
                    LiveEventBus.get("update_match_home").post(true);
                }
            });
        } else if (id == R.id.iv_back) {
            finish();
        } else {
            // Clicks other than the two handled ids go to the base fragment.
            super.onClick(v);
        }
    }

    @Override
    public void onRemoteDataCallBack(int requestId, Object data) {

    }
}
