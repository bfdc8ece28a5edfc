// Stand-in for XPopup: full-screen image viewer popup; shows the single image set with setSingleSrcView
// through the image loader on a black background (a subclass's getImplLayoutId() view lies over it);
// a tap on the image dismisses it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class ImageViewerPopupView extends BasePopupView {
    protected final ImageView imageView;
    private Object url;
    private XPopupImageLoader imageLoader;

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(v -> dismiss());
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        this.url = url;
        if (srcView != null) imageView.setImageDrawable(srcView.getDrawable());
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    // A single image with no placeholder or save action: these switches change nothing here.
    public ImageViewerPopupView isShowIndicator(boolean show) {
        return this;
    }

    public ImageViewerPopupView isShowPlaceholder(boolean show) {
        return this;
    }

    public ImageViewerPopupView isShowSaveButton(boolean show) {
        return this;
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams lp) {
        lp.gravity = android.view.Gravity.BOTTOM;
    }

    @Override
    public BasePopupView show() {
        if (imageLoader != null && url != null) imageLoader.loadImage(0, url, imageView);
        return super.show();
    }
}
