/*
 * Host-side panel for a running truth-or-dare activity: it pages the round history into a list and
 * offers a button to end the activity. find builds the list, error view, empty layout and bus
 * observer, then calls reload, which resets to page 1 and asks the presenter for history. Results
 * come back in onRemoteDataCallBack: 6 fills the list, 7 marks a load failure, and 8 follows the
 * end request. The adapter and presenter are created lazily and shared by all these paths.
 */
package com.belbeto.member.live2.variety.popu.truthDare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.variety.bean.PK;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareHistory;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.dialog.CommonDialogHelper;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.CustomDecoration;
import com.belbeto.member.view.PublicEmptyView;

import java.util.List;

public class LiveTruthOrDareControlPopup extends FitPop implements IPresenterListener, OnLoadMoreListener {
    private RecyclerView recyclerview;
    private PublicEmptyView errorView;
    /**
     * reload and onRemoteDataCallBack read this field directly, so they rely on find having
     * created it through getAdapter first.
     */
    public LiveTruthOrDareControlAdapter adapter;
    private LinearLayoutManager manager;
    private LiveBean liveBean;

    public static void show(Context context, LiveBean liveBean) {
        // The panel has a shadow, is destroyed on dismiss, and moves up when the keyboard appears.
        new LiveTruthOrDareControlPopup(context, liveBean).show(new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(true));
    }

    public LiveTruthOrDareControlAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LiveTruthOrDareControlAdapter();
        }
        return adapter;
    }

    public LiveTruthOrDarePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveTruthOrDarePresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }


    private LiveTruthOrDarePresenter presenter;

    public LiveTruthOrDareControlPopup(Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;
    }

    @Override
    public void find(View view) {
        super.find(view);
        recyclerview = view.findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(getContext());
        recyclerview.addItemDecoration(new CustomDecoration(getContext(),
                1, R.drawable.shape_pure_eaedf0_1dp, R.color.color_eaedf0, 0
        ));
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(getAdapter());
        // Reaching the end of the list calls onLoadMore to fetch the next page.
        getAdapter().getLMM().setOnLoadMoreListener(this);
        findViewById(R.id.tv_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CommonDialogHelper().showCommonDialog((Activity) getContext(),
                        "确定结束", "当前正在进行真心话大冒险？", "取消",
                        "立即结束", new ICommonListener() {
                            @Override
                            public void onLeftClick() {
                            }

                            @Override
                            public void onRightClick() {
                                PK trueOrDareActivity = liveBean.getVarietyShowVO().getTrueOrDareActivity();
                                // With no current activity, no end request is sent.
                                if (trueOrDareActivity != null) {
                                    getPresenter().end(liveBean.getStreamId(), trueOrDareActivity.getActId());
                                }
                            }
                        });
            }
        });

        errorView = view.findViewById(R.id.error_view);
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView view) {
               // Retrying from the error view restarts paging at page 1.
               reload();
            }
        });

        getAdapter().setEmptyLayoutContent(R.layout.empty_live_layout, view1 -> {
            // Any failure while restyling, such as a missing view or layout params that are not
            // margin params, is printed. The remaining steps are skipped, and the empty layout
            // keeps its inflated look.
            try {
                ImageView emptyImg = view1.findViewById(R.id.empty_img);
                TextView emptyTv = view1.findViewById(R.id.empty_tv);
                emptyTv.setText("正在进行中");
                ViewGroup.LayoutParams layoutParams = emptyImg.getLayoutParams();
                // Width and height are both set to 180 dp converted to pixels for this screen.
                layoutParams.width = ScreenUtils.dp2px(getContext(), 180);
                layoutParams.height = ScreenUtils.dp2px(getContext(), 180);
                emptyImg.setLayoutParams(layoutParams);

                ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) emptyTv.getLayoutParams();
                layoutParams1.topMargin = ScreenUtils.dp2px(getContext(), 10);
                emptyTv.setLayoutParams(layoutParams1);

                emptyImg.setImageResource(R.drawable.icon_life_empty);
                emptyTv.setTextColor(Color.parseColor("#999999"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observe(LiveTruthOrDareControlPopup.this, liveSystemMsgBean -> {
            if (liveSystemMsgBean == null) return;
            // Types 5, 6 and 11 close the panel; all other types are ignored here.
            switch (liveSystemMsgBean.getType()) {
                case 5:
                case 6:
                case 11:
                    dismiss();
                    break;
            }
        });

        // reload runs last, after errorView and the adapter exist, because the load callback
        // touches both.
        reload();
    }

    private void reload() {
        // This uses the field directly, which is non-null only after getAdapter has run in find.
        adapter.setPageNum(1);
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        PK trueOrDareActivity = liveBean.getVarietyShowVO().getTrueOrDareActivity();
        if (trueOrDareActivity == null) {
            // With no activity, the result is reported as code 6 with null data, so it follows the
            // same path as a successful load that returned no list.
            onRemoteDataCallBack(6, null);
            return;
        }
        getPresenter().getHistory(trueOrDareActivity.getActId());
    }

    @Override
    public void onRemoteDataCallBack(int response, Object object) {
        switch (response) {
            case 6:
                // A successful load hides any earlier error view.
                errorView.setVisibility(View.GONE);
                // Anything that is not a List, including null, is passed on as null data.
                if (object instanceof List) {
                    List<LiveTruthOrDareHistory> data = (List<LiveTruthOrDareHistory>) object;
                    adapter.setLoadMoreData2(data, false, true);
                } else {
                    adapter.setLoadMoreData2(null, false, true);
                }
                break;
            case 7:
                // The full-page error view is used only when nothing has loaded yet. When rows are
                // already shown, the adapter's load-more error state is set instead.
                if (adapter.getData().isEmpty()) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                break;

            case 8:
                // Response 8 follows the end request: this panel closes and the create popup opens
                // for the same LiveBean.
                dismiss();
                LiveTruthOrDareCreatePopup.show(getContext(), liveBean);
                break;
        }
    }

    @Override
    public int getLandscapeLayoutId() {
        // Landscape and portrait use the same layout.
        return R.layout.popup_live_truth_or_dare_control;
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_live_truth_or_dare_control;
    }
}
