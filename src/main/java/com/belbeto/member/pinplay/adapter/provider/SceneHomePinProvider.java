/*
 * Binds a home-list card for a scene group buy from the item's sceneActVO. It shows the combo
 * cover and name, the group price beside a struck-through total price, a count-down view and an
 * action label. The label depends on whether the user has joined the group or leads it.
 */
package com.belbeto.member.pinplay.adapter.provider;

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

public class SceneHomePinProvider extends BaseItemProvider<HomePlayBean> {
    @Override
    public void convert(BaseViewHolder helper, HomePlayBean item) {
        HomePlayBean.PlayVipActBean playVipActBean = item.sceneActVO;
        // Returning early skips every binding, so a recycled holder keeps the previous item's
        // content.
        if (playVipActBean == null) return;
        MenuBean menuBean = playVipActBean.comboInfo;
        // Requests the cover at 88 by 88 and rounds its corners by 4dp.
        GlideUtil.loadRounded(getContext(), helper.getView(R.id.ivCover), UrlUtil.getFormatUrl(menuBean.url, 88, 88), SizeUtils.dp2px(4));
        helper.setText(R.id.tvTitle, menuBean.comboName);
        // First span: the group price plus a space, in dark text. Second span: the total price,
        // grey, 10dp and struck through.
        SpanUtils.with(helper.getView(R.id.tvPrice))
                .append("￥" + BigDecimalUtil.getInstance().showPrice(menuBean.pinPrice) + " ")
                .setForegroundColor(getContext().getResources().getColor(R.color.color_2e3238))
                .append("￥" + BigDecimalUtil.getInstance().showPrice(menuBean.comboTotalPrice))
                .setForegroundColor(getContext().getResources().getColor(R.color.color_67696d))
                .setFontSize(SizeUtils.dp2px(10))
                .setStrikethrough()
                .create();
        SceneShopCountDownView sceneShopCountDownView = (SceneShopCountDownView) helper.getView(R.id.sceneShopCountDownView);
        // The bean is stored as the view's tag as well as passed to setData, so code holding only
        // the view can read it back.
        sceneShopCountDownView.setTag(playVipActBean);
        sceneShopCountDownView.setData(playVipActBean);
        // Either flag selects the view-order label; otherwise the join label is shown.
        if (playVipActBean.isJoin || playVipActBean.isLeader) {
            helper.setText(R.id.tvSceneAction, "查看订单");
        } else {
            helper.setText(R.id.tvSceneAction, "参与拼单");
        }
    }

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_scene_home_pin;
    }
}
