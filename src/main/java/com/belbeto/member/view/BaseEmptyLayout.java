/*
 * Shows an empty-state panel (image, tip text, optional button) in place of a bound content view,
 * toggling one against the other. The default layout is inflated in the constructor, and
 * setBindView with a layout id can swap in another one. The setters restyle whichever views are
 * current. empty(list) picks between show and gone from the list's contents.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.DpSpUtils;

import java.util.List;

public class BaseEmptyLayout extends ConstraintLayout {
    private ImageView emptyImg;
    private TextView emptyTv;
    private TextView emptyButton;
    /**
     * The content view this panel stands in for; it is hidden while the panel shows and restored
     * when the panel goes. It may stay null, and then only the panel toggles.
     */
    private View bindView;
    private Context context;

    public BaseEmptyLayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseEmptyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseEmptyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.empty_base_layout, this);
        emptyImg = (ImageView) findViewById(R.id.empty_img);
        // emptyButton is not looked up here; setBindView(view, layoutId), setEmptyButton and the
        // three-argument setEmptyTv bind it when needed.
        emptyTv = (TextView) findViewById(R.id.empty_tv);
    }

    public void setBindView(View view) {
        this.bindView = view;
    }

    /**
     * Drops the default children and inflates the given layout into this view. The three fields
     * are then re-read from it, so that layout must use the empty_img, empty_tv and empty_btn ids
     * or the matching fields become null.
     */
    public void setBindView(View view, int layoutId) {
        this.bindView = view;
        removeAllViews();
        View v = LayoutInflater.from(context).inflate(layoutId, this, true);
        emptyImg = v.findViewById(R.id.empty_img);
        emptyTv = v.findViewById(R.id.empty_tv);
        emptyButton = v.findViewById(R.id.empty_btn);
    }

    /**
     * @param resImg    图片
     * @param dpMarinTop 距离顶部距离
     * @param dpHeight      图片高度
     * @param dpWidth       图片宽度
     */
    public void setEmptyImg(int resImg, int dpMarinTop, int dpHeight, int dpWidth) {
        // Each adjustment below runs only for positive values. The margin is applied when
        // dpMarinTop > 0, and the size only when both dimensions are positive. Values are
        // converted from dp to px, and the layout params are edited in place.
        emptyImg.setImageResource(resImg);
        if (dpMarinTop > 0) {
            ConstraintLayout.LayoutParams layoutParams = (LayoutParams) emptyImg.getLayoutParams();
            layoutParams.topMargin = DpSpUtils.dip2px(context, dpMarinTop);
        }
        if (dpHeight > 0 && dpWidth > 0) {
            ViewGroup.LayoutParams layoutParams = emptyImg.getLayoutParams();
            layoutParams.height = DpSpUtils.dip2px(context, dpHeight);
            layoutParams.width = DpSpUtils.dip2px(context, dpWidth);
        }
    }

    public void setEmptyTv(String tips) {
        // An empty colour and zero size and margin make the four-argument overload change only the
        // text.
        setEmptyTv(tips, "", 0, 0);
    }

    public void setEmptyTv(String tips, String button, View.OnClickListener listener) {
        emptyTv.setText(tips);
        // The button is looked up lazily on first use, because the constructor does not bind it.
        if(emptyButton==null)emptyButton=findViewById(R.id.empty_btn);
        // An empty or null label hides the button, so the same call can also remove it.
        emptyButton.setVisibility(TextUtils.isEmpty(button) ? GONE : VISIBLE);
        emptyButton.setText(button);
        emptyButton.setOnClickListener(listener);
    }

    /**
     * @param tips       提示语
     * @param tipColor   字体颜色
     * @param sp         字体大小
     * @param dpMarinTop 顶部位置
     */
    public void setEmptyTv(String tips, String tipColor, int sp, int dpMarinTop) {
        emptyTv.setText(tips);
        if (dpMarinTop > 0) {
            ConstraintLayout.LayoutParams layoutParams = (LayoutParams) emptyTv.getLayoutParams();
            layoutParams.topMargin = dpMarinTop;
        }
        if (!TextUtils.isEmpty(tipColor))
            emptyTv.setTextColor(Color.parseColor(tipColor));
        if (sp > 0)
            emptyTv.setTextSize(sp);
    }

    public void setEmptyButton(String tips, View.OnClickListener listener) {
        if(emptyButton==null)emptyButton=findViewById(R.id.empty_btn);
        emptyButton.setVisibility(TextUtils.isEmpty(tips) ? GONE : VISIBLE);
        emptyButton.setText(tips);
        emptyButton.setOnClickListener(listener);
    }

    public TextView getEmptyTv() {
        return emptyTv;
    }

    public void show() {
        // INVISIBLE rather than GONE keeps the bound view's space in the layout while the panel
        // covers it.
        setVisibility(VISIBLE);
        if (bindView != null) bindView.setVisibility(INVISIBLE);
    }

    public void gone() {
        setVisibility(GONE);
        if (bindView != null) bindView.setVisibility(VISIBLE);
    }

    /**
     * Both null and an empty list count as empty and show the panel; any element hides it.
     */
    public void empty(List<?> content) {
        if (content == null) {
            show();
        } else if (content.isEmpty()) {
            show();
        } else gone();
    }
}
