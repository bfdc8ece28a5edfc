/*
 * Builds a one-line row of promotion tags from a list of TagBaseData. addTag clears the row and
 * switches on each entry's tag type: types 0 and 5 go to addDayTag and addLimitBuy, or to fixed
 * layouts when isTuZi is true, while the other handled types go through setTagContent, which fills
 * a title and text pair; unmatched types add nothing. Every helper inflates through getTagView and
 * appends to this layout in list order.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.belbeto.member.R;
import com.belbeto.member.home.module.LeaderEty;
import com.belbeto.member.home.module.TagBaseData;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.DecimalUtils;

import java.text.MessageFormat;
import java.util.List;

public class TagFlexBoxLayoutMaxLines extends FlexBoxLayoutMaxLines {
    public TagFlexBoxLayoutMaxLines(Context context) {
        this(context, null);
    }

    public TagFlexBoxLayoutMaxLines(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlexBoxLayoutMaxLines(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * vipPrice is used only for the share-earn amount and commission only for the limited-buy
     * amount.
     */
    public void addTag(List<TagBaseData> tagList, long vipPrice, long commission, boolean isTuZi) {
        setMaxLine(1);
        removeAllViews();
        if (null == tagList) {
            return;
        }
        for (TagBaseData data : tagList) {
            switch (data.getTagType()) {
                //每日特价
                case 0:
                    // In this mode the layout is added as inflated, with none of its text taken
                    // from the data.
                    if (isTuZi) {
                        addView(getTagView(this, R.layout.item_tag_store_tiantiantejia));
                    } else {
                        addDayTag(this, data);
                    }
                    break;
                //限量抢购
                case 5:
                    if (isTuZi) {
                        addView(getTagView(this, R.layout.item_tag_store_xianliangqianggou));
                    } else {
                        addLimitBuy(this, data, commission);
                    }
                    break;
                //新人优惠
                case 2:
                    setTagContent("新", MessageFormat.format("新人券{0}元", data.getCouponPrice()));
                    break;
                //分享赚
                case 3:
                    if (isTuZi) {
                        setTagContent("赚", "分享赚");
                    } else {
                        LeaderEty ety = CacheHelp.instance().getLeaderData();
                        // With no cached leader data the method returns here, so tags after this
                        // entry are not added; with data but an empty leader id only this tag is
                        // skipped.
                        if (null == ety) return;
                        //分享赚
                        if (!TextUtils.isEmpty(ety.getLeaderId()))
                            setTagContent("赚", MessageFormat.format("分享赚{0}", ety.getAllSubsidy(vipPrice)));
                    }
                    break;
                //免单
                case 1:
                    setTagContent("免", "参与免单");
                    break;
                case 4:
                    setTagContent("助", "好友助力");
                    break;
            }
        }
    }

    private void setTagContent(String title, String content) {
        View contentView = getTagView(this, R.layout.item_tag_share_money_new);
        TextView tagTitle = contentView.findViewById(R.id.tag_title);
        TextView tagContent = contentView.findViewById(R.id.tag_content);
        tagTitle.setText(title);
        tagContent.setText(content);
        addView(contentView);
    }

    /**
     * 添加限量抢购
     * discountType  1、折扣   2、直降
     */
    private void addLimitBuy(FlexboxLayout parent, TagBaseData tIndexTagData, long vipSubsidy) {
        // Only discount type 2 produces a tag; for any other type this entry adds nothing.
        if (tIndexTagData.getDiscountType() == 2) {
            // The inflated root is cast straight to TextView, so that layout's root must be a
            // TextView.
            TextView content = (TextView) getTagView(this, R.layout.item_tag_store_xianliangqianggou);
            // The amount is commission minus discount price divided by 100.0 to two places, e.g.
            // 1990 and 990 give 1000 and then 10.
            content.setText(MessageFormat.format("直降¥{0} 限{1}份", DecimalUtils.stripTrailingZeros(DecimalUtils.div(vipSubsidy - tIndexTagData.getDiscountPrice(), 100.0, 2)), tIndexTagData.getSingleQuantity()));
            parent.addView(content);
        }
    }

    private void addDayTag(FlexboxLayout parent, TagBaseData tIndexTagData) {
        View contentView = null;
        int quantity = tIndexTagData.getSingleQuantity();
        // Type 0 shows the quantity when it is positive and otherwise uses the image-only layout
        // with no text.
        if (tIndexTagData.getDiscountType() == 0) {//每日特价
            if (quantity > 0) {
                // The cast requires item_tag_store_tiantiantejia to have a ConstraintLayout root,
                // whose tagView TextView receives the text.
                contentView = (ConstraintLayout) getTagView(parent, R.layout.item_tag_store_tiantiantejia);
                TextView countTV = contentView.findViewById(R.id.tagView);
                countTV.setText(MessageFormat.format("限{0}份", quantity));
            } else {
                contentView = getTagView(parent, R.layout.item_tag_store_tiantiantejia_img);
            }
        } else if (tIndexTagData.getDiscountType() == 1) {//折扣
            contentView = (ConstraintLayout) getTagView(parent, R.layout.item_tag_store_tiantiantejia);
            TextView disCountTV = contentView.findViewById(R.id.tagView);
            if (quantity > 0) {
                // MessageFormat groups large numbers by locale, so a quantity of 1200 can print as
                // "1,200".
                disCountTV.setText(MessageFormat.format("限时{0}折 限{1}份", tIndexTagData.getDiscount(), quantity));
            } else {
                disCountTV.setText(MessageFormat.format("限时{0}折", tIndexTagData.getDiscount()));
            }
        }
        parent.addView(contentView);
    }

    private View getTagView(ViewGroup parent, int res) {
        return LayoutInflater.from(getContext()).inflate(res, parent, false);
    }
}
