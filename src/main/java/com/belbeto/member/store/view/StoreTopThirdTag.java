/*
 * Flex row of store badges rebuilt from a list of tag records: each addTag call clears the old
 * children, inflates one badge per recognised tag type, and hides the row when none were added.
 */
package com.belbeto.member.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belbeto.member.R;
import com.belbeto.member.home.module.TagBaseData;
import com.belbeto.member.view.FlexBoxLayoutMaxLines;

import java.util.List;

public class StoreTopThirdTag extends FlexBoxLayoutMaxLines {
    public StoreTopThirdTag(Context context) {
        this(context,null);
    }

    public StoreTopThirdTag(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StoreTopThirdTag(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void addTag(List<TagBaseData> tagContents){
        removeAllViews();
        // A null list leaves the row empty but returns before the visibility step, so the row
        // keeps whatever visibility it had.
        if(tagContents==null)return;
        for (TagBaseData tagBaseData : tagContents) {
            View view = null;
            // Only types 0, 1, 3 and 5 produce a badge; any other type leaves view null and is
            // skipped.
            switch (tagBaseData.getTagType()){
                case 0:
                    view = getTagView(this, R.layout.item_tag_store_tiantiantejia);
                    break;
                case 1:
                    view = getTagContent("免","参与免单");
                    break;
                case 3:
                    view = getTagContent("赚","分享赚");
                    break;
                case 5:
                    view = getTagView(this,R.layout.item_tag_store_xianliangqianggou);
                    break;
            }
            if (view != null) {
                addView(view);
            }
        }

        // An empty list, or one holding only unknown types, ends with no children and hides the
        // row with GONE.
        if (getChildCount() > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
    private View getTagContent(String tagText, String content) {
        View view = getTagView(this, R.layout.item_tag_share_money_new);
        TextView tag = view.findViewById(R.id.tag_title);
        TextView tagContent = view.findViewById(R.id.tag_content);
        tag.setText(tagText);
        tagContent.setText(content);
        return view;
    }

    private View getTagView(ViewGroup parent, int resourceId) {
        // Passing the parent with attachToRoot false gives the badge layout params from this
        // layout without adding it; addTag adds it afterwards.
        return LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
    }

}
