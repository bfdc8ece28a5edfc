/*
 * Shows either an empty-state content text or a detail block for a selectable task bean, and
 * switches between them whenever a task is set or cleared. Construction reads styled attributes,
 * inflates the layout and wires listeners in init. The setter methods then toggle visibility and
 * fill the title, location, type icon and commission fields from the bean. The held taskBean is
 * the shared state: the setters write it, the clear icon resets it to null through setYanYiObj,
 * and getLiveMerchantTaskId reads it back. When arrows are enabled, a text-change subscription
 * adds a trailing arrow to tvContent while it is empty.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding4.widget.RxTextView;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.CanSelectLiveTaskBean;
import com.belbeto.member.tool.BigDecimalUtil;

public class EntertainmentView extends FrameLayout {
    private String contentHint;
    private String tagStr;
    /**
     * Stays false when the view is built without attributes, because the attribute default of true
     * is applied only inside the attrs != null branch of init.
     */
    private boolean arrowVisible;
    /**
     * Stays 0 without attributes, since the default of 1 is applied only when attrs is non-null; 0
     * takes the multi-line branch in init and sets no extra limit there.
     */
    private int maxLine;
    private TextView tvContent;
    private Group gDetail;
    private TextView tvTitle, tvLocation, tvCommission, tvCommission2, tvTag;
    private ImageView ivType, itemClear;
    /**
     * Currently shown task, or null when nothing is selected.
     */
    CanSelectLiveTaskBean taskBean;

    public EntertainmentView(Context context) {
        this(context, null);
    }

    public EntertainmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Clicks go to the inner content text, not this frame, so the listener gets no taps while
     * tvContent is GONE after a task is set.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        tvContent.setOnClickListener(l);
    }

    public EntertainmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Defaults are true for the arrow and 1 for the line limit; the array is recycled once
            // all four values are read.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ActClearView);
            tagStr = ta.getString(R.styleable.ActClearView_tagStr);
            contentHint = ta.getString(R.styleable.ActClearView_contentHint);
            arrowVisible = ta.getBoolean(R.styleable.ActClearView_arrowVisible, true);
            maxLine = ta.getInt(R.styleable.ActClearView_maxLine, 1);
            ta.recycle();
        }
        // Inflated without a parent, so the root's own layout attributes are dropped; addView at
        // the end of init attaches it with this frame's default layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_act_enterainment, null);
        gDetail = view.findViewById(R.id.gDetail);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvLocation = (TextView) view.findViewById(R.id.tvLocation);
        tvCommission = (TextView) view.findViewById(R.id.tv_commission);
        tvCommission2 = (TextView) view.findViewById(R.id.tv_commission2);
        ivType = (ImageView) view.findViewById(R.id.ivType);
        itemClear = (ImageView) view.findViewById(R.id.itemClear);
        // Clearing goes through setYanYiObj(null), which hides the detail group and shows
        // tvContent again.
        itemClear.setOnClickListener(view1 -> setYanYiObj(null));
        tvTag = (TextView) view.findViewById(R.id.tvTag);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvContent.setHint(contentHint);
        tvContent.setMaxLines(maxLine);
        // A limit of 1 forces single-line mode; any other value allows wrapping, with the limit
        // already applied above.
        if (maxLine == 1) {
            tvContent.setSingleLine(true);
        } else {
            tvContent.setSingleLine(false);
            if (maxLine > 1) {
                tvContent.setMaxLines(maxLine);
            }
        }
        if (!arrowVisible) {//隐藏箭头
            // The subscription body is empty, so text changes never touch the arrow in this mode.
            RxTextView.textChanges(tvContent).subscribe(charSequence -> {
            });
        } else {//文字改变
            // The arrow shows while the text is empty and is removed once it has text; RxTextView
            // emits the current text on subscribe, so an empty initial state gets the arrow at
            // once.
            RxTextView.textChanges(tvContent).subscribe(charSequence -> {
                if (TextUtils.isEmpty(charSequence)) {
                    setArrowToTextView(tvContent, true);
                } else {
                    setArrowToTextView(tvContent, false);
                }
            });
        }
        tvTag.setText(tagStr);
        addView(view);
    }

    /**
     * Same state change as setYanYiObj. When the task is null it then sets a fixed placeholder
     * text, removes the arrow, and hides the clear icon so the selection cannot be cleared from
     * here.
     */
    public void setYanYiObjInDetail(CanSelectLiveTaskBean taskBean) {
        setYanYiObj(taskBean);
        if (this.taskBean == null) {
            tvContent.setText("未选择");
        }
        setArrowToTextView(tvContent, false);
        itemClear.setVisibility(GONE);//不显示图标
    }

    /*
     *  有删除按钮的演艺项目
     * */
    public void setYanYiObj(CanSelectLiveTaskBean taskBean) {
        this.taskBean = taskBean;
        if (this.taskBean == null) {
            tvContent.setVisibility(VISIBLE);
            gDetail.setVisibility(GONE);
            itemClear.setVisibility(GONE);//不显示图标
            tvCommission2.setVisibility(GONE);//提成
        } else {
            tvContent.setVisibility(GONE);
            gDetail.setVisibility(VISIBLE);
            itemClear.setVisibility(VISIBLE);//显示图标
            tvTitle.setText(this.taskBean.getTitle());
            tvLocation.setText(this.taskBean.getTaskPlaceAddr());
            // Type 1 and type 2 each have their own label; any other value, for example 0 or 3,
            // falls back to the order label.
            ivType.setImageResource(this.taskBean.getTaskType() == 1 ? R.drawable.ic_anchor_task_label : this.taskBean.getTaskType() == 2 ? R.drawable.ic_anchor_invite_label : R.drawable.ic_anchor_order_label);
            // The amount is converted with longValue(), which drops any fraction, before it is
            // formatted.
            tvCommission.setText("佣金￥" + BigDecimalUtil.getInstance().showPriceStZeros(this.taskBean.getCommissionAmount().longValue()));
            if (this.taskBean.getCommissionRate() > 0) {//佣金比例
                tvCommission2.setVisibility(VISIBLE);//提成
                // The stored rate is divided by 100 before the percent sign is appended.
                tvCommission2.setText("提成" + this.taskBean.getCommissionRate() / 100 + "%");
            } else {
                tvCommission2.setVisibility(GONE);//提成
            }
        }
    }

    /*
     *  无删除按钮的演艺项目
     * */
    public void setYanYiFixObj(CanSelectLiveTaskBean taskBean) {
        // The clear icon is hidden before either branch runs, so a task set here has no clear
        // control; otherwise the same fields as setYanYiObj are filled.
        itemClear.setVisibility(GONE);//不显示图标
        this.taskBean = taskBean;
        if (this.taskBean == null) {
            // The arrow is removed here even though the content is empty, unlike the arrow that
            // init's subscription adds for empty text.
            setArrowToTextView(tvContent, false);
            tvContent.setVisibility(VISIBLE);
            gDetail.setVisibility(GONE);
            tvCommission2.setVisibility(GONE);
        } else {
            tvContent.setVisibility(GONE);
            gDetail.setVisibility(VISIBLE);

            tvTitle.setText(this.taskBean.getTitle());
            tvLocation.setText(this.taskBean.getTaskPlaceAddr());
            ivType.setImageResource(this.taskBean.getTaskType() == 1 ? R.drawable.ic_anchor_task_label : this.taskBean.getTaskType() == 2 ? R.drawable.ic_anchor_invite_label : R.drawable.ic_anchor_order_label);
            tvCommission.setText("佣金￥" + BigDecimalUtil.getInstance().showPriceStZeros(this.taskBean.getCommissionAmount().longValue()));
            if (this.taskBean.getCommissionRate() > 0) {//佣金比例
                tvCommission2.setVisibility(VISIBLE);//提成
                tvCommission2.setText("提成" + this.taskBean.getCommissionRate() / 100 + "%");
            } else {
                tvCommission2.setVisibility(GONE);//提成
            }
        }
    }

    /**
     * Returns the id of the held task, or null when none is set.
     */
    public String getLiveMerchantTaskId() {
        return this.taskBean == null ? null : taskBean.getId();
    }

    /**
     * Puts img_arrow on the right with its bounds set to its minimum size, which
     * setCompoundDrawables needs because it does not set bounds itself; passing false clears all
     * four compound drawables.
     */
    private void setArrowToTextView(TextView view, boolean isArrow) {
        if (isArrow) {
            Drawable drawable = ContextCompat.getDrawable(this.getContext(), R.drawable.img_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
        } else {
            view.setCompoundDrawables(null, null, null, null);
        }
    }
}
