package com.belbeto.member.pinplay.adapter.provider;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.CommonMsgBean;
import com.belbeto.member.pinplay.bean.MsgExtJSONBean;
import com.belbeto.member.pinplay.utils.TimeFormUtil;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.JsonUtil;

/**
 * Interaction message row (view type 130). The subtype picks the action line and the label before
 * the formatted time.
 */
public class InteractMsgProvider extends BaseItemProvider<CommonMsgBean> {

    @Override
    public void convert(BaseViewHolder helper, CommonMsgBean item) {
        TextView nickName = helper.getView(R.id.tvNickName);
        nickName.setText(item.msgTitle);
        // Unread rows (readFlag not 1) get a dot to the right of the nickname. Read rows clear it,
        // since the view may be reused.
        if (item.readFlag == 1) {
            nickName.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.shape_circle_fa4377_8dp);
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
            // to its minimum size. Without this the dot has zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nickName.setCompoundDrawables(null, null, drawable, null);
        }
        // 13001 and 13009 show fixed text, and 13010 and 13011 prefix msgContent. 13002 to 13008
        // show msgContent, most with a label before the time.
        if(item.msgSubType ==13001){
            helper.setText(R.id.tvAction, "赞了你的动态");
            helper.setText(R.id.tvTime, TimeFormUtil.formMsgTime(item.createTime));
        }else if(item.msgSubType == 13002){
            helper.setText(R.id.tvAction, item.msgContent);
            helper.setText(R.id.tvTime, "评论了你的动态 "+TimeFormUtil.formMsgTime(item.createTime));
        }
        else if(item.msgSubType == 13003){
            helper.setText(R.id.tvAction, item.msgContent);
            helper.setText(R.id.tvTime, "回复了你的评论 "+TimeFormUtil.formMsgTime(item.createTime));
        }
        else if(item.msgSubType ==13004){
            helper.setText(R.id.tvAction, item.msgContent);
            helper.setText(R.id.tvTime,"驳回了头像编辑 "+ TimeFormUtil.formMsgTime(item.createTime));
        }
        else if(item.msgSubType ==13005){
            helper.setText(R.id.tvAction, item.msgContent);
            helper.setText(R.id.tvTime,TimeFormUtil.formMsgTime(item.createTime));
        }
        else if(item.msgSubType ==13006){
            helper.setText(R.id.tvAction, item.msgContent);
            helper.setText(R.id.tvTime,"邀请你一起拼玩 "+TimeFormUtil.formMsgTime(item.createTime));
        }
        else if(item.msgSubType ==13007){
            helper.setText(R.id.tvAction, item.msgContent);
            helper.setText(R.id.tvTime,"礼物心愿 "+TimeFormUtil.formMsgTime(item.createTime));
        }
        else if(item.msgSubType ==13008){
            helper.setText(R.id.tvAction, item.msgContent);
            helper.setText(R.id.tvTime,"向您咨询活动  "+TimeFormUtil.formMsgTime(item.createTime));
        }
        else if(item.msgSubType ==13009){
            helper.setText(R.id.tvAction, "赞了你的作品");
            helper.setText(R.id.tvTime, TimeFormUtil.formMsgTime(item.createTime));
        }
        else if(item.msgSubType ==13010){
            helper.setText(R.id.tvAction, "评论了你："+item.msgContent);
            helper.setText(R.id.tvTime, TimeFormUtil.formMsgTime(item.createTime));
        }
        else if(item.msgSubType ==13011){
            helper.setText(R.id.tvAction, "回复了你："+item.msgContent);
            helper.setText(R.id.tvTime, TimeFormUtil.formMsgTime(item.createTime));
        }

        // extJson supplies the avatar and an optional cover. If it parses to null, neither image
        // is touched.
        MsgExtJSONBean jsonBean = JsonUtil.getInstance().jsonToObj(item.extJson,MsgExtJSONBean.class);
        if(jsonBean !=null){
            GlideUtil.loadCircle(getContext(), (ImageView) helper.getView(R.id.ivAvater), UrlUtil.getConverImageUrl(jsonBean.avatar), R.drawable.ic_play_avater_default);
            // The cover is hidden when mediaUrl is empty; otherwise it is loaded with corner
            // radius 10.
            if(TextUtils.isEmpty(jsonBean.mediaUrl)){
                helper.setGone(R.id.ivCover,true);
            }else {
                helper.setGone(R.id.ivCover,false);
                GlideUtil.loadRounded(getContext(), (ImageView) helper.getView(R.id.ivCover), UrlUtil.getConverImageUrl(jsonBean.mediaUrl),10);

            }
        }


    }

    @Override
    public int getItemViewType() {
        return 130;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_interact_msg;
    }
}
