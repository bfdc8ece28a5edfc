/*
 * Shows the anchor's published live preview, with cover, start time and intro, and lets the user
 * revoke it. onCreate wires the buttons and loads the data at once through
 * LivePublishedPreviewPresenter. The presenter answers in onRemoteDataCallBack: -101 shows the
 * error view, -100 fills the content, and -102 posts a refresh event and closes.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.bean.LivePublishedPreview;
import com.belbeto.member.live2.room.presenter.LivePublishedPreviewPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.PublicEmptyView;
import com.vallevan.baselib.tools.GlideUtil;

public class LivePublishedPreviewPop extends BottomPopupView implements IPresenterListener {
    private View layoutContent;
    private PublicEmptyView errorView;
    private ImageView ivCover;
    private TextView tvTime, tvIntro;
    private LivePublishedPreviewPresenter presenter;
    private String anchorId;
    /**
     * Id of the loaded preview, set in setData; it is null until data arrives and is sent with the
     * anchor id on revoke.
     */
    private String livePreviewId;

    /**
     * Shows without a shadow; the four-argument overload makes the shadow configurable.
     */
    public static void show(Context context, String anchorId, boolean isBlack) {
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .borderRadius(ScreenUtils.dp2px(context, 8))
                .asCustom(new LivePublishedPreviewPop(context, anchorId, isBlack)).show();
    }
    public static void show(Context context, String anchorId, boolean isBlack,boolean hasShadowBg) {
        new XPopup.Builder(context)
                .hasShadowBg(hasShadowBg)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .borderRadius(ScreenUtils.dp2px(context, 8))
                .asCustom(new LivePublishedPreviewPop(context, anchorId, isBlack)).show();
    }

    @Override
    protected int getImplLayoutId() {
        return isBlack ? R.layout.pop_live_published_preview : R.layout.pop_live_published_preview2;
    }

    public LivePublishedPreviewPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LivePublishedPreviewPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    /**
     * Chooses between the two layouts in getImplLayoutId; it is set in the constructor, before the
     * layout is inflated.
     */
    private boolean isBlack;

    public LivePublishedPreviewPop(Context context, String anchorId, boolean isBlack) {
        super(context);
        this.anchorId = anchorId;
        this.isBlack = isBlack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        layoutContent = findViewById(R.id.layout_content);
        errorView = findViewById(R.id.empty_view);
        ivCover = findViewById(R.id.iv_cover);
        tvTime = findViewById(R.id.tv_time);
        tvIntro = findViewById(R.id.tv_intro);
        findViewById(R.id.tv_revoke).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Revoking needs confirmation, and only the right-hand button calls the presenter.
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setTitleContent("", "是否确认撤销开播预告", Gravity.CENTER);
                dialog.setButton("取消", "确定撤销");
                dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                    @Override
                    public void rightClick() {
                        getPresenter().revoke(LivePublishedPreviewPop.this.anchorId, livePreviewId);
                    }
                });
                dialog.show();

            }
        });
        // The error view's retry button reloads, which hides the error view until the next result
        // arrives.
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView view) {
                reload();
            }
        });
        reload();
    }

    /**
     * Hides the error view before each request so a stale error does not linger while loading;
     * content visibility is left to the callback.
     */
    private void reload() {
        errorView.setVisibility(GONE);
        getPresenter().getData(anchorId);
    }

    @Override
    public void onRemoteDataCallBack(int what, Object obj) {
        // Any other code leaves the views unchanged.
        switch (what) {
            case -101:
                errorView.setVisibility(VISIBLE);
                layoutContent.setVisibility(GONE);
                break;
            case -100:
                errorView.setVisibility(GONE);
                layoutContent.setVisibility(VISIBLE);
                // The content is shown even when obj is not a LivePublishedPreview, in which case
                // the earlier text stays.
                if (obj != null && obj instanceof LivePublishedPreview) {
                    setData((LivePublishedPreview) obj);
                }
                break;
            case -102:
                LiveEventBus.get("REFRESH_LIVE_DYNAMIC_PREVIEW").post("");
                dismiss();
                break;
        }
    }

    public void setData(LivePublishedPreview previewPublished) {
        livePreviewId = previewPublished.getId();
        // The stored cover value goes through UrlUtil.getConverImageUrl before loading.
        GlideUtil.load(getContext(), ivCover, UrlUtil.getConverImageUrl(previewPublished.getCover()));
        tvTime.setText(previewPublished.getStartTime());
        tvIntro.setText(previewPublished.getIntro());
    }
}
