/*
 * Extends the material tab bar so each tab gets a ConstraintLayout item holding a text view and an
 * image view that acts as the indicator, in place of the built-in sliding indicator. init reads
 * styled attributes into fields. addTab builds each item through createTabCustomView, which sizes
 * it, styles the text, gives the image a selection-driven drawable and places it with a
 * ConstraintSet chosen by tabIndicatorLocation. selectTab restyles the outgoing and incoming tab
 * text before the base class switches selection, so selected and unselected tabs can differ in
 * text size and typeface.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.google.android.material.tabs.TabLayout;
import com.belbeto.member.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description 拓展TabLayout,支持在选中和未选中状态时显示字体字号不一样和字体样式.
 * 拓展TabIndicator支持Start、Top、End、Bottom.
 */
public class ConstraintTabLayout extends TabLayout {
    /**
     * Unselected text size in pixels, applied with COMPLEX_UNIT_PX; 48 is used when there is no
     * attribute set or the attribute is absent.
     */
    private float textSize = 48;
    /**
     * Selected text size in pixels; zero or below means the same as textSize, which
     * getSelectedTextSize resolves.
     */
    private float selectedTextSize = 0;
    /**
     * Decides which tabs are bold in getTypeface: 1 bolds every tab, 2 only the selected one, 3
     * only unselected ones, and any other value leaves all at the default typeface.
     */
    private @TextMode
    int tabSelectedTextMode = 0;
    private int tabIndicatorColor = Color.BLACK;
    /**
     * Indicator thickness in pixels: height for the top, bottom and center-horizontal layouts,
     * width for the others. Values of zero or below keep whatever size the ConstraintSet cloned
     * from the item already holds.
     */
    private float tabIndicatorSize = -1;
    /**
     * Indicator length as read by getLayoutDimension: -1 (match_parent, also the default) spans
     * the whole item, -2 (wrap_content) spans the text, and any other value is a fixed pixel
     * length centered on the text.
     */
    private float tabIndicatorLength = -1;
    private float tabIndicatorRadius = -1;
    /**
     * Layout resource for each tab item; -1 or any non-positive value falls back to
     * getDefaultCustomView.
     */
    private int tabCustomViewId = -1;
    /**
     * Ids of the text and indicator views inside each item; when not given, getDefaultCustomView
     * generates them once and stores them here, so later tabs reuse the same pair.
     */
    private int tabCustomViewTextId = -1;
    private int tabCustomViewIndicatorId = -1;
    /**
     * 0 start, 1 top, 2 end, 3 bottom (the default), 4 center vertical, 5 center horizontal; any
     * other value leaves the cloned constraints untouched.
     */
    private @IndicatorLocation
    int tabIndicatorLocation = 3;
    /**
     * Cast to int and used as the item's width (locations 0, 2 and 4) or its height (all others),
     * so -1 gives MATCH_PARENT and -2 gives WRAP_CONTENT, as in LayoutParams.
     */
    private float tabItemSize = -1;

    public ConstraintTabLayout(Context context) {
        this(context, null);
    }

    public ConstraintTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs once from the three-argument constructor. Without attributes the field initializers
     * stay in force, and the TypedArray is recycled after the last read.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConstraintTabLayout);
            textSize = typedArray.getDimension(R.styleable.ConstraintTabLayout_textSize, 48);
            // Defaults to the textSize just read, so omitting selectedTextSize yields equal sizes
            // and selectTab restyles only when the typefaces differ.
            selectedTextSize = typedArray.getDimension(R.styleable.ConstraintTabLayout_selectedTextSize, textSize);
            tabSelectedTextMode = typedArray.getInt(R.styleable.ConstraintTabLayout_tabSelectedTextMode, 0);
            tabIndicatorLocation = typedArray.getInt(R.styleable.ConstraintTabLayout_tabIndicatorLocation, 3);
            tabIndicatorColor = typedArray.getColor(R.styleable.ConstraintTabLayout_tabCustomIndicatorColor, Color.BLACK);
            tabIndicatorSize = typedArray.getDimension(R.styleable.ConstraintTabLayout_tabIndicatorSize, -1);
            // getLayoutDimension returns match_parent and wrap_content as -1 and -2 instead of
            // failing on them, and the indicator layout methods test for exactly those values.
            tabIndicatorLength = typedArray.getLayoutDimension(R.styleable.ConstraintTabLayout_tabIndicatorLength, -1);
            tabItemSize = typedArray.getLayoutDimension(R.styleable.ConstraintTabLayout_tabItemSize, -1);
            tabIndicatorRadius = typedArray.getDimension(R.styleable.ConstraintTabLayout_tabIndicatorRadius, -1);
            tabCustomViewId = typedArray.getResourceId(R.styleable.ConstraintTabLayout_tabCustomViewId, -1);
            tabCustomViewTextId = typedArray.getResourceId(R.styleable.ConstraintTabLayout_tabCustomViewTextId, -1);
            tabCustomViewIndicatorId = typedArray.getResourceId(R.styleable.ConstraintTabLayout_tabCustomViewIndicatorId, -1);
            typedArray.recycle();
        }
    }

    /**
     * Restyles the text before calling the base method because getSelectedTabPosition still
     * reports the outgoing tab at this point; afterwards it would already name the new one.
     */
    @Override
    public void selectTab(Tab tab, boolean updateIndicator) {
        // Example: textSize 48, selectedTextSize 0 and mode 0 give 48 == 48 and DEFAULT ==
        // DEFAULT, so no tab is restyled.
        if (getTextSize() != getSelectedTextSize() || getTypeface(false) != getTypeface(true)) {
            Tab oldTab = getTabAt(getSelectedTabPosition());
            // Reselecting the current tab skips the unselected pass, so that tab keeps its
            // selected style.
            if (oldTab != null && oldTab != tab) {
                updateTabTextView(oldTab, false);
            }
            if (tab != null) {
                updateTabTextView(tab, true);
            }
        }
        super.selectTab(tab, updateIndicator);
    }

    /**
     * Each tab added through this overload gets the constraint-based item before the base class
     * inserts it, so the item already exists when selection styling runs.
     */
    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        View customView = createTabCustomView(tab.getText(), tab.view);
        tab.setCustomView(customView);
        super.addTab(tab, position, setSelected);
    }

    /**
     * Builds a bare ConstraintLayout with a TextView and an ImageView and no constraints;
     * createTabCustomView adds the constraints.
     */
    private View getDefaultCustomView() {
        ConstraintLayout layout = new ConstraintLayout(getContext());
        // Generated ids are written back to the fields, so all later tabs share this pair; each
        // pair lives in its own item layout, so findViewById still resolves per tab.
        if (tabCustomViewTextId <= 0)
            tabCustomViewTextId = View.generateViewId();
        if (tabCustomViewIndicatorId <= 0)
            tabCustomViewIndicatorId = View.generateViewId();
        TextView appCompatTextView = new TextView(getContext());
        appCompatTextView.setId(tabCustomViewTextId);
        ImageView imageView = new ImageView(getContext());
        imageView.setId(tabCustomViewIndicatorId);
        layout.addView(appCompatTextView);
        layout.addView(imageView);
        return layout;
    }

    /**
     * Attaches the item to the tab's own view with size params. When both ids are known, it then
     * fills the text, sets the unselected style and applies the indicator constraints to the
     * item's ConstraintLayout.
     */
    private View createTabCustomView(CharSequence text, LinearLayout parent) {
        // Clears the base indicator drawable on every added tab; the image view in each item draws
        // the indicator instead.
        setSelectedTabIndicator(null);
        View tabItemView;
        if (tabCustomViewId > 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            tabItemView = layoutInflater.inflate(tabCustomViewId, null, false);
        } else {
            tabItemView = getDefaultCustomView();
        }
        // Locations 0, 2 and 4 place a vertical indicator beside or across the text, so
        // tabItemSize sets the item's width; the other locations use it for the height.
        if (tabIndicatorLocation == 0 || tabIndicatorLocation == 2 || tabIndicatorLocation == 4) {
            parent.addView(tabItemView, new LinearLayout.LayoutParams((int) tabItemSize, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            parent.addView(tabItemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) tabItemSize));
        }
        // With a custom layout whose ids were not given as attributes, both ids stay -1 and the
        // item is returned unstyled.
        if (tabCustomViewIndicatorId > 0 && tabCustomViewTextId > 0) {
            ImageView indicatorView = tabItemView.findViewById(tabCustomViewIndicatorId);
            TextView textView = tabItemView.findViewById(tabCustomViewTextId);
            textView.setText(text);
            // Reuses the base class's color state list, so the text color follows the tab's
            // selected state without further calls.
            textView.setTextColor(getTabTextColors());
            // New items start with the unselected size and typeface; selectTab applies the
            // selected ones.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
            textView.setTypeface(getTypeface(false));
            indicatorView.setBackground(createStateListDrawable());
            ConstraintSet constraintSet = new ConstraintSet();
            // The indicator's parent is cast to ConstraintLayout, so a custom layout must keep the
            // indicator as a direct child of one. clone captures the current constraints, so only
            // the connections set below change.
            constraintSet.clone(((ConstraintLayout) indicatorView.getParent()));
            setConstraintSet(constraintSet);
            // beginDelayedTransition is started before applyTo so that the transition system can
            // animate the constraint change.
            TransitionManager.beginDelayedTransition(((ConstraintLayout) indicatorView.getParent()));
            constraintSet.applyTo(((ConstraintLayout) indicatorView.getParent()));
        }
        return tabItemView;
    }

    /**
     * Dispatches on tabIndicatorLocation. Each branch sets the indicator's length axis from
     * tabIndicatorLength, its thickness from tabIndicatorSize, and the text's anchors.
     */
    private void setConstraintSet(ConstraintSet constraintSet) {
        if (tabIndicatorLocation == 0) {
            setIndicatorLocationByStart(constraintSet);
        } else if (tabIndicatorLocation == 1) {
            setIndicatorLocationByTop(constraintSet);
        } else if (tabIndicatorLocation == 2) {
            setIndicatorLocationByEnd(constraintSet);
        } else if (tabIndicatorLocation == 3) {
            setIndicatorLocationByBottom(constraintSet);
        } else if (tabIndicatorLocation == 4) {
            setIndicatorLocationByCenterVertical(constraintSet);
        } else if (tabIndicatorLocation == 5) {
            setIndicatorLocationByCenterHorizontal(constraintSet);
        }
    }

    /**
     * Stacks the text above the indicator: the indicator's bottom is linked to the parent's bottom
     * and the text's bottom to the indicator's top.
     */
    private void setIndicatorLocationByBottom(ConstraintSet constraintSet) {
        // A size of 0 in ConstraintSet means match-constraint, so the indicator stretches between
        // the text's start and end edges.
        if (tabIndicatorLength == -2) {
            constraintSet.constrainWidth(tabCustomViewIndicatorId, 0);
            constraintSet.connect(tabCustomViewIndicatorId, ConstraintSet.START, tabCustomViewTextId, ConstraintSet.START);
            constraintSet.connect(tabCustomViewIndicatorId, ConstraintSet.END, tabCustomViewTextId, ConstraintSet.END);
        } else if (tabIndicatorLength == -1) {
            constraintSet.constrainWidth(tabCustomViewIndicatorId, 0);
            constraintSet.connect(tabCustomViewIndicatorId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(tabCustomViewIndicatorId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        } else {
            // Example: a tabIndicatorLength of 40 gives a 40 px indicator whose start and end both
            // link to the text, centering it under the text.
            constraintSet.constrainWidth(tabCustomViewIndicatorId, (int) tabIndicatorLength);
            constraintSet.connect(tabCustomViewIndicatorId, ConstraintSet.START, tabCustomViewTextId, ConstraintSet.START);
            constraintSet.connect(tabCustomViewIndicatorId, ConstraintSet.END, tabCustomViewTextId, ConstraintSet.END);
        }
        constraintSet.connect(tabCustomViewIndicatorId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        if (tabIndicatorSize > 0) {
            constraintSet.constrainHeight(tabCustomViewIndicatorId, (int) tabIndicatorSize);
        }
        constraintSet.connect(tabCustomViewTextId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(tabCustomViewTextId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(tabCustomViewTextId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        // Because the text ends at the indicator's top, the text is centered in the space left
        // above the indicator.
        constraintSet.connect(tabCustomViewTextId, ConstraintSet.BOTTOM, tabCustomViewIndicatorId, ConstraintSet.TOP);
    }

    /**
     * Mirror of the bottom layout: the indicator sits at the top and the text's top is linked to
     * the indicator's bottom.
     */
    private void setIndicatorLocationByTop(ConstraintSet constrain) {
        if (tabIndicatorLength == -2) {
            constrain.constrainWidth(tabCustomViewIndicatorId, 0);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.START, tabCustomViewTextId, ConstraintSet.START);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.END, tabCustomViewTextId, ConstraintSet.END);
        } else if (tabIndicatorLength == -1) {
            constrain.constrainWidth(tabCustomViewIndicatorId, 0);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        } else {
            constrain.constrainWidth(tabCustomViewIndicatorId, (int) tabIndicatorLength);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.START, tabCustomViewTextId, ConstraintSet.START);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.END, tabCustomViewTextId, ConstraintSet.END);
        }
        constrain.connect(tabCustomViewIndicatorId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constrain.connect(tabCustomViewIndicatorId, ConstraintSet.BOTTOM, tabCustomViewTextId, ConstraintSet.TOP);
        if (tabIndicatorSize > 0) {
            constrain.constrainHeight(tabCustomViewIndicatorId, (int) tabIndicatorSize);
        }
        constrain.connect(tabCustomViewTextId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constrain.connect(tabCustomViewTextId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constrain.connect(tabCustomViewTextId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constrain.connect(tabCustomViewTextId, ConstraintSet.TOP, tabCustomViewIndicatorId, ConstraintSet.BOTTOM);
    }

    /**
     * Vertical-bar layout: the indicator sits at the parent's start with its end linked to the
     * text's start, so tabIndicatorSize sets its width and tabIndicatorLength its height.
     */
    private void setIndicatorLocationByStart(ConstraintSet constrain) {
        if (tabIndicatorLength == -2) {
            constrain.constrainHeight(tabCustomViewIndicatorId, 0);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.TOP, tabCustomViewTextId, ConstraintSet.TOP);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.BOTTOM, tabCustomViewTextId, ConstraintSet.BOTTOM);
        } else if (tabIndicatorLength == -1) {
            constrain.constrainHeight(tabCustomViewIndicatorId, 0);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        } else {
            constrain.constrainHeight(tabCustomViewIndicatorId, (int) tabIndicatorLength);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.TOP, tabCustomViewTextId, ConstraintSet.TOP);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.BOTTOM, tabCustomViewTextId, ConstraintSet.BOTTOM);
        }
        constrain.connect(tabCustomViewIndicatorId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constrain.connect(tabCustomViewIndicatorId, ConstraintSet.END, tabCustomViewTextId, ConstraintSet.START);
        if (tabIndicatorSize > 0) {
            constrain.constrainWidth(tabCustomViewIndicatorId, (int) tabIndicatorSize);
        }
        constrain.connect(tabCustomViewTextId, ConstraintSet.START, tabCustomViewIndicatorId, ConstraintSet.END);
        constrain.connect(tabCustomViewTextId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constrain.connect(tabCustomViewTextId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constrain.connect(tabCustomViewTextId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
    }

    /**
     * Same as the start layout with the sides swapped: the indicator is against the parent's end
     * and the text ends at the indicator's start.
     */
    private void setIndicatorLocationByEnd(ConstraintSet constrain) {
        if (tabIndicatorLength == -2) {
            constrain.constrainHeight(tabCustomViewIndicatorId, 0);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.TOP, tabCustomViewTextId, ConstraintSet.TOP);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.BOTTOM, tabCustomViewTextId, ConstraintSet.BOTTOM);
        } else if (tabIndicatorLength == -1) {
            constrain.constrainHeight(tabCustomViewIndicatorId, 0);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        } else {
            constrain.constrainHeight(tabCustomViewIndicatorId, (int) tabIndicatorLength);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.TOP, tabCustomViewTextId, ConstraintSet.TOP);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.BOTTOM, tabCustomViewTextId, ConstraintSet.BOTTOM);
        }
        constrain.connect(tabCustomViewIndicatorId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constrain.connect(tabCustomViewIndicatorId, ConstraintSet.START, tabCustomViewTextId, ConstraintSet.END);
        if (tabIndicatorSize > 0) {
            constrain.constrainWidth(tabCustomViewIndicatorId, (int) tabIndicatorSize);
        }
        constrain.connect(tabCustomViewTextId, ConstraintSet.END, tabCustomViewIndicatorId, ConstraintSet.START);
        constrain.connect(tabCustomViewTextId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constrain.connect(tabCustomViewTextId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constrain.connect(tabCustomViewTextId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
    }

    /**
     * Horizontal bar centered vertically in the item, with the text also centered in the whole
     * item, so the two overlap.
     */
    private void setIndicatorLocationByCenterHorizontal(ConstraintSet constrain) {
        if (tabIndicatorLength == -2) {
            constrain.constrainWidth(tabCustomViewIndicatorId, 0);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.START, tabCustomViewTextId, ConstraintSet.START);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.END, tabCustomViewTextId, ConstraintSet.END);
        } else if (tabIndicatorLength == -1) {
            constrain.constrainWidth(tabCustomViewIndicatorId, 0);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        } else {
            constrain.constrainWidth(tabCustomViewIndicatorId, (int) tabIndicatorLength);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.START, tabCustomViewTextId, ConstraintSet.START);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.END, tabCustomViewTextId, ConstraintSet.END);
        }
        constrain.connect(tabCustomViewIndicatorId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constrain.connect(tabCustomViewIndicatorId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        if (tabIndicatorSize > 0) {
            constrain.constrainHeight(tabCustomViewIndicatorId, (int) tabIndicatorSize);
        }
        constrain.connect(tabCustomViewTextId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constrain.connect(tabCustomViewTextId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constrain.connect(tabCustomViewTextId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constrain.connect(tabCustomViewTextId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
    }

    /**
     * Vertical bar centered between the text's start and end edges, so it sits behind the middle
     * of the text rather than beside it.
     */
    private void setIndicatorLocationByCenterVertical(ConstraintSet constrain) {
        if (tabIndicatorLength == -2) {
            constrain.constrainHeight(tabCustomViewIndicatorId, 0);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.TOP, tabCustomViewTextId, ConstraintSet.TOP);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.BOTTOM, tabCustomViewTextId, ConstraintSet.BOTTOM);
        } else if (tabIndicatorLength == -1) {
            constrain.constrainHeight(tabCustomViewIndicatorId, 0);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        } else {
            constrain.constrainHeight(tabCustomViewIndicatorId, (int) tabIndicatorLength);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.TOP, tabCustomViewTextId, ConstraintSet.TOP);
            constrain.connect(tabCustomViewIndicatorId, ConstraintSet.BOTTOM, tabCustomViewTextId, ConstraintSet.BOTTOM);
        }
        constrain.connect(tabCustomViewIndicatorId, ConstraintSet.END, tabCustomViewTextId, ConstraintSet.END);
        constrain.connect(tabCustomViewIndicatorId, ConstraintSet.START, tabCustomViewTextId, ConstraintSet.START);
        if (tabIndicatorSize > 0) {
            constrain.constrainWidth(tabCustomViewIndicatorId, (int) tabIndicatorSize);
        }
        constrain.connect(tabCustomViewTextId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constrain.connect(tabCustomViewTextId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constrain.connect(tabCustomViewTextId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constrain.connect(tabCustomViewTextId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
    }

    /**
     * The selected state draws a filled rect or rounded rect in tabIndicatorColor. Every other
     * state draws a ColorDrawable with its default color, which is transparent, so the indicator
     * shows only while its tab is selected.
     */
    private StateListDrawable createStateListDrawable() {
        RectShape shape;
        if (tabIndicatorRadius > 0) {
            // RoundRectShape takes eight values, an x and a y radius for each of the four corners,
            // all set to tabIndicatorRadius here.
            float[] radii = new float[]{tabIndicatorRadius, tabIndicatorRadius,
                    tabIndicatorRadius, tabIndicatorRadius, tabIndicatorRadius,
                    tabIndicatorRadius, tabIndicatorRadius, tabIndicatorRadius,};
            shape = new RoundRectShape(radii, null, null);
        } else {
            shape = new RectShape();
        }
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(tabIndicatorColor);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // State sets are matched in the order they were added, so the selected entry must come
        // before the empty catch-all set.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, shapeDrawable);
        ColorDrawable colorDrawable = new ColorDrawable();
        stateListDrawable.addState(new int[]{}, colorDrawable);
        return stateListDrawable;
    }

    /**
     * 设置某文本模式组
     *
     * @param text 设置模式
     */
    public void setTabText(String... text) {
        // With as many strings as tabs, this renames the tabs in place; with no tabs, it creates
        // them and selects the first; any other count does nothing. The inner call with an int and
        // one String resolves to setTabText(int, String), not to a varargs overload.
        if (text != null && text.length == getTabCount()) {
            for (int i = 0; i < text.length; i++) {
                setTabText(i, text[i]);
            }
        } else if (text != null && getTabCount() == 0) {
            for (int i = 0; i < text.length; i++) {
                Tab tab = newTab();
                tab.setText(text[i]);
                addTab(tab, i == 0);
            }
        }
    }

    /**
     * 设置某文本模式组;
     *
     * @param position 默认选中位置
     * @param text     设置模式
     */
    public void setTabText(int position, String... text) {
        // Same as the varargs version above, except that the new tab at position is the one
        // selected. Position is ignored when existing tabs are renamed; if it matches no index,
        // every tab is added with setSelected false.
        if (text != null && text.length == getTabCount()) {
            for (int i = 0; i < text.length; i++) {
                setTabText(i, text[i]);
            }
        } else if (text != null && getTabCount() == 0) {
            for (int i = 0; i < text.length; i++) {
                Tab tab = newTab();
                tab.setText(text[i]);
                addTab(tab, i == position);
            }
        }
    }

    /**
     * 设置某文本模式
     *
     * @param index 文本index
     * @param text  修改文本;
     */
    public void setTabText(int index, String text) {
        // A tab without a custom view first inflates the layout resource. The text is set only
        // when a text id is known, and a null text leaves the old text in place.
        Tab tab = getTabAt(index);
        if (tab != null) {
            if (tab.getCustomView() == null && tabCustomViewId > 0) {
                tab.setCustomView(tabCustomViewId);
            }
            if (tabCustomViewTextId > 0) {
                TextView textView = tab.getCustomView().findViewById(tabCustomViewTextId);
                if (text != null) {
                    textView.setText(text);
                }
            }
        }
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setSelectedTextSize(float selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }

    /**
     * Falls back to textSize when the selected size was never set or is zero or below; for
     * example, textSize 48 with selectedTextSize 0 returns 48.
     */
    public float getSelectedTextSize() {
        return selectedTextSize <= 0 ? textSize : selectedTextSize;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Example: mode 2 returns DEFAULT_BOLD for selected=true and DEFAULT for false; mode 3 gives
     * the reverse.
     */
    public Typeface getTypeface(boolean selected) {
        if (tabSelectedTextMode == 1 || (selected && tabSelectedTextMode == 2) || (!selected && tabSelectedTextMode == 3)) {
            return Typeface.DEFAULT_BOLD;
        }
        return Typeface.DEFAULT;
    }

    /**
     * Reapplies text colors, pixel size and typeface for the given state; selectTab calls it with
     * false for the outgoing tab and true for the incoming one.
     */
    private void updateTabTextView(Tab tab, boolean selected) {
        if (tab.getCustomView() == null && tabCustomViewId > 0) {
            tab.setCustomView(tabCustomViewId);
        }
        if (tabCustomViewTextId > 0) {
            TextView textView = tab.getCustomView().findViewById(tabCustomViewTextId);
            textView.setTextColor(getTabTextColors());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? getSelectedTextSize() : getTextSize());
            textView.setTypeface(getTypeface(selected));
        }
    }

    /**
     * Source-retention markers only, with no allowed values declared; the int ranges are listed at
     * the fields that carry them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TextMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface IndicatorLocation {
    }
}
