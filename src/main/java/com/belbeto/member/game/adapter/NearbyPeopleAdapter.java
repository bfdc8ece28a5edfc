/*
 * Binds one nearby-person row: avatar, optional mood icon and name, mood text, nickname, formatted
 * distance, an age or gender badge, and either the current address or a table number. The
 * constructor's type decides which of those last two is shown. The dating, greet and location
 * views are registered as child click targets, so taps on them reach the adapter's item-child
 * click listener rather than being handled here. Paging behaviour comes from the LoadMoreAdapter
 * base.
 */
package com.belbeto.member.game.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.game.module.NearbyPeopleBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class NearbyPeopleAdapter extends LoadMoreAdapter<NearbyPeopleBean> {
    /**
     * Fixed at construction; 1 shows the location line, any other value shows the table number
     * instead.
     */
    private int mType;

    public NearbyPeopleAdapter(int type) {
        super(R.layout.item_nearby_people, 15);
        this.mType=type;
        // Only these three ids produce item-child click events.
        addChildClickViewIds(R.id.tv_dating,R.id.tv_greet,R.id.tv_location);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NearbyPeopleBean item) {
        RImageView mImgHead = holder.getView(R.id.img_head);
        GlideUtil.loadCircle(getContext(), mImgHead, UrlUtil.getConverImageUrl(item.getAvatar()));
        ImageView mImgMood = holder.getView(R.id.img_mood);
        // Rows are recycled, so both branches must set visibility; without the else, a reused row
        // would keep the previous person's mood icon.
        if(!item.getMoodIcon().isEmpty()){
            holder.setVisible(R.id.img_mood,true);
            GlideUtil.load(getContext(),mImgMood, UrlUtil.getConverImageUrl(item.getMoodIcon()));
        }else{
            holder.setGone(R.id.img_mood,true);
        }
        if(!item.getMoodName().isEmpty()){
            holder.setVisible(R.id.tv_mood,true);
            holder.setText(R.id.tv_mood,item.getMoodName());
        }else{
            holder.setGone(R.id.tv_mood,true);
        }
        holder.setText(R.id.tv_mood_detail,item.getMoodContent());
        holder.setText(R.id.tv_name,item.getNickname());
        holder.setText(R.id.tv_distance,getDistanceKm(item.getDistance()));
        holder.setText(R.id.tv_location,"Ta在: "+item.getCurrentAddrName());
        RTextView tvAge = holder.getView(R.id.tv_age);
        // An age of 0 puts a gender label in the badge instead of a number: the male label for
        // gender 1, otherwise the female one.
        if (item.getAge() == 0) {
            tvAge.setText(item.getGender() == 1?"男":"女");
        } else {
            tvAge.setText(item.getAge() + "");
        }
        // Gender 2 hides the badge entirely; gender 0 gets the woman icon and pink background, and
        // every other value gets the man icon and blue background.
        tvAge.setVisibility(item.getGender() == 2 ? View.GONE : View.VISIBLE);
        if (item.getGender() == 0) {
            tvAge.getHelper().setIconNormalLeft(getContext().getResources().getDrawable(R.drawable.ic_sex_woman_white));
            tvAge.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_ff5cbe));
        } else {
            tvAge.getHelper().setIconNormalLeft(getContext().getResources().getDrawable(R.drawable.ic_sex_man_white));
            holder.setBackgroundColor(R.id.tv_age,getContext().getResources().getColor(R.color.color_4183e7));
        }
        // Location and table number share a slot, so one is always hidden.
        if(mType==1){
            holder.setVisible(R.id.tv_location,true);
            holder.setGone(R.id.tv_table_num,true);
        }else{
            holder.setGone(R.id.tv_location,true);
            holder.setVisible(R.id.tv_table_num,true);
            // An empty table number leaves the text blank instead of showing the bare prefix.
            holder.setText(R.id.tv_table_num,item.getTableNo().isEmpty()?"":"桌号: "+item.getTableNo());
        }
    }
    /**
     * Distances of 1000 m or more are divided by 1000 through DecimalUtils with scale 2 and shown
     * in km; anything smaller is shown in metres.
     */
    public String getDistanceKm(double distanceMeter) {
        if (distanceMeter >= 1000) {
            return "距你" + DecimalUtils.stripTrailing00(DecimalUtils.div(distanceMeter, 1000, 2)) + "km";
        } else {
            // The cast truncates toward zero, so 742.9 becomes "距你742m".
            return "距你" + (int) distanceMeter + "m";
        }
    }
}
