/*
 * Binds group-buy cards: shop logo and name, the address with a coloured distance suffix, the
 * product title and picture, a progress bar and percentage of remaining stock, and two prices.
 * Rows with sales also show a sold count and a FreeViewFlipper of buyer entries, which is rebuilt
 * on every bind from the item's vest list. Four child views are registered so that taps on them
 * reach the child-click listener.
 */
package com.belbeto.member.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.activity.bean.PinGouActBean;
import com.belbeto.member.activity.bean.VestBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.FreeViewFlipper;
import com.belbeto.member.view.PriceTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class DailyGroupBuyItemAdapter extends LoadMoreAdapter<PinGouActBean> {

    public DailyGroupBuyItemAdapter(int resId) {
        super(R.layout.item_daily_group_buy, resId);
        addChildClickViewIds(R.id.tvShopName, R.id.ll_location, R.id.ivShare, R.id.btnPin);
    }

    @Override
    protected void convert(BaseViewHolder holder, PinGouActBean item) {
        GlideUtil.loadCircle(getContext(), ((ImageView) holder.getView(R.id.ivShop)), CacheHelp.instance().getOssDomain() + item.getShopLogo());
        holder.setText(R.id.tvShopName, item.getShopShort());
        // stripTrailingZeros with toPlainString drops trailing zeros without switching to exponent
        // notation: 3.0 gives "3" and 100.0 gives "100" rather than "1E+2".
        String distance = "  距您" + BigDecimal.valueOf(item.getShopDistance()).stripTrailingZeros().toPlainString() + "km";//去除多余的零
        String adress = item.getShopAddress()+ distance;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(item.getShopAddress()+ distance);
        // The span covers only the distance suffix, from the end of the address to the end of the
        // text; e.g. a 10-char address with an 8-char suffix colours chars 10 to 18.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_2e3238)), adress.length() - distance.length(), adress.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.setText(R.id.tvAdress,spannableStringBuilder );
        holder.setText(R.id.product_title, item.getSkuName());
        // With no sales the count is removed from the layout and the flipper made invisible; the
        // else branch undoes both, because holders are recycled.
        if (item.getSoldSkuNum() <= 0) {
            holder.setGone(R.id.tvHasPin, true);
            holder.setVisible(R.id.view_flipper, false);
        } else {
            holder.setGone(R.id.tvHasPin, false);
            holder.setVisible(R.id.view_flipper, true);
            holder.setText(R.id.tvHasPin, "已拼" + item.getSoldSkuNum() + "件");
            // The flipper is rebuilt only here, so a row with no sales keeps whatever views it
            // had, just hidden.
            setFlipper((FreeViewFlipper) holder.getView(R.id.view_flipper), item.getVestList());
        }

        GlideUtil.loadRounded(getContext(), ((ImageView) holder.getView(R.id.ivProduct)), CacheHelp.instance().getOssDomain() + item.getSkuPicUrl());
        ZzHorizontalProgressBar progressBar = holder.getView(R.id.progressBar);
        // Progress shows the remaining stock, actSum minus the sold count, out of actSum; e.g. 100
        // total and 30 sold fills 70.
        progressBar.setMax(item.getActSum());
        progressBar.setProgress(item.getActSum() - item.getSoldSkuNum());
        holder.setText(R.id.tvPercent, getPercent(item.getActSum() - item.getSoldSkuNum(), item.getActSum()));
        holder.setText(R.id.tvCommodityPrice, "¥" + item.getretailPrice());
        ((PriceTextView) holder.getView(R.id.tvRealPrice)).setPriceText("¥" + item.getPinPrice(), 12);
    }

    /**
     * Returns x/total as a percentage with at most two decimals, formatted in the default locale;
     * e.g. x=1, total=3 gives "33.33%" and x=70, total=100 gives "70%". A total of 0 makes the
     * float division yield infinity or NaN instead of throwing.
     */
    public String getPercent(int x, int total) {
        String result = "";//接受百分比的值
        float baiFloat = (float) x / total;
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2); //保留两位小数
        result = nf.format(baiFloat * 100);
        result += "%";
        return result;
    }


    /**
     * A null list is treated as empty. The old views are removed here, since setViews ignores an
     * empty list, so the flipper drops whatever views it already had.
     */
    private void setFlipper(FreeViewFlipper viewFlipper, List<VestBean> data) {
        if (null == data){
            data = new ArrayList<>();
        }
        viewFlipper.stop();
        viewFlipper.removeAllViews();
        List<View> views = new ArrayList<>();
        // One inflated view per vest entry, in list order.
        for (int i = 0; i < data.size(); i++) {
            View view = createFlipItemView(data.get(i).getTitle(), data.get(i).getHeadPic(), viewFlipper);
            views.add(view);
        }
        viewFlipper.setViews(views);
    }


    private View createFlipItemView(String title, String headPic, FreeViewFlipper viewFlipper) {
        // Inflated against the flipper to get its layout params, but not attached here; setViews
        // adds it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_pingou_fliping, viewFlipper, false);
        ImageView imageView = view.findViewById(R.id.ivAvatar);
        TextView textView = view.findViewById(R.id.tvOrderedInfo);

        textView.setText(title);
        // headPic is appended to the OSS domain, so it is used as a path.
        GlideUtil.loadCircle(getContext(),imageView,CacheHelp.instance().getOssDomain() + headPic);
        return view;
    }

}
