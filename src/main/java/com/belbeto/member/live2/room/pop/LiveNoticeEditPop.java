/*
 * Lets the user write an announcement of up to 100 characters, add an optional picture, and
 * broadcast it to the stream's group chat. Sending first passes the picture file, stream id and
 * text to the presenter. When the presenter answers with code -102, the returned string becomes
 * the picture address in a type-100 system message, which is serialized to JSON and sent as a
 * high-priority group text message through the Tencent IM SDK. The chosen picture is held in the
 * file field, and checkSendEnabled must run after any change to the text or picture to keep the
 * send button in step.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.dialog.SelectPicturePopup;
import com.belbeto.member.live2.room.presenter.LiveNoticePresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveImNoticeMsg;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.network.IPresenterListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

import java.io.File;

/**
 * Description:发公告
 */
public class LiveNoticeEditPop extends LivePopup implements IPresenterListener {

    /**
     * Shows a fresh popup that is destroyed on dismiss and does not focus the edit box
     * automatically.
     */
    public static void show(Context context, LiveBean liveBean) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(false).isDestroyOnDismiss(true)
                .autoFocusEditText(false);
        LiveNoticeEditPop pop = new LiveNoticeEditPop(context, liveBean);
        pop.show(builder);
    }

    private LiveBean liveBean;

    public LiveNoticeEditPop(@NonNull Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;
    }

    private LiveNoticePresenter presenter;

    /**
     * Created on first use against this popup's lifecycle, with this popup receiving its results.
     */
    public LiveNoticePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveNoticePresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    private EditText editText;
    private TextView tvNum;
    private View layoutPicture;
    private ImageView ivPicture;
    private ImageView ivPictureAdd;
    private ImageView ivPictureClose;
    private TextView tvSend;

    @Override
    public void onCreate() {
        super.onCreate();
        // With no stream there is nothing to send to, so the popup closes before any views are
        // bound; every later handler assumes liveBean is non-null.
        if (liveBean == null) {
            dismiss();
            return;
        }
        tvNum = findViewById(R.id.tv_num);
        layoutPicture = findViewById(R.id.layout_picture);
        ivPicture = findViewById(R.id.iv_picture);
        ivPictureAdd = findViewById(R.id.iv_add);
        ivPictureClose = findViewById(R.id.iv_picture_close);
        editText = findViewById(R.id.editText);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        tvSend = findViewById(R.id.tv_send);
        tvSend.setOnClickListener(v -> save());
        layoutPicture.setOnClickListener(view -> {
            // Only one picture is allowed: while one is set, taps on this area are ignored, and
            // the close icon must clear it first.
            if (file != null) return;
            LiveEventBus.get("allow_background").post(true);
            SelectPicturePopup.show(getContext(), 100, 72, pictureFile -> {
                // A null result means nothing was picked, so the current state is kept.
                if (pictureFile == null) return;
                setImage(pictureFile);
                checkSendEnabled();
            });

        });
        ivPictureClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setImage(null);
                checkSendEnabled();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkSendEnabled();
                // The counter shows the current length; 37 typed characters show "37", and the
                // length filter keeps the count at 100 or below.
                tvNum.setText(String.valueOf(editable.length()));
            }
        });
    }

    /**
     * Send is enabled by non-empty text, by a picture, or by both; a picture alone is enough.
     */
    private void checkSendEnabled() {
        boolean isEnabled = editText.getText().length() > 0 || file != null;
        tvSend.setEnabled(isEnabled);
    }

    private File file;

    /**
     * Passing null clears the preview, restores the upload icon and hides the close button.
     * Passing a file loads its path into the preview and shows the close button.
     */
    private void setImage(File file) {
        this.file = file;
        if (file != null) {
            GlideUtil.load(ivPicture.getContext(), ivPicture, file.getAbsolutePath());
            ivPictureClose.setVisibility(VISIBLE);
        } else {
            ivPicture.setImageResource(R.color.transparent);
            ivPictureAdd.setImageResource(R.drawable.icon_upload);
            ivPictureClose.setVisibility(GONE);
        }
    }

    /**
     * Hands the text and the picture, which may be null, to the presenter; the broadcast itself
     * waits for the -102 callback.
     */
    private void save() {
        String message = editText.getText().toString();
        getPresenter().liveNotice(file, liveBean.getStreamId(), message);
    }

    /**
     * Wraps the current text and the given picture address into the notice payload. The toast
     * appears as soon as the send starts, before the IM result arrives. Success and error both
     * clear the text and dismiss the popup; only success posts the JSON on "im_send_own".
     */
    private void send(String url) {
        String message = editText.getText().toString();
        LiveSystemMsgBean notifyContent = new LiveSystemMsgBean();
        notifyContent.setType(100);
        LiveImNoticeMsg imNoticeMsg = new LiveImNoticeMsg();
        imNoticeMsg.setAnnouncement(message);
        imNoticeMsg.setAnnouncementPic(url);
        notifyContent.setNotifyContent(imNoticeMsg);
        String json = GsonUtils.toJson(notifyContent);
        CustomToast.show(getContext(), "发布成功", Toast.LENGTH_LONG);
        V2TIMManager.getInstance().sendGroupTextMessage(json, liveBean.getGroupId(), V2TIMMessage.V2TIM_PRIORITY_HIGH, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LiveLogUtils.show("发送公告成功：" + liveBean.getGroupId());
                editText.setText("");
                dismiss();
                LiveEventBus.get("im_send_own").post(json);
            }

            @Override
            public void onError(int code, String desc) {
                editText.setText("");
                dismiss();
            }
        });
        // Stores the new text on the stream object right after the send starts, without waiting
        // for the IM result.
        liveBean.setAnnouncement(message);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // A String result becomes the picture address; any other data sends the notice with an
        // empty address.
        switch (code) {
            case -102:
                if (data instanceof String) {
                    send((String) data);
                } else {
                    send("");
                }
                break;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private boolean hasMoveUp;

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_send_notice;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_send_notice;
    }
}
