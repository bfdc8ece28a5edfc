/*
 * Builds an off-screen poster for a group-play activity and shares it to WeChat as an image. The
 * constructor inflates the layout, looks up its child views and creates a WeChat API handle.
 * `updatePlayPostView` fills the poster from a `PinPlayDetailBean` plus the cached current user's
 * avatar and nickname, and `updateQrCodeView` loads the QR image. Both report image-load results
 * through the caller's listener, so the caller can tell when the images are in place.
 * `sharePoster` then renders this whole view to a bitmap and passes it with `msgApi` to
 * `WxShareHelp`.
 */
package com.belbeto.member.pinplay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

public class SharePlayTogetherPostView extends LinearLayout {

    private ConstraintLayout clShare;
    private ImageView ivAvater,ivCoverAct,ivTime,ivLocation,ivQrCode;
    private TextView tvNickName,tvNameAct,tvAdress,tvLeader,tvLintTip;
    private TextView tvTime;
    private IWXAPI msgApi;

    public SharePlayTogetherPostView(Context context) {
        this(context,null);
    }

    public SharePlayTogetherPostView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors chain here, so `initView` runs once per instance whichever
     * constructor is used.
     */
    public SharePlayTogetherPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The handle is created and registered once per view and kept in `msgApi` for
        // `sharePoster`.
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // Inflating with `attachToRoot` true makes the layout's views children of this
        // `LinearLayout`, which is why the following `findViewById` calls on this view find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_play_together_post_view, this, true);
        clShare = (ConstraintLayout) findViewById(R.id.clSharePyq);
        ivAvater = (ImageView) findViewById(R.id.ivAvater);
        tvNickName = (TextView) findViewById(R.id.tvNickName);
        ivCoverAct = (ImageView) findViewById(R.id.ivCoverAct);
        tvNameAct = (TextView) findViewById(R.id.tvMenuName);
        ivTime = (ImageView) findViewById(R.id.ivTime);
        ivLocation = (ImageView) findViewById(R.id.ivLocation);
        tvAdress = (TextView) findViewById(R.id.tvAdress);
        tvLeader = (TextView) findViewById(R.id.tvLeader);
        tvLintTip = (TextView) findViewById(R.id.tvLintTip);
        ivQrCode = (ImageView) findViewById(R.id.ivQrCode);
        tvTime = (TextView) findViewById(R.id.tvTime);
    }

    /**
     * Only the cover load forwards its result to `loadImageListener`; the avatar load passes no
     * callback, so the listener fires once per call.
     */
    public void updatePlayPostView(PinPlayDetailBean pinPlayDetail, GlideUtil.GlideUtilLoadListener loadImageListener){
        Log.e("devlog", "updatePlayPostView: ---url="+UrlUtil.getConverImageUrl(CacheHelp.instance().getUserAvatar()));
        // The cover image comes from the leader avatar URL after conversion by `UrlUtil`, while
        // the round avatar comes from the cached current user.
        String url = UrlUtil.getConverImageUrl(pinPlayDetail.leaderAvatar);
        GlideUtil.loadCircle(getContext(),ivAvater, UrlUtil.getConverImageUrl(CacheHelp.instance().getUserAvatar()), R.drawable.ic_play_avater_default);

        // The result of `UserInfoHelp.instance().get()` is dereferenced directly, so a user object
        // must be available when this runs.
        tvNickName.setText(String.format("Hi！我是%s",UserInfoHelp.instance().get().getNickname()));
        GlideUtil.loadRoundedNeed(getContext(),ivCoverAct,url,20f,R.drawable.shape_pure_f6f6f9_10dp,result->loadImageListener.onResult(result));

        tvNameAct.setText(pinPlayDetail.themeName);

        PinPlayDetailBean.DetailShareInfoVO detailShareInfo = pinPlayDetail.detailShareInfoVO;
        // Without share info a fixed pending-time text is shown; otherwise start date, weekday and
        // start time are joined with spaces before a fixed suffix.
        if (detailShareInfo == null) {
            tvTime.setText("活动开始时间待定");
        } else {
            tvTime.setText(String.format("%s %s %s 开始",detailShareInfo.actStartDate,detailShareInfo.getDayWeek(),detailShareInfo.actStartTime));
        }

        // `liveMode` picks the address source: 0 gives a fixed pending-place text, 1 reads
        // `playComboInfoVO` (which must be non-null in that mode), and any other value uses
        // `actPlaceAddress`.
        if (pinPlayDetail.liveMode == 0) {
            tvAdress.setText("活动地点待定");
        } else if (pinPlayDetail.liveMode == 1) {
            tvAdress.setText(pinPlayDetail.playComboInfoVO.comboUseAddr);
        } else {
            tvAdress.setText(pinPlayDetail.actPlaceAddress);
        }

        tvLeader.setText(String.format("发起人：%s",pinPlayDetail.leaderNickname));
    }

    public void updateQrCodeView(String url,GlideUtil.GlideUtilLoadListener loadImageListener){
        Log.e("devlog", "updateQrCodeView: ---url="+UrlUtil.getConverImageUrl(url));
        GlideUtil.loadCircle(getContext(),ivQrCode, UrlUtil.getConverImageUrl(url),result->loadImageListener.onResult(result));
    }

    /**
     * The capture includes this whole view, so it needs to be laid out with its images loaded; a
     * null bitmap shows a failure toast and nothing is shared.
     */
    public void sharePoster() {
        Bitmap view2Bitmap = ImageUtils.view2Bitmap(this);
        if (view2Bitmap == null) {
            CustomToast.showToast(getContext(),"生成海报失败");
            return;
        }
        new WxShareHelp().shareImageUrl(view2Bitmap, msgApi);
    }
}
