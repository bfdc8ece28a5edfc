/*
 * Collects a feedback message, an optional phone number and up to five pictures, uploads the
 * pictures to object storage, then sends one feedback request. A storage token is requested when
 * the screen starts and arrives through onRemoteDataCallBack, and toFeedBack will not proceed
 * until it is set. The adapter holds the picked image paths, and its footer serves as the
 * add-picture button while fewer than five are held. With pictures, each upload success appends a
 * URL to picUrl and the last one triggers submit; without pictures, submit runs at once. The
 * presenter's reply then closes the progress dialog and finishes the screen.
 */
package com.belbeto.member.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.my.adapter.FeedbackAdapter;
import com.belbeto.member.my.entity.FbRequest;
import com.belbeto.member.my.presenter.MyPresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.OssService;
import com.belbeto.member.userinfo.ProgressPop;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.FileUtils;
import com.vallevan.baselib.tools.PhoneFormatCheckUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ActFeedback extends PictureSelectAct implements IPresenterListener, OnItemChildClickListener {
    private MyPresent present;
    private RecyclerView recycleView;
    private OssService service;
    private FeedbackAdapter adapter;
    private EditText edtMsg, edtPhone;
    private AliTokenEty aliTokenEty;
    /**
     * Remote URLs of the uploaded pictures, sent with the request. Its size is compared with the
     * adapter's count to detect the last upload.
     */
    private List<String> picUrl = new ArrayList<>();
    /**
     * userName comes from the "name" extra. content and mobile are captured by toFeedBack and read
     * later by submit, which may run only after the uploads complete.
     */
    private String userName, content, mobile;
    private ProgressPop popupView;
    private TextView tvCommit;
    private int width;

    @Override
    protected int getLayoutId() {
        return R.layout.act_feedback;
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                userName = bundle.getString("name");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        width = DpSpUtils.dip2px(this, 60);
        present = new MyPresent(this, mLifecycle, this);
        edtMsg = findViewById(R.id.edtMsg);
        edtPhone = findViewById(R.id.edt_phone);
        tvCommit = findViewById(R.id.btn);
        edtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the length counter on every change and enables the commit button only
                // while the message is non-empty.
                setText(R.id.tvSize, s.length() + "/250字");
                if (edtMsg.getText().toString().length() == 0) {
                    tvCommit.setEnabled(false);
                } else {
                    tvCommit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initRecycler();
    }

    @Override
    protected void initData() {
        setToolBar("意见反馈");
        // Fetches the storage token up front. Its reply sets aliTokenEty, and until then
        // toFeedBack stops with an error toast.
        present.getStsToken();
    }

    private void initRecycler() {
        recycleView = findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Pictures scroll in one horizontal row, with the add button shown as the adapter's footer
        // after them.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(linearLayoutManager);
        adapter = new FeedbackAdapter(R.layout.item_fb);
        adapter.setOnItemChildClickListener(this);
        recycleView.setAdapter(adapter);
        addFoodView();
    }

    private void addFoodView() {
        // This is called again after every removal, even when the footer is still present, so the
        // guard keeps the add button to a single footer.
        if (adapter.hasFooterLayout()) {
            return;
        }
        ConstraintLayout footView = (ConstraintLayout) getLayoutInflater().inflate(R.layout.item_fb2, recycleView, false);
        ImageView img = footView.findViewById(R.id.img);
        img.setImageResource(R.drawable.img_feed_back_add_img);
        img.setOnClickListener(v ->
                PermissionStatusUtil.instance().showPermissionStorage(this, "是否授权存储权限实现选择图片功能", o -> openGallery(5 - adapter.getData().size(), null, false)));
        adapter.addFooterView(footView);
    }


    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> imgs) {
        if (!CollectionUtil.isEmptyOrNull(imgs)) {
            for (LocalMedia imgUrl : imgs) {
                String url = getMedia(imgUrl);
                adapter.addData(url);
                // Once the fifth picture is added the footer is removed, so no more can be picked.
                // A later removal restores it through addFoodView.
                if (adapter.getData().size() == 5) {
                    adapter.removeAllFooterView();
                }
            }
        }
    }

    private String getMedia(LocalMedia localMedia) {
        String localUrl;
        // Prefers the cropped file, then the compressed one, then the original path.
        if (localMedia.isCut()) {
            localUrl = localMedia.getCutPath();
        } else if (localMedia.isCompressed()) {
            localUrl = localMedia.getCompressPath();
        } else {
            localUrl = localMedia.getRealPath();
        }
        return localUrl;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void dismissDialog() {
        if (popupView != null) {
            popupView.dismiss();
        }
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        if (type == 4) {
            dismissDialog();
            // The progress dialog is closed whatever the reply, but the screen finishes only when
            // the reply carries data.
            if(data!=null){
                showToast("提交成功");
                finish();
            }
        } else if (type == 100) {
            // This reply wraps the storage token in an ObjectEty, and the cast relies on that
            // shape.
            ObjectEty ety = (ObjectEty) data;
            aliTokenEty = (AliTokenEty) ety.getData();
        }
    }

    public void toFeedBack(View view) throws FileNotFoundException {
        // Cleared first so URLs from an earlier, partly failed attempt do not count toward this
        // attempt's total.
        picUrl.clear();
        if (aliTokenEty == null) {
            CustomToast.show(this, "ali参数错误", 2);
            return;
        }
        content = edtMsg.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CustomToast.show(this, "请输入内容", 2);
            return;
        }
        mobile = edtPhone.getText().toString().trim();
        // The phone number is optional and is checked for format only when something was typed.
        if (!TextUtils.isEmpty(mobile)) {
            if (!PhoneFormatCheckUtils.isPhoneLegal(mobile)) {
                CustomToast.show(this, "手机号格式错误", 2);
                return;
            }
        }
        List<String> imgList = adapter.getData();
        if (!imgList.isEmpty()) {
            // The dialog stays open until every upload succeeds and the request gets a reply, or
            // until an upload fails.
            popupView = ProgressPop.show(this);
            for (String path : imgList) {
                File file = new File(path);
                upLoadFile(file);
            }
        } else {
            submit();
        }
    }

    private void upLoadFile(File file) {
        // The service and its callback are built once, on the first upload, with the token held at
        // that moment. They are then reused for later files and later attempts.
        if (service == null) {
            service = new OssService(this, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(),
                    aliTokenEty.getSecurityToken(), "https://oss.files.example", "sample-bucket");
            service.setUploadCallback(new OssService.IOssUploadCallback() {
                @Override
                public void uploadSuccess(String imgUrl) {
                    picUrl.add(imgUrl);
                    // Example: with three pictures, the first two successes only append. The third
                    // makes the sizes 3 == 3, which clears the local picture directory and
                    // submits.
                    if (picUrl.size() == adapter.getData().size()) {
                        FileUtils.deleteDirectory(getPath());
                        // The request is posted to the UI thread so the presenter call runs on the
                        // main thread, whatever thread delivered the upload result.
                        runOnUiThread(() -> {
                            submit();
                        });
                    }
                }

                @Override
                public void uploadFailure() {
                    // A failure closes the progress dialog and tells the user. The count is never
                    // reached, so this attempt never submits.
                    runOnUiThread(() -> {
                        dismissDialog();
                        CustomToast.show(ActFeedback.this, "图片上传失败，请重试", 2);
                    });
                }

                @Override
                public void onProgressCallback(double v) {

                }

                @Override
                public void uploadStart() {

                }
            });
        }
        // Each file keeps its own name under the "play/report/" prefix.
        service.upload("play/report/", file.getName(), file.getPath());
    }

    private void submit() {
        // User and shop ids come from the cache. picUrl is empty when no pictures were chosen.
        FbRequest request = new FbRequest(userName, CacheHelp.instance().getUserId(),
                content, mobile, CacheHelp.instance().getShopId(), picUrl);
        present.feedBack(request);
    }

    private String getPath() {
        return FileUtils.getFileDir(this, Environment.DIRECTORY_PICTURES);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Removing a picture frees a slot, so the add button is restored if the five-picture limit
        // had removed it.
        this.adapter.removeAt(position);
        addFoodView();
    }
}
