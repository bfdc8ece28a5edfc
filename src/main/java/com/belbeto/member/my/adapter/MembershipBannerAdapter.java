/*
 * Renders one banner page per membership level, comparing each level with the user's current
 * level, set through setCurrentLevel, to choose the status label and the growth-value hint. Pages
 * show a background, a Lottie animation, a buy-button image and optional text colors from the
 * level data. Taps on the buy button or the level label are forwarded to the listener with that
 * page's level. updateData replaces the whole list, and setCurrentLevel must be called before any
 * page binds.
 */
package com.belbeto.member.my.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belbeto.member.R;
import com.belbeto.member.membership.bean.MemberCurrentLevelData;
import com.belbeto.member.membership.bean.MemberLevelData;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;
import java.util.List;

public class MembershipBannerAdapter extends BannerAdapter<MemberLevelData,MembershipBannerAdapter.ImageHolder> {

    /**
     * Taken from the parent in onCreateHolder, which runs before any bind of the page it creates,
     * and used for image loading and drawables in onBindView.
     */
    private Context context;
    private IOnChildClickListener listener;
    private MemberCurrentLevelData currentLevel;

    public void setCurrentLevel(MemberCurrentLevelData currentLevel){
        this.currentLevel = currentLevel;
    }
    public MembershipBannerAdapter(IOnChildClickListener listener) {
        super(null);
        this.listener = listener;
    }

    /**
     * Clears mDatas, copies in every element of the given list, then redraws all pages.
     */
    public void updateData(List<MemberLevelData>list){
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = BannerUtils.getView(parent, R.layout.item_membership_banner);
        return new ImageHolder(view);
    }

    @Override
    public void onBindView(ImageHolder holder, MemberLevelData data, int position, int size) {
        TextView tvNext = holder.view.findViewById(R.id.tv_next);
        RTextView tvLevel = holder.view.findViewById(R.id.tv_level);
        ImageView btnBuy = holder.view.findViewById(R.id.btn_buy);
        TextView tvCurrent = holder.view.findViewById(R.id.tv_current);
        ImageView imageView = holder.view.findViewById(R.id.image_view);
        LottieAnimationView lottie = holder.view.findViewById(R.id.lottie);
        GlideUtil.load(context,imageView, UrlUtil.getConverImageUrl(data.getBgImage()));

        // currentLevel is read here without a null check, so setCurrentLevel must come first.
        tvCurrent.setText(MessageFormat.format("当前成长值：{0}",currentLevel.getCurrGrowthValue()));

        // The arrow icon is cleared on every bind and added back only for levels above the current
        // one, so a reused page does not keep it.
        tvLevel.getHelper().setIconNormalRight(null);

        //距离下个等级的成长值
        long ngv = currentLevel.getNextGrowthValue();
        // The hint is hidden whenever the next growth value is zero or less, even though its text
        // is still set below.
        tvNext.setVisibility(ngv>0?View.VISIBLE :View.GONE);


        if(currentLevel.getLevelNo() == data.getLevelNo()){
            tvLevel.setText("当前等级");
            tvNext.setText("距离"+currentLevel.getNextGrowthLvName()+"还需 "+ngv+" 成长值");
        }else if(currentLevel.getLevelNo() > data.getLevelNo()){
            tvLevel.setText("已高于此等级");
            tvNext.setText("距离"+currentLevel.getNextGrowthLvName()+"还需 "+currentLevel.getNextGrowthValue()+" 成长值");
        }else{
            tvLevel.setText("成为该会员");
            tvLevel.getHelper().setIconNormalRight(ContextCompat.getDrawable(context,R.drawable.ic_arrow_white));
            // For a higher level the gap is that level's growth value minus the current one, e.g.
            // 500 - 320 = 180; equal or lower levels show the distance to the next level instead.
            long curr =  data.getGrowthValue() - currentLevel.currGrowthValue;
            tvNext.setText("距离"+data.getLevelName()+"还需 "+curr+" 成长值");
        }

        // The animation starts only when a URL is present; otherwise the view is stopped and
        // cleared.
        if(!TextUtils.isEmpty(data.getAppImage())){
            lottie.setAnimationFromUrl(data.getAppImage());
            lottie.setRepeatCount(ValueAnimator.INFINITE);
            lottie.playAnimation();
        }else{
            lottie.cancelAnimation();
            lottie.setImageDrawable(null);
        }

        GlideUtil.load(context,btnBuy, UrlUtil.getConverImageUrl(data.getButtonBgImage()));

        String fontStyle = data.getFontStyle();
        if(!TextUtils.isEmpty(fontStyle)){
            // Color.parseColor throws IllegalArgumentException if fontStyle is not a color string
            // it can parse; an empty value leaves both text colors unchanged.
            int color = Color.parseColor(fontStyle);
            tvNext.setTextColor(color);
            tvCurrent.setTextColor(color);
        }

        // Both listeners capture this page's data, and a null listener makes the taps do nothing.
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onChildClick(v,data);
                }
            }
        });

        tvLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onChildClick(v,data);
                }
            }
        });

    }

    public interface IOnChildClickListener{
        void onChildClick(View v,MemberLevelData data);
    }

    /**
     * Holds only the page's root view; child views are looked up again on each bind.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        public View view;

        public ImageHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}
