/*
 * Full-screen confirmation popup with two modes, chosen by whether amount is empty. A non-empty
 * amount shows a prompt with the cost in coffee. An empty amount shows a success image and a gift
 * message. The confirm button passes amount to the callback and dismisses; the close and cancel
 * buttons only dismiss. show stores the orientation in a static field that onCreate reads later,
 * so the layout follows whichever show call ran last.
 */
package com.belbeto.member.live2.variety.popu.match;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;

public class LiveMatchUnlockPop extends FullScreenPopupView {

    /**
     * Static and written by show before the popup is built. It holds the orientation from the most
     * recent show call.
     */
    private static boolean isLandscape;
    private String amount;
    private PopCallback<String> callback;

    public static void show(Context context, Lifecycle lifecycle, String amount, PopCallback<String> callback) {
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Status and navigation bars are kept only in portrait. The popup is bound to the host
        // lifecycle passed in.
        new XPopup.Builder(context).hasShadowBg(true).isDestroyOnDismiss(true)
                .hasStatusBar(!isLandscape).hasNavigationBar(!isLandscape)
                .customHostLifecycle(lifecycle)
                .asCustom(new LiveMatchUnlockPop(context, amount, callback)).show();
    }

    public LiveMatchUnlockPop(@NonNull Context context, String amount, PopCallback<String> callback) {
        super(context);
        this.amount = amount;
        this.callback = callback;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView bg = findViewById(R.id.bg);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        ImageView btnClose = findViewById(R.id.btn_close);
        ImageView btnClose2 = findViewById(R.id.btn_close2);
        TextView btnSure = findViewById(R.id.btn_sure);
        TextView btnCancel = findViewById(R.id.btn_cancel);
        // Only one of the two close buttons is made visible, depending on orientation. Both share
        // the same dismiss action.
        if (isLandscape) {
            btnClose2.setVisibility(VISIBLE);
        } else {
            btnClose.setVisibility(VISIBLE);
        }
        btnClose.setOnClickListener(v -> dismiss());
        btnClose2.setOnClickListener(v -> dismiss());
        btnCancel.setOnClickListener(v -> dismiss());
        // The callback receives amount in both modes. In the success mode this is null or an empty
        // string.
        btnSure.setOnClickListener(v -> {
            callback.callback(amount);
            dismiss();
        });
        // TextUtils.isEmpty treats null and "" alike, so both select the success mode. For
        // example, an amount of "30" instead produces the text with 30 coffee.
        if (!TextUtils.isEmpty(amount)) {
            //购买
            bg.setImageResource(R.drawable.ic_live_match_unlock);
            tvTitle.setVisibility(GONE);
            tvContent.getPaint().setFakeBoldText(true);
            tvContent.setText(String.format("查看心动匹配结果\n需要花费%s咖啡", amount));
            btnSure.setText("确定");
            btnCancel.setText("取消");

        } else {
            bg.setImageResource(R.drawable.ic_live_match_unlock_success);
            tvTitle.setVisibility(VISIBLE);
            tvContent.setText("为您精选了礼物，以记录最\n美时刻快去看看吧");
            btnSure.setText("记录最美时刻");
            btnCancel.setText("遗憾错过");
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_match_unlock;
    }
}
