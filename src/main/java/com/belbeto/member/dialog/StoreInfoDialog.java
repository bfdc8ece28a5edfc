/*
 * Shows a bottom-sheet dialog for one store with two panels: a coupons panel (promotion tags and
 * coupon cards) and an info panel (hours, address and license images). setData fills both panels
 * from a StoreInfo, and initViews wires the two tab titles to switch between them. Both panels
 * share the llTags and llCoupon containers, which setData clears and refills on each call. Taps on
 * coupon actions are passed to the Callback set through setCallback, so the caller must set it
 * before the cards are used.
 */
package com.belbeto.member.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belbeto.member.R;
import com.belbeto.member.home.module.TagBaseData;
import com.belbeto.member.store.bean.StoreInfo;
import com.belbeto.member.store.view.StoreTopFirstTag;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.PriceTextView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;

public class StoreInfoDialog extends BaseDialog {
    private ImageView ivLogo1;
    private ImageView ivLogo2;
    private TextView tvTitle1;
    private TextView tvTitle2;
    private LinearLayout llCoupon;
    private LinearLayout llTags;
    private TextView tvBusinessTime;
    private TextView tvBusinessAddress;
    /**
     * Phone number from the last setData call; the call button does nothing while it is null or
     * empty.
     */
    private String mobile;
    /**
     * Receives coupon actions; may be null, in which case the action buttons do nothing.
     */
    private Callback callback;

    private ConstraintLayout group_coupons;
    private ConstraintLayout group_info;

    private TextView title_enable;
    private View title_enable_indicator;
    private TextView title_disabled;
    private View title_disabled_indicator;
    private RTextView empty_coupons;

    /**
     * Uses the no-padding dialog style; initData then sizes and places the window.
     */
    public StoreInfoDialog(@NonNull Context context) {
        this(context, R.style.public_dialog_no_padding);
    }

    public StoreInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void initViews() {
        super.initViews();
        llCoupon = findViewById(R.id.ll_coupon);
        llTags = findViewById(R.id.ll_tags);
        tvBusinessTime = findViewById(R.id.tv_business_time);
        tvBusinessAddress = findViewById(R.id.tv_business_address);

        ivLogo1 = findViewById(R.id.iv_logo_1);
        ivLogo2 = findViewById(R.id.iv_logo_2);
        tvTitle1 = findViewById(R.id.tv_title_1);
        tvTitle2 = findViewById(R.id.tv_title_2);
        group_coupons = findViewById(R.id.group_coupons);
        group_info = findViewById(R.id.group_info);
        title_enable = findViewById(R.id.title_enable);
        title_enable_indicator = findViewById(R.id.title_enable_indicator);
        title_disabled = findViewById(R.id.title_disabled);
        title_disabled_indicator = findViewById(R.id.title_disabled_indicator);
        empty_coupons = findViewById(R.id.empty_coupons);
        findViewById(R.id.tv_call).setOnClickListener(view -> {
            if (!TextUtils.isEmpty(mobile))
                AppUtils.callPhone(getContext(), mobile);
        });
        findViewById(R.id.btn_close).setOnClickListener(view -> dismiss());

        // The title_enable tab opens the coupons panel. showEmpty runs again here because the
        // title_disabled handler hides the empty hint unconditionally.
        title_enable.setOnClickListener(view -> {
            showEmpty();
            setTab(true);
            group_coupons.setVisibility(View.VISIBLE);
            group_info.setVisibility(View.GONE);
        });
        // The title_disabled tab opens the info panel, which never shows the empty-coupons hint.
        title_disabled.setOnClickListener(view -> {
            empty_coupons.setVisibility(View.GONE);
            setTab(false);
            group_coupons.setVisibility(View.GONE);
            group_info.setVisibility(View.VISIBLE);
        });
    }

    /**
     * isEnable true selects the coupons tab. The selected title gets the main color, its
     * indicator, and is disabled, so a disabled view ignores further taps until the other tab is
     * chosen. For example, setTab(false) colors title_disabled, shows title_disabled_indicator and
     * leaves only title_enable clickable.
     */
    private void setTab(boolean isEnable) {
        title_enable.setTextColor(isEnable ? ContextCompat.getColor(getContext(), R.color.main) : ContextCompat.getColor(getContext(), R.color.color_67696d));
        title_disabled.setTextColor(isEnable ? ContextCompat.getColor(getContext(), R.color.color_67696d) : ContextCompat.getColor(getContext(), R.color.main));

        title_enable.setEnabled(!isEnable);
        title_enable_indicator.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        title_disabled.setEnabled(isEnable);
        title_disabled_indicator.setVisibility(isEnable ? View.GONE : View.VISIBLE);
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_store_info;
    }

    /**
     * Pins the window to the bottom edge at full width and a fixed 450dp height, so long content
     * must scroll inside the layout. Touching outside or pressing back closes it.
     */
    @Override
    public void initData() {
        super.initData();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimations);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DpSpUtils.dip2px(getContext(), 450));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Fills the dialog from data. A null data returns at once and leaves the previous content.
     * isShowOnlyInfo true hides the coupons tab and shows only the info panel.
     */
    public void setData(StoreInfo data, boolean isShowOnlyInfo) {
        if (data == null) return;
        mobile = data.getMobile();
        // Both containers are cleared first so repeated calls replace the tags and cards instead
        // of adding more.
        llTags.removeAllViews();
        llCoupon.removeAllViews();

        data.getDeliveryWay();
        tvTitle2.setText(data.getShopShort());

        tvBusinessTime.setText(String.format("%s%s", data.getAfterBusinessDay(), data.getBusinessTime()));
        tvBusinessAddress.setText(MessageFormat.format("{0}（距离您{1}）", data.getShopAddress(), data.getDistance()));

        // A null license list hides both images. Otherwise one image view is shown per list entry,
        // up to two. For example, a list of size 1 shows ivLogo1 and hides ivLogo2.
        if (data.getBusinessLicense() == null) {
            ivLogo1.setVisibility(View.GONE);
            ivLogo2.setVisibility(View.GONE);
        } else {
            if (data.getBusinessLicense().size() > 0) {
                ivLogo1.setVisibility(View.VISIBLE);
                // The replace strips the process key from the literal, so only the
                // "/watermark,..." part is appended to the URL from getFormatUrl, which receives
                // 140 and 100.
                GlideUtil.load(getContext(), ivLogo1, UrlUtil.getFormatUrl(data.getBusinessLicense().get(0), 140, 100) + "x-oss-process=image/watermark,size_20,text_6IGU55uf546L5a2Q,color_333333,t_60,g_nw,rotate_310,fill_1,padx_30,pady_20".replace("x-oss-process=image", ""));
            } else {
                ivLogo1.setVisibility(View.GONE);
            }
            if (data.getBusinessLicense().size() > 1) {
                ivLogo2.setVisibility(View.VISIBLE);
                GlideUtil.load(getContext(), ivLogo2, UrlUtil.getFormatUrl(data.getBusinessLicense().get(1), 140, 100) + "x-oss-process=image/watermark,size_20,text_6IGU55uf546L5a2Q,color_333333,t_60,g_nw,rotate_310,fill_1,padx_30,pady_20".replace("x-oss-process=image", ""));
            } else {
                ivLogo2.setVisibility(View.GONE);
            }
        }

        // The free-delivery threshold tag is added before the loop, so it always sits first in
        // llTags when present.
        if (!TextUtils.isEmpty(data.getMinPrice())) {
            StoreTopFirstTag minTag = new StoreTopFirstTag(getContext());
            minTag.setTagText("免配");
            minTag.setBorderColorNormal(ContextCompat.getColor(getContext(), R.color.color_ff4e4e));
            minTag.setTagTextColor(ContextCompat.getColor(getContext(), R.color.color_ff4e4e));
            minTag.setTagTextSize(12);
            minTag.setTitleText(String.format("门店享满%s元免配送费", BigDecimalUtil.getInstance().showPrice(data.getMinPrice())));
            minTag.setTitleTextColor(Color.parseColor("#ff2e3238"));
            minTag.setTitleTextSize(13);
            minTag.setPadding(0, ScreenUtils.dp2px(getContext(), 8), 0, 0);
            llTags.addView(minTag);
        }

        if (data.getTags() != null) {
            // Each tag becomes at most one row in llTags. Types 0, 1, 3 and 5 add only a text row,
            // type 2 adds only coupon cards, type 4 adds both, and unknown types add nothing.
            for (TagBaseData tag : data.getTags()) {
                StoreTopFirstTag tagView = new StoreTopFirstTag(getContext());
                switch (tag.getTagType()) {
                    case 0:
                        tagView.setTagText("特价");
                        tagView.setTitleText("店铺商品限时特价");
                        break;
                    case 1:
                        tagView.setTagText("免单");
                        tagView.setTitleText("现在下单即可参与抢免单");
                        break;
                    // Types 2 and 4 both inflate item_new_coupon.
                    case 2:
                        // new-user coupons are shown as coupon items, not as a tag
                        if (tag.getShopNewCouponList() != null) {
                            for (TagBaseData.NewCoupon newCoupon : tag.getShopNewCouponList()) {
                                View newItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_new_coupon, null);
                                ((PriceTextView) newItemView.findViewById(R.id.tv_price)).setPriceText("¥" + newCoupon.getCouponPrice(), 16);
                                ((TextView) newItemView.findViewById(R.id.tv_condition)).setVisibility(View.GONE);
                                ((TextView) newItemView.findViewById(R.id.tv_title)).setText(String.format("满%s减%s", newCoupon.getConditionPrice(), newCoupon.getCouponPrice()));
                                ((TextView) newItemView.findViewById(R.id.tv_content)).setText(String.format("领取后%d天内有效", newCoupon.getDayTypeValidDays()));
                                ((TextView) newItemView.findViewById(R.id.tv_tag)).setVisibility(View.VISIBLE);
                                ((TextView) newItemView.findViewById(R.id.tv_tag)).setText("新人券");
                                TextView newActionView = ((TextView) newItemView.findViewById(R.id.tv_action));
                                // The login state is read when the card is built. A logged-in user
                                // sees a disabled claimed label. A logged-out user gets an enabled
                                // button that asks the callback to log in.
                                newActionView.setText(CacheHelp.instance().isLogin() ? "已领取" : "领取");
                                newActionView.setEnabled(!CacheHelp.instance().isLogin());
                                newActionView.setOnClickListener(view -> {
                                    if (callback != null) {
                                        callback.onActLogin();
                                    }
                                });
                                newActionView.setBackgroundResource(CacheHelp.instance().isLogin() ? R.drawable.bg_ffffdcdc_r_12 : R.drawable.bg_ffff4e4e_r_12);
                                LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(getContext(), 86));
                                newParams.topMargin = ScreenUtils.dp2px(getContext(), 8);
                                llCoupon.addView(newItemView, newParams);
                            }
                        }
                        // Clearing tagView makes the shared styling block below skip this tag.
                        tagView = null;
                        break;
                    case 3:
                        tagView.setTagText("分享");
                        tagView.setTitleText("一键分享店铺商品，轻松赚高佣金");
                        break;
                    case 4:
                        tagView.setTagText("助力");
                        tagView.setTitleText("好友助力即可免费领券");
                        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_new_coupon, null);
                        ((PriceTextView) itemView.findViewById(R.id.tv_price)).setPriceText("¥" + tag.getCouponPrice(), 16);
                        ((TextView) itemView.findViewById(R.id.tv_condition)).setText(String.format("需%d人助力", tag.getNeedNewUserNum()));
                        ((TextView) itemView.findViewById(R.id.tv_title)).setText(String.format("满%s减%s", tag.getConditionPrice(), tag.getCouponPrice()));
                        ((TextView) itemView.findViewById(R.id.tv_content)).setText("活动已开始");
                        ImageView ivLogo = itemView.findViewById(R.id.iv_result);
                        ivLogo.setVisibility(View.VISIBLE);
                        // powerState picks the result badge: 2, 3 and 4 each map to their own
                        // icon, and any other value hides the badge.
                        if (tag.getPowerState() == 2) {
                            ivLogo.setImageResource(R.drawable.icon_cg);
                        } else if (tag.getPowerState() == 3) {
                            ivLogo.setImageResource(R.drawable.icon_zl_f);
                        } else if (tag.getPowerState() == 4) {
                            ivLogo.setImageResource(R.drawable.icon_zl_ing);
                        } else {
                            ivLogo.setVisibility(View.GONE);
                        }
                        ((TextView) itemView.findViewById(R.id.tv_tag)).setVisibility(View.VISIBLE);
                        ((TextView) itemView.findViewById(R.id.tv_tag)).setText("助力券");
                        TextView actionView = ((TextView) itemView.findViewById(R.id.tv_action));
                        // The label depends on two things: it shows "再次领" only when the user is
                        // logged in and powerState is 2. In every other case, including logged
                        // out, it shows "分享领".
                        actionView.setText(CacheHelp.instance().isLogin() && tag.getPowerState() == 2 ? "再次领" : "分享领");
                        // Login is checked at tap time, so logging in after the dialog opens
                        // changes what the tap does without rebuilding the card.
                        actionView.setOnClickListener(view -> {
                            if (callback != null) {
                                if (CacheHelp.instance().isLogin()) {
                                    callback.onShareActivate(tag.getCouponPlanId());
                                } else {
                                    callback.onActLogin();
                                }
                            }
                        });
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(getContext(), 86));
                        params.topMargin = ScreenUtils.dp2px(getContext(), 8);
                        // Assist cards are inserted at index 0, ahead of the new-user cards. With
                        // two type-4 tags, the second one ends up above the first.
                        if (llCoupon.getChildCount() > 0) {
                            llCoupon.addView(itemView, 0, params);
                        } else {
                            llCoupon.addView(itemView, params);
                        }
                        break;
                    case 5:
                        tagView.setTagText("限量");
                        tagView.setTitleText("商品限量抢购");
                        break;
                    default:
                        tagView = null;
                        break;
                }
                // Shared styling for every text row that survives the switch, matching the
                // free-delivery tag.
                if (tagView != null) {
                    tagView.setBorderColorNormal(ContextCompat.getColor(getContext(), R.color.color_ff4e4e));
                    tagView.setTagTextColor(ContextCompat.getColor(getContext(), R.color.color_ff4e4e));
                    tagView.setTagTextSize(12);
                    tagView.setTitleTextSize(13);
                    tagView.setTitleTextColor(Color.parseColor("#ff2e3238"));
                    tagView.setPadding(0, ScreenUtils.dp2px(getContext(), 8), 0, 0);
                    llTags.addView(tagView);
                }
            }
        }
        // Info-only mode selects the info tab, then hides the coupons title and its indicator.
        // setTab(false) leaves title_disabled disabled, so no tab switch is possible.
        if (isShowOnlyInfo) {
            //切换tab
            setTab(false);
            //隐藏tab
            title_enable.setVisibility(View.GONE);
            title_enable_indicator.setVisibility(View.GONE);
            group_coupons.setVisibility(View.GONE);
            group_info.setVisibility(View.VISIBLE);
        } else {
            // In the normal mode, each container is shown only when it has children, and the tags
            // heading tvTitle1 follows llTags.
            if (llCoupon.getChildCount() > 0) {
                llCoupon.setVisibility(View.VISIBLE);
            } else {
                llCoupon.setVisibility(View.GONE);
            }
            if (llTags.getChildCount() > 0) {
                tvTitle1.setVisibility(View.VISIBLE);
                llTags.setVisibility(View.VISIBLE);
            } else {
                tvTitle1.setVisibility(View.GONE);
                llTags.setVisibility(View.GONE);
            }
            showEmpty();

        }
    }

    /**
     * The empty hint is shown only when there are neither coupon cards nor tag rows. The
     * free-delivery tag counts as a row.
     */
    private void showEmpty() {
        if (llCoupon.getChildCount() == 0 && llTags.getChildCount() == 0) {
            empty_coupons.setVisibility(View.VISIBLE);
        } else {
            empty_coupons.setVisibility(View.GONE);
        }
    }

    /**
     * Shows both tabs.
     */
    public void setData(StoreInfo data) {
        setData(data, false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * onActLogin is called for new-user claim taps and for assist taps while logged out.
     * onShareActivate is called with the tag's coupon plan id for assist taps while logged in.
     */
    public interface Callback {
        void onActLogin();

        void onShareActivate(String couponPlanId);
    }
}
