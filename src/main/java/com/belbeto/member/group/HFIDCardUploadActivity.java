/*
 * Lets the user photograph or pick the back and front of an ID card, previews each image and
 * uploads it to OSS. A tap sets currentUploadType and opens a camera/album dialog.
 * analyticalSelectResults shows the preview, copies the side into uploadingType and calls
 * upLoadFile. upLoadFile fetches an STS token through the presenter when none is cached; upFile
 * then builds or refreshes the OssService and starts the upload. The upload callback stores the
 * URL for uploadingType and swaps the camera icon for the re-upload link. Submit is enabled only
 * when both sides hold a URL, and a failed upload drops the token and resets that side.
 */
package com.belbeto.member.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.bean.MoreActionBean;
import com.belbeto.member.pinplay.dialog.MoreActionDialog;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.OssService;
import com.vallevan.baselib.tools.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HFIDCardUploadActivity extends PictureSelectAct implements IPresenterListener {

    /**
     * Side codes compared against currentUploadType and uploadingType; in preview and reset, any
     * value other than BACK is treated as the front.
     */
    public static final int UPLOAD_IDCARD_BACK = 0;
    public static final int UPLOAD_IDCARD_FRONT = 1;
    /**
     * 保存正面
     */
    private String currentUploadIdCardFrontUrl;
    /**
     * 保存背面
     */
    private String currentUploadIdCardBackUrl;
    /**
     * Created by initService on the first upload and kept; later uploads only push a new token
     * into it.
     */
    private OssService service;

    /**
     * Cached STS credentials: null until fetched, and set back to null when an upload fails so the
     * next upload fetches new ones. onRemoteDataCallBack also fills it for type 100.
     */
    private AliTokenEty aliTokenEty;

    /**
     * Decides which side a pick result applies to. onClick sets it
     * before the picker dialog opens. Its default of 0 means the back side.
     */
    private int currentUploadType;

    /**
     * The side of the upload in progress, taken from currentUploadType when the upload starts.
     * An upload result or a reset applies to it.
     */
    private int uploadingType;

    /**
     * Created in initData with this activity as listener; upLoadFile uses it to fetch the STS
     * token.
     */
    private PersonMainPagePresent present;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_idcard_upload;
    }

    @Override
    protected void initData() {
        setToolBar("身份证上传");
        present = new PersonMainPagePresent(this, mLifecycle, this);
        // Builds the explanation as one bold heading line followed by the two numbered
        // requirements.
        SpanUtils.with(getView(R.id.tvIdCardExplain)).append("拍摄身份证照要求\n").setBold().append("1.大陆公民持有的本人有效二代身份证\n2.拍摄时确保身份证边框完整，字体清晰，亮度均匀").create();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        addOnClickListener(R.id.ivIdCardBack, R.id.ivIdCardFront, R.id.ivBackCamera, R.id.ivFrontCamera, R.id.tvReUploadBack, R.id.tvReUploadFront, R.id.tvSubmit, R.id.tvTipInfo);

    }

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // An empty result returns here, leaving the preview, URLs and upload state unchanged.
        if (result.size() == 0) return;
        LocalMedia localMedia = result.get(0);
        String uploadUrl = "";
        // Path preference is crop, then compressed, then original; a cropped and compressed image
        // uploads its crop path.
        if (localMedia.isCut()) {
            uploadUrl = localMedia.getCutPath();
        } else if (localMedia.isCompressed()) {
            uploadUrl = localMedia.getCompressPath();
        } else {
            uploadUrl = localMedia.getPath();
        }

        // The preview appears before the upload finishes, so on failure resetIdcard restores the
        // placeholder drawable.
        if (currentUploadType == UPLOAD_IDCARD_BACK) {
            GlideUtil.load(this, getView(R.id.ivIdCardBack), uploadUrl);
        } else {
            GlideUtil.load(this, getView(R.id.ivIdCardFront), uploadUrl);
        }

        // Snapshot of the side: a later tap on the other side changes only currentUploadType, so a
        // result arriving afterwards still goes to this side.
        uploadingType = currentUploadType;
        upLoadFile(new File(uploadUrl));

    }

    /**
     * The dialog's onItemClick matches on these type codes, not on the labels.
     */
    private List<MoreActionBean> createUploadAction() {
        ArrayList<MoreActionBean> mList = new ArrayList<>();
        // 7: camera, 8: gallery
        mList.add(new MoreActionBean(MoreActionBean.ACTION_TAKE_CAMERA, "拍照"));
        mList.add(new MoreActionBean(MoreActionBean.ACTION_ALBUM, "相册"));
        return mList;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.ivIdCardBack:
            case R.id.ivBackCamera:
            case R.id.tvReUploadBack:
                // Each of the three back-side views sets the side before the dialog opens, so the
                // next pick result is applied to the back.
                currentUploadType = UPLOAD_IDCARD_BACK;
                showUploadActionDialog();
                break;
            case R.id.ivIdCardFront:
            case R.id.ivFrontCamera:
            case R.id.tvReUploadFront:
                currentUploadType = UPLOAD_IDCARD_FRONT;
                showUploadActionDialog();
                break;
            case R.id.tvTipInfo:
                // The tip is only hidden here; nothing in this class shows it again.
                getView(R.id.tvTipInfo).setVisibility(View.GONE);
                break;
        }
    }


    private void showUploadActionDialog() {
        MoreActionDialog.showMoreDiaolog(this, createUploadAction(), new MoreActionDialog.MoreActionDialogListener() {
            @Override
            public void onItemClick(MoreActionBean bean) {
                if (bean.type == MoreActionBean.ACTION_TAKE_CAMERA) {
                    // analyticalSelectResults uses only the first item of whatever result comes
                    // back.
                    takeCamera(null);
                } else if (bean.type == MoreActionBean.ACTION_ALBUM) {
                    openGallery(1, null);
                }
            }

            @Override
            public void onClose() {

            }
        });
    }

    /**
     * Precondition: aliTokenEty is non-null. The first call creates the service with the callback;
     * later calls reuse it and push the current token, which may have been refetched after a
     * failure.
     */
    private void initService() {
        if (service == null) {
            service = new OssService(this, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken(), "https://oss.storage.example", "example-bucket");
            service.setUploadCallback(new OssService.IOssUploadCallback() {
                @Override
                public void uploadSuccess(final String url) {
                    Log.d("uploadSuccess: ", "上传完成= " + url);

                    // The callback is posted to the UI thread because it touches views and the URL
                    // fields that checkBtSubmitEnable reads.
                    runOnUiThread(() -> {
                        // Uses uploadingType, the side the upload was started for, not the side
                        // last tapped.
                        if (uploadingType == UPLOAD_IDCARD_BACK) {
                            currentUploadIdCardBackUrl = url;
                            getView(R.id.ivBackCamera).setVisibility(View.GONE);
                            getView(R.id.tvReUploadBack).setVisibility(View.VISIBLE);
                        } else if (uploadingType == UPLOAD_IDCARD_FRONT) {
                            currentUploadIdCardFrontUrl = url;
                            getView(R.id.ivFrontCamera).setVisibility(View.GONE);
                            getView(R.id.tvReUploadFront).setVisibility(View.VISIBLE);
                        }
                        // For example, after only the back succeeds the front URL is still empty,
                        // so submit stays disabled.
                        checkBtSubmitEnable();
                    });
                }

                @Override
                public void onProgressCallback(double progress) {

                }

                @Override
                public void uploadFailure() {
                    // Clearing the token makes upLoadFile fetch a fresh STS token on the next
                    // pick.
                    aliTokenEty = null;
                    resetIdcard();
                }

                @Override
                public void uploadStart() {

                }
            });
        } else {
            service.updateKeyToken(aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken());
        }
    }

    private void checkBtSubmitEnable() {
        // TextUtils.isEmpty treats both the initial null and the "" set by resetIdcard as missing.
        if (TextUtils.isEmpty(currentUploadIdCardBackUrl) || TextUtils.isEmpty(currentUploadIdCardFrontUrl)) {
            getView(R.id.tvSubmit).setEnabled(false);
        } else {
            getView(R.id.tvSubmit).setEnabled(true);
        }
    }

    /**
     * Clears only the side in uploadingType. Submit is disabled either way, since that side no
     * longer has a URL.
     */
    private void resetIdcard() {
        if (uploadingType == UPLOAD_IDCARD_BACK) {
            GlideUtil.load(this, getView(R.id.ivIdCardBack), R.drawable.ic_idcard_back);
            currentUploadIdCardBackUrl = "";
            getView(R.id.ivBackCamera).setVisibility(View.VISIBLE);
            getView(R.id.tvReUploadBack).setVisibility(View.GONE);
        } else {
            GlideUtil.load(this, getView(R.id.ivIdCardFront), R.drawable.ic_idcard_front);
            currentUploadIdCardFrontUrl = "";
            getView(R.id.ivFrontCamera).setVisibility(View.VISIBLE);
            getView(R.id.tvReUploadFront).setVisibility(View.GONE);
        }
        getView(R.id.tvSubmit).setEnabled(false);
    }

    /**
     * The first upload fetches an STS token before uploading. Later uploads reuse the cached
     * token until an upload fails.
     */
    private void upLoadFile(File file) {
        // With no cached token, the upload waits for the presenter's token response and continues
        // from inside that callback.
        if (aliTokenEty == null) {
            present.getStsToken(new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int typeData, Object data) {
                    // Assumes data is an ObjectEty wrapping AliTokenEty; its data becomes the
                    // cached token that initService then reads.
                    ObjectEty<AliTokenEty> objectEty = (ObjectEty<AliTokenEty>) data;
                    aliTokenEty = objectEty.getData();
                    upFile(file);
                }
            });
        } else upFile(file);

    }

    private void upFile(File file) {
        initService();
        // The file name is passed as the object name and the local path as the source.
        service.upload(file.getName(), file.getPath());
    }

    @Override
    public void onRemoteDataCallBack(int typeData, Object data) {
        // Only responses of type 100 are read, and they are read as a token wrapper.
        if (typeData == 100) {
            ObjectEty<AliTokenEty> objectEty = (ObjectEty<AliTokenEty>) data;
            aliTokenEty = objectEty.getData();
        }
    }

}
