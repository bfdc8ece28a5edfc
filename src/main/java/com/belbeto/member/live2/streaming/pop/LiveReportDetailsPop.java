/*
 * Form for the details of a report: it shows the reported name, keeps the reason text and one
 * screenshot in the LiveReportReq passed in, and submits that request through the presenter. The
 * request object is edited in place as the user types or picks an image. Closing hands the edited
 * request back to the listener so the caller can keep the draft. A successful submit, reported as
 * -102, dismisses the form and calls the listener with null, which lets the caller tell the two
 * outcomes apart.
 */
package com.belbeto.member.live2.streaming.pop;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.dialog.SelectPicturePopup;
import com.belbeto.member.live2.room.pop.LivePopup;
import com.belbeto.member.live2.streaming.bean.LiveReportReq;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.presenter.LiveReportPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.TextViewUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class LiveReportDetailsPop extends LivePopup implements IPresenterListener {
    public static void show(Fragment fragment, LiveReportReq liveReportReq, OnSuccessListener<LiveReportReq> successListener) {
        // The popup follows the fragment's lifecycle, and its edit text is not focused
        // automatically when it opens.
        XPopup.Builder builder = new XPopup.Builder(fragment.getContext())
                .hasShadowBg(false)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .autoFocusEditText(false)
                .customHostLifecycle(fragment.getLifecycle());

        new LiveReportDetailsPop(fragment, liveReportReq, successListener).show(builder);
    }

    private TextView tvName;
    private ImageView ivUpload;
    private EditText etReason;
    private LiveReportReq liveReportReq;
    private OnSuccessListener<LiveReportReq> successListener;
    private LiveReportPresenter presenter;

    public LiveReportPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveReportPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    public LiveReportDetailsPop(Fragment fragment, LiveReportReq liveReportReq, OnSuccessListener<LiveReportReq> successListener) {
        super(fragment.getContext());
        this.successListener = successListener;
        this.liveReportReq = liveReportReq;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Without a request there is nothing to show or edit, so the views are left unbound.
        if (null == liveReportReq) return;
        // In portrait, 60 dp is added to the existing bottom padding of view; the other three
        // sides keep their values.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int paddingLe = view.getPaddingLeft();
            int paddingTo = view.getPaddingTop();
            int paddingRi = view.getPaddingRight();
            int paddingBo = view.getPaddingBottom() + ScreenUtils.dp2px(getContext(), 60);
            view.setPadding(paddingLe, paddingTo, paddingRi, paddingBo);
        }
        TextViewUtils.setStrokeWidth(0.8f, findViewById(R.id.tv_title), findViewById(R.id.tv_reason), findViewById(R.id.tv_reason_desc));
        tvName = findViewById(R.id.tvName);
        ivUpload = findViewById(R.id.iv_upload);
        etReason = findViewById(R.id.et_reason);
        tvName.setText(liveReportReq.reportName);
        // Only the first file of a prefilled list is previewed.
        if (!CollectionUtil.isEmptyOrNull(liveReportReq.list)) {
            GlideUtil.load(getContext(), ivUpload, liveReportReq.list.get(0).getPath());
        }
        // A reason typed earlier is restored when the form is reopened with the same request.
        if (!TextUtils.isEmpty(liveReportReq.reportContent)) {
            etReason.setText(liveReportReq.reportContent);
        }
        initListener();
    }

    private void initListener() {
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is written straight into the shared request, so the text survives a
                // close without a submit.
                liveReportReq.reportContent = s.toString();
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close returns the request, with its current text and image, to the caller before
                // dismissing.
                if (successListener != null) successListener.onSuccess(liveReportReq);
                dismiss();
            }
        });
        findViewById(R.id.iv_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picked image replaces any earlier list with a one-file list; a null file
                // changes nothing.
                SelectPicturePopup.show(getContext(), 0, 0, file -> {
                    if (file == null) {
                        return;
                    }
                    List<File> files = new ArrayList<>();
                    files.add(file);
                    liveReportReq.list = files;
                    GlideUtil.load(getContext(), ivUpload, file.getAbsolutePath());
                });
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent as edited, and its result comes back through
                // onRemoteDataCallBack.
                getPresenter().report(liveReportReq);
            }
        });
    }

    @Override
    public void onRemoteDataCallBack(int what, Object data) {
        switch (what) {
            // Only success is handled; other codes leave the form open.
            case -102: //举报成功
                submitSuc();
                break;
        }
    }

    /**
     * Dismisses first, then notifies the listener with null instead of the request.
     */
    public void submitSuc() {
        dismiss();
        if (successListener != null) successListener.onSuccess(null);
    }

    /**
     * Same layout in both orientations; the portrait difference is the padding set in onCreate.
     */
    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_report_details;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_report_details;
    }

    /**
     * Drops the presenter reference after the base teardown.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (null != presenter) presenter = null;
    }
}
