/*
 * Binds visitor-record rows with the visit time, nickname, avatar and a follow button styled by
 * the item's existFollower value. When the current growth value is the string "0" and visiType is
 * 1, the nickname is drawn blurred and the avatar is loaded blurred instead of circle-cropped.
 * Taps on tvFollow are reported as child clicks.
 */
package com.belbeto.member.my.adapter;

import android.graphics.BlurMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.MaskFilterSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.GuestBean;
import com.ruffian.library.widget.RLinearLayout;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 来客记录
 */
public class GuestRecordAdapter extends LoadMoreAdapter<GuestBean> {


    /**
     * Compared against the string "0", so null or any other text shows names and avatars
     * unblurred; setCurrGrowthValue does not refresh rows already bound.
     */
    private String currGrowthValue;
    private int visiType ;
    public GuestRecordAdapter(int pageSize,String currGrowth,int visiType) {
        super(R.layout.item_guest_record, pageSize);
        this.currGrowthValue = currGrowth;
        this.visiType = visiType;
        addChildClickViewIds(R.id.tvFollow);
    }

    public String getCurrGrowthValue() {
        return currGrowthValue;
    }

    public void setCurrGrowthValue(String currGrowthValue) {
        this.currGrowthValue = currGrowthValue;
    }


    @Override
    protected void convert(BaseViewHolder helper, GuestBean item) {
        helper.setText(R.id.tvVisionTime, item.getVisitTime());
        TextView textView = helper.getView(R.id.tvNickName);
        if("0".equals(currGrowthValue) && visiType == 1){
            SpannableString spannableString = new SpannableString(item.getNickname());
            MaskFilter filter = new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL);
            // A radius-10 NORMAL blur spread from 0 to the string's length covers every character
            // of the nickname.
            spannableString.setSpan(new MaskFilterSpan(filter), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }else{
            textView.setText(item.getNickname());
        }

        if(TextUtils.isEmpty(item.getAvatar())){
            helper.setImageResource(R.id.ivAvatarInner,R.drawable.ic_play_avater_default);
        }else{
            if("0".equals(currGrowthValue) && visiType == 1){
                // Blurred avatars use a BlurTransformation with radius 5 and sampling 2 and skip
                // the circle crop applied to unblurred ones.
                Glide.with(getContext()).load(item.getAvatar()).apply(RequestOptions.bitmapTransform(new BlurTransformation(5,2))).into((ImageView) helper.getView(R.id.ivAvatarInner));
            }else{
                GlideUtil.loadCircle(getContext(),(ImageView) helper.getView(R.id.ivAvatarInner),item.getAvatar());
            }
        }

        TextView tvFollow = helper.getView(R.id.tvFollow);
        RLinearLayout llFollow = helper.getView(R.id.llFollow);

        // existFollower 2 shows mutual follow and 1 shows already followed, both grey with no
        // icon; 0 shows follow in orange with an add icon. Other values leave the button as it
        // was.
        if(item.getExistFollower() ==2 ){
            tvFollow.setText("互相关注");
            // Clearing the compound drawables removes the add icon that a recycled row may still
            // carry from a 0 item.
            tvFollow.setCompoundDrawables(null,null,null,null);
            llFollow.getHelper().setBorderColorNormal(ContextCompat.getColor(getContext(),R.color.color_e3e3e3));
            helper.setTextColorRes(R.id.tvFollow,R.color.color_999999);
        }else if(item.getExistFollower()==1){
            tvFollow.setText("已关注");
            tvFollow.setCompoundDrawables(null,null,null,null);
            llFollow.getHelper().setBorderColorNormal(ContextCompat.getColor(getContext(),R.color.color_e3e3e3));
            helper.setTextColorRes(R.id.tvFollow,R.color.color_999999);
        }else if(item.getExistFollower() == 0){
            tvFollow.setText("关注");
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_guest_focus_add);
            // setCompoundDrawables draws with the drawable's own bounds, so they are first set to
            // its intrinsic size or the icon would not show.
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            tvFollow.setCompoundDrawables(drawable,null,null,null);
            llFollow.getHelper().setBorderColorNormal(ContextCompat.getColor(getContext(),R.color.color_ee7521));
            helper.setTextColorRes(R.id.tvFollow,R.color.color_ee7521);
        }
    }
}
