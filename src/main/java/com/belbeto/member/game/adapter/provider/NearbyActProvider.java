/*
 * Binds a nearby activity card under view type 700: title, optional distance, a strip of up to
 * five small member avatars, and a joined/limit count. Tapping the card opens the activity's
 * detail screen by its id. The avatar strip is rebuilt from scratch on every bind, so recycled
 * rows never keep earlier children.
 */
package com.belbeto.member.game.adapter.provider;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class NearbyActProvider extends BaseItemProvider<HomePlayBean> {
    @Override
    public void convert(@NonNull BaseViewHolder holder, HomePlayBean item) {
        // Binds only beans whose type string is "700"; others leave the row untouched. The literal
        // comes first, so a null type is skipped without error.
        if (!"700".equals(item.type)) return;
        HomePlayBean.PlayVipActsBean playAct = item.playAct;
        holder.setText(R.id.tvTitle, playAct.actThemeName);
        // An empty or null distance hides the text; otherwise the string must parse as a double,
        // or parseDouble throws NumberFormatException.
        boolean gone = TextUtils.isEmpty(playAct.distance);
        holder.setGone(R.id.tvDistance, gone);
        holder.setText(R.id.tvDistance, gone ? "" : playAct.getDistanceKm(Double.parseDouble(playAct.distance)));
        LinearLayout llContainer = holder.getView(R.id.llContainer);
        llContainer.removeAllViewsInLayout();
        llContainer.removeAllViews();
        AddViewToJoin2(llContainer, playAct.joinVip, playAct.limitNum);
        holder.setGone(R.id.tvMemberNum, false);
        // Uses the uncapped limitNum; AddViewToJoin2 only caps its own copy.
        holder.setText(R.id.tvMemberNum, playAct.joinSuccessNum + "/" + playAct.limitNum);
    }

    //添加报名成员
    private void AddViewToJoin2(LinearLayout llContainer, List<String> memberUrls, int limit) {
        LinearLayout.LayoutParams param = null;
        llContainer.removeAllViews();
        // Caps the strip at five slots. Limit 8 with 2 members gives avatars in slots 0 and 1,
        // "add" icons in slots 2 and 3, and the "more" icon in slot 4; limit 3 with 5 members
        // gives three avatars.
        if (limit > 4) limit = 5;
        for (int i = 0; i < limit; i++) {
            param = new LinearLayout.LayoutParams(SizeUtils.dp2px(16), SizeUtils.dp2px(16));
            // Inflated without a parent, so the layout params must be set by hand below.
            View childView = LayoutInflater.from(getContext()).inflate(R.layout.layout_join_memeber, null);
            param.leftMargin = SizeUtils.dp2px(2);
            param.gravity = Gravity.CENTER_VERTICAL;
            childView.setLayoutParams(param);
            RImageView ivHead = childView.findViewById(R.id.iv_head_small);
            // Slot 4 exists only when the cap applied, and it always shows the "more" icon, even
            // if a fifth member exists.
            if (i == 4) {//最后一个
                ivHead.setImageResource(R.drawable.ic_play_item_more);
                llContainer.addView(childView);
            } else if (i < memberUrls.size()) {
                GlideUtil.loadCircleBorder(getContext(), ivHead, UrlUtil.getConverImageUrl(memberUrls.get(i)), 0.5f);
                llContainer.addView(childView);
            } else {
                ivHead.setImageResource(R.drawable.ic_play_item_add);
                llContainer.addView(childView);

            }
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, HomePlayBean data, int position) {
        HomePlayBean.PlayVipActsBean playVipActsBean = data.playAct;
        // Without activity data there is no id to open, so the tap does nothing.
        if (playVipActsBean != null) {
            PinPlayDetailActivity.toActivity(getContext(), playVipActsBean.actId);
        }
    }

    @Override
    public int getItemViewType() {
        return 700;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_nearby_act;
    }
}
