/*
 * Shows a circular avatar with a decorative frame image layered on top, both filling this layout.
 * The constructors build the two layers once, and the load overloads fill them: the avatar comes
 * from a converted URL and the frame from a URL or an ExtraAvatar reward icon.
 */
package com.belbeto.member.live2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.ExtraAvatar;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveAvatarFrame extends FrameLayout {

    private RImageView imageView;
    private RImageView imageViewFrame;
    private Context context;

    public LiveAvatarFrame(Context context) {
        this(context, null);
    }

    public LiveAvatarFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAvatarFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Both layers are circular and center-cropped so the frame lines up with the avatar
        // beneath it.
        imageView = new RImageView(context).isCircle(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageViewFrame = new RImageView(context).isCircle(true);
        imageViewFrame.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(margin);
        // The placeholder stays visible until load replaces it.
        imageView.setImageResource(R.drawable.placeholder);
        ViewGroup.MarginLayoutParams margin1 = new ViewGroup.MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
        imageViewFrame.setLayoutParams(margin1);
        addView(imageView);
        // Added after the avatar, so the frame draws above it.
        addView(imageViewFrame);
    }

    public void load(String avatarUrl, ExtraAvatar extraAvatar, int padding) {
        // A null extraAvatar gives an empty frame URL.
        load(avatarUrl, extraAvatar != null ? extraAvatar.getRewardIcon() : "", padding);
    }

    public void load(String avatarUrl, ExtraAvatar extraAvatar) {
        // Same as the padded overload with padding 0, so the avatar fills the full circle.
        load(avatarUrl, extraAvatar != null ? extraAvatar.getRewardIcon() : "", 0);
    }

    public void load(String avatarUrl, String frameUrl, int padding) {
        GlideUtil.load(imageView.getContext(), imageView, UrlUtil.getConverImageUrl(avatarUrl));
        GlideUtil.load(imageViewFrame, frameUrl, false);
        // Only the avatar is padded, in pixels. With padding 8, the avatar shrinks 8px on every
        // side while the unpadded frame keeps the full size.
        imageView.setPadding(padding, padding, padding, padding);
    }
}
