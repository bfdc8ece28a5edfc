/*
 * Collects a report against an item identified by a business type and id passed at launch: one
 * reason from a fixed list, a message, and up to five pictures. On start it asks the presenter for
 * an upload token, which arrives in onRemoteDataCallBack under request code 100. Submitting checks
 * the token and the reason, shows a progress popup, and uploads each picture through one lazily
 * built OssService. Once every upload has succeeded it sends the report with the uploaded URLs
 * through socialReportSave. picUrl and pendingUploads are shared between the submit path and the
 * upload callbacks and are changed under the picUrl lock.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.pinplay.CommunityPresenter;
import com.belbeto.member.pinplay.adapter.ComplaintAdapter;
import com.belbeto.member.pinplay.adapter.ComplaintResonAdapter;
import com.belbeto.member.pinplay.bean.CommunityBean;
import com.belbeto.member.pinplay.bean.ComplainResonBean;
import com.belbeto.member.pinplay.constants.ICommunityListener;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.OssService;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.ProgressPop;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ComplaintActivity extends PictureSelectAct implements OnItemChildClickListener, IPresenterListener {

    private CommunityPresenter present;

    private RecyclerView mRecycleView;
    /**
     * URLs returned by successful uploads for the current submit, in completion order rather than
     * selection order.
     */
    private List<String> picUrl = new ArrayList<>();
    /**
     * Number of uploads started but not yet finished; while it is above zero a new submit is
     * ignored.
     */
    private int pendingUploads;
    private NoDoubleClickTextView mTvSubmit;
    private String reportBizType;
    private String reportBizId;

    private RecyclerView mRecycleViewReason;
    private ComplainResonBean currentComplainResonBean;

    private TextView mTvDescTip;
    private EditText mEdtMsg;

    public static void toActivity(Context context, String type, String id) {
        Intent intent = new Intent(context, ComplaintActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("reportBizType", type);
        bundle.putString("reportBizId", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                reportBizType = extras.getString("reportBizType");
                reportBizId = extras.getString("reportBizId");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("举报");
        present = new CommunityPresenter(this, mLifecycle, this);
        mRecycleViewReason = findViewById(R.id.recycleViewReason);
        mTvDescTip = findViewById(R.id.tvDescTip);
        mEdtMsg = findViewById(R.id.edtMsg);
        mRecycleView = findViewById(R.id.recycleView);
        mTvSubmit = (NoDoubleClickTextView) findViewById(R.id.tvSubmit);
        mEdtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the length against 200, so three characters read "3/200", and the submit
                // button is enabled only while the message has text.
                setText(R.id.tvSize, s.length() + "/200");
                if (mEdtMsg.getText().toString().length() == 0) {
                    mTvSubmit.setEnabled(false);
                } else {
                    mTvSubmit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addOnClickListener(R.id.tvSubmit);
        initRecycler();
        // The token is stored by onRemoteDataCallBack, and submit refuses to start until it has
        // arrived.
        present.getStsToken();
    }


    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        adapter.addData(result);
        if (adapter.getData().size() == 5) {
            adapter.removeAllFooterView();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvSubmit) {
            checkComplatint();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint;
    }

    private ComplaintAdapter adapter;
    private List<ComplainResonBean> mComplainResonBeanList;

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(manager);
        adapter = new ComplaintAdapter(
                R.layout.item_select_pic);
        adapter.setOnItemChildClickListener(this);
        adapter.addChildClickViewIds(R.id.del);
        mRecycleView.setAdapter(adapter);
        addFoodView();

        mComplainResonBeanList = createReason();
        ComplaintResonAdapter adapter2 = new ComplaintResonAdapter(R.layout.item_complaint_reason, mComplainResonBeanList);
        mRecycleViewReason.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycleViewReason.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Single choice: every reason is cleared before the tapped one is set, and
                // checkComplatint relies on this when it picks the chosen reason.
                for (int i = 0; i < mComplainResonBeanList.size(); i++) {
                    mComplainResonBeanList.get(i).isChoose = false;
                }
                mComplainResonBeanList.get(position).isChoose = true;
                adapter2.notifyDataSetChanged();
            }
        });
    }

    private List<ComplainResonBean> createReason() {
        // All reasons start unchosen.
        List<ComplainResonBean> datas = new ArrayList<>();
        datas.add(new ComplainResonBean(false, "色情低俗", "1"));
        datas.add(new ComplainResonBean(false, "不友善行为", "2"));
        datas.add(new ComplainResonBean(false, "涉政敏感", "3"));
        datas.add(new ComplainResonBean(false, "广告推销", "4"));
        datas.add(new ComplainResonBean(false, "违法犯罪", "5"));
        datas.add(new ComplainResonBean(false, "侵权投诉", "6"));
        datas.add(new ComplainResonBean(false, "伪科学", "7"));
        datas.add(new ComplainResonBean(false, "涉及未成年", "8"));
        datas.add(new ComplainResonBean(false, "网络暴力", "9"));
        datas.add(new ComplainResonBean(false, "其他", "99"));
        return datas;
    }

    private void addFoodView() {
        // Returns early when a footer exists, so it can be called after each removal without
        // adding a second one; tapping the footer asks for storage permission and then opens the
        // gallery with a limit of five and the current list.
        if (adapter.hasFooterLayout()) return;
        ConstraintLayout footer = (ConstraintLayout) (getLayoutInflater().inflate(R.layout.item_foot_add, mRecycleView, false));
        ImageView img = footer.findViewById(R.id.img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionStatusUtil.instance().showPermissionStorage(ComplaintActivity.this, "是否授权存储权限实现选择图片功能", new PermissionStatusUtil.IPermissionCallBack() {
                    @Override
                    public void call(Object data) {
                        openGallery(5, adapter.getData(), false);
                    }
                });
            }
        });
        adapter.addFooterView(footer);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the delete view is registered, so any child click removes that picture; the footer
        // is restored in case the list had been full.
        this.adapter.removeAt(position);
        addFoodView();
    }


    @Override
    public void onRemoteDataCallBack(int requestCode, Object data) {
        // Request code 4 closes the popup and, with a non-null result, reports success and closes
        // the screen.
        if (requestCode == 4) {
            dismissDialog();
            if (data != null) {
                showToast("提交成功");
                finish();
            }
        } else if (requestCode == 100) {
            // Request code 100 carries the upload token wrapped in an ObjectEty; it is kept for
            // building the OssService.
            ObjectEty aliTokenEtyObjectEty = (ObjectEty) data;
            aliTokenEty = (AliTokenEty) aliTokenEtyObjectEty.getData();
        }
    }

    private static final String TAG = "ComplaintActivity";

    public void checkComplatint() {
        // Ignores a submit while uploads from an earlier one are still running, and otherwise
        // starts with no collected URLs.
        synchronized (picUrl) {
            if (pendingUploads > 0) return;
            this.picUrl.clear();
        }
        if (aliTokenEty == null) {
            String errorTip = "ali参数错误";
            CustomToast.show(this, errorTip, 2);
            return;
        }

        boolean hasSelect = false;
        // There is no break, so the last chosen reason wins; since the grid keeps only one chosen,
        // this is the selected one.
        for (ComplainResonBean complainResonBean : mComplainResonBeanList) {
            if (complainResonBean.isChoose) {
                hasSelect = true;
                currentComplainResonBean = complainResonBean;
            }
        }

        if (!hasSelect) {
            String errorTip = "请选择举报理由";
            CustomToast.show(this, errorTip, 2);
            return;
        }

        List<LocalMedia> localMedias = adapter.getData();
        // The popup opened here is closed by dismissDialog on failure or when the final result
        // arrives.
        popupView = ProgressPop.show(this);

        // With no pictures the report is sent at once with an empty media list.
        if (localMedias.size() == 0) {
            complaintRemote();
            return;
        }

        // The counter is set before any upload starts, so no callback can run against a smaller
        // count. For three pictures it starts at 3, and the third success leaves picUrl holding 3
        // URLs, which triggers the report.
        synchronized (picUrl) {
            pendingUploads = localMedias.size();
        }
        for (int i = 0; i < localMedias.size(); i++) {
            LocalMedia localMedia = localMedias.get(i);
            upLoadFile(new File(getFilePath(localMedia)));
        }

    }

    public String getFilePath(LocalMedia localMedia) {
        // Prefers the cropped file, then the compressed one, then the real path; a null item gives
        // an empty path.
        if (localMedia == null) {
            return "";
        }
        String path = "";
        if (localMedia.isCut()) {
            path = localMedia.getCutPath();
        } else {
            if (localMedia.isCompressed()) {
                path = localMedia.getCompressPath();
            } else {
                path = localMedia.getRealPath();
            }
        }
        return path;
    }


    private void upLoadFile(File file) {
        // The service is built on the first upload from the token fields and reused by later
        // uploads, keeping the same credentials and callback.
        if (null == this.service) {
            String foldAliyunOssBucket = "example-bucket";
            String foldAliyunOssPrefix = "https://oss.upload.example";
            service = new OssService(this, aliTokenEty.getAccessKeyId(), aliTokenEty.getAccessKeySecret(), aliTokenEty.getSecurityToken(), foldAliyunOssPrefix, foldAliyunOssBucket);
            service.setUploadCallback(new OssService.IOssUploadCallback() {
                @Override
                public void uploadStart() {
                }

                @Override
                public void onProgressCallback(double progress) {
                }

                @Override
                public void uploadSuccess(String cover) {
                    // Callbacks may arrive off the main thread, which is why the counters change
                    // under the lock and the report is sent through runOnUiThread.
                    synchronized (picUrl) {
                        pendingUploads--;
                        picUrl.add(cover);
                        // submit once every selected picture has been uploaded
                        if (picUrl.size() == adapter.getData().size()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    complaintRemote();
                                }
                            });
                        }
                    }
                }

                @Override
                public void uploadFailure() {
                    // After a failure the count never reaches the total, so nothing is saved.
                    // Tapping submit again restarts every upload once the current ones have ended.
                    synchronized (picUrl) {
                        pendingUploads--;
                    }
                    dismissDialog();
                }

            });
        }

        service.upload("play/report/", file.getName(), file.getPath());
    }

    private void complaintRemote() {
        // Must run only after checkComplatint has found a chosen reason, since it reads
        // currentComplainResonBean.
        String content = mEdtMsg.getText().toString();

        ComplainResonBean complainResonBean = new ComplainResonBean();
        complainResonBean.reportBizType = reportBizType;
        complainResonBean.reportBizId = reportBizId;
        complainResonBean.reportType = currentComplainResonBean.reportType;
        complainResonBean.reportContent = content;

        List<CommunityBean.MediaDTOListBean> mediaDTOList = new ArrayList<>();

        // Each media entry gets its index as a string id, the constant 1 and the URL converted by
        // UrlUtil.getConverImageUrl; two uploads give ids "0" and "1".
        for (int i = 0; i < picUrl.size(); i++) {
            CommunityBean.MediaDTOListBean mediaDTOListBean = new CommunityBean.MediaDTOListBean("" + i, 1, UrlUtil.getConverImageUrl(picUrl.get(i)));
            mediaDTOList.add(mediaDTOListBean);
        }
        complainResonBean.mediaDTOList = mediaDTOList;

        // On success a toast is shown, the popup closed and the screen finished; on failure only
        // the popup is closed, so the user can submit again.
        present.socialReportSave(complainResonBean, new ICommunityListener.ISocialReportSave() {
            @Override
            public void onSuccess() {
                String tip = "举报成功";
                CustomToast.show(ComplaintActivity.this, tip, 2);
                dismissDialog();
                ComplaintActivity.this.finish();
            }

            @Override
            public void onFail() {
                dismissDialog();
            }
        });
    }

    private OssService service;

    private ProgressPop popupView;

    private AliTokenEty aliTokenEty;


    private void dismissDialog() {
        // Does nothing when no popup has been shown yet.
        if (popupView != null) {
            popupView.dismiss();
        }
    }
}
