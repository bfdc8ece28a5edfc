/*
 * Supplies a fixed list of report reasons and submits a report. Local files are uploaded first,
 * and the report record is built and saved only when the upload callback returns their remote
 * paths. The uploader is created once per presenter and tied to the same lifecycle. A saved report
 * shows a toast and notifies the listener with -102.
 */
package com.belbeto.member.live2.streaming.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.GsonUtils;
import com.belbeto.member.live2.streaming.bean.LiveReportBean;
import com.belbeto.member.live2.streaming.bean.LiveReportReq;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommunityHttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.bean.CommunityBean;
import com.belbeto.member.pinplay.bean.ComplainResonBean;
import com.belbeto.member.pinplay.bean.ReportRemoteBean;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.UploadOssUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveReportPresenter extends BasePresenter {
    private UploadOssUtils uploadOssUtils;

    public LiveReportPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
        uploadOssUtils = new UploadOssUtils(lifecycle, context);
    }

    public void getData() {
        // The reasons are built locally with no request. Each is created with false first and
        // keyed by a code string from "1" to "9" plus "99", and the listener gets the whole list
        // with -100.
        List<LiveReportBean> liveReportBeans = new ArrayList<>();
        liveReportBeans.add(new LiveReportBean(false, "色情低俗", "1"));
        liveReportBeans.add(new LiveReportBean(false, "不友善行为", "2"));
        liveReportBeans.add(new LiveReportBean(false, "涉政敏感", "3"));
        liveReportBeans.add(new LiveReportBean(false, "广告推销", "4"));
        liveReportBeans.add(new LiveReportBean(false, "违法犯罪", "5"));
        liveReportBeans.add(new LiveReportBean(false, "侵权投诉", "6"));
        liveReportBeans.add(new LiveReportBean(false, "伪科学", "7"));
        liveReportBeans.add(new LiveReportBean(false, "涉及未成年", "8"));
        liveReportBeans.add(new LiveReportBean(false, "网络暴力", "9"));
        liveReportBeans.add(new LiveReportBean(false, "其他", "99"));
        if (null != mListener) mListener.onRemoteDataCallBack(-100, liveReportBeans);
    }

    public void report(LiveReportReq req) {
        // A null request does nothing. A null or empty file list still goes to the uploader, as an
        // empty path list.
        if (null == req) return;
        List<String> ossUrls = new ArrayList<>();
        if (!CollectionUtil.isEmptyOrNull(req.list)) {
            for (File video : req.list) {
                // The uploader receives path strings, not File objects.
                ossUrls.add(video.getAbsolutePath());
            }
        }
        //上传到oss,上传完成后返回集合
        uploadOssUtils.upload(ossUrls, strings -> {
            ComplainResonBean complainResonBean = new ComplainResonBean();
            List<CommunityBean.MediaDTOListBean> list = new ArrayList<>();
            // Each returned path becomes one media entry with type 1, whose id is its index as a
            // string. With two uploads the ids are "0" and "1".
            for (int i = 0; i < strings.size(); i++) {
                list.add(new CommunityBean.MediaDTOListBean("" + i, 1, UrlUtil.getConverImageUrl(strings.get(i))));
            }
            complainResonBean.mediaDTOList = list;
            // The remaining report fields are copied from the request unchanged.
            complainResonBean.reportBizType = req.reportBizType;
            complainResonBean.reportBizId = req.reportBizId;
            complainResonBean.reportType = req.reportType;
            complainResonBean.reportContent = req.reportContent;
            LiveLogUtils.show("举报：" + GsonUtils.toJson(complainResonBean));
            // Only the success case is handled here, so a failed save makes no listener callback.
            CommunityHttpService.getInstance().socialReportSave(complainResonBean)
                    .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<ReportRemoteBean>>(mLifecycle, mContext) {
                @Override
                public void onSuccess(ObjectEty<ReportRemoteBean> data) {
                    CustomToast.show(mContext, "举报成功", 2);
                    if (null != mListener) mListener.onRemoteDataCallBack(-102, null);
                }
            });
        });
    }
}
