/*
 * Binds rows of either a follow list or a fans list, chosen once by the fansOrFollow string given
 * to the constructor: "follow" selects the follow-list labels and any other value selects the
 * fans-list labels. Each row shows the nickname, a live tag, an avatar and a tvReFollow button
 * whose text, color and background depend on the item's relation type. Taps on that button are
 * reported as child clicks.
 */
package com.belbeto.member.my.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.FansAndFollowBean;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class FocusAndFansAdapter extends LoadMoreAdapter<FansAndFollowBean> {


    //fans:粉丝 follow:关注
    private String fansOrFollow;
    public FocusAndFansAdapter(String fansOrFollow,int pageSize) {
        super(R.layout.item_focus_and_fans,pageSize);
        this.fansOrFollow = fansOrFollow;
        addChildClickViewIds(R.id.tvReFollow);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansAndFollowBean item) {
        helper.setText(R.id.tvNickName, item.getNickname());
        // The live tag is hidden when the item has no anchor id.
        helper.setGone(R.id.tag_live, TextUtils.isEmpty(item.getAnchorId()));

        // An empty avatar falls back to the default drawable, so a recycled row does not keep
        // another user's picture.
        if(TextUtils.isEmpty(item.getAvatar())){
            helper.setImageResource(R.id.ivAvatar,R.drawable.ic_play_avater_default);
        }else{
            GlideUtil.loadCircle(getContext(),(ImageView) helper.getView(R.id.ivAvatar),item.getAvatar());
        }

        // In the follow list, relation 1 shows mutual follow and 0 shows already followed, both
        // outlined; 2 shows follow and 3 shows follow back, both filled. Other values leave the
        // button untouched.
        if("follow".equals(fansOrFollow)){
            //关注列表
            if(item.getRelationType() == 1){
                helper.setText(R.id.tvReFollow,"互相关注");
                helper.setTextColorRes(R.id.tvReFollow, R.color.color_1dd2c6);
                helper.setBackgroundResource(R.id.tvReFollow, R.drawable.shape_stroke_1dd2c6_20dp);
            }else if(item.getRelationType() == 0){
                helper.setText(R.id.tvReFollow,"已关注");
                helper.setTextColorRes(R.id.tvReFollow, R.color.color_1dd2c6);
                helper.setBackgroundResource(R.id.tvReFollow, R.drawable.shape_stroke_1dd2c6_20dp);
            }else if(item.getRelationType() == 2){
                helper.setText(R.id.tvReFollow,"关注");
                helper.setTextColorRes(R.id.tvReFollow, R.color.white);
                helper.setBackgroundResource(R.id.tvReFollow, R.drawable.shape_solid_1dd2c6_20dp);
            }else if(item.getRelationType() == 3){
                helper.setText(R.id.tvReFollow,"回关");
                helper.setTextColorRes(R.id.tvReFollow, R.color.white);
                helper.setBackgroundResource(R.id.tvReFollow, R.drawable.shape_solid_1dd2c6_20dp);
            }
        }else{
            // In the fans list only 1 (mutual follow) and 0 (follow back, filled) are styled, so
            // relation 0 reads already followed in the follow list but follow back here.
            if(item.getRelationType() == 1){
                helper.setText(R.id.tvReFollow,"互相关注");
                helper.setTextColorRes(R.id.tvReFollow, R.color.color_1dd2c6);
                helper.setBackgroundResource(R.id.tvReFollow, R.drawable.shape_stroke_1dd2c6_20dp);
            }else if(item.getRelationType() == 0){
                helper.setText(R.id.tvReFollow,"回关");
                helper.setTextColorRes(R.id.tvReFollow, R.color.white);
                helper.setBackgroundResource(R.id.tvReFollow, R.drawable.shape_solid_1dd2c6_20dp);
            }
        }
    }
}
