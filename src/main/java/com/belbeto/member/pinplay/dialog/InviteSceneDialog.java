/*
 * Shows a full-screen, centered invite dialog for a group-buy activity, built from a serialized
 * PlayVipActBean passed through newInstance. bindView loads the activity's QR image, renders how
 * many more people are needed, and starts a countdown held in cdt. The close and share buttons
 * both dismiss the dialog first and then call the listener; share sends a mini-program page path
 * and a title through a ShareMiniMneuView built in bindView. stopTimeCount cancels any running
 * countdown before a new one starts and again in onDestroy, and the countdown reports expiry
 * through onFinish.
 */
package com.belbeto.member.pinplay.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.view.ShareMiniMneuView;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

public class InviteSceneDialog extends BaseDialog implements View.OnClickListener {
    private ShareMiniMneuView shareMiniMneuView;
    private NoDoubleClickImageView ivClose;
    private ImageView ivQrCode;
    private TextView tvQrCodeTip;
    private TextView tvInviteNum;
    private TextView tvTime;
    private NoDoubleClickTextView tvShareWechat;
    /**
     * Share data of the activity; bindView reads the QR code, the missing-people count and the
     * countdown length from it.
     */
    private HomePlayBean.PlayVipActBean.ShareBean share;
    private CountDownTimer cdt;
    private HomePlayBean.PlayVipActBean playVipActBean;

    private InviteSceneDialogListener inviteSceneDialogListener;

    public void setInviteSceneDialogListener(InviteSceneDialogListener inviteSceneDialogListener) {
        this.inviteSceneDialogListener = inviteSceneDialogListener;
    }

    public interface InviteSceneDialogListener {
        void onClose();

        void onShare();

        void onFinish();
    }

    /**
     * The bean is stored under the same key that bindView reads, so the dialog must be created
     * through this factory.
     */
    public static InviteSceneDialog newInstance(HomePlayBean.PlayVipActBean bean) {
        Bundle bundle = new Bundle();
        InviteSceneDialog inviteSceneDialog = new InviteSceneDialog();
        bundle.putSerializable("playVipActBean", bean);
        inviteSceneDialog.setArguments(bundle);
        return inviteSceneDialog;
    }

    @Override
    public void bindView(View v) {
        Bundle bundle = getArguments();
        // With no arguments there is nothing to show, so the dialog closes itself right away.
        if (bundle == null) {
            dismiss();
            return;
        }

        playVipActBean = (HomePlayBean.PlayVipActBean) bundle.getSerializable("playVipActBean");
        // Returning here skips the view lookups, so no click listeners are set and no countdown
        // starts.
        if (playVipActBean == null) {
            return;
        }

        share = playVipActBean.share;

        // Built only to carry the share action used by the share button; the load result passed to
        // the callback is ignored.
        shareMiniMneuView = new ShareMiniMneuView(getContext());
        shareMiniMneuView.updateSceneMiniView(playVipActBean, new GlideUtil.GlideUtilLoadListener() {
            @Override
            public void onResult(boolean result) {

            }
        });

        ivClose = v.findViewById(R.id.ivClose);
        ivQrCode = v.findViewById(R.id.ivQrCode);
        tvQrCodeTip = v.findViewById(R.id.tvQrCodeTip);
        tvInviteNum = v.findViewById(R.id.tvInviteNum);
        tvTime = v.findViewById(R.id.tvTime);
        tvShareWechat = v.findViewById(R.id.tvShareWechat);

        ivClose.setOnClickListener(this);
        tvShareWechat.setOnClickListener(this);


        GlideUtil.load(getContext(), ivQrCode, UrlUtil.getConverImageUrl(share.sunCode));
        // For example, diffNum 3 shows the fixed prefix, then a 24dp red "3", then the fixed
        // invite text.
        SpanUtils.with(tvInviteNum)
                .append("还差")
                .append(share.diffNum + "")
                .setFontSize(SizeUtils.dp2px(24))
                .setForegroundColor(getResources().getColor(R.color.color_ff4e4e))
                .append("人，赶快邀请好友来拼单吧")
                .create();

        startTime(share);
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the switch, so both buttons close the dialog before the
        // listener is told.
        dismiss();
        switch (v.getId()) {
            case R.id.ivClose: {
                if (inviteSceneDialogListener != null) {
                    inviteSceneDialogListener.onClose();
                }
            }
            break;
            case R.id.tvShareWechat: {
                //分享微信
                String title = "还差" + playVipActBean.diffNum + "人拼成！" + playVipActBean.comboInfo.comboName + "(" + playVipActBean.comboInfo.suggestNum + "人)";

                //分享小程序拼单详情页
                Uri.Builder builder = Uri.parse("playCircle/pages/shopinfo/pining/detail/index").buildUpon();
                // The id is added as an encoded query parameter, so id 42 gives the path followed
                // by "?id=42".
                builder.appendQueryParameter("id", playVipActBean.vipAct.id);

                shareMiniMneuView.shareMini(builder.toString(), title, "");

                if (inviteSceneDialogListener != null) {
                    inviteSceneDialogListener.onShare();
                }
            }
            break;
        }
    }

    public void startTime(HomePlayBean.PlayVipActBean.ShareBean share) {
        // The label is reset to zero before the old timer is cancelled and a new one is made, so a
        // restart never shows stale time.
        tvTime.setText(String.format("剩余%s", "00:00"));
        stopTimeCount();
        // share.countDown is the total length in milliseconds, ticking once per second; each tick
        // formats the remaining milliseconds through DateUtils.
        cdt = new CountDownTimer(share.countDown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText(String.format("剩余%s", DateUtils.getInstance().secToTime(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                tvTime.setText(String.format("剩余%s", "00:00"));
                if (inviteSceneDialogListener != null) {
                    inviteSceneDialogListener.onFinish();
                }
            }
        }.start();

    }

    @Override
    public void onDestroy() {
        // Cancelling before the parent teardown stops ticks from writing to the label or calling
        // the listener after the dialog is destroyed.
        stopTimeCount();
        super.onDestroy();
    }

    /**
     * Safe to call repeatedly: it clears cdt after cancelling, so a second call finds null and
     * does nothing.
     */
    public void stopTimeCount() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_invite_scene;
    }

    /**
     * Touches outside the dialog and the back key (next override) do not close it, so the dialog
     * closes through its buttons or a dismiss call from outside this class.
     */
    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAlphaAnimations;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getHeight() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getWidth() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }
}
