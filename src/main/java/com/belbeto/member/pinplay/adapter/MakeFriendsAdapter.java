/*
 * Binds friend cards in a load-more list: two badges driven by isJoinPlay and certifyFlag, a
 * nickname, a round avatar and a one-line description built from city, age, height and job. The
 * description skips missing parts and falls back to a single placeholder when all four are
 * missing.
 */
package com.belbeto.member.pinplay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MakeFriendsBean;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class MakeFriendsAdapter extends LoadMoreAdapter<MakeFriendsBean> {
    public MakeFriendsAdapter(int layoutResId, int loadMoreLayoutResId) {
        super(layoutResId, loadMoreLayoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MakeFriendsBean item) {
        // Only the value 1 reveals the group and any other value hides it; the else branch matters
        // because holders are reused.
        if(item.isJoinPlay==1){
            helper.setGone(R.id.groupPinPlay,false);
        }else {
            helper.setGone(R.id.groupPinPlay,true);
        }
        if(item.certifyFlag==1){
            helper.setGone(R.id.ivRealNameAuth,false);
        }else {
            helper.setGone(R.id.ivRealNameAuth,true);
        }

        // An age or height of "0" counts as missing, like an empty string, so a card whose only
        // data is age "0" still shows "未知".
        if(TextUtils.isEmpty(item.city)&&(TextUtils.isEmpty(item.age)||"0".equals(item.age))&&(TextUtils.isEmpty(item.height)||"0".equals(item.height)) &&TextUtils.isEmpty(item.jobName)){
            helper.setText(R.id.tvDesc,"未知");
        }else {
            StringBuilder desc=new StringBuilder();
            if(!TextUtils.isEmpty(item.city)){
                desc.append(item.city);
                desc.append(" | ");
            }
            // Each present part is followed by " | ". For city "Hangzhou", age "0", height "170"
            // and no job, the builder holds "Hangzhou | 170cm | " before the trim.
            if(!TextUtils.isEmpty(item.age)&&!TextUtils.equals(item.age,"0")){
                desc.append(item.age+"岁");
                desc.append(" | ");
            }
            if(!TextUtils.isEmpty(item.height)&&!TextUtils.equals(item.height,"0")){
                desc.append(item.height+"cm");
                desc.append(" | ");
            }
            if(!TextUtils.isEmpty(item.jobName)){
                desc.append(item.jobName);
                desc.append(" | ");
            }
            String descStr = desc.toString();
            // Cuts the trailing " | ", so "Shanghai | 25岁 | " becomes "Shanghai | 25岁".
            helper.setText(R.id.tvDesc,descStr.endsWith(" | ")?descStr.substring(0,descStr.length()-3):descStr);
        }

        helper.setText(R.id.tvNickName,item.nickname);

        //图片
        ImageView ivAvater = helper.getView(R.id.ivAvater);
        GlideUtil.loadCircle(getContext(), ivAvater, item.avatar, R.drawable.ic_play_avater_default);
    }
}
