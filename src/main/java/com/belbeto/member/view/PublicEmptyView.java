/*
 * Builds a placeholder panel from an inflated layout with an image, a tips text and an optional
 * button, and reports button taps through ButtonClickListener. The XML constructor takes the
 * layout and initial content from styled attributes. The code constructors inflate the default
 * layout through initView and set the image, tips and button text directly. Both paths look up the
 * same three views by id, so any layout used must contain ivErrorImage, tvMessage and tvButton.
 * The setters then change those views in place.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.belbeto.member.R;

public class PublicEmptyView extends CoordinatorLayout {

    private ImageView ivLogo;

    private TextView tvButton, tvTips;

    private ButtonClickListener buttonClickListener;
    private Context mContext;
    private int layoutId = R.layout.public_common_empty_layout;
    private Fragment mFragment;

    public PublicEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PublicEmptyView);
        // Attribute index 2 of the PublicEmptyView styleable selects the layout; it is read before
        // inflating because getLayoutId returns this field.
        layoutId = array.getResourceId(2, layoutId);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(getLayoutId(), this);
        ivLogo = (ImageView) findViewById(R.id.ivErrorImage);
        tvTips = (TextView) findViewById(R.id.tvMessage);
        tvButton = (TextView) findViewById(R.id.tvButton);
        // The lambda reads buttonClickListener on each tap, so a listener set later through
        // setListener is still called.
        tvButton.setOnClickListener(v -> {
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(this);
            }
        });
        // Attributes are applied only after the views are found, because initAttr writes into
        // them.
        initAttr(context, array);
        array.recycle();
    }

    /**
     * Subclasses can override this to inflate a different layout; both the XML constructor and
     * initView call it.
     */
    protected int getLayoutId() {
        return layoutId;
    }

    public PublicEmptyView(Context context, int resId, String tips) {
        super(context);
        initView(context, resId, tips, "");
    }

    public PublicEmptyView(Context context, int resId, String tips, Fragment fragment) {
        super(context);
        mFragment = fragment;
        mContext = context;
        initView(context, resId, tips, "");
    }

    public PublicEmptyView(Context context, int resId, String tips, String buttonText) {
        super(context);
        initView(context, resId, tips, buttonText);
    }

    public PublicEmptyView(Context context, int resId, String tips, String buttonText, ButtonClickListener listener) {
        super(context);
        initView(context, resId, tips, buttonText);
        // The listener can be set after initView because the click handler reads this field only
        // when the button is tapped.
        buttonClickListener = listener;
        mContext = context;
    }

    private void initView(Context context, int resId, String tips, String buttonText) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(getLayoutId(), this);
        ivLogo = (ImageView) findViewById(R.id.ivErrorImage);
        tvTips = (TextView) findViewById(R.id.tvMessage);
        tvButton = (TextView) findViewById(R.id.tvButton);
        ivLogo.setImageResource(resId);
        tvTips.setText(tips);
        // The click handler is attached even when no button text is given, so a button hidden here
        // and shown later with setButtonVisible still calls the listener.
        tvButton.setOnClickListener(v -> {
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(this);
            }
        });
        if (TextUtils.isEmpty(buttonText)) {
            tvButton.setVisibility(GONE);
        } else {
            tvButton.setText(buttonText);
            tvButton.setVisibility(VISIBLE);
        }
    }

    private void initAttr(Context context, TypedArray array) {
        // getIndexCount and getIndex cover only the attributes actually given in XML, so
        // attributes that are not set leave the inflated layout's values in place.
        int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = array.getIndex(i);
            if (index == 3) {
                ivLogo.setImageResource(array.getResourceId(index, 0));
            } else if (index == 4) {
                tvTips.setText(array.getText(index));
            } else if (index == 0) {
                tvButton.setText(array.getText(index));
            } else if (index == 1) {
                // True maps to VISIBLE and false to GONE, so a hidden button takes no space in the
                // layout.
                tvButton.setVisibility(array.getBoolean(index, true) ? VISIBLE : GONE);
            }
        }
    }

    public void setButtonVisible(boolean visible) {
        tvButton.setVisibility(visible ? VISIBLE : GONE);
    }


    public void setTipsText(String text) {
        tvTips.setText(text);
    }

    public void setButtonText(String text) {
        tvButton.setText(text);
    }

    public void setButtonEnable(boolean enable) {
        tvButton.setEnabled(enable);
        if (enable) {
            // The text color follows the enabled state, with one fixed color when enabled and
            // another when disabled.
            tvButton.setTextColor(Color.parseColor("#f02819"));
        } else {
            tvButton.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    public String getTipsContent() {
        return tvTips.getText().toString();
    }

    public void setTipsContent(String text) {
        tvTips.setText(text);
    }

    public void setTipsTextColor(int colorId) {
        // colorId is a color resource id resolved through Resources, not a packed ARGB value.
        tvTips.setTextColor(getResources().getColor(colorId));
    }


    public void setLogo(int resId) {
        ivLogo.setImageResource(resId);
    }

    public void setListener(ButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public interface ButtonClickListener {
        void onButtonClick(PublicEmptyView emptyView);
    }

    public void refreshUI(String notice, int resId) {
        // The image and text change together only when the notice differs from the current tips;
        // with the same notice a new resId is ignored. Example: with current tips "No data",
        // refreshUI("No data", img) leaves the old image showing.
        if (!tvTips.getText().toString().equals(notice)) {
            tvTips.setText(notice);
            ivLogo.setImageResource(resId);
        }
    }
}
