/*
 * Container fragment for a live room: it loads the room's LiveBean through LivePresenter and hosts
 * three child fragments in the status, play and interaction slots. For a -100 callback, the play
 * and interaction classes are chosen from the live status and live type; a -101 callback re-enters
 * the status fragment instead. Entering the view reloads data, unless it is coming back from the
 * float-permission screen, in which case only the existing children are resumed. Leaving the view
 * is passed on to all three children. Two draw-related preference keys and the stream's database
 * entry are cleared at lifecycle points.
 */
package com.belbeto.member.live2.streaming.view.play;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.belbeto.member.R;
import com.belbeto.member.live2.room.view.LiveEmptyFragment;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.presenter.LivePresenter;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.streaming.utils.LiveUtils;
import com.belbeto.member.live2.streaming.utils.LiveViewStatusUtils;
import com.belbeto.member.live2.variety.view.LivePlayVarietyFragment;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.SpUtil;

public class LiveFragment extends LiveBaseLoopFragment<LivePresenter> implements IPresenterListener {

    /**
     * Children created by showFragment and showStatusFragment; a non-null child is reused while
     * its class still matches the requested one.
     */
    private LiveBaseLoopFragment liveStatusFragment;
    private LiveBaseLoopFragment playFragment;
    private LiveBaseLoopFragment interactionFragment;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_live;
    }

    @Override
    public LivePresenter createPresenter() {
        return new LivePresenter(getContext(), getLifecycle(), this);
    }
    @Override
    public boolean isListener() {
        return true;
    }

    /**
     * Set in onResume while the float is shown; showFragment reads it to skip the status slot and
     * the refresh of reused children, then resets it.
     */
    private boolean isFloatViewInter;

    @Override
    public void onResume() {
        if (LiveUtils.isShowFloat()) {
            isFloatViewInter = true;
        }
        // When the bean reports a return from the float-permission screen, onViewInter resumes the
        // existing children instead of reloading.
        if (liveBean.isFloatPermissionBack()) {
            isFloatPermissionBack = true;
        }
        if (isDataInitiated) {
            // Re-entering happens before super.onResume runs.
            onViewInter();
        }
        super.onResume();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Clears the stored database entry for this stream before any child is shown.
        LiveCommonUtils.delDB(liveBean.getStreamId());
        if (playFragment == null) {
            int liveStatus = liveBean.getLiveStatus();
            // Statuses -1, 1 and 2 are rewritten to 0 and get the default play and UI pages right
            // away; status 3 or 10000 shows nothing here and waits for the presenter's -100
            // callback.
            if (liveStatus == -1 || liveStatus == 1 || liveStatus == 2) {
                liveBean.setLiveStatus(0);
                showFragment(LivePlayFragment.class, LiveUiPageFragment.class);
            }
        }
        clearStatus();
    }

    @Override
    public void onViewInter() {
        super.onViewInter();
        if (isFloatPermissionBack) {//从权限界面返回后只恢复已有子界面
            if (playFragment != null) {
                playFragment.onViewInter();
            }
            if (interactionFragment != null) {
                interactionFragment.onViewInter();
            }
            if (liveStatusFragment != null) {
                liveStatusFragment.onViewInter();
            }
            // Reset so the next entry reloads normally.
            isFloatPermissionBack = false;
        } else {
            // reload asks the presenter for data, and the result comes back in
            // onRemoteDataCallBack.
            reload();
        }
    }

    private boolean isFloatPermissionBack;

    @Override
    public void initListener() {
        super.initListener();
        // A null payload keeps the current bean but still reloads.
        eventObserve("type_reload", LiveBean.class, (msg) -> {//刷新直播间
            if (msg != null) {
                liveBean = msg;
            }
            reload();
        });
        eventObserve("live_float_close", Boolean.class, (msg) -> {
            // Any non-null value, true or false, makes this fragment leave the view.
            if (msg != null) {
                onViewLeave();
            }
        });
    }

    private void reload() {
        getPresenter().getData(liveBean);
    }

    @Override
    public void onRemoteDataCallBack(int t, Object data) {
        // A -100 callback carrying a LiveBean replaces liveBean and pushes it through setData
        // before the children are chosen.
        if (-100 == t && data instanceof LiveBean) {
            liveBean = (LiveBean) data;
            if (liveBean == null)
                return;
            setData(liveBean);

            int liveStatus = liveBean.getLiveStatus();
            switch (liveStatus) {
                case -1:
                case 0:
                case 1:
                case 2:
                    // 未知  直播开始,直播(流启动/推流)  通过按照直播状态分化显示界面
                    int liveType = liveBean.getLiveType();
                    // Types 0 to 2 use the standard player and type 3 uses the variety player; any
                    // other type leaves the current children unchanged.
                    switch (liveType) {
                        case 0:
                        case 1:
                        case 2:
                            showFragment(LivePlayFragment.class, LiveUiPageFragment.class);
                            break;
                        case 3:
                            showFragment(LivePlayVarietyFragment.class, LiveUiPageFragment.class);
                            break;
                    }
                    break;
                case 3://直播已结束
                    showFragment(LiveEmptyFragment.class, LiveUiPageFragment.class);
                    break;
                case 10000://直播回放
                    // Playback pairs the playback player with the playback UI page.
                    showFragment(LivePlaybackFragment.class, LiveUiPlaybackFragment.class);
                    break;
            }
        } else if (-101 == t) {
            if (liveStatusFragment != null) {
                liveStatusFragment.onViewInter();
            }
            // After the status fragment re-enters, status 8 is posted.
            LiveViewStatusUtils.post(8);
        }
        // Checked for every callback code, so status 7 is posted whenever the anchor status is 1.
        if (liveBean.convertUser().getAnchorStatus() == 1) {
            LiveViewStatusUtils.post(7);
        }
    }

    /**
     * Each slot gets a new child only when none exists or its class differs; for example,
     * switching from LivePlayFragment to LivePlaybackFragment replaces the play slot, while a
     * matching class only gets setData and onViewInter, and neither while isFloatViewInter is set.
     */
    private void showFragment(Class<? extends LiveBaseLoopFragment> clas, Class<? extends LiveBaseLoopFragment> classInt) {
        if (!isFloatViewInter)//空状态
            showStatusFragment();
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        if (playFragment == null || playFragment.getClass() != clas) {
            try {
                // Creating the child by reflection needs a public no-argument constructor; a
                // failure is printed and playFragment keeps its previous value.
                playFragment = clas.newInstance();
                Bundle bundle = new Bundle();
                bundle.putSerializable(LiveBaseLoopFragment.EXTRA_DATA, liveBean);
                playFragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (playFragment != null) {
                fragmentTransaction.replace(R.id.fragment_play, playFragment);
                fragmentTransaction.commit();
            }
        } else {
            if (!isFloatViewInter) {
                playFragment.setData(liveBean);
                playFragment.onViewInter();
            }
        }
        // The interaction slot uses its own transaction, committed separately from the play
        // slot's.
        FragmentTransaction fragmentTransaction1 = getFragmentTransaction();
        if (interactionFragment == null || interactionFragment.getClass() != classInt) {
            try {
                interactionFragment = classInt.newInstance();
                Bundle bundle = new Bundle();
                bundle.putSerializable(LiveBaseLoopFragment.EXTRA_DATA, liveBean);
                interactionFragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (interactionFragment != null) {
                fragmentTransaction1.replace(R.id.fragment_interaction, interactionFragment);
                fragmentTransaction1.commit();
            }
        } else {
            if (!isFloatViewInter) {
                interactionFragment.setData(liveBean);
                interactionFragment.onViewInter();
            }
        }
        // Reset so the float case affects only this one call.
        isFloatViewInter = false;
    }

    private void showStatusFragment() {
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        // The status fragment is created once through getInstance; later calls refresh the
        // existing one.
        if (liveStatusFragment == null) {
            liveStatusFragment = LiveStatusFragment.getInstance(liveBean);
            if (!(liveStatusFragment == null)) {
                fragmentTransaction.replace(R.id.fragment_status, liveStatusFragment);
                fragmentTransaction.commit();
            }
        } else {
            liveStatusFragment.setData(liveBean);
            liveStatusFragment.onViewInter();
        }
    }

    private FragmentTransaction getFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Every child swap in this fragment uses the same fade-in and fade-out animations.
        fragmentTransaction.setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
        return fragmentTransaction;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the float is shown, pausing does not leave the view.
        if (!LiveUtils.isShowFloat()) {
            onViewLeave();
        }
    }

    @Override
    public void onViewLeave() {
        super.onViewLeave();
        getPresenter().onViewLeave();
        // Children leave after this fragment's own leave has run in the base class.
        if (playFragment != null) {
            playFragment.onViewLeave();
        }
        if (interactionFragment != null) {
            interactionFragment.onViewLeave();
        }
        if (liveStatusFragment != null) {
            liveStatusFragment.onViewLeave();
        }
        // The draw preference keys are cleared on every leave as well as in initView.
        clearStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded by a null check because liveBean may never have been set.
        if (liveBean != null)
            LiveCommonUtils.delDB(liveBean.getStreamId());
    }

    private void clearStatus() {
        SpUtil.remove("SP_LIVE_IS_DRAW");
        SpUtil.remove("SP_LIVE_DRAW_CONDITIAON");
    }
}
