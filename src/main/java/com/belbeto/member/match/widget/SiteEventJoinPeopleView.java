/*
 * A compound LinearLayout that inflates item_view_peoples into itself. It shows a label built from
 * a title, a count and "人", and switches between two colour sets for a selected or unselected
 * state. Its child views are looked up in onFinishInflate, which Android calls after the view is
 * inflated from XML. setMainNum and setSelectStatus both rely on those lookups having run, because
 * they dereference tvManNum and vBottomLine. The view also remembers the index passed with the
 * last count.
 */
package com.belbeto.member.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belbeto.member.R;

public class SiteEventJoinPeopleView extends LinearLayout {

    private TextView tvManNum;
    private ConstraintLayout llLabel;
    private View vBottomLine;
    private String title;
    /**
     * Stays 5 until setMainNum stores a caller's index.
     */
    private int selectIndex = 5;

    public SiteEventJoinPeopleView(Context context) {
        this(context, null);
    }

    public SiteEventJoinPeopleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SiteEventJoinPeopleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true makes the layout's children direct children of this
        // view, which is what lets findViews find them.
        inflater.inflate(R.layout.item_view_peoples, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initView();
    }

    private void findViews() {
        tvManNum = findViewById(R.id.tvManNum);
        llLabel = findViewById(R.id.llLabel);
        vBottomLine = findViewById(R.id.vBottomLine);
    }

    private void initView() {
    }

    /**
     * Only stores the title; the label text changes on the next setMainNum call.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The text is title + count + "人": a title "A" and count "3" give "A3人", and a title never set
     * shows as "null".
     */
    public void setMainNum(int index, String mainNum) {
        selectIndex = index;
        this.tvManNum.setText(title + mainNum + "人");
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Both branches set the line colour and the text colour, so calling this repeatedly never
     * leaves a mix of the two states.
     */
    public void setSelectStatus(boolean isSelected) {
        if (isSelected) {
            vBottomLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_0dee7521));
            tvManNum.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ee7521));
        } else {
            vBottomLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee));
            tvManNum.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        }
    }
}
