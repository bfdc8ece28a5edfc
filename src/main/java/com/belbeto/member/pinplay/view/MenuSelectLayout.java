/*
 * Custom frame that inflates one layout and fills it from two beans. updatePlayTyepData shows a
 * play type's round image and name. upMenudateData shows a package's title, people count, address,
 * price, cover and distance. Clicks on the change button and on the menu block are forwarded to a
 * MenuSelectLayoutListener set through setListener, and with no listener set they do nothing. A
 * null MenuBean hides the menu block.
 */
package com.belbeto.member.pinplay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.belbeto.member.pinplay.utils.MapUtil;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

/**
 * 展示所选玩法类型与套餐信息
 */
public class MenuSelectLayout extends FrameLayout {
    private TextView tvAddress;
    private TextView tvPlayTypeName;
    private TextView tvDistance;
    private TextView tvPrice;
    private TextView tvSuggesNum;
    private ImageView ivTypeCover;
    private ImageView ivCover;
    private TextView tvTitle;
    private ConstraintLayout clMenu;
    private NoDoubleClickTextView tvDetail;
    private NoDoubleClickTextView tvChangeType;

    public void setListener(MenuSelectLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; each click handler checks it before calling.
     */
    private MenuSelectLayoutListener listener;

    public interface MenuSelectLayoutListener {
        void onChangeType();

        void onJumpToDetail();
    }

    public MenuSelectLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public MenuSelectLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MenuSelectLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors call this, so the child views are bound before any update method can
     * run.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_select_menue, this, true);
        tvTitle = findViewById(R.id.tvTitle);
        tvSuggesNum = findViewById(R.id.tvSuggesNum);
        tvAddress = findViewById(R.id.tvAddress);
        tvPlayTypeName = findViewById(R.id.tvPlayTypeName);
        tvPrice = findViewById(R.id.tvPrice);
        tvDistance = findViewById(R.id.tvDistance);
        ivTypeCover = findViewById(R.id.ivTypeCover);
        ivCover = findViewById(R.id.ivCover);
        clMenu = findViewById(R.id.clMenu);
        tvDetail = findViewById(R.id.tvDetail);
        tvChangeType = findViewById(R.id.tvChangeType);

        tvChangeType.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChangeType();
            }
        });
        // The menu block goes through AppUtils.preventRepeatedClick, while the change button uses
        // a plain click listener.
        AppUtils.preventRepeatedClick(clMenu, v -> {
            if (listener != null) {
                listener.onJumpToDetail();
            }
        });
    }

    public void updatePlayTyepData(PlayTypeBean bean, boolean canChanged) {
        // A null bean leaves the previous type display unchanged.
        if (bean == null) return;
        GlideUtil.loadCircle(getContext(), ivTypeCover, UrlUtil.getConverImageUrl(bean.cateImg));
        tvPlayTypeName.setText(bean.cateName);
        tvChangeType.setVisibility(canChanged ? VISIBLE : GONE);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it to all three type
     * views, overriding the change button visibility that updatePlayTyepData set from canChanged.
     */
    public void setTypeViewVisiable(int isVisit) {
        ivTypeCover.setVisibility(isVisit);
        tvPlayTypeName.setVisibility(isVisit);
        tvChangeType.setVisibility(isVisit);
    }

    public void upMenudateData(MenuBean bean) {
        upMenudateData(bean, true);
    }

    public void upMenudateData(MenuBean bean, boolean isWant2Detail) {
        if (bean == null) {
            clMenu.setVisibility(GONE);
            return;
        }
        tvDetail.setVisibility(isWant2Detail ? VISIBLE : GONE);
        clMenu.setVisibility(VISIBLE);
        tvSuggesNum.setText(String.format("%s人", bean.suggestNum));
        // For suggestNum 4 and comboName A, tvSuggesNum shows 4人 and the title shows A(4人).
        tvTitle.setText(bean.comboName + "(" + bean.suggestNum + "人)");
        tvAddress.setText(bean.comboUseAddr);
        // Builds one span: an 11dp currency sign and the pin price in color_2e3238, then the
        // package total price with its own sign at 12dp in color_9ea0a4, struck through.
        SpanUtils.with(tvPrice).append("¥").setFontSize(SizeUtils.dp2px(11)).setForegroundColor(getContext().getResources().getColor(R.color.color_2e3238))
                .append(BigDecimalUtil.getInstance().showPrice(bean.pinPrice)).setForegroundColor(getContext().getResources().getColor(R.color.color_2e3238))
                .append("¥" + BigDecimalUtil.getInstance().showPrice(bean.comboTotalPrice)).setFontSize(SizeUtils.dp2px(12)).setForegroundColor(getContext().getResources().getColor(R.color.color_9ea0a4)).setStrikethrough()
                .create();
        // The view tag holds the last loaded url, so the cover is reloaded only when the url
        // changes, not on every update with the same bean.
        if (!bean.url.equals(ivCover.getTag())) {
            GlideUtil.loadRoundedMenuNoFlash(getContext(), ivCover, UrlUtil.getConverImageUrl(bean.url), SizeUtils.dp2px(20), R.color.transparent);
            ivCover.setTag(bean.url);
        }

        //显示距离
        if (CacheHelp.instance().getPlayAddress() == null || TextUtils.isEmpty(bean.comboUseAddrLat) || TextUtils.isEmpty(bean.comboUseAddrLng)) {
            tvDistance.setVisibility(GONE);
        } else {
            tvDistance.setVisibility(VISIBLE);
            // Both coordinates must parse as doubles here; the check above only tests that they
            // are non-empty.
            String distance = MapUtil.getDistance(Double.parseDouble(bean.comboUseAddrLat), Double.parseDouble(bean.comboUseAddrLng));
            tvDistance.setText(distance);
        }
    }
}
