/*
 * Hosts a horizontal two-page ViewPager2 for a live room: page 0 is a clear-screen fragment, and
 * page 1 is an interactive UI chosen from the live bean's live type and the current orientation.
 * initViewPage rebuilds the page list, the adapter and the single page-change callback, which
 * shows the lock area only on page 1. In landscape, a tap on page 1 shows the lock icon, and a
 * delayed handler message hides it again. Enter, leave and data events are passed on to the child
 * pages. An orientation change, or a live type outside the set recorded at build time, triggers a
 * rebuild.
 */
package com.belbeto.member.live2.streaming.view.play;

import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.R;
import com.belbeto.member.base.MyFragmentAdapter;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.live2.room.view.LiveCleaScreenFragment;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.contract.ILiveContract;
import com.belbeto.member.live2.variety.view.LiveUiLandscapeVarietyFragment;
import com.belbeto.member.live2.variety.view.LiveUiVarietyFragment;
import com.belbeto.member.pinplay.page.KFBRechargeActivity;
import com.belbeto.member.tool.CollectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiveUiPageFragment extends LiveBaseLoopFragment<ILiveContract.IPresenter> {

    private ViewPager2 viewPager;
    private List<LiveBaseLoopFragment> fragments = new ArrayList<>();
    private ImageView ivLock;
    private View layoutLock;
    private MyFragmentAdapter myFragmentAdapter;
    /**
     * Live types the current pages can show. It is filled by initViewPage and checked by
     * onViewInter to decide whether to rebuild. Types 0, 1 and 2 share one page, so all three are
     * added together.
     */
    private Set<Integer> showLiveType;
    /**
     * What of the delayed message that hides the lock icon in handleMessage.
     */
    private final int MSG_HIDE_LOCK = 1111;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_new_live_ui_page;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        showLiveType = new HashSet<>();
        ivLock = view.findViewById(R.id.iv_lock);
        layoutLock = view.findViewById(R.id.layout_lock);
        viewPager = view.findViewById(R.id.viewPager2);
        addOnClickListener(R.id.iv_lock);
        initViewPage();

    }

    private void initViewPage() {
        liveBean.setSwitchLiveType(true);
        // The previous adapter is torn down before the list it was built from is cleared and
        // refilled.
        if (myFragmentAdapter != null) {
            myFragmentAdapter.destroy();
        }
        showLiveType.clear();
        fragments.clear();

        fragments.add(LiveCleaScreenFragment.getInstance(liveBean));
        showLiveType.add(liveBean.getLiveType());

        // Examples: type 3 in landscape gives [clear screen, landscape variety]. Type 1 gives
        // [clear screen, LiveUiFragment] and showLiveType {0, 1, 2}. Any type outside 0 to 3
        // builds only the clear-screen page.
        switch (liveBean.getLiveType()) {
            case 3:
                if (isLandscape()) {//横屏直播
                    fragments.add(LiveUiLandscapeVarietyFragment.getInstance(liveBean));
                } else {
                    fragments.add(LiveUiVarietyFragment.getInstance(liveBean));
                }
                break;
            case 0:
            case 1:
            case 2:
                showLiveType.add(0);
                showLiveType.add(1);
                showLiveType.add(2);
                fragments.add(LiveUiFragment.getInstance(liveBean));
                break;
        }

        myFragmentAdapter = new MyFragmentAdapter(this, fragments);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The offscreen limit equals the page count, so every page stays created while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(myFragmentAdapter);
        // The old callback is unregistered before the new one is added, so rebuilds never stack
        // page listeners on the pager.
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                layoutLock.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Opens on the UI page without animation; the clear-screen page is reached by swiping
        // back.
        viewPager.setCurrentItem(1, false);
        if (isLandscape() && fragments.size() > 1) {
            // Deferred to the pager's message queue so that page 1's fragment has a view by the
            // time the click listener is attached.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    myFragmentAdapter.getFragment(1).getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ivLock.getVisibility() != View.VISIBLE) {
                                ivLock.setVisibility(View.VISIBLE);
                            }
                            // Clearing any pending hide first means each tap restarts the full
                            // 3000 ms countdown instead of adding another hide.
                            mHandler.removeMessages(MSG_HIDE_LOCK);
                            mHandler.sendEmptyMessageDelayed(MSG_HIDE_LOCK, 3000);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Other components switch pages by posting a page index on "ui_page_position".
        eventObserve("ui_page_position", Integer.class, o -> {
            viewPager.setCurrentItem(o);
        });
    }

    @Override
    public void onViewInter() {
        super.onViewInter();
        // Events are forwarded only while the built pages still cover the bean's live type.
        // Otherwise the pager is rebuilt for the new type.
        if (showLiveType.contains(liveBean.getLiveType())) {//在可选的页面
            for (LiveBaseLoopFragment fragment : fragments) {
                if (!isDataInitiated()) continue;
                fragment.onViewInter();
            }
        } else {
            initViewPage();
        }
    }

    @Override
    public void onViewLeave() {
        super.onViewLeave();
        for (LiveBaseLoopFragment fragment : fragments) {
            if (!isDataInitiated()) continue;
            fragment.onViewLeave();
        }
    }

    @Override
    public void setData(LiveBean liveBean) {
        super.setData(liveBean);
        for (LiveBaseLoopFragment fragment : fragments) {
            fragment.setData(liveBean);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_lock) {
            // The lock state is read from the icon by comparing drawable constant states. Showing
            // the unlock icon means the pager is unlocked, so the tap locks it.
            if (ivLock.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_unlock_screen).getConstantState())) {
                lock();
            } else {
                unLock();
            }
        } else {
            super.onClick(v);
        }
    }

    private void lock() {
        ivLock.setImageResource(R.drawable.icon_lock_screen);
        // Alpha 0 hides the pages without removing them, and disabling user input stops swiping
        // until unLock restores both.
        viewPager.setAlpha(0f);
        viewPager.setUserInputEnabled(false);
    }

    private void unLock() {
        ivLock.setImageResource(R.drawable.icon_unlock_screen);
        viewPager.setAlpha(1.0f);
        viewPager.setUserInputEnabled(true);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_HIDE_LOCK:
                ivLock.setVisibility(View.GONE);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only proceeds when this fragment's activity is the current one, or when the current
        // activity is the recharge activity.
        if (NjApplication.getInstance().getCurrentActivity() != getActivity()
                && !NjApplication.getInstance().getCurrentActivity().getClass().getSimpleName().equals(KFBRechargeActivity.class.getSimpleName())) {
            return;
        }
        // Skips the rebuild when the pages already match. For example, a landscape variety page is
        // present and the new orientation is landscape.
        if (getOrientationView() == newConfig.orientation) return;
        // Going to portrait cancels the pending hide, hides the icon and unlocks. Otherwise
        // portrait could start with a hidden, frozen pager.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏隐藏锁屏按钮 并恢复解锁
            mHandler.removeMessages(MSG_HIDE_LOCK);
            ivLock.setVisibility(View.GONE);
            unLock();
        }
        liveBean.setSwitchLandscape(true);
        initViewPage();
    }

    /**
     * Infers the orientation the pages were built for from their class names. Only the landscape
     * variety page counts as landscape; an empty list or any other pages count as portrait. So a
     * type 1 room in landscape reports portrait.
     */
    private int getOrientationView() {
        if (CollectionUtil.isEmptyOrNull(fragments)) return Configuration.ORIENTATION_PORTRAIT;
        for (Fragment fragment : fragments) {
            if (TextUtils.equals(fragment.getClass().getSimpleName(), LiveUiLandscapeVarietyFragment.class.getSimpleName())) {
                return Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public ILiveContract.IPresenter createPresenter() {
        return null;
    }
}
