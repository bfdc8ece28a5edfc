/*
 * Builds a form row with a tag label, an anchor's name with a small round avatar, a clear icon, an
 * optional question icon and a colored status label. Construction reads XML attributes, inflates a
 * child layout and adds it to this FrameLayout. Later calls fill the content either through an
 * asynchronous Glide avatar load or an empty-value reset, and set the status text from a numeric
 * code. The clear icon's visibility follows the arrow flag, an empty content or setUnEdit hides it
 * again, and its taps go to the registered IClearListener.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belbeto.member.R;
import com.belbeto.member.tool.ScreenUtils;
import com.ruffian.library.widget.RTextView;

/**
 * 综艺主播Layout
 */
public class ActAnchorClearTextView extends FrameLayout {

    private ImageView itemClear,ivQuestion;
    private TextView tvTag, tvAnchorStatus;
    private RTextView tvAnchorContent;

    private String tagStr;
    private String contentHint;
    /**
     * Decides whether the clear icon is shown. When false, the content's compound drawables are
     * removed as well.
     */
    private boolean arrowVisible;
    /**
     * A value of 1 keeps the content on one line; any other value switches it to multi-line.
     */
    private int maxLine = 1;

    public ActAnchorClearTextView(Context context) {
        this(context,null);
    }

    public ActAnchorClearTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ActAnchorClearTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            // These are raw positions in R.styleable.ActClearView: 0 arrow, 1 hint, 4 max lines, 5
            // tag. They must match that styleable's order. Without attrs (one-arg constructor) the
            // fields keep their defaults: arrow hidden, maxLine 1, null hint and tag.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActClearView);
            tagStr = typedArray.getString(R.styleable.ActClearView_tagStr);
            contentHint = typedArray.getString(R.styleable.ActClearView_contentHint);
            // Once attributes are present, a missing arrowVisible counts as true, unlike the false
            // field default used without attributes.
            arrowVisible = typedArray.getBoolean(R.styleable.ActClearView_arrowVisible, true);
            maxLine = typedArray.getInt(R.styleable.ActClearView_maxLine,1);
            // Recycling must come after every read, because the TypedArray can't be used
            // afterwards.
            typedArray.recycle();
        }

        // The layout is inflated without a parent, so its root's own layout_ attributes are not
        // applied. addView below gives it this FrameLayout's default params instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_act_anchor_clear_text, null);
        tvAnchorStatus = view.findViewById(R.id.tvAnchorStatus);
        tvTag = view.findViewById(R.id.tvTag);
        ivQuestion = view.findViewById(R.id.ivQuestion);
        itemClear = view.findViewById(R.id.itemClear);
        tvAnchorContent = view.findViewById(R.id.tvAnchorContent);
        tvAnchorContent.setHint(contentHint);
        tvAnchorContent.setMaxLines(maxLine);
        // setSingleLine(true) also keeps the text from wrapping.
        if (maxLine==1){
            tvAnchorContent.setSingleLine(true);
        }else {
            tvAnchorContent.setSingleLine(false);
        }

        // This must run after the views are found, since it changes itemClear and tvAnchorContent.
        setArrowV(arrowVisible);

        // The listener, if set through setIClearListener(), runs when the clear icon is tapped.
        itemClear.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick();
            }
        });
        // A null tagStr leaves the tag text empty.
        tvTag.setText(tagStr);
        addView(view);
    }

    /**
     * Hiding strips every compound drawable from the content and hides the clear icon. Showing
     * only makes the clear icon visible again; drawables removed earlier are not restored.
     */
    private void setArrowV(boolean visible) {
        if (!visible) {
          setDrableNUll(tvAnchorContent);
            itemClear.setVisibility(GONE);
        } else {
            itemClear.setVisibility(View.VISIBLE);
        }
        invalidate();
    }

    public void setArrowVisible(boolean visible) {
        // Keeps the field in step with what is displayed.
        arrowVisible = visible;
        setArrowV(visible);
    }

    public void setQuestionClick(View.OnClickListener listener) {
        // A null listener hides the question icon. Any other listener shows the icon and handles
        // its taps.
        if (listener==null){
            ivQuestion.setVisibility(GONE);
        } else {
            ivQuestion.setVisibility(VISIBLE);
            ivQuestion.setOnClickListener(listener);
        }

    }

    private IClearListener mListener;

    public interface IClearListener {
        void onClick();
    }

    public void setIClearListener(IClearListener listener) {
        mListener = listener;
    }

    public void setContent(String value) {
        // Only an empty or null value has an effect here: it removes the avatar icon, marks the
        // content selected, shows the fixed placeholder text and hides the status label. A
        // non-empty value leaves the row unchanged; names are set through the two-argument
        // overload.
        if (TextUtils.isEmpty(value)) {
            itemClear.setVisibility(View.GONE);
            tvAnchorContent.getHelper().setIconNormalLeft(null);
            // Both load callbacks of the two-argument overload clear this selected state again.
            tvAnchorContent.setSelected(true);
            tvAnchorContent.setText("未选择综艺主播");
            tvAnchorStatus.setVisibility(GONE);
        }
    }

    /**
     * The avatar is loaded as a 20 dp circular bitmap. The nickname is applied whether or not the
     * load succeeds; a failed load shows it without an icon.
     */
    public void setContent(String avatar, String nickName) {
        // centerCrop followed by circleCrop crops the image to a square and then masks it to a
        // circle.
        Glide.with(getContext())
                .asBitmap()
                .load(avatar)
                .override(ScreenUtils.dp2px(getContext(), 20), ScreenUtils.dp2px(getContext(), 20))
                .centerCrop()
                .circleCrop()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        tvAnchorContent.setSelected(false);
                        tvAnchorContent.setText(nickName);
                        tvAnchorContent.getHelper().setIconNormalLeft(new BitmapDrawable(getResources(), resource));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        tvAnchorContent.setSelected(false);
                        tvAnchorContent.setText(nickName);
                        tvAnchorContent.getHelper().setIconNormalLeft(null);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * 0=待商户确认，1=商户已拒绝，2=待主播确认，3=主播已拒绝，4=已确认
     */
    public void setAnchorAssignedStatus(int userType,Integer nowStatus) {
        // The label is made visible on every call, including null and unknown codes, which show
        // empty text.
        tvAnchorStatus.setVisibility(View.VISIBLE);
        if (nowStatus == null) {
            tvAnchorStatus.setText("");
        } else {
            // Codes 0 and 2 share color_ee7521, codes 1 and 3 use color_tv_red, and code 4 uses
            // color_68a4ff.
            switch (nowStatus) {
                case 0://待商户确认
                    SpanUtils.with(tvAnchorStatus)
                            .append("待商户确认")
                            .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_ee7521))
                            .setFontSize(SizeUtils.dp2px(14))
                            .create();
                    break;
                case 1://商户已拒绝
                    SpanUtils.with(tvAnchorStatus)
                            .append("商户已拒绝")
                            .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_tv_red))
                            .setFontSize(SizeUtils.dp2px(14))
                            .create();
                    break;
                case 2://待主播确认
                    String statusText;
                    // userType 2 gets shorter wording for states 2 and 3. For example, userType 2
                    // with status 3 shows the red "已拒绝" instead of "主播已拒绝".
                    if(userType == 2){
                        statusText = "待接受";
                    }else{
                        statusText = "待主播确认";
                    }
                    SpanUtils.with(tvAnchorStatus)
                            .append(statusText)
                            .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_ee7521))
                            .setFontSize(SizeUtils.dp2px(14))
                            .create();
                    break;
                case 3://主播已拒绝
                    String statusRefusedText = "主播已拒绝";
                    if (userType==2)
                        statusRefusedText="已拒绝";
                    SpanUtils.with(tvAnchorStatus)
                            .append(statusRefusedText)
                            .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_tv_red))
                            .setFontSize(SizeUtils.dp2px(14))
                            .create();
                    break;
                case 4://已确认
                    SpanUtils.with(tvAnchorStatus)
                            .append("已确认")
                            .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_68a4ff))
                            .setFontSize(SizeUtils.dp2px(14))
                            .create();
                    break;

                default:
                    tvAnchorStatus.setText("");
                    break;
            }
        }
    }

    /**
     * The listener stays registered, but with the icon gone it can no longer be tapped.
     */
    public void setUnEdit() {
        itemClear.setVisibility(View.GONE);
        setDrableNUll(tvAnchorContent);
    }

    /**
     * Clears all four compound-drawable slots of each given view.
     */
    private void setDrableNUll(TextView... textViews) {
        for (TextView view:textViews) {
            view.setCompoundDrawables(null, null, null, null);
        }
    }

    private void setArrowToTextView(TextView textView, boolean arrowVisible) {
        if (arrowVisible) {
            Drawable bottomDrawable = ContextCompat.getDrawable(getContext(), R.drawable.img_arrow);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without bounds it would draw at zero size. The arrow goes in the
            // right-hand slot.
            bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, bottomDrawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);

        }
    }

}
