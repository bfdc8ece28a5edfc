/*
 * Renders live-room chat feed rows, choosing a layout per message type and, for most types,
 * building one coloured SpannableString per row. Comment rows take their fields from the bean
 * directly, while gift, assistance and interaction rows first parse the JSON in getText with
 * GsonUtils into message beans. Rows with icons are drawn twice: first with a placeholder drawable
 * that reserves the icon slot, then again when Glide delivers the real image. The setXText helpers
 * share one pattern: they concatenate segments, then walk a running start offset across them,
 * applying one span per segment.
 */
package com.belbeto.member.live2.streaming.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveIMBean;
import com.belbeto.member.live2.streaming.bean.LiveImAssistanceMsg;
import com.belbeto.member.live2.streaming.bean.LiveImAssistanceSucMsg;
import com.belbeto.member.live2.streaming.bean.LiveImGiftMsg2;
import com.belbeto.member.live2.streaming.bean.LiveImInteractionMsg;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.span.CenterImageSpan;
import com.belbeto.member.view.span.RoundBackgroundColorSpan;
import com.ruffian.library.widget.iface.RHelper;

public class LiveIMAdapter extends BaseMultiItemQuickAdapter<LiveIMBean, BaseViewHolder> {

    public LiveIMAdapter( ) {
        // Type codes map to layouts here. Comment (3) and interaction (11) share the plain text
        // layout, and convert reads each type's views by id from its layout.
        addItemType(4, R.layout.item_new_live_im_bug_goods);//购买
        addItemType(3, R.layout.item_new_live_im_text);//评论
        addItemType(5, R.layout.item_new_live_im_remind);//提醒
        addItemType(1, R.layout.item_new_live_im_enter);//进入房间
        addItemType(6, R.layout.item_new_live_im_gift);//礼物
        addItemType(7, R.layout.item_new_live_im_follow);//关注
        addItemType(11, R.layout.item_new_live_im_text);//互动
        addAssistance( );
    }
    /**
     * Assistance in progress (9) and assistance result (10) share one layout, and
     * setAssistanceText fills both.
     */
    public void addAssistance( ){
        addItemType(9, R.layout.item_new_live_im_assistancing2);//助力
        addItemType(10, R.layout.item_new_live_im_assistancing2);//助力结果
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveIMBean item) {
        // name replaces a null nickname with "" for the types that use it; type 1 passes the raw
        // nickname to getLimitText instead.
        String name=item.getNickName()==null?"":item.getNickName();
        switch (item.getItemType()){
            case 1:
                helper.setText(R.id.tv_name, LiveCommonUtils.getLimitText(item.getNickName(),8));
                break;
            case 4:
                helper.setText(R.id.tvName,name);
                break;
            case 3:
                // The item is stored as the view's tag so the image callback below can tell
                // whether this recycled view still shows the same item.
                helper.getView(R.id.tv_msg).setTag(item);
                if(TextUtils.isEmpty(item.getCurrentDressImage())){
                    // Without a dress image no icon slot is reserved, and the line starts directly
                    // with the status badge.
                    setChatText(helper.getView(R.id.tv_msg),item.getStatusColor(), null, item.getStatusName(),name,item.getText());
                }else {
                    setChatText(helper.getView(R.id.tv_msg),item.getStatusColor(), getContext().getResources().getDrawable(R.drawable.placeholder),item.getStatusName(),name,item.getText());
                    Glide.with(getContext()).asDrawable()
                            .load(item.getCurrentDressImage())
                            .apply(new RequestOptions())
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // If the view was rebound to another item before the image
                                    // arrived, the callback returns instead of overwriting that
                                    // item's text.
                                    if(helper.getView(R.id.tv_msg).getTag()!=item){
                                        return;
                                    }
                                    setChatText(helper.getView(R.id.tv_msg),item.getStatusColor(),resource, item.getStatusName(),name, item.getText());
                                }
                            });
                }
                break;
            case 6:
                // A payload that parses to null ends convert early, leaving the row's views as
                // they were last bound.
                LiveImGiftMsg2 giftMsg= GsonUtils.fromJson(item.getText(), LiveImGiftMsg2.class);
                if(giftMsg==null){
                    return;
                }
                // The placeholder fills the gift line's icon slot until Glide returns the gift
                // image, which then rebuilds the whole line.
                setGiftText(helper.getView(R.id.tv_msg), giftMsg, getContext().getResources().getDrawable(R.drawable.placeholder));
                Glide.with(getContext()).asDrawable()
                        .load(giftMsg.getGiftImg())
                        .apply(new RequestOptions())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                setGiftText(helper.getView(R.id.tv_msg),giftMsg, resource);
                            }
                        });
                break;
            case 7:
                helper.setText(R.id.tvName,name);
                helper.setText(R.id.tvFollow,"关注了主播");
                break;
            case 5:
                helper.setText(R.id.tv_msg,item.getText());
                break;
            case 9:
                LiveImAssistanceMsg assistanceMsg=GsonUtils.fromJson(item.getText(), LiveImAssistanceMsg.class);
                if(assistanceMsg==null){
                    return;
                }
                // Passing a null drawable selects the in-progress wording in setAssistanceText,
                // with no icon and no count.
                setAssistanceText(helper.getView(R.id.layout_content),helper.getView(R.id.tv_msg), assistanceMsg, null);
                break;
            case 10:
                LiveImAssistanceSucMsg assistanceSucMsg=GsonUtils.fromJson(item.getText(), LiveImAssistanceSucMsg.class);
                if(assistanceSucMsg==null){
                    return;
                }
                try {
                    LiveImAssistanceMsg liveImAssistanceMsg=new LiveImAssistanceMsg();
                    liveImAssistanceMsg.setNickName(assistanceSucMsg.getHelperNickname());
                    // For type 2 the recipient is the first entry of the member list, otherwise
                    // the single liveMember. An empty list or a missing member throws and is
                    // caught below, so the row is not updated.
                    liveImAssistanceMsg.setToNickName(assistanceSucMsg.getType()==2?assistanceSucMsg.getLiveMemberList().get(0).getNickname():assistanceSucMsg.getLiveMember().getNickname());
                    if(CollectionUtil.getSize(assistanceSucMsg.getLiveMemberList())>1){
                        // A second list member is later shown by setAssistanceText as
                        // "first|second".
                        liveImAssistanceMsg.setToNickName2(assistanceSucMsg.getLiveMemberList().get(1).getNickname( ));
                    }
                    liveImAssistanceMsg.setGiftImgUrl(assistanceSucMsg.getGiftImgUrl());
                    liveImAssistanceMsg.setGiftName(assistanceSucMsg.getGiftName());
                    liveImAssistanceMsg.setNum(assistanceSucMsg.getBoostValue());

                    // The non-null placeholder selects the completed wording, with icon and count,
                    // before the real image loads.
                    setAssistanceText(helper.getView(R.id.layout_content),helper.getView(R.id.tv_msg), liveImAssistanceMsg, getContext().getResources().getDrawable(R.drawable.placeholder));
                    // Glide accepts either a resource id or a URL string, so an empty gift image
                    // URL falls back to a bundled drawable.
                    Object url= TextUtils.isEmpty(assistanceSucMsg.getGiftImgUrl())? R.drawable.ic_free_caff:assistanceSucMsg.getGiftImgUrl();

                    Glide.with(getContext()).asDrawable()
                            .load(url)
                            .apply(new RequestOptions())
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    setAssistanceText(helper.getView(R.id.layout_content),helper.getView(R.id.tv_msg), liveImAssistanceMsg, resource);
                                }
                            });

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;

            case 11:
                LiveImInteractionMsg msg=GsonUtils.fromJson(item.getText(), LiveImInteractionMsg.class);
                // msg may be null here; setInteractionText then returns without touching the view.
                setInteractionText(helper.getView(R.id.tv_msg), msg);
                break;
        }
    }

    /**
     * @param statusColor 身份color
     * @param drawable 装扮图标，可为空
     * @param statusName 身份名
     * @param userName 用户昵称
     * @param text 内容
     */
    private void setChatText(TextView textView, int statusColor, Drawable drawable,String statusName,String userName, String text) {
        try {
            userName=LiveCommonUtils.getLimitText(userName,8);

            // A single space reserves the character that the image span replaces; with no drawable
            // it is empty, so all offsets start at 0.
            String icon=drawable!=null?" ":"";
            String space=" ";
            SpannableString spannableString = new SpannableString(icon+statusName+space+userName+":　"+text);
            int start=icon.length();
            if(!TextUtils.isEmpty(statusName)){
                RoundBackgroundColorSpan copySpan = new RoundBackgroundColorSpan(statusColor,Color.parseColor("#FFFFFF"),ScreenUtils.dp2px(getContext(),10),35);
                // The badge covers only the status name, not the following space, which is
                // coloured together with the name.
                spannableString.setSpan(copySpan,start,start+statusName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start=start+statusName.length();
            }
            if(drawable!=null){
                drawable.setBounds(0, 0, ScreenUtils.dp2px(getContext(),17), ScreenUtils.dp2px(getContext(),17));
                CenterImageSpan span = new CenterImageSpan(drawable);
                // The image covers only index 0, the reserved space, and is sized to 17dp square.
                spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if(!TextUtils.isEmpty(space+userName)){
                // The +2 covers the ":" and the full-width space after the name, so the blue span
                // runs from the separator space through the colon.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#78CFEF")),start,start+space.length()+userName.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start=start+space.length()+userName.length()+2;
            }

            if(!TextUtils.isEmpty(text)){
                // The white span runs to the end of the string, so everything after the name
                // separator takes the message colour.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),start,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(spannableString);
        }catch (Exception e){
            // Any failure while building the line is only printed, and the view keeps its previous
            // text.
            e.printStackTrace();
        }
    }

    private void setGiftText(TextView textView, LiveImGiftMsg2 msg, Drawable drawable) {
        if(msg==null){
            return;
        }
        try {
            String name=LiveCommonUtils.getLimitText(msg.getNickName(),8)+":　";
            String gift="送出了"+msg.getGiftName();
            // The count is shown only when isDouble is 1; otherwise number is empty and nothing
            // follows the image.
            String number=msg.getIsDouble()==1?"x"+msg.getNum():"";

            String str=name+gift+" "+number;
            SpannableString spannableString = new SpannableString(str);
            int start=0;
            if(!TextUtils.isEmpty(name)){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#78CFEF")),start,start+name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start=name.length();
            }
            if(!TextUtils.isEmpty(gift)){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FA4377")),start,start+gift.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start=start+gift.length();
            }
            if(drawable!=null){
                drawable.setBounds(0, 0,ScreenUtils.dp2px(getContext(),17), ScreenUtils.dp2px(getContext(),17));
                CenterImageSpan span = new CenterImageSpan(drawable);
                spannableString.setSpan(span, start, start+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // start moves past the image slot even without a drawable, because the space is always
            // in the string.
            start=start+1;
            if(!TextUtils.isEmpty(number)){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FA4377")),start,start+number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setAssistanceText(RHelper container, TextView textView, LiveImAssistanceMsg msg, Drawable drawable){
        if(msg==null){
            return;
        }
        try {
            // The drawable selects the wording: null means assistance in progress, and non-null
            // means completed, with gift name, icon and count. Both sender and recipient names are
            // cut by getLimitText with 6.
            boolean isFree=drawable!=null;
            String name=LiveCommonUtils.getLimitText(msg.getNickName(),6);
            name=name==null?"":name;
            String toName=LiveCommonUtils.getLimitText(msg.getToNickName(),6);
            toName=toName==null?"":toName;
            if(!TextUtils.isEmpty(msg.getToNickName2())){
                // A second recipient is joined with "|" and coloured together with the first.
                toName=(toName+"|"+LiveCommonUtils.getLimitText(msg.getToNickName2(),6));
            }
            String to=isFree?"为":"正为";
            // A null gift name shows "普通助力" in the completed wording.
            String help=isFree?("助力了"+(msg.getGiftName()==null?"普通助力":msg.getGiftName())):"助力";
            String numStr= isFree?("x"+msg.getNum()):"";
            // The completed form appends a space, which the image span replaces, then "x" and the
            // count, for example "A为B助力了花 x5". The in-progress form ends at "助力".
            String str=(name+to+toName+help+(isFree?(" "+numStr):""));
            SpannableString spannableString = new SpannableString(str);
            int start=0;
            if(!TextUtils.isEmpty(name)){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#78CFEF")),start,start+name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start=name.length();
            }
            if(!TextUtils.isEmpty(to)){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),start,start+to.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start=start+to.length();
            }
            if(!TextUtils.isEmpty(toName)){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD93B")),start,start+toName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start=start+toName.length();
            }
            if(!TextUtils.isEmpty(help)){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(isFree?"#FFD93B":"#FFFFFF")),start,start+help.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start=start+help.length();
            }
            if(isFree){
                if(drawable!=null){
                    drawable.setBounds(0, 0,ScreenUtils.dp2px(getContext(),17), ScreenUtils.dp2px(getContext(),17));
                    CenterImageSpan span = new CenterImageSpan(drawable);
                    spannableString.setSpan(span, start, start+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // As in the gift line, the count starts one character after the image slot.
                start=start+1;
                if(!TextUtils.isEmpty(numStr)){
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FA4377")),start,start+numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(spannableString);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Line count is only known after layout, so a posted task picks the corner radius: 8dp
        // when the text wraps and 20dp for a single line. It is posted even when building the text
        // failed.
        textView.post(new Runnable() {
            @Override
            public void run() {
                if(textView.getLineCount()>1){
                    container.getHelper().setCornerRadius(ScreenUtils.dp2px(getContext(),8));
                }else {
                    container.getHelper().setCornerRadius(ScreenUtils.dp2px(getContext(),20));
                }

            }
        });
    }

    //格式：“nickname" ”对“interactedNickname"”使用“name”
    private void setInteractionText(TextView textView, LiveImInteractionMsg msg){
        if(msg==null){
            return;
        }
        try {
            // Null nicknames become "", which skips their spans while the fixed " 对 " and " 使用 "
            // segments keep their positions.
            String name=msg.getNickname()==null?"":msg.getNickname();
            String interName= msg.getInteractedNickname()==null?"":msg.getInteractedNickname();
            String action1=" 对 ";
            String action2=" 使用 ";
            String giftName=msg.getName();

            String str=(name+action1+interName+action2+giftName);
            SpannableString spannableString = new SpannableString(str);
            int start=0;
            if(!TextUtils.isEmpty(name)){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#78CFEF")),start,start+name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start=name.length();
            }

            if(!TextUtils.isEmpty(action1)){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),start,start+action1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start=start+action1.length();
            }

            if(!TextUtils.isEmpty(interName)){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#78CFEF")),start,start+interName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start=start+interName.length();
            }

            if(!TextUtils.isEmpty(action2)){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),start,start+action2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start=start+action2.length();
            }

            // The used item's name takes the pink colour used for gift names elsewhere; an empty
            // name gets no span.
            if(!TextUtils.isEmpty(giftName)){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FA4377")),start,start+giftName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
