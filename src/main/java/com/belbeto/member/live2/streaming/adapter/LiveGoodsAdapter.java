/*
 * Binds a paged list of live-room goods rows, showing a 1-based rank, image, title, live price,
 * struck-through retail price, quantity and purchase limits. Each row's buy, cart and quantity
 * controls report taps to the child click listener, and they are disabled under an overlay when
 * the goods are unavailable. setText and setTips let a caller patch one visible row by its data
 * position without rebinding it. They find the row through getViewHolder, which adds the header
 * count to reach the RecyclerView position.
 */
package com.belbeto.member.live2.streaming.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveGoodsDTO;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.TextViewUtils;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class LiveGoodsAdapter extends LoadMoreAdapter<LiveGoodsDTO> {
    private boolean isLive;
    public LiveGoodsAdapter(int layoutResId, int pageSize,boolean isLive) {
        super(layoutResId, pageSize);
        this.isLive=isLive;
        initView();
    }

    public LiveGoodsAdapter(int pageSize,boolean isLive) {
        super(R.layout.item_live_goods, pageSize);
        this.isLive=isLive;
        initView();
    }

    private void initView() {
        // Registering these ids sends taps on the quantity buttons, the buy button, the image and
        // the cart icon to the adapter's child click listener instead of the whole row.
        addChildClickViewIds(R.id.iv_add,R.id.iv_reduce,R.id.tv_buy,R.id.iv_icon,R.id.iv_shopping_cart);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveGoodsDTO item) {
        // The bound position is zero-based, so position 0 shows rank "1".
        int position=helper.getBindingAdapterPosition();
        helper.setText(R.id.tv_position,String.valueOf(position+1));
        RImageView iv_icon=helper.getView(R.id.iv_icon);
        GlideUtil.load(getContext(),iv_icon,UrlUtil.getConverImageUrl(item.getPicUrl()));
        helper.setText(R.id.tv_title,item.getSkuName());
        TextViewUtils.setStrokeWidth(0.8f,helper.getView(R.id.tv_title));
        helper.setText(R.id.tv_price, BigDecimalUtil.getInstance().showPrice(item.getLivePrice()));
        helper.setText(R.id.tv_price2,"¥"+BigDecimalUtil.getInstance().showPrice(item.getRetailPrice()));
        ((TextView)helper.getView(R.id.tv_price2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setGone(R.id.tv_explain,!item.isIntroduceFlag());
        iv_icon.setBorderWidth(item.isIntroduceFlag()?1:0);

        // Sold-out takes precedence over skuStatus 1 in choosing the overlay image. Both cases
        // disable every control and replace the plain image loaded above with a blurred copy of
        // the same URL.
        if(item.isSellOut()||item.getSkuStatus()==1){
            helper.setGone(R.id.layout_no,false);
            if(item.isSellOut()) {
                helper.setImageResource(R.id.tv_no,R.drawable.icon_live_sell_out2);
            }else if(item.getSkuStatus()==1){
                helper.setImageResource(R.id.tv_no,R.drawable.icon_live_sell_out3);
            }
            helper.setEnabled(R.id.tv_buy,false);
            helper.setEnabled(R.id.iv_shopping_cart,false);
            helper.setEnabled(R.id.tv_num,false);
            helper.setEnabled(R.id.iv_reduce,false);
            helper.setEnabled(R.id.iv_add,false);
            Glide.with(iv_icon.getContext())
                    .load(UrlUtil.getConverImageUrl(item.getPicUrl()))
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25,1)))
                    .into(iv_icon);
        }else {
            // Otherwise isNo alone decides: when true the overlay shows and all five controls are
            // disabled, when false the overlay hides and the controls are enabled. This also
            // resets rows recycled from an unavailable item.
            helper.setGone(R.id.layout_no,!item.isNo());
            helper.setEnabled(R.id.tv_buy,!item.isNo());
            helper.setEnabled(R.id.iv_shopping_cart,!item.isNo());
            helper.setEnabled(R.id.tv_num,!item.isNo());
            helper.setEnabled(R.id.iv_reduce,!item.isNo());
            helper.setEnabled(R.id.iv_add,!item.isNo());
        }

        helper.setText(R.id.tv_num, String.valueOf(item.getNum()));
        TextViewUtils.setStrokeWidth(0.8f, helper.getView(R.id.tv_num));
        // The limit label is hidden unless showLimit is set and the limit text is non-empty. In
        // the empty case the text is set to "" rather than null.
        helper.setGone(R.id.tv_max_count,!item.isShowLimit()||TextUtils.isEmpty(item.getLimitStr()));
        helper.setText(R.id.tv_max_count,TextUtils.isEmpty(item.getLimitStr())?"":item.getLimitStr());


        helper.setText(R.id.tv_limit, "限购" + item.getPersonalLimit() + "件");
        // A personal limit of 0 or below hides the label; for example, 3 shows "限购3件" while 0
        // hides it.
        helper.setGone(R.id.tv_limit, item.getPersonalLimit() > 0 ? false : true);

    }
    public void setText(int position, int viewId, CharSequence value){
        try {
            // A null holder, when the row is off-screen or the adapter is not attached, throws
            // inside the try and is only printed. The update is then dropped, and the next convert
            // call shows the item's own data.
            BaseViewHolder holder=getViewHolder(position);
            holder.setText(viewId,value);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void setTips(int position, int viewId,Boolean gone,String text){
        try {
            BaseViewHolder holder=getViewHolder(position);
            // gone applies to viewId, while non-empty text is always written into the tv_max_count
            // view; empty text leaves that view's current text as it was.
            holder.setGone(viewId,gone);
            if(!TextUtils.isEmpty(text)){
                holder.setText(R.id.tv_max_count,text);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public BaseViewHolder getViewHolder(int position) {
        if(getRecyclerView()!=null){
            // Data positions exclude headers, so with one header the item at position 0 is looked
            // up at adapter position 1. The result is null if that row is not currently laid out.
            return (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position + getHeaderLayoutCount());
        }
        return null;
    }
}
