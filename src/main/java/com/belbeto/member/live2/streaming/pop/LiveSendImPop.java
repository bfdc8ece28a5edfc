/*
 * Bottom popup with a text field that sends one chat line to the live stream's IM group. On the
 * keyboard's send action, the text is wrapped in a LiveSystemMsgBean whose type follows the
 * sender's user type. The bean is serialised to JSON and sent as a group text message through
 * V2TIMManager. On success, landscape posts the JSON on "im_send_own", while portrait stores a
 * LiveIMBean in the local database on a pool thread and posts it on "live_type_listview_insert".
 * The field is then cleared and the popup closed.
 */
package com.belbeto.member.live2.streaming.pop;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.db.AppDatabase;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveIMBean;
import com.belbeto.member.live2.streaming.bean.LiveImMsg;
import com.belbeto.member.live2.streaming.bean.LiveImUser;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.tool.CopyPropertiesUtils;
import com.belbeto.member.tool.ThreadPoolManager;
import com.belbeto.member.view.amin.PopAlphaBgAnimator;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

@Deprecated
public class LiveSendImPop extends BottomPopupView {
    private EditText editText;
    private boolean isLandscape;
    private LiveBean liveBean;

    public LiveSendImPop(Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;
    }

    /**
     * Closes the popup once the keyboard height drops to 0, but only after the popup has moved up
     * for the keyboard. A zero height before that does not close it.
     */
    @Override
    protected void onKeyboardHeightChange(int height) {
        super.onKeyboardHeightChange(height);
        if (height == 0 && hasMoveUp) {
            dismiss();
        }
    }

    /**
     * No shadow. Instead, the background fades from alpha 0 to 1 over 300 ms after a 200 ms delay.
     * The field is focused and the keyboard opened automatically, and the popup moves up with the
     * keyboard.
     */
    public static void show(Context context, LiveBean liveBean) {
        int orientation = context.getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        PopAlphaBgAnimator popAlphaBgAnimator = new PopAlphaBgAnimator();
        popAlphaBgAnimator.setStartDelay(200);
        popAlphaBgAnimator.setStartAlpha(0f);
        popAlphaBgAnimator.setEndAlpha(1f);
        popAlphaBgAnimator.setDuration(300);
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .hasNavigationBar(!isLandscape)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(true)
                .autoFocusEditText(true)
                .autoOpenSoftInput(true)
                .enableDrag(false)
                .customAnimator(popAlphaBgAnimator)
                .asCustom(new LiveSendImPop(context,liveBean))
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_new_live_send_im;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Without a live bean there is no group or user to send as, so the popup closes at once.
        if (liveBean == null) {
            dismiss();
            return;
        }

        int orientation = getContext().getResources().getConfiguration().orientation;
        // Orientation at creation time decides which success path send takes.
        isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        editText = findViewById(R.id.editText);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action sends, and returning true consumes it. Other actions
                // fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
    }

    private void send() {
        String content = editText.getText().toString();
        // Empty text shows a toast and keeps the popup open with the keyboard up.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("内容不能为空");
            return;
        }

        LiveSystemMsgBean liveSystemMsgBean = new LiveSystemMsgBean();
        LiveImUser imUser = liveBean.getImUser();
        // Without an IM user nothing is sent and no message is shown.
        if (imUser == null) {
            return;
        }
        int userType = imUser.getUserType();
        // User type 2 gives message type 102, type 3 gives 101, and any other value gives 200.
        switch (userType) {
            default:
                liveSystemMsgBean.setType(200);
                break;
            case 2:
                liveSystemMsgBean.setType(102);
                break;
            case 3:
                liveSystemMsgBean.setType(101);
                break;
        }
        LiveImMsg msg = new LiveImMsg();
        // The user's properties are copied onto the message first, then the text is set on top.
        CopyPropertiesUtils.copyProperties(imUser, msg);
        msg.setText(content);
        liveSystemMsgBean.setNotifyContent(msg);

        String msgContent = GsonUtils.toJson(liveSystemMsgBean);
        V2TIMManager.getInstance().sendGroupTextMessage(msgContent, liveBean.getGroupId(), V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LiveLogUtils.show("发送成功：" + msgContent);
                if (isLandscape) {
                    LiveEventBus.get("im_send_own").post(msgContent);
                } else {
                    LiveIMBean liveIMBean = new LiveIMBean(liveBean.getGroupId(), msg, 3);
                    ThreadPoolManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The insert runs on the pool thread, keeping database work off the
                            // callback's thread.
                            AppDatabase.getInstance().LiveIMBeanDao().insert(liveIMBean);
                        }
                    });
                    LiveEventBus.get("live_type_listview_insert").post(liveIMBean);
                    liveBean.setMsgInsertDelay(5);
                }
                // Clearing happens only on success, so a failed send leaves the text in place to
                // retry.
                editText.setText("");
                dismiss();
            }

            @Override
            public void onError(int i, String s) {
                // Error 10017 shows the muted message, and every other code shows a generic
                // failure. In both cases the popup stays open.
                if (i == 10017) {
                    ToastUtils.showShort("您已被禁言");
                } else {
                    ToastUtils.showShort("发送失败");
                }
            }
        });
    }
}
