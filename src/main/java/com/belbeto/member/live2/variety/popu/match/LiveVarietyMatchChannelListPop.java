/*
 * Opens a channel list popup for a live broadcast: a right-side drawer in landscape or a bottom
 * sheet in portrait, both using the same layout. show stores the broadcast id in a static field
 * and then builds the matching variant. Each variant's onCreate sets its corner radii and calls
 * find. find creates a presenter and passes the id, presenter, popup, callback and channel list to
 * MatchChannelListHelp. Because the id is static, find reads the value stored by the latest show
 * call.
 */
package com.belbeto.member.live2.variety.popu.match;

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

import java.util.List;

public class LiveVarietyMatchChannelListPop {

    /**
     * Set by show and read by find during the popup's onCreate.
     */
    public static String liveBroadcastId;

    public static int roleType;

    public static void show(Context context, Lifecycle lifecycle, String liveBroadcastId, List<Long> channelList, ILivePopContract callBack) {

        LiveVarietyMatchChannelListPop.liveBroadcastId = liveBroadcastId;

        final boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // No shadow and no drag. The drawer opens from the right in landscape, and the sheet opens
        // from the bottom in portrait.
        new XPopup.Builder(context).hasShadowBg(false).enableDrag(false)
                .hasStatusBar(!isLandscape).hasNavigationBar(!isLandscape)
                .customHostLifecycle(lifecycle)
                .popupPosition(isLandscape ? PopupPosition.Right : PopupPosition.Bottom)
                .asCustom(isLandscape ?
                        new landscapePou(context, callBack, channelList) : new portraitPop(context, callBack, channelList)).
                show();

    }

    // 横屏界面
    public static class landscapePou extends DrawerPopupView {
        /**
         * Held only so that onCreate can forward it to find.
         */
        ILivePopContract callBack;
        List<Long> channelList;

        public landscapePou(@NonNull Context context, ILivePopContract callBack, List<Long> channelList) {
            super(context);
            this.callBack = callBack;
            this.channelList = channelList;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The landscape drawer has square corners.
            setCornerRadius(getPopupImplView(), 0, 0, 0, 0);
            find(this, callBack, channelList);
        }

        @Override
        protected int getPopupWidth() {
            // Drawer width is set to the value XPopupUtils reports as the screen height.
            return XPopupUtils.getScreenHeight(getContext());
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_variety_cp_list;
        }
    }

    // 竖屏界面
    public static class portraitPop extends BottomPopupView {
        ILivePopContract callBack;
        List<Long> channelList;

        public portraitPop(@NonNull Context context, ILivePopContract callBack, List<Long> channelList) {
            super(context);
            this.callBack = callBack;
            this.channelList = channelList;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Top corners are rounded to 16 and bottom corners stay square.
            setCornerRadius(getPopupImplView(), 16, 16, 0, 0);
            find(this, callBack, channelList);
        }

        @Override
        protected int getPopupHeight() {
            // Height is 52% of the screen height, so a 2000 px screen gives 1040 px.
            return (int) (XPopupUtils.getScreenHeight(getContext()) * .52);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_variety_cp_list;
        }
    }

    public static void setCornerRadius(View root, int topleft, int topRight, int bottomRight, int bottomLeft) {
        // Requires the inflated layout to contain an RConstraintLayout with id constraintLayout.
        RConstraintLayout rConstraintLayout = root.findViewById(R.id.constraintLayout);
        rConstraintLayout.getHelper().setCornerRadius(topleft, topRight, bottomRight, bottomLeft);
    }

    //初始化
    public static void find(BasePopupView popup, ILivePopContract callBack, List<Long> channelList) {
        // A new presenter is created for each popup and tied to the popup's own lifecycle. The
        // third argument is null.
        LiveVarietyMatchPresenter presenter = new LiveVarietyMatchPresenter(popup.getContext(), popup.getLifecycle(), null);
        MatchChannelListHelp help = new MatchChannelListHelp();
        // The broadcast id comes from the static field set in show, not from a parameter.
        help.setData(liveBroadcastId, presenter, popup, callBack, channelList);
    }
}
