/*
 * Opens the match result popup: a right-side drawer in landscape, a bottom sheet in portrait. Both
 * variants inflate the same layout, and in onCreate they round the corners and call find. find
 * builds a presenter tied to the popup's lifecycle and starts a new CouplingResultHelp with the
 * stream id. show stores the LiveBean in a static field that find reads at creation, so show must
 * come first and must be given a non-null bean.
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
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.ruffian.library.widget.RLinearLayout;

/**
 * 匹配结果
 */
public class LiveVarietyCpResultPop {
    public static LiveBean liveBean;

    public static void show(Context context, Lifecycle lifecycle, LiveBean liveBean) {
        LiveVarietyCpResultPop.liveBean=liveBean;
        // Orientation is sampled once here and fixes bars, position and popup class for this
        // popup.
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .enableDrag(false)
                .hasStatusBar(!landscape)
                .hasNavigationBar(!landscape)
                .customHostLifecycle(lifecycle)
                .popupPosition(landscape ? PopupPosition.Right : PopupPosition.Bottom)
                .asCustom(landscape ? new landscapePou(context) : new portraitPop(context))
                .show();
    }

    public static void setCornerRadius(View view, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        // Here the view with id constraintLayout must be an RLinearLayout, unlike the list popup's
        // layout.
        RLinearLayout linearLayout = view.findViewById(R.id.constraintLayout);
        linearLayout.getHelper().setCornerRadius(topLeft, topRight, bottomLeft, bottomRight);
    }

    public static void find(BasePopupView view,String type) {
        view.getPopupImplView();
        LiveVarietyMatchPresenter presenter = new LiveVarietyMatchPresenter(view.getContext(), view.getLifecycle(), null);
        // The stream id of the stored LiveBean serves as the broadcast id. A null callback is
        // passed because CouplingResultHelp keeps its callBack without invoking it.
        new CouplingResultHelp().setData(liveBean.getStreamId(),presenter,view,null);
    }



    public static class landscapePou extends DrawerPopupView {
        public landscapePou(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            setCornerRadius(getPopupImplView(), 0, 0, 0, 0);
            find(this,"3");
        }



        /**
         * Width and height both return XPopupUtils' screen height.
         */
        @Override
        protected int getPopupWidth() {
            return XPopupUtils.getScreenHeight(getContext());
        }
        @Override
        protected int getPopupHeight() {
            return XPopupUtils.getScreenHeight(getContext());
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_variety_cp_result;
        }
    }


    public static class portraitPop extends BottomPopupView {


        public portraitPop(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            setCornerRadius(getPopupImplView(), 16, 16, 0, 0);
            find(this,"2");
        }


        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 64% of screen height rather than fixing it, e.g. 2000 px gives at
            // most 1280 px; shorter content stays shorter.
            return (int) (XPopupUtils.getScreenHeight(getContext()) * .64);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_variety_cp_result;
        }
    }
}
