/*
 * Binds a group-buy card directly from a PlayVipActBean rather than a HomePlayBean. It uses view
 * type 4 and shares the provider_scene_pin layout. It shows the combo cover and name, the group
 * price with a smaller currency sign, the struck-through total price, a count-down, and a join or
 * view-order label.
 */
package com.belbeto.member.pinplay.adapter.provider;

import android.graphics.Paint;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.view.SceneShopCountDownView;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class ScenePiningProvider extends BaseItemProvider<HomePlayBean.PlayVipActBean> {
    @Override
    public void convert(BaseViewHolder helper, HomePlayBean.PlayVipActBean item) {
        MenuBean menuBean = item.comboInfo;
        GlideUtil.loadRounded(getContext(), helper.getView(R.id.ivCover), UrlUtil.getConverImageUrl(menuBean.url), SizeUtils.dp2px(4));
        helper.setText(R.id.tvTitle, menuBean.comboName);
        TextView tvOriginPrice = helper.getView(R.id.tvOriginPrice);
        // OR-ing adds strikethrough while keeping the view's existing paint flags. The flag stays
        // on recycled holders, which matches every item because each one sets it.
        tvOriginPrice.setPaintFlags(tvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Only the currency sign is shrunk to 8dp; the price digits keep the view's own text size.
        SpanUtils.with(helper.getView(R.id.tvPrice)).append("￥").setFontSize(SizeUtils.dp2px(8)).append(BigDecimalUtil.getInstance().showPrice(menuBean.pinPrice)).create();
        helper.setText(R.id.tvOriginPrice, "￥" + BigDecimalUtil.getInstance().showPrice(menuBean.comboTotalPrice));
        SceneShopCountDownView sceneShopCountDownView = (SceneShopCountDownView) helper.getView(R.id.sceneShopCountDownView);
        sceneShopCountDownView.setData(item);
        // Leading or having joined selects the view-order label; otherwise the join label is
        // shown.
        if (item.isLeader || item.isJoin) {
            helper.setText(R.id.tvAction, "查看订单");
        } else {
            helper.setText(R.id.tvAction, "参与拼单");
        }
    }

    @Override
    public int getItemViewType() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_scene_pin;
    }
}
