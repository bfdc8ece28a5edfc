/*
 * Turns app deep links and push-notification messages into navigation. parseIntent accepts only
 * links that start with one of the two scheme prefixes. It copies every query parameter into a
 * Bundle as a string and passes the path to parseSchemes, which picks the target activity and
 * returns an Intent without starting it. messageNotifyClickOpen starts activities directly,
 * routing on the push type after decoding the message's JSON data, and sends logged-out users to
 * the login screen. updateMessageNotifyNum only broadcasts an unread-count event. Several routes
 * fall back to MainActivity when the user is not logged in.
 */
package com.belbeto.member.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.kidsparty.ActDetailjoinedActivity;
import com.belbeto.member.kidsparty.view.ActAnswerListActivity;
import com.belbeto.member.kidsparty.view.ActDetailsOrganizeActivity;
import com.belbeto.member.lifePlayer.view.LifePlayerSignShopActivity;
import com.belbeto.member.live2.dynamic.view.ActContributeRank;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.live2.widget.LiveMomentDetailActivity;
import com.belbeto.member.login.ActOpen;
import com.belbeto.member.match.view.CashOrderDetailsActivity;
import com.belbeto.member.match.view.InviteAnchorOrderDetailsActivity;
import com.belbeto.member.match.view.MatchTaskDetailsActivity;
import com.belbeto.member.match.view.SiteEventDetailActivity2;
import com.belbeto.member.my.ActAbout;
import com.belbeto.member.my.ActCoupons;
import com.belbeto.member.my.MywalletActivity;
import com.belbeto.member.order.MultiOrderActivity;
import com.belbeto.member.pinplay.page.PlayMsgDetailActivity;
import com.belbeto.member.push.PushNotifyEty;
import com.belbeto.member.slideplay.SlidePlayActivity;
import com.belbeto.member.slideplay.bean.ISlidePlayType;
import com.belbeto.member.slideplay.bean.SlidePlayIntentBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.web.ActWebView;
import com.vallevan.baselib.tools.JsonUtil;

import java.util.Set;

public class JumpUtils {
    public static final String SCHEME_SCHEME = "xknyuri://";
    public static final String SCHEME_SCHEME_PIN = "xknypinuri://";
    public static final String SCHEME_HOST = "vip";
    /**
     * Returns false for a null or empty link. Otherwise it is true only when the link begins with
     * either scheme prefix; the host is not checked.
     */
    public static boolean isKnownSchemes(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        return isYiEr(link);
    }

    private static boolean isYiEr(String link) {
        return link.startsWith(JumpUtils.SCHEME_SCHEME) || link.startsWith(JumpUtils.SCHEME_SCHEME_PIN);
    }

    public static Intent parseIntent(Context context, Uri uri) {
        if (!isKnownSchemes(uri.toString())) {
            return null;
        }
        try {
            String path = uri.getPath();
            // On an opaque (non-hierarchical) URI this throws UnsupportedOperationException, which
            // the catch below turns into a null result.
            Set<String> paramNames = uri.getQueryParameterNames();
            Bundle bundle = new Bundle();
            if (!paramNames.isEmpty()) {
                for (String item : paramNames) {
                    // getQueryParameter returns the first decoded value, so a repeated parameter
                    // keeps only its first value.
                    bundle.putString(item, uri.getQueryParameter(item));
                }
            }
            return parseSchemes(context, path, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Intent parseSchemes(Context context, String path, Bundle bundle) {
        // Removing every slash lets "/wallet" and "/wallet/" both match "wallet", but "/a/b"
        // collapses to "ab". A null path throws here, and the caller's catch then returns null.
        String url = path.replaceAll("/", "");
        switch (url) {
            case "web":
                Intent intentWeb = new Intent(context, ActWebView.class);
                intentWeb.putExtras(bundle);
                return intentWeb;
            case "wallet":
                Intent intentMywallet = new Intent(context, MywalletActivity.class);
                intentMywallet.putExtras(bundle);
                // A logged-out user gets the same intent retargeted to MainActivity with its
                // extras kept, so the wallet screen is not opened.
                if (!CacheHelp.instance().isLogin()) {
                    intentMywallet.setClass(context, MainActivity.class);
                }
                return intentMywallet;
            case "about":
                Intent intentAbout = new Intent(context, ActAbout.class);
                intentAbout.putExtras(bundle);
                return intentAbout;
            case "coupons":
                Intent intentOrderList = new Intent(context, ActCoupons.class);
                intentOrderList.putExtras(bundle);
                if (!CacheHelp.instance().isLogin()) {
                    intentOrderList.setClass(context, MainActivity.class);
                }
                return intentOrderList;
            case "index":
                return new Intent(context, MainActivity.class);
            case "live":
                // anchorId comes straight from the query string and is null when the parameter is
                // absent.
                Intent intentLive = LiveHomeActivity.getIntent(context, bundle.getString("anchorId"), false);
                if (!CacheHelp.instance().isLogin()) {
                    intentLive.setClass(context, MainActivity.class);
                }
                return intentLive;
            case "assistant":
                Intent intentAssistant = new Intent(context, MainActivity.class);
                // A logged-in user whose id equals vipId gets the live-assistant intent for
                // livePlanId. Any other logged-in user gets MainActivity with key "live". A
                // logged-out user gets a plain MainActivity. The query bundle is not attached on
                // this route.
                if (CacheHelp.instance().isLogin()) {
                    if (TextUtils.equals(bundle.getString("vipId"), CacheHelp.instance().getUserId()))
                        return CreateJumpUtils.getIntentLiveAssistant(context, bundle.getString("livePlanId"));
                    else
                        intentAssistant.putExtra("key", "live");
                }
                return intentAssistant;
            case "pinOrderList":
                Intent intentPinOrderList = new Intent(context, MultiOrderActivity.class);
                intentPinOrderList.putExtra("index", 0);
                intentPinOrderList.putExtra("type", 3);
                // The extras are merged after index and type are set, so a query parameter named
                // "index" or "type" replaces those ints with a string.
                intentPinOrderList.putExtras(bundle);
                if (!CacheHelp.instance().isLogin()) {
                    intentPinOrderList.setClass(context, MainActivity.class);
                }
                return intentPinOrderList;
            case "message":
                Intent intentMessage = new Intent(context, MainActivity.class);
                intentMessage.putExtra("key", "jump_share");
                intentMessage.putExtras(bundle);
                return intentMessage;
            case "ranking":
                Intent intentRanking = new Intent(context, ActContributeRank.class);
                // This is written into the bundle after parsing, so it overrides any "from" query
                // parameter.
                bundle.putInt("from", 1);
                intentRanking.putExtras(bundle);
                return intentRanking;
            default:
                Intent intent = new Intent(context, MainActivity.class);
                // Unknown paths, including "/" (which reduces to an empty name), land on
                // MainActivity. Only this branch adds NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
        }
    }

    /**
     * 消息中心点击跳转
     */
    public static void messageNotifyClickOpen(Context context, PushNotifyEty msgEty){


        // A logged-out user gets a toast and the login screen, and the message is otherwise
        // ignored. NEW_TASK lets startActivity work even from a non-activity context.
        if(!CacheHelp.instance().isLogin()){
            Toast.makeText(NjApplication.getAppContext(), "请先登录", Toast.LENGTH_LONG).show();
            Intent loginIntent = new Intent(context, ActOpen.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
            return;
        }

        if(msgEty!=null){

            // The message's data field is itself JSON. When decoding it yields null, nothing is
            // opened.
            PushNotifyEty.Data data = JsonUtil.getInstance().jsonToObj(msgEty.getData(), PushNotifyEty.Data.class);
            if(data==null){
                return;
            }

            String type = msgEty.getPushType();
   // The push type is a numeric string. Types not listed below fall through to the default, which
   // hands the message to MainActivity.
   switch (type){
                case "5":
                case "6":
                case "7":
                    // 优惠券
                    Intent couponsIntent = new Intent(context, ActCoupons.class);
                    if (!CacheHelp.instance().isLogin()) {
                        couponsIntent.setClass(context, MainActivity.class);
                    }
                    context.startActivity(couponsIntent);
                    break;
                case "47":
                    Intent intent = new Intent(context, LiveHomeActivity.class);
                    // The object id is passed as the "id" extra. CLEAR_TOP|NEW_TASK reuse an
                    // existing instance and allow a non-activity context.
                    intent.putExtra("id", data.getObjectId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
               case "55":
                   Bundle bundle = new Bundle();
                   bundle.putString("id",data.getObjectId());
                   Intent intent1 = new Intent(context, ActAnswerListActivity.class);
                   intent1.putExtras(bundle);
                   context.startActivity(intent1);
                 break;
                case "56":
                case "57":
                case "58":
                case "59":
                case "60":
                case "61":
                case "62":
                case "63":
                case "64":
                case "65":
                case "66":
                case "67":
                case "68":
                case "69":
                case "70":
                    // extraId holds a user id. If it matches the current user, the organizer's
                    // detail screen opens; a different or empty extraId opens the participant
                    // view.
                    String id = data.getObjectId();
                    String extraId = data.getExtraId();
                    if(!TextUtils.isEmpty(extraId)){
                        if(extraId.equals(CacheHelp.instance().getUserId())){
                            ActDetailsOrganizeActivity.toActivity(context,id);
                        }else{
                            ActDetailjoinedActivity.toActivity(context,id);
                        }

                    }else{
                        ActDetailjoinedActivity.toActivity(context,id);
                    }
                    break;

                case "27":
                case "28":
                case "29":
                case "30":
                case "31":
                case "32":
                case "36":
                case "37":
                case "38":
                case "39":
                case "40":
                case "41":
                case "42":
                case "43":
                case "44":
                case "45":
                case "51":
                case "52":
                case "53":
                case "54":
                case "16":
                case "17":
                case "18":
                case "19":
                case "20":
                case "21":
                    try {
                        // The object id must parse as an int. A non-numeric id throws
                        // NumberFormatException, which is logged, and nothing opens.
                        PlayMsgDetailActivity.toActivityNewTask(context, Integer.parseInt(data.getObjectId()));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case "46":
                   // Non-empty push content is handed to the web view. That call casts context to
                   // Activity, so this type requires an Activity context; with empty content it
                   // behaves like the play-message types above.
                   String message=data.getPushContent();
                   if(!TextUtils.isEmpty(message)){
                       ActWebView.toActivity((Activity) context, "", message);
                   }else{
                      try {
                        PlayMsgDetailActivity.toActivityNewTask(context, Integer.parseInt(data.getObjectId()));
                      }catch (Exception e){
                          e.printStackTrace();
                      }
                   }
                    break;

                case "82":
                    MywalletActivity.toActivity(context);
                    break;

                case "85":
                case "88":
                case "86":
                case "87":
                case "89":
                case "90":
                case "96":
                case "97":
                case "98":
                case "99":
                    // typeInt 1, 2 and 3 choose the task, invite-anchor and cash order detail
                    // screens respectively. Any other value opens nothing.
                    if (data.getTypeInt()==1){
                        MatchTaskDetailsActivity.start(context, data.getObjectId(), data.getExtraId());
                    }else if (data.getTypeInt()==2){
                        InviteAnchorOrderDetailsActivity.start(context, data.getObjectId(), data.getExtraId());
                    }else if (data.getTypeInt()==3){
                        CashOrderDetailsActivity.start(context, data.getObjectId(), data.getExtraId());
                    }
                    break;

                case "91":
                    SlidePlayActivity.start(context, new SlidePlayIntentBean(data.getObjectId(), ISlidePlayType.IFromType.MESSAGE_LIKE));
                    break;

                case "92":
                case "93":
                    // extraId 为包含评论 id 与回复 id 的 JSON
                    String extId=data.getExtraId();
                    if(!TextUtils.isEmpty(extId)){
                        try {
                            JSONObject obj = JSON.parseObject(extId);
                            String socialCommentId=obj.getString("socialCommentId");
                            String socialReplyId=obj.getString("socialReplyId");
                            SlidePlayActivity.start(context, new SlidePlayIntentBean(data.getObjectId(), socialCommentId, socialReplyId, ISlidePlayType.IFromType.MESSAGE_COMMENT));
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    break;

                case "101":
                case "102":
                case "103":
                case "104":
                case "94":
                case "105":
                case "95":
                case "106":
                    SiteEventDetailActivity2.toActivity(context, data.getObjectId());
                    break;

                case "100":
                    LifePlayerSignShopActivity.toActivity(context, "");
                    break;
                case "81":
                    LiveMomentDetailActivity.start(context,data.getObjectId());
                    break;
                default:
                    // The whole message and its push type are passed to MainActivity under key
                    // "push", which decides the destination.
                    Intent indexIntent = new Intent(context, MainActivity.class);
                    indexIntent.putExtra("key", "push");

                    indexIntent.putExtra("pushType", msgEty.getPushType());
                    indexIntent.putExtra("data", msgEty);
                    indexIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(indexIntent);
                    break;

            }

        }

    }

    //通知更新未读数
    public static void updateMessageNotifyNum(PushNotifyEty msgEty){

        // The event carries only the channel name, not the message, and is posted only for a
        // non-null message.
        if(msgEty!=null){

            //消息未读数发生改变
            LiveEventBus.get("update_msg_unread_count")
                    .post("update_msg_unread_count");

        }

    }

}
