/*
 * Shows the match-result popup in a live room: a right-side drawer in landscape or a bottom sheet
 * in portrait, both using the same layout. show stores the LiveBean statically, and find reads it
 * to decide guest mode. find then requests the match result through the presenter and hands the
 * data to MatchHelp to fill the list. It also subscribes to the "act_match" and
 * "act_match_countdown" events, scoped to the popup's lifecycle. A type 403 message closes the
 * round: it shows the enter button, hides the countdown and disables the list.
 */
package com.belbeto.member.live2.variety.popu.match;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
import com.belbeto.member.live2.variety.bean.LiveActNotifyBean;
import com.belbeto.member.live2.variety.bean.LiveVarietyMatchBean;
import com.belbeto.member.live2.variety.bean.LiveVarietyNotifyMatchBean;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.live2.variety.view.MatchPopCountDownLayout;
import com.belbeto.member.network.IPresenterListener;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.DpSpUtils;

public class LiveVarietyMatchPop {

    /**
     * Set by show before the popup is built and read in find.
     */
    public static LiveBean liveBean;

    public static int roleType;

    public static void show(Context context, LiveBean liveBean) {
        LiveVarietyMatchPop.liveBean = liveBean;
        final boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Landscape uses view mode, and it is the only case where the bars are hidden.
        new XPopup.Builder(context).hasShadowBg(false).enableDrag(false).isDestroyOnDismiss(true)
                .hasStatusBar(!isLandscape).hasNavigationBar(!isLandscape).isViewMode(isLandscape)
                .popupPosition(isLandscape ? PopupPosition.Right : PopupPosition.Bottom)
                .asCustom(isLandscape ? new landscapePou(context) : new portraitPop(context))
                .show();
    }

    // 横屏界面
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
            return XPopupUtils.getScreenHeight(getContext());
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_variety_match;
        }
    }

    // 竖屏界面
    public static class portraitPop extends BottomPopupView {
        public portraitPop(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            setCornerRadius(getPopupImplView(), 12, 12, 0, 0);
            find(this);
        }

        @Override
        protected int getPopupHeight() {
            // Height is 64% of the screen height, so a 2000 px screen gives 1280 px.
            return (int) (XPopupUtils.getScreenHeight(getContext()) * .64);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_variety_match;
        }
    }

    public static void setCornerRadius(View root, int topleft, int topRight, int bottomRight, int bottomLeft) {
        RConstraintLayout rConstraintLayout = root.findViewById(R.id.constraintLayout);
        rConstraintLayout.getHelper().setCornerRadius(topleft, topRight, bottomRight, bottomLeft);
    }

    //初始化
    public static void find(BasePopupView popup) {
        View popupImplView = popup.getPopupImplView();
        MatchPopCountDownLayout countDownLayout = popupImplView.findViewById(R.id.count_down);
        RTextView btnEnter = popupImplView.findViewById(R.id.btn_enter);
        RecyclerView recyclerView = popupImplView.findViewById(R.id.recycler);
        final TextView title = popupImplView.findViewById(R.id.title);
        // The viewer is a guest only when not the anchor and the impressed match flags them as a
        // guest. The chain needs getVarietyShowVO and getImpressedMatch to be non-null.
        final boolean isGuest = !liveBean.isAnchor() && liveBean.getVarietyShowVO().getImpressedMatch().getIsGuest();
        if (isGuest) {
            btnEnter.setText("心动的TA选了你么？点开看");
        }
        LiveVarietyMatchPresenter presenter = new LiveVarietyMatchPresenter(popup.getContext(), popup.getLifecycle(), null);
        final MatchHelp matchHelp = new MatchHelp();
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts LiveActNotifyBean(1) on "act_notify", then dismisses after a 500 ms delay.
                LiveEventBus.get("act_notify").post(new LiveActNotifyBean(1));
                popup.delayDismiss(500);
            }
        });
        presenter.liveMatchResult(liveBean.getStreamId(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object data) {
                // The data is cast without checking type. When no ImpressedMatchVo is present, the
                // method returns and leaves the title and list unfilled.
                LiveVarietyMatchBean liveVarietyMatchBean = (LiveVarietyMatchBean) data;
                LiveVarietyMatchBean.ImpressedMatchVo impressedMatchVo = liveVarietyMatchBean.getImpressedMatchVo();
                if (impressedMatchVo == null) {
                    return;
                }
                title.setText(impressedMatchVo.getRoundStr());
                matchHelp.setData(liveBean, recyclerView, presenter, impressedMatchVo, isGuest, liveVarietyMatchBean.getCurrentUserGender());
            }

        });
        // Observing with the popup as lifecycle owner ties the subscription to the popup's
        // lifecycle.
        LiveEventBus.get("act_match", LiveSystemMsgBean.class).observe(popup, liveSystemMsgBean -> {
            if (liveSystemMsgBean == null) {
                return;
            }
            LiveVarietyNotifyMatchBean bean = liveSystemMsgBean.getNotifyContent(LiveVarietyNotifyMatchBean.class);
            if (bean == null) {
                return;
            }
            // For type 402, non-guests get the list item matching the bean's vip id selected.
            // Guests ignore the message.
            if (liveSystemMsgBean.getType() == 402) {
                if (isGuest) {
                    return;
                }
                matchHelp.selectItem(String.valueOf(bean.getVipId()));
            }
            if (liveSystemMsgBean.getType() == 403) {
                // The 70 dp bottom padding keeps the last list rows clear of the enter button
                // shown next.
                recyclerView.setPadding(0, 0, 0, DpSpUtils.dip2px(popup.getContext(), 70));
                btnEnter.setVisibility(View.VISIBLE);
                countDownLayout.setGone();
                matchHelp.setGuestListUnable();
                matchHelp.setGiveUp();
            }
        });
        // A null value hides the countdown, and any other string is passed to setData.
        LiveEventBus.get("act_match_countdown", String.class).observe(popup, o -> {
            if (o == null) {
                countDownLayout.setGone();
            } else {
                countDownLayout.setData(o);
            }
        });
    }
}
