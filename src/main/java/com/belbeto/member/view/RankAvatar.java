/*
 * Shows one leaderboard entry as a compound view: a circular first avatar, an optional second
 * avatar, a value row and a badge icon, with ring colors chosen by the zero-based rank index.
 * Callers fill it through one of the two setData overloads, which store their arguments in fields
 * and pass to loadData. The four-argument loadData runs the three-argument one and then styles the
 * second avatar. Taps on either avatar frame are reported through the nested OnClickListener as
 * position 1 or 2.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbeto.member.R;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RView;
import com.vallevan.baselib.tools.GlideUtil;

/**
 * @desc 排行版头像
 */
public class RankAvatar extends ConstraintLayout implements View.OnClickListener {

    ImageView ivAvatar1, ivAvatar2, icon;
    TextView tvValue;
    View llValue;
    RFrameLayout flAvatar1, flAvatar2;
    RView border1, border2;
    String avatar1;
    String avatar2;
    String value;
    String rewardIcon;
    int index;
    OnClickListener onClickListener;
    int iconWidth, iconHeight;

    public RankAvatar(Context context) {
        this(context, null);
    }

    public RankAvatar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_rank_avatar, this);
        ivAvatar1 = findViewById(R.id.iv_avatar1);
        ivAvatar2 = findViewById(R.id.iv_avatar2);
        tvValue = findViewById(R.id.tv_value);
        llValue = findViewById(R.id.ll_value);
        icon = findViewById(R.id.iv_icon);
        flAvatar1 = findViewById(R.id.fl_avatar1);
        flAvatar2 = findViewById(R.id.fl_avatar2);
        border1 = findViewById(R.id.border1);
        border2 = findViewById(R.id.border2);
        // Only the two avatar frames are clickable; onClick tells them apart by view id.
        flAvatar1.setOnClickListener(this);
        flAvatar2.setOnClickListener(this);
    }

    private void loadData(int index, String avatar, String value) {
        GlideUtil.loadCircle(getContext(), ivAvatar1, avatar);
        // The value row is hidden when empty and shown again for a non-empty value.
        if (!TextUtils.isEmpty(value)) {
            llValue.setVisibility(VISIBLE);
            tvValue.setText(value);
        } else {
            llValue.setVisibility(GONE);
        }

        // A rewardIcon URL wins over the medal and keeps the layout size. The first setData
        // clears it.
        if (!TextUtils.isEmpty(rewardIcon)) {
            GlideUtil.load(getContext(), icon, rewardIcon);
        } else {
            // Without a reward URL the icon is resized to the stored iconWidth and iconHeight,
            // which only the icon-size setData overload sets; before any such call both are 0.
            LayoutParams layoutParams = (LayoutParams) icon.getLayoutParams();
            layoutParams.width = iconWidth;
            layoutParams.height = iconHeight;
            icon.setLayoutParams(layoutParams);
            switch (index) {
                case 0:
                    icon.setImageResource(R.drawable.ic_fir);
                    break;
                case 1:
                    icon.setImageResource(R.drawable.ic_sec);
                    break;
                case 2:
                    icon.setImageResource(R.drawable.ic_third);
                    break;
                // Any index above 2 or below 0 clears the icon image; for example, index 5 shows
                // no medal.
                default:
                    icon.setImageResource(0);
                    break;
            }
        }
        // The ring color uses the same index cases as the medal, so indexes 0 to 2 get their own
        // colors and any other index gets a white ring.
        switch (index) {
            case 0:
                border1.getHelper().setBorderColorNormal(Color.parseColor("#FFFA4377"));
                break;
            case 1:
                border1.getHelper().setBorderColorNormal(Color.parseColor("#FFFED53D"));
                break;
            case 2:
                border1.getHelper().setBorderColorNormal(Color.parseColor("#FF41B6F7"));
                break;
            default:
                border1.getHelper().setBorderColorNormal(Color.WHITE);
                break;
        }
    }

    private void loadData(int index, String avatar1, String avatar2, String value) {
        loadData(index, avatar1, value);
        // border2 gets the same index-to-color mapping as border1, so both rings match for a
        // shared rank.
        switch (index) {
            case 0:
                border2.getHelper().setBorderColorNormal(Color.parseColor("#FFFA4377"));
                break;
            case 1:
                border2.getHelper().setBorderColorNormal(Color.parseColor("#FFFED53D"));
                break;
            case 2:
                border2.getHelper().setBorderColorNormal(Color.parseColor("#FF41B6F7"));
                break;
            default:
                border2.getHelper().setBorderColorNormal(Color.WHITE);
                break;
        }
        GlideUtil.loadCircle(getContext(), ivAvatar2, avatar2);
    }

    public void setData(int index, String avatar1, String avatar2, String value, int iconWidth, int iconHeight) {
        this.index = index;
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.value = value;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.rewardIcon = null;
        // An empty avatar2 hides the second frame and skips its ring and image; a non-empty one
        // shows the frame again, so a reused view can switch between one and two avatars.
        if (TextUtils.isEmpty(avatar2)) {
            flAvatar2.setVisibility(GONE);
            loadData(index, avatar1, value);
        } else {
            flAvatar2.setVisibility(VISIBLE);
            loadData(index, avatar1, avatar2, value);
        }
    }


    /**
     * Unlike the icon-size overload, this one leaves flAvatar2's visibility and the stored icon
     * size as they were, so a frame hidden or shown by an earlier call stays that way.
     */
    public void setData(int index, String avatar1, String avatar2, String value, String rewardIcon) {
        this.index = index;
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.value = value;
        this.rewardIcon = rewardIcon;
        if (TextUtils.isEmpty(avatar2)) {
            loadData(index, avatar1, value);
        } else {
            loadData(index, avatar1, avatar2, value);
        }
    }

    /**
     * This overload takes the nested two-argument listener; View.OnClickListener arguments still
     * go to the inherited View method.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_avatar1:
                if (onClickListener != null) {
                    // The RankAvatar itself is passed as the view, not the tapped frame; the
                    // position tells which avatar was hit.
                    onClickListener.onClick(this, 1);
                }
                break;
            case R.id.fl_avatar2:
                if (onClickListener != null) {
                    onClickListener.onClick(this, 2);
                }
                break;
        }
    }
}
