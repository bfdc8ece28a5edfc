/*
 * Opens the candidate selection popup: a right-side drawer in landscape, a bottom sheet in
 * portrait. Both variants inflate the same layout, and in onCreate they round the corners and call
 * find. find builds a presenter tied to the popup's lifecycle and hands everything to a new
 * CouplingListHelp. show stores the broadcast id in a static field that find reads at creation, so
 * show must run first. A later show overwrites the id for any popup created afterwards.
 */
package com.belbeto.member.live2.variety.popu.coupling;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.contract.ILivePopContract;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.ruffian.library.widget.RConstraintLayout;

/**
 * 选择匹配
 */
public class LiveVarietyCpListPop {
    public static int roleType;
    public static String liveBroadcastId;

    public static void show(Context context, Lifecycle lifecycle, String liveBroadcastId, ILivePopContract callBack) {
        LiveVarietyCpListPop.liveBroadcastId = liveBroadcastId;
        // Orientation is read once at show time and decides status bar, navigation bar, position
        // and popup class together.
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .enableDrag(false)
                .hasStatusBar(!landscape)
                .hasNavigationBar(!landscape)
                .customHostLifecycle(lifecycle)
                .popupPosition(landscape ? PopupPosition.Right : PopupPosition.Bottom)
                .asCustom(landscape ? new landscapePou(context, callBack) : new portraitPop(context, callBack))
                .show();
    }

    /**
     * Requires an RConstraintLayout with id constraintLayout in the popup's layout, or the cast or
     * lookup fails.
     */
    public static void setCornerRadius(View view, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        RConstraintLayout constraintLayout = view.findViewById(R.id.constraintLayout);
        constraintLayout.getHelper().setCornerRadius(topLeft, topRight, bottomLeft, bottomRight);
    }

    public static void find(BasePopupView view, ILivePopContract callBack) {
        view.getPopupImplView();
        // The presenter takes the popup's lifecycle, so it is tied to this popup rather than the
        // host screen.
        LiveVarietyMatchPresenter presenter = new LiveVarietyMatchPresenter(view.getContext(), view.getLifecycle(), null);
        // Uses the static id set by the latest show call.
        new CouplingListHelp().setData(liveBroadcastId,presenter,view,callBack);
    }


    public static class landscapePou extends DrawerPopupView {
        ILivePopContract callBack;
        public landscapePou(@NonNull Context context, ILivePopContract callBack) {
            super(context);
            this.callBack=callBack;
        }
        @Override
        protected void onCreate() {
            super.onCreate();
            setCornerRadius(getPopupImplView(), 0, 0, 0, 0);
            find(this,callBack);
        }
        @Override
        protected int getPopupWidth() {
            return XPopupUtils.getScreenHeight(getContext());
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_variety_cp_list;
        }
    }


    public static class portraitPop extends BottomPopupView {
        ILivePopContract callBack;

        public portraitPop(@NonNull Context context, ILivePopContract callBack) {
            super(context);
            this.callBack=callBack;

        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Only the top corners are rounded, which suits a sheet rising from the bottom.
            setCornerRadius(getPopupImplView(), 16, 16, 0, 0);
            find(this,callBack);
        }

        @Override
        protected int getPopupHeight() {
            // Fixes the sheet at 52% of screen height, e.g. 2000 px gives (int) 1040.0 = 1040 px.
            return (int) (XPopupUtils.getScreenHeight(getContext()) * .52);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_variety_cp_list;
        }
    }
}
