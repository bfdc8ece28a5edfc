/*
 * Member-code screen: it shows the user's name, ID and round avatar, plus a QR code that encodes
 * `VipIdJson(vipid)` as JSON with the avatar drawn in as its logo. `toActivity` packs the four
 * strings into the intent, `getData` reads them back into fields, and `initView` uses those fields
 * to fill the views and start the avatar load that drives QR generation. Tapping the ID icon
 * copies the ID to the clipboard. The save button asks for storage permission, renders the QR
 * image view to JPEG bytes and passes them to `ImageSaveUtil`.
 */
package com.belbeto.member.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.invite.ImageSaveUtil;
import com.belbeto.member.my.entity.VipIdJson;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideCircleWithBorderTransform;
import com.vallevan.baselib.tools.GlideUtil;
import com.yzq.zxinglibrary.encode.CodeCreator;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.io.ByteArrayOutputStream;

/**
 *会员码
 */

public class MyQrCodeActivity extends StatusBarAct {
    private TextView tvUserNo;
    private TextView tvName;
    private ImageView ivAvatar;
    private ImageView ivQrCode;
    private LinearLayout lldown;


    private String username;
    private String avatar;
    private String idNo;
    private String vipid;

    /**
     * The bundle keys here must match the ones `getData` reads back.
     */
    public static void toActivity(Context context, String username, String avatar, String idNo,String vipid) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("avatar", avatar);
        bundle.putString("idNo", idNo);
        bundle.putString("vipid",vipid);
        Intent intent = new Intent(context, MyQrCodeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        // With no intent or no extras the fields stay null, and the views and QR content are built
        // from nulls.
        if (intent != null) {
            Bundle data = intent.getExtras();
            if (data != null) {
                username = data.getString("username");
                avatar = data.getString("avatar");
                idNo = data.getString("idNo");
                vipid=data.getString("vipid");
            }
        }
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB bitmap, so it needs a view that
     * has been laid out; a width or height of 0 makes `createBitmap` throw.
     */
    public static Bitmap getBitmap(View view){
        //获取控件宽高
        int width = view.getWidth();
        int height = view.getHeight();
        //创建位图
        Bitmap b1 = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        //创建画布
        Canvas canvas = new Canvas(b1);
        //把布局文件里的控件画到上面
        view.draw(canvas);
        return b1;
    }

    /**
     * JPEG at quality 90; a null bitmap gives null bytes.
     */
    private static byte[] getViewBitmap(Bitmap addViewContent) {
        if (addViewContent != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            addViewContent.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            return baos.toByteArray();
        } else {
            return null;
        }
    }


    private void saveToFile(){
        // The capture and save run inside the permission callback, so nothing is written until the
        // permission prompt has answered.
        PermissionStatusUtil.instance().showPermissionStorage(this, "是否授权存储权限实现保存图片功能", aBoolean -> {
            // Only the QR image view is captured, so the saved picture holds the code alone,
            // without the name or ID.
            byte[] bytes = getViewBitmap(getBitmap(ivQrCode));
            ImageSaveUtil.saveBill(bytes,this);
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("");
        tvUserNo = findViewById(R.id.tvUserNo);
        tvName = findViewById(R.id.tvName);
        ivAvatar = findViewById(R.id.ivAvatar);
        ivQrCode = findViewById(R.id.ivQrCode);
        lldown=findViewById(R.id.lldown);
        findViewById(R.id.ivIdNo).setOnClickListener(view -> {
            ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            // The ID is copied as plain text.
            ClipData clipData = ClipData.newPlainText("Label", idNo);
            cmb.setPrimaryClip(clipData);
            CustomToast.showToast(this,"ID复制成功");
        });
        AppUtils.preventRepeatedClick(lldown, view -> {
            saveToFile();
        });

        // The avatar is loaded twice: here into the round header image, and below as a bitmap for
        // the QR logo.
        GlideUtil.loadCircle(this,ivAvatar, UrlUtil.getConverImageUrl(avatar));
        tvName.setText(username);
        tvUserNo.setText(idNo);
        // The avatar is loaded as a 100x100 bitmap and used as the logo inside the QR code. The
        // code is generated in onResourceReady, so it appears once the avatar load has finished;
        // if the load fails, it is generated with a blank logo.
        Glide.with(this).asBitmap().load(UrlUtil.getConverImageUrl(avatar))
                .transform(new CenterCrop(),new RoundedCorners(DpSpUtils.dip2px(this, 4)))
                .transform(new GlideCircleWithBorderTransform(this, 4, "#ffffff", 1f))
                .into(new CustomTarget<Bitmap>(100,100) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // `Observable.just` with no scheduler runs the encode and the `subscribe` on the
                // calling thread, which is the thread Glide delivers `onResourceReady` on.
                Observable.just(new Gson().toJson(new VipIdJson(vipid))).map(new Function<String,Bitmap>() {
                    @Override
                    public Bitmap apply(String s) throws Exception {
                        // The JSON string is encoded with the loaded avatar bitmap passed in as
                        // the logo.
                        return CodeCreator.createQRImage(MyQrCodeActivity.this,s, resource);
                    }
                }).subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        ivQrCode.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                onResourceReady(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), null);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_qrcode;
    }
}
