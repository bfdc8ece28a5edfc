/*
 * Shows a centered popup holding one reward page per broadcast reward, in a ViewPager2 with a dot
 * indicator. The static show first fetches the data through a one-off presenter. When the result
 * arrives, it either refreshes the popup already stored on the host activity (LiveHomeActivity or
 * LiveRoomActivity), if that popup is showing, or builds and stores a new one. The stored
 * reference is cleared on dismiss. While open, the popup refreshes its pages on a
 * "live_reward_suc" event and closes on certain "im_send" message types.
 */
package com.belbeto.member.live2.streaming.pop;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.belbeto.member.R;
import com.belbeto.member.base.MyFragmentAdapter2;
import com.belbeto.member.live2.room.view.LiveRoomActivity;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveRewardBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.presenter.LiveRewardPresenter;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.live2.streaming.view.LiveRewardFragment;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ViewPager2Helper;
import com.belbeto.member.view.navigator.ScaleCircleNavigator;

import java.io.Serializable;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class LiveRewardPopup extends CenterPopupView implements View.OnClickListener, IPresenterListener {
    private ViewPager2 mViewPager2;
    private List<Class<? extends Fragment>> fragments;
    private MyFragmentAdapter2 myFragmentAdapter;
    private MagicIndicator magicIndicator;
    private LiveBean liveBean;
    private LiveRewardPresenter presenter;
    private LiveRewardBean liveRewardBean;
    private int position;
    private View ivClose;
    private View ivClose2;


    /**
     * The position selects the page to open on. -1, as passed by the three-argument overload,
     * leaves the pager on its first page.
     */
    public static void show(Context context, Lifecycle lifecycle, LiveBean liveBean, int position) {
        LiveRewardPopup rewardPopup = null;

        if (context instanceof LiveHomeActivity) {
            rewardPopup = ((LiveHomeActivity) context).rewardPopup;
        } else if (context instanceof LiveRoomActivity) {
            rewardPopup = ((LiveRoomActivity) context).rewardPopup;
        }

        // The stored popup is read again when the data arrives.
        show(context, lifecycle, liveBean, position, rewardPopup);
    }

    /**
     * Orientation is read once, when the request is made. In landscape, the new popup is built
     * without status-bar and navigation-bar handling.
     */
    private static void show(Context context, Lifecycle lifecycle, LiveBean liveBean, int position, LiveRewardPopup rewardPopup) {
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The result is a Pair whose first element is the page index and whose second is the
        // reward data. For example, (2, bean) opens or moves the popup to page 2 with that bean.
        // Results of any other code or type are dropped.
        new LiveRewardPresenter(context, lifecycle, (what, object) -> {
            if (what == -100 && object instanceof Pair) {
                Pair pair = (Pair) object;
                LiveRewardBean liveRewardBean = (LiveRewardBean) pair.second;
                // The activity's field is read at arrival time, not at request time. A popup
                // dismissed while the request was in flight is therefore not updated; a new one is
                // built instead.
                LiveRewardPopup current = getRewardPopup(context);
                if (current != null && current.isShow()) {
                    current.liveRewardBean = liveRewardBean;
                    // Updating a showing popup rebuilds its pages from the new data and jumps to
                    // the returned index.
                    current.initViewPage((int) pair.first);
                } else {

                    // The new popup is stored on the activity. Dismissal clears that reference if it
                    // still points to this popup, because it is destroyed on dismiss and must not be reused.
                    setRewardPopup(context, (LiveRewardPopup) new XPopup.Builder(context)
                            .isDestroyOnDismiss(true)
                            .hasStatusBar(!isLandscape)
                            .hasNavigationBar(!isLandscape)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    super.onDismiss(popupView);
                                    if (getRewardPopup(context) == popupView) {
                                        setRewardPopup(context, null);
                                    }
                                }
                            })
                            .asCustom(new LiveRewardPopup(context, liveBean, (int) pair.first, liveRewardBean)).show());
                }
            }
        }).getData(liveBean.getStreamId(), position);

    }

    /**
     * Opens the popup without choosing a page.
     */
    public static void show(Context context, Lifecycle lifecycle, LiveBean liveBean) {
        show(context, lifecycle, liveBean, -1);
    }

    /**
     * Any context other than the two known activities yields null. For such hosts a new popup is
     * built every time, and setRewardPopup stores nothing.
     */
    private static LiveRewardPopup getRewardPopup(Context context) {
        if (context instanceof LiveHomeActivity) {
            return ((LiveHomeActivity) context).rewardPopup;
        } else if (context instanceof LiveRoomActivity) {
            return ((LiveRoomActivity) context).rewardPopup;
        }
        return null;
    }

    private static void setRewardPopup(Context context, LiveRewardPopup rewardPopup) {
        if (context instanceof LiveHomeActivity) {
            ((LiveHomeActivity) context).rewardPopup = rewardPopup;
        } else if (context instanceof LiveRoomActivity) {
            ((LiveRoomActivity) context).rewardPopup = rewardPopup;
        }
    }

    /**
     * Data fetched before construction is passed in, so onCreate can build the pages without
     * waiting for another request.
     */
    public LiveRewardPopup(Context context, LiveBean liveBean, int position, LiveRewardBean liveRewardBean) {
        super(context);
        this.liveBean = liveBean;
        this.liveRewardBean = liveRewardBean;
        this.position = position;
    }

    /**
     * Presenter owned by the open popup, with the popup as listener. Its results go to
     * onRemoteDataCallBack, which updates existing pages in place.
     */
    public LiveRewardPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveRewardPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_live_reward;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ivClose = findViewById(R.id.iv_close);
        ivClose2 = findViewById(R.id.iv_close2);
        int orientation = getContext().getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        // One of the two close buttons is visible, depending on orientation. Both lead to dismiss
        // through onClick.
        ivClose.setVisibility(!isLandscape ? VISIBLE : GONE);
        ivClose2.setVisibility(isLandscape ? VISIBLE : GONE);
        ivClose.setOnClickListener(this);
        ivClose2.setOnClickListener(this);

        initViewPage(position);

        // The observer is bound to the popup's lifecycle. System messages of types 5, 6 or 11
        // close the popup; a null message or any other type is ignored.
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observe(this, new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(LiveSystemMsgBean bean) {
                if (bean == null) {
                    return;
                }
                int type = bean.getType();
                switch (type) {
                    case 5:
                    case 6:
                    case 11:
                        dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Builds a fresh adapter and indicator from the current liveRewardBean and selects the given
     * page. With no bean or an empty reward list it returns at once, leaving the pager as it was.
     */
    private void initViewPage(int position) {
        if (liveRewardBean == null || CollectionUtil.isEmptyOrNull(liveRewardBean.getBroadcastRewards())) {
            return;
        }
        List<LiveRewardBean.BroadcastRewardsDTO> broadcastRewards = liveRewardBean.getBroadcastRewards();

        // One fragment class per reward. The bundle callback supplies each page's data by index,
        // so page 1 receives broadcastRewards.get(1), together with the live bean and the whole
        // reward bean.
        fragments = Lists.newArrayList();
        for (LiveRewardBean.BroadcastRewardsDTO rewardsDTO : broadcastRewards) {
            fragments.add(LiveRewardFragment.class);
        }

        magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager2 = (ViewPager2) findViewById(R.id.view_pager2);
        // The popup's context must be a FragmentActivity, because the adapter is built on it.
        myFragmentAdapter = new MyFragmentAdapter2((FragmentActivity) getContext(), fragments, false, (bundle, position12) -> {
            bundle.putSerializable("live_data", liveBean);
            bundle.putSerializable("data", (Serializable) broadcastRewards.get(position12));
            bundle.putSerializable("reward", liveRewardBean);
        });
        mViewPager2.setAdapter(myFragmentAdapter);
        // The offscreen limit equals the page count, keeping every page attached for the refresh
        // loop in onRemoteDataCallBack.
        mViewPager2.setOffscreenPageLimit(fragments.size());
        initMagicIndicator3();
        ViewPager2Helper.bind(magicIndicator, mViewPager2);
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        // A negative position keeps the pager's default first page. The jump is made without
        // animation.
        if (position >= 0) {
            mViewPager2.setCurrentItem(position, false);
        }

        // A successful reward triggers a refresh with page -1. The result goes to
        // onRemoteDataCallBack, which updates pages in place without changing the current page.
        LiveEventBus.get("live_reward_suc", Object.class).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                //刷新数据
                getPresenter().getData(liveBean.getStreamId(), -1);
            }
        });
    }

    /**
     * Dot radius is fixed at 3dp for both selected and unselected dots, so only the color shows
     * the selection. The dot count matches the number of pages.
     */
    private void initMagicIndicator3() {
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(getContext());
        scaleCircleNavigator.setCircleCount(fragments.size());
        scaleCircleNavigator.setMaxRadius(UIUtil.dip2px(getContext(), 3));
        scaleCircleNavigator.setMinRadius(UIUtil.dip2px(getContext(), 3));
        scaleCircleNavigator.setCircleSpacing(UIUtil.dip2px(getContext(), 3));
        scaleCircleNavigator.setNormalCircleColor(Color.parseColor("#EFEFEF"));
        scaleCircleNavigator.setSelectedCircleColor(Color.parseColor("#CDCACA"));
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                // Tapping a dot moves the pager to that page. The indicator follows through the
                // binding made in initViewPage.
                mViewPager2.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(scaleCircleNavigator);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_close:
            case R.id.iv_close2:
                dismiss();
                break;
        }
    }

    /**
     * Replaces the stored bean and pushes each reward into the fragment at the same index. Indexes
     * past the end of the new reward list are skipped, and the page count is not changed. This
     * relies on initViewPage having created myFragmentAdapter.
     */
    @Override
    public void onRemoteDataCallBack(int what, Object object) {
        if (what == -100 && object instanceof Pair) {
            Pair value = (Pair) object;
            LiveRewardPopup.this.liveRewardBean = (LiveRewardBean) value.second;
            for (int i = 0; i < myFragmentAdapter.getItemCount(); i++) {
                Fragment fragment = myFragmentAdapter.getFragment(i);
                if (fragment != null && fragment instanceof LiveRewardFragment) {
                    if (liveRewardBean.getBroadcastRewards() == null || liveRewardBean.getBroadcastRewards().size() <= i)
                        continue;
                    LiveRewardFragment liveRewardFragment = (LiveRewardFragment) fragment;
                    liveRewardFragment.setData(liveRewardBean, liveRewardBean.getBroadcastRewards().get(i));
                }
            }
        }
    }
}
