/*
 * Collects the details for a meet-up post (theme, meeting place, meeting time, up to nine photos
 * and one video), checks them and hands them to CreatePlayTypeActivity. The tvNext tap runs
 * checkUpLoadData, which validates the form and shows a progress popup. It then chains
 * asynchronous steps: text check, photo uploads, image check, video upload and video check, ending
 * in jumpToCreatePlay. Any failing step only dismisses the popup. The photo grid and the
 * media-selection callbacks share the adapter list. The upload callbacks share picUrl and
 * currentVideoUrl, which are later read when the result entity is built.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lihang.ShadowLayout;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.belbeto.member.R;
import com.belbeto.member.address.view.ActAddressMap;
import com.belbeto.member.base.Constants;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.CommunityPresenter;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.CreatePlayPicAdapter;
import com.belbeto.member.pinplay.bean.CreateEty;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.bean.PublishBean;
import com.belbeto.member.pinplay.bean.UpFileBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.PlayTypeGuideDialog;
import com.belbeto.member.pinplay.dialog.SelectPinPlayTimeDialog;
import com.belbeto.member.pinplay.utils.GlideEngine;
import com.belbeto.member.pinplay.utils.PlayOssService;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.ProgressPop;
import com.belbeto.member.web.ActWebView;
import com.vallevan.baselib.http.utils.NetworkUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.SpUtil;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * @Package: com.belbeto.member.pinplay.page
 * @ClassName: LaunchPlayTypeActivity
 * @Description: 发起活动
 */
public class LaunchPlayTypeActivity extends PictureSelectAct implements OnItemChildClickListener, IPresenterListener {


    /**
     * Read from the launch extras (0 when absent); 2 and 3 switch the hints, title, help page and
     * first-run guide, and any other value uses the defaults of the layout and the else branches.
     */
    private int playType;
    private CreatePlayPicAdapter adapter;
    /**
     * Place picked on the map screen; jumpToCreatePlay reads its title and coordinates.
     */
    private PoiItem mPoi;
    private CommunityPresenter present;
    private SelectPinPlayTimeDialog selectConditionDialog;
    private ConstraintLayout toolBg;
    private TextView toolBack;
    private TextView toolTitle;
    private ImageView ivBg;
    private NestedScrollView ns;
    private TextView tvThmeTip;
    private EditText edtCreateTheme;
    private TextView tvPlace;
    private TextView tvMeetTime;
    private View viewLine;
    private RecyclerView picRecycleView;
    private NoDoubleClickImageView ivUploadVideo;
    private ShadowLayout shadowlayout;
    private NoDoubleClickImageView ivCoverVideo;
    private NoDoubleClickImageView ivVideoDel;
    private NoDoubleClickTextView tvNext;

    /**
     * Uploaded photo URLs, each tagged with the adapter index of its photo; uploads can complete
     * in any order, so jumpToCreatePlay sorts by that index.
     */
    private List<UpFileBean> picUrl = new ArrayList<>();
    private Date actStartDate;
    private Date actEndDate;
    /**
     * Read from the launch extras (-1 when absent); only 0 lets initData show the first-run guide
     * dialog.
     */
    private int from;


    private String shopId;
    private String actId;
    /**
     * Built on the first upload with the credentials of aliTokenEty at that moment, then reused
     * for every later upload.
     */
    private PlayOssService service;
    /**
     * Upload credentials stored by onRemoteDataCallBack; checkUpLoadData stops until this is set.
     */
    private AliTokenEty aliTokenEty;
    private PlayPresenter playPresenter;
    private LinearLayout llPlaceMeet;
    private LinearLayout llTimeMeet;
    /**
     * The picked video, or null when none is chosen; its path and duration feed the upload and the
     * video check.
     */
    LocalMedia currentVideoLocalMedia;
    ProgressPop progressDialog;
    /**
     * Converted URL of the uploaded video, set by the upload callback for position -1.
     */
    private String currentVideoUrl;
    private boolean jumpToNext = false;
    private String meetingTimeStr;
    private Calendar calendar = Calendar.getInstance();

    /**
     * Starts the screen without shop or activity ids, so getData falls back to empty strings for
     * both.
     */
    public static void toActivity(Context context, int playType,int from) {
        Bundle bundle = new Bundle();
        bundle.putInt("playType", playType);
        bundle.putInt("from", from);
        Intent intent = new Intent(context, LaunchPlayTypeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Same as the shorter overload, but also passes shopId and actId, which are forwarded
     * unchanged to CreatePlayTypeActivity.
     */
    public static void toActivity(Context context, int playType,int from, String shopId, String actId) {
        Bundle bundle = new Bundle();
        bundle.putInt("playType", playType);
        bundle.putInt("from", from);
        bundle.putString("shopId", shopId);
        bundle.putString("actId", actId);
        Intent intent = new Intent(context, LaunchPlayTypeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch_play_type;
    }


    /**
     * Reads the launch extras; with no intent or no extras the fields keep their Java defaults
     * (playType 0, from 0), not the fallbacks used below.
     */
    @Override
    protected void getData(Bundle mBundle) {
        super.getData(mBundle);
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return;
        }
        // The fallbacks apply only when an extras bundle exists but lacks the key, e.g. the first
        // toActivity overload gives shopId "".
        playType = bundle.getInt("playType", 0);
        from = bundle.getInt("from", -1);
        shopId = bundle.getString("shopId", "");
        actId = bundle.getString("actId", "");

    }

    /**
     * Creates both presenters, requests the upload token and applies the texts for the current
     * play type, then may show the first-run guide.
     */
    @Override
    protected void initData() {
        super.initData();
        present = new CommunityPresenter(this, mLifecycle, this);
        playPresenter = new PlayPresenter(this, mLifecycle, this);
        // Requests the upload token early so it is likely present by the time the user submits.
        present.getStsToken();

        // Types 2 and 3 get their own prompts for theme, place, time and the photo and video tips;
        // other types keep the layout texts.
        if (playType == 2) {
            edtCreateTheme.setHint("添加精准的主题描述更容易找到你想要的人");
            setText(R.id.tvPlaceMeetTip, "在哪里见面？");
            tvPlace.setHint("建议选择公共见面地点");
            setText(R.id.tvTimeMeet, "什么时候见面？");
            tvMeetTime.setHint("请选择应约见面时间");
            setText(R.id.tvPicTip, "有个人照片更有可能被应约～");
            setText(R.id.tvVideoTip, "有个人视频更有可能被应约～");
        } else if (playType == 3) {
            edtCreateTheme.setHint("添加精准的心愿描述更容易达成心愿～");
            setText(R.id.tvPlaceMeetTip, "想在哪里见面？");
            tvPlace.setHint("建议选择公共见面地点");
            setText(R.id.tvTimeMeet, "我什么时候有空？");
            tvMeetTime.setHint("请选择邀约见面时间");
            setText(R.id.tvPicTip, "有个人照片更有可能被邀约～");
            setText(R.id.tvVideoTip, "有个人视频更有可能被邀约～");
        }

        // The guide is offered only when the screen was opened with from equal to 0.
        if (from != 0) {
            return;
        }
        String tipGift = (String) SpUtil.get("key_home_to_cereta_gift", "");
        String tipWish = (String) SpUtil.get("key_home_to_cereta_wish", "");
        // Each type stores its own flag once shown, so the guide appears a single time per type,
        // e.g. the first open with type 2 sets the gift key and later opens skip it.
        if (playType == 2 && TextUtils.isEmpty(tipGift)) {
            SpUtil.put("key_home_to_cereta_gift", "key_home_to_cereta_gift");
            showFirsGuideDialog(playType);
        } else if (playType == 3 && TextUtils.isEmpty(tipWish)) {
            SpUtil.put("key_home_to_cereta_wish", "key_home_to_cereta_wish");
            showFirsGuideDialog(playType);
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //状态栏透明和间距处理
        ImmersionBar.with(this).init();

        ivBg = findViewById(R.id.ivBg);
        toolBg = findViewById(R.id.tool_bg);
        toolBack = findViewById(R.id.tool_back);
        toolTitle = findViewById(R.id.tool_title);
        ns = findViewById(R.id.ns);
        tvThmeTip = findViewById(R.id.tvThmeTip);
        edtCreateTheme = findViewById(R.id.edtCreateTheme);
        tvPlace = findViewById(R.id.tvPlace);
        tvMeetTime = findViewById(R.id.tvMeetTime);
        viewLine = findViewById(R.id.viewLine);
        llPlaceMeet = findViewById(R.id.llPlaceMeet);
        llTimeMeet = findViewById(R.id.llTimeMeet);
        picRecycleView = findViewById(R.id.picRecycleView);
        ivUploadVideo = findViewById(R.id.ivUploadVideo);
        shadowlayout = findViewById(R.id.shadowlayout);
        ivCoverVideo = findViewById(R.id.ivCoverVideo);
        ivVideoDel = findViewById(R.id.ivVideoDel);
        tvNext = findViewById(R.id.tvNext);
        // Registers one click handler for the toolbar, place, time, video and next views; onClick
        // routes them by id.
        addOnClickListener(R.id.tool_back, R.id.tvRight, R.id.llPlaceMeet, R.id.llTimeMeet, R.id.ivUploadVideo, R.id.ivVideoDel, R.id.ivCoverVideo, R.id.tvNext);

        initRecycler();
        // Type 2 gets the gift title, and every other type, including 0, gets the wish title.
        if (playType == 2) {
            toolTitle.setText("发布送礼约");
        } else {
            toolTitle.setText("发布心愿约");
        }
    }

    /**
     * Sets up a three-column photo grid that starts with only the add tile.
     */
    private void initRecycler() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        picRecycleView.setLayoutManager(manager);
        adapter = new CreatePlayPicAdapter(R.layout.item_create_play_pic);
        adapter.setOnItemChildClickListener(this);
        adapter.addChildClickViewIds(R.id.del, R.id.add, R.id.img);
        picRecycleView.setAdapter(adapter);
        // The add tile is kept as the last item, which lets grid positions of photos match their
        // indexes in getLocaMedialList.
        adapter.addData(new PublishBean(null, true));
    }


    /**
     * Receives the picker result; chooseMode, set before the picker opened, tells whether it holds
     * photos or a video.
     */
    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        if (result.size() == 0) {
            return;
        }

        if (chooseMode == SelectMimeType.ofImage()) {
            List<PublishBean> localMedias = new ArrayList<>();
            for (LocalMedia localMedia : result) {
                PublishBean publishBean = new PublishBean(localMedia, false);
                localMedias.add(publishBean);
            }
            // The picker was opened with the current photos, so its result is the full new
            // selection and replaces the grid instead of being appended.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            adapter.addData(localMedias);
            adapter.addData(new PublishBean(null, true));
            // Nine photos plus the add tile make ten items, so the add tile at index 9 is removed
            // and no more photos can be added; with eight photos the tile stays.
            if (adapter.getData().size() == 10) {
                adapter.removeAt(9);
            }
        } else if (chooseMode == SelectMimeType.ofVideo()) {
            // Only the first result is kept, since the video picker is opened for a single item;
            // the cover image is then shown in place of the upload button.
            currentVideoLocalMedia = result.get(0);
            shadowlayout.setVisibility(View.VISIBLE);
            ivVideoDel.setVisibility(View.VISIBLE);
            ivUploadVideo.setVisibility(View.GONE);
            Glide.with(this).load(currentVideoLocalMedia.getRealPath()).into(ivCoverVideo);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Opens the wish help page for type 3 and the reward help page for every other type.
            case R.id.tvRight: //帮助
                String rewardHelp = CacheHelp.HTTP_BASE_URL + "play/PlayVipActRewardHelp.html";
                String wishHelp = CacheHelp.HTTP_BASE_URL + "play/PlayVipActWishHelp.html";
                ActWebView.toActivity(this, "帮助", 3 == playType ? wishHelp : rewardHelp);
                break;
            // Opens the map picker for a result; onActivityResult reads the chosen place.
            case R.id.llPlaceMeet:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("from_type", 2);
                startActivity2Result(ActAddressMap.class, bundle2, Constants.KEY_ADR_MAP_REQUEST);
                break;
            case R.id.llTimeMeet:
                showSelectTimeDialog(2);
                break;
            // Switches chooseMode to video before opening the picker so analyticalSelectResults
            // handles the result as a video.
            case R.id.ivUploadVideo:
                checkPermissions(new ICheckPermissions() {
                    @Override
                    public void onAllSuccess() {
                        jumpToNext = false;
                        chooseMode = SelectMimeType.ofVideo();
                        openGallery(1, new ArrayList<>(), false);
                    }
                });
                break;
            // Clears the selected video and restores the upload button.
            case R.id.ivVideoDel:
                jumpToNext = false;
                deleteVideo();
                break;
            case R.id.ivCoverVideo:
                preVideoMedialist(currentVideoLocalMedia);
                break;
            case R.id.tvNext:
                checkUpLoadData();
                break;
        }
    }


    /**
     * Offers a single extra action, taking a video.
     */
    @Override
    public List<MoreActionBean> createMoreList() {
        return Arrays.asList(
                new MoreActionBean[]{new MoreActionBean<>(MoreActionBean.ACTION_TAKE_VIDEO, "选择视频")});
    }

    /**
     * Handles taps inside grid items: preview a photo, delete one, or open the photo picker.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.img:
                preImageList(position);
                break;
            case R.id.del:
                delelteOnePic(position);
                break;
            // Opens the picker for up to nine photos with the current ones passed in as the
            // existing selection.
            case R.id.add:
                checkPermissions(() -> {
                    chooseMode = SelectMimeType.ofImage();
                    openGallery(9, getLocaMedialList());
                });
                break;
        }

    }

    /**
     * Removes the item at the position and puts the add tile back at the end if it was missing,
     * e.g. deleting one of nine photos leaves eight photos and a new add tile.
     */
    private void delelteOnePic(int position) {
        jumpToNext = false;
        adapter.removeAt(position);
        boolean isAddHave = false;
        for (PublishBean publishBean : adapter.getData()) {
            if (publishBean.isAdd) {
                isAddHave = true;
            }
        }

        if (!isAddHave) {
            adapter.addData(new PublishBean(null, true));
        }
    }

    /**
     * Previews all current photos starting at the tapped one; a delete in the preview is forwarded
     * to delelteOnePic with the same position, which matches the grid because the add tile is
     * last.
     */
    public void preImageList(int position) {
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(new GlideEngine())
                .setSelectorUIStyle(selectorStyle)
                .isPreviewFullScreenMode(true)
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {
                        delelteOnePic(position);
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                })
                .startActivityPreview(position, true, getLocaMedialList());
    }


    /**
     * Previews the single selected video with autoplay; deleting it in the preview clears the
     * video like the delete button does.
     */
    private void preVideoMedialist(LocalMedia localMedia) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(localMedia);

        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(new GlideEngine())
                .setSelectorUIStyle(selectorStyle)
                .isAutoVideoPlay(true)
                .isPreviewFullScreenMode(true)
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {
                        deleteVideo();
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                })
                .startActivityPreview(0, true, result);
    }

    /**
     * Resets the video state so submission no longer uploads a video and the upload button is
     * shown again.
     */
    private void deleteVideo() {
        jumpToNext = false;
        currentVideoLocalMedia = null;
        shadowlayout.setVisibility(View.GONE);
        ivVideoDel.setVisibility(View.GONE);
        ivUploadVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the selected photos in grid order, skipping the add tile; an empty list means no
     * photos.
     */
    private ArrayList<LocalMedia> getLocaMedialList() {
        List<PublishBean> data = adapter.getData();
        ArrayList<LocalMedia> localMedias = new ArrayList<>();
        for (PublishBean publishBean : data) {
            if (publishBean.isAdd) {
                continue;
            }
            localMedias.add(publishBean.localMedia);
        }

        return localMedias;
    }

    @Override
    public void onRemoteDataCallBack(int tag, Object data) {

        // Only tag 100 is handled; its payload holds the upload credentials.
        if (tag == 100) {
            ObjectEty<AliTokenEty> objectEty = (ObjectEty<AliTokenEty>) data;
            aliTokenEty = objectEty.getData();
        }

    }


    /**
     * Validates the form in order and stops at the first failure with a toast; only when all
     * checks pass does it show the progress popup and start the checks and uploads.
     */
    private void checkUpLoadData() {

        if (!NetworkUtils.isConnected(this)) {
            CustomToast.showToast(this, "网络异常请稍后重试");
            return;
        }
        String theme = edtCreateTheme.getText().toString().trim();
        if (TextUtils.isEmpty(theme)) {
            CustomToast.showToast(this, "请填写主题");
            return;
        }

        // The trimmed theme must have at least two characters, e.g. "a" is rejected and "ab"
        // passes.
        if (theme.length() < 2) {
            CustomToast.showToast(this, "主题太短了，请重新输入");
            return;
        }

        if (TextUtils.isEmpty(tvPlace.getText().toString().trim())) {
            CustomToast.showToast(this, "请选择见面地点");
            return;
        }

        if (TextUtils.isEmpty(tvMeetTime.getText().toString().trim())) {
            CustomToast.showToast(this, "请选择见面时间");
            return;
        }

        // Uploads need these credentials, so submission waits until the token request has
        // returned.
        if (aliTokenEty == null) {
            CustomToast.showToast(this, "ali参数错误");
            return;
        }

        // At least one of photos or video is required; either alone is enough.
        if (getLocaMedialList().size() == 0 && currentVideoLocalMedia == null) {
            CustomToast.showToast(this, "视频与图片需至少上传一种");
            return;
        }
        // The popup stays up across the whole chain and is dismissed by a failure callback or by
        // jumpToCreatePlay.
        progressDialog = ProgressPop.show(this);
        detectText();
    }


    /**
     * Clears earlier URLs, then starts one upload per photo, tagging each with its adapter index;
     * the upload callback collects the results.
     */
    private void uploadPic() {
        picUrl.clear();
        List<PublishBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isAdd) {
                continue;
            }
            // Uploads the compressed file of each photo rather than the original.
            File file = new File(data.get(i).localMedia.getCompressPath());
            upLoadFile(file, i);
        }

    }


    /**
     * Uploads one file under the play/act/ prefix and reports back with pos; pos -1 marks the
     * video and any other value is a photo index.
     */
    final void upLoadFile(File file, int pos) {
        // The service and its callback are set up once, so every later call reuses the same
        // callback.
        if (service == null) {
            service = new PlayOssService(this, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken(), "https://oss.app.example", "example-bucket");
            service.setUploadCallback(new PlayOssService.IOssUploadCallback() {
                @Override
                public void uploadStart() {

                }

                @Override
                public void uploadSuccess(String url, int pos) {
                    // A video result is stored and sent to the video check; a photo result is
                    // added to picUrl.
                    if (pos == -1) {
                        currentVideoUrl = UrlUtil.getConverImageUrl(url);
                        detectVideo();
                    } else {
                        picUrl.add(new UpFileBean(UrlUtil.getConverImageUrl(url), pos));
                        // Once the number of results reaches the number of photos the image check
                        // starts, e.g. with three photos the third success triggers it.
                        if (picUrl.size() >= getLocaMedialList().size()) {
                            detectImage();
                        }
                    }
                }

                // A failed upload only closes the progress popup, which ends the submission.
                @Override
                public void uploadFailure() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onProgressCallback(double percent) {

                }
            });

        }

        // The file name is used as the object name under the play/act/ prefix.
        service.upload("play/act/", file.getName(), file.getPath(), pos);
    }

    /**
     * Runs the server text check on the theme first; only on success do the uploads begin.
     */
    private void detectText() {
        String theme = edtCreateTheme.getText().toString().trim();
        playPresenter.detectText(theme, new IPlayListener.IPlayCommon() {
            @Override
            public void onSuccess() {
                ArrayList<LocalMedia> localaMedialList = getLocaMedialList();
                // With no photos the chain skips the image check and goes straight to the video
                // upload, whose success leads to the video check.
                if (localaMedialList == null || localaMedialList.size() == 0) {
                    //如果没有本上传图片，就直接上传视频
                    if (currentVideoLocalMedia != null) {
                        upLoadFile(new File(currentVideoLocalMedia.getRealPath()), -1);
                    }
                } else {
                    uploadPic();
                }
            }

            @Override
            public void onFail() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    /**
     * Checks the uploaded video URL together with its duration divided by 1000; success is the
     * last step before moving on.
     */
    private void detectVideo() {
        runOnUiThread(() -> {
            // The check runs through runOnUiThread because this is entered from the upload
            // callback.
            playPresenter.playDetectVideo(currentVideoUrl, currentVideoLocalMedia.getDuration() / 1000, new IPlayListener.IPlayCommon() {
                @Override
                public void onSuccess() {
                    //如果选择了视频,视频上传成功
                    jumpToCreatePlay();
                }

                @Override
                public void onFail() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        });
    }


    /**
     * Checks all uploaded photo URLs at once, then either finishes or continues with the video
     * upload.
     */
    private void detectImage() {
        runOnUiThread(() -> {

            // Joins the URLs with commas, e.g. two results give "a,b"; null entries are skipped.
            StringBuilder url = new StringBuilder();
            for (int i = 0; i < picUrl.size(); i++) {
                if (picUrl.get(i) != null) {
                    url.append(picUrl.get(i).url);
                    if (i != picUrl.size() - 1) {
                        url.append(",");
                    }
                }
            }

            playPresenter.detectImage(url.toString(), new IPlayListener.IPlayCommon() {
                @Override
                public void onSuccess() {
                    // Without a video the chain ends here; with one, the video is uploaded and its
                    // check leads on to jumpToCreatePlay.
                    if (currentVideoLocalMedia == null) {
                        jumpToCreatePlay();
                    } else {
                        upLoadFile(new File(currentVideoLocalMedia.getRealPath()), -1);
                    }
                }

                @Override
                public void onFail() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        });
    }


    /**
     * Sets default bounds for the meeting-time range, from now to addDay(90), and builds the time
     * dialog once.
     */
    private void showSelectTimeDialog(int dialogType) {
        if (actStartDate == null) {
            actStartDate = new Date();
        }
        if (actEndDate == null) {
            actEndDate = DateUtils.getInstance().addDay(90);
        }
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Resets the calendar to midnight of today, e.g. any time on a given day becomes 00:00:00
        // of that day.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);


        // The dialog is created lazily and kept for later calls.
        if (selectConditionDialog == null) {
            selectConditionDialog = new SelectPinPlayTimeDialog(LaunchPlayTypeActivity.this);
        }

    }


    /**
     * Closes the popup, builds the entity from the form, the chosen place and the uploaded URLs,
     * and opens CreatePlayTypeActivity with it.
     */
    final void jumpToCreatePlay() {

        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            CreateEty createEty = new CreateEty();
            createEty.themeName = edtCreateTheme.getText().toString().trim();
            createEty.actStartTime = tvMeetTime.getText().toString().trim();
            // Coordinates are turned into strings by concatenation with an empty string.
            createEty.actPlaceLat = "" + mPoi.getLatLonPoint().getLatitude();
            createEty.actPlaceLng = "" + mPoi.getLatLonPoint().getLongitude();
            createEty.actPlaceName = mPoi.getTitle();


            if (picUrl != null && picUrl.size() != 0) {
                // Sorting by pos restores grid order, e.g. uploads finishing as 2, 0, 1 give the
                // list for 0, 1, 2.
                Collections.sort(picUrl, new Comparator<UpFileBean>() {
                    @Override
                    public int compare(UpFileBean o1, UpFileBean o2) {
                        //升序
                        return o1.pos - o2.pos;
                    }
                });

                //根据pos从小到大排序了
                List<String> list = new ArrayList<>();
                for (int i = 0; i < picUrl.size(); i++) {
                    list.add(picUrl.get(i).url);
                }

                createEty.actImageList = list;
            }

            if (!TextUtils.isEmpty(currentVideoUrl)) {
                createEty.actVideoList = Arrays.asList(currentVideoUrl);
            }
            // Any exception while building the entity is printed, and the next screen is then not
            // opened.
            CreatePlayTypeActivity.toActivity(this, playType, shopId, actId, createEty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the one-time guide dialog for the given play type.
     */
    private void showFirsGuideDialog(int playtype) {
        PlayTypeGuideDialog playTypeGuideDialog = PlayTypeGuideDialog.newInstance(playtype);
        playTypeGuideDialog.show(getSupportFragmentManager());
    }


    /**
     * Accepts only the map request with its own result code and non-null data, then stores the
     * place and shows its title in the place field that checkUpLoadData reads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.KEY_ADR_MAP_REQUEST) {
            if (resultCode == Constants.KEY_ADR_MAP_RESULT) {
                if (data != null) {
                    PoiItem poiItem = data.getParcelableExtra("choose_map");
                    mPoi = poiItem;
                    tvPlace.setText(mPoi.getTitle());
                }
            }
        }
    }

}
