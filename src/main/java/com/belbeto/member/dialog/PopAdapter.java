/*
 * Adapter for a shop picker that binds each ShopData to a row and highlights the shop whose market
 * id matches the one given at construction. convert sets the selection styling, name, opening
 * hours, distance, a round logo resized on the server and a status label.
 */
package com.belbeto.member.dialog;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ShopData;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class PopAdapter extends BaseQuickAdapter<ShopData, BaseViewHolder> {

    private String selectMarketId;

    public PopAdapter(int layoutResId, List<ShopData> data, String selectMarketId) {
        super(layoutResId, data);
        this.selectMarketId = selectMarketId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopData item) {
        // TextUtils.equals tolerates null on either side, and two nulls count as a match, which
        // marks that row as selected.
        if (TextUtils.equals(selectMarketId, item.getMartId())) {
            helper.setBackgroundResource(R.id.shop_bg, R.drawable.shop_bg);
            helper.setGone(R.id.shop_selected, false);
        } else {
            helper.setBackgroundResource(R.id.shop_bg, R.drawable.shop_bg2);
            helper.setGone(R.id.shop_selected, true);
        }
        helper.setText(R.id.shop_name, item.getShopShort());
        helper.setText(R.id.shop_time, item.getOpenStartTime() + "-" + item.getOpenEndTime());
        helper.setText(R.id.shop_distance, item.getDistance());
        int density = CacheHelp.instance().getDensity();
        // The OSS resize height is 44 times the cached density, so density 3 requests a
        // 132-pixel-high webp.
        GlideUtil.loadCircle(getContext(), (ImageView) helper.getView(R.id.shop_img), item.getMartLogo() + "?x-oss-process=image/resize,h_" + 44 * density + "/format,webp,m_lfit");

        // Statuses 2 and 4 both show the opening-soon label; every other status hides it.
        if (item.getShopStatus() == 4 || item.getShopStatus() == 2) {
            helper.setText(R.id.shop_status, "开业在即，敬请期待");
            helper.setGone(R.id.shop_status, false);
        } else {
            helper.setGone(R.id.shop_status, true);
        }
    }
}
