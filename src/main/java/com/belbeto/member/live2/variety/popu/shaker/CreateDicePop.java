/*
 * Collects the settings for a new dice round and submits them through DicePresenter. Tapping a
 * field opens a helper popup for text entry, dice count or participation condition, and that
 * popup's callback writes the choice back into the view or into the num and type fields. The
 * create button runs validate(), which reads that shared state, and only then calls createDice and
 * dismisses. An apiCode 1 callback also toasts and dismisses. The history button opens
 * DiceHistoryPop with the same broadcast id and control flag.
 */
package com.belbeto.member.live2.variety.popu.shaker;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.pop.LiveTextContentPop;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.EtInputFilters;
import com.vallevan.baselib.tools.CustomToast;

public class CreateDicePop extends FitPop implements IPresenterListener {
    TextView etKafeiNum;
    TextView etRules;

    /**
     * num stays 0 until the dice-count picker returns, and validate() rejects 0, so a count must
     * be picked before creating.
     */
    int num = 0;
    TextView tvChooseNum;
    TextView tvTimes;
    TextView tvCondition;
    /**
     * type holds the participation-condition code (1, 2, 3, 7 or 8 from the picker); 0 means none
     * chosen and blocks validation.
     */
    int type = 0;

    DicePresenter presenter;
    String liveBroadcastId;
    boolean isControl;


    public CreateDicePop(Context context, String liveBroadcastId, boolean isControl) {
        super(context);
        this.liveBroadcastId = liveBroadcastId;
        this.isControl = isControl;
    }

    public static void show(Context context, String liveBroadcastId, boolean isControl) {
        // The popup has no shadow, cannot be dragged, leaves the keyboard closed and is destroyed
        // on dismiss, so each call builds a fresh instance.
        final XPopup.Builder popupInfo = new XPopup.Builder(context)
                .hasShadowBg(false)
                .enableDrag(false)
                .autoOpenSoftInput(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true);
        new CreateDicePop(context, liveBroadcastId, isControl).show(popupInfo);
    }

    @Override
    public void find(View contentView) {
        super.find(contentView);
        // The presenter is bound to this popup's lifecycle and reports results back through
        // onRemoteDataCallBack.
        presenter = new DicePresenter(getContext(), getLifecycle(), this);
        etRules = contentView.findViewById(R.id.tv_rules);
        tvChooseNum = contentView.findViewById(R.id.tv_choose_num);
        tvTimes = contentView.findViewById(R.id.tv_times);
        tvCondition = contentView.findViewById(R.id.tv_condition);
        etKafeiNum = contentView.findViewById(R.id.et_kafei_num);
        tvTimes.setFilters(new InputFilter[]{new EtInputFilters(1).setMaxNum(1, 99d, 0)});
        etKafeiNum.setFilters(new InputFilter[]{new EtInputFilters(1).setMaxNum(1, 999999d, 0)});

        tvTimes.setOnClickListener(view -> {
            LiveTextContentPop.show(getContext(),tvTimes.getText().toString(), "输入次数1-99","确定", 2, false,1, true, 2, s -> {
                tvTimes.setText(s);
            });
        });
        etKafeiNum.setOnClickListener(view -> LiveTextContentPop.show(getContext(),etKafeiNum.getText().toString(), "输入咖啡数量1-999999","确定", 6, false,1, true, 2, s -> {
            etKafeiNum.setText(s);
        }));

        contentView.findViewById(R.id.btn_create_act).setOnClickListener(view -> {
            if (validate()) {
                // validate() has already made sure the times text is non-empty before it is
                // parsed. An empty coffee field becomes 0, which always happens for conditions 1,
                // 2 and 3 because the condition callback clears that field.
                presenter.createDice(etRules.getText().toString(), num, Integer.parseInt(tvTimes.getText().toString()), type,
                        TextUtils.isEmpty(etKafeiNum.getText().toString()) ? 0 : Integer.parseInt(etKafeiNum.getText().toString()), liveBroadcastId);
                // The popup closes right after the request is sent, without waiting for the
                // apiCode 1 callback.
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_history).setOnClickListener(view -> {
            DiceHistoryPop.show(getContext(), liveBroadcastId, isControl);
        });

        etRules.setOnClickListener(v->{
            LiveTextContentPop.show(getContext(),etRules.getText().toString(), "填写摇骰子玩法","确定", 14, false, s -> {
                etRules.setText(s);
            });
        });

        tvChooseNum.setOnClickListener(v -> {
            // The picker starts at 1 when nothing has been chosen yet; num only changes when the
            // picker calls back.
            DiceNumChoosePop.show(num==0?1:num, getContext(), number -> {
                num = number;
                tvChooseNum.setText(number+"");
            });
        });

        tvCondition.setOnClickListener(v -> {
            DiceChooseObjectPop.show(getContext(), type==0?1:type, integer -> {
                switch (integer) {
                    case 1:
                        tvCondition.setText("所有观众可参与");
                        break;
                    case 2:
                        tvCondition.setText("观看3分钟以上的观众");
                        break;
                    case 3:
                        tvCondition.setText("已关注的粉丝");
                        break;
                    case 7:
                        tvCondition.setText("用户消费咖啡数量");
                        break;
                    case 8:
                        tvCondition.setText("支付咖啡参与摇骰子");
                        break;

                }
                // type is stored even for a code the switch does not name, in which case the label
                // text stays as it was.
                type = integer;
                // Only codes 7 and 8 need a coffee amount; for any other code the field is emptied
                // and disabled so a stale amount is not submitted.
                if (type == 7 || type == 8) {
                    etKafeiNum.setEnabled(true);
                } else {
                    etKafeiNum.setText("");
                    etKafeiNum.setEnabled(false);
                }
            });
        });
    }

    /**
     * Checks run in this order: rules, dice count, times, condition, then the coffee amount for
     * codes 7 and 8. The first failure shows its toast and returns false.
     */
    private boolean validate() {
        if (etRules.getText().toString().isEmpty()) {
            CustomToast.showToast(getContext(), "请填写摇骰子玩法");
            return false;
        }
        if (num == 0) {
            CustomToast.showToast(getContext(), "请选择骰子数量");
            return false;
        }
        if (tvTimes.getText().toString().isEmpty()) {
            CustomToast.showToast(getContext(), "请输入次数");
            return false;
        }
        if (type == 0) {
            CustomToast.showToast(getContext(), "请选择参与条件");
            return false;
        }
        if ((type == 7 || type == 8) && etKafeiNum.getText().toString().isEmpty()) {
            CustomToast.showToast(getContext(), "请输入咖啡数量");
            return false;
        }
        return true;
    }


    @Override
    public void onRemoteDataCallBack(int apiCode, Object result) {
        if (apiCode == 1) { //创建摇骰子成功
            CustomToast.showToast(getContext(), "创建成功");
            dismiss();
        }
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_create_dice;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_create_dice;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }
}
