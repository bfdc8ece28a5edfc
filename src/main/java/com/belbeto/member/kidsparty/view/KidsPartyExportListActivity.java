/*
 * Screen for exporting an activity's member list as a spreadsheet and handing out its download
 * link. It starts in export mode with the list-type picker on its default entry, then asks the
 * presenter for the last export. The presenter's callback switches the screen to copy mode, which
 * shows the creation time and the link, whenever an export record comes back. `mode` is the shared
 * state: `setData` sets it and adjusts the views, and `onClick` reads it to decide what the
 * confirm button and the list row do. The "again" button returns to export mode with the default
 * list.
 */
package com.belbeto.member.kidsparty.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.kidsparty.bean.KidsExportListBean;
import com.belbeto.member.kidsparty.bean.KidsPartyExportListBean;
import com.belbeto.member.kidsparty.pop.KidsPartyExportListPop;
import com.belbeto.member.kidsparty.presenter.KidsPartyExportListPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;

/**
 * Receives presenter results through `onRemoteDataCallBack`, dispatched by request code.
 */
public class KidsPartyExportListActivity extends StatusBarAct implements IPresenterListener {
    private View layoutTime;
    private TextView tvTime, tvTime2;

    private TextView tvList;

    private View layoutLink;
    private TextView tvLink;

    private TextView tvConfirm, tvAnew;

    String mActId, mVipId;
    /**
     * Currently chosen list type; its id is sent as `listType` when exporting.
     */
    private KidsPartyExportListBean listBean;

    /**
     * Plain int constants used as switch labels for the two screen modes.
     */
    @interface MODE {
        int EXPORT = 0, COPY = 1;
    }

    private KidsPartyExportListPresenter presenter;

    /**
     * Packs both ids as extras, which `getData` reads back under the same keys.
     */
    public static void start(Context context, String actId, String vipId) {
        Bundle bundle = new Bundle();
        bundle.putString("actId", actId);
        bundle.putString("vipId", vipId);
        Intent intent = new Intent(context, KidsPartyExportListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void getData(Bundle bundle) {
        // Reads the launching intent's extras rather than the passed bundle, so it relies on
        // `start` having set them.
        Bundle extras = getIntent().getExtras();
        mActId = extras.getString("actId");
        mVipId = extras.getString("vipId");
    }

    /**
     * Creates the presenter lazily on first use, bound to this activity's lifecycle, with this
     * activity as the callback listener.
     */
    public KidsPartyExportListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new KidsPartyExportListPresenter(this, getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("导出名单");

        layoutTime = findViewById(R.id.layout_time);
        tvTime = findViewById(R.id.tv_time1);
        tvTime2 = findViewById(R.id.tv_time2);

        tvList = findViewById(R.id.tv_list);

        layoutLink = findViewById(R.id.layout_link);
        tvLink = findViewById(R.id.tv_link);

        tvConfirm = findViewById(R.id.tv_confirm);
        tvAnew = findViewById(R.id.tv_anew);

        addOnClickListener(R.id.tv_time2, R.id.tv_confirm, R.id.tv_anew, R.id.layout_list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kids_party_export_list;
    }

    /**
     * Resets the choice to list type "1", the default the export request also falls back to.
     */
    private void setInitListBean() {
        listBean = new KidsPartyExportListBean();
        listBean.setId("1");
        listBean.setName("报名名单");
        tvList.setText(listBean.getName());
    }

    @Override
    protected void initData() {
        super.initData();
        setCurTime();
        setData(mode);
        // Runs before the presenter request, so the callback's `listBean.setId` finds a non-null
        // bean.
        if (listBean == null) setInitListBean();
        getPresenter().getLastExportDetail(mActId);
    }

    /**
     * Stores the current time in `yyyy-MM-dd HH:mm` form and shows it with a suffix; tapping that
     * text runs it again.
     */
    private void setCurTime() {
        time = DateUtils.getInstance().format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
        tvTime2.setText(time + "更新");
    }

    private int mode = MODE.EXPORT;

    /**
     * Records the mode and toggles the views so that each mode shows only its own controls.
     */
    private void setData(int mode) {
        this.mode = mode;
        switch (mode) {
            case MODE.EXPORT:
                layoutTime.setVisibility(View.GONE);
                layoutLink.setVisibility(View.GONE);

                tvAnew.setVisibility(View.GONE);
                tvConfirm.setText("导出表格");

                Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_right);
                // Bounds must be set by hand because `setCompoundDrawables`, unlike the
                // intrinsic-bounds variant, does not size the drawable.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvList.setCompoundDrawables(null, null, drawable, null);
                tvList.setEnabled(true);
                break;
            case MODE.COPY:
                layoutTime.setVisibility(View.VISIBLE);
                layoutLink.setVisibility(View.VISIBLE);

                tvAnew.setVisibility(View.VISIBLE);
                tvConfirm.setText("复制下载链接");

                tvList.setCompoundDrawables(null, null, null, null);
                // Disabling the row and removing its arrow signal that the list type is fixed
                // while a link is shown.
                tvList.setEnabled(false);
                break;
        }
    }

    private String time;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_list:
                // The picker opens only in export mode; a null choice from the pop-up keeps the
                // current selection.
                if (mode != MODE.EXPORT) return;
                KidsPartyExportListPop.show(this, listBean -> {
                    if (listBean == null) return;
                    this.listBean = listBean;
                    tvList.setText(listBean.getName());
                });
                break;
            case R.id.tv_anew:
                setInitListBean();
                setData(MODE.EXPORT);
                break;
            case R.id.tv_confirm:
                // The same button exports in export mode and copies the link in copy mode.
                switch (mode) {
                    case MODE.EXPORT:
                        exportData();
                        break;
                    case MODE.COPY:
                        copyLink();
                        break;
                }
                break;
            case R.id.tv_time2:
                setCurTime();
                break;
        }
    }

    private void exportData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("actId", mActId);
        // Falls back to "1" if no list type has been chosen.
        jsonObject.addProperty("listType", listBean == null ? "1" : listBean.getId());//名单类型，1：报名名单 2：参与名单 3：接龙名单
        jsonObject.addProperty("vipId", mVipId);
        getPresenter().export(jsonObject);
    }

    private void copyLink() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever text the link view currently shows, so it must run after a callback has
        // filled that view.
        ClipData mClipData = ClipData.newPlainText("Label", tvLink.getText().toString());
        clipboardManager.setPrimaryClip(mClipData);
        CustomToast.showToast(this, "链接已复制");
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object obj) {
        // For code 1, an empty or missing record id keeps export mode; otherwise copy mode shows
        // the record and restores its list type. For code 2, a success dialog opens and the screen
        // switches to copy mode.
        switch (requestCode) {
            case 1:
                if (obj == null) return;
                KidsExportListBean bean = (KidsExportListBean) obj;
                if (bean.getId() == null || bean.getId().isEmpty()) {
                    setData(MODE.EXPORT);
                } else {
                    setData(MODE.COPY);
                    tvTime.setText(bean.getCreateTime());
                    tvLink.setText(bean.getDownloadLink());
                    listBean.setId(bean.getListType());
                    // List types "1", "2" and "3" get their labels; any other value leaves the
                    // label as it was.
                    switch (bean.getListType()) {
                        case "1":
                            tvList.setText("报名名单");
                            break;
                        case "2":
                            tvList.setText("参与名单");
                            break;
                        case "3":
                            tvList.setText("接龙名单");
                            break;
                    }
                }
                break;
            case 2:
                if (obj == null) return;
                KidsExportListBean bean2 = (KidsExportListBean) obj;
                showSuccessDialog();
                setData(MODE.COPY);
                tvTime.setText(bean2.getCreateTime());
                tvLink.setText(bean2.getDownloadLink());
                break;
        }
    }

    /**
     * The right-hand button of the dialog copies the link straight away.
     */
    private void showSuccessDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleContent("表格导出成功", "请复制链接下载表格，链接有效期为30分钟", 17);
        dialog.setButton("取消", "复制链接");
        dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                copyLink();
            }
        });
        dialog.show();
    }
}
