/*
 * Binds one activity card per GroupActBean in a load-more list, filling title, type tab, status,
 * address, distance, time, a row of sign-up avatars, the joined count and a level badge. The
 * constructor's admin flag decides whether prices and sign-up markers appear. Outside admin view,
 * each bind first hides every marker and price view and then reveals only those that fit the item,
 * so recycled rows never keep stale views. setHeadView rebuilds the avatar row from scratch on
 * every bind. Taps on the join button are registered as child clicks for the host to handle.
 */
package com.belbeto.member.im.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.im.bean.GroupActBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.List;

public class GroupActAdapter extends LoadMoreAdapter<GroupActBean> {
    /**
     * Fixed at construction; when true, every card hides prices and sign-up markers.
     */
    private boolean isAdminView;//是否管理员视图

    public GroupActAdapter(boolean adminView) {
        super(R.layout.item_group_detail_act, 20);
        // Registering btn_join routes its taps to the adapter's child-click listener rather than
        // the item click.
        addChildClickViewIds(R.id.btn_join);
        isAdminView = adminView;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupActBean item) {
        holder.setText(R.id.tv_title, item.themeName);

        // actType 1 and 2 show a labelled tab. Any other value hides the tab, so a recycled row
        // never keeps an old label.
        switch (item.actType) {
            case 1:
                holder.setText(R.id.tv_tab, "全城热恋");
                holder.setGone(R.id.tv_tab, false);
                break;
            case 2:
                holder.setText(R.id.tv_tab, "最美厨娘");
                holder.setGone(R.id.tv_tab, false);
                break;
            default:
                holder.setGone(R.id.tv_tab, true);
                break;
        }
        // Status 1 to 3 map to the open, closed and ended labels. Any other value hides the label.
        switch (item.actStatus) {
            case 1:
                holder.setText(R.id.tv_status, "报名中");
                holder.setGone(R.id.tv_status, false);
                break;
            case 2:
                holder.setText(R.id.tv_status, "报名截止");
                holder.setGone(R.id.tv_status, false);
                break;
            case 3:
                holder.setText(R.id.tv_status, "已结束");
                holder.setGone(R.id.tv_status, false);
                break;
            default:
                holder.setGone(R.id.tv_status, true);
                break;
        }

        holder.setText(R.id.tv_address, item.actPlaceAddr);
        holder.setText(R.id.tv_distance, item.getDistance());
        // The distance group is hidden whenever getDistance() is null or empty, so cards without a
        // distance show no blank row.
        holder.setGone(R.id.group_distance, TextUtils.isEmpty(item.getDistance()));

        holder.setText(R.id.tv_time, item.holdTimeStr);

        ViewGroup mLayoutAvatar = (ViewGroup) holder.getView(R.id.layout_avatar);
        setHeadView(mLayoutAvatar, item.signUpPersons);

        // Shows the joined count against the selected count as text; for example, 3 joined of 8
        // gives "3/8".
        holder.setText(R.id.tv_avatar_count, String.format("%s/%s", item.joinNum, item.getSelectNum()));

        // In admin view the price block and both sign-up icons are always hidden.
        if (isAdminView) {
            holder.setGone(R.id.layout_price, true);
            holder.setGone(R.id.iv_sign_up_end, true);
            holder.setGone(R.id.iv_sign_up, true);
        } else {
            holder.setGone(R.id.layout_price, false);
            holder.setGone(R.id.iv_sign_up_end, true);
            holder.setGone(R.id.iv_sign_up, true);
            holder.setGone(R.id.btn_look, true);
            holder.setGone(R.id.btn_join, true);
            // At most one action view is shown. A registered user sees the signed-up icon whatever
            // the status. Otherwise status 1 shows the join button, 2 the closed icon and 3 the
            // look button, and any other status shows none.
            if (item.registeredFlag) {
                holder.setGone(R.id.iv_sign_up, false);
            } else if (item.actStatus == 1) {  //报名中
                holder.setGone(R.id.btn_join, false);
            } else if (item.actStatus == 2) {  //截止
                holder.setGone(R.id.iv_sign_up_end, false);
            } else if (item.actStatus == 3) {  //结束
                holder.setGone(R.id.btn_look, false);
            }

            // All price views are hidden before the switch, so each case turns on only its own. An
            // unknown priceType() leaves the whole price area empty.
            holder.setGone(R.id.tv_free, true);
            holder.setGone(R.id.tv_price_unit, true);
            holder.setGone(R.id.tv_price, true);
            holder.setGone(R.id.tv_price_min, true);
            holder.setGone(R.id.tv_free_sex, true);
            RTextView freeSex = holder.getView(R.id.tv_free_sex);
            // For case 3, a female price of 88 and a male price of 128 show 88 beside the
            // tv_price_min marker, because Math.min picks the lower value.
            switch (item.priceType()) {
                case 0:
                    holder.setGone(R.id.tv_free, false);
                    break;
                case 1: {  //男生免费，显示女生价格
                    holder.setGone(R.id.tv_price_unit, false);
                    holder.setGone(R.id.tv_price, false);
                    holder.setGone(R.id.tv_free_sex, false);
                    freeSex.setText("男生免费");
                    // The background colour array is set in each case because the same RTextView
                    // is reused for both the free-for-men and free-for-women labels.
                    freeSex.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.group_man_btn));
                    holder.setText(R.id.tv_price, BigDecimalUtil.getInstance().showPriceStZeros(item.femaleItemPrice));
                }
                break;
                case 2: {  //女生免费，显示男生价格
                    holder.setGone(R.id.tv_price_unit, false);
                    holder.setGone(R.id.tv_price, false);
                    holder.setGone(R.id.tv_free_sex, false);
                    freeSex.setText("女生免费");
                    freeSex.getHelper().setBackgroundColorNormalArray(getContext().getResources().getIntArray(R.array.group_female_btn));
                    holder.setText(R.id.tv_price, BigDecimalUtil.getInstance().showPriceStZeros(item.maleItemPrice));
                }
                break;
                case 3: {  //男女不同价格
                    holder.setGone(R.id.tv_price_unit, false);
                    holder.setGone(R.id.tv_price, false);
                    holder.setGone(R.id.tv_price_min, false);
                    holder.setText(R.id.tv_price, BigDecimalUtil.getInstance().showPriceStZeros(Math.min(item.femaleItemPrice, item.maleItemPrice)));
                }
                break;
                case 4: {  //男女相同价格
                    holder.setGone(R.id.tv_price_unit, false);
                    holder.setGone(R.id.tv_price, false);
                    holder.setText(R.id.tv_price, BigDecimalUtil.getInstance().showPriceStZeros(item.itemPrice));
                }
                break;
                case 5: {  //显示男生价格
                    holder.setGone(R.id.tv_price_unit, false);
                    holder.setGone(R.id.tv_price, false);
                    holder.setText(R.id.tv_price, BigDecimalUtil.getInstance().showPriceStZeros(item.maleItemPrice));
                }
                break;
            }
        }

        // Badge views are made visible first and hidden again only in the default branch. levelNo
        // must be an exact multiple of ten from 10 to 120, which maps to icons 1 to 12, so a value
        // of 35 or 0 hides the badge.
        holder.setGone(R.id.iv_level, false);
        holder.setGone(R.id.bg_level, false);
        switch (item.levelNo) {
            case 10: {
                holder.setImageResource(R.id.iv_level, R.drawable.icon_new_level_1);
            }
            break;
            case 20: {
                holder.setImageResource(R.id.iv_level, R.drawable.icon_new_level_2);
            }
            break;
            case 30: {
                holder.setImageResource(R.id.iv_level, R.drawable.icon_new_level_3);
            }
            break;
            case 40: {
                holder.setImageResource(R.id.iv_level, R.drawable.icon_new_level_4);
            }
            break;
            case 50: {
                holder.setImageResource(R.id.iv_level, R.drawable.icon_new_level_5);
            }
            break;
            case 60: {
                holder.setImageResource(R.id.iv_level, R.drawable.icon_new_level_6);
            }
            break;
            case 70: {
                holder.setImageResource(R.id.iv_level, R.drawable.icon_new_level_7);
            }
            break;
            case 80: {
                holder.setImageResource(R.id.iv_level, R.drawable.icon_new_level_8);
            }
            break;
            case 90: {
                holder.setImageResource(R.id.iv_level, R.drawable.icon_new_level_9);
            }
            break;
            case 100: {
                holder.setImageResource(R.id.iv_level, R.drawable.icon_new_level_10);
            }
            break;
            case 110: {
                holder.setImageResource(R.id.iv_level, R.drawable.icon_new_level_11);
            }
            break;
            case 120: {
                holder.setImageResource(R.id.iv_level, R.drawable.icon_new_level_12);
            }
            break;
            default: {
                holder.setGone(R.id.iv_level, true);
                holder.setGone(R.id.bg_level, true);
            }
            break;
        }
    }

    /**
     * Clears the container first because rows are recycled, and old avatar views would otherwise
     * pile up.
     */
    private void setHeadView(ViewGroup mLayoutAvatar, List<GroupActBean.User> data) {
        mLayoutAvatar.removeAllViews();
        int size = CollectionUtil.getSize(data);
        // With no sign-ups, a single 24dp add placeholder is shown and nothing else.
        if (size == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getContext(), 24),
                    ScreenUtils.dp2px(getContext(), 24));
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.icon_group_avatar_add);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mLayoutAvatar.addView(imageView);
            return;
        }

        // At most ten avatars are drawn. Each one after the first gets a negative 6dp left margin,
        // so they overlap.
        for (int i = 0; i < Math.min(size, 10); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_group_avatar_preview_view, null);
            params.leftMargin = -SizeUtils.dp2px(i == 0 ? 0 : 6);
            view.setLayoutParams(params);

            ImageView imageView = view.findViewById(R.id.iv_avatar);
            GlideUtil.load(getContext(), imageView, data.get(i).vipAvatar);
            mLayoutAvatar.addView(view);
        }

        // More than ten sign-ups append a 24dp "more" icon that overlaps the last avatar by the
        // same 6dp. With 13 sign-ups the row holds ten avatars plus this icon; exactly ten shows
        // no icon.
        if (size > 10) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getContext(), 24),
                    ScreenUtils.dp2px(getContext(), 24));
            ImageView imageView = new ImageView(getContext());
            params.leftMargin = -SizeUtils.dp2px(6);
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.icon_group_avatar_more);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mLayoutAvatar.addView(imageView);
        }
    }
}
