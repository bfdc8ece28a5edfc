/*
 * A popup at 65% of the screen height that holds a tab strip and a ViewPager2 whose pages come
 * from ServiceVpAdapter. initTabLayout runs from find. The live bean's role type sets how many
 * tabs LiveProjectTabLayout creates: 3 when the role type is 2 or 4, otherwise 4. The same list is
 * given to the adapter and to the tab strip, so tabs and pages line up.
 */
package com.belbeto.member.live2.variety.popu.project;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.view.LiveProjectTabLayout;
import com.ruffian.library.widget.RConstraintLayout;

import java.util.List;

public class ServiceListPop extends FitPop {
    private LiveBean liveBean;
    private String liveBroadcastId;
    private int from_type;
    /**
     * Handed to ServiceVpAdapter, together with this popup's lifecycle, to host the page
     * fragments.
     */
    private FragmentManager fragmentManager;


    public static void show(Context context, LiveBean liveBean, int from_type, FragmentManager fragmentManager) {
        new ServiceListPop(context, liveBean, from_type, fragmentManager).show(true);
    }

    public ServiceListPop(Context context, LiveBean liveBean, int from_type, FragmentManager fragmentManager) {
        super(context);
        this.liveBean = liveBean;
        this.from_type = from_type;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void find(View root) {
        super.find(root);
        // In landscape all four corner radii of the container are set to 0; portrait keeps the
        // layout's own corners.
        if (isLandscape()) {
            RConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
            constraintLayout.getHelper().setCornerRadius(0, 0, 0, 0);
        }

        initTabLayout();
    }

    private void initTabLayout() {
        ViewPager2 viewPager2 = findViewById(R.id.view_pager2);
        LiveProjectTabLayout tabLayout = findViewById(R.id.tab_layout);

        // For example, role type 2 or 4 gives 3 tabs, and role type 1 gives 4.
        boolean anchor = liveBean.getRoleType() == 2 || liveBean.getRoleType() == 4 ? true : false;
        List<String> tabList = tabLayout.createData(anchor ? 3 : 4);
        ServiceVpAdapter serviceVpAdapter = new ServiceVpAdapter(fragmentManager, getLifecycle(), from_type, liveBean, tabList);
        viewPager2.setAdapter(serviceVpAdapter);

        tabLayout.setTabData(viewPager2, tabList, 60);
    }

    @Override
    public int getPopupHeight() {
        // For example, a screen 2000 px high gives (int)(2000 * 0.65) = 1300 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.65);
    }

    /**
     * Left empty; each page fragment requests its own data in normalLoad.
     */
    @Override
    protected void delayLoadData() {

    }

    @Override
    public int getLandscapeLayoutId() {
        // Both orientations use the same layout.
        return R.layout.pop_live_service_list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_service_list;
    }
}
