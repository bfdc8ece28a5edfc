/*
 * Shows a popup 54% of the screen tall with a tab row over a ViewPager2 that does not respond to
 * swipes. The same list of tab titles sets the tab labels and the page count. Selecting a tab
 * moves the pager, and event-bus messages close the popup.
 */
package com.belbeto.member.live2.variety.popu.talent;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.live2.variety.view.LiveProjectTabLayout;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.OtherUtil;

import java.util.List;
import java.util.Objects;

public class LiveVarietyTalentPop extends FitPop {

    private LiveVarietyMatchPresenter presenter;
    private LiveProjectTabLayout tab_layout;
    private ViewPager2 view_pager2;
    public String liveBroadcastId;
    public String anchorId;
    public String actId;
    private FragmentManager fragmentManager;
    private List<String> mList;

    public LiveVarietyTalentPop(@NonNull Context context, FragmentManager manager, String liveBroadcastId, String anchorId, String actId) {
        super(context);
        this.liveBroadcastId = liveBroadcastId;
        this.anchorId = anchorId;
        this.actId = actId;
        this.fragmentManager = manager;
    }

    public static void show(Context context, FragmentManager manager, String liveBroadcastId, String anchorId, String actId) {
        new LiveVarietyTalentPop(context, manager, liveBroadcastId, anchorId, actId).show(true);
    }

    @Override
    public int getPopupHeight() {
        // For example, a 2000 px screen gives a height of 1080.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.54d);
    }

    @Override
    public void find(View v) {
        super.find(v);
        if (isLandscape()) {
            RConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
            constraintLayout.getHelper().setCornerRadius(0, 0, 0, 0);
        }
        presenter = new LiveVarietyMatchPresenter(getContext(), getLifecycle(), null);
        tab_layout = findViewById(R.id.tab_layout);
        view_pager2 = findViewById(R.id.view_pager2);
        // The title list must exist before initVp and initTabLayout, because both read it.
        mList = tab_layout.createData(5);
        initVp();
        initTabLayout();
        initListener();
    }

    private void initListener() {
        LiveEventBus.get("act_dice", Integer.class).observe(popupView, integer -> {
            // Only event 1001 closes this popup; other values are ignored.
            if (integer == 1001) {
                dismiss();
            }
        });

        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observe(popupView, new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(LiveSystemMsgBean bean) {
                if (bean == null) return;
                // Message types 5, 6 and 11 close the popup; null messages and other types are
                // ignored.
                switch (bean.getType()) {
                    case 5:
                    case 6:
                    case 11:
                        dismiss();
                        break;
                }
            }
        });
    }

    private void initVp() {
        // Pages are hosted by the fragment manager passed in by the caller and follow this popup's
        // lifecycle.
        LiveTalentVpAdapter adapter = new LiveTalentVpAdapter(fragmentManager, getLifecycle(), mList, liveBroadcastId, anchorId, actId);
        // Swiping is turned off, so pages change only through the tab listener.
        view_pager2.setUserInputEnabled(false);
        view_pager2.setAdapter(adapter);
        OtherUtil.INSTANCE.desensitization(view_pager2);

    }

    private void initTabLayout() {
        tab_layout.setData(mList, 0);
        tab_layout.setMainTabLayoutListener((tab, position) -> view_pager2.setCurrentItem(position));
        // Selects the first tab explicitly; requireNonNull throws if the tab layout has no tab at
        // index 0.
        Objects.requireNonNull(tab_layout.getTabAt(0)).select();
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_talent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_talent;
    }
}
