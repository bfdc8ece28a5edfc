/*
 * Bottom popup with one text field for sending a chat message to a live room. It opens with the
 * keyboard up and focus in the field, sends when the keyboard's send action fires, and on success
 * shows a toast, clears the field and dismisses. Before it dismisses, it checks whether the sent
 * text equals the wish text of one of the room's red packets. If so, it asks the red packet
 * presenter to grab that packet and shows the result popup when details come back. In landscape
 * the popup moves itself above the keyboard.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.variety.popu.redPacket.LiveRedPacketPresenter;
import com.belbeto.member.live2.variety.popu.redPacket.LiveRedPacketResultPopup;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveRedPacketDetailBean;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveRedPacketRecordBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.KeyboardUtils2;
import com.belbeto.member.view.amin.PopAlphaBgAnimator;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

public class LiveSendImPop extends BottomPopupView {
    private LiveBean liveBean;
    private EditText editText;
    private boolean isLandscape;

    public static void show(Context context, LiveBean liveBean) {
        // The background fades from transparent to opaque over 300 ms, starting 200 ms after the
        // animation begins.
        PopAlphaBgAnimator alphaBgAnimator = new PopAlphaBgAnimator();
        alphaBgAnimator.setStartDelay(200);
        alphaBgAnimator.setStartAlpha(0f);
        alphaBgAnimator.setEndAlpha(1f);
        alphaBgAnimator.setDuration(300);
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(true)
                .autoFocusEditText(true)
                .autoOpenSoftInput(true)
                .enableDrag(false)
                .customAnimator(alphaBgAnimator);
        builder
                .asCustom(new LiveSendImPop(context, liveBean))
                .show();
    }

    public LiveSendImPop(@NonNull Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;
    }

    @Override
    protected void onKeyboardHeightChange(int height) {
        super.onKeyboardHeightChange(height);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_new_live_send_im2;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // A null room closes the popup at once and skips all the wiring below, which send and the
        // red packet check rely on.
        if (liveBean == null) {
            dismiss();
            return;
        }
        // Orientation is read only once, so rotating while the popup is open does not switch the
        // keyboard handling.
        isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        editText = findViewById(R.id.editText);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the send action; other actions fall through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
        if (isLandscape) {
            //横屏时自行监听软键盘高度
            KeyboardUtils2.registerSoftInputChangedListener(getActivity().getWindow(), editText, new KeyboardUtils2.OnSoftInputChangedListener() {
                @Override
                public void onSoftInputChanged(int height) {
                    // Heights of 0 are ignored, so closing the keyboard never moves the popup
                    // here.
                    if (height > 0) {
                        //横屏打开的情况，这里移动一下
                        XPopupUtils.moveUpToKeyboard(height, LiveSendImPop.this);
                    }
                }
            });
        }
    }

    private void send() {
        // The trimmed text is captured before the field is cleared, so the red packet check below
        // still sees what was sent.
        String text = editText.getText().toString().trim();
        LiveCommonUtils.sendIm(text, liveBean, new OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                CustomToast.show(NjApplication.getAppContext(), "发送成功", Toast.LENGTH_LONG);
                editText.setText("");
                checkDanmakuRedPacket(text);
                dismiss();
            }
        });
    }

    /**
     * 是否是弹幕口令红包
     */
    private void checkDanmakuRedPacket(String text) {
        // Returns quietly on null text, a null room, or a room with no red packets.
        if (text == null) {
            return;
        }

        if (liveBean == null) {
            return;
        }
        List<LiveRedPacketRecordBean> listRedPacket = liveBean.getListRedPacket();
        if (CollectionUtil.isEmptyOrNull(listRedPacket)) {
            return;
        }
        for (LiveRedPacketRecordBean bean : listRedPacket) {
            // The match is exact and case-sensitive on the trimmed message, and only the first
            // matching packet is grabbed.
            if (text.equals(bean.getWishContent())) {
                new LiveRedPacketPresenter(null, CommonUtils.getLifecycle(getContext()), liveBean, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int type, Object data) {
                        // Only a -2 callback carrying a LiveRedPacketDetailBean opens the result
                        // popup; every other reply is ignored.
                        if (type == -2) {
                            if (data instanceof LiveRedPacketDetailBean) {
                                LiveRedPacketDetailBean liveRedPacketDetailBean = (LiveRedPacketDetailBean) data;
                                LiveRedPacketResultPopup.show(getContext(), liveRedPacketDetailBean, null);
                            }
                        }
                    }
                }).robRedPacket(bean.getRedPacketId(), bean.getPacketType(), bean.getWishContent(), false);
                break;
            }
        }
    }
}
