/*
 * Opens the channel ranking list in one of two forms, both inflating the same layout: a bottom
 * sheet covering 60% of the screen height in portrait, or a right-side drawer in landscape. show
 * stores the live bean in a static field. Each popup's onCreate rounds its corners and calls find,
 * which builds a presenter bound to the popup's lifecycle and hands it, the popup and that stored
 * bean to ChannelAdapterHelp. find also subscribes to "act_channel" events, so types 302, 303 and
 * 304 each reload the list. Unlike the boost panel, no host lifecycle is passed to the builder.
 */
package com.belbeto.member.live2.variety.popu.channel;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;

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
import com.belbeto.member.tool.ScreenUtils;
import com.ruffian.library.widget.RConstraintLayout;

public class LiveVarietyChannelListPop {
    public static LiveBean liveBean;
    public static int roleType;

    public static void show(Context context, LiveBean liveBean) {
        LiveVarietyChannelListPop.liveBean = liveBean;
        boolean isLand = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // View mode is switched on only in landscape, and no shadow is drawn in either
        // orientation.
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .isViewMode(isLand)
                .hasStatusBar(!isLand)
                .hasNavigationBar(!isLand)
                .popupPosition(isLand ? PopupPosition.Right : PopupPosition.Bottom)
                .asCustom(isLand ? new landscapePou(context, liveBean) : new portraitPop(context, liveBean))
                .show();
    }

    public static class portraitPop extends BottomPopupView {
        public portraitPop(@NonNull Context context, LiveBean liveBean) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // dp2px scales 16 dp to the device density; for example, at density 3 it gives 48 px
            // for each top corner.
            setCornerRadius(getPopupImplView(), ScreenUtils.dp2px(getContext(), 16), ScreenUtils.dp2px(getContext(), 16), 0, 0);
            find(this);
        }

        @Override
        protected int getPopupHeight() {
            // 60% of screen height; for example, 2000 px gives 1200 px after the int cast.
            return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.6);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_variety_channel;
        }
    }

    public static class landscapePou extends DrawerPopupView {


        public landscapePou(@NonNull Context context, LiveBean liveBean) {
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
            // As in the boost panel, the drawer width is taken from the getScreenHeight value.
            return XPopupUtils.getScreenHeight(getContext());
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_variety_channel;
        }
    }

    public static void setCornerRadius(View view, int topTopLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        RConstraintLayout rtv = view.findViewById(R.id.constraintLayout);
        rtv.getHelper().setCornerRadius(topTopLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
    }

    public static void find(BasePopupView mPopup) {
        // The presenter gets the popup's own lifecycle, so it is tied to this opening of the list.
        LiveVarietyMatchPresenter presenter = new LiveVarietyMatchPresenter(mPopup.getContext(), mPopup.getLifecycle(), null);
        ChannelAdapterHelp channelHelp = new ChannelAdapterHelp();
        channelHelp.setData(presenter, mPopup, liveBean);
        // Types 302, 303 and 304 all call the same channelList. Null events are ignored, and the
        // subscription lasts as long as the popup's lifecycle.
        LiveEventBus.get("act_channel", LiveSystemMsgBean.class).observe(mPopup, liveSystemMsgBean -> {
            if (liveSystemMsgBean == null) return;
            if (liveSystemMsgBean.getType() == 302) {
                channelHelp.channelList();
            }
            if (liveSystemMsgBean.getType() == 303) {
                channelHelp.channelList();
            }
            if (liveSystemMsgBean.getType() == 304) {
                channelHelp.channelList();
            }
        });
    }
}
