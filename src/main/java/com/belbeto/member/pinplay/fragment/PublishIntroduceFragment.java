/*
 * Lets the user edit an activity's introduction text and its pictures (at most maxPicNum), then
 * saves both in one request. initView fills the text box and the adapter from the detail bean
 * passed to newInstance, and asks for an upload token. The adapter list holds remote pictures,
 * newly picked local ones and one trailing add tile. Submitting through checkComplatint checks the
 * text, uploads each local picture, checks the uploaded URLs, then merges them with the remote
 * URLs in list order and sends everything through playSettingIntro. Presenter replies arrive in
 * onRemoteDataCallBack: code 100 stores the token and code 28 ends the save.
 */
package com.belbeto.member.pinplay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.base.PictureSelectFragment;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.pinplay.CommunityPresenter;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.UploadIntroduceAdapter;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.bean.PublishTypeBean;
import com.belbeto.member.pinplay.bean.UpFileBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.utils.PlayOssService;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.ProgressPop;
import com.vallevan.baselib.http.utils.NetworkUtils;
import com.vallevan.baselib.tools.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PublishIntroduceFragment extends PictureSelectFragment implements IPresenterListener {

    /**
     * URLs returned by uploads in the current submit round. uploadPic clears it, and the upload
     * callback compares its size with the count of local pictures to tell when every upload has
     * finished.
     */
    List<UpFileBean> picUrl = new ArrayList<>();
    private PinPlayDetailBean pinPlayDetailBean;
    private EditText edtInput;
    private RecyclerView picRecycleView;
    private UploadIntroduceAdapter uploadIntroduceAdapter;
    /**
     * Cap on pictures. When the adapter reaches maxPicNum pictures plus the add tile, the tile is
     * removed so no more can be added.
     */
    private int maxPicNum = 9;
    private CommunityPresenter present;
    /**
     * Set only by the code 100 callback. checkComplatint refuses to submit while it is null, and
     * upLoadFile reads its credentials.
     */
    private AliTokenEty aliTokenEty;
    /**
     * Created on the first upload and reused afterwards, so it keeps the credentials of the token
     * that existed at that moment.
     */
    private PlayOssService service;
    private PlayPresenter playPresenter;
    /**
     * isEdit marks that existing intro text or pictures were loaded. isEdited marks that the user
     * tapped delete or add. isEdit() combines the two.
     */
    private boolean isEdit;
    private boolean isEdited;

    public PublishIntroduceFragment() {
    }

    /**
     * initView reads this bean back under the same key and dereferences it without a null check,
     * so a non-null bean is required.
     */
    public static PublishIntroduceFragment newInstance(PinPlayDetailBean pinPlayDetailBean) {
        Bundle args = new Bundle();
        args.putSerializable("pinPlayDetailBean", pinPlayDetailBean);
        PublishIntroduceFragment fragment = new PublishIntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // Rebuilds the whole list: remote pictures first, then the items in result, then the add
        // tile. Local pictures already in the adapter are dropped and only the items in result are
        // re-added.
        if (result.size() == 0) return;
        List<PublishTypeBean> localPicList = new ArrayList<>();
        ArrayList<PublishTypeBean> remoteFileList = getRemoteFileList();
        if (remoteFileList != null && remoteFileList.size() != 0) {
            localPicList.addAll(remoteFileList);
        }
        List<PublishTypeBean> picList = localPicList;
        for (LocalMedia localMedia : result) {
            picList.add(new PublishTypeBean(localMedia, 1, false));
        }
        uploadIntroduceAdapter.getData().clear();
        uploadIntroduceAdapter.notifyDataSetChanged();
        uploadIntroduceAdapter.addData(picList);
        PublishTypeBean uploadImag = new PublishTypeBean(null, 1, true);
        uploadIntroduceAdapter.addData(uploadImag);
        //超过九张 不是判断是否是add 判断个数
        if (uploadIntroduceAdapter.getData().size() == 1 + maxPicNum) {
            uploadIntroduceAdapter.removeAt(9);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_publish_introduce;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        pinPlayDetailBean = (PinPlayDetailBean) getArguments().getSerializable("pinPlayDetailBean");
        // Pan mode keeps the focused input visible above the keyboard that initView and onResume
        // open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        picRecycleView = rootView.findViewById(R.id.recycleView);
        edtInput = rootView.findViewById(R.id.edtInput);

        present = new CommunityPresenter(getContext(), mLifecycle, this);
        playPresenter = new PlayPresenter(getContext(), mLifecycle, this);
        // The token is requested as early as possible because checkComplatint cannot proceed
        // without it.
        present.getStsToken();
        initRecycleUpload();

        //设置原有数据
        if (!TextUtils.isEmpty(pinPlayDetailBean.actIntro)) {
            edtInput.setText(pinPlayDetailBean.actIntro);
            edtInput.setSelection(edtInput.getText().length());
            isEdit = true;
        }
        edtInput.requestFocus();
        KeyboardUtils.showSoftInput(edtInput);
    }

    @Override

    public void onResume() {
        super.onResume();
        // Focus and keyboard are restored each time the page returns to the foreground.
        edtInput.requestFocus();
        KeyboardUtils.showSoftInput(edtInput);
    }

    @Override

    public void onStop() {
        super.onStop();
        KeyboardUtils.hideSoftInputByToggle(getAppActivity());
    }

    private void initRecycleUpload() {
        //设置图片选择
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        picRecycleView.setLayoutManager(manager);
        uploadIntroduceAdapter = new UploadIntroduceAdapter();
        // The delete icon, add tile and picture frame are registered here so the child click
        // listener receives them.
        uploadIntroduceAdapter.addChildClickViewIds(R.id.del, R.id.llAdd, R.id.shadowlayout);
        picRecycleView.setAdapter(uploadIntroduceAdapter);
        uploadIntroduceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                preImageList(position);
            }
        });
        uploadIntroduceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PublishTypeBean item = (PublishTypeBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.del:
                        isEdited = true;
                        delelteOnePic(position);
                        break;
                    case R.id.llAdd:
                        // Remaining slots exclude only remote pictures because the current local
                        // pictures are passed to the gallery as its existing selection. Example: 4
                        // remote pictures leave 9 - 4 = 5 slots.
                        PermissionStatusUtil.instance().showPermissionStorage(mContext, "是否授权存储权限实现选择图片功能", new PermissionStatusUtil.IPermissionCallBack() {
                            @Override
                            public void call(Object permission) {
                                isEdited = true;
                                chooseMode = SelectMimeType.ofImage();
                                ArrayList<LocalMedia> selectList = getLocaMedialList(true);
                                //还剩多少张
                                int num = maxPicNum - getLocaMedialRemoteList().size();
                                openGallery(num, selectList, false);
                            }
                        });
                        break;
                    case R.id.shadowlayout:
                        preImageList(position);
                        break;
                    default:
                        break;
                }
            }
        });

        //设置原有数据
        if (pinPlayDetailBean.picUrls != null && !pinPlayDetailBean.picUrls.isEmpty()) {
            isEdit = true;
            uploadIntroduceAdapter.getData().clear();
            final List<String> picUrls = pinPlayDetailBean.picUrls;
            if (picUrls != null && picUrls.size() > 0) {
                List<PublishTypeBean> list = new ArrayList<>();
                picUrls.stream().forEach(t -> {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setCompressPath(UrlUtil.getConverImageUrl(t));
                    list.add(new PublishTypeBean(localMedia, 1, false, true));
                });
                uploadIntroduceAdapter.addData(list);
                PublishTypeBean uploadImag = new PublishTypeBean(null, 1, true);
                uploadIntroduceAdapter.addData(uploadImag);
                //超过九张 不是判断是否是add 判断个数
                if (uploadIntroduceAdapter.getData().size() == 1 + maxPicNum) {
                    uploadIntroduceAdapter.removeAt(9);
                }
            } else {
                PublishTypeBean uploadImag = new PublishTypeBean(null, 1, true);
                uploadIntroduceAdapter.addData(uploadImag);
            }

        } else {
            //添加首个添加项
            PublishTypeBean uploadImag = new PublishTypeBean(null, 1, true);
            uploadIntroduceAdapter.addData(uploadImag);
        }
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // Code 100 carries the upload token. Code 28 ends the save.
        switch (code) {
            case 100:
                aliTokenEty = (AliTokenEty) ((ObjectEty) data).getData();
                break;
            case 28:
                // The dialog is dismissed before the null check, so it closes even when the save
                // returns no data. Success shows a toast and posts events that close this screen
                // and refresh the detail page.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (data == null) {
                    return;
                }
                CustomToast.show(getContext(), "修改成功", 2);
                LiveEventBus.get("close_play_setting_intro").post("");
                LiveEventBus.get("refresh_play_detail").post("");
                break;
        }
    }

    /**
     * Shown only when new local pictures must be uploaded. Every dismiss is null-guarded because a
     * text-only save never creates it.
     */
    ProgressPop progressDialog;

    /**
     * Entry point for saving: it checks the network, then the token, then shows the dialog, then
     * starts the text check.
     */
    public void checkComplatint() {
        if (!NetworkUtils.isConnected(getContext())) {
            CustomToast.showToast(getContext(), "网络异常请稍后重试");
            return;
        }
        if (aliTokenEty == null) {
            CustomToast.showToast(getContext(), "ali参数错误");
            return;
        }
        ArrayList<LocalMedia> selectList = getLocaMedialList(true);
        if (selectList.size() != 0) {
            progressDialog = ProgressPop.show(mContext);
        }
        detectText();
    }

    private void detectText() {
        String info = edtInput.getText().toString().trim();
        // Empty text skips the remote text check. Otherwise the same branch runs only after the
        // presenter accepts the text, and a rejection just closes the dialog.
        if (TextUtils.isEmpty(info)) {
            ArrayList<LocalMedia> selectList = getLocaMedialList(true);
            if (selectList.size() == 0) {
                //不选择图片
                List<UpFileBean> upFileBeans = new ArrayList<>();
                // The list must be mutable, because saveIntroduce appends the remote URLs to it.
                saveIntroduce(upFileBeans);
            } else {
                //选择图片 进行上传操作
                uploadPic();
            }
            return;
        }
        playPresenter.detectText(info, new IPlayListener.IPlayCommon() {
            @Override
            public void onSuccess() {
                ArrayList<LocalMedia> selectList = getLocaMedialList(true);
                if (selectList.size() == 0) {
                    //不选择图片
                    List<UpFileBean> upFileBeans = new ArrayList<>();
                    saveIntroduce(upFileBeans);
                } else {
                    //选择图片 进行上传操作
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
     * Every picture, remote ones included, gets its adapter order as sort, and each upload carries
     * that index. Example: [remote A, local B, remote C] gives sorts 0, 1, 2. B uploads with pos
     * 1, and saveIntroduce orders the result A, B, C.
     */
    private void uploadPic() {
        picUrl.clear();
        ArrayList<PublishTypeBean> selects = getUploadFileList(true);
        //得到全部图片数据，设置排序序号
        ArrayList<PublishTypeBean> totalSelects = getUploadFileList(false);
        for (int i = 0; i < totalSelects.size(); i++) {
            totalSelects.get(i).sort = i;
        }
        Log.e("zhy", "uploadPic: " + selects.size());
        for (int i = 0; i < totalSelects.size(); i++) {
            PublishTypeBean mulFileEty = totalSelects.get(i);
            //只选择本地文件进行上传
            if (mulFileEty.isRemote) {
                continue;
            }
            LocalMedia localMedia = mulFileEty.localMedia;
            String picPath;
            // The path is chosen in this order: the cropped file, else the compressed file, else
            // the original file.
            if (localMedia.isCut()) {
                picPath = localMedia.getCutPath();
            } else {
                if (localMedia.isCompressed()) {
                    picPath = localMedia.getCompressPath();
                } else {
                    picPath = localMedia.getRealPath();
                }
            }
            // i is the index among all pictures, not among local ones only, so the position
            // survives the merge with remote URLs.
            upLoadFile(new File(picPath), i);
        }
    }

    private void upLoadFile(File file, int pos) {
        if (service == null) {
            service = new PlayOssService(getContext(), aliTokenEty.getAccessKeyId(),
                    aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken(),
                    "https://oss.example", "example-bucket");
            service.setUploadCallback(new PlayOssService.IOssUploadCallback() {
                @Override
                public void onProgressCallback(double progress) {

                }

                @Override
                public void uploadSuccess(String url, int pos) {
                    // The callback may come from a worker thread. Posting to the UI thread keeps
                    // every change to picUrl on one thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("zhy", "uploadSuccess: pos=" + pos + "上传完成= " + url);
                            picUrl.add(new UpFileBean(UrlUtil.getConverImageUrl(url), pos));
                            Log.e("zhy", "uploadSuccess: 上传图片的大小=" + picUrl.size());
                            Log.e("zhy", "getLocaMedialList:  大小=" + getLocaMedialList(true).size());
                            // The check passes once the last upload arrives. uploadFailure only
                            // dismisses the dialog, so when one upload fails picUrl stays short of
                            // the local count and the save is not reached.
                            if (picUrl.size() >= getLocaMedialList(true).size()) {
                                detectImage();
                            }
                        }
                    });
                }

                @Override
                public void uploadStart() {

                }

                @Override
                public void uploadFailure() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
        // Objects go under the "play/act/" prefix with the file's own name, and pos is echoed back
        // to uploadSuccess.
        service.upload("play/act/", file.getName(), file.getPath(), pos);
    }

    private void detectImage() {
        ThreadUtils.runOnUiThread(() -> {
            // The uploaded URLs are joined with commas for one check. Example: two uploads give
            // "u1,u2".
            StringBuilder imageListBuffer = new StringBuilder();
            for (int i = 0; i < picUrl.size(); i++) {
                UpFileBean model = picUrl.get(i);
                if (model != null) {
                    imageListBuffer.append(picUrl.get(i).url);
                    if (i != picUrl.size() - 1) {
                        imageListBuffer.append(",");
                    }
                }
            }
            playPresenter.detectImage(imageListBuffer.toString(), new IPlayListener.IPlayCommon() {
                @Override
                public void onSuccess() {
                    // picUrl is passed as the list that saveIntroduce then extends with the remote
                    // URLs.
                    saveIntroduce(picUrl);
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
     * Builds the payload with actId, actImageList and actIntro. Uploaded and remote URLs are
     * merged, then ordered by pos, so the saved image order follows the adapter order.
     */
    final void saveIntroduce(List<UpFileBean> upFileBeans) {
        String info = edtInput.getText().toString().trim();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("actId", pinPlayDetailBean.id);
        //添加远程图片Url
        ArrayList<PublishTypeBean> remoteFileList = getRemoteFileList();
        if (remoteFileList != null && remoteFileList.size() != 0) {
            for (int i = 0; i < remoteFileList.size(); i++) {
                PublishTypeBean remoteFile = remoteFileList.get(i);
                upFileBeans.add(new UpFileBean(remoteFile.getFilePath(), remoteFile.sort));
            }
        }
        // Subtracting the positions is enough here because they are small list indices.
        Collections.sort(upFileBeans, (t1, t2) -> t1.pos - t2.pos);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < upFileBeans.size(); i++) {
            urls.add(upFileBeans.get(i).url);
        }
        jsonObject.put("actImageList", urls);
        jsonObject.put("actIntro", info);
        playPresenter.playSettingIntro(jsonObject);
    }

    /**
     * The list includes remote and local pictures. The add tile is always last, so a picture's
     * adapter position indexes this list directly. Only that one image is previewed, through its
     * compress path.
     */
    public void preImageList(int position) {
        ArrayList<LocalMedia> selectList = getLocaMedialList(false);
        //预览本地+remote
        if (selectList != null && selectList.size() > 0) {
            previewImageList(0, Arrays.asList(selectList.get(position).getCompressPath()));
        }
    }

    private void previewImageList(int position, List<String> imageUrls) {
        ImagePreview.getInstance().setContext(getContext())
                .setIndex(position)
                .setShowDownButton(false)
                .setImageList(imageUrls).start();
    }


    private void delelteOnePic(int position) {
        // Re-adds the add tile only when it was missing. Example: 9 pictures with no tile, delete
        // one, leaving 8 pictures plus the tile.
        uploadIntroduceAdapter.removeAt(position);
        //没有添加项时补回添加项
        boolean hasAdd = false;
        for (PublishTypeBean model : uploadIntroduceAdapter.getData()) {
            if (model.isAdd) hasAdd = true;
        }
        if (!hasAdd) {
            PublishTypeBean uploadImag = new PublishTypeBean(null, 1, true);
            uploadIntroduceAdapter.addData(uploadImag);
        }
    }


    /**
     * true returns only the local pictures that still need uploading, and false returns every
     * picture. The add tile is always excluded.
     */
    private ArrayList<LocalMedia> getLocaMedialList(boolean isAddRemote) {
        List<PublishTypeBean> listDatal = uploadIntroduceAdapter.getData();
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        for (PublishTypeBean typeBean : listDatal) {
            if (!typeBean.isAdd && typeBean.type == 1 && (!isAddRemote || !typeBean.isRemote)) {
                selectList.add(typeBean.localMedia);
            }
        }
        return selectList;
    }

    /**
     * Its size is what the add handler subtracts from maxPicNum.
     */
    private ArrayList<LocalMedia> getLocaMedialRemoteList() {
        List<PublishTypeBean> listDatal = uploadIntroduceAdapter.getData();
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        for (PublishTypeBean typeBean : listDatal) {
            //判断是否是远程
            if (typeBean.isRemote) {
                selectList.add(typeBean.localMedia);
            }
        }
        return selectList;
    }


    /**
     * Same filter as getLocaMedialList, but it returns the beans so uploadPic can set their sort
     * and read isRemote.
     */
    private ArrayList<PublishTypeBean> getUploadFileList(boolean isAddRemote) {
        List<PublishTypeBean> listDatal = uploadIntroduceAdapter.getData();
        ArrayList<PublishTypeBean> selectList = new ArrayList<>();
        for (PublishTypeBean typeBean : listDatal) {
            if (!typeBean.isAdd && typeBean.type == 1 && (!isAddRemote || !typeBean.isRemote)) {
                selectList.add(typeBean);
            }
        }
        return selectList;
    }

    private ArrayList<PublishTypeBean> getRemoteFileList() {
        List<PublishTypeBean> listDatal = uploadIntroduceAdapter.getData();
        ArrayList<PublishTypeBean> selectList = new ArrayList<>();
        for (PublishTypeBean typeBean : listDatal) {
            if (typeBean.isRemote) {
                selectList.add(typeBean);
            }
        }
        return selectList;
    }

    /**
     * Reports unsaved changes. A null original intro counts as "", and the comparison is trimmed,
     * so "abc " against "abc" is no change. Otherwise it is true only when prior data existed and
     * the user tapped delete or add.
     */
    public boolean isEdit() {
        if (pinPlayDetailBean != null) {
            String text = "";
            if (!TextUtils.isEmpty(pinPlayDetailBean.actIntro)) {
                text = pinPlayDetailBean.actIntro;
            }
            if (!edtInput.getText().toString().trim().equals(text)) {
                return true;
            }
        }
        return isEdit && isEdited;
    }


}
