/*
 * Makes an image act as a checkbox: each click flips the state and swaps between a selected and an
 * unselected drawable. Both drawables come from XML attributes and fall back to built-in cart
 * checkbox images. A single listener hears every change.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.belbeto.member.R;

public class CheckImage extends AppCompatImageView implements View.OnClickListener {
    /**
     * Fallbacks in the constructor ensure neither drawable is null, unless the fallback resources
     * are missing.
     */
    private Drawable drawable_select, drawable_un;
    public boolean checked;
    CompoundButton.OnCheckedChangeListener listener;

    public CheckImage(Context context) {
        this(context, null);
    }

    public CheckImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckImage);
        drawable_select = typedArray.getDrawable(R.styleable.CheckImage_drawable_select);
        drawable_un = typedArray.getDrawable(R.styleable.CheckImage_drawable_un);
        if (drawable_select == null)
            drawable_select = ContextCompat.getDrawable(context, R.drawable.img_cart_cb_selected);
        if (drawable_un == null)
            drawable_un = ContextCompat.getDrawable(context, R.drawable.img_cart_cb_un);
        typedArray.recycle();
    }

    @Override
    public void onClick(View v) {
        checked = !checked;
        // Routing through setChecked makes a click update the image and notify the listener the
        // same way a call from code does.
        setChecked(checked);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setImageDrawable(checked ? drawable_select : drawable_un);
        // The listener gets null as its button argument, because this view is not a
        // CompoundButton. It fires on every call, even when the state does not change.
        if (listener != null) listener.onCheckedChanged(null, checked);
    }

    /**
     * Holds only one listener; a later call replaces the earlier one, and null removes it.
     */
    public void addOnCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
