/*
 * Screen for composing a post from text plus either images or one video, with an optional linked
 * activity and an optional map location. Picker results fill a four-column grid that ends with an
 * "add" tile, and the publish button is enabled whenever there is text or media. Publishing needs
 * the storage token requested in initView, which arrives through onRemoteDataCallBack. Publishing
 * then uploads each image, or compresses and uploads the video, to object storage. Once every
 * upload has reported back, uploadRemote sends one PublishEty. The fields picUrl,
 * currentUploadType, videoUpload, uploadVideoUrl and progressDialog carry state between these
 * asynchronous steps.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.belbeto.member.R;
import com.belbeto.member.address.view.ActAddressMap;
import com.belbeto.member.base.Constants;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.kidsparty.bean.KidActDetailBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.CommunityPresenter;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.PublishAdapter;
import com.belbeto.member.pinplay.bean.ComplainResonBean;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.pinplay.bean.PublishBean;
import com.belbeto.member.pinplay.bean.PublishEty;
import com.belbeto.member.pinplay.bean.PublishRemoteBean;
import com.belbeto.member.pinplay.bean.UpFileBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.ICommunityListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.utils.CompressVideoUtils;
import com.belbeto.member.pinplay.utils.GlideEngine;
import com.belbeto.member.pinplay.utils.PlayOssService;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.ProgressPop;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.http.utils.NetworkUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.KeyboardUtils;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import org.jetbrains.annotations.NotNull;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Overrides analyticalSelectResults and createMoreList from the picker base class, takes presenter
 * results through onRemoteDataCallBack, and takes grid taps through onItemChildClick.
 */
public class PublishActivity extends PictureSelectAct implements IPresenterListener, OnItemChildClickListener {

    private RecyclerView mRecycleView;
    private EditText mEdtMsg;
    private PublishAdapter adapter;
    private RTextView mTvPublish;
    private PlayOssService service;
    private AliTokenEty aliTokenEty;
    private CommunityPresenter present;
    PlayPresenter playPresenter;
    private List<ComplainResonBean> mComplainResonBeanList;
    /**
     * Set when the video upload succeeds, after UrlUtil conversion; uploadRemote reads it for the
     * video payload.
     */
    String uploadVideoUrl;
    /**
     * Kept so onDestroy can dispose a compression that is still running.
     */
    private RxFFmpegSubscriber ffmpegSubscriber;
    /**
     * 0 while uploading images and 1 for a video; set per item in checkComplatint, and
     * uploadRemote uses it to choose which payload to build.
     */
    private int currentUploadType;
    /**
     * Cleared at the start of each publish; each entry carries its grid index so uploads that
     * finish out of order can be sorted back.
     */
    List<UpFileBean> picUrl = new ArrayList<>();//已上传图片的URL
    /**
     * The video being published; its duration is divided by 1000 wherever it is sent, so it is in
     * milliseconds.
     */
    LocalMedia videoUpload;
    RLinearLayout llActInfo;
    private ConstraintLayout mToolBg;
    private TextView mToolBack;
    private ImageView ivClearAct;
    /**
     * At most one of these two ids is set by the relative-activity observer in initData; clearing
     * the linked activity nulls both.
     */
    private String mPlayVipActId;
    private String mChildActId;
    /**
     * Last place returned by the map page; mapSearch reads it to show the title.
     */
    private PoiItem poi;
    private TextView tvActThemeName;
    private TextView tvLocation;
    private ImageView ivClearLocation;
    private NoDoubleClickTextView tvWhere;
    private NoDoubleClickTextView tvRelativePlay;
    private TextView tvWhereI;
    /**
     * An empty title and zero coordinates mean no location; uploadRemote sends these values
     * unchanged.
     */
    String mLocationTitle;
    double mLatitude = 0;
    double mLongitude = 0;
    /**
     * Created by checkComplatint; every success and failure path of the upload chain dismisses it
     * when it is non-null.
     */
    ProgressPop progressDialog;

    /**
     * Starts the screen with an empty bundle, so no extras are passed in.
     */
    public static void toActivity(Context context) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void getData(@Nullable Bundle bundle) {
        super.getData(bundle);

        Intent intent = getIntent();
        if (intent != null) {
            intent.getExtras();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_pin_play;
    }

    /**
     * Both presenters get this activity as listener, so their results come back through
     * onRemoteDataCallBack.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        present = new CommunityPresenter(this, mLifecycle, this);
        playPresenter = new PlayPresenter(this, mLifecycle, this);
        llActInfo = findViewById(R.id.llActInfo);
        mToolBg = findViewById(R.id.tool_bg);
        mToolBack = findViewById(R.id.tool_back);
        tvActThemeName = findViewById(R.id.tvActThemeName);
        tvLocation = findViewById(R.id.tv_location);
        ivClearAct = findViewById(R.id.ivClearAct);
        ivClearLocation = findViewById(R.id.ivClearLocation);
        mTvPublish = findViewById(R.id.tvPublish);
        tvRelativePlay = findViewById(R.id.tvRelativePlay);
        tvWhere = findViewById(R.id.tv_where);
        tvWhereI = findViewById(R.id.tvWhereI);
        // Both the link button and the linked-activity row reopen the picker, passing the current
        // child activity id.
        tvRelativePlay.setOnClickListener(v -> RelativePinPlayActActivity.toActivity(PublishActivity.this, mChildActId));
        llActInfo.setOnClickListener(v -> RelativePinPlayActActivity.toActivity(PublishActivity.this, mChildActId));
        //点击跳转地图页面
        tvWhere.setOnClickListener(v -> gotoMap());
        // Resets the link and restores the button and its listener, which the initData observer
        // hides and nulls.
        ivClearAct.setOnClickListener(v -> {
            mPlayVipActId = null;
            mChildActId = null;
            llActInfo.setVisibility(View.GONE);
            tvRelativePlay.setVisibility(View.VISIBLE);
            tvRelativePlay.setOnClickListener(v1 -> RelativePinPlayActActivity.toActivity(PublishActivity.this, mChildActId));
        });
        // Resets the location to an empty title and zero coordinates. The replacement listener
        // opens the map page directly, without the permission check that gotoMap performs.
        ivClearLocation.setOnClickListener(v -> {
            tvWhereI.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_location).setVisibility(View.GONE);
            mLocationTitle = "";
            mLongitude = 0;
            mLatitude = 0;
            tvWhere.setOnClickListener(v1 -> {
                Bundle bundle = new Bundle();
                bundle.putInt("from_type", 3);
                startActivity2Result(ActAddressMap.class, bundle, Constants.KEY_ADR_MAP_REQUEST);
            });

        });
        mEdtMsg = findViewById(R.id.edtMsg);
        mRecycleView = findViewById(R.id.recycleView);
        // Routes taps on publish and back to onClick.
        addOnClickListener(R.id.tvPublish, R.id.tool_back);

        initRecycler();
        // The reply arrives as key 100 in onRemoteDataCallBack; until then checkComplatint refuses
        // to publish.
        present.getStsToken();
        initEdtView();

    }

    /**
     * Opens the map page with from_type 3 only when both location permissions are granted; the
     * chosen place returns through onActivityResult. Otherwise it shows a dialog whose right
     * button leads to the permission settings.
     */
    private void gotoMap() {
        Log.e("gotoMap", "gotoMap" + XXPermissions.isGranted(this, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION));
        if (XXPermissions.isGranted(this, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            Bundle bundle = new Bundle();
            bundle.putInt("from_type", 3);
            startActivity2Result(ActAddressMap.class, bundle, Constants.KEY_ADR_MAP_REQUEST);
        } else {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitleContent("开启位置权限", "请在「设置-应用-权限」中开启位置信息权限", Gravity.CENTER);
            dialog.setButton("取消", "去设置");
            dialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
                @Override
                public void leftClick() {
                }
            });
            dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                @Override
                public void rightClick() {
                    // Opens the app's permission settings page for the two location permissions.
                    XXPermissions.startPermissionActivity(PublishActivity.this,Permission.ACCESS_COARSE_LOCATION,Permission.ACCESS_FINE_LOCATION);
                }
            });
            dialog.show();
        }


    }

    /**
     * Shows the keyboard on entry, and re-evaluates the publish button on every text change.
     */
    private void initEdtView() {
        mEdtMsg.requestFocus();
        KeyboardUtils.showKeyboard(mEdtMsg);
        mEdtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkPublishEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Receives the activity picked on the relative-activity page, which may be of either type.
        // INVISIBLE keeps the button's space in the layout. Only one id is set and the other is
        // nulled, so the post links a single kind of activity.
        LiveEventBus.get("tag:PIN_relative_act", Object.class).observe(this, relativePinPlay -> {
            tvRelativePlay.setVisibility(View.INVISIBLE);
            tvRelativePlay.setOnClickListener(null);
            if (relativePinPlay instanceof MyPinPlayListBean) {
                MyPinPlayListBean bean = (MyPinPlayListBean) relativePinPlay;
                tvActThemeName.setText(bean.themeName);
                llActInfo.setVisibility(View.VISIBLE);
                mPlayVipActId = bean.id;
                mChildActId = null;
            } else if (relativePinPlay instanceof KidActDetailBean) {
                KidActDetailBean bean = (KidActDetailBean) relativePinPlay;
                tvActThemeName.setText(bean.getTitle());
                llActInfo.setVisibility(View.VISIBLE);
                mChildActId = bean.getId();
                mPlayVipActId = null;
            }
        });

    }

    /**
     * Replaces the grid with the new selection and appends the add tile. For example, three images
     * give 3 items plus the tile. Nine images give 10 entries, and index 9, the tile, is removed.
     * One video gives the video at 0 and the tile at 1, and removeAt(1) drops the tile.
     */
    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        if (result.size() == 0) {
            return;
        }
        List<PublishBean> collect = result.stream()
                .map(new Function<LocalMedia, PublishBean>() {
                    @Override
                    public PublishBean apply(LocalMedia localMedia) {
                        PublishBean publishBean = new PublishBean(localMedia, false);
                        return publishBean;
                    }
                }).collect(Collectors.toList());
        // The old items, including the old add tile, are cleared before the new list is added.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        adapter.addData(collect);
        adapter.addData(new PublishBean(null, true));

        // Counts the videos in the selection to decide whether the add tile stays.
        Stream<LocalMedia> videoStream = result.stream().filter(new Predicate<LocalMedia>() {
            @Override
            public boolean test(LocalMedia localMedia) {
                return PictureMimeType.isHasVideo(localMedia.getMimeType());
            }
        });
        long videoCount = videoStream.count();
        if (videoCount == 0) {//没有视频 所以要删除最后一个 因为最多可以添加9张
            if (adapter.getData().size() == 10) {
                adapter.removeAt(9);
            }
        } else {//有视频时删除添加按钮
            adapter.removeAt(1);
        }
        checkPublishEnable();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_back:
                // No media in the grid, only the add tile, means there is nothing to lose.
                if (TextUtils.isEmpty(mEdtMsg.getText().toString()) && getLocaMedialList().isEmpty()) {//还没有录入任何数据
                    finish();
                    return;
                }
                // The left button discards the draft by finishing; the right button keeps editing.
                showCommonDialog("提示", "是否放弃本次编辑？", "放弃", "继续编辑", new ICommonListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {

                    }
                });
                break;
            case R.id.tvPublish:
                // Starts the upload chain; the screen stays open until the submission succeeds.
                checkComplatint();
                break;
        }
    }

    /**
     * Four columns with 10dp spacing, starting with only the add tile. The add tile is only ever
     * appended after the media, so media indices equal adapter positions.
     */
    private void initRecycler() {
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecycleView.setLayoutManager(manager);
        adapter = new PublishAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.addChildClickViewIds(R.id.del, R.id.llAdd, R.id.img);
        mRecycleView.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(10), SizeUtils.dp2px(10), false));
        mRecycleView.setAdapter(adapter);
        adapter.addData(new PublishBean(null, true));

    }

    /**
     * Dispatches on which child view inside a grid cell was tapped.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        int i = view.getId();
        if (i == R.id.del) {
            delelteOnePic(position);
        } else if (i == R.id.img) {
            preImageList(position);
        } else if (i == R.id.llAdd) {
            // Passes the current media so the action sheet can limit the choices.
            showMoreActionDialog(getLocaMedialList());
        }
    }

    /**
     * With no media both images and video are offered. Otherwise the first item's type decides, so
     * images can only be followed by more images and a video only by a video, and the two are
     * never mixed.
     */
    @Override
    public List<MoreActionBean> createMoreList() {
        List<MoreActionBean> moreList = new ArrayList<>();
        ArrayList<LocalMedia> locaMedialList = getLocaMedialList();
        if (locaMedialList.isEmpty()) {
            moreList.add(new MoreActionBean(MoreActionBean.ACTION_ALBUM, "选择图片"));
            moreList.add(new MoreActionBean(MoreActionBean.ACTION_TAKE_VIDEO, "选择视频"));
        } else {
            String mimeType = locaMedialList.get(0).getMimeType();
            if (PictureMimeType.isHasImage(mimeType)) {//是图片
                moreList.add(new MoreActionBean(MoreActionBean.ACTION_ALBUM, "选择图片"));
            } else {
                moreList.add(new MoreActionBean(MoreActionBean.ACTION_TAKE_VIDEO, "选择视频"));
            }
        }


        return moreList;
    }

    /**
     * Removes the item and appends an add tile if none is left. This happens after deleting from a
     * full nine-image grid, or after deleting the video.
     */
    private void delelteOnePic(int position) {
        adapter.removeAt(position);
        boolean hasAdd = false;
        for (PublishBean publishBean : adapter.getData()) {
            if (publishBean.isAdd) {
                hasAdd = true;
            }
        }
        if (!hasAdd) {
            adapter.addData(new PublishBean(null, true));
        }
        checkPublishEnable();
    }

    /**
     * Opens a full-screen preview of the media list at the tapped index. A delete inside the
     * preview removes the same index from the grid, which works because preview indices match
     * adapter positions.
     */
    public void preImageList(int position) {
        PictureSelector.create(PublishActivity.this)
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

    @NotNull
    final ArrayList<LocalMedia> getLocaMedialList() {
        List<PublishBean> mList = adapter.getData();
        ArrayList<LocalMedia> selectedList = new ArrayList<>();
        for (PublishBean item : mList) {
            if (item.isAdd) continue;
            selectedList.add(item.localMedia);
        }
        return selectedList;
    }

    /**
     * Key 4 dismisses the popup and closes the screen when a non-null result arrives. Key 100
     * stores the storage token needed by upLoadFile.
     */
    @Override
    public void onRemoteDataCallBack(int relKey, Object obj) {
        if (relKey == 4) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (obj != null) {
                showToast("提交成功");
                finish();
            }
        } else if (relKey == 100) {//获取Ali参数回调
            aliTokenEty = (AliTokenEty) ((ObjectEty) obj).getData();
        }
    }


    /**
     * Needs the token and a network connection, and returns early without a popup otherwise. With
     * no media the text is submitted at once. Each image is uploaded with its adapter index as
     * pos. A video is first compressed into a new file and uploaded with pos -1.
     */
    public void checkComplatint() {
        if (aliTokenEty == null) {
            CustomToast.show(this, "ali参数错误", 2);
            return;
        }
        if (!NetworkUtils.isConnected(this)) {
            CustomToast.showToast(this, "网络异常请稍后重试");
            return;
        }
        picUrl.clear();
        List<PublishBean> data = adapter.getData();
        progressDialog = ProgressPop.show(this);
        if (getLocaMedialList().size() == 0) {//无媒体内容
            uploadRemote();
        } else {//有媒体文件
            for (int i = 0; i < data.size(); i++) {
                PublishBean item = data.get(i);
                if (item.isAdd) continue;
                // The type is checked per item; because types are never mixed, currentUploadType
                // ends as 0 for images and 1 for a video.
                if (PictureMimeType.isHasImage(item.localMedia.getMimeType())) {//是图片
                    currentUploadType = 0;
                    upLoadFile(new File(item.getFilePath()), i);//上传图片
                } else {
                    currentUploadType = 1;
                    videoUpload = item.localMedia;
                    String path = CompressVideoUtils.randomFilepath(this);
                    LogUtils.d("CompressVideoUtils", "path:" + path);
                    // The subscriber is stored in the field so onDestroy can stop the compression.
                    CompressVideoUtils.runCommandRxjava(CompressVideoUtils.getCompressCMD(item.getFilePath(), path), ffmpegSubscriber = new RxFFmpegSubscriber() {
                        @Override
                        public void onFinish() {
                            progressDialog.setContent("正在发布中…");
                            LogUtils.d("CompressVideoUtils", "onFinish");
                            // pos -1 tells uploadSuccess that this upload is the video.
                            upLoadFile(new File(path), -1);//上传压缩后的视频
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            // Shows the compression percentage in the popup.
                            progressDialog.setContent("压缩中" + progress + "%");
                            LogUtils.d("CompressVideoUtils", "onProgress");
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(String message) {
                            // The original video is not uploaded in this case, so nothing is
                            // submitted.
                            LogUtils.d("CompressVideoUtils", "onError:" + message);
                            // Compression failure shows the message and closes the progress popup.
                            CustomToast.show(PublishActivity.this, message, 2);
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }

                        }
                    });
                }
            }
        }
    }

    /**
     * Creates the storage service and its callback only on the first call, using the token's key
     * id, secret and security token. Later calls reuse it, so the credentials stay those that were
     * current at creation. pos is handed back unchanged in uploadSuccess.
     */
    private void upLoadFile(File f, int pos) {
        if (service == null) {
            service = new PlayOssService(this,
                    aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken(),
                    "https://oss.media.example", "nijia-pro-bucket");
            service.setUploadCallback(new PlayOssService.IOssUploadCallback() {
                @Override
                public void uploadStart() {

                }

                @Override
                public void uploadSuccess(String url, int pos) {
                    Log.e("ossUpload", "uploadSuccess: pos=" + pos + "上传完成= " + url);
                    // The video goes through playDetectVideo with its duration in seconds, and
                    // only a passing check leads to submission. A failed check just closes the
                    // popup.
                    if (pos == -1) {//上传的视频
                        uploadVideoUrl = UrlUtil.getConverImageUrl(url);
                        runOnUiThread(() -> playPresenter.playDetectVideo(uploadVideoUrl, videoUpload.getDuration() / 1000, new IPlayListener.IPlayCommon() {
                            @Override
                            public void onSuccess() {
                                uploadRemote();
                            }

                            @Override
                            public void onFail() {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        }));
                        return;
                    }
                    // Images are counted against the number of grid media, and the post is sent
                    // when the counts match. For example, with three images, after uploads for pos
                    // 2, 0 and 1 the size reaches 3, which equals 3, so uploadRemote runs.
                    picUrl.add(new UpFileBean(url, pos));
                    if (picUrl.size() == getLocaMedialList().size()) {
                        // Hops to the UI thread because uploadRemote reads the EditText and the
                        // presenter callbacks dismiss views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //图片全部上传完成
                                //上传信息
                                uploadRemote();
                            }
                        });
                    }
                }

                @Override
                public void uploadFailure() {
                    // Failure only closes the popup; the partial picUrl entries stay until the
                    // next publish clears them.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onProgressCallback(double v) {

                }
            });
        }
        // Every file is stored under the "play/act/" prefix with its own file name.
        service.upload("play/act/", f.getName(), f.getPath(), pos);
    }

    /**
     * Builds the submission. A video becomes one entry of type "2" with sort "0" and its duration
     * in seconds. Images are entries of type "1", sorted by grid index and numbered by their place
     * after sorting. For example, pos values 2, 0, 1 become sort values "0", "1", "2" in grid
     * order.
     */
    final void uploadRemote() {
        PublishEty ety = new PublishEty();
        List<PublishEty.MediaDTOListBean> mediaDTOListBeans = new ArrayList<>();
        if (currentUploadType == 1) {//视频
            mediaDTOListBeans.add(new PublishEty.MediaDTOListBean("2", UrlUtil.getConverImageUrl(uploadVideoUrl), "0", videoUpload.getDuration() / 1000));
        } else {
            Collections.sort(picUrl, new PicPosComparator());
            for (int i = 0; i < picUrl.size(); i++) {
                mediaDTOListBeans.add(new PublishEty.MediaDTOListBean("1", UrlUtil.getConverImageUrl(picUrl.get(i).url), i + ""));
            }
        }
        // The content is trimmed here, while checkPublishEnable tests the untrimmed text.
        ety.content = mEdtMsg.getText().toString().trim();
        ety.mediaDTOList = mediaDTOListBeans;
        ety.playVipActId = mPlayVipActId;
        ety.childActId = mChildActId;
        ety.location = mLocationTitle;
        ety.locationLat = mLatitude;
        ety.locationLng = mLongitude;
        // Success closes the popup, posts the "refersh_publish_new" event and closes the screen;
        // failure only closes the popup.
        present.socialPostRelease(ety, new ICommunityListener.ISocialPostRelease() {
            @Override
            public void onSuccess(PublishRemoteBean publishRemoteBean) {
                try{
                    if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                LiveEventBus.get("refersh_publish_new").post("refersh_publish_new");
                finish();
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
     * Orders uploads by ascending grid index. The subtraction stays small because pos values are
     * adapter positions.
     */
    static class PicPosComparator implements Comparator<UpFileBean> {
        @Override
        public int compare(UpFileBean o1, UpFileBean o2) {
            return o1.pos - o2.pos;
        }
    }

    //检查发布按钮的ui状态
    private void checkPublishEnable() {
        // The button is enabled if there is any text, whitespace included, or at least one media
        // item. It is disabled only when both are absent.
        String trim = mEdtMsg.getText().toString();
        boolean hasMedia = false;
        List<PublishBean> publishList = adapter.getData();
        for (PublishBean publishBean : publishList) {
            if (!publishBean.isAdd) {
                hasMedia = true;
                break;
            }
        }
        if (!hasMedia && TextUtils.isEmpty(trim)) {
            mTvPublish.setEnabled(false);
        } else {
            mTvPublish.setEnabled(true);
        }
    }

    /**
     * 高德地图回调获取地址
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to the map request with its result code and non-null data. The "choose_map"
        // extra supplies the coordinates and a "city，title" label that is sent with the post.
        if (requestCode == Constants.KEY_ADR_MAP_REQUEST && resultCode == Constants.KEY_ADR_MAP_RESULT && data != null) {
            poi = data.getParcelableExtra("choose_map");
            LatLonPoint latLonPoint = poi.getLatLonPoint();

            mLatitude = latLonPoint.getLatitude();
            mLongitude = latLonPoint.getLongitude();

            mLocationTitle = poi.getCityName() + "，" + poi.getTitle();
            Log.e("PublishActivity111", mLocationTitle);

            //显示选择的地址

            mapSearch();
        }

    }


    /**
     * Counterpart of the location clear button: it shows the picked place's title and hides the
     * empty-location prompt.
     */
    private void mapSearch() {
        if (poi != null) {
            setText(R.id.tv_location, poi.getTitle());
            findViewById(R.id.ll_location).setVisibility(View.VISIBLE);
            tvWhere.setText("");
            tvWhereI.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running compression so its callbacks do not touch the popup after the screen
        // is gone.
        if(ffmpegSubscriber!=null){
            ffmpegSubscriber.dispose();
        }
    }
}
