/*
 * Renders a single row of text tags: addTag takes plain strings and addActTypes takes each entry's
 * category name, and both reset the line limit to one, clear old views and add one inflated
 * item_tag_act_type view per entry through setTagContent.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidActDetailBean;

import java.util.List;

/**
 * 活动类型标签
 */
public class TagFlexBoxActTypeLayout extends FlexBoxLayoutMaxLines {
    public TagFlexBoxActTypeLayout(Context context) {
        this(context, null);
    }

    public TagFlexBoxActTypeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlexBoxActTypeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addTag(List<String> list) {
        setMaxLine(1);
        removeAllViews();
        // A null list leaves the layout empty, because the old tags were already removed above.
        if (list == null) {
            return;
        }
        for (String tag : list) {
            setTagContent(tag);
        }
    }

    public void addActTypes(List<KidActDetailBean.ActTypes> list) {
        setMaxLine(1);
        removeAllViews();
        if (list == null) {
            return;
        }
        for (KidActDetailBean.ActTypes actTypes : list) {
            setTagContent(actTypes.getCateName());
        }
    }

    private void setTagContent(String tag) {
        // Each entry gets its own freshly inflated view, so duplicate strings produce duplicate
        // tags.
        View contentView = getTagView(this, R.layout.item_tag_act_type);
        TextView tagContent = contentView.findViewById(R.id.tag_content);
        tagContent.setText(tag);
        addView(contentView);
    }

    private View getTagView(ViewGroup parent, int res) {
        // Passing the parent with attachToRoot false gives the view layout params for this layout
        // without attaching it, so the caller's addView adds it exactly once.
        return LayoutInflater.from(getContext()).inflate(res, parent, false);
    }

}
