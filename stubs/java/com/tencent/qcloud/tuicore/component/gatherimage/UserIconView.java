// Stand-in for TUICore (UserIconView): a user's avatar; shows the first of the given image URLs.
package com.tencent.qcloud.tuicore.component.gatherimage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class UserIconView extends AppCompatImageView {
    private int defaultImageResId;

    public UserIconView(Context context) {
        super(context);
    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The image shown when no URL is given. */
    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
    }

    public void setIconUrls(List<Object> iconUrls) {
        if (iconUrls == null || iconUrls.isEmpty()) {
            if (defaultImageResId != 0) {
                setImageResource(defaultImageResId);
            } else {
                setImageDrawable(null);
            }
        } else {
            Glide.with(this).load(iconUrls.get(0)).into(this);
        }
    }
}
