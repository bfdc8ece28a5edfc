/*
 * Binds rows of PK pairings. Each row shows a member and the member they selected as a pair of
 * RankAvatar images, the two display names, and a progress bar that maps a fractional boost share
 * onto 0–10000. Avatar taps come back through RankAvatar's callback with a flag that picks which
 * side's id to open. onClick reads the row item back from the view's tag and opens LiveUserInfoPop
 * with the liveBean field the owner supplies. setSendId stores a starting share, which doAnimation
 * animates from toward the item's current share.
 */
package com.belbeto.member.live2.variety.adapter;

import android.animation.ValueAnimator;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.pop.LiveUserInfoPop;
import com.belbeto.member.live2.variety.bean.Pkbean;
import com.belbeto.member.view.RankAvatar;

public class PkAdapter extends BaseQuickAdapter<Pkbean.PkVipList, BaseViewHolder> implements RankAvatar.OnClickListener {

    public PkAdapter(){
        super(R.layout.item_live_pk);
        addChildClickViewIds(R.id.tv_support);
    }


    /**
     * Assigned from outside this class; onClick passes it unchanged to LiveUserInfoPop for every
     * avatar tap.
     */
    public LiveBean liveBean;

    @Override
    protected void convert(BaseViewHolder holder, Pkbean.PkVipList item) {
        RankAvatar rankAvatar = holder.getView(R.id.ra_pk);
        // The tag carries the row item so onClick can recover which pairing was tapped from the
        // view alone.
        rankAvatar.setTag(item);
        rankAvatar.setOnClickListener(this);
        rankAvatar.setData(holder.getAdapterPosition(),item.getMemberAvatar(),item.getSelectedMemberAvatar(),item.getBoostValue()+"", SizeUtils.dp2px(26),SizeUtils.dp2px(15));
        // A non-empty name card wins over the nickname; a null or empty card falls back to the
        // nickname, for both sides.
        holder.setText(R.id.tv_name1,TextUtils.isEmpty(item.getNameCard())?item.getMemberNickname():item.getNameCard())
                .setText(R.id.tv_name2,TextUtils.isEmpty(item.getSelectedNameCard())?item.getSelectedMemberNickname():item.getSelectedNameCard());
        // A selected member id of 0 means no partner, so the divider is hidden.
        holder.setVisible(R.id.divider,!(item.getSelectedMemberId()==0));

        ProgressBar progressBar = holder.getView(R.id.progress);
        // A max of 10000 turns the 0–1 share into basis points, e.g. 0.4567 becomes 4567; the int
        // cast truncates any further decimals.
        progressBar.setMax(10000);
        // The animated setProgress overload exists only from API 24, so older devices jump
        // straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress((int) (item.getBoostValuePer() * 10000),true);
        }else{
            progressBar.setProgress((int) (item.getBoostValuePer() * 10000));
        }
        progressBar.setSecondaryProgress((int) (item.getBoostValuePer() * 10000));
    }

    private long sendId;

    private float preValue;

    private void doAnimation(ProgressBar progressBar,Pkbean.PkVipList item){
        // Animates from the share stored by setSendId to the item's current share, writing the
        // same 0–10000 value to both progress layers on every frame.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(preValue,item.getBoostValuePer());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animateValue = (int)( (float)valueAnimator.getAnimatedValue()*10000);
                progressBar.setProgress(animateValue);
                progressBar.setSecondaryProgress(animateValue);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
        // sendId is cleared once the animation has started.
        sendId=0;
    }

    public void setSendId(long sendId,float preValue) {
        this.sendId = sendId;
        this.preValue=preValue;
    }

    @Override
    public void onClick(View view,int flag) {
        // Flag 1 opens the row member's profile by vipId, flag 2 the selected member's by
        // selectedVipId; any other flag does nothing.
        switch (flag){
            case 1:
                Pkbean.PkVipList memberInfo = (Pkbean.PkVipList) view.getTag();
                LiveUserInfoPop.show(getContext(),liveBean,String.valueOf(memberInfo.getVipId()));
                break;
            case 2:
                Pkbean.PkVipList otherMemberinfo = (Pkbean.PkVipList) view.getTag();
                LiveUserInfoPop.show(getContext(),liveBean,String.valueOf(otherMemberinfo.getSelectedVipId()));
                break;
        }
    }
}
