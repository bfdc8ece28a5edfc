/*
 * Shows a list of SignUpActBean in a centered popup as a horizontally swiped carousel that snaps
 * one page at a time, with a dot indicator kept in step. show builds the popup, capped at 297dp
 * wide and destroyed when dismissed. onCreate wires the close button and finds the views, then
 * initRecycleView attaches the layout manager, snap helper, adapter and listeners. After that,
 * initIndicator sizes the indicator to the list. Both init methods need the views found first, and
 * the list must be non-null.
 */
package com.belbeto.member.im.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.belbeto.member.R;
import com.belbeto.member.im.bean.SignUpActBean;
import com.belbeto.member.jump.JumpWebUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.List;

public class IMActivityBannerDialog extends CenterPopupView {
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private RectangleIndicator indicator;
    private IMActivityBannerAdapter adapter;

    /**
     * isDestroyOnDismiss(true) makes each call build a fresh dialog rather than reuse one; 297 is
     * converted from dp to px for maxWidth.
     */
    public static void show(Context context, List<SignUpActBean> list) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .enableDrag(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .maxWidth(ScreenUtils.dp2px(context, 297))
                .asCustom(new IMActivityBannerDialog(context, list))
                .show();
    }

    /**
     * Held until onCreate, where it becomes both the adapter's data and the indicator's count.
     */
    private List<SignUpActBean> list;

    public IMActivityBannerDialog(@NonNull Context context, List<SignUpActBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.ivCLose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        indicator = findViewById(R.id.circleIndicator);
        recyclerView = findViewById(R.id.recyclerView);
        initRecycleView(list, 0);
        initIndicator(list);
    }

    private void initRecycleView(List<SignUpActBean> list, int i) {
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // PagerSnapHelper makes each fling settle on exactly one whole item, so the horizontal
        // list pages like a banner.
        final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        adapter = new IMActivityBannerAdapter(list);
        recyclerView.setAdapter(adapter);
        // The child click listener only receives clicks on ids registered here.
        adapter.addChildClickViewIds(R.id.tvJumpDetail);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tvJumpDetail) {
                    SignUpActBean item = (SignUpActBean)adapter.getItem(position);
                    // The dialog's context must be an AppCompatActivity, or this cast throws
                    // ClassCastException; the item's id selects the detail page, and the dialog
                    // closes after the jump.
                    JumpWebUtil.jumpSiteDetail((AppCompatActivity) IMActivityBannerDialog.this.getContext(), item.id);
                    IMActivityBannerDialog.this.dismiss();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView1, int newState) {
                super.onScrollStateChanged(recyclerView1, newState);
                // Waiting for IDLE means the snap has settled, so the centred view is final. For
                // example, a swipe from the first page to the second yields position 1, and the
                // second dot is highlighted.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final View snapView = pagerSnapHelper.findSnapView(linearLayoutManager);
                    // findSnapView returns null when no child is laid out, such as for an empty
                    // list, so the indicator is left unchanged.
                    if (snapView != null) {
                        int position = recyclerView1.getChildAdapterPosition(snapView);
                        indicator.onPageSelected(position);
                    }
                }
            }
        });
    }

    private void initIndicator(List<SignUpActBean> list) {
        // One dot per item; an empty list gives zero dots.
        indicator.getIndicatorConfig().setIndicatorSize(list.size());
        indicator.getIndicatorConfig().setIndicatorSpace(SizeUtils.dp2px(4));
        indicator.getIndicatorConfig().setSelectedWidth(SizeUtils.dp2px(7));
        indicator.getIndicatorConfig().setNormalWidth(SizeUtils.dp2px(3));
        indicator.getIndicatorConfig().setRadius(SizeUtils.dp2px(14));
        // ARGB colours: unselected dots are white at alpha 0x66, and the selected dot is opaque
        // white.
        indicator.getIndicatorConfig().setNormalColor(0x66FFFFFF);
        indicator.getIndicatorConfig().setSelectedColor(0xFFFFFFFF);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_im_activity_banner;
    }

}
