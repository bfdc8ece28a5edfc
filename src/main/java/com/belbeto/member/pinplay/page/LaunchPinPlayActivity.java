/*
 * Builds a "start a group play" form with a theme, up to nine photos, one optional video and one
 * to three expectation tags, then hands the result to CreatePinPlayActivity. Pressing Next
 * validates the form, uploads photos and then the video to object storage through PlayOssService,
 * and runs text and image detection through PlayPresenter before navigating. The upload callbacks,
 * detectImageAndText and jumpToCreatePlay share picUrl, currentVideoLocalMedia, currentVideoUrl
 * and the jumpToNext flag. The STS token requested in initData must arrive through
 * onRemoteDataCallBack before any upload can start.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lihang.ShadowLayout;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.belbeto.member.R;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.CommunityPresenter;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.CreatePlayPicAdapter;
import com.belbeto.member.pinplay.adapter.ExpectAdapter;
import com.belbeto.member.pinplay.bean.CreatePlayEty;
import com.belbeto.member.pinplay.bean.ExpectBean;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.bean.PublishBean;
import com.belbeto.member.pinplay.bean.UpFileBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.utils.GlideEngine;
import com.belbeto.member.pinplay.utils.PlayOssService;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.ProgressPop;
import com.vallevan.baselib.http.utils.NetworkUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.stream.Collectors;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * chooseMode, selectorStyle, checkPermissions, openGallery and the selection callback are not
 * declared here, so they come from PictureSelectAct or its ancestors.
 */
public class LaunchPinPlayActivity extends PictureSelectAct implements IPresenterListener, OnItemChildClickListener {

    /**
     * Filled from the launching intent and passed on unchanged in CreatePlayEty.
     */
    private String playTypeId;
    private RecyclerView mRecycleViewClass;
    private TextView mTvThmeTip;
    private EditText mEdtCreateTheme;
    private View mViewLine;
    private RecyclerView recycleViewExpect;
    private RecyclerView picRecycleView;

    private String actId;
    private ProgressPop progressDialog;
    private PlayPresenter mPlayPresenter;
    private CreatePlayPicAdapter adapter;
    private ExpectAdapter expectAdapter;
    /**
     * Uploaded photo URLs, each tagged with its adapter index, appended in whatever order the
     * upload callbacks finish.
     */
    private List<UpFileBean> picUrl = new ArrayList();
    /**
     * Created on the first upload and reused by every later upload from this screen.
     */
    private PlayOssService service;
    private CommunityPresenter present;
    /**
     * Stays null until the token callback arrives, and checkUpLoadData refuses to upload while it
     * is null.
     */
    private AliTokenEty aliTokenEty;
    private NoDoubleClickImageView ivUploadVideo;
    private LocalMedia currentVideoLocalMedia;
    private NoDoubleClickImageView ivVideoDel;
    /**
     * Set only when the video upload (position -1) succeeds, and cleared when the video is
     * removed.
     */
    private String currentVideoUrl;
    private NoDoubleClickImageView ivCoverVideo;
    private NoDoubleClickTextView mTvNext;
    /**
     * True once the form has been sent on to the next screen, so a later Next can reuse the
     * uploaded URLs; every media change resets it to false.
     */
    private boolean jumpToNext = false;
    private NestedScrollView mNs;
    private ShadowLayout shadowlayout;
    private MenuBean menuBean;
    private NoDoubleClickTextView mTvChangeTheme;
    private TextView mTvChangeTip;

    /**
     * The bundle keys here must match the ones read in getData.
     */
    public static void toActivity(Context context, String actId, String typeId, MenuBean menuBean) {
        Bundle bundle = new Bundle();
        bundle.putString("actId", actId);
        bundle.putString("playTypeId", typeId);
        bundle.putSerializable("menuBean", menuBean);
        Intent intent = new Intent(context, LaunchPinPlayActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle bundle) {
        super.getData(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                actId = extras.getString("actId");
                // The fallback is the field's current value, which is still null here, so a
                // missing key leaves playTypeId null.
                playTypeId = extras.getString("playTypeId", playTypeId);
                menuBean = (MenuBean) extras.getSerializable("menuBean");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch_pin_play;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ImmersionBar.with(this).init();
        setToolBar("发起拼玩");
        mNs = (NestedScrollView) findViewById(R.id.ns);
        mRecycleViewClass = (RecyclerView) findViewById(R.id.recycleViewClass);
        mTvThmeTip = (TextView) findViewById(R.id.tvThmeTip);
        mEdtCreateTheme = (EditText) findViewById(R.id.edtCreateTheme);
        mViewLine = (View) findViewById(R.id.viewLine);
        recycleViewExpect = (RecyclerView) findViewById(R.id.recycleViewExpect);
        mTvNext = (NoDoubleClickTextView) findViewById(R.id.tvNext);
        // Clicks on these four views are routed to onClick below.
        addOnClickListener(R.id.tvNext, R.id.ivUploadVideo, R.id.ivVideoDel, R.id.ivCoverVideo);
        picRecycleView = findViewById(R.id.picRecycleView);
        ivUploadVideo = findViewById(R.id.ivUploadVideo);
        ivVideoDel = findViewById(R.id.ivVideoDel);
        ivCoverVideo = findViewById(R.id.ivCoverVideo);
        shadowlayout = findViewById(R.id.shadowlayout);
        initRecycler();
        initRecycleViewExpect();
    }

    /**
     * Photo grid with three columns; each row of the adapter is a PublishBean, and the one with
     * isAdd set is the "add" tile rather than a photo.
     */
    private void initRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        picRecycleView.setLayoutManager(layoutManager);
        adapter = new CreatePlayPicAdapter(R.layout.item_create_play_pic);
        adapter.setOnItemChildClickListener(this);
        adapter.addChildClickViewIds(R.id.del, R.id.add, R.id.img);
        picRecycleView.setAdapter(adapter);
        // Starts with only the add tile, so the grid always offers a way to pick photos.
        adapter.addData(new PublishBean(null, true));
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.del:
                delelteOnePic(position);
                break;
            case R.id.add:
                checkPermissions(new ICheckPermissions() {
                    @Override
                    public void onAllSuccess() {
                        chooseMode = SelectMimeType.ofImage();
                        // The current photos are passed as the preselection, so the gallery
                        // returns the full new set and analyticalSelectResults can replace the
                        // list with it.
                        openGallery(9, getLocaMedialList());
                    }
                });
                break;
            case R.id.img:
                preImageList(position);
                break;
        }
    }

    /**
     * Any deletion resets jumpToNext, so the next Next press uploads again. If the add tile was
     * dropped because nine photos filled the grid, it is put back: for example, deleting one of
     * nine photos leaves eight photos plus the tile.
     */
    private void delelteOnePic(int position) {
        jumpToNext = false;
        adapter.removeAt(position);
        boolean isContain = false;
        List<PublishBean> data = adapter.getData();
        for (PublishBean datum : data) {
            if (datum.isAdd) {
                isContain = true;
            }
        }
        if (!isContain) {
            adapter.addData(new PublishBean(null, true));
        }
    }

    /**
     * The adapter position is used as an index into getLocaMedialList, which skips the add tile;
     * this lines up because the tile is appended after the photos.
     */
    public void preImageList(int position) {
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(new GlideEngine())
                .setSelectorUIStyle(selectorStyle)
                .isPreviewFullScreenMode(true)
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int pos) {
                        // The preview reports the position inside the photo list, which matches
                        // the adapter position for the same reason.
                        delelteOnePic(pos);
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                }).startActivityPreview(position, true, getLocaMedialList());
    }

    /**
     * Previews the single selected video with autoplay; deleting it from the preview clears the
     * video the same way as the delete icon.
     */
    private void preVideoMedialist(LocalMedia media) {
        ArrayList<LocalMedia> mediaList = new ArrayList<>();
        mediaList.add(media);
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(new GlideEngine())
                .setSelectorUIStyle(selectorStyle)
                .isAutoVideoPlay(true)
                .isPreviewFullScreenMode(true)
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int pos) {
                        deleteVideo();
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                }).startActivityPreview(0, true, mediaList);

    }

    /**
     * Drops the local video and any uploaded URL, hides the cover card and the delete icon, and
     * shows the upload button again.
     */
    private void deleteVideo() {
        jumpToNext = false;
        currentVideoLocalMedia = null;
        currentVideoUrl = null;
        shadowlayout.setVisibility(View.GONE);
        ivVideoDel.setVisibility(View.GONE);
        ivUploadVideo.setVisibility(View.VISIBLE);
    }


    /**
     * Returns the selected photos in grid order, leaving out the add tile; an empty grid gives an
     * empty list, never null.
     */
    private ArrayList<LocalMedia> getLocaMedialList() {
        List<PublishBean> data = adapter.getData();
        ArrayList<LocalMedia> localMedias = new ArrayList<>();
        for (PublishBean datum : data) {
            if (datum.isAdd) continue;
            localMedias.add(datum.localMedia);
        }
        return localMedias;
    }


    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        if (result.size() == 0) return;
        if (chooseMode == SelectMimeType.ofImage()) {
            List<PublishBean> data = new ArrayList<>();
            for (LocalMedia media : result) {
                data.add(new PublishBean(media, false));
            }
            jumpToNext = false;
            // The old rows are cleared first because the gallery result already contains the
            // earlier selection.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            adapter.addData(data);
            adapter.addData(new PublishBean(null, true));
            // Nine photos plus the add tile make ten rows, so the tile at index 9 is removed to
            // cap the grid at nine photos.
            if (adapter.getData().size() == 10) {
                adapter.removeAt(9);
            }

        } else if (chooseMode == SelectMimeType.ofVideo()) {
            // The video picker is opened with a maximum of one, so only the first result is used.
            LocalMedia media = result.get(0);
            currentVideoLocalMedia = media;
            shadowlayout.setVisibility(View.VISIBLE);
            ivVideoDel.setVisibility(View.VISIBLE);
            ivUploadVideo.setVisibility(View.GONE);
            Glide.with(this).load(media.getRealPath()).into(ivCoverVideo);
        }
    }


    @Override
    protected void initData() {
        mPlayPresenter = new PlayPresenter(this, mLifecycle, this);
        present = new CommunityPresenter(this, mLifecycle, this);
        present.getStsToken();
        getPlayExpect();
    }


    /**
     * The fetched tags replace the adapter contents, so nothing is checked at the start.
     */
    private void getPlayExpect() {
        mPlayPresenter.playExpect(new IPlayListener.IPlayExpect() {
            @Override
            public void onSuccess(List<ExpectBean> dataBeans) {
                expectAdapter.setNewInstance(dataBeans);
            }
        });
    }


    private void initRecycleViewExpect() {
        expectAdapter = new ExpectAdapter();
        recycleViewExpect.setLayoutManager(new GridLayoutManager(this, 3));
        // The spacing values are converted from dp to pixels for the three-column tag grid.
        PlayGridDivider desc = new PlayGridDivider(SizeUtils.dp2px(20), SizeUtils.dp2px(12), false);

        recycleViewExpect.addItemDecoration(desc);
        recycleViewExpect.setAdapter(expectAdapter);
        expectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ExpectBean itemData = (ExpectBean) adapter.getData().get(position);
                // A checked tag can always be unchecked, but a new tag is checked only while fewer
                // than three are checked: with three checked, tapping a fourth shows a toast and
                // changes nothing.
                if (itemData.isChecked || (adapter.getData().stream()
                        .filter(item -> ((ExpectBean) item).isChecked).count() < 3)) {
                    itemData.isChecked = !itemData.isChecked;
                    adapter.notifyItemChanged(position);
                } else {
                    CustomToast.showToast(LaunchPinPlayActivity.this, "最多可选择3个期望哦");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvNext:
                checkUpLoadData();
                break;
            case R.id.ivUploadVideo:
                checkPermissions(new ICheckPermissions() {
                    @Override
                    public void onAllSuccess() {
                        jumpToNext = false;
                        chooseMode = SelectMimeType.ofVideo();
                        // Video mode with a maximum of one item and an empty preselection, so each
                        // pick replaces any earlier video.
                        openGallery(1, new ArrayList<>(), false);
                    }
                });
                break;
            case R.id.ivVideoDel:
                jumpToNext = false;
                deleteVideo();
                break;
            case R.id.ivCoverVideo:
                // currentVideoLocalMedia is set whenever the cover is visible, because the cover
                // card is shown only after a video is picked.
                preVideoMedialist(currentVideoLocalMedia);
                break;
        }
    }


    @Override
    public List<MoreActionBean> createMoreList() {
        //展示的有哪些菜单和样式
        MoreActionBean<Integer> videoAction = new MoreActionBean<>(MoreActionBean.ACTION_TAKE_VIDEO, "选择视频");
        return Arrays.asList(videoAction);

    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        if (type == 100) {
            aliTokenEty = ((ObjectEty<AliTokenEty>) data).getData();
        }
    }

    /**
     * The checks run in order (theme present, theme at least two characters, at least one tag,
     * network connected) and stop at the first failure. Only after they pass does it decide
     * between re-checking, direct detection or a full upload.
     */
    private void checkUpLoadData() {
        String trim = this.mEdtCreateTheme.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            CustomToast.show(this, "请输入拼玩主题", 2);
            return;
        }

        if (trim.length() < 2) {
            CustomToast.showToast(this, "主题太短了，请重新输入");
            return;
        }
        long count = expectAdapter.getData().stream().filter(item -> item.isChecked).count();
        if (count <= 0) {
            CustomToast.showToast(this, "至少选择1个标签哦");
            return;
        }

        if (!NetworkUtils.isConnected(this)) {
            CustomToast.showToast(this, "网络异常请稍后重试");
            return;
        }
        //已上传过，直接重新检测
        if (jumpToNext) {
            detectImageAndText();
            return;
        }
        if (aliTokenEty == null) {
            CustomToast.show(this, "ali参数错误", 2);
            return;
        }
        // With no photos and no video, nothing is uploaded, so the token is not needed beyond this
        // point and no progress dialog is shown.
        if (getLocaMedialList().size() ==0 && currentVideoLocalMedia == null) {
            detectImageAndText();
            return;
        }
        progressDialog = ProgressPop.show(this);
        uploadPic();
    }

    /**
     * picUrl is cleared first so the completion count in uploadSuccess counts only this round of
     * uploads.
     */
    private void uploadPic() {
        picUrl.clear();
        ArrayList<LocalMedia> photoLis = getLocaMedialList();
        if (photoLis == null || photoLis.size() == 0) {
            detectImageAndText();
        } else {
            List<PublishBean> lists = adapter.getData();
            // Each photo is uploaded by its own asynchronous call tagged with its adapter index,
            // and the compressed file is sent rather than the original.
            for (int i = 0; i < lists.size(); i++) {
                if (!lists.get(i).isAdd) {
                    File file = new File(lists.get(i).localMedia.getCompressPath());
                    upLoadFile(file, i);
                }
            }
        }
    }

    /**
     * Position -1 marks the video, and any other value is a photo's adapter index; the same
     * callback handles both.
     */
    private void upLoadFile(File file, int position) {
        if (service == null) {
            //初始化OSS服务.
            service = new PlayOssService(this, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken(), "https://oss.example", "your-bucket-name");
            //设置上传回调，position为-1时表示视频
            service.setUploadCallback(new PlayOssService.IOssUploadCallback() {
                @Override
                public void uploadStart() {

                }
                @Override
                public void uploadFailure() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void uploadSuccess(String url, int pos) {
                    // The callback switches to the main thread before it touches views or the
                    // shared picUrl list.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("PlayUpload", "uploadSuccess: pos=" + pos + "上传完成= " + url);
                            // The video is always uploaded last, after detection has passed, so
                            // its success leads straight to navigation.
                            if (pos == -1) {
                                currentVideoUrl = UrlUtil.getConverImageUrl(url);
                                jumpToCreatePlay();
                            } else {
                                picUrl.add(new UpFileBean(UrlUtil.getConverImageUrl(url), pos));
                                Log.e("PlayUpload", "uploadSuccess: 上传图片的大小=" + picUrl.size());
                                // Detection starts when the number of finished uploads reaches the
                                // photo count: with three photos, the third success triggers it.
                                if (picUrl.size() >= getLocaMedialList().size()) {
                                    detectImageAndText();
                                }
                            }

                        }
                    });
                }

                @Override
                public void onProgressCallback(double process) {
                }
            });

        }
        service.upload("play/act/", file.getName(), file.getPath(), position);
    }

    /**
     * The chain runs text detection, then image detection on the uploaded photo URLs, then the
     * video upload, then navigation. Each step starts only on the previous step's success, and any
     * failure just closes the progress dialog.
     */
    private void detectImageAndText() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String trim = mEdtCreateTheme.getText().toString().trim();
                mPlayPresenter.detectText(trim, new IPlayListener.IPlayCommon() {
                    @Override
                    public void onSuccess() {
                        //---文本检测完毕
                        if (picUrl.size() == 0&&currentVideoLocalMedia!=null) {
                            //上传视频
                            upLoadFile(new File(currentVideoLocalMedia.getRealPath()),-1);
                            return;
                        }
                        if(picUrl.size() == 0&&currentVideoLocalMedia==null){
                            jumpToCreatePlay();
                            return;
                        }

                        StringBuilder stringBuilder = new StringBuilder();
                        // The photo URLs are joined with commas, so two photos give "urlA,urlB".
                        for (int i = 0; i < picUrl.size(); i++) {
                            if (picUrl.get(i) != null) {
                                stringBuilder.append(picUrl.get(i).url);
                                if (i != picUrl.size() - 1) stringBuilder.append(",");
                            }
                        }
                        mPlayPresenter.detectImage(stringBuilder.toString(), new IPlayListener.IPlayCommon() {
                            @Override
                            public void onSuccess() {
                                // With no video the chain ends here; otherwise the video upload's
                                // success callback performs the navigation.
                                if(currentVideoLocalMedia==null){
                                    jumpToCreatePlay();
                                    return;
                                }
                                upLoadFile(new File(currentVideoLocalMedia.getRealPath()),-1);
                            }

                            @Override
                            public void onFail() {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets jumpToNext so that coming back and pressing Next again skips the uploads unless the
     * media is changed.
     */
    private void jumpToCreatePlay() {
        if(progressDialog != null){
                progressDialog.dismiss();
            }
        jumpToNext = true;
        // Collects the ids of the checked expectation tags in grid order.
        List expectList = (List) expectAdapter.getData().stream()
                .filter(item -> item.isChecked).map(item -> item.id).collect(Collectors.toList());
        String trim = this.mEdtCreateTheme.getText().toString().trim();
        CreatePlayEty createPlayEty = new CreatePlayEty(actId, playTypeId, trim , menuBean,currentVideoUrl,picUrl);
        createPlayEty.expectIds = expectList;
        CreatePinPlayActivity.toActivity(this, createPlayEty);
    }

}
