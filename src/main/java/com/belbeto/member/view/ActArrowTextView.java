/*
 * Builds a read-only form row: a tag label, a content text whose right-hand arrow can be toggled,
 * an optional question icon and a bottom divider. init reads the same ActClearView attributes plus
 * star and divider flags. It then inflates the child layout, strips drawables or hides the divider
 * as the flags require, and adds it to this FrameLayout. Later calls set plain text or an
 * avatar-plus-name span, and toggle the arrow.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belbeto.member.R;
import com.belbeto.member.tool.ScreenUtils;

public class ActArrowTextView extends FrameLayout {

    private ImageView ivQuestion;
    private TextView tvTag, tvAnchorContent;

    private String contentHint;
    private boolean arrowVisible;
    private int maxLine = 1;
    private String tagStr;
    private boolean haveStar,haveLine;

    public ActArrowTextView(Context context) {
        this(context, null);
    }

    public ActArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ActArrowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActClearView);
            tagStr = typedArray.getString(R.styleable.ActClearView_tagStr);
            contentHint = typedArray.getString(R.styleable.ActClearView_contentHint);
            arrowVisible = typedArray.getBoolean(R.styleable.ActClearView_arrowVisible, true);

            // Both flags default to true when attributes exist. Without attributes they stay
            // false, so all three removal steps below run.
            haveStar = typedArray.getBoolean(R.styleable.ActClearView_haveStar, true);
            haveLine = typedArray.getBoolean(R.styleable.ActClearView_haveLine, true);

            maxLine = typedArray.getInt(R.styleable.ActClearView_maxLine,1);
            typedArray.recycle();
        }

        // The layout is inflated without a parent, so its root's layout_ attributes don't apply.
        // addView gives it this FrameLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_act_normal_text, null);
        tvTag = view.findViewById(R.id.tvTag);
        ivQuestion = view.findViewById(R.id.ivQuestion);
        tvAnchorContent = view.findViewById(R.id.tvAnchorContent);
        tvAnchorContent.setHint(contentHint);
        tvAnchorContent.setMaxLines(maxLine);
        if (maxLine==1){
            tvAnchorContent.setSingleLine(true);
        }else {
            tvAnchorContent.setSingleLine(false);
        }

        tvTag.setText(tagStr);

        // Removes whatever compound drawables the layout gave the content. setArrowVisible(true)
        // can put the arrow back.
        if (!arrowVisible) {
          setDrableNUll(tvAnchorContent);
        }
        // Every compound drawable on tvTag is removed, not just one slot.
        if (!haveStar) {
            setDrableNUll(tvTag);
        }
        if (!haveLine) {
            view.findViewById(R.id.viewBottomLine).setVisibility(View.GONE);
        }
        addView(view);
    }



    /**
     * Showing reloads img_arrow into the right-hand slot, with bounds set to its minimum size so
     * that setCompoundDrawables has a size to draw. Hiding strips every compound drawable,
     * including any on the left.
     */
    public void setArrowVisible(boolean visible) {
        this.arrowVisible = visible;
        if (!visible) {
          setDrableNUll(tvAnchorContent);
        } else {
            Drawable mDrawable = getResources().getDrawable(R.drawable.img_arrow);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tvAnchorContent.setCompoundDrawables(null, null, mDrawable, null);
        }
    }

    public void setQuestionClick(View.OnClickListener listener) {
        if (listener==null){
            ivQuestion.setVisibility(GONE);
        } else {
            ivQuestion.setVisibility(VISIBLE);
            ivQuestion.setOnClickListener(listener);
        }
    }

    public void setDrableNUll(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Same effect as the one-argument form, applied to the content view.
     */
    public void setDrableNUll() {
        tvAnchorContent.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Returns the displayed text, which after the avatar overload is a span that includes the
     * image.
     */
    public CharSequence getContent() {
      return   tvAnchorContent.getText();
    }
    public void setContent(String value) {
        tvAnchorContent.setText(value);
    }

    /**
     * Loads the avatar as a 20 dp circular bitmap and places it before the nickname as an image
     * span. Only onResourceReady updates the text, so a failed load leaves the previous content in
     * place.
     */
    public void setContent(String avatar, String nickName) {
        Glide.with(getContext())
                .asBitmap()
                .load(avatar)
                .override(ScreenUtils.dp2px(getContext(), 20), ScreenUtils.dp2px(getContext(), 20))
                .centerCrop()
                .circleCrop()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // create() writes the built span into tvAnchorContent, replacing its whole
                        // text.
                        SpanUtils.with(tvAnchorContent).appendImage(resource, 2).append(nickName).create();
                    }
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }



}
