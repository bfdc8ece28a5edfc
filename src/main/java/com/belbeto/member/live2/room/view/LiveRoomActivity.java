/*
 * Hosts a live room as up to three fragments in the fragment_play, fragment_ui and
 * fragment_control containers, all fed from one LiveAnchorDetailBean. start passes the bean as a
 * serialized extra. initView reads it, and initData clears stored records before onStartPlay picks
 * fragment classes from the bean's live and device types. Later changes arrive over LiveEventBus:
 * one key swaps only the play fragment, and another swaps in a new bean and asks the presenter to
 * load again. Resume and stop are passed on to each existing fragment, and in landscape the window
 * hides the system bars.
 */
package com.belbeto.member.live2.room.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.bean.LiveAnchorDetailBean;
import com.belbeto.member.live2.room.contract.LiveRoomContract;
import com.belbeto.member.live2.room.presenter.LiveRoomPresenter;
import com.belbeto.member.live2.streaming.pop.LiveRewardPopup;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.streaming.utils.LiveViewStatusUtils;
import com.belbeto.member.live2.streaming.view.play.LiveBaseLoopFragment;
import com.belbeto.member.live2.variety.view.LivePLayAnchorVarietyFragment;

import java.util.ArrayList;

public class LiveRoomActivity extends PictureSelectAct implements LiveRoomContract.IView {

    public static final String EXTRA_DATA = "data";
    private LiveRoomPresenter presenter;
    private LiveAnchorDetailBean liveBean;
    private LiveBaseFragment playFragment;
    private LiveBaseFragment uiFragment;
    private LiveBaseLoopFragment liveControlFragment;
    public LiveRewardPopup rewardPopup;

    /**
     * The context is cast to Activity right after starting, so callers must pass an Activity;
     * overridePendingTransition(0, 0) removes the enter animation.
     */
    public static void start(Context context, LiveAnchorDetailBean liveBean) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(EXTRA_DATA, liveBean);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Builds the presenter on the first call and returns that same instance afterwards, so it is
     * bound to this activity's lifecycle only once.
     */
    public LiveRoomPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveRoomPresenter(this, getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Null when the activity is launched without the extra, and onStartPlay reads the bean's
        // live type, so the extra must be present before initData runs.
        liveBean = (LiveAnchorDetailBean) getIntent().getSerializableExtra(EXTRA_DATA);
    }

    @Override
    protected void initData() {
        super.initData();
        // 先删除纪录的数据
        LiveCommonUtils.delDBAll();
        onStartPlay(liveBean);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Posting a fragment class here replaces or refreshes only the play fragment, because the
        // ui class is passed as null; a null class is ignored.
        LiveEventBus.get("room_switch_play_fragment", Class.class).observe(this, aClass -> {
            if (aClass == null) {
                return;
            }
            showFragment(aClass, null);
        });
        // A non-null bean replaces the current one; a null post keeps the current bean but still
        // reloads it, so this key also works as a plain refresh signal.
        LiveEventBus.get("type_reload", LiveAnchorDetailBean.class).observe(this, liveAnchorDetailBean -> {
            if (liveAnchorDetailBean != null) {
                liveBean = liveAnchorDetailBean;
            }
            reload();
        });
    }

    private void reload() {
        getPresenter().getData(liveBean, liveBean.getAnchorId(), liveBean.getPushUrl(), liveBean.getLiveType2());
    }

    private void showFragment(Class<? extends LiveBaseFragment> playClass, Class<? extends LiveBaseFragment> uiClass) {
        // Each fragment gets its own Bundle holding the current bean under EXTRA_DATA, the same
        // key that LiveUiAnchorControlFragment.getInstance uses.
        Bundle playBundle = new Bundle();
        playBundle.putSerializable(EXTRA_DATA, liveBean);
        Bundle uiBundle = new Bundle();
        uiBundle.putSerializable(EXTRA_DATA, liveBean);
        showFragment(playClass, playBundle, uiClass, uiBundle);
    }

    private void showFragment(Class<? extends LiveBaseFragment> playClass, Bundle playBundle, Class<? extends LiveBaseFragment> uiClass, Bundle uiBundle) {
        if (playClass != null) {
            FragmentTransaction fragmentTransaction = getFragmentTransaction();
            // A fragment is created only when none exists or the requested class differs;
            // otherwise the existing one gets the new bean and onViewInter, so a running player is
            // not torn down. For example, a liveType 3, deviceType 1 bean replaces
            // LivePlayAnchorFragment with LivePLayAnchorVarietyFragment, while a repeat of the
            // same class only refreshes.
            if (playFragment == null || playFragment.getClass() != playClass) {
                try {
                    // newInstance needs a public no-argument constructor; a failure is only
                    // printed, and the field keeps its previous value.
                    playFragment = playClass.newInstance();
                    playFragment.setArguments(playBundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (playFragment != null) {
                    fragmentTransaction.replace(R.id.fragment_play, playFragment);
                    fragmentTransaction.commit();
                }
            } else {
                playFragment.setData(liveBean);
                playFragment.onViewInter();
                if (liveControlFragment != null) {
                    liveControlFragment.setData(liveBean);
                    liveControlFragment.onViewInter();
                }
            }
            // The control fragment is shown only for live status 0 or 1; any other status, such as
            // the 2 that LiveUiAnchorControlFragment.setAbnormal assigns, leaves it as it is.
            if (liveBean != null && (liveBean.getLiveStatus() == 1 || liveBean.getLiveStatus() == 0)) {
                showControlFragment();
            }
        }
        if (uiClass != null) {
            FragmentTransaction fragmentTransaction = getFragmentTransaction();
            if (uiFragment == null || uiFragment.getClass() != uiClass) {
                try {
                    uiFragment = uiClass.newInstance();
                    uiFragment.setArguments(uiBundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uiFragment != null) {
                    fragmentTransaction.replace(R.id.fragment_ui, uiFragment);
                    fragmentTransaction.commit();
                }
            } else {
                uiFragment.setData(liveBean);
                uiFragment.onViewInter();
            }
        }
    }

    private void showControlFragment() {
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        // Created once and then only refreshed, so later calls never replace it in
        // fragment_control.
        if (liveControlFragment == null) {
            liveControlFragment = LiveUiAnchorControlFragment.getInstance(liveBean);
            if (liveControlFragment != null) {
                fragmentTransaction.replace(R.id.fragment_control, liveControlFragment);
                fragmentTransaction.commit();
            }
        } else {
            liveControlFragment.setData(liveBean);
            liveControlFragment.onViewInter();
        }
    }

    private FragmentTransaction getFragmentTransaction() {
        // Each call starts a fresh transaction with fade animations, because a committed
        // transaction cannot be reused for the next replace.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
        return fragmentTransaction;
    }

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        if (result.size() == 0) {

        }
    }

    @Override
    public void onShowDialog(String content, CommonDialog.onCenterOnClickListener onOkClick) {
        // Touches outside and the back key are both disabled, so the single center button, which
        // runs onOkClick, is the only way to respond.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleContent("温馨提示", content, Gravity.CENTER);
        dialog.setCenterButton("我知道了");
        dialog.setCenterOnClickListener(onOkClick);
        dialog.show(new XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false));
    }

    @Override
    public void onStartPlay(LiveAnchorDetailBean liveBean) {
        this.liveBean = liveBean;
        // Live types 0 to 2 use the standard play fragment. Type 3 depends on the device type: 0
        // keeps the standard one, 1 uses the variety fragment, and any other device or live type
        // changes no fragment. Every handled case uses LiveUiAnchorPageFragment for the ui.
        switch (liveBean.getLiveType()) {
            case 0:
            case 1:
            case 2:
                showFragment(LivePlayAnchorFragment.class, LiveUiAnchorPageFragment.class);
                break;
            case 3:
                switch (liveBean.getDeviceType()) {
                    case 0:
                        showFragment(LivePlayAnchorFragment.class, LiveUiAnchorPageFragment.class);
                        break;
                    case 1:
                        showFragment(LivePLayAnchorVarietyFragment.class, LiveUiAnchorPageFragment.class);
                        break;
                }
                break;
        }
    }

    @Override
    public void onEnd() {
        finish();
    }

    @Override
    public void onError() {
        LiveViewStatusUtils.post(8);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fragments are created lazily, so each may still be null; existing ones are told the room
        // is visible again.
        if (playFragment != null) {
            playFragment.onViewInter();
        }
        if (uiFragment != null) {
            uiFragment.onViewInter();
        }
        if (liveControlFragment != null) {
            liveControlFragment.onViewInter();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (playFragment != null) {
            playFragment.onViewLeave();
        }
        if (uiFragment != null) {
            uiFragment.onViewLeave();
        }
        if (liveControlFragment != null) {
            liveControlFragment.onViewLeave();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes which bar layout applies, so the flags are recomputed from the new
        // orientation.
        setSystemUiVisibility();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // System bar flags can be cleared when the user reveals the bars or the window loses
        // focus, so they are applied again on every focus change.
        setSystemUiVisibility();
    }

    private void setSystemUiVisibility() {
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // In landscape both bars are hidden and content is laid out under them; the second call
        // ORs in IMMERSIVE_STICKY so that a swipe shows the bars only briefly. In portrait the
        // bars stay visible while content still extends under the status bar.
        if (isLandscape) {
            final View decorView = getWindow().getDecorView();
            //       隐藏导航 toolbar
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
