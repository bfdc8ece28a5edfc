/*
 * Centered popup that asks for a member's phone number and opens with the soft keyboard raised.
 * Confirm rejects empty input and numbers already present in the data factory's commission list,
 * showing a toast for each case. Otherwise it passes the raw text to the ICallBack and closes.
 */
package com.belbeto.member.live2.variety.popu.member;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveMemberManagerBean;
import com.belbeto.member.live2.variety.popu.match.LiveVarietyMatchSetNumPop;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

public class LiveCommissionSearchPop extends CenterPopupView {
    private TextView btn_sure;
    private TextView btn_cancel;
    private LiveMemberDataFactory dataFactory;
    public LiveVarietyMatchSetNumPop.ICallBack mCallBack;

    public static void show(Context context, Lifecycle hostLifecycle, LiveMemberDataFactory dataFactory, LiveVarietyMatchSetNumPop.ICallBack callback) {
        new XPopup.Builder(context)
                .enableDrag(false)
                .autoOpenSoftInput(true)
                .customHostLifecycle(hostLifecycle)
                .asCustom(new LiveCommissionSearchPop(context, dataFactory, callback))
                .show();
    }

    public LiveCommissionSearchPop(@NonNull Context context, LiveMemberDataFactory dataFactory, LiveVarietyMatchSetNumPop.ICallBack callback) {
        super(context);
        this.dataFactory = dataFactory;
        this.mCallBack = callback;
    }

    public int orientation;

    @Override
    protected void onCreate() {
        super.onCreate();
        find();
    }

    @Override
    protected int getPopupHeight() {
        // The height is 30% of the screen height, the same ratio the commission-rate popup uses.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.3);
    }

    public void find() {
        EditText edit = findViewById(R.id.edit);
        btn_sure = findViewById(R.id.btn_sure);
        btn_cancel = findViewById(R.id.btn_cancel);
        // Checks run in a fixed order: empty input first, then duplicates. Nothing is trimmed, so
        // an input with spaces around a stored number does not count as a duplicate.
        btn_sure.setOnClickListener(v -> {
            String content = edit.getText().toString();
            if (TextUtils.isEmpty(content)) {
                CustomToast.showToast(getContext(), "请输入成员手机号");
                return;
            }
            List<LiveMemberManagerBean> commissionList = dataFactory.getCommissionList();
            for (LiveMemberManagerBean levelBean : commissionList) {
                // TextUtils.equals tolerates a null mobile on a bean, which simply never matches.
                if (TextUtils.equals(content, levelBean.getMobile())) {
                    CustomToast.showToast(getContext(), "该成员已存在");
                    return;
                }
            }
            // The callback receives the text unchanged and runs before the popup is dismissed.
            mCallBack.result(content);
            dismiss();
        });
        btn_cancel.setOnClickListener(v -> {
            dismiss();
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_commission_search;
    }
}
