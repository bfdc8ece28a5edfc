/*
 * Shows a report popup hosted by a fragment. A presenter loads the report categories, which fill a
 * three-column grid. Tapping a category fills a request with the target's type and id plus the
 * chosen category, then opens the details popup with it. That popup answers through a callback: a
 * null result closes this popup, and any other result is kept as the request for the next tap. The
 * popup follows the fragment's lifecycle and is destroyed on dismiss.
 */
package com.belbeto.member.live2.streaming.pop;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.pop.LivePopup;
import com.belbeto.member.live2.streaming.adapter.LiveReportAdapter;
import com.belbeto.member.live2.streaming.bean.LiveReportBean;
import com.belbeto.member.live2.streaming.bean.LiveReportReq;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.presenter.LiveReportPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.TextViewUtils;

import java.util.List;

public class LiveReportPop extends LivePopup implements IPresenterListener {
    private Handler mHandler = new Handler();
    private LiveReportPresenter presenter;
    private RecyclerView recyclerview;
    private LiveReportAdapter adapter;
    private GridLayoutManager manager;
    /**
     * Request shared between taps. It is set to null after each hand-off, and the details callback
     * may put one back, so onCreate recreates it when needed.
     */
    private LiveReportReq liveReportReq = new LiveReportReq();
    private String reportBizType;
    private String reportBizId;
    private Fragment fragment;

    /**
     * Creates the popup and shows it with a shadow background. The keyboard does not lift the
     * popup, and the popup is tied to the fragment's lifecycle. The fragment must already be
     * attached, because its context builds both the builder and the popup.
     */
    public static void show(Fragment fragment, String reportBizType, String reportBizId) {
        XPopup.Builder builder = new XPopup.Builder(fragment.getContext())
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .customHostLifecycle(fragment.getLifecycle());
        new LiveReportPop(fragment, reportBizType, reportBizId).show(builder);
    }

    /**
     * The fragment is kept only so the details popup can be hosted by the same fragment.
     */
    public LiveReportPop(Fragment fragment, String reportBizType, String reportBizId) {
        super(fragment.getContext());
        this.fragment = fragment;
        this.reportBizId = reportBizId;
        this.reportBizType = reportBizType;
    }

    /**
     * Lazily creates the adapter. onCreate goes through this getter, so the field is non-null by
     * the time the click listener and data callback read it.
     */
    public LiveReportAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LiveReportAdapter();
        }
        return adapter;
    }

    /**
     * Lazily creates the presenter with this popup as its listener. Results come back through
     * onRemoteDataCallBack. After destroy clears the field, a later call would build a new
     * presenter.
     */
    public LiveReportPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveReportPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }


    @Override
    public int getLayoutId() {
        return R.layout.pop_live_report;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_report;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextViewUtils.setStrokeWidth(0.8f, (TextView) findViewById(R.id.tv_title));
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recyclerview = findViewById(R.id.recyclerview);
        // Three columns per row, so for example seven categories lay out as rows of 3, 3 and 1.
        manager = new GridLayoutManager(getContext(), 3);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(getAdapter());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads from the popup's own typed adapter rather than the wildcard parameter, so
                // no cast is needed. A position with no item is ignored.
                LiveReportBean item = LiveReportPop.this.adapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (liveReportReq == null) {
                    liveReportReq = new LiveReportReq();
                }
                liveReportReq.reportBizType = reportBizType;
                liveReportReq.reportBizId = reportBizId;
                liveReportReq.reportType = item.getReportType();
                liveReportReq.reportName = item.getName();
                // Type, id, category and name are all set just before the hand-off, so a request
                // returned by the callback is overwritten on the next tap.
                LiveReportDetailsPop.show(fragment, liveReportReq, new OnSuccessListener<LiveReportReq>() {
                    @Override
                    public void onSuccess(LiveReportReq liveReportReq) {
                        // Inside the callback, the parameter shadows the field. The field is set
                        // only through the qualified this.
                        if (liveReportReq == null) {
                            dismiss();
                        } else {
                            LiveReportPop.this.liveReportReq = liveReportReq;
                        }
                    }
                });
                // Releases this popup's reference once the request has been handed off. The next
                // tap starts from a fresh request unless the callback has stored one.
                liveReportReq = null;
            }
        });
        // The data request starts only after the grid and click handling are wired up.
        getPresenter().getData();
    }

    @Override
    public void onRemoteDataCallBack(int what, Object object) {
        // Only callback code -100 is handled, and its payload is cast as the category list. Any
        // other code is ignored.
        if (what == -100) {
            List<LiveReportBean> groupInfo = (List<LiveReportBean>) object;
            adapter.setList(groupInfo);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (presenter != null) {
            presenter = null;
        }
        // Clears anything still queued on this popup's handler, so nothing runs after the popup is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }

}
