/*
 * Maps an interaction type number on a live room to the popup, toast or dialog that should appear,
 * based on the state held in LiveBean. isOpen answers whether the activity of a type is currently
 * running. click opens the view for a type when a user taps it. clickManager is the management
 * entry, which also creates activities and handles two negative codes: the interaction option menu
 * and a remote CP check. Types 1 to 8 are handled the same way throughout. Case 3 uses the lottery
 * fields, 4 the assistance fields, 5 the PK fields, 6 the roll-dice activity, 7 the talent
 * activity and 8 the truth-or-dare activity, all read from LiveBean and its varietyShowVO. Several
 * branches cast context to FragmentActivity or parse stream, anchor and lottery ids with
 * Long.parseLong, so callers must pass an activity context and numeric id strings.
 */
package com.belbeto.member.live2.room.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.core.BasePopupView;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.pop.LiveAssistanceRankPop;
import com.belbeto.member.live2.room.pop.LiveAssistancingPop;
import com.belbeto.member.live2.room.pop.LiveCreateAssistancePop;
import com.belbeto.member.live2.room.pop.LiveInteractionOptionPop;
import com.belbeto.member.live2.room.pop.LiveLuckDrawDoPop;
import com.belbeto.member.live2.room.pop.LiveLuckDrawFinishPop;
import com.belbeto.member.live2.room.pop.LiveLuckDrawPop;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.variety.bean.ImpressedMatch;
import com.belbeto.member.live2.variety.bean.LiveVariety;
import com.belbeto.member.live2.variety.bean.PK;
import com.belbeto.member.live2.variety.popu.channel.LiveVarietyChannelListPop;
import com.belbeto.member.live2.variety.popu.coupling.LiveVarietyCpResultPop;
import com.belbeto.member.live2.variety.popu.match.LiveVarietyMatchPop;
import com.belbeto.member.live2.variety.popu.match.LiveVarietyMatchResultPop;
import com.belbeto.member.live2.variety.popu.match.LiveVarietyMatchSetPop;
import com.belbeto.member.live2.variety.popu.pk.LiveCreatePkPop;
import com.belbeto.member.live2.variety.popu.pk.LivePkPop;
import com.belbeto.member.live2.variety.popu.pk.LivePkRankPop;
import com.belbeto.member.live2.variety.popu.shaker.CreateDicePop;
import com.belbeto.member.live2.variety.popu.shaker.DiceHistoryPop;
import com.belbeto.member.live2.variety.popu.shaker.LiveDiceShakerPop;
import com.belbeto.member.live2.variety.popu.talent.LiveVarietyTalentListPop;
import com.belbeto.member.live2.variety.popu.talent.LiveVarietyTalentPop;
import com.belbeto.member.live2.variety.popu.talent.LiveVarietyTalentSetPop;
import com.belbeto.member.live2.variety.popu.truthDare.LiveTruthOrDareControlPopup;
import com.belbeto.member.live2.variety.popu.truthDare.LiveTruthOrDareCreatePopup;
import com.belbeto.member.live2.variety.popu.truthDare.LiveTruthOrDareUtils;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CommonUtils;
import com.vallevan.baselib.tools.CustomToast;

public class LiveInteractionUtils {

    /**
     * Type 0 is always open, and unknown types are closed. Types 1, 2 and 6 dereference
     * varietyShowVO and its sub-objects without a check, so they need them to be non-null. Types 7
     * and 8 tolerate a missing activity. Example: showType 5 with pkId 0 breaks out of the switch
     * and returns false.
     */
    public static boolean isOpen(LiveBean liveBean, int showType) {
        LiveVariety variety = liveBean.getVarietyShowVO();
        switch (showType) {
            case 0:
                return true;
            case 1:
                // An activity counts as running when its actId is a non-empty string.
                if (!TextUtils.isEmpty(variety.getImpressedMatch().getActId())) {
                    return true;
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(variety.getOffSite().getActId())) {
                    return true;
                }
                break;
            case 3:
                // Lottery state is decided entirely by LiveBean.hasLotteryAct.
                return liveBean.hasLotteryAct();
            case 4:
                // Assistance and PK use a numeric id, where 0 means none.
                if (liveBean.getAssistanceId() != 0) {
                    return true;
                }
                break;
            case 5:
                if (liveBean.getPkId() != 0) {
                    return true;
                }
                break;
            case 6:
                return !TextUtils.isEmpty(variety.getRollDiceActivity().getActId());
            case 7:
                // Unlike types 1, 2 and 6, a null talent activity is tolerated and treated as
                // closed.
                PK talentActivity = liveBean.getVarietyShowVO().getTalentActivity();
                if (talentActivity != null && !TextUtils.isEmpty(talentActivity.getActId())) {
                    return true;
                }
                break;
            case 8:
                PK pk = liveBean.getVarietyShowVO().getTrueOrDareActivity();
                if (pk != null && !TextUtils.isEmpty(pk.getActId())) {
                    return true;
                }
                break;
            default:
                return false;
        }
        // Reached only when a case above broke out because its condition failed.
        return false;
    }

    /**
     * Types with no case here, such as 0, do nothing. pop is used only by type 6, to dismiss the
     * current popup before a rotation.
     */
    public static void click(Context context, LiveBean liveBean, int showType, BasePopupView pop) {
        switch (showType) {
            case 3:
                // Where isOperateLuckDraw is set, the finish popup is shown with the countdown
                // narrowed to int and the three ids parsed as longs. Otherwise the participation
                // popup is shown.
                if (liveBean.isOperateLuckDraw()) {
                    LiveLuckDrawFinishPop.show(context,
                            CommonUtils.getLifecycle(context),
                            (int) liveBean.getCountdown(),
                            Long.parseLong(liveBean.getLotteryActId()),
                            Long.parseLong(liveBean.getStreamId()),
                            Long.parseLong(liveBean.getAnchorId()));
                } else {
                    LiveLuckDrawDoPop.show(context, liveBean.getCountdown(), liveBean);
                }
                break;
            case 5:
                // pkTime is in seconds. -1 means no time limit, and any other value at or below 0
                // means the PK has ended.
                long countdown = liveBean.getPkTime();
                boolean unlimited = countdown == -1;
                if (liveBean.isControl()) {
                    // The controlling user sees the ranking once a timed PK has ended.
                    if (countdown <= 0 && !unlimited) {
                        LivePkRankPop.show(context, String.valueOf(liveBean.getPkId()), liveBean);
                    } else {
                        if (unlimited) {
                            LivePkPop.show(context, liveBean, 0, String.valueOf(liveBean.getPkId()), Long.parseLong(liveBean.getStreamId()), true, true);
                        } else {
                            // Seconds become milliseconds, so pkTime 30 gives 30000. The two
                            // trailing booleans pass the control flag and the unlimited flag. In
                            // the unlimited branch above the duration is 0 and unlimited is true.
                            LivePkPop.show(context, liveBean, countdown * 1000L, String.valueOf(liveBean.getPkId()), Long.parseLong(liveBean.getStreamId()), true, false);
                        }
                    }
                } else if (countdown <= 0 && !unlimited) {
                    // A viewer with an ended PK and no PK id gets nothing, without the toast that
                    // clickManager shows in the same case.
                    if (liveBean.getPkId() == 0) {
                        return;
                    }
                    LivePkRankPop.show(context, String.valueOf(liveBean.getPkId()), liveBean);
                } else {
                    if (unlimited) {
                        LivePkPop.show(context, liveBean, 0, String.valueOf(liveBean.getPkId()), Long.parseLong(liveBean.getStreamId()), false, true);
                    } else {
                        LivePkPop.show(context, liveBean, countdown * 1000L, String.valueOf(liveBean.getPkId()), Long.parseLong(liveBean.getStreamId()), false, false);
                    }
                }
                break;
            case 4:
                if (liveBean.isControl()) {
                    // The controlling user with no remaining assistance time goes to creation.
                    // With time left, the running view gets the time in milliseconds.
                    if (liveBean.getAssistanceTime() <= 0) {
                        LiveCreateAssistancePop.show(context, liveBean, Long.parseLong(liveBean.getStreamId()));
                    } else {
                        LiveAssistancingPop.show(context, liveBean, liveBean.getAssistanceTime() * 1000L);
                    }
                } else {
                    if (liveBean.getAssistanceTime() <= 0) {
                        if (liveBean.getAssistanceId() == 0) {
                            // Only a viewer with no time left and no assistance id gets the toast.
                            // With an id, the ranking is shown.
                            CustomToast.showToast(context, "未开启助力活动");
                        } else {
                            LiveAssistanceRankPop.show(context, liveBean, liveBean.getAssistanceId());
                        }
                    } else {
                        LiveAssistancingPop.show(context, liveBean, liveBean.getAssistanceTime() * 1000L);
                    }
                }
                break;
            case 6:
                LiveVariety variety = liveBean.getVarietyShowVO();
                if (variety == null) {
                    return;
                }
                // Roll-dice type 1 opens the shaker. Any other type shows the dice history.
                if (variety.getRollDiceActivity().getType() == 1) {
                    if (!liveBean.isAnchor()) {
                        // Needs context to be a FragmentActivity. A non-anchor user outside
                        // portrait is switched back to portrait first.
                        if (((FragmentActivity) context).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//非竖屏时先关闭弹窗并切回竖屏
                            // The flag and the orientation change are applied only after the
                            // dismiss animation finishes, in its callback.
                            pop.dismissWith(() -> {
                                liveBean.setShowShakerDice(true);
                                ((FragmentActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            });
                             // Returns without showing the shaker in this call; only
                             // showShakerDice is left set.
                             return;
                        }
                    }
                    LiveDiceShakerPop.show(context, CommonUtils.getLifecycle(context), liveBean);
                } else {
                    // The history popup gets the control flag, so it can differ for the
                    // controlling user.
                    DiceHistoryPop.show(context, liveBean.getStreamId(), liveBean.isControl());
                }
                break;
            case 1://心动匹配
                LiveVariety liveVariety = liveBean.getVarietyShowVO();
                if (liveVariety == null) {
                    return;
                }
                ImpressedMatch match = liveVariety.getImpressedMatch();
                if (match == null) {
                    return;
                }
                // A countdown at or below 0 means matching is over and results are shown;
                // otherwise the live matching popup opens.
                if (match.getCountDown() <= 0) {
                    LiveVarietyMatchResultPop.show(context, liveBean);
                } else {
                    LiveVarietyMatchPop.show(context, liveBean);
                }
                break;
            case 2://线下见面
                LiveVarietyChannelListPop.show(context, liveBean);
                break;
            case 7:
                // varietyShowVO is not null-checked here, unlike types 1 and 6.
                PK talentActivity = liveBean.getVarietyShowVO().getTalentActivity();
                if (talentActivity != null && !TextUtils.isEmpty(talentActivity.getActId())) {
                    LiveVarietyTalentPop.show(context, ((FragmentActivity) context).getSupportFragmentManager(), liveBean.getStreamId(), liveBean.getAnchorId(), talentActivity.getActId());
                }
                break;
            case 8:
                // Truth-or-dare chooses its own popup inside LiveTruthOrDareUtils.
                LiveTruthOrDareUtils.popup(context,liveBean);
                break;
        }
    }

    /**
     * Negative codes are the management menu (-10001) and the CP check (-10000). Types 6, 7 and 8
     * do nothing for a non-controlling user.
     */
    public static void clickManager(final Context context, LiveBean liveBean, int showType) {
        LiveVariety variety = liveBean.getVarietyShowVO();
        switch (showType) {
            case -10001://直播间互动功能
                // Only the controlling user may open the interaction option list; others get no
                // feedback.
                if (!liveBean.isControl()) {
                    return;
                }
                LiveInteractionOptionPop.show(context, liveBean);
                break;
            case -10000://匹配CP
                // The check is asynchronous and the popup appears in the callback. data is cast to
                // String: empty means the CP result popup is shown, and any other text is shown in
                // a one-button dialog.
                new LiveVarietyMatchPresenter(context, CommonUtils.getLifecycle(context), null).liveCpCheck(liveBean.getStreamId(), new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int type, Object data) {
                        String result = (String) data;
                        if (TextUtils.isEmpty(result)) {
                            LiveVarietyCpResultPop.show(context, CommonUtils.getLifecycle(context), liveBean);
                        } else {
                            CommonDialog dialog = new CommonDialog(context);
                            dialog.setTitleContent("", result);
                            dialog.setCenterButton("知道了");
                            dialog.show();
                        }
                    }
                });
                break;
            case 1://心动匹配
                if (variety == null) {
                    return;
                }
                ImpressedMatch match = variety.getImpressedMatch();
                // actId has three states. Empty means not started, "-1" is a separate case, and
                // any other value is a running activity that is split by countdown as in click.
                if (TextUtils.isEmpty(match.getActId())) {
                    //未开启，操作者为主播，开启心动匹配
                    if (liveBean.roleIsControl()) {
                        LiveVarietyMatchSetPop.show(context, liveBean.getStreamId(), 0);
                    } else {
                        CustomToast.showToast(context, "未开启心动匹配");
                    }
                } else if (TextUtils.equals(match.getActId(), "-1")) {
                    // Under "-1" the controlling user is sent to setup again, and others see the
                    // results.
                    if (liveBean.roleIsControl()) {
                        LiveVarietyMatchSetPop.show(context, liveBean.getStreamId(), 0);
                    } else {
                        LiveVarietyMatchResultPop.show(context, liveBean);
                    }
                } else {
                    if (match.getCountDown() <= 0) {
                        LiveVarietyMatchResultPop.show(context, liveBean);
                    } else {
                        LiveVarietyMatchPop.show(context, liveBean);
                    }
                }
                break;
            case 2://线下见面
                if (variety == null) {
                    return;
                }
                // An off-site countdown of exactly 0 is treated as not started. The setup popup
                // gets mode 1 here and mode 0 for type 1.
                if (variety.getOffSite().getCountDown() == 0) {
                    if (liveBean.roleIsControl()) {
                        LiveVarietyMatchSetPop.show(context, liveBean.getStreamId(), 1);
                    } else {
                        CustomToast.showToast(context, "未开启空降现场");
                    }
                } else {
                    LiveVarietyChannelListPop.show(context, liveBean);
                }
                break;
            case 3:
                // The lottery operator creates a lottery when none exists, or sees its finish view
                // when one does.
                if (liveBean.isOperateLuckDraw()) {
                    if (!liveBean.hasLotteryAct()) {
                        LiveLuckDrawPop.show(context, liveBean);
                    } else {
                        LiveLuckDrawFinishPop.show(context,
                                CommonUtils.getLifecycle(context),
                                (int) liveBean.getCountdown(),
                                Long.parseLong(liveBean.getLotteryActId()),
                                Long.parseLong(liveBean.getStreamId()),
                                Long.parseLong(liveBean.getAnchorId()));
                    }
                } else {
                    if (!liveBean.hasLotteryAct()) {
                        CustomToast.showToast(context, "未开启抽奖");
                    } else {
                        LiveLuckDrawDoPop.show(context, liveBean.getCountdown(), liveBean);
                    }
                }
                break;
            // Same branching as type 4 in click.
            case 4:
                if (liveBean.isControl()) {
                    if (liveBean.getAssistanceTime() <= 0) {
                        LiveCreateAssistancePop.show(context, liveBean, Long.parseLong(liveBean.getStreamId()));
                    } else {
                        LiveAssistancingPop.show(context, liveBean, liveBean.getAssistanceTime() * 1000L);
                    }
                } else {
                    if (liveBean.getAssistanceTime() <= 0) {
                        if (liveBean.getAssistanceId() == 0) {
                            CustomToast.showToast(context, "未开启助力活动");
                        } else {
                            LiveAssistanceRankPop.show(context, liveBean, liveBean.getAssistanceId());
                        }
                    } else {
                        LiveAssistancingPop.show(context, liveBean, liveBean.getAssistanceTime() * 1000L);
                    }
                }
                break;
            case 5:
                long countdown = liveBean.getPkTime();
                if (liveBean.isControl()) {
                    // Unlike click, the controlling user with an ended timed PK is sent to create
                    // a new PK instead of the ranking.
                    if (countdown <= 0 && countdown != -1) {
                        LiveCreatePkPop.show(context, liveBean.getStreamId(), null, liveBean);
                    } else {
                        if (countdown == -1) {
                            LivePkPop.show(context, liveBean, 0, String.valueOf(liveBean.getPkId()), Long.parseLong(liveBean.getStreamId()), true, true);
                        } else {
                            LivePkPop.show(context,  liveBean, countdown * 1000L, String.valueOf(liveBean.getPkId()), Long.parseLong(liveBean.getStreamId()), true, false);
                        }
                    }
                } else {
                    if (countdown <= 0 && countdown != -1) {
                        if (liveBean.getPkId() == 0) {
                            // A viewer gets a toast when there is no PK id.
                            CustomToast.showToast(context, "未开启Pk活动");
                        } else {
                            LivePkRankPop.show(context, String.valueOf(liveBean.getPkId()), liveBean);
                        }
                    } else {
                        if (countdown == -1) {//无限时长
                            LivePkPop.show(context, liveBean, 0, String.valueOf(liveBean.getPkId()), Long.parseLong(liveBean.getStreamId()), false, true);
                        } else {
                            LivePkPop.show(context, liveBean, countdown * 1000L, String.valueOf(liveBean.getPkId()), Long.parseLong(liveBean.getStreamId()), false, false);
                        }
                    }
                }
                break;
            case 6:
                if (!liveBean.isControl()) {
                    return;
                }
                // Each level is null-checked. A running shaker (type 1) blocks creating a new dice
                // game.
                if (liveBean.getVarietyShowVO() != null && liveBean.getVarietyShowVO().getRollDiceActivity() != null
                        && liveBean.getVarietyShowVO().getRollDiceActivity().getType() == 1) {
                    CustomToast.showToast(context, "已有正在进行中的摇骰子玩法，请先结束后再开启");
                } else {
                    // isControl() is always true here because of the guard above.
                    CreateDicePop.show(context, liveBean.getStreamId(), liveBean.isControl());
                }
                break;
            case 7:
                if (!liveBean.isControl()) {
                    return;
                }
                // A null talent activity shows nothing. An empty actId opens setup, and a set one
                // opens the talent list.
                PK pk = liveBean.getVarietyShowVO().getTalentActivity();
                if (pk != null) {
                    if (TextUtils.isEmpty(pk.getActId())) {
                        LiveVarietyTalentSetPop.show(context, liveBean.getStreamId());
                    } else {
                        LiveVarietyTalentListPop.show(context, liveBean.getStreamId());
                    }
                }
                break;
            case 8:
                if (!liveBean.isControl()) {
                    return;
                }
                PK activity = liveBean.getVarietyShowVO().getTrueOrDareActivity();
                // An existing activity with an actId opens the control popup; otherwise the
                // creation popup opens.
                if(activity !=null && !TextUtils.isEmpty(activity.getActId())) {
                    LiveTruthOrDareControlPopup.show(context, liveBean);
                } else {
                    LiveTruthOrDareCreatePopup.show(context, liveBean);
                }
                break;
        }
    }
}
