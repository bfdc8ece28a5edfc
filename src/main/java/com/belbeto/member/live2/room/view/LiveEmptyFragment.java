/*
 * Minimal live fragment that only inflates an empty layout and provides no presenter.
 */
package com.belbeto.member.live2.room.view;

import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.contract.ILiveContract;

public class LiveEmptyFragment extends LiveBaseFragment{

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_live_empty;
    }

    @Override
    public ILiveContract.IPresenter createPresenter() {
        return null;
    }
}
