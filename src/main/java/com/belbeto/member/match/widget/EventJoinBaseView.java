/*
 * A horizontal row that inflates a tag layout into itself and recolours its label and indicator
 * bar to show a selected or unselected state. It also holds an integer index that callers set and
 * read. Child views are looked up once inflation finishes, and the setters depend on those
 * references.
 */
package com.belbeto.member.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belbeto.member.R;

public class EventJoinBaseView extends LinearLayout {
    private TextView tvTagView;
    private View vIndicator;
    private ConstraintLayout llLabel;

    private int selectIndex;

    public EventJoinBaseView(Context context) {
        this(context, null);
    }

    public EventJoinBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventJoinBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the inflated children become children of this LinearLayout, so
        // findViewById on this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.item_view_age, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The child references are resolved here, after inflation. setMainNum, setTagViewTextColor
        // and setSelectStatus use them without a null check, so this must run before any of those
        // calls.
        findViews();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        initView();

    }

    private void findViews() {
        tvTagView = findViewById(R.id.tvTagView);
        vIndicator = findViewById(R.id.vIndicator);
        llLabel = findViewById(R.id.llLabel);
    }

    private void initView() {

    }

    /**
     * The index is stored next to the label text only so callers can read it back through
     * getSelectIndex. It is not used to choose colours.
     */
    public void setMainNum(int index, String mainNum) {
        selectIndex = index;
        tvTagView.setText(mainNum);
    }


    public void setTagViewTextColor(@ColorRes int color) {
        tvTagView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setIndicatorInvisible() {
        if (vIndicator != null) vIndicator.setVisibility(INVISIBLE);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * When selected, the label text and the indicator share the same accent colour. When
     * unselected, the text is dark and the indicator is light, so the bar stays visible but muted.
     */
    public void setSelectStatus(boolean isSelected) {
        if (isSelected) {
            tvTagView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ee7521));
            vIndicator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ee7521));
        } else {
            tvTagView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            vIndicator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee));
        }
    }


}
