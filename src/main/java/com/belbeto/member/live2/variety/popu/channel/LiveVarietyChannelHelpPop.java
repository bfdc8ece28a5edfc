/*
 * Opens the boost panel in one of two forms, both inflating the same layout: a bottom sheet in
 * portrait or a right-side drawer in landscape. show stores the live bean and vipId in static
 * fields. Each popup's onCreate rounds its corners and calls find, which reads those fields and
 * hands them to a new ChannelHelp. find also subscribes to "act_channel" events, so a type 303
 * event reloads the panel. Because the fields are static, find reads whatever the most recent show
 * call stored.
 */
package com.belbeto.member.live2.variety.popu.channel;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.ruffian.library.widget.RConstraintLayout;

public class LiveVarietyChannelHelpPop {
    public static LiveBean liveBean;
    public static String vipId;
    public static int roleType;

    public static void show(Context context, Lifecycle lifecycle, LiveBean liveBean, String vipId) {
        LiveVarietyChannelHelpPop.liveBean = liveBean;
        LiveVarietyChannelHelpPop.vipId = vipId;
        // isLand decides the popup class, the side it opens from, and whether the status and
        // navigation bars are kept.
        boolean isLand = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .hasStatusBar(!isLand)
                .hasNavigationBar(!isLand)
                .customHostLifecycle(lifecycle)
                .popupPosition(isLand ? PopupPosition.Right : PopupPosition.Bottom)
                .asCustom(isLand ? new landscapePou(context) : new portraitPop(context))
                .show();
    }

    public static class portraitPop extends BottomPopupView {
        public portraitPop(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Only the two top corners are rounded, where the sheet meets the content above it.
            setCornerRadius(getPopupImplView(), 16, 16, 0, 0);
            find(this);
        }

        @Override
        protected int getPopupHeight() {
            // The sheet takes 41% of screen height; for example, 2000 px gives 820 px, with the
            // int cast dropping any fraction.
            return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.41);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_variety_channel_help;
        }
    }

    public static class landscapePou extends DrawerPopupView {
        public landscapePou(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            setCornerRadius(getPopupImplView(), 0, 0, 0, 0);
            find(this);
        }

        @Override
        protected int getPopupWidth() {
            // The drawer width is taken from the getScreenHeight value.
            return XPopupUtils.getScreenHeight(getContext());
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_variety_channel_help;
        }
    }

    public static void setCornerRadius(View view, int topTopLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        RConstraintLayout rtv = view.findViewById(R.id.constraintLayout);
        rtv.getHelper().setCornerRadius(topTopLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
    }

    public static void find(BasePopupView mPopup) {
        View popupImplView = mPopup.getPopupImplView();
        LiveVarietyMatchPresenter presenter = new LiveVarietyMatchPresenter(mPopup.getContext(), mPopup.getLifecycle(), null);
        ChannelHelp channelHelp = new ChannelHelp();
        // The stream id of the stored live bean is what ChannelHelp uses as the broadcast id.
        channelHelp.setData(presenter, mPopup, liveBean.getStreamId(), vipId);
        // The popup acts as the lifecycle owner, so the subscription ends when the popup is
        // destroyed. Null events are dropped, and only type 303 reloads the panel.
        LiveEventBus.get("act_channel", LiveSystemMsgBean.class).observe(mPopup, liveSystemMsgBean -> {
            if (liveSystemMsgBean == null) return;
            if (liveSystemMsgBean.getType() == 303) {
                channelHelp.channelList();
            }
        });
    }
}
