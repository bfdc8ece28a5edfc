/*
 * Shows coupon chips in a FlexBoxLayoutMaxLines: a share-to-claim chip and a new-user coupon chip.
 * addTag rebuilds them from tag data and hides the view when it has no chips.
 */
package com.belbeto.member.store.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.belbeto.member.R;
import com.belbeto.member.home.module.TagBaseData;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.FlexBoxLayoutMaxLines;

import java.util.List;

public class StoreTopSecondTag extends FlexBoxLayoutMaxLines {

    public StoreTopSecondTag(Context context) {
        this(context, null);
    }

    public StoreTopSecondTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreTopSecondTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tag type 2 makes the new-user coupon chip, styled by isHas as claimed or claimable; tag type
     * 4 makes the share chip; other types are skipped. If a type repeats, the last entry wins,
     * because each variable is replaced. With a null list, the old chips are removed but
     * visibility is left as it was.
     */
    public void addTag(List<TagBaseData> tagBaseData, boolean isHas) {
        removeAllViews();
        if (tagBaseData == null) return;
        StoreTopSecondTagItem tagItemShare = null;
        StoreTopSecondTagItem tagItemNew = null;
        for (TagBaseData data : tagBaseData) {
            switch (data.getTagType()) {
                case 2:// 新人卷
                    tagItemNew = new StoreTopSecondTagItem(getContext());
                    tagItemNew.setTagText("¥" + data.getCouponPrice() + "新人券");
                    tagItemNew.setTitleText(isHas ? "已领取" : "领取");
                    tagItemNew.setColor(Color.parseColor(isHas ? "#ffff4e4e" : "#ffffffff"));
                    tagItemNew.setBackgroundResource(isHas ? R.drawable.shape_solid_white_stroke_ff4e4e_2dp : R.drawable.gradient_fffd724e_2_ffff474e_2);
                    break;
                case 4:// 分享领
                    tagItemShare = new StoreTopSecondTagItem(getContext());
                    tagItemShare.setTagText("¥" + data.getCouponPrice());
                    tagItemShare.setTitleText("分享领");
                    tagItemShare.setColor(Color.parseColor("#ffffffff"));
                    tagItemShare.setBackgroundResource(R.drawable.gradient_fffd724e_2_ffff474e_2);
                    break;
                default:
                    break;
            }
        }
        // The share chip always comes first, whatever order the tags arrived in.
        if (tagItemShare != null) {
            addView(tagItemShare);
        }

        if (tagItemNew != null) {
            // The 8dp left padding separates the new-user chip from the share chip, and is only
            // added when the share chip is present.
            tagItemNew.setPadding(tagItemShare == null ? 0 : ScreenUtils.dp2px(getContext(), 8), 0, 0, 0);
            addView(tagItemNew);
        }

        // Hides the row when no type 2 or type 4 tag was found.
        if (getChildCount() > 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
