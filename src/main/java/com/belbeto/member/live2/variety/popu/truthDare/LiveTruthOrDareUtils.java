/*
 * Opens the truth-or-dare popup that matches the activity's current state and sends the viewer's
 * actions in those popups back to the server. popup(Context, LiveBean) fetches the activity detail
 * through LiveTruthOrDarePresenter. Its DETAIL callback calls the overload that switches on
 * roundStatus to show the participant list, the choose popup or the topic popup. The choose and
 * again actions each create a fresh presenter bound to the context's lifecycle.
 */
package com.belbeto.member.live2.variety.popu.truthDare;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.R;
import com.belbeto.member.game.dialog.TruthOrDareTopicPopup;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.variety.bean.PK;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareDetail;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareUserBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ClickTimeUtil;
import com.belbeto.member.tool.CommonUtils;

public class LiveTruthOrDareUtils {

    public static void popup(Context context, LiveBean bean) {
        PK pk = bean.getVarietyShowVO().getTrueOrDareActivity();
        // If the bean carries no activity, nothing is requested.
        if (pk == null) return;
        LiveTruthOrDarePresenter presenter = new LiveTruthOrDarePresenter(context, CommonUtils.getLifecycle(context), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int what, Object o) {
                if (what == LiveTruthOrDarePresenter.ICallBack.DETAIL && o instanceof LiveTruthOrDareDetail) {
                    LiveTruthOrDareDetail detail = (LiveTruthOrDareDetail) o;
                    LiveTruthOrDareUtils.popup(context, bean, detail);
                }
            }
        });
        presenter.detail(pk.getActId());
    }

    public static void popup(Context context, LiveBean bean, LiveTruthOrDareDetail detail) {
        // Only an actStatus of 1 opens anything. roundStatus values outside 1 to 4 fall through
        // the switch with no popup.
        if (detail.getActStatus() != 1) return;
        switch (detail.getRoundStatus()) {
            case 1:
                LiveTruthOrDarePopup.show(context, bean, detail.getJoinTrueOrDareVipList());
                break;
            case 2:
                LiveTruthOrDareUserBean user = new LiveTruthOrDareUserBean();
                user.setVipId(detail.getPunishedVipId());
                user.setNickname(detail.getPunishedVipNickname());
                showTruthOrDareChoosePop(context, bean, user, detail.getCountDownSeconds());
                break;
            case 3:
            case 4:
                // punishType 2 gives form 1, and every other value gives 0; e.g. 1 gives 0 and 3
                // gives 0.
                int form = detail.getPunishType() == 1 ? 0 : detail.getPunishType() == 2 ? 1 : 0;
                // Status 3 on the bean marks the topic popup as already shown, so repeated detail
                // results for rounds 3 and 4 do not stack popups. The status is set before the
                // popup is shown.
                if (bean.getTruthOrDarePopupStatus() == 3) {
                    return;
                }
                bean.setTruthOrDarePopupStatus(3);
                TruthOrDareTopicPopup.show(context, bean, form, getForm(bean), detail,
                        false, new PopCallback<Integer>() {
                            @Override
                            public void callback(Integer integer) {
                                // Null results and rapid repeat taps are dropped. Only the ivAgain
                                // id triggers next(), which is sent with a null listener, so its
                                // result is not observed here.
                                if (integer == null) {
                                    return;
                                }
                                if (ClickTimeUtil.fastClick()) {
                                    return;
                                }
                                if (integer == R.id.ivAgain) {
                                    PK pk = bean.getVarietyShowVO().getTrueOrDareActivity();
                                    if (pk == null){return;};
                                    Lifecycle mLifecycle = CommonUtils.getLifecycle(context);
                                    new LiveTruthOrDarePresenter(context, mLifecycle, null).next(pk.getActId());
                                }
                            }
                        });
                break;
        }
    }

    public static void showTruthOrDareChoosePop(Context context, LiveBean bean, LiveTruthOrDareUserBean user, int countdownTime) {
        String userId = user.getVipId();
        LiveTruthOrDareChoosePopup.show2(context, bean, user, getForm(bean), countdownTime,
                false, integerPair -> {
                    // Only the punished user or a controlling viewer may submit a choice; a choice
                    // from anyone else is ignored.
                    if (!TextUtils.equals(userId, CacheHelp.instance().getUserId()) && !bean.isControl()) {
                        return;
                    }
                    // A second value of 1 from the popup maps to choice 2, and any other value
                    // maps to 1; e.g. 2 gives 1.
                    int choice = integerPair.second == 1 ? 2 : 1;
                    PK pk = bean.getVarietyShowVO().getTrueOrDareActivity();
                    if (pk == null){
                        return;
                    }
                    // The popup instance in first is passed along so it can be closed once the
                    // choice succeeds, and userId is passed as pastBroadcastId.
                    choose(integerPair.first, context, pk.getActId(), choice, userId);
                });
    }

    private static void choose(LiveTruthOrDareChoosePopup choosePopup, Context context, String actId, int choice, String pastBroadcastId) {
        new LiveTruthOrDarePresenter(context, CommonUtils.getLifecycle(context), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int what, Object o) {
                // Only the CHOOSE result dismisses the popup, so it stays open unless the request
                // reports success.
                if (what == LiveTruthOrDarePresenter.ICallBack.CHOOSE) {
                    if (choosePopup != null) {
                        choosePopup.dismiss();
                    }
                }
            }
        }).choose(actId, choice, pastBroadcastId);
    }

    /**
     * isControl gives 4. Otherwise a roleType of 2 or 4 gives 3, and any other role gives 2.
     */
    public static int getForm(LiveBean bean) {
        return bean.isControl() ? 4 : bean.getRoleType() == 2 || bean.getRoleType() == 4 ? 3 : 2;
    }
}
