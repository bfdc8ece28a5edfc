/*
 * Shows one course item of the wealth business school. It reads the item id from the launching
 * intent and asks SchoolPresenter for the detail, then fills the page when the presenter calls
 * back with type 2. Video items get a player started on their URL and image-text items hide the
 * player; both render their HTML body in the web view. The same callback receives type 3 after a
 * like toggle and type 4 after a share, and updates the button counters locally. Ten seconds after
 * the detail arrives a delayed runnable reports study progress, and onDestroy removes it.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.match.entity.SchoolBean;
import com.belbeto.member.match.presenter.SchoolPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.ClickTimeUtil;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.belbeto.member.web.NetScrollWebView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.DateUtils;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 课程视频详情
 */
public class SchoolDetailActivity extends StatusBarAct implements IPresenterListener {

    private VideoView videoView;
    private NetScrollWebView webView;
    private ConsecutiveScrollerLayout scrollerLayout;
    private SchoolPresenter presenter;
    private String mId;
    private SchoolBean mData;
    /**
     * 判断当前是否点赞
     */
    private boolean thumbsUp;
    /**
     * 跳转微信
     */
    private IWXAPI msgApi;
    /**
     * 分享到微信
     */
    private WxShareHelp wxShareHelp;
    /**
     * 判断是否还能增加本地点赞数
     */
    private boolean hasAdd = true;

    /**
     * 页面的跳转
     *
     * @param context 容器
     */
    public static void start(Context context, String id) {

        // The id travels under the key "id", which getData reads back into mId; a missing extra
        // leaves mId null, and that null is passed on to the presenter calls.
        Intent starter = new Intent(context, SchoolDetailActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);

    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mId = intent.getStringExtra("id");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        wxShareHelp = new WxShareHelp();
        // The activity is both the presenter's listener and the owner of its lifecycle, so every
        // detail, like and share result arrives in onRemoteDataCallBack. The presenter must exist
        // before initData calls schoolDetail.
        presenter = new SchoolPresenter(this, mLifecycle, this);
        addOnClickListener(R.id.btn_share, R.id.btn_thumbs_up);
        videoView = findViewById(R.id.video_view);
        webView = findViewById(R.id.web_view);
        scrollerLayout = findViewById(R.id.scrollerLayout);
        // Runs after findViewById so webView is set, and the settings are in place before loadData
        // puts any content in it.
        initWebView();
    }

    @Override
    protected void initData() {
        setToolBar("财富商学院");
        // The detail arrives later, asynchronously, as callback type 2.
        presenter.schoolDetail(mId);
    }

    /**
     * Called from the type 2 callback only for items that are not image-text; playback starts at
     * once with a standard controller titled 视频.
     */
    private void initVideoView(String url) {
        videoView.setUrl(url);
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent("视频", false);
        videoView.setVideoController(controller);
        videoView.start();
    }

    /**
     * JavaScript and DOM storage are enabled for the course HTML. Wide viewport and overview mode
     * are off so the page keeps the device width set by the viewport tag in loadHtml. Scroll bars
     * and overscroll glow are turned off on the underlying view.
     */
    private void initWebView() {
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);//启用或禁用WebView拥有缩放支持
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadsImagesAutomatically(true);//支持自动加载图片
        webView.getSettings().setAppCacheEnabled(true);//开启应用程序缓存
        webView.getSettings().setDomStorageEnabled(true);//开启本地存储
        View view = webView.getView();
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps playback tied to the activity being in the foreground.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps that fastClick reports as too quick are dropped before either button is handled.
        if (ClickTimeUtil.fastClick())
            return;
        if (v.getId() == R.id.btn_share) {
            // Sharing needs the loaded detail for its title and image, so it is ignored until
            // callback type 2 has arrived.
            if (mData == null) {
                return;
            }
            // For id 42 the shared path becomes match/pages/tutorial/details/index?id=42.
            Uri.Builder builder = Uri.parse("match/pages/tutorial/details/index").buildUpon();
            builder.appendQueryParameter("id", mId);
            // Image-text items share their converted cover URL and other items share their video
            // thumbnail.
            wxShareHelp.share(this, (mData.getItemType() == SchoolBean.ITEM_TYPE_DATA_IMG ?
                            UrlUtil.getConversionUrl(mData.getCover()) : mData.getVideoThumbnail()),
                    builder.toString(), mData.getTitle(), "", getWxApi());
            // The shown share count is raised only when the presenter answers with type 4, not
            // here.
            presenter.schoolShare(mId);
        }

        if (v.getId() == R.id.btn_thumbs_up) {
            // Sends 1 to like and 2 to unlike, chosen from the local thumbsUp flag. The flag
            // starts false and flips only in the type 3 callback.
            presenter.schoolThumbsUp(mId, thumbsUp ? 2 : 1);
        }
    }

    /**
     * Creates and registers the WeChat API once, then reuses it for every later share.
     */
    private IWXAPI getWxApi() {
        if (msgApi == null) {
            msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            msgApi.registerApp("YOUR_WX_APP_ID");
        }
        return msgApi;
    }

    @Override
    public void onRemoteDataCallBack(int type, Object message) {

        // Type 2 carries the SchoolBean detail. A null bean leaves the page empty and schedules no
        // study report.
        if (type == 2) {
            mData = (SchoolBean) message;
            if (mData == null)
                return;
            //判断是视频还是图文
            if (mData.getItemType() == SchoolBean.ITEM_TYPE_DATA_IMG) {
                videoView.setVisibility(View.GONE);
            } else {
                videoView.setVisibility(View.VISIBLE);
                initVideoView(mData.getVideoUrl());
            }
            loadData(mData.getContent());
            setText(R.id.tv_annotate, "财富商学院 " + formatDate(mData.getCreateTime()));
            setText(R.id.tv_num, mData.getStudyNum() + "人已学习");
            setText(R.id.btn_share, "分享(" + mData.getShareNum() + ")");
            setText(R.id.btn_thumbs_up, "点赞(" + mData.getLikeNum() + ")");
            setText(R.id.tv_title, mData.getTitle());
            //在页面停留10秒后上报学习
            webView.postDelayed(runnable, 10000);
        }

        if (type == 3) {
            // Type 3 confirms a like or unlike, so the flag and the button's selected state flip
            // together.
            thumbsUp = !thumbsUp;
            getView(R.id.btn_thumbs_up).setSelected(thumbsUp);
            // hasAdd lets the shown like count grow by at most one per page instance: liking adds
            // 1, unliking subtracts nothing, and liking again adds nothing. Example: with 7 likes
            // the button shows 点赞(8) after the first like and still shows 点赞(8) after an unlike
            // and a re-like.
            if (thumbsUp && hasAdd && mData != null) {
                hasAdd = false;
                mData.setLikeNum(mData.getLikeNum() + 1);
                setText(R.id.btn_thumbs_up, "点赞(" + mData.getLikeNum() + ")");
            }
        }
        if (type == 4) {
            // Type 4 follows a share request, and the shown share count is raised locally, so
            // 分享(3) becomes 分享(4).
            mData.setShareNum(mData.getShareNum() + 1);
            setText(R.id.btn_share, "分享(" + mData.getShareNum() + ")");
        }

    }

    /**
     * Posted on the web view in the type 2 callback and removed in onDestroy, so the study report
     * fires only if the page stays open for ten seconds.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            presenter.schoolStudy(mId);
        }
    };

    /**
     * Builds the date shown after the school name. A diffDay of 0 gives 今日 plus the time, -1 gives
     * 昨天 plus the time, and any other value gives the full date. For example, 09:30 with diffDay 0
     * yields 今日09:30.
     */
    private String formatDate(String creatTime) {
        long tem = DateUtils.getInstance().getTimestamp(creatTime);
        String sub = DateUtils.getInstance().format(tem, "HH:mm");
        int day = DateUtils.getInstance().diffDay(tem, System.currentTimeMillis());
        if (day == 0)
            return "今日" + sub;
        else if (day == -1)
            return "昨天" + sub;
        else {
            return DateUtils.getInstance().format(tem, "yyyy-MM-dd HH:mm");
        }
    }

    public String loadHtml(String content) {
        // Wraps the fragment in a full HTML page. Its viewport fixes the scale at 1, and its style
        // caps image width at the screen width while keeping the aspect ratio.
        return "<!DOCTYPE html><html><head>" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; " +
                "charset=utf-8\" /><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">" +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}" +
                "</style></head><body>" + content + "</body></html>";
    }

    public void loadData(String remoteData) {
        String content = loadHtml(remoteData);
        // "&amp;" is replaced last so that "&amp;lt;" ends as "&lt;" and not "<". The contains
        // check skips all replacements when no entity can be present.
        if (content.contains("&")) {
            content = content.replace("&#039;", "'").replace("&quot;", "\"");
            content = content.replace("&lt;", "<");
            content = content.replace("&gt;", ">");
            content = content.replace("&amp;", "&");
        }
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
        if (webView != null) {
            // The pending study runnable is removed first so it cannot call the presenter after
            // the page is gone.
            webView.removeCallbacks(runnable);
            // The web view is blanked and detached from its parent, and only then destroyed.
            // Setting the field to null makes the null check skip this block on a repeated call.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, and the activity closes only when the player does
        // not consume it.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
