/*
 * Shows a grid of live-room interaction entries, as a right-side drawer in landscape or a bottom
 * sheet in portrait. show stores the LiveBean in a static field and picks the popup class; both
 * classes inflate the same layout and call find, which builds the grid from the live type and the
 * viewer's role and wires the clicks. A tapped entry first dismisses the popup and only then
 * passes its flag to LiveInteractionUtils.clickManager. Because find and the click handlers read
 * the static mLiveBean, show must set it before the popup is built.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveInteractionAdapter;
import com.belbeto.member.live2.room.bean.LiveInteractionBean;
import com.belbeto.member.live2.room.utils.LiveInteractionUtils;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.ruffian.library.widget.RLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveInteractionPop {

    public static void show(Context context, LiveBean liveBean) {
        // Assigned before the builder runs, because find reads this field during the popup's
        // onCreate.
        LiveInteractionPop.mLiveBean = liveBean;
        // This flag decides every option below: in landscape there is no status or navigation bar
        // space, view mode is on, and the drawer opens from the right.
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .animationDuration(200)
                .hasStatusBar(!isLandscape)
                .hasNavigationBar(!isLandscape)
                .isViewMode(isLandscape)
                .popupPosition(isLandscape ? PopupPosition.Right : PopupPosition.Bottom)
                .asCustom(isLandscape ? new landscapePou(context) : new portraitPop(context))
                .show();
    }

    /**
     * Shared by every instance; click handlers read it when clicked, so a later show call also
     * changes what an already open popup acts on.
     */
    public static LiveBean mLiveBean;

    public static class landscapePou extends DrawerPopupView {
        public landscapePou(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            View view = getPopupImplView();
            // The landscape drawer keeps all four corners square.
            setCornerRadius(view, 0, 0, 0, 0);
            find(this, view);
        }

        @Override
        protected int getPopupWidth() {
            // The drawer width is the screen height, so in landscape the panel is as wide as the
            // short side of the screen.
            return XPopupUtils.getScreenHeight(getContext());
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_interaction;
        }
    }

    public static class portraitPop extends BottomPopupView {

        public portraitPop(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            View view = getPopupImplView();
            // Only the two top corners are rounded, by 12, since the sheet rises from the bottom
            // edge.
            setCornerRadius(view, 12, 12, 0, 0);
            find(this, view);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_interaction;
        }
    }

    /**
     * The layout must hold an RLinearLayout with id constraintLayout; radii are given in
     * top-start, top-end, bottom-start, bottom-end order.
     */
    public static void setCornerRadius(View view, int topStart, int topEnd, int bottomStart, int bottomEnd) {
        RLinearLayout rLinearLayout = view.findViewById(R.id.constraintLayout);
        rLinearLayout.getHelper().setCornerRadius(topStart, topEnd, bottomStart, bottomEnd);
    }

    public static void find(BasePopupView popupView, View view) {
        // The presenter gets the popup's lifecycle and a null listener, and the reference is not
        // kept.
        new LiveVarietyMatchPresenter(popupView.getContext(), popupView.getLifecycle(), null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // Four columns: a controller in type 3 gets ten entries, laid out as rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(popupView.getContext(), 4));
        LiveInteractionAdapter adapter = new LiveInteractionAdapter();
        recyclerView.setAdapter(adapter);
        List<LiveInteractionBean> list = new ArrayList<>();
        // Types 0 to 2 hide the title and offer only the lucky draw; type 3 shows the title and
        // four entries, plus six more when roleIsControl is true; any other type leaves the list
        // empty and the title as the layout set it.
        switch (mLiveBean.getLiveType()) {
            case 0:
            case 1:
            case 2:
                view.findViewById(R.id.layout_title).setVisibility(View.GONE);
                list.add(LiveInteractionBean.LUCK_DRAW);
                break;
            case 3:
                view.findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
                list.add(LiveInteractionBean.LUCK_DRAW);
                list.add(LiveInteractionBean.ASSIST);
                list.add(LiveInteractionBean.MATCH);
                list.add(LiveInteractionBean.CHANNEL);
                if (mLiveBean.roleIsControl()) {
                    list.add(LiveInteractionBean.COUPLING);
                    list.add(LiveInteractionBean.PK);
                    list.add(LiveInteractionBean.DICE);
                    list.add(LiveInteractionBean.TALENT);
                    list.add(LiveInteractionBean.TRUTH_OR_DARE);
                    list.add(LiveInteractionBean.OPTION);
                }
                break;
        }
        adapter.setNewInstance(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                LiveInteractionBean item = adapter.getItem(position);
                if (item == null) return;
                // The action runs only after the dismiss finishes, so whatever it opens appears
                // once this popup is gone.
                popupView.dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        LiveInteractionUtils.clickManager(popupView.getContext(), mLiveBean,item.getSysFlag());
                    }
                });
            }
        });
        // The manage button opens the manager popup without dismissing this one.
        view.findViewById(R.id.tv_manage).setOnClickListener(v -> {
            LiveInteractionManagerPop.show(popupView.getContext(),LiveInteractionPop.mLiveBean);
        });
    }
}
