/*
 * Bottom bar for the masked chat game, which acts as its own LifecycleOwner so that a
 * GamePresenter can be bound to it. updateView stores the match detail and shows one of three
 * states: locked, invited, or unlocked. In the unlocked state the status button reflects whether
 * the other side has already entered. Taps on the status and enter-room buttons send invite or
 * enter requests through the presenter, and replies come back to onRemoteDataCallBack. The
 * lifecycle is moved to CREATED in init and to DESTROYED on detach.
 */
package com.belbeto.member.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.blankj.utilcode.util.ToastUtils;
import com.belbeto.member.R;
import com.belbeto.member.game.module.GameMatchDetailBean;
import com.belbeto.member.game.presenter.GamePresenter;
import com.belbeto.member.game.view.MaskPubFingerActivity;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.network.IPresenterListener;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

public class MaskPubBottomView extends FrameLayout implements LifecycleOwner, View.OnClickListener, IPresenterListener {

    /**
     * Created in init and set to null on detach, so getLifecycle returns null once the view has
     * been detached.
     */
    protected LifecycleRegistry lifecycleRegistry;

    private TextView tvMaskTip;
    private ImageView ivLock;

    private RTextView tvChatStatus;

    private RTextView tvEnterRoom;

    private GamePresenter gamePresenter;

    private GameMatchDetailBean gameMatchDetailBean;

    public MaskPubBottomView(@NonNull Context context) {
        super(context);
        init();
    }

    public MaskPubBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskPubBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // The registry must exist and reach CREATED before the presenter is built, because the
        // presenter is given getLifecycle().
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // This view is passed as the listener, so presenter replies arrive in
        // onRemoteDataCallBack.
        gamePresenter= new GamePresenter(getContext(), getLifecycle(),this);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_mask_pub_bottom, null);
        addView(view);
        tvMaskTip = view.findViewById(R.id.tvMaskTip);
        ivLock = view.findViewById(R.id.ivLock);
        tvChatStatus=view.findViewById(R.id.tvChatStatus);
        tvEnterRoom=view.findViewById(R.id.tvEnterRoom);
        tvChatStatus.setOnClickListener(this);
        tvEnterRoom.setOnClickListener(this);
    }


    /**
     * The bean must be non-null, since its fields are read straight away. All four views are
     * hidden first so that nothing from an earlier call stays visible; each branch then shows only
     * what it needs.
     */
    public void updateView(GameMatchDetailBean gameMatchDetailBean) {
        this.gameMatchDetailBean=gameMatchDetailBean;
        tvMaskTip.setVisibility(View.GONE);
        ivLock.setVisibility(View.GONE);
        tvChatStatus.setVisibility(View.GONE);
        tvEnterRoom.setVisibility(View.GONE);
        // A process of 6 or less counts as locked, for example 4 or 6. Only the round tip and the
        // lock icon are shown, and onClick uses the same threshold to ignore taps.
        if (gameMatchDetailBean.matchProcess <= 6) {
            tvMaskTip.setVisibility(View.VISIBLE);
            tvMaskTip.setText(String.format("完成%s轮后可解锁自由聊天状态", gameMatchDetailBean.rotationTotal));
            ivLock.setVisibility(View.VISIBLE);
        } else {
            // Type 1 shows the invitation text with only the enter-room button. The status button
            // stays hidden.
            if (gameMatchDetailBean.inviteOrEnterChatContentType == 1) {
                tvMaskTip.setVisibility(View.VISIBLE);
                tvMaskTip.setText("对方邀请你进入自由聊天");
                tvEnterRoom.setVisibility(View.VISIBLE);
            } else if (gameMatchDetailBean.inviteOrEnterChatContentType == 2) {
                tvMaskTip.setVisibility(View.VISIBLE);
                tvMaskTip.setText(String.format("已经完成%s轮，可以解锁进入自由聊天", gameMatchDetailBean.rotationTotal));
                tvChatStatus.setVisibility(View.VISIBLE);
                RTextViewHelper rTextViewHelper = tvChatStatus.getHelper();
                rTextViewHelper.setIconNormalLeft(getResources().getDrawable(R.drawable.icon_mask_chat));
                rTextViewHelper.setTextColorNormal(getResources().getColor(R.color.color_6af067));
                tvChatStatus.setText("对方已进入聊天");
                tvEnterRoom.setVisibility(View.VISIBLE);
            } else {
                tvMaskTip.setVisibility(View.VISIBLE);
                tvMaskTip.setText(String.format("已经完成%s轮，可以解锁进入自由聊天", gameMatchDetailBean.rotationTotal));
                tvChatStatus.setVisibility(View.VISIBLE);
                RTextViewHelper rTextViewHelper = tvChatStatus.getHelper();
                rTextViewHelper.setIconNormalLeft(getResources().getDrawable(R.drawable.icon_finger_invite));
                rTextViewHelper.setTextColorNormal(getResources().getColor(R.color.color_ee7521));
                tvChatStatus.setText("邀请对方进入聊天");
                tvEnterRoom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before the first updateView, or while still locked, are ignored.
        if (gameMatchDetailBean==null){
            return;
        }
        if (gameMatchDetailBean.matchProcess <= 6) {
            return;
        }
        int i = v.getId();
        if (i == R.id.tvChatStatus) {
            // The invite is sent only when both flags are 0. Otherwise tapping the status button
            // does nothing.
            if (gameMatchDetailBean.matchedVipEnterChatFlag == 0 && gameMatchDetailBean.inviteEnterChatFlag == 0) {
                gamePresenter.getGameQuestionInviteEnterChat(gameMatchDetailBean.matchTeamId);
            }
        } else if (i == R.id.tvEnterRoom) {
            // Entering is requested with no flag checks, whenever the match is past the locked
            // stage.
            gamePresenter.getGameQuestionEnterChat(gameMatchDetailBean.matchTeamId);
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null check lets a second detach pass without touching the registry. Once destroyed,
        // the registry is not recreated if the view is attached again.
        if (null != lifecycleRegistry) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            lifecycleRegistry = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onRemoteDataCallBack(int funAct, Object data) {
        // Only codes 19 and 20 are acted on; any other code, and the data argument, are ignored.
        if (funAct==19){
            ToastUtils.showShort("已邀请对方进入聊天");
        }
        else if (funAct==20){
            // After 1000 ms this opens the group chat for the groupId of the last stored bean,
            // then finishes the host. The cast requires the view's context to be a
            // MaskPubFingerActivity, or it throws ClassCastException.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    IMJumpUtil.jumpGroup(getContext(),gameMatchDetailBean.groupId,"");
                    ((MaskPubFingerActivity)getContext()).finish();
                }
            },1000);
        }
    }
}
