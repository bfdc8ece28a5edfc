package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.belbeto.member.R;

/**
 * Full-screen view of one programme picture with its description under it; a tap closes it.
 */
public class CustomImageViewerPopup extends FullScreenPopupView {
    private final String content;
    private String url;

    public CustomImageViewerPopup(@NonNull Context context, String content) {
        super(context);
        this.content = content;
    }

    /**
     * The picture to show; srcView is the thumbnail the viewer opens from.
     */
    public CustomImageViewerPopup setSingleSrcView(ImageView srcView, String url) {
        this.url = url;
        return this;
    }

    /**
     * Pictures are loaded with Glide.
     */
    public CustomImageViewerPopup setXPopupImageLoader(SmartGlideImageLoader loader) {
        return this;
    }

    // The viewer shows a single picture, so it has no page indicator, placeholder or save button;
    // the three switches below are accepted for the callers' chain and change nothing.
    public CustomImageViewerPopup isShowIndicator(boolean show) {
        return this;
    }

    public CustomImageViewerPopup isShowPlaceholder(boolean show) {
        return this;
    }

    public CustomImageViewerPopup isShowSaveButton(boolean show) {
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_image_viewer;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView image = findViewById(R.id.iv_image);
        TextView tvContent = findViewById(R.id.tv_content);
        Glide.with(getContext()).load(url).into(image);
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        image.setOnClickListener(v -> dismiss());
        setOnClickListener(v -> dismiss());
    }
}
