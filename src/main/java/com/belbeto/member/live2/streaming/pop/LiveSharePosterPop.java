/*
 * Shows a share poster for a live broadcast, as a drawer on the right in landscape or a bottom
 * sheet in portrait; both inflate the same layout and are wired up by find. show must run first,
 * because it stores the bean in the static liveBean that find reads. find fills in the title,
 * name, cover and a QR code of the web URL. On the first share or save click it snapshots the
 * poster view into a bitmap and reuses it for later clicks. The snapshot is sent to the WeChat
 * share calls, or JPEG-compressed and saved once the storage permission prompt succeeds.
 */
package com.belbeto.member.live2.streaming.pop;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.invite.ImageSaveUtil;
import com.belbeto.member.live2.streaming.bean.LiveShareBean;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.tool.QRCodeUtil;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.ruffian.library.widget.RConstraintLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.GlideUtil;

import java.io.ByteArrayOutputStream;

public class LiveSharePosterPop {

    public int orientation;
    /**
     * Static and overwritten by every show call, so the popups always render the most recently
     * shown bean.
     */
    public static LiveShareBean liveBean;


    public static void show(Context context,LiveShareBean bean) {
        liveBean=bean;
        // One orientation check chooses the popup class and side, and hides the status and
        // navigation bars in landscape.
        boolean isLandscape=context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE;
       XPopup.Builder builder= new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .hasStatusBar(!isLandscape)
                .hasNavigationBar(!isLandscape)
                .popupPosition(isLandscape?PopupPosition.Right:PopupPosition.Bottom);
        if(isLandscape)
            builder .asCustom(new landscapePou(context)).show();
        else
            builder.asCustom(new portraitPop(context)).show();
    }
    public interface ICallBack{
        void result(String msg);
    }

    public static class landscapePou extends DrawerPopupView {
        public landscapePou(Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            getPopupImplView();
            find(this);
        }

        @Override
        protected int getPopupWidth() {
            // Sets the drawer width to the screen height; in landscape the height is the shorter
            // side.
            return XPopupUtils.getScreenHeight(getContext());
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_share_poster;
        }
    }

    public static class portraitPop extends BottomPopupView{
        public portraitPop(Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            find(this);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_live_share_poster;
        }
    }

    public static void find(BasePopupView popup){
        // poster snapshot, rendered once on first share/save click
        Bitmap[] bitmap=new Bitmap[1];
        View contentView = popup.getPopupImplView();
        RConstraintLayout content=popup.findViewById(R.id.bg);
        TextView tvTitle=popup.findViewById(R.id.tv_title);
        TextView tvName=popup.findViewById(R.id.tv_name);
        ImageView ivCover=popup.findViewById(R.id.ic_cover);
        ImageView ivCode=popup.findViewById(R.id.ic_code);

        tvTitle.setText(liveBean.getTitle());
        tvName.setText(liveBean.getShareTile());

        GlideUtil.load(popup.getContext(),ivCover, UrlUtil.getConverImageUrl(liveBean.getCover()));
        // The QR code encodes the broadcast's web URL; 200 is the size passed to the generator.
        ivCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(liveBean.getWebUrl(),200));
        //=========分享======
        TextView btnWechat=popup.findViewById(R.id.btn_wechat);;
        TextView btnWechatFriend=popup.findViewById(R.id.btn_wechat_friend);
        TextView btnPoster=popup.findViewById(R.id.btn_poster);

        WxShareHelp wxShareHelp = new WxShareHelp();
        // One API instance is created and registered for each popup and shared by both WeChat
        // buttons.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(popup.getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        btnWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The snapshot is taken at click time, when the popup is laid out; getBitmap uses
                // the view's current width and height, and Bitmap.createBitmap throws on a zero
                // size.
                if(bitmap[0]==null)
                    bitmap[0]= getBitmap(content);
                wxShareHelp.shareImageFriends(bitmap[0],msgApi);
                // Dismisses the popup 500 ms after the share call rather than at once.
                popup.delayDismiss(500);
            }
        });
        btnWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bitmap[0]==null)
                    bitmap[0]= getBitmap(content);
                wxShareHelp.shareImageUrl(bitmap[0],msgApi);
                popup.delayDismiss(500);
            }
        });
        btnPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bitmap[0]==null)
                    bitmap[0]= getBitmap(content);
                // Saving runs only inside the permission callback; the cached bitmap is compressed
                // to bytes first.
                PermissionStatusUtil.instance().showPermissionStorage(popup.getContext(), "是否授权存储权限实现保存图片功能",
                        o -> ImageSaveUtil.saveBill(getViewBitmap(bitmap[0]), popup.getContext()));
            }
        });

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
    }

    public static Bitmap getBitmap(View view){
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 1600 view needs 1080*1600*4 = 6,912,000
        // bytes.
        Bitmap bitmap=Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    //转换为流
    private static byte[] getViewBitmap(Bitmap bitmap) {
        // A null bitmap gives null; otherwise it is JPEG at quality 90, which drops any
        // transparency.
        if (bitmap != null) {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteStream);
            return byteStream.toByteArray();
        }
        return null;
    }

}
