/*
 * Binds a scene group-buy card from the item's sceneActVO. It shows the combo cover and name, the
 * group price beside a struck-through total price, and a count-down view. Unlike the home card it
 * sets no action label, and it requests the cover through getConverImageUrl rather than at a fixed
 * size.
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

public class ScenePinProvider extends BaseItemProvider<HomePlayBean> {
    @Override
    public void convert(BaseViewHolder helper, HomePlayBean item) {
        HomePlayBean.PlayVipActBean playVipActBean = item.sceneActVO;
        // sceneActVO and its comboInfo are dereferenced directly, so every item bound here must
        // have both.
        MenuBean menuBean = playVipActBean.comboInfo;
        GlideUtil.loadRounded(getContext(), helper.getView(R.id.ivCover), UrlUtil.getConverImageUrl(menuBean.url), SizeUtils.dp2px(4));
        helper.setText(R.id.tvTitle, menuBean.comboName);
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
        // The bean goes into both the view's tag and setData, so code holding only the count-down
        // view can recover it through getTag.
        SceneShopCountDownView sceneShopCountDownView = (SceneShopCountDownView) helper.getView(R.id.sceneShopCountDownView);
        sceneShopCountDownView.setTag(playVipActBean);
        sceneShopCountDownView.setData(playVipActBean);
    }

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_scene_pin;
    }
}
