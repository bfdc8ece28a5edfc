/*
 * Builds a labelled text row from an inflated layout: a tag label, an optional question icon, a
 * content text and a clear icon. XML attributes set the tag, the hint, the line limit and whether
 * arrow mode is on. In arrow mode a text-change subscription shows a right arrow while the text is
 * empty and the clear icon once it has text. Tapping the clear icon calls the registered listener
 * and then empties the text, which feeds back into that subscription. Content can be set as plain
 * text or with a circular image in front of it, loaded by Glide.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.belbeto.member.R;
import com.belbeto.member.tool.ScreenUtils;

/**
 * 编辑输入框  支持清空
 */
public class ActClearTextView extends FrameLayout {
    private TextView tvAnchorContent;
    private TextView tvTag;
    private ImageView itemClear, ivQuestion;
    private String tagStr;
    private boolean arrowVisible;
    private String contentHint;
    private int maxLine = 1;
    /**
     * Optional; while it is null a tap on the clear icon only empties the text.
     */
    private IClearListener mListener;

    public ActClearTextView(@NonNull Context context) {
        this(context, null);
    }

    public ActClearTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ActClearTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads the XML attributes. Without them, arrowVisible stays false and maxLine stays 1.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActClearView);
            this.tagStr = a.getString(R.styleable.ActClearView_tagStr);
            this.contentHint = a.getString(R.styleable.ActClearView_contentHint);
            // The XML default here is true, so a view declared in XML without arrowVisible runs in
            // arrow mode.
            this.arrowVisible = a.getBoolean(R.styleable.ActClearView_arrowVisible, true);
            this.maxLine = a.getInt(R.styleable.ActClearView_maxLine, 1);
            a.recycle();
        }
        // Inflated without a parent, so root gets default layout params from the addView call at
        // the end; the child views are looked up on root before it is attached.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_act_clear_text, null);
        tvTag = root.findViewById(R.id.tvTag);
        ivQuestion = root.findViewById(R.id.ivQuestion);
        itemClear = root.findViewById(R.id.itemClear);
        tvAnchorContent = root.findViewById(R.id.tvAnchorContent);
        tvAnchorContent.setHint(contentHint);
        tvAnchorContent.setMaxLines(maxLine);
        // setSingleLine(true) also forces a single line with horizontal scrolling, so it is
        // applied only when maxLine is 1; any other value lets the text wrap up to maxLine lines.
        if (maxLine == 1) {
            tvAnchorContent.setSingleLine(true);
        } else {
            tvAnchorContent.setSingleLine(false);
        }
        if (!arrowVisible) {
            // Without arrow mode the text has no drawables and no clear icon, and the subscription
            // below has no consumer.
            setDrableNUll(tvAnchorContent);
            itemClear.setVisibility(GONE);
            RxTextView.textChanges(tvAnchorContent).subscribe();
        } else {
            // RxBinding emits the current text as soon as it subscribes, so the initially empty
            // text shows the arrow and hides the clear icon at once; typing "a" swaps to the clear
            // icon, and clearing swaps back.
            RxTextView.textChanges(tvAnchorContent).subscribe(charSequence -> {
                if (TextUtils.isEmpty(charSequence)) {
                    itemClear.setVisibility(GONE);
                    setArrowToTextView(tvAnchorContent, true);

                } else {
                    itemClear.setVisibility(VISIBLE);
                    setArrowToTextView(tvAnchorContent, false);
                }
            });
        }

        // The listener, if set through setIClearListener, runs while
        // the old text is still shown, and clearing then fires the text watcher, which restores
        // the arrow.
        itemClear.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick();
            }
            tvAnchorContent.setText("");
        });
        // tagStr is null when no attribute was given, which leaves the label empty.
        tvTag.setText(tagStr);
        this.addView(root);

    }

    /**
     * 展示问号图标
     *
     * @param listener 点击监听
     */
    public void setQuestionClick(OnClickListener listener) {
        // Passing null hides the icon; the earlier click listener stays set on the hidden view.
        if (listener == null) {
            ivQuestion.setVisibility(GONE);
        } else {
            ivQuestion.setVisibility(VISIBLE);
            ivQuestion.setOnClickListener(listener);
        }
    }

    /**
     * Stores the flag and requests a redraw; the arrow itself is a compound drawable that the text
     * subscription sets.
     */
    public void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
        invalidate();
    }

    public void setIClearListener(IClearListener clearListener) {
        this.mListener = clearListener;
    }

    public interface IClearListener {
        void onClick();
    }

    /**
     * In arrow mode this text change also toggles between the arrow and the clear icon.
     */
    public void setContent(String content) {
        tvAnchorContent.setText(content);
    }

    /**
     * The text changes once a 20dp circular bitmap is ready; if the load fails, the text is shown
     * without the image. Until then the previous text stays.
     */
    public void setContent(String imgUrl, String content) {
        // 20dp is converted to pixels for both sides, so the bitmap is square before circleCrop
        // makes it round.
        Glide.with(getContext())
                .asBitmap()
                .load(imgUrl)
                .override(ScreenUtils.dp2px(getContext(), 20), ScreenUtils.dp2px(getContext(), 20))
                .centerCrop()
                .circleCrop()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Builds the image, then a space, then the text, and create sets the
                        // result on tvAnchorContent.
                        SpanUtils
                                .with(tvAnchorContent)
                                .appendImage(resource, 2)
                                .append(" " + content)
                                .create();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        tvAnchorContent.setText(content);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Hides the clear icon and removes the arrow; in arrow mode a later text change runs the
     * subscription again and brings one of them back.
     */
    public void setUnEdit() {
        itemClear.setVisibility(GONE);
        setDrableNUll(tvAnchorContent);
    }

    /**
     * Varargs, so several text views can be cleared in one call; passing null for all four sides
     * removes every compound drawable.
     */
    private void setDrableNUll(TextView... text) {
        for (TextView view : text) {
            view.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 右侧加箭头
     *
     * @param textView 展示view
     */
    private void setArrowToTextView(TextView textView, boolean isVis) {
        if (isVis) {
            Drawable arrow = ContextCompat.getDrawable(getContext(), R.drawable.img_arrow);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size here; without bounds the arrow would not show.
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            textView.setCompoundDrawables(null, null, arrow, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }

    }

}
