/*
 * Hosts the anchor's room UI as pages in a ViewPager2 with swiping turned off: page 0 is the
 * clear-screen fragment and page 1 the UI for the current live type. Types 0, 1 and 2 share
 * LiveUiAnchorFragment, while type 3 gets a variety fragment in a portrait or landscape form.
 * showLiveType records which types the built pages can serve; the pages are rebuilt through
 * initViewPage when the view is entered with another type, or when the orientation changes to one
 * the pages do not match. Page switches requested by the "ui_page_position" event are applied
 * directly.
 */
package com.belbeto.member.live2.room.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.R;
import com.belbeto.member.base.MyFragmentAdapter;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.contract.ILiveContract;
import com.belbeto.member.live2.streaming.view.play.LiveBaseLoopFragment;
import com.belbeto.member.live2.variety.view.LiveUiAnchorLandscapeVarietyFragment;
import com.belbeto.member.live2.variety.view.LiveUiAnchorVarietyFragment;
import com.belbeto.member.pinplay.page.KFBRechargeActivity;
import com.belbeto.member.tool.CollectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiveUiAnchorPageFragment extends LiveBaseFragment<ILiveContract.IPresenter> {
    private MyFragmentAdapter myFragmentAdapter;
    private ViewPager2 viewPager;
    /**
     * Child pages in order; setData and the enter and leave hooks are forwarded to each one.
     */
    private List<LiveBaseLoopFragment> fragments = new ArrayList<>();
    /**
     * Live types the current pages can serve. For types 0 to 2 all three are recorded, so
     * switching among them keeps the pages; for example, pages built with type 1 still serve type
     * 2.
     */
    private Set<Integer> showLiveType;

    @Override
    public ILiveContract.IPresenter createPresenter() {
        // No presenter; this fragment only arranges child pages.
        return null;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_new_live_ui_anchor_page;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        showLiveType = new HashSet<>();
        viewPager = view.findViewById(R.id.viewPager2);

        boolean isLandscape=false;
        // Type 3 forces landscape. isLandscape is true whenever the live type is 3.
        if (liveBean.getLiveType() == 3) {
            if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            isLandscape=true;
        }

        initViewPage(isLandscape);
    }

    /**
     * Destroys the old adapter before building a new one and marks liveBean with
     * setSwitchLiveType(true); a live type outside 0 to 3 gets only the clear-screen page.
     */
    private void initViewPage(boolean landscape) {
        if (myFragmentAdapter != null) {
            myFragmentAdapter.destroy();
        }
        liveBean.setSwitchLiveType(true);
        showLiveType.clear();
        fragments.add(LiveCleaScreenFragment.getInstance(liveBean));
        showLiveType.add(liveBean.getLiveType());
        switch (liveBean.getLiveType()) {
            case 3:
                if (landscape) {
                    fragments.add(LiveUiAnchorLandscapeVarietyFragment.getInstance(liveBean));
                }else {
                    fragments.add(LiveUiAnchorVarietyFragment.getInstance(liveBean));
                }
                break;

            case 0:
            case 1:
            case 2:
                showLiveType.add(0);
                showLiveType.add(1);
                showLiveType.add(2);
                fragments.add(LiveUiAnchorFragment.getInstance(liveBean));
                break;
        }
        myFragmentAdapter = new MyFragmentAdapter(this, fragments);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setUserInputEnabled(false);//设置是否允许滑动
        // Keeps every page alive off screen, so the live UI page keeps running while the
        // clear-screen page is shown.
        viewPager.setOffscreenPageLimit(fragments.size());//预加载数量
        viewPager.setAdapter(myFragmentAdapter);
        // Opens on page 1, the live UI, without animation.
        viewPager.setCurrentItem(1, false);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The posted index goes straight to the pager: 0 shows the clear-screen page and 1 the
        // live UI.
        eventObserve("ui_page_position", Integer.class, pos -> viewPager.setCurrentItem(pos));
    }

    @Override
    public void onViewInter() {
        super.onViewInter();
        // isDataInitiated is this page fragment's own state, so either every child is notified or
        // none is.
        if (showLiveType.contains(liveBean.getLiveType())) {
            for (LiveBaseLoopFragment fragment : fragments) {
                if (!isDataInitiated()) {
                    continue;
                }
                fragment.onViewInter();
            }
        } else {
            // The new live type is outside what the pages serve, so they are rebuilt for the
            // current orientation.
            initViewPage(isLandscape());
        }
    }

    @Override
    public void onViewLeave() {
        super.onViewLeave();
        for (LiveBaseLoopFragment fragment : fragments) {
            if (!isDataInitiated()) {
                continue;
            }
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

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds only when the current activity is this one or the recharge activity, compared
        // by simple class name, and only when the orientation the pages were built for differs
        // from the new one; for example, landscape pages and a new portrait configuration trigger
        // a rebuild.
        if (NjApplication.getInstance().getCurrentActivity()==getActivity() ||
                NjApplication.getInstance().getCurrentActivity().getClass().getSimpleName().equals(KFBRechargeActivity.class.getSimpleName())) {
            if (getOrientationView() == newConfig.orientation) {
                return;
            }
            liveBean.setSwitchLandscape(true); //标记横竖屏切换
            initViewPage(isLandscape());
        }
    }

    /**
     * Infers the built orientation from the pages: landscape if any page is the landscape variety
     * fragment, matched by simple class name; otherwise portrait, including when there are no
     * pages.
     */
    private int getOrientationView() {
        if (CollectionUtil.isEmptyOrNull(fragments)) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        for (Fragment element : fragments) {
            if (TextUtils.equals(element.getClass().getSimpleName(), LiveUiAnchorLandscapeVarietyFragment.class.getSimpleName())) {
                return Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }
}
