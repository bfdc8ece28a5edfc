/*
 * Centered confirmation dialog for setting or lifting a send ban on one viewer of a live stream,
 * showing the viewer's name and avatar. The isBan flag picks the button texts and the success
 * toast. Confirm sends that flag with the stream id, anchor id and user id through
 * LiveHttpService. On a response carrying data the dialog shows the toast, closes and passes that
 * data to the listener; otherwise it shows an unknown-error toast and stays open.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveUserBanPop extends CenterPopupView {

    private OnSuccessListener listener;

    private boolean isBan;
    private String userId;
    private String name;
    private String head;
    private String toastContent;

    private LiveBean liveBean;

    private TextView btnLeft;
    private TextView btnRight;
    private TextView tvName;
    private ImageView ivHead;

    /**
     * The isBack argument becomes the constructor's isBan. The dialog gets 8dp corners and at most
     * 79.5% of the screen width, e.g. 795px on a 1000px-wide screen.
     */
    public static void show(Context context, LiveBean liveBean, String userId, String name, String head, boolean isBack, OnSuccessListener listener) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .borderRadius(ScreenUtils.dp2px(context, 8))
                .maxWidth((int) (ScreenUtils.getScreenWidth(context) * 0.795f))
                .asCustom(new LiveUserBanPop(context, liveBean, userId, name, head, isBack, listener))
                .show();
    }

    public LiveUserBanPop(Context context, LiveBean liveBean, String userId, String name, String head, boolean isBan, OnSuccessListener listener) {
        super(context);
        this.liveBean = liveBean;
        this.userId = userId;
        this.name = name;
        this.head = head;
        this.isBan = isBan;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Without a LiveBean there is no stream or anchor id to send, so the dialog closes before
        // any view is bound.
        if (liveBean == null) {
            dismiss();
            return;
        }
        // Paints a white background using the builder's corner radius on all four corners.
        getPopupImplView().setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color.white), popupInfo.borderRadius, popupInfo.borderRadius, popupInfo.borderRadius, popupInfo.borderRadius));
        tvName = findViewById(R.id.tv_name);
        ivHead = findViewById(R.id.iv_head);
        btnLeft = findViewById(R.id.btn_left);
        btnRight = findViewById(R.id.btn_right);

        tvName.setText(name);
        GlideUtil.load(ivHead.getContext(), ivHead, head);
        if (isBan) {
            btnLeft.setText("暂不禁言");
            btnRight.setText("确认禁言");
            toastContent = "禁言成功";
        } else {
            btnLeft.setText("暂不解禁");
            btnRight.setText("解除禁言");
            toastContent = "解除成功";
        }

        // The left button only closes the dialog; the listener is not called.
        btnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The observer is given this popup's lifecycle and context; only the success path is
        // handled here.
        LiveHttpService.getInstance().liveForbidSend(isBan, liveBean.getStreamId(), liveBean.getAnchorId(), userId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(getLifecycle(), getContext()) {
                    @Override
                    public void onSuccess(ObjectEty<Object> ety) {
                        // A response without data counts as a failure: the error toast shows and
                        // the dialog stays open, so the user can tap confirm again.
                        if (ety == null || ety.getData() == null)
                            CustomToast.showToast(getContext(), R.string.unknown_error);
                        else {
                            CustomToast.showToast(getContext(), toastContent);
                            dismiss();
                            // Dismisses first, then hands the response data to the listener.
                            if (listener != null) listener.onSuccess(ety.getData());
                        }
                    }
                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_user_forbidden;
    }
}
