/*
 * Lets the user write text and attach images or one video, then publishes a moment tied to the
 * liveBroadcastId passed in the launch intent. On start it requests an upload token; selection
 * results fill a grid of media items followed by a trailing "add" tile. Publishing uploads each
 * image with its grid position, or compresses the video with FFmpeg and uploads it with position
 * -1. Upload callbacks gather results in picUrl, uploadVideoUrl and videoUpload, which
 * uploadRemote then turns into the publish request. A successful publish broadcasts a refresh
 * event and closes the screen.
 */
package com.belbeto.member.live2.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.live2.dynamic.adapter.LivePublishAdapter;
import com.belbeto.member.live2.dynamic.bean.MediaListVo;
import com.belbeto.member.live2.dynamic.bean.PublishMomentEty;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.CommunityPresenter;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.ComplainResonBean;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.bean.PublishBean;
import com.belbeto.member.pinplay.bean.UpFileBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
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

import java.util.stream.Collectors;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveDynamicPublishActivity extends PictureSelectAct implements IPresenterListener, OnItemChildClickListener {

    /**
     * Holds the selected media in display order, with an add tile as the last item whenever more
     * media can be added.
     */
    LivePublishAdapter adapter;
    private CommunityPresenter present;
    ProgressPop progressDialog;
    private List<ComplainResonBean> mComplainResonBeanList;
    private PlayOssService service;
    private TextView mToolBack;
    private RTextView mTvPublish;
    private EditText mEdtMsg;
    private RecyclerView mRecycleView;
    private ConstraintLayout mToolBg;
    private RxFFmpegSubscriber ffmpegSubscriber;
    /**
     * Stays null until the presenter reply with tag 100 arrives; checkComplatint refuses to
     * publish while it is null, and upLoadFile reads credentials from it.
     */
    private AliTokenEty aliTokenEty;
    private String liveBroadcastId;
    /**
     * Set when the video upload succeeds and read by uploadRemote to build the video entry.
     */
    String uploadVideoUrl;
    PlayPresenter playPresenter;

    /**
     * The id travels in the intent extras under the key that getData reads back.
     */
    public static void toActivity(Context context, String liveBroadcastId) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, LiveDynamicPublishActivity.class);
        bundle.putString("liveBroadcastId", liveBroadcastId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_dynamic_publish;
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
            Bundle bundleTemp = intent.getExtras();
            if (bundleTemp != null) {
                liveBroadcastId = bundleTemp.getString("liveBroadcastId");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setLimitVideoSecond(180);
        // Both presenters get this activity as their listener, so their replies come back through
        // onRemoteDataCallBack.
        present = new CommunityPresenter(this, mLifecycle, this);
        playPresenter = new PlayPresenter(this, mLifecycle, this);
        mToolBg =findViewById(R.id.tool_bg);
        mToolBack =findViewById(R.id.tool_back);
        mTvPublish =findViewById(R.id.tvPublish);
        mEdtMsg =findViewById(R.id.edtMsg);
        mRecycleView =findViewById(R.id.recycleView);

        addOnClickListener( R.id.tvPublish, R.id.tool_back);  //需要做的点击事件

        initRecycler();
        // The token is requested as soon as the screen opens so it is likely to be ready before
        // the user taps publish.
        present.getStsToken();
        initEdtView();

    }

    private void initEdtView() {
        mEdtMsg.requestFocus();
        KeyboardUtils.showKeyboard(mEdtMsg);
    }

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // An empty result leaves the current grid untouched instead of wiping it.
        if (result.size() == 0) {
            return;
        }

        // Each new selection replaces the whole grid rather than adding to it, and then a fresh
        // add tile is appended.
        List<PublishBean> beans = result.stream().map(media -> new PublishBean(media, false)).collect(Collectors.toList());
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        adapter.addData(beans);
        adapter.addData(new PublishBean(null, true));
        long count = result.stream().filter(item -> PictureMimeType.isHasVideo(item.getMimeType())).count();
        // For images, a full grid has 10 items (9 media plus the tile), so the tile at index 9 is
        // dropped; for example, 9 images give 10 items and end with 9.
        if (count == 0) {  //说明不是视频，删除最后一个
            if (adapter.getData().size() == 10) {
                adapter.removeAt(9);
            }

        } else {
            // With one video the grid is [video, add], so index 1 is the add tile and removing it
            // stops further additions.
            adapter.removeAt(1);
        }

        checkPublishEnable();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPublish:
                checkComplatint();
                break;
            case R.id.tool_back:
                // No selected media and an empty text box are treated as nothing to lose, so the
                // screen closes without asking.
                if (TextUtils.isEmpty(mEdtMsg.getText().toString()) && getLocaMedialList().isEmpty()) {
                    finish();
                } else {
                    // The left button discards the draft and closes; the right button's empty
                    // handler just leaves the user editing.
                    showCommonDialog("提示", "是否放弃本次编辑？", "放弃", "继续编辑", new ICommonListener() {
                        @Override
                        public void onLeftClick() {
                            finish();
                        }

                        @Override
                        public void onRightClick() {

                        }
                    });
                }
                break;

        }
    }

    private void initRecycler() {
        // Four columns per row, with a 10dp divider in each direction.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecycleView.setLayoutManager(manager);
        adapter = new LivePublishAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.addChildClickViewIds(R.id.del, R.id.llAdd, R.id.img);
        mRecycleView.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(10), SizeUtils.dp2px(10), false));

        mRecycleView.setAdapter(adapter);
        // An empty grid starts with only the add tile, which opens the picker through llAdd.
        adapter.addData(new PublishBean(null, true));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.del:
                delelteOnePic(position);
                break;
            case R.id.img:
                preImageList(position);
                break;
            case R.id.llAdd:
                // The current media list is passed so createMoreList can limit the choice to the
                // media type already picked.
                showMoreActionDialog(getLocaMedialList());
                break;

        }
    }

    @Override
    public List<MoreActionBean> createMoreList() {
        List<MoreActionBean> moreActionBeans = new ArrayList<>();
        ArrayList<LocalMedia> media = getLocaMedialList();
        if (!media.isEmpty()) {
            // Only the first item is checked, because a selection never mixes images with a video.
            if (PictureMimeType.isHasImage(media.get(0).getMimeType())) { //已经选择了图片,不能选视频
                moreActionBeans.add(new MoreActionBean(MoreActionBean.ACTION_ALBUM, "选择图片"));
            } else {
                moreActionBeans.add(new MoreActionBean(MoreActionBean.ACTION_TAKE_VIDEO, "选择视频"));
            }
        } else {//都可以选择
            moreActionBeans.add(new MoreActionBean(MoreActionBean.ACTION_ALBUM, "选择图片"));
            moreActionBeans.add(new MoreActionBean(MoreActionBean.ACTION_TAKE_VIDEO, "选择视频"));
        }
        return moreActionBeans;
    }

    /**
     * Removes the item, then appends an add tile if none is left; for example, deleting one of 9
     * images gives 8 images plus the tile, and deleting the only video gives just the tile.
     */
    private void delelteOnePic(int position) {
        adapter.removeAt(position);
        boolean isNeedAdd = false;
        for (PublishBean it : adapter.getData()) {
            if (it.isAdd) {
                isNeedAdd = true;
            }
        }
        if (!isNeedAdd) {
            adapter.addData(new PublishBean(null, true));
        }

        checkPublishEnable();
    }

    /**
     * Grid positions can be passed straight to the preview because the add tile is always last, so
     * media indexes in the grid match those in getLocaMedialList.
     */
    public void preImageList(int position) {
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(new GlideEngine())
                .setSelectorUIStyle(selectorStyle)
                .isPreviewFullScreenMode(true)
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int i) {
                        // The preview's index matches the grid index, so the same deletion path
                        // keeps the add tile and the publish button in step.
                        delelteOnePic(i);
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia localMedia) {
                        // Returning false leaves long-press download handling to the picture
                        // library.
                        return false;
                    }
                })
                .startActivityPreview(position, true, getLocaMedialList());
    }

    /**
     * Returns the grid's media in display order without the add tile; the back check, preview,
     * picker options and upload counting all rely on it.
     */
    final ArrayList<LocalMedia> getLocaMedialList() {
        List<PublishBean> lists = adapter.getData();
        ArrayList<LocalMedia> localMedia = new ArrayList<>();
        for (PublishBean bean : lists) {
            if (bean.isAdd) {
                continue;
            }
            localMedia.add(bean.localMedia);
        }
        return localMedia;
    }

    @Override
    public void onRemoteDataCallBack(int tag, Object o) {
        // Tag 4 closes the screen only when the reply carries data; either way the progress dialog
        // is dismissed.
        if (tag == 4) {
            if (progressDialog != null) {

                progressDialog.dismiss();
            }
            if (o != null) {
                showToast("提交成功");
                finish();
            }

        } else if (tag == 100) {
            aliTokenEty = (AliTokenEty) ((ObjectEty) o).getData();
        }
    }

    /**
     * Checks that the token exists and the network is up, then starts one upload per image, or
     * compresses the video and then uploads it.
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
        // Results from an earlier attempt are cleared so the image count check in uploadSuccess
        // starts from zero.
        picUrl.clear();
        List<PublishBean> lists = adapter.getData();
        progressDialog = ProgressPop.show(this);
        if (getLocaMedialList().size() == 0) {
            CustomToast.showToast(this, "至少上传一张图片或视频");
            return;
        }
        for (int i = 0; i < lists.size(); i++) {
            PublishBean bean = lists.get(i);
            if (!bean.isAdd) {
                // Each image is uploaded with its grid index, which comes back as the position in
                // uploadSuccess and later fixes the image order.
                if (PictureMimeType.isHasImage(bean.localMedia.getMimeType())) { //说明不是视频  //如果是一张图片
                    currentUploadType = 0;
                    upLoadFile(new File(bean.getFilePath()), i);
                } else {//说明是视频
                    currentUploadType = 1;
                    videoUpload = bean.localMedia;

                    // The video is compressed to a new random path, and that compressed file, not
                    // the original, is what gets uploaded.
                    String destPath = CompressVideoUtils.randomFilepath(this);
                    LogUtils.d("CompressVideoUtils", "path:" + destPath);
                    // The subscriber is kept in ffmpegSubscriber so onDestroy can dispose it if
                    // the screen closes during compression.
                    CompressVideoUtils.runCommandRxjava(
                            CompressVideoUtils.getCompressCMD(bean.getFilePath(), destPath),
                            ffmpegSubscriber = new RxFFmpegSubscriber() {
                                @Override
                                public void onFinish() {
                                    progressDialog.setContent("正在发布中…");
                                    LogUtils.d("CompressVideoUtils", "onFinish");
                                    // Position -1 marks this upload as the video for
                                    // uploadSuccess.
                                    upLoadFile(new File(destPath), -1);
                                }

                                @Override
                                public void onProgress(int progress, long progressTime) {
                                    progressDialog.setContent("压缩中" + progress + "%");
                                    LogUtils.d("CompressVideoUtils", "onProgress");
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onError(String message) {
                                    LogUtils.d("CompressVideoUtils", "onError:" + message);
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    // On a compression error the dialog is dismissed and the
                                    // message is shown; nothing is uploaded.
                                    CustomToast.show(LiveDynamicPublishActivity.this, message, 2);

                                }
                            });

                }
            }

        }


    }


    /**
     * Collects one entry per finished image upload; uploads can finish in any order, so the
     * entries are sorted by position before publishing.
     */
    List<UpFileBean> picUrl = new ArrayList<>();
    /**
     * 0 means images and 1 means video; uploadRemote uses it to choose how to build the media
     * list.
     */
    private int currentUploadType; //当前上传的类型
    /**
     * The original selected video, used for its duration and for reading its size when building
     * the request.
     */
    LocalMedia videoUpload;

    private void upLoadFile(File file, int pos) {

        // The service and its callback are created on the first upload only, and every later
        // upload reuses them with the same token.
        if (service == null) {
            service = new PlayOssService(this, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(),
                    aliTokenEty.getSecurityToken(), "https://oss.media.example",
                    "nijia-pro-bucket");
            service.setUploadCallback(new PlayOssService.IOssUploadCallback() {
                @Override
                public void onProgressCallback(double progress) {

                }

                @Override
                public void uploadStart() {

                }

                @Override
                public void uploadSuccess(String url, int position) {
                    //多图时只有全部上传成功才会继续发布
                    Log.e("PublishUpload", "uploadSuccess: pos=" + position + "上传完成= " + url);
                    // After a video upload, the URL goes through playDetectVideo with the duration
                    // in seconds (for example 45300 ms becomes 45), and only onSuccess goes on to
                    // publish.
                    if (position == -1) {
                        uploadVideoUrl = UrlUtil.getConverImageUrl(url);
                        runOnUiThread(() -> {
                            playPresenter.playDetectVideo(uploadVideoUrl, videoUpload.getDuration() / 1000, new IPlayListener.IPlayCommon() {
                                @Override
                                public void onSuccess() {
                                    // The compressed file is deleted only after the check passes.
                                    file.delete();
                                    uploadRemote();
                                }

                                @Override
                                public void onFail() {
                                    // A failed check only dismisses the dialog, so the user stays
                                    // on the screen and can try again.
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }

                                }
                            });

                        });

                    } else {
                        List<PublishBean> lists = adapter.getData();
                        LocalMedia media = null;
                        if (lists != null || lists.size() != 0) {
                            // The grid item at the returned position supplies the image's width
                            // and height for the request.
                            media = lists.get(position).localMedia; //原始位置，用于获取大小信息
                        }
                        picUrl.add(new UpFileBean(url, position, media));  //发布前按位置升序排序
                        // Publishing waits until every image has reported success; for example,
                        // with 3 images finishing in the order 2, 0, 1, the third callback brings
                        // the count to 3 and starts uploadRemote.
                        if (picUrl.size() == getLocaMedialList().size()) { //说明多张图片已经走完了
                            // Upload callbacks are not assumed to run on the main thread, so the
                            // request and its UI work are posted there.
                            runOnUiThread(() -> uploadRemote());   //ui上
                        }
                    }


                }

                @Override
                public void uploadFailure() {
                    if (progressDialog != null) {

                        progressDialog.dismiss();
                    }
                }
            });
        }
        // Files are stored under the play/act/ prefix using their own file name, and pos is handed
        // back in uploadSuccess.
        service.upload("play/act/", file.getName(), file.getPath(), pos);
    }

    /**
     * Builds the moment from the text, the liveBroadcastId and the uploaded media, sends it, and
     * closes the screen once the server has accepted it.
     */
    final void uploadRemote() {
        PublishMomentEty ety = new PublishMomentEty();
        List<MediaListVo> mediaListVoList = new ArrayList<>();
        if (currentUploadType == 1) { //说明是视频
            // Type 2 is a single video entry whose size and duration in seconds are read from the
            // original file.
            ety.momentType = 2;
            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(this, videoUpload.getRealPath());
            mediaListVoList.add(new MediaListVo(mediaExtraInfo.getHeight(), mediaExtraInfo.getWidth(), UrlUtil.getConverImageUrl(uploadVideoUrl), mediaExtraInfo.getDuration() / 1000));
        } else {  //说明是图片
            // Sorting by grid position restores the order the user saw, whatever order the uploads
            // finished in.
            Collections.sort(picUrl, new PicUrlComparator());   //升序
            for (int i = 0; i <picUrl.size(); i++) {
                LocalMedia media = picUrl.get(i).localMedia;
                // Type 1 is an image moment with one entry per uploaded image.
                ety.momentType = 1;
                mediaListVoList.add(new MediaListVo(media.getHeight(), media.getWidth(), UrlUtil.getConverImageUrl(picUrl.get(i).url)));
            }
        }
        // Leading and trailing whitespace is trimmed from the text before sending.
        ety.content = mEdtMsg.getText().toString().trim();
        ety.mediaList = mediaListVoList;
        ety.liveBroadcastId = liveBroadcastId;
        present.socialPostMomentRelease(ety, (x, tag) -> { //接口回调
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null tag means the request failed, so the screen stays open and no refresh event
            // is sent.
            if (tag == null) {  //http错误返回
                return;
            }
            // Other screens listening on REFRESH_LIVE_MOMENT are told to reload before this one
            // closes.
            LiveEventBus.get("REFRESH_LIVE_MOMENT").post("");
            finish();
        });
    }

    private void checkPublishEnable() {
        // 是否有媒体
        boolean enable = adapter.getData().stream().anyMatch(media -> !media.isAdd);
        if (enable) {
            mTvPublish.setEnabled(true);
        } else {
            mTvPublish.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the subscriber stops compression callbacks from reaching a destroyed activity
        // and its dialog.
        if (ffmpegSubscriber != null) {
            ffmpegSubscriber.dispose();
        }
    }

    /**
     * Sorts upload results by grid position in ascending order; positions are small non-negative
     * indexes, so the subtraction cannot overflow.
     */
    class PicUrlComparator implements Comparator<UpFileBean> {

        @Override
        public int compare(UpFileBean o1, UpFileBean o2) {
            return o1.pos - o2.pos;
        }
    }

}
