/*
 * A bottom sheet shown to a member blocked from starting a chat. Its tip text and layout switch on
 * chatBean.status, and the first gift of chatBean.kfbGiftList is offered at a discounted price.
 * The left button orders that gift through IMPresenter.chatGiftOrder, the right button goes to a
 * level upgrade, and tvNoTalk backs out. As with the gift sheet, back presses, outside touches and
 * auto-dismiss are disabled, so only the click handlers close it.
 */
package com.belbeto.member.im.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.im.IMPresenter;
import com.belbeto.member.im.bean.ChatPreChatBean;
import com.belbeto.member.im.tuichat.bean.ChatInfo;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.ruffian.library.widget.RConstraintLayout;

import java.util.List;

public class IMLimitNumDialog extends BottomPopupView implements View.OnClickListener, IPresenterListener {
    private TextView tvKafei;
    private TextView tvTip;
    private RConstraintLayout clLeft;
    private RConstraintLayout clRight;
    private IMLimitNumDialogListener listener;
    /**
     * The first listed gift, or null when the list is null or empty; in that case the send button
     * does nothing.
     */
    private GiftBean giftBean;
    private IMPresenter presenter;
    private ChatPreChatBean chatBean;
    private ChatInfo chatInfo;

    public IMLimitNumDialog(@NonNull Context context, ChatPreChatBean chatBean, ChatInfo chatInfo, IMLimitNumDialogListener listener) {
        super(context);
        this.chatBean = chatBean;
        this.chatInfo = chatInfo;
        this.listener = listener;
    }

    public static void show(Context context, ChatPreChatBean chatBean, ChatInfo chatInfo, IMLimitNumDialogListener listener) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(true);
        builder.enableDrag(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .autoDismiss(false)
                .isDestroyOnDismiss(true)
                .asCustom(new IMLimitNumDialog(context, chatBean, chatInfo, listener))
                .show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Needed before any click, because the send path calls presenter directly.
        presenter = new IMPresenter(getContext(), getLifecycle(), this);
        findViewById(R.id.tvLeftBtn).setOnClickListener(this);
        findViewById(R.id.tvRightBtn).setOnClickListener(this);
        findViewById(R.id.tvNoTalk).setOnClickListener(this);
        tvKafei = findViewById(R.id.tvKafei);
        tvTip = findViewById(R.id.tvTip);
        clLeft = findViewById(R.id.clLeft);
        clRight = findViewById(R.id.clRight);
        // Status 320 gets the "too many people are chatting, send a gift" tip and hides clRight.
        // Any other status gets the "free chats used up today" tip and shows clRight. The member's
        // level name fills %s in both.
        if (chatBean.status == 320) {
            tvTip.setText(String.format("尊贵的%s会员，找对方聊天人太多啦，请送礼开聊", chatBean.levelName));
            clRight.setVisibility(GONE);
        } else {
            tvTip.setText(String.format("尊贵的%s会员，您今日的免费次数用完了，请通过以下方式开聊", chatBean.levelName));
            clRight.setVisibility(VISIBLE);
        }
        List<GiftBean> list = chatBean.kfbGiftList;
        if (list != null && list.size() > 0) {
            giftBean = list.get(0);
            // A bold price is followed by a smaller grey struck-through marking price. For
            // example, kfbUnitPrice 10 and markingPrice 20 render as "10咖妃" then a crossed-out
            // "20咖妃".
            SpanUtils.with(tvKafei)
                    .append(giftBean.kfbUnitPrice + "咖妃").setBold()
                    .append(giftBean.markingPrice + "咖妃").setForegroundColor(getResources().getColor(R.color.color_666666)).setFontSize(SizeUtils.dp2px(13)).setStrikethrough()
                    .create();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeftBtn:
                //送礼
                if (giftBean == null) {
                    return;
                }
                JSONObject object = new JSONObject();
                object.put("kfbAmount", giftBean.kfbUnitPrice);
                // The amount is always the first gift's kfbUnitPrice, since this sheet offers no
                // choice.
                object.put("toVipId", chatInfo.getChatVipId());
                presenter.chatGiftOrder(object, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int requestType, Object reponse) {
                        if (listener == null) {
                            return;
                        }
                        // 1000123 calls onRechargeKFB and keeps the sheet open; any other
                        // requestType dismisses it and reports the gift.
                        if (requestType == 1000123) {
                            listener.onRechargeKFB();
                            return;
                        }
                        dismiss();
                        listener.onSendGift(giftBean);
                    }
                });
                break;
            case R.id.tvNoTalk:
                //我再想想
                dismiss();
                if (listener != null) {
                    listener.onNoTalk();
                }
                break;
            case R.id.tvRightBtn:
                //升级
                dismiss();
                if (listener != null) {
                    listener.onUpgradeLevel();
                }
                break;
        }
    }

    public interface IMLimitNumDialogListener {
        void onSendGift(GiftBean giftBean);

        void onRechargeKFB();

        void onUpgradeLevel();

        void onNoTalk();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_im_limit_num_dialog;
    }

    /**
     * Left empty, because gift-order replies go to the per-request callback instead.
     */
    @Override
    public void onRemoteDataCallBack(int requestType, Object reponse) {

    }
}
