/*
 * Shows the user's nickname, mobile number and avatar from the UserInfoEty passed in the "data"
 * extra. The user can view the avatar in ActHead or pick a new one from the album. A picked
 * picture is shown at once, compressed, written to a file and uploaded through OssService, using
 * the STS token that MyPresent fetches at start. The returned URL is then sent with updateInfo.
 * Edited nickname and phone values come back through onActivityResult. A one-time confirmation
 * dialog handles account cancellation and exit.
 */
package com.belbeto.member.my;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.PhotoDialog;
import com.belbeto.member.login.bean.UserInfoEty;
import com.belbeto.member.my.presenter.MyPresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.BitmapUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.OssService;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-我的资料
 */
public class ActMy extends StatusBarAct implements IPresenterListener {
    private MyPresent present;
    private UserInfoEty userInfo;
    /**
     * Uri of the last album pick. It is set when a picture is picked, cleared once its upload
     * succeeds, and forwarded by showHead while set.
     */
    private Uri imgUri;
    private OssService service;
    private AliTokenEty aliTokenEty;
    /**
     * fileName is renewed each time the photo dialog opens and names the compressed copy written
     * for upload. imgUrl is the avatar path, which may be relative or absolute.
     */
    private String fileName, imgUrl;
    private List<String> permissionsList = new ArrayList<>();
    private AlertDialog notificationEnabledDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.act_my;
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            userInfo = (UserInfoEty) intent.getSerializableExtra("data");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        present = new MyPresent(this, mLifecycle, this);
    }

    @Override
    protected void initData() {
        setToolBar("我的资料");
        if (userInfo != null) {
            setText(R.id.user_name, AppUtils.showText(userInfo.getNickname()));
            setText(R.id.user_phone, userInfo.getMobile());
            imgUrl = userInfo.getAvatar();
            if (!TextUtils.isEmpty(imgUrl)) {
                // Avatar values containing "http" are used as they are. Any other value is treated
                // as a path relative to the cached storage domain, the same rule showHead applies.
                if (userInfo.getAvatar().contains("http")) {
                    GlideUtil.loadCircle(this, (ImageView) getView(R.id.iv_avatar), imgUrl);
                } else {
                    GlideUtil.loadCircle(this, (ImageView) getView(R.id.iv_avatar), CacheHelp.instance().getOssDomain() + imgUrl);
                }
            }
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            // The token is requested only when user data arrived. Its reply fills aliTokenEty for
            // later uploads.
            present.getStsToken();
        }
    }

    public void edtName(View view) {
    }

    public void edtHead(View view) {
    }

    public void showHead(){
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(imgUrl)) {
            // ActHead shows the Uri instead when both are passed, so a picture that is picked but
            // not yet uploaded is what the viewer sees.
            bundle.putString("imageUrl", imgUrl.contains("http") ? imgUrl : CacheHelp.instance().getOssDomain() + imgUrl);
        }
        if (imgUri != null) {
            bundle.putString("imageUri", imgUri.toString());
        }
        startActivity(ActHead.class, bundle);
    }

    private void showDialog() {
        // The timestamp gives each pick a new file name.
        fileName = "AndroidIMG_" + System.currentTimeMillis() + ".jpg";
        PhotoDialog photoDialog = PhotoDialog.newInstance();
        photoDialog.addClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.dialog_head) {
                    showHead();
                    photoDialog.dismiss();
                } else if (view.getId() == R.id.dialog_choose) {
                    openAlbum();
                    photoDialog.dismiss();
                }
            }
        });
        photoDialog.show(getSupportFragmentManager());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the request code openAlbum uses. A cancelled pick returns no data and does
        // nothing.
        if (requestCode == 102) {
            if (data != null) {
                doBackground(data.getData());
            }
        } else if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                String name = data.getStringExtra("key");
                userInfo.setNickname(name);
                setText(R.id.user_name, userInfo.getNickname());
                submit(null, name);
            }
        } else if(requestCode == 2 && resultCode ==2){
            if (data != null) {
                String phone = data.getStringExtra("phone");
                userInfo.setMobile(phone);
                setText(R.id.user_phone, userInfo.getMobile());
            }
        }
    }

    private void doBackground(Uri uri) {
        imgUri = uri;
        // The chosen picture is shown straight away, before its compression and upload finish.
        GlideUtil.loadCircle(this, (ImageView) getView(R.id.iv_avatar), uri);
        // try-with-resources closes the stream. On an IOException the stack trace is printed and
        // nothing is uploaded.
        try (InputStream is = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            bitmap = BitmapUtil.compressMatrix(bitmap);
            File file = BitmapUtil.writeBitmap(this, bitmap, fileName);
            upLoadFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void upLoadFile(File file) {
        // With neither a service nor a token, a fresh token is requested and this call returns
        // without uploading the file.
        if (service == null && aliTokenEty == null) {
            present.getStsToken();
            return;
        }
        // The service is built once from the token held at that moment and reused for later
        // uploads.
        if (service == null) {
            service = new OssService(this, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(),
                    aliTokenEty.getSecurityToken(), "https://oss.files.example", "sample-bucket");
            service.setUploadCallback(new OssService.IOssUploadCallback() {
                @Override
                public void uploadSuccess(String imgUrl) {
                    ActMy.this.imgUrl = imgUrl;
                    // Clearing the Uri makes showHead fall back to the uploaded URL.
                    imgUri = null;
                    submit(imgUrl, null);
                }

                @Override
                public void onProgressCallback(double v) {

                }

                @Override
                public void uploadFailure() {

                }

                @Override
                public void uploadStart() {

                }
            });
        }
        service.upload( file.getName(), file.getPath());
    }

    private void submit(String imgUrl, String nickName) {
        JsonObject jsonObject = new JsonObject();
        // Only non-empty values are added, so an avatar change and a nickname change each send
        // just their own field.
        if (!TextUtils.isEmpty(imgUrl)) {
            jsonObject.addProperty("avatar", imgUrl);
        }
        if (!TextUtils.isEmpty(nickName)) {
            jsonObject.addProperty("nickname", nickName);
        }
        present.updateInfo(jsonObject);
    }


    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 102);
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        if (type == 100) {
            ObjectEty ety = (ObjectEty) data;
            aliTokenEty = (AliTokenEty) ety.getData();
        } else if (type == 5) {
            CustomToast.show(this, "修改成功", Toast.LENGTH_LONG);
        }
    }

    public void edtPhone(View view){
    }

    public void logout(View view) {
        if (notificationEnabledDialog == null){
            // The dialog is built once and reused. The isShowing check below keeps it from being
            // shown twice.
            notificationEnabledDialog = new AlertDialog.Builder(this)
                    .setTitle("账号注销")
                    .setMessage("已提交申请，7个工作日内完成审核。")
                    .setCancelable(false)
                    .setPositiveButton("知道了", (dialog, which) -> {
                        // Confirming clears the session through the cache helper, opens
                        // MainActivity with "key" set to "exit", and closes this screen.
                        CacheHelp.instance().exitApp();
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("key", "exit");
                        startActivity(intent);
                        finish();
                    })
                    .create();
        }
        if (!notificationEnabledDialog.isShowing()){
            notificationEnabledDialog.show();
        }
    }

}
