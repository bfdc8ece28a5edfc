/*
 * Opens an editor for a live-stream preview, or the published preview if one already exists. The
 * static show first asks LiveHttpService for the anchor's published preview and branches on the
 * reply. The editor gathers a cover file, a start time and an explanation text through three child
 * popups, then hands them to LivePreviewPresenter on save. When onRemoteDataCallBack receives
 * -102, the editor posts a refresh event, opens LivePublishedPreviewPop and closes itself.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.belbeto.member.R;
import com.belbeto.member.base.ActivityResultBus;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.SelectPicturePopup;
import com.belbeto.member.live2.room.bean.LivePublishedPreview;
import com.belbeto.member.live2.room.presenter.LivePreviewPresenter;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class LivePreviewPop extends BottomPopupView implements IPresenterListener {
    private TextView tvSave, tvTime, tvExplain;
    private ImageView ivHead;
    private LivePreviewPresenter presenter;
    /**
     * Start time in yyyy-MM-dd HH:mm form, set by setTime; it stays null until a time is picked
     * and is sent to save as it is.
     */
    private String trailerTime;
    private String anchorId;
    /**
     * Cover chosen in SelectPicturePopup; it stays null until the user picks one and is passed to
     * save as it is.
     */
    private File file;
    private Observer<ActivityResultBus> observerResult;
    private Observer<ArrayList> observerUpload;

    /**
     * Shows without forcing a shadow, so the shadow depends only on isBlack.
     */
    public static void show(Context context, String anchorId, boolean isBlack) {
        show(context, anchorId, isBlack, false);
    }

    public static void show(Context context, String anchorId, boolean isBlack, boolean hasShadowBg) {
        LiveHttpService.getInstance().getPublishedPreview(anchorId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LivePublishedPreview>>(null, context) {
                    @Override
                    public void onSuccess(ObjectEty<LivePublishedPreview> ety) {
                        // A reply carrying a preview with a non-empty id opens the published view
                        // instead of the editor; hasShadowBg is not passed on, so that view uses
                        // its three-argument show, which has no shadow.
                        if (ety != null && ety.getData() != null&& !TextUtils.isEmpty(ety.getData().getId())) {
                            LivePublishedPreviewPop.show(context, anchorId, isBlack);
                        } else {
                            show2(context, anchorId, isBlack, hasShadowBg);
                        }
                    }

                    @Override
                    public void onFailing(ObjectEty<LivePublishedPreview> ety) {
                        // Code 5111 gets a notice dialog saying the room is banned from publishing
                        // previews; any other failure goes to BaseObserver's default handling.
                        if (ety != null && ety.getCode() == 5111) {
                            CommonDialog dialog = new CommonDialog(context);
                            dialog.setTitleContent("温馨提示", "您的直播间已经被封禁，<br>暂无法发布预告！", Gravity.CENTER);
                            dialog.setCenterButton("知道了");
                            dialog.show();
                        } else {
                            super.onFailing(ety);
                        }
                    }
                });
    }

    /**
     * isDestroyOnDismiss(true) means every call builds a fresh editor, with no earlier cover, time
     * or text. The shadow is drawn when isBlack is false or hasShadowBg is true.
     */
    private static void show2(Context context, String anchorId, boolean isBlack, boolean hasShadowBg) {
        // The keyboard options are all off, so opening the editor neither raises the soft input
        // nor shifts the sheet.
        new XPopup.Builder(context)
                .hasShadowBg(!isBlack || hasShadowBg)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .autoFocusEditText(false)
                .autoOpenSoftInput(false)
                .borderRadius(ScreenUtils.dp2px(context, 8))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        super.onShow(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                    }
                })
                .asCustom(new LivePreviewPop(context, anchorId, isBlack)).show();
    }

    /**
     * Chooses between the two layout variants in getImplLayoutId and is passed on to each child
     * popup; it is set in the constructor, before the layout is inflated.
     */
    private boolean isBlack;

    public LivePreviewPop(Context context, String anchorId, boolean isBlack) {
        super(context);
        this.anchorId = anchorId;
        this.isBlack = isBlack;
    }

    @Override
    protected int getImplLayoutId() {
        return isBlack ? R.layout.pop_live_preview : R.layout.pop_live_preview2;
    }

    /**
     * Created lazily on the first save click, bound to this popup's lifecycle and reporting back
     * through onRemoteDataCallBack.
     */
    public LivePreviewPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LivePreviewPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvSave = findViewById(R.id.tv_save);
        tvTime = findViewById(R.id.tv_time);
        tvExplain = findViewById(R.id.tv_explain);
        ivHead = findViewById(R.id.iv_head);
        // The cover label and the head layout both open the same picture chooser.
        findViewById(R.id.tv_cover_str).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUploadDialog();
            }
        });
        findViewById(R.id.layout_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUploadDialog();
            }
        });
        findViewById(R.id.tv_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirmed pick enables save and renders the time; the time dialog has already
                // refused times within ten minutes of now.
                LivePreviewTimeDialog.show(getContext(), isBlack, new OnSuccessListener<Date>() {
                    @Override
                    public void onSuccess(Date result) {
                        tvSave.setEnabled(true);
                        setTime(result.getTime());
                    }
                });
            }
        });
        findViewById(R.id.tv_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds the text popup with the current explanation, so reopening it edits the
                // text rather than starting blank; the result replaces the label text.
                LiveTextContentPop.show(getContext(), tvExplain.getText().toString(), "请输入预告说明", "确定", 30, isBlack, new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String text) {
                        tvExplain.setText(text);
                    }
                });
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever is currently held: the explanation text, the cover file and
                // trailerTime, with null in the fourth argument.
                getPresenter().save(anchorId, tvExplain.getText().toString(), file, null, trailerTime);
            }
        });
    }

    /**
     * Formats one instant three ways: a clock time, a month-day form, and trailerTime for the
     * server. The label is 今天, 明天 or 后天 plus HH:mm when DateUtils.diffDay gives 0, 1 or 2, and the
     * month-day form otherwise. For example, diffDay 1 at 20:30 gives 明天20:30, while diffDay 3
     * gives the MM月dd日 HH:mm form.
     */
    private void setTime(long time) {
        String timeStr = DateUtils.getInstance().format(time, "HH:mm");
        String timeLongStr = DateUtils.getInstance().format(time, "MM月dd日 HH:mm");
        trailerTime = DateUtils.getInstance().format(time, "yyyy-MM-dd HH:mm");
        int day = DateUtils.getInstance().diffDay(time, System.currentTimeMillis());
        if (day == 0) {
            tvTime.setText("今天" + timeStr);
        } else {
            if (day == 1) {
                tvTime.setText("明天" + timeStr);
            } else {
                if (day == 2) {
                    tvTime.setText("后天" + timeStr);
                } else {
                    tvTime.setText(timeLongStr);
                }
            }
        }
    }

    /**
     * 弹出修改头像dialog
     */
    private void showUploadDialog() {
        /* 1. 展示选择照片的对话框 */
        SelectPicturePopup.show(getContext(), new OnSuccessListener<File>() {
            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    LivePreviewPop.this.file = file;
                    if (file != null) {
                        setCover(file.getAbsolutePath());
                    }
                }
            }
        });
    }


    private void setCover(String coverUrl) {
        GlideUtil.load(getContext(), ivHead, coverUrl);
    }

    @Override
    public void onRemoteDataCallBack(int what, Object obj) {
        // Handles only -102: it posts REFRESH_LIVE_DYNAMIC_PREVIEW with an empty payload, opens
        // the published view first and then dismisses this editor, which isDestroyOnDismiss tears
        // down.
        switch (what) {
            case -102:
                LiveEventBus.get("REFRESH_LIVE_DYNAMIC_PREVIEW").post("");
                LivePublishedPreviewPop.show(getContext(), anchorId, isBlack);
                dismiss();
                break;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
