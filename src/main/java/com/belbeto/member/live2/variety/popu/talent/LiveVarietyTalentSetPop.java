/*
 * Lets the host choose the entry condition for a talent activity in a live room and then start it.
 * find wires the views. Tapping the number opens a chooser over joinList: a preset stores its type
 * as value, and the custom entry goes through showInput. The enter button sends liveBroadcastId
 * and value to LiveVarietyMatchPresenter.createTalentAct. value is the single piece of state that
 * the button reads and that both choice paths write.
 */
package com.belbeto.member.live2.variety.popu.talent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.pop.LiveTextContentPop;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingChoosePop;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingChoosePop.ChooseBean;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.CustomToast;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class LiveVarietyTalentSetPop extends FitPop {


    public int amountPos = 4;
    public long lockAmount = 0;
    public String liveBroadcastId;
    private TextView tv_number;
    /**
     * This is the amount sent on create. It is kept as a string because the custom input writes
     * raw text. "0" also means nothing custom has been typed, so the input box then opens empty.
     */
    private String value = "0";

    public static void show(Context context, String liveBroadcastId) {
        new LiveVarietyTalentSetPop(context, liveBroadcastId).show(true);
    }

    public LiveVarietyTalentSetPop(Context context, String liveBroadcastId) {
        super(context);
        this.liveBroadcastId = liveBroadcastId;
    }


    @Override
    public int getPopupHeight() {
        // Height is 47% of the screen height; for example, a 2000 px screen gives (int) 940.0 =
        // 940 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.47);
    }


    @Override
    public void find(View view) {
        super.find(view);
        if (isLandscape()) {
            ((RConstraintLayout) findViewById(R.id.constraintLayout)).getHelper().setCornerRadius(0, 0, 0, 0);
        }
        // joinList must be filled before the chooser can open. The argument 0 is the amount whose
        // entry gets preselected.
        createJoinData(0);
        LiveVarietyMatchPresenter presenter = new LiveVarietyMatchPresenter(getContext(), getLifecycle(), null);
        TextView btn_create = findViewById(R.id.btn_enter);
        tv_number = findViewById(R.id.number);
        tv_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -100 is handled as the custom-input case; any other value is used directly as an
                // index into joinList.
                LiveBiddingChoosePop.show(getContext(), getLifecycle(), joinList, "报名条件", aInteger -> {
                    if (aInteger == -100) {//输入
                        showInput("请输入自定义咖啡值", TextUtils.equals(value, "0") ? "" : value, 5, 0, 2);
                    } else {
                        ChooseBean chooseBean = joinList.get(aInteger);
                        value = String.valueOf(chooseBean.getType());
                        tv_number.setText(chooseBean.getTitle());
                    }
                });
            }
        });
        // The callback reads neither response nor object, so any call into it shows the success
        // toast and closes the popup.
        btn_create.setOnClickListener(view1 -> presenter.createTalentAct(liveBroadcastId, value, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int response, Object object) {
                CustomToast.showToast(getContext(), "开启成功");
                dismiss();
            }
        }));
    }


    private void showInput(String hint, String text, int maxLength, int count, int inputType) {
        LiveTextContentPop.show(getContext(), text, hint,
                "确定", maxLength, false, count, false, inputType,
                new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String seq) {//发送
                        // A typed amount replaces any preset, so every preset entry is unselected
                        // before value changes.
                        for (ChooseBean chooseBean : joinList) {
                            chooseBean.setSelected(false);
                        }
                        value = seq;
                        tv_number.setText(MessageFormat.format("{0}咖啡", value));

                    }
                });
    }

    List<ChooseBean> joinList = new ArrayList<>();

    private void createJoinData(int amount) {
        // The isEmpty check stops repeated calls from adding the five options twice.
        if (joinList.isEmpty()) {
            joinList.add(new ChooseBean("自定义", -100));
            joinList.add(new ChooseBean("10咖啡", 10));
            joinList.add(new ChooseBean("5咖啡", 5));
            joinList.add(new ChooseBean("1咖啡", 1));
            joinList.add(new ChooseBean("免费", 0));
            // Whether an entry is found depends on ChooseBean's equality. When indexOf returns -1,
            // nothing is preselected.
            int index = joinList.indexOf(new ChooseBean(amount));
            if (index != -1) {
                joinList.get(index).setSelected(true);
            }
        }
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_variety_talent_set;
    }


    @Override
    public int getLayoutId() {
        return R.layout.pop_live_variety_talent_set;
    }

}
