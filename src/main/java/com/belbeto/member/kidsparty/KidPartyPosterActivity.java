/*
 * Builds a share poster for a kid party activity from a KidShareBean and shares a snapshot of it.
 * The screen switches between a poster view and a QR code view. Either view can be drawn into a
 * bitmap and shared to WeChat, or saved to storage as a JPEG, and each share is recorded through
 * KidsPartyPresenter with a method number of 1, 2 or 3. getData reads the extras, initView sets up
 * the presenter and the WeChat API, and initData fills the views. A type of 3 opens the QR view
 * first.
 */
package com.belbeto.member.kidsparty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.invite.ImageSaveUtil;
import com.belbeto.member.kidsparty.bean.KidShareBean;
import com.belbeto.member.kidsparty.bean.KidsPartyShareEty;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.io.ByteArrayOutputStream;

public class KidPartyPosterActivity extends StatusBarAct implements IPresenterListener {

    private IWXAPI msgApi;
    private KidShareBean bean;
    private KidsPartyPresenter kidsPartyPresenter;
    private ConstraintLayout layout_content;
    private int shareSource;

    /**
     * The bean travels as a Serializable extra and is read back with getSerializableExtra.
     */
    public static void toActivity(Context con, KidShareBean bean, int type, int shareSource) {
        Intent intent = new Intent(con, KidPartyPosterActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("type", type);
        intent.putExtra("shareSource", shareSource);
        con.startActivity(intent);
    }

    private int type;

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no extras the bean stays null, and initData then returns without filling anything.
        if (intent != null && intent.getExtras() != null) {
            bean = (KidShareBean) intent.getSerializableExtra("bean");
            // type defaults to 2. Only 3 changes the initial view.
            type = intent.getIntExtra("type", 2);
            shareSource = intent.getIntExtra("shareSource", 0);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("海报分享");
        // Posts true on "actdetail_show-share" each time this screen is set up.
        LiveEventBus.get("actdetail_show-share").post(true);
        kidsPartyPresenter = new KidsPartyPresenter(this, this.getLifecycle(), this);

        // msgApi is created and registered once here, then passed to every WxShareHelp share call.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        msgApi.registerApp("YOUR_WX_APP_ID");
        addOnClickListener(R.id.btn_poster, R.id.btn_qrcode, R.id.ivShareQrCode, R.id.ivShareFriend, R.id.ivSharePost);

        layout_content = findViewById(R.id.layout_content);
    }

    @Override
    protected void initData() {
        if (bean==null) return;
        // For userType 2 the poster and QR tab buttons and their underlines are hidden, and the
        // participant wording is used.
        if (bean.userType==2){
            setVisibility(R.id.btn_poster, View.GONE);
            setVisibility(R.id.line_poster, View.GONE);
            setVisibility(R.id.btn_qrcode, View.GONE);
            setVisibility(R.id.line_qrcode, View.GONE);
            setText(R.id.tv_tip,"我正在参与这场活动，快来参与吧!");
        }
        else {
            setText(R.id.tv_tip,"我正在组织这场活动，快来参与吧!");
        }
        GlideUtil.load(this, (ImageView) getView(R.id.iv_head), UrlUtil.getConversionUrl(bean.getVipAvatar()));
        GlideUtil.load(this, (ImageView) getView(R.id.iv_activity), UrlUtil.getConversionUrl(bean.getIntroUrl()));
        GlideUtil.load(this, (ImageView) getView(R.id.iv_code), UrlUtil.getConversionUrl(bean.getSunCodeUrl()));
        GlideUtil.load(this, (ImageView) getView(R.id.iv_activity_qrcode), UrlUtil.getConversionUrl(bean.getSunCodeUrl()));
        // Today's weekday, with any "周" turned into "星期", is followed by a space and today's date
        // in yyyy/MM/dd form.
        setText(R.id.tv_time, DateUtils.getWeek(DateUtils.getInstance().format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")).replace("周", "星期") + " " + DateUtils.getInstance().format(System.currentTimeMillis(), "yyyy/MM/dd"));
        setText(R.id.tv_name, bean.getNickname());
        setText(R.id.tv_activity_title, bean.getTitle());
        setText(R.id.tv_title, bean.getTitle());
        setText(R.id.tv_activity_time, "报名时间：" + bean.getApplyStartTime() + "-" + bean.getApplyEndTime());
        setText(R.id.tv_activity_time2, "活动时间：" + bean.getActStartTime() + "-" + bean.getActEndTime());
        // Reuses the click handler to switch to the QR view, as if the QR tab had been tapped.
        if (type==3){
            onClick(getView(R.id.btn_qrcode));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each tab shows its own group and underline, hides the other's, and swaps the bg2
        // background.
        if (view.getId() == R.id.btn_poster) {
            setVisibility(R.id.group_poster, View.VISIBLE);
            setVisibility(R.id.group_qrcode, View.GONE);
            setVisibility(R.id.line_poster, View.VISIBLE);
            setVisibility(R.id.line_qrcode, View.GONE);
            setImageResource(R.id.bg2, R.drawable.ic_kid_party_poster_hb);
        }
        if (view.getId() == R.id.btn_qrcode) {
            setVisibility(R.id.group_poster, View.GONE);
            setVisibility(R.id.group_qrcode, View.VISIBLE);
            setVisibility(R.id.line_poster, View.GONE);
            setVisibility(R.id.line_qrcode, View.VISIBLE);
            setImageResource(R.id.bg2, R.drawable.ic_kid_party_poster_ewm);
        }
        if (view.getId()==R.id.ivShareQrCode){
            // layout_content is captured as it is currently drawn, so whichever view is visible is
            // what gets shared.
            new WxShareHelp().shareImageFriends(getBitmap(layout_content),msgApi);
            saveChildAct(1);
        }

        if (view.getId()==R.id.ivShareFriend){
            new WxShareHelp().shareImageUrl(getBitmap(layout_content),msgApi);
            saveChildAct(2);
        }
        if (view.getId()==R.id.ivSharePost){
            // The storage save runs only after checkPermissions calls back.
            checkPermissions(()->{
                onSharePost();
            });
        }
    }

    private void onSharePost(){
        PermissionStatusUtil.instance().showPermissionStorage(this, "是否授权存储权限实现保存图片功能",
                b -> ImageSaveUtil.saveBill(getViewBitmap(getBitmap(layout_content)),this));
        // The share record with method 3 is sent right away, before and regardless of the
        // permission result.
        saveChildAct(3);
    }

    /**
     * 添加子活动分享记录
     */
    private void saveChildAct(int shareMethod) {
        // Builds the record from the bean's activity id as a string, the shareSource from the
        // intent, and 0, then sets the share method.
        KidsPartyShareEty etyChat = KidsPartyShareEty.createChatRoomEty(bean.getActId() + "", this.shareSource, 0);
        etyChat.shareMethod = shareMethod;
        kidsPartyPresenter.childActShareSave(etyChat);
    }

    @Override
    public void onRemoteDataCallBack(int p_iType, Object p_oData) {

    }

    /**
     * view 转Bitmap
     */
    public Bitmap getBitmap(View v) {
        // The view must already be laid out. A width or height of 0 makes Bitmap.createBitmap
        // throw IllegalArgumentException.
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnedBitmap);
        v.draw(c);
        return returnedBitmap;
    }

    private byte[] getViewBitmap(Bitmap bmp){
        if (bmp != null){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Encodes as JPEG at quality 90. A null bitmap gives null instead of bytes.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] bitmapBytes = baos.toByteArray();
            return bitmapBytes;
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kid_party_poster;
    }
}
