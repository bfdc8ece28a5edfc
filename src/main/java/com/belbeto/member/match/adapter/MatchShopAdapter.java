/*
 * Binds matched shops into a paged list and acts on taps on each row's phone icon or invite
 * button. The constructor fixes a choose mode that `convert` and `setChoose` both read. In choose
 * mode each row shows the phone icon and an orange border when the shop is chosen. Otherwise each
 * row shows the invite button and a transparent border. `highText` is set from outside and marks
 * matching text in the shop's short name.
 */
package com.belbeto.member.match.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.MatchShopBean;
import com.belbeto.member.match.view.CreateArtServiceActivity;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class MatchShopAdapter extends LoadMoreAdapter<MatchShopBean> {
    private String highText;
    /**
     * Fixed at construction; it decides which action view a row shows and whether selection
     * borders can appear.
     */
    private boolean choose;
    public MatchShopAdapter(boolean choose) {
        super(R.layout.item_match_shop, 10);
        this.choose = choose;
        // Only views registered here reach `setOnItemChildClick`, so a new tappable view in the
        // row must be added to this list.
        addChildClickViewIds(R.id.iv_phone, R.id.tv_invite);
    }

    @Override
    protected void convert(BaseViewHolder holder, MatchShopBean item) {
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.iv_img), UrlUtil.getConverImageUrl(item.getShopHeadLogo()));
        holder.setText(R.id.tv_title, CommonUtils.highlightText(item.getShopShort(), highText, ContextCompat.getColor(getContext(), R.color.main)));
        holder.setText(R.id.tv_address, item.getShopAddress());
        holder.setText(R.id.tv_distance, AppUtils.formatDistance((long) item.getDistance()));
        holder.setText(R.id.tv_count, String.format("任务数量 %s", CommonUtils.countFormat2(item.getUnclaimedTaskNum())));
        holder.setText(R.id.tv_performance, String.format("已履约 %s", CommonUtils.countFormat2(item.getPerformanceTaskNum())));
        holder.setText(R.id.tv_income, BigDecimalUtil.getInstance().showMaxPriceStZeros(item.getLiveIncome()));
        // The two calls are mirrored, so exactly one of the phone icon and the invite button is
        // visible in each row.
        holder.setGone(R.id.iv_phone, !choose);
        holder.setGone(R.id.tv_invite, choose);
        setChoose(holder, item);
    }

    public String getHighText() {
        return highText;
    }

    public void setHighText(String highText) {
        this.highText = highText;
    }

    /**
     * A null holder does nothing. The border turns orange only when both the adapter and the item
     * are in choose state; every other case resets it to transparent, so a recycled row never
     * keeps the previous item's border.
     */
    public void setChoose(BaseViewHolder helper, MatchShopBean item) {
        if(helper == null) {
            return;
        }
        RConstraintLayout layout = helper.getView(R.id.layout);
        if(!choose || !item.isChoose()) {
            layout.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.transparent));
        } else {
            layout.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.color_ee7521));
        }
    }

    @Override
    protected void setOnItemChildClick(View view, int position) {
        // The position comes from the base adapter's click dispatch and indexes the current data
        // list.
        MatchShopBean item = getData().get(position);
        switch (view.getId()) {
            case R.id.iv_phone:
                AppUtils.callPhone(getContext(), item.getHeadMobile());
                break;
            case R.id.tv_invite:
                CreateArtServiceActivity.start(getContext(),item);
                break;
            default:
                // Ids that are not handled here go to the base class's handling.
                super.setOnItemChildClick(view, position);
                break;

        }
    }

}
