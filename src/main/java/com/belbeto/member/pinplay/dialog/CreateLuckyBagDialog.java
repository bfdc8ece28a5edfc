/*
 * Lets the user start a lucky bag for a play activity, choosing a per-person coffee amount shared
 * among limitNum - 1 people. bindView creates both presenters and requests the amount options;
 * onRemoteDataCallBack stores them and preselects a default, and SelectCustomDialog can change the
 * choice through updateWelfareKfbView. The create button sends the request through PlayPresenter;
 * on success it posts refresh_play_detail, and on the balance error it loads the wallet and then
 * opens a recharge dialog for the full total.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.bean.WelfareKfBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.page.KFBRechargeDialog;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.ArrayList;

public class CreateLuckyBagDialog extends BaseCommonDialog implements View.OnClickListener, IPresenterListener {

    private NoDoubleClickImageView ivQuestion;
    private NoDoubleClickTextView tvAvagerKfb;
    private NoDoubleClickTextView tvCreate;
    private TextView tvAvagerNum;
    private PinPlayDetailBean pinPlayDetailBean;
    private PlayPresenter playPresenter;
    /**
     * Null until the options arrive, so taps on tvAvagerKfb are ignored until then.
     */
    private ArrayList<WelfareKfBean> list;
    /**
     * Index of the chosen option, given to SelectCustomDialog so it opens on the current choice.
     */
    private int currentItemPos;
    /**
     * Chosen option; while null, tapping create does nothing.
     */
    private WelfareKfBean welfareKfBean;
    private TextView tvJoinWay;
    private MywalletPresenter mywalletPresenter;

    public static CreateLuckyBagDialog newInstance(PinPlayDetailBean pinPlayDetailBean) {

        Bundle args = new Bundle();
        args.putSerializable("pinPlayDetailBean",pinPlayDetailBean);
        CreateLuckyBagDialog fragment = new CreateLuckyBagDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View v) {
        Bundle arguments = getArguments();
        // Both presenters report to this dialog's onRemoteDataCallBack and are bound to its
        // lifecycle.
        mywalletPresenter=new MywalletPresenter(getContext(),getLifecycle(),this);
        pinPlayDetailBean = (PinPlayDetailBean) arguments.getSerializable("pinPlayDetailBean");
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        ivQuestion = v.findViewById(R.id.ivQuestion);
        tvAvagerKfb = v.findViewById(R.id.tvAvagerKfb);
        tvCreate = v.findViewById(R.id.tvCreate);
        tvAvagerNum = v.findViewById(R.id.tvAvagerNum);
        tvJoinWay = v.findViewById(R.id.tvJoinWay);
        ivQuestion.setOnClickListener(this);
        tvAvagerKfb.setOnClickListener(this);
        tvCreate.setOnClickListener(this);
        // Asynchronous; the list is handled in onRemoteDataCallBack.
        playPresenter.welfareKfList();
        // Recipients exclude one member, e.g. limitNum 5 shows "4人".
        tvAvagerNum.setText(pinPlayDetailBean.limitNum - 1 + "人");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivQuestion:
                CustomRuleDialog.newInstance().show(getChildFragmentManager());
                break;
            case R.id.tvAvagerKfb:
                if (list == null || list.isEmpty()) {
                    return;
                }
                SelectCustomDialog selectCustomDialog = SelectCustomDialog.newInstance(list, currentItemPos);
                selectCustomDialog.show(getChildFragmentManager());
                selectCustomDialog.setListener(new SelectCustomDialog.SelectCustomDialogListener() {
                    @Override
                    public void onItemSelected(int pos) {
                        currentItemPos = pos;
                        // Local shadows the field; updateWelfareKfbView stores it into the field.
                        WelfareKfBean welfareKfBean = list.get(pos);
                        updateWelfareKfbView(welfareKfBean);
                    }
                });
                break;
            case R.id.tvCreate:
                if (welfareKfBean == null) {
                    return;
                }
                createLuckyBag();
                break;
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_create_lucky_bag;
    }


    /**
     * Sends the activity id, the recipient count (limitNum - 1) and the per-person value; the
     * total is derived from these two.
     */
    private void createLuckyBag() {
        JSONObject obj = new JSONObject();
        obj.put("actId", pinPlayDetailBean.id);
        obj.put("num", pinPlayDetailBean.limitNum - 1);
        obj.put("welfareAvg", welfareKfBean.value);
        playPresenter.playSettingLuckBag(obj, new IPlayListener.IPlaySettingLuckBag() {
            @Override
            public void onSuccess(boolean isSuccess) {
                // A false result leaves the dialog open with no message.
                if (!isSuccess) {
                    return;
                }
                dismiss();
                CustomToast.showToast(getContext(), "福袋发起成功");
                // Listeners of refresh_play_detail reload the activity detail; the posted value is
                // an empty string.
                LiveEventBus.get("refresh_play_detail").post("");
            }

            @Override
            public void onFail(int errCode, String msg) {
            // balance is not enough: offer a recharge
            if(errCode==1000123){
                getPlayVipWallet();
            }
            }
        });
    }

    /**
     * Loads the wallet first, then opens recharge for per-person value times recipients, e.g.
     * value "10" and limitNum 5 ask for 40. The wallet result itself is not read.
     */
    private void getPlayVipWallet() {
        mywalletPresenter.getPlayVipWallet(vipWalletBean -> KFBRechargeDialog.newInstance(3,
                Integer.parseInt(welfareKfBean.value)*(pinPlayDetailBean.limitNum-1))
                .show(getActivity().getSupportFragmentManager()));
    }

    @Override
    public void onRemoteDataCallBack(int dataFlag, Object body) {
        // 29: welfare amount options loaded
        if (dataFlag == 29) {
            if (body == null) {
                return;
            }
            list = (ArrayList<WelfareKfBean>) body;
            if (list.isEmpty()) {
                return;
            }
            // Default choice is index 3 when there are more than four options, otherwise the last
            // one, e.g. 3 options pick index 2 and 6 options pick index 3.
            if (list.size() > 4) {
                currentItemPos = 3;
                updateWelfareKfbView(list.get(3));
            } else {
                currentItemPos = list.size() - 1;
                updateWelfareKfbView(list.get(list.size() - 1));
            }
        }
    }

    /**
     * Stores the option for createLuckyBag and shows the total cost, e.g. value "20" with limitNum
     * 3 gives 40; value must parse as an int.
     */
    private void updateWelfareKfbView(WelfareKfBean welfareKfBean) {
        this.welfareKfBean = welfareKfBean;
        tvAvagerKfb.setText(welfareKfBean.label);
        int allKfb = Integer.parseInt(welfareKfBean.value) * (pinPlayDetailBean.limitNum - 1);
        tvCreate.setText(String.format("发起福袋（%s咖啡）", allKfb));
    }
}
