/*
 * Full-screen popup that confirms buying growth value toward a membership level. Amounts in
 * `MemberBuyData` are in cents and are shown in yuan by dividing by 100. If the pay amount is
 * above the recharge limit, the user types how much to buy, capped at the limit. Otherwise the
 * fixed price is confirmed. The buy button writes any typed amount back into `mData`, passes the
 * data to the callback and closes the popup.
 */
package com.belbeto.member.membership.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.SpanUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.membership.bean.MemberBuyData;
import com.vallevan.baselib.tools.CustomToast;

public class MembershipBuyDialog extends FullScreenPopupView {

    private MemberBuyData mData;
    private PopCallback<MemberBuyData> callback;

    public MembershipBuyDialog(Context context, MemberBuyData data,PopCallback<MemberBuyData> popCallback) {
        super(context);
        mData = data;
        callback = popCallback;
    }

    public static void show(Context context, Lifecycle lifecycle, MemberBuyData data,PopCallback<MemberBuyData> callback) {
        // The popup can't be closed by an outside touch or the back key, only through its own
        // buttons. It is tied to the host lifecycle and destroyed when dismissed.
        new XPopup.Builder(context).isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .customHostLifecycle(lifecycle)
                .asCustom(new MembershipBuyDialog(context,data,callback)).show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_member_buy;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (mData == null) return;
        TextView textView = findViewById(R.id.tv_content);
        TextView tv_content2 = findViewById(R.id.tv_content2);
        EditText edit = findViewById(R.id.edit);
        long payAmount = mData.getPayAmount();
        long rechargeAmountLimit = mData.getRechargeAmountLimit();
        // Example: payAmount 12000 and limit 5000 give the input mode with a max of 50 yuan.
        // payAmount 1999 and limit 5000 give the confirm mode showing 19 yuan, since integer
        // division drops the cents.
        if (payAmount > rechargeAmountLimit ) {
            edit.setHint("请输入成长值，不超过"+(rechargeAmountLimit/100));
            SpanUtils.with(textView).append("还需购买")
                    .append(" " +mData.getGrowthValue() + " ").setForegroundColor(getContext().getResources().getColor(R.color.color_ff3030)).setFontSize(24,true)
                    .append("成长值提升为"+mData.getLevelName()+"会员")
                    .create();

            SpanUtils.with(tv_content2).append("需花费")
                    .append(" " +0 + " ").setForegroundColor(getContext().getResources().getColor(R.color.color_ff3030))
                    .append("元")
                    .create();
            edit.setVisibility(View.VISIBLE);
            tv_content2.setVisibility(View.VISIBLE);
        } else {
            SpanUtils.with(textView).append("是否直接花费")
                    .append(" " +mData.getPayAmount()/100 + " ").setForegroundColor(getContext().getResources().getColor(R.color.color_ff3030)).setFontSize(24,true)
                    .append("元购买"+mData.getGrowthValue() +"成长值提升为"+mData.getLevelName()+"会员")
                    .create();
        }

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calling `setText` inside this method fires it again with the new text; that
                // nested pass redraws the cost line, so the early returns skip it here.
                String s1 = edit.getText().toString();
                if (TextUtils.isEmpty(s1)) {
                    // An empty field shows a cost of 0 but does not change the field.
                    s1="0";
                } else {
                    long value = Long.parseLong(s1);
                    if (value == 0) {
                        CustomToast.showToast(getContext(),"不能输入0");
                        // Zero is replaced with 1, the smallest allowed amount.
                        edit.setText("1");
                        edit.setSelection(edit.getText().length());
                        return;
                    }
                    if (value > (rechargeAmountLimit/100)) {
                        CustomToast.showToast(getContext(),"不能大于"+rechargeAmountLimit/100);
                        // Too-large input is clamped to the max, e.g. 80 with limit 5000 becomes
                        // 50. If the limit is under 100 cents, the max is 0 and the field is
                        // cleared.
                        edit.setText(rechargeAmountLimit/100 > 0 ? ""+rechargeAmountLimit/100 : "");
                        edit.setSelection(edit.getText().length());
                        return;
                    }
                }
                SpanUtils.with(tv_content2).append("需花费")
                        .append(" " +s1 + " ").setForegroundColor(getContext().getResources().getColor(R.color.color_ff3030))
                        .append("元")
                        .create();
            }
        });

        findViewById(R.id.tv4).setOnClickListener(v->{
            // Passes null to the callback and leaves the popup open.
            callback.callback(null);
        });
        findViewById(R.id.btn_close).setOnClickListener(v->{
            dismiss();
        });
        findViewById(R.id.btn_buy).setOnClickListener(v->{
            if (edit.getVisibility() == View.VISIBLE) {
                String s1 = edit.getText().toString();
                if (TextUtils.isEmpty(s1)) {
                    CustomToast.showToast(getContext(),"请输入要购买的成长值");
                    return;
                }
                // Converts the typed yuan back to cents and overwrites `mData`'s pay amount before
                // handing it over; in confirm mode the original amount is sent unchanged.
                mData.setPayAmount(Long.parseLong(s1)*100);
            }
            callback.callback(mData);
            dismiss();
        });
    }
}
