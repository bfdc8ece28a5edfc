/*
 * Builds WeChat share requests for mini-program cards, images and web pages and sends them through
 * a caller-supplied IWXAPI. The share overloads taking a Context, and shareWeChatFriend, first
 * load an image with Glide into a 375x300 target, then call a Bitmap-taking method from
 * onResourceReady. Card thumbnails pass through getThumb, which flattens the bitmap onto white
 * with drawBitmapBg and lowers JPEG quality until the bytes fit a size limit. Only share(Bitmap,
 * ...), shareImageUrl and shareImageFriends check that WeChat is installed.
 */
package com.belbeto.member.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belbeto.member.base.NjApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.vallevan.baselib.tools.CustomToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WxShareHelp {
    /**
     * 分享小程序的路径
     */
    public void share(Bitmap thumBmp, String path, String title, String description, String userName, IWXAPI mMsgApi) {
        // With WeChat missing the call ends with a toast and nothing is sent.
        if (!mMsgApi.isWXAppInstalled()) {
            CustomToast.showToast(NjApplication.getAppContext(), "请安装微信");
            return;
        }
        //初始化一个WXMiniProgramObject，填写xcx原始id和 跳转xcx具体页面路径，如果要打开测试版的xcx，可以填写 miniprogramType
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";// 兼容低版本的网页链接
        miniProgramObj.miniprogramType = CacheHelp.MINI_PROGRAM_TYPE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.path = path;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        miniProgramObj.userName = userName;     // 小程序原始id
        msg.title = title; // 小程序消息title
        msg.description = description; // 小程序消息desc
        // 128 * 1024 = 131072 bytes is the ceiling getThumb compresses toward.
        msg.thumbData = getThumb(thumBmp, 128 * 1024);// 小程序消息封面图片，小于128k
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // The session scene sends the card to a chat rather than the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
        mMsgApi.sendReq(req);
    }

    /**
     * 根据图片资源回调调起分享到小程序
     *
     * @param context
     * @param param   图片资源
     * @param path    小程序页面路径
     * @param title   小程序消息title
     * @param desc    小程序消息desc
     * @param mMsgApi
     */
    public void share(Context context, int param, String path, String title, String desc, String userName, IWXAPI mMsgApi) {
        // Glide decodes the drawable resource into a bitmap sized for the 375x300 target; the
        // share only happens once onResourceReady fires, so a failed load sends nothing.
        Glide.with(context)
                .asBitmap()
                .load(param)
                .into(new CustomTarget<Bitmap>(375, 300) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        share(resource, path, title, desc, userName, mMsgApi);
                    }

                    // The bitmap is passed on and never kept, so there is nothing to release when
                    // Glide clears the target.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * 根据图片url回调调起分享到小程序
     *
     * @param context
     * @param url
     * @param path    小程序页面路径
     * @param title   小程序消息title
     * @param desc    小程序消息desc
     * @param mMsgApi
     */
    public void share(Context context, String url, String path, String title, String desc, String userName, IWXAPI mMsgApi) {
        // Same flow as the resource overload but loading from a URL; loading is asynchronous, so
        // this method returns before the share is sent.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>(375, 300) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        share(resource, path, title, desc, userName, mMsgApi);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * 根据图片url回调调起分享到小程序
     *
     * @param context
     * @param url
     * @param path    小程序页面路径
     * @param title   小程序消息title
     * @param desc    小程序消息desc
     * @param mMsgApi
     */
    public void share(Context context, String url, String path, String title, String desc, IWXAPI mMsgApi) {
        // centerInside fits the whole image within 375x300 without cropping, and the mini-program
        // id is fixed to CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP.
        Glide.with(context)
                .asBitmap()
                .centerInside()
                .load(url)
                .into(new CustomTarget<Bitmap>(375, 300) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        share(resource, path, title, desc, CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP, mMsgApi);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * 根据图片url回调调起分享到朋友圈
     *
     * @param context
     * @param url
     * @param mMsgApi
     */
    public void shareWeChatFriend(Context context, String url, IWXAPI mMsgApi) {
        // Loads the URL as a 375x300 bitmap and sends it to the timeline scene through
        // shareImageUrl.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>(375, 300) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        shareImageUrl(resource, mMsgApi);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    //分享图片到朋友圈
    public void shareImageUrl(Bitmap bitmap, IWXAPI weChatShareAPI) {
        if (!weChatShareAPI.isWXAppInstalled()) {
            CustomToast.showToast(NjApplication.getAppContext(), "请安装微信");
            return;
        }

        //初始化WXImageObject和WXMediaMessage对象
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        //构建一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline; //朋友圈

        //调用api接口发送数据到微信
        weChatShareAPI.sendReq(req);
    }

    //分享图片到好友
    public void shareImageFriends(Bitmap bitmap, IWXAPI weChatShareAPI) {
        // Identical to shareImageUrl except for the scene, which here targets a chat session.
        if (!weChatShareAPI.isWXAppInstalled()) {
            CustomToast.showToast(NjApplication.getAppContext(), "请安装微信");
            return;
        }

        //初始化WXImageObject和WXMediaMessage对象
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        //构建一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; //朋友

        //调用api接口发送数据到微信
        weChatShareAPI.sendReq(req);
    }

    /**
     * 分享链接
     *
     * @param route
     * @param title
     * @param mMsgApi
     * @param thumbBmp
     */
    public void shareWebUrl(String route, String title, IWXAPI mMsgApi, Bitmap thumbBmp) {
        // Sends a link card to a chat session with an empty description; thumbBmp must be non-null
        // because getThumb reads its size.
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = route;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title; // 消息title
        msg.description = ""; // 消息desc
        // 32 * 1024 = 32768 bytes, a quarter of the mini-program card limit.
        msg.thumbData = getThumb(thumbBmp, 32 * 1024);// 消息封面图片，小于32k
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mMsgApi.sendReq(req);
    }

    public void shareWebUrl(String route, String title, String description, IWXAPI mMsgApi, Bitmap thumbBmp, int sceneType) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = route;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title; // 消息title
        msg.description = description; // 消息desc
        // A null thumbnail skips getThumb, so the card is sent without an image.
        if (thumbBmp != null) {
            msg.thumbData = getThumb(thumbBmp, 32 * 1024);// 消息封面图片，小于32k
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        // The caller picks the scene, for example SendMessageToWX.Req.WXSceneSession or
        // WXSceneTimeline.
        req.scene = sceneType;
        mMsgApi.sendReq(req);
    }

    private byte[] getThumb(Bitmap thumbBmp, long maxSize) {
        //压缩到不超过maxSize
        Bitmap bitmap = drawBitmapBg(thumbBmp);
        // Quality starts at 100 and drops by 5 per pass; the loop stops once the bytes fit maxSize
        // or after the pass at quality 0, whose result is returned even if still larger. Example:
        // 200000 bytes at quality 100 against 131072 leads to tries at 95, 90 and so on until one
        // fits.
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length > maxSize && quality >= 5) {
            quality -= 5;
            if (quality < 0) {
                quality = 0;
            }
            // reset empties the stream so each pass measures only the newest encoding.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // ByteArrayOutputStream keeps its buffer after close, so the bytes are still readable
        // here.
        return baos.toByteArray();
    }

    private Bitmap drawBitmapBg(Bitmap thumbBmp) {
        // RGB_565 holds no alpha and the canvas is painted white first, so transparent areas come
        // out white in the JPEG.
        Bitmap returnedBitmap = Bitmap.createBitmap(thumbBmp.getWidth(), thumbBmp.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(returnedBitmap);
        Paint paint = new Paint();
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(thumbBmp, 0, 0, paint);
        return returnedBitmap;
    }
}
