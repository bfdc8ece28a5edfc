/*
 * Lets a user compose and publish a work for a live broadcast: text, an optional location, an
 * activity type, and either images or a video picked into a three-column grid whose last tile is
 * an add button. Publishing needs the STS token requested in initView. Each image is uploaded to
 * OSS tagged with its grid index, while a video is first compressed with FFmpeg and uploaded
 * tagged -1. OssUploadCallback gathers the results, and once every image is back, or the video
 * passes detection, uploadRemote fills publishEty and sends it through MatchTaskPresenter.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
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
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.utils.MediaUtils;
import com.belbeto.member.R;
import com.belbeto.member.address.view.ActAddressMap;
import com.belbeto.member.base.Constants;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.dynamic.bean.MediaListVo;
import com.belbeto.member.match.adapter.MatchPublishAdapter;
import com.belbeto.member.match.entity.MatchPublishMomentEty;
import com.belbeto.member.match.popup.ActTypePopup;
import com.belbeto.member.match.presenter.MatchTaskPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.pinplay.CommunityPresenter;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.ComplainResonBean;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.bean.PublishBean;
import com.belbeto.member.pinplay.bean.UpFileBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.utils.CompressVideoUtils;
import com.belbeto.member.pinplay.utils.GlideEngine;
import com.belbeto.member.pinplay.utils.PlayOssService;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.ProgressPop;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.http.utils.NetworkUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.KeyboardUtils;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

//发布作品
public class MatchWorksPublishActivity extends PictureSelectAct implements IPresenterListener, OnItemChildClickListener {

    private RecyclerView mRecycleView;
    MatchPublishAdapter adapter;
    private CommunityPresenter present;
    PlayPresenter playPresenter;
    private AliTokenEty aliTokenEty;
    private PlayOssService service;
    private List<ComplainResonBean> mComplainResonBeanList;
    /**
     * Image upload results, one per finished upload; cleared at each publish attempt and sorted by
     * pos before sending.
     */
    List<UpFileBean> picUrl = new ArrayList<>();
    /**
     * Kept so onDestroy can dispose a compression that is still running.
     */
    private RxFFmpegSubscriber ffmpegSubscriber;
    private ConstraintLayout mToolBg;
    private TextView mToolBack;
    private RTextView mTvPublish;
    private EditText mEdtMsg;
    ProgressPop progressDialog;
    private TextView tvActType;
    private TextView tvAddress;
    private ImageView ivAddressClose;
    /**
     * Read from the launching extras; stays null when the screen is started through toActivity,
     * which puts no extras.
     */
    private String liveBroadcastId;
    private MatchTaskPresenter matchPresenter;
    /**
     * Collects activity type and address as the user picks them; content, media and broadcast id
     * are written just before sending.
     */
    private MatchPublishMomentEty publishEty = new MatchPublishMomentEty();

    public static void toActivity(Context context) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, MatchWorksPublishActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_dynamic_publish2;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void getData(Bundle bundle) {
        super.getData(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                liveBroadcastId = extras.getString("liveBroadcastId");
            }
        }
    }

    /**
     * Set by OssUploadCallback once the video upload succeeds, already passed through
     * UrlUtil.getConverImageUrl, then read by uploadRemote.
     */
    String uploadVideoUrl;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Video length limit handed to the picker base class.
        setLimitVideoSecond(180);
        matchPresenter = new MatchTaskPresenter(this, mLifecycle, this);
        present = new CommunityPresenter(this, mLifecycle, this);
        playPresenter = new PlayPresenter(this, mLifecycle, this);
        mToolBg = findViewById(R.id.tool_bg);
        mToolBack = findViewById(R.id.tool_back);
        mTvPublish = findViewById(R.id.tvPublish);
        mEdtMsg = findViewById(R.id.edtMsg);
        mEdtMsg.setHint("传递直播中的每一个精彩瞬间，能让粉丝们更喜欢哦！");
        mRecycleView = findViewById(R.id.recycleView);
        tvActType = findViewById(R.id.tv_act_type);
        tvAddress = findViewById(R.id.tv_address);
        ivAddressClose = findViewById(R.id.iv_address_close);
        addOnClickListener(R.id.tvPublish,
                R.id.tool_back,
                R.id.layout_act_type,
                R.id.tv_address,
                R.id.iv_address_close);
        initRecycler();
        // The token arrives in onRemoteDataCallBack under task id 100; until then checkComplatint
        // refuses to publish.
        present.getStsToken();
        initEdtView();
    }


    /**
     * Focuses the text box and opens the keyboard as soon as the screen is built.
     */
    private void initEdtView() {
        mEdtMsg.requestFocus();
        KeyboardUtils.showKeyboard(mEdtMsg);
    }


    /**
     * Replaces the grid with the picker result and appends the add tile, then trims it: with no
     * video and ten entries (nine images plus the tile) the tile at index 9 goes, while three
     * images give four entries and keep it; with a video, index 1 is removed, which for a single
     * video is the tile, leaving just the video. An empty result leaves the grid unchanged.
     */
    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        if (result.size() == 0) return;
        List<PublishBean> collect = result.stream().map(e -> new PublishBean(e, false)).collect(Collectors.toList());
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        adapter.addData(collect);
        adapter.addData(new PublishBean(null, true));
        long videoCount = result.stream().filter(it -> PictureMimeType.isHasVideo(it.getMimeType())).count();
        if (videoCount == 0) {
            if (adapter.getData().size() == 10) {
                adapter.removeAt(9);
            }
        } else {
            adapter.removeAt(1);
        }
        checkPublishEnable();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_act_type:
                // The popup opens on the current type; a null result changes nothing, and an empty
                // name resets the label to the placeholder while data.first is still stored.
                ActTypePopup.show(this,publishEty.activityType, new PopCallback<Pair<Integer, String>>() {
                    @Override
                    public void callback(@Nullable Pair<Integer, String> data) {
                        if (data==null)return;
                        tvActType.setSelected(!TextUtils.isEmpty(data.second));
                        tvActType.setText(!TextUtils.isEmpty(data.second)?data.second:"请选择");
                        publishEty.activityType=data.first;
                    }
                });
                break;
            case R.id.tv_address:
                // The map screen opens only from the permission callback; the chosen place comes
                // back through onActivityResult.
                PermissionStatusUtil.instance().showPermissionLocation(this, "是否开启定位权限实现选择地址功能", new PermissionStatusUtil.IPermissionCallBack() {
                    @Override
                    public void call(@Nullable Object data) {
                        Intent intent = new Intent(MatchWorksPublishActivity.this, ActAddressMap.class);
                        intent.putExtra("from_type", 1);
                        startActivityForResult(intent, Constants.KEY_ADR_MAP_REQUEST);
                    }
                });
                break;
            case R.id.iv_address_close:
                setAddress(null);
                break;
            case R.id.tool_back:
                // No confirmation is needed when there is no text and the grid holds no media,
                // only the add tile.
                if (TextUtils.isEmpty(mEdtMsg.getText().toString())&&getLocaMedialList().isEmpty()){
                    finish();
                    return;
                }
                // The left button discards the draft and closes; the right one keeps editing.
                showCommonDialog("提示","是否放弃本次编辑？",
                        "放弃","继续编辑",
                        new ICommonListener() {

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
                checkComplatint();
                break;
            default:
                break;
        }
    }

    private void initRecycler() {
        // Entries with isAdd true render as the add tile, which is kept last in the list.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecycleView.setLayoutManager(manager);
        adapter = new MatchPublishAdapter();
        adapter.setOnItemChildClickListener(this);
        // Clicks on these child views are routed to onItemChildClick.
        adapter.addChildClickViewIds(R.id.del, R.id.llAdd, R.id.img);
        mRecycleView.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(2), SizeUtils.dp2px(2), false));
        mRecycleView.setAdapter(adapter);
        adapter.addData(new PublishBean(null, true));
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
        switch (view.getId()) {
            case R.id.del:
                delelteOnePic(i);
                break;
            case R.id.llAdd:
                showMoreActionDialog(getLocaMedialList());
                break;
            case R.id.img:
                preImageList(i);
                break;
        }
    }

    @Override
    public List<MoreActionBean> createMoreList() {
        ArrayList<MoreActionBean> moreActionBeans = new ArrayList<>();
        ArrayList<LocalMedia> locaMedialList = getLocaMedialList();
        if (!locaMedialList.isEmpty()) {
            if (PictureMimeType.isHasImage(locaMedialList.get(0).getMimeType())) {
                moreActionBeans.add(new MoreActionBean(MoreActionBean.ACTION_ALBUM, "选择图片"));
            } else {
                moreActionBeans.add(new MoreActionBean(MoreActionBean.ACTION_TAKE_VIDEO, "选择视频"));
            }
        } else {
            moreActionBeans.add(new MoreActionBean(MoreActionBean.ACTION_ALBUM, "选择图片"));
            moreActionBeans.add(new MoreActionBean(MoreActionBean.ACTION_TAKE_VIDEO, "选择视频"));
        }
        return moreActionBeans;
    }

    /**
     * Removes the entry at i and re-appends the add tile if it had been trimmed, e.g. after
     * deleting one of nine images or the lone video.
     */
    private void delelteOnePic(int i) {
        adapter.removeAt(i);

        boolean hasAdd = false;
        for (PublishBean datum : adapter.getData()) {
            if (datum.isAdd) {
                hasAdd = true;
            }
        }
        if (!hasAdd) adapter.addData(new PublishBean(null, true));
        checkPublishEnable();
    }

    /**
     * Opens a full-screen preview of all media starting at position; deleting inside the preview
     * removes the same index from the grid, which lines up because media precede the add tile.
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
     * Media in grid order with the add tile skipped, built as a new list on each call.
     */
    final ArrayList<LocalMedia> getLocaMedialList() {
        List<PublishBean> data = adapter.getData();
        ArrayList<LocalMedia> objects = new ArrayList<>();
        for (PublishBean datum : data) {
            if (datum.isAdd) continue;
            objects.add(datum.localMedia);
        }
        return objects;
    }


    @Override
    public void onRemoteDataCallBack(int taskId, Object data) {
        if (taskId == 4) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (data != null) {
                showToast("提交成功");
                finish();
            }
        } else if (taskId == 100) {
            aliTokenEty = (AliTokenEty) ((ObjectEty) data).getData();
        }
    }

    /**
     * 0 for image, 1 for video; the value left by the last grid item in checkComplatint decides
     * how uploadRemote builds the media list.
     */
    private int currentUploadType;

    /**
     * Starts publishing: checks token and network, clears old image results, shows the progress
     * dialog, then walks the grid. Images upload at once with their grid index as pos; a video is
     * compressed to a new random path and uploaded with pos -1 when compression finishes.
     * Completion is detected in OssUploadCallback, not here.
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

        if (getLocaMedialList().size() == 0) {
            CustomToast.showToast(this, "至少上传一张图片或视频");
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            PublishBean publishBean = data.get(i);
            if (publishBean.isAdd) continue;
            if (PictureMimeType.isHasImage(publishBean.localMedia.getMimeType())) {
                currentUploadType = 0;
                // Index i tags the upload so the result can be matched to its grid entry and put
                // back in order.
                upLoadFile(new File(publishBean.getFilePath()), i);
            } else {
                currentUploadType = 1;
                // Kept for uploadRemote, which reads the local video's size and duration.
                videoUpload = publishBean.localMedia;
                String destPath = CompressVideoUtils.randomFilepath(this);
                LogUtils.d("CompressVideoUtils", "path:" + destPath);
                String[] compressCMD = CompressVideoUtils.getCompressCMD(publishBean.getFilePath(), destPath);
                ffmpegSubscriber = new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // The compressed copy, not the original, is uploaded, and -1 marks it as
                        // the video for OssUploadCallback.
                        progressDialog.setContent("正在发布中…");
                        LogUtils.d("CompressVideoUtils", "onFinish");
                        upLoadFile(new File(destPath), -1);

                    }

                    @Override
                    public void onProgress(int i, long l) {
                        // The first callback argument is shown as the compression percentage.
                        progressDialog.setContent("压缩中" + i + "%");
                        LogUtils.d("CompressVideoUtils", "onProgress");
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(String s) {
                        LogUtils.d("CompressVideoUtils", "onError:" + s);
                        if (progressDialog != null) progressDialog.dismiss();
                        CustomToast.showToast(MatchWorksPublishActivity.this, s);
                    }
                };
                CompressVideoUtils.runCommandRxjava(compressCMD, ffmpegSubscriber);
            }

        }
    }

    /**
     * The OSS service and its callback are built once, on the first upload, from the stored token
     * and then reused; each file goes under play/act/ with its own name, and pos comes back in
     * uploadSuccess.
     */
    private void upLoadFile(File file, int pos) {
        if (service == null) {
            service = new PlayOssService(this, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken(),
                    "https://oss.example", "example-bucket");
            service.setUploadCallback(new OssUploadCallback(this, file));
        }
        service.upload("play/act/", file.getName(), file.getPath(), pos);
    }

    LocalMedia videoUpload;

    /**
     * Builds the media list and sends the moment. Video: momentType 2 with height, width and
     * duration read from the local file, milliseconds turned to seconds, e.g. 15300 becomes 15.
     * Images: picUrl fills in completion order, so it is sorted by pos to restore grid order, with
     * momentType 1 and sizes from each LocalMedia.
     */
    final void uploadRemote() {
        List<MediaListVo> mediaListVos = new ArrayList<>();
        if (currentUploadType == 1) {
            publishEty.momentType = 2;
            MediaExtraInfo videoSize = MediaUtils.getVideoSize(this, videoUpload.getRealPath());
            MediaListVo mediaListVo = new MediaListVo(videoSize.getHeight(), videoSize.getWidth(), UrlUtil.getConverImageUrl(uploadVideoUrl), videoSize.getDuration() / 1000);
            mediaListVos.add(mediaListVo);
        } else {
            Collections.sort(picUrl, new Comparator<UpFileBean>() {
                @Override
                public int compare(UpFileBean bean, UpFileBean bean1) {
                    return bean.pos - bean1.pos;
                }
            });
            for (int i = 0; i < picUrl.size(); i++) {
                LocalMedia localMedia = picUrl.get(i).localMedia;
                publishEty.momentType = 1;
                MediaListVo mediaListVo = new MediaListVo(localMedia.getHeight(), localMedia.getWidth(), UrlUtil.getConverImageUrl(picUrl.get(i).url));
                mediaListVos.add(mediaListVo);
            }
        }
        // The text is trimmed; an empty message is still sent.
        String s = mEdtMsg.getText().toString().trim();

        publishEty.content=s;
        publishEty.mediaList=mediaListVos;
        publishEty.liveBroadcastId=liveBroadcastId;
        // Every callback dismisses the dialog; task id 9 stops there, otherwise a success toast, a
        // REFRESH_LIVE_MOMENT event on LiveEventBus, and the screen closes.
        matchPresenter.publishWorks(publishEty, (taskId, data) -> {
            try {
                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (taskId == 9) return;
            CustomToast.showToast(MatchWorksPublishActivity.this, "发布成功");
            LiveEventBus.get("REFRESH_LIVE_MOMENT").post("");
            finish();
        });
    }


    /**
     * Enables Publish when at least one entry is media rather than the add tile; hasAdd here means
     * a media entry was found.
     */
    private void checkPublishEnable() {
        boolean hasAdd = false;
        for (PublishBean publishBean : adapter.getData()) {
            if (!publishBean.isAdd) {
                hasAdd = true;
                break;
            }

        }
        if (hasAdd) {
            mTvPublish.setEnabled(true);
        } else {
            mTvPublish.setEnabled(false);
        }
    }


    @Override
    protected void onDestroy() {
        // Disposing keeps a running compression from calling into the dialog and starting an
        // upload after the screen is gone.
        super.onDestroy();
        if (ffmpegSubscriber!=null)
        ffmpegSubscriber.dispose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the map screen's result code with data sets the address; any other result leaves it
        // as is.
        if (resultCode == Constants.KEY_ADR_MAP_RESULT && data != null) {
            setAddress((PoiItem) data.getParcelableExtra("choose_map"));
        }
    }

    /**
     * A PoiItem gives the address as province + city + district + snippet, plus its coordinates;
     * null clears all three fields. Whenever the text is empty the label shows the placeholder and
     * the close icon hides.
     */
    public void setAddress(@Nullable PoiItem item) {
        String address = null;
        if (item != null) {
            LatLonPoint latLonPoint = item.getLatLonPoint();
            address = item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet();
            publishEty.placeAddr=address;
            publishEty.placeLat=latLonPoint.getLatitude();
            publishEty.actPlaceLng=latLonPoint.getLongitude();
        } else {
            publishEty.placeAddr=null;
            publishEty.placeLat=null;
            publishEty.actPlaceLng=null;
        }
        tvAddress.setText(TextUtils.isEmpty(address) ? "我在哪里" : address);
        tvAddress.setSelected(!TextUtils.isEmpty(address));
        ivAddressClose.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
    }
}
