/*
 * Builds a horizontal strip of entry icons for live-room activities and opens the matching popup
 * when one is tapped. Each add or set method reads one activity from the LiveBean and either
 * reuses or creates that activity's child view. It then resets the click handler so it uses the
 * latest bean, and some methods remove the icon when the activity is absent. Children are tracked
 * either through fields or through fixed numeric view ids looked up with findViewById, and the
 * remove methods rely on those same ids. The countdown views (assistance, PK) report hours,
 * minutes and seconds as strings, which the callbacks turn into seconds to choose a popup.
 */
package com.belbeto.member.live2.variety.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.belbeto.member.R;
import com.belbeto.member.live2.room.pop.LiveAssistanceRankPop;
import com.belbeto.member.live2.room.pop.LiveAssistancingPop;
import com.belbeto.member.live2.room.pop.LiveCreateAssistancePop;
import com.belbeto.member.live2.room.pop.LiveLuckDrawDoPop;
import com.belbeto.member.live2.room.pop.LiveLuckDrawFinishPop;
import com.belbeto.member.live2.room.pop.LiveNameListPopup;
import com.belbeto.member.live2.room.utils.LiveInteractionUtils;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.pop.LiveRewardPopup;
import com.belbeto.member.live2.variety.bean.ImpressedMatch;
import com.belbeto.member.live2.variety.bean.LiveVariety;
import com.belbeto.member.live2.variety.bean.OffSite;
import com.belbeto.member.live2.variety.bean.PK;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingPresenter;
import com.belbeto.member.live2.variety.popu.channel.LiveVarietyChannelListPop;
import com.belbeto.member.live2.variety.popu.match.LiveVarietyMatchPop;
import com.belbeto.member.live2.variety.popu.match.LiveVarietyMatchResultPop;
import com.belbeto.member.live2.variety.popu.pk.LivePKTotalRankPop;
import com.belbeto.member.live2.variety.popu.pk.LivePkPop;
import com.belbeto.member.live2.variety.popu.pk.LivePkRankPop;
import com.belbeto.member.live2.variety.popu.shaker.DiceHistoryPop;
import com.belbeto.member.live2.variety.popu.shaker.LiveDiceShakerPop;
import com.belbeto.member.live2.variety.popu.talent.LiveVarietyTalentPop;
import com.belbeto.member.tool.ClickTimeUtil;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DpSpUtils;

public class ActivityIconLinearLayout extends LinearLayout {
    private Context context;
    /**
     * Kept so repeated addMath calls reuse one countdown view and only refresh its listener and
     * data.
     */
    private MatchCountDownLayout icon_match;
    /**
     * Most recent instance of each of these icons; the next add call removes it before inserting a
     * fresh view, so repeated calls leave one icon each.
     */
    private View icon_channel;
    private View icon_name_list;
    private View icon_reward;
    /**
     * Reused by addLuck while set; cleared by removeLuck and by the draw view's finish callback,
     * so the next addLuck builds a new view.
     */
    private LiveLuckDrawView ic_luck;
    /**
     * Mirrors the child with id 3; setAssistance itself finds that child by id rather than through
     * this field.
     */
    private View ic_assistance;

    public ActivityIconLinearLayout(Context context) {
        this(context, null);
    }

    public ActivityIconLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityIconLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Replaces any earlier name-list icon with a new one whose tap opens the name-list popup for
     * the given bean.
     */
    public void addNameList(LiveBean mLiveBean, Lifecycle lifecycle) {
        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.icon_live_name_list);
        if (icon_name_list != null) {
            removeView(icon_name_list);
        }
        icon_name_list = view;
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveNameListPopup.show(getContext(), mLiveBean);
            }
        });
        // 40dp square with an 8dp start margin, the same sizing the reward, talent, truth-or-dare,
        // dice and PK-list icons get.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = DpSpUtils.dip2px(context, 40);
        params.height = DpSpUtils.dip2px(context, 40);
        params.setMarginStart(DpSpUtils.dip2px(context, 8));
        view.setLayoutParams(params);
        // The fixed id is distinct from the ids the other methods give their views, so the id
        // lookups elsewhere in this class do not hit this icon.
        view.setId(5);
        addView(view);
    }

    /**
     * Same replace-then-add pattern as addNameList; the tap passes the lifecycle on to the reward
     * popup.
     */
    public void addReward(LiveBean mLiveBean, Lifecycle lifecycle) {
        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.icon_live_reward);
        if (icon_reward != null) {
            removeView(icon_reward);
        }
        icon_reward = view;
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRewardPopup.show(getContext(), lifecycle, mLiveBean);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = DpSpUtils.dip2px(context, 40);
        params.height = DpSpUtils.dip2px(context, 40);
        params.setMarginStart(DpSpUtils.dip2px(context, 8));
        view.setLayoutParams(params);
        view.setId(6);
        addView(view);
    }

    /**
     * Shows the talent icon only when the bean carries a talent activity with a non-empty act id.
     * Otherwise it returns and leaves any existing icon in place.
     */
    public void addTalent(LiveBean bean, FragmentManager manager) {
        PK talentActivity = bean.getVarietyShowVO().getTalentActivity();
        if (talentActivity == null) {
            return;
        }
        if (TextUtils.isEmpty(talentActivity.getActId())) {
            return;
        }

        // Id 11 is the lookup key: an existing icon is reused, so later calls only replace its
        // click listener.
        View view = findViewById(11);
        if (view == null) {
            view = new ImageView(context);
            ((ImageView) view).setImageResource(R.drawable.ic_live_activity_talent_small);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.width = DpSpUtils.dip2px(context, 40);
            params.height = DpSpUtils.dip2px(context, 40);
            params.setMarginStart(DpSpUtils.dip2px(context, 8));
            view.setLayoutParams(params);
            view.setId(11);
            addView(view);

        }
        // Reset on every call so the tap uses this call's manager, bean and act id; taps that
        // ClickTimeUtil.fastClick reports are dropped.
        view.setOnClickListener(v -> {
            if (ClickTimeUtil.fastClick()){
                return;
            }
            LiveVarietyTalentPop.show(getContext(),manager,bean.getStreamId(),bean. getAnchorId(),talentActivity.getActId());
        });
    }

    /**
     * Unlike addTalent, this also takes the icon (id 12) away when the activity is missing or its
     * act id is empty.
     */
    public void addTruthOrDare(LiveBean bean) {
        PK trueOrDareActivity = bean.getVarietyShowVO().getTrueOrDareActivity();
        boolean hasTrueOrDare = trueOrDareActivity != null && !TextUtils.isEmpty(trueOrDareActivity.getActId());
        if (hasTrueOrDare) {
            View view = findViewById(12);
            if (view == null) {
                view = new ImageView(context);
                ((ImageView) view).setImageResource(R.drawable.ic_live_activity_truth_or_dare);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.width = DpSpUtils.dip2px(context, 40);
                params.height = DpSpUtils.dip2px(context, 40);
                params.setMarginStart(DpSpUtils.dip2px(context, 8));
                view.setLayoutParams(params);
                view.setId(12);
                addView(view);

            }
            view.setOnClickListener(v -> {
                if (ClickTimeUtil.fastClick()){
                    return;
                }
                LiveInteractionUtils.click(getContext(), bean, 8, null);
            });
        } else {
            // Activity absent: the child with id 12, if there is one, is removed.
            View view = findViewById(12);
            removeView(view);
        }
    }

    /**
     * Same gating as addTalent. It uses id 10, and the tap branches on the activity type.
     */
    public void addShakerDice(LiveBean bean, Lifecycle lifecycle, LiveBiddingPresenter presenter) {
        PK rollDiceActivity = bean.getVarietyShowVO().getRollDiceActivity();
        if (rollDiceActivity == null) {
            return;
        }
        if (TextUtils.isEmpty(rollDiceActivity.getActId())) {
            return;
        }
        View view = findViewById(10);
        if (view == null) {
            view = new ImageView(context);
            ((ImageView) view).setImageResource(R.drawable.ic_live_activity_dice_small);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.width = DpSpUtils.dip2px(context, 40);
            params.height = DpSpUtils.dip2px(context, 40);
            params.setMarginStart(DpSpUtils.dip2px(context, 8));
            view.setLayoutParams(params);
            view.setId(10);
            addView(view);
        }
        view.setOnClickListener(v -> {
            if (ClickTimeUtil.fastClick()){
                return;
            }
            // Type 1 goes to the shaker flow; any other type opens the dice history for the
            // stream.
            if (rollDiceActivity.getType() ==1) {
                Context context = getContext();
                // The context must be a FragmentActivity or the cast throws. A non-anchor viewer
                // not in portrait gets a flag set on the bean and a portrait request, and no popup
                // opens on that tap. Anchors and portrait viewers get the shaker popup at once.
                if (!bean.isAnchor() && ((FragmentActivity) context).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    bean.setShowShakerDice(true);
                    ((FragmentActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    LiveDiceShakerPop.show(getContext(), lifecycle, bean);
                }
            } else {
                DiceHistoryPop.show(this.context, bean.getStreamId(), bean.isControl());
            }
        });
    }

    /**
     * Re-inflates the channel icon on every call and swaps it in for the previous one held in
     * icon_channel.
     */
    public void addChannel(LiveBean mLiveBean, Lifecycle lifecycle) {
        OffSite offSite = mLiveBean.getVarietyShowVO().getOffSite();
        if (offSite == null) {
            return;
        }
        if (TextUtils.isEmpty(offSite.getActId())) {
            return;
        }

        // Inflated without a parent, so the root's XML layout params are dropped and addView gives
        // it the LinearLayout defaults.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_channel, null);
        TextView text = view.findViewById(R.id.text);
        // The act id is already known to be non-empty here, so only the countdown decides the
        // label. Exactly 0 gives the ended text, and any other value, such as 30 or -1, gives the
        // running text.
        if (!TextUtils.isEmpty(offSite.getActId()) && offSite.getCountDown() == 0) {
            text.setText("结束");
        } else {
            text.setText("空降现场");
        }

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveVarietyChannelListPop.show(context, mLiveBean);
            }
        });
        if (icon_channel != null) {
            removeView(icon_channel);
        }
        icon_channel = view;
        view.setId(2);
        addView(view);
    }

    /**
     * The field is not cleared here; the next addChannel overwrites it.
     */
    public void removeChannel() {
        if (icon_channel != null) {
            removeView(icon_channel);
        }
    }

    /**
     * Unlike the other add methods, this one also tolerates a null variety object. Then it needs a
     * match activity with a non-empty act id.
     */
    public void addMath(LiveBean mLiveBean, Lifecycle lifecycle) {
        LiveVariety varietyShowVO = mLiveBean.getVarietyShowVO();
        if (varietyShowVO == null) {
            return;
        }
        ImpressedMatch impressedMatch = varietyShowVO.getImpressedMatch();
        if (impressedMatch == null) {
            return;
        }
        if (TextUtils.isEmpty(impressedMatch.getActId())) {
            return;
        }

        if (icon_match == null) {
            icon_match = new MatchCountDownLayout(context);
            icon_match.setId(1);
            addView(icon_match);
        }
        icon_match .setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decided at tap time from the ImpressedMatch captured by this call: for example,
                // a countdown of 0 opens the result popup and 15 opens the match popup.
                if (impressedMatch.getCountDown() <= 0) {
                    LiveVarietyMatchResultPop.show(context, mLiveBean);
                } else {
                    LiveVarietyMatchPop.show(context, mLiveBean);
                }
            }
        });
        // Data is pushed after the listener so the view shows this call's match.
        icon_match.setData(impressedMatch, lifecycle);
    }


    /**
     * Flag 1 shows the PK-list icon (id 9); any other flag removes it.
     */
    public void addPkList(LiveBean bean) {
        int flag = bean.getShowPkListFlag();
        View pk_list = findViewById(9);
        if (flag == 1) {
            // An existing icon is kept as is, so its listener still holds the bean from the call
            // that created it.
            if (pk_list != null) {
                return;
            }
            ImageView view = new ImageView(context);
            view.setImageResource(R.drawable.ic_live_pk_list);
            view.setOnClickListener(v -> {
                // The stream id must parse as a long, or the tap throws NumberFormatException.
                LivePKTotalRankPop.show(context, Long.parseLong(bean.getStreamId()), bean);
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.width = DpSpUtils.dip2px(context, 40);
            params.height = DpSpUtils.dip2px(context, 40);
            params.setMarginStart(DpSpUtils.dip2px(context, 8));
            view.setLayoutParams(params);
            view.setId(9);
            addView(view);
        } else {
            removeView(pk_list);
        }
    }

    /**
     * Reuses the draw view while ic_luck is set, and refreshes its data and callback on every
     * call.
     */
    public void addLuck(LiveBean liveBean, Lifecycle lifecycle, long delay) {
        if (ic_luck == null) {
            ic_luck = new LiveLuckDrawView(getContext());
        }
        ic_luck.setData(liveBean, lifecycle);
        ic_luck.setCallback(new LiveLuckDrawView.Callback() {
            @Override
            public void onClick(String[] countDown) {
                // The finish popup needs the lottery act id, stream id and anchor id parsed as
                // longs; otherwise the draw popup gets the countdown and bean.
                if (liveBean.isOperateLuckDraw()) {
                    LiveLuckDrawFinishPop.show(getContext(), lifecycle, liveBean.getCountdown(), Long.parseLong(liveBean.getLotteryActId()),
                            Long.parseLong(liveBean.getStreamId()), Long.parseLong(liveBean.getAnchorId()));
                } else {
                    LiveLuckDrawDoPop.show(getContext(), liveBean.getCountdown(), liveBean);
                }
            }

            @Override
            public void onFinish() {
                // Clearing the field first is harmless because removeLuck finds the child by id 4.
                // The next addLuck then starts from a new view.
                ic_luck = null;
                removeLuck();
            }

        });
        ic_luck.setId(4);
        // Guarded by id so a reused view is not added again; adding a view that already has a
        // parent throws.
        if (findViewById(4)==null){
            addView(ic_luck);
        }
    }

    /**
     * An assistance id of 0 returns without touching any existing view. Otherwise the view with id
     * 3 is reused or created, and its callback and data are refreshed.
     */
    public void setAssistance(LiveBean liveBean, Lifecycle lifecycle, long delay) {
        if (liveBean.getAssistanceId() == 0) {
            return;
        }
        LiveAssistanceView ic_assistance = findViewById(3);
        if (ic_assistance == null) {
            ic_assistance = new LiveAssistanceView(getContext());
            ic_assistance.setId(3);
            addView(ic_assistance);
        }
        ic_assistance.setCallback(new LiveAssistanceView.Callback() {
            @Override
            public void onClick(String[] countDown) {
                // countDown holds hours, minutes and seconds as strings. For example,
                // {"01","02","03"} gives 3600 + 120 + 3 = 3723 seconds, passed on as 3723000 ms. A
                // null array or an empty minute or second field leaves 0.
                int second = 0;
                if (countDown != null && !countDown[1].isEmpty() && !countDown[2].isEmpty()) {
                    second = Integer.parseInt(countDown[0]) * 3600 +
                            Integer.parseInt(countDown[1]) * 60 + Integer.parseInt(countDown[2]);
                }
                // Controllers get the create popup once time is up and the in-progress popup while
                // it runs. Other viewers get the in-progress popup while it runs, and the rank
                // popup or a toast at 0.
                if (liveBean.isControl()) {
                    if (second <= 0) {
                        LiveCreateAssistancePop.show(getContext(), liveBean, Long.parseLong(liveBean.getStreamId()));
                    } else {
                        LiveAssistancingPop.show(getContext(), liveBean, second * 1000);
                    }
                } else {
                    if (second <= 0) {
                        // Checked again at tap time; zero shows a toast instead of the rank popup.
                        if (liveBean.getAssistanceId() == 0) {
                            CustomToast.showToast(getContext(), "未开启助力活动");
                        } else {
                            LiveAssistanceRankPop.show(getContext(), liveBean, liveBean.getAssistanceId());
                        }
                    } else {
                        LiveAssistancingPop.show(getContext(), liveBean, second * 1000);
                    }
                }

            }

            @Override
            public void onFinish() {

                // Only the field is cleared here; the child with id 3 stays until
                // removeAssistance.
                ActivityIconLinearLayout.this.ic_assistance = null;
            }
        });
        ic_assistance.setData(liveBean, lifecycle);
        // Keeps the field pointing at the child with id 3 that was just configured.
        this.ic_assistance = ic_assistance;
    }

    /**
     * A PK id of 0 returns early. Otherwise the view with id 8 is reused or created, and its
     * callback and data are replaced.
     */
    public void setPk(LiveBean liveBean, Lifecycle lifecycle) {
        if (liveBean.getPkId() == 0) {
            return;
        }
        LivePKView ic_pk = findViewById(8);
        if (ic_pk == null) {
            ic_pk = new LivePKView(getContext());
            ic_pk.setId(8);
            addView(ic_pk);
        }
        ic_pk.setCallback(new LivePKView.Callback() {
            @Override
            public void onClick(String[] countDown, boolean hasTie) {
                // Same hours-minutes-seconds conversion as the assistance callback.
                int second = 0;
                if (countDown != null && !countDown[1].isEmpty() && !countDown[2].isEmpty()) {
                    second = Integer.parseInt(countDown[0]) * 3600 +
                            Integer.parseInt(countDown[1]) * 60 + Integer.parseInt(countDown[2]);
                }
                // A tie takes precedence over time and opens LivePkPop with 0 ms and the tie flag
                // set. Without a tie, a finished countdown opens the rank popup and a running one
                // opens LivePkPop with the remaining ms; for example, 90 seconds passes 90000. The
                // first boolean is true only on the controller branch.
                if (liveBean.isControl()) {
                    if (second <= 0 && !hasTie) {
                        LivePkRankPop.show(getContext(), String.valueOf(liveBean.getPkId()), liveBean);
                    } else {
                        if (hasTie) {
                            LivePkPop.show(getContext(), liveBean, 0, String.valueOf(liveBean.getPkId()),
                                    Long.parseLong(liveBean.getStreamId()), true, true);
                        } else {
                            LivePkPop.show(getContext(), liveBean, second * 1000, String.valueOf(liveBean.getPkId()),
                                    Long.parseLong(liveBean.getStreamId()), true, false);
                        }
                    }
                } else {
                    if (second <= 0 && !hasTie) {
                        if (liveBean.getPkId() != 0) {
                            LivePkRankPop.show(getContext(), String.valueOf(liveBean.getPkId()), liveBean);
                        }
                    } else {
                        if (hasTie) {
                            LivePkPop.show(getContext(), liveBean, 0, String.valueOf(liveBean.getPkId()),
                                    Long.parseLong(liveBean.getStreamId()), false, true);
                        } else {
                            LivePkPop.show(getContext(), liveBean, second * 1000, String.valueOf(liveBean.getPkId()),
                                    Long.parseLong(liveBean.getStreamId()), false, false);
                        }
                    }
                }

            }

            @Override
            public void onFinish() {

            }
        });
        ic_pk.setData(liveBean, lifecycle);
    }

    /**
     * Removes the child with id 3, if any, and clears the matching field.
     */
    public void removeAssistance() {
        removeView(findViewById(3));
        ic_assistance=null;
    }

    /**
     * Removes by id 4, so it works even after the finish callback has already nulled ic_luck.
     */
    public void removeLuck() {
        removeView(findViewById(4));
        ic_luck=null;
    }
}
