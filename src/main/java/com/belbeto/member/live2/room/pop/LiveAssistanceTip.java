/*
 * Asks the user to confirm a boost in a centered dialog. It shows the entry's member, plus the
 * selected member in paired mode, and the boost value taken from the gift's unit price. Confirm
 * dismisses the dialog and then calls Callback.onConfirm, while cancel only dismisses.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.AssistanceVipList;
import com.belbeto.member.live2.room.bean.PlayGiftList;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveAssistanceTip extends CenterPopupView {
    TextView tvName, tvCaff, tvName2;
    View llCaff;
    TextView tvAssistanceValue;
    ImageView ivAvatar, ivAvatar2;
    AssistanceVipList group;
    boolean single;
    PlayGiftList gift;
    Callback callback;

    public static void show(Context context, Lifecycle lifecycle, AssistanceVipList group, boolean single, PlayGiftList giftList, Callback callback) {
        // isDestroyOnDismiss makes each call build a fresh dialog, and customHostLifecycle ties it
        // to the caller's lifecycle.
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .customHostLifecycle(lifecycle)
                .asCustom(new LiveAssistanceTip(context, group, single, giftList, callback))
                .show();
    }

    public LiveAssistanceTip(Context context, AssistanceVipList group, boolean single, PlayGiftList giftList, Callback callback) {
        super(context);
        this.group = group;
        this.single = single;
        this.gift = giftList;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_assistance_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvName = findViewById(R.id.tv_name);
        llCaff = findViewById(R.id.ll_caff);
        tvAssistanceValue = findViewById(R.id.tv_assistance_value);
        tvCaff = findViewById(R.id.tv_caff);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName2 = findViewById(R.id.tv_name2);
        ivAvatar2 = findViewById(R.id.iv_avatar2);
        // Both member slots are filled whenever group is set. In single mode the second slot's
        // views keep the visibility the layout gives them.
        if (group != null) {
            tvName.setText(group.getMemberNickname());
            GlideUtil.loadCircle(getContext(), ivAvatar, group.getMemberAvatar());
            tvName2.setText(group.getSelectedMemberNickname());
            GlideUtil.loadCircle(getContext(), ivAvatar2, group.getSelectedMemberAvatar());
        }
        if (single) {
            if (group != null) {
                tvName.setText(group.getMemberNickname());
                GlideUtil.loadCircle(getContext(), ivAvatar, group.getMemberAvatar());
            }
        } else {
            // Paired mode makes the second name and avatar visible.
            tvName2.setVisibility(View.VISIBLE);
            ivAvatar2.setVisibility(View.VISIBLE);
        }
        // A unit price of 0 is shown as 1, so price 0 shows 1 and price 5 shows 5. gift must be
        // non-null here.
        tvAssistanceValue.setText("Ta将获得 " + (gift.getKfbUnitPrice() == 0 ? "1" : gift.getKfbUnitPrice()) + " 助力值");
        // The caff row appears only when the gift has a creation time, and then shows the same
        // unit price.
        if (gift.getCreateTime() == null) {
            llCaff.setVisibility(GONE);
        } else {
            tvCaff.setText("咖妃x" + gift.getKfbUnitPrice());
            llCaff.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Dismiss runs before the callback, which must be non-null.
            dismiss();
            callback.onConfirm();
        });
    }

    @Override
    protected int getPopupWidth() {
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. In landscape the width is set to
        // the screen height; otherwise 0 is returned.
        boolean isLandscape = getContext().getResources().getConfiguration().orientation == 2;
        return isLandscape ? XPopupUtils.getScreenHeight(getContext()) : 0;
    }

    public interface Callback {
        void onConfirm();
    }
}
