/*
 * A full-screen popup that lists the people who won a bidding item, under the item's cover image
 * and product name. show records the device orientation in a static flag, then builds the popup.
 * onCreate reads that flag to pick a close button, then sets up the list, the toggle listener and
 * the data. When there are more than three winners, only the first three are shown at first. The
 * more button then switches between the full list, with the cover and name hidden, and the
 * three-row view.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveBidProjectBean;
import com.belbeto.member.live2.variety.bean.LiveBiddingBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

/**
 * 功能描述:竞价成功名单
 */
public class LiveBiddingSuccessPop extends FullScreenPopupView {

    private RecyclerView recyclerView;
    private LiveBiddingSuccessAdapter liveAdapter;
    private RTextView btn_more;
    private ImageView iv_cover;
    private TextView tv_product_name;
    private View line;
    private List<LiveBidProjectBean.Data> mList;
    /**
     * This flag is static, so it is shared by every instance. Only show sets it, and onCreate
     * reads it, so creating the popup without show uses whatever orientation the last show call
     * recorded.
     */
    private static boolean isLandscape;
    /**
     * False means the collapsed three-row view; each tap on the more button flips it.
     */
    private boolean expand;
    private LiveBiddingBean biddingBean;

    public static void show(Context context, Lifecycle lifecycle, LiveBiddingBean liveBiddingBean) {
        // The orientation must be stored before the popup is built, because the builder options
        // below and onCreate both depend on it.
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Status and navigation bars are kept only in portrait. The popup is destroyed on dismiss
        // and tied to the host lifecycle passed in.
        new XPopup.Builder(context).hasShadowBg(true).isDestroyOnDismiss(true).hasStatusBar(!isLandscape)
                .hasNavigationBar(!isLandscape)
                .customHostLifecycle(lifecycle)
                .asCustom(new LiveBiddingSuccessPop(context, liveBiddingBean))
                .show();
    }

    public LiveBiddingSuccessPop(Context context, LiveBiddingBean biddingBean) {
        super(context);
        this.biddingBean = biddingBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        iv_cover = findViewById(R.id.iv_cover);
        tv_product_name = findViewById(R.id.tv_product_name);
        line = findViewById(R.id.line);
        btn_more = findViewById(R.id.btn_more);
        ImageView btn_close = findViewById(R.id.btn_close);
        ImageView btn_close2 = findViewById(R.id.btn_close2);
        // Landscape shows the second close button and portrait shows the first. Both get a dismiss
        // listener, whichever is visible.
        if (isLandscape) {
            btn_close2.setVisibility(VISIBLE);
        } else {
            btn_close.setVisibility(VISIBLE);
        }

        btn_close.setOnClickListener((v) -> dismiss());
        btn_close2.setOnClickListener((v) -> dismiss());
        initRecycler();
        initListener();
        initData();
    }

    private void initListener() {
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expand = !expand;
                if (expand) {
                    //全展开列表
                    liveAdapter.setList(mList);
                    iv_cover.setVisibility(GONE);
                    tv_product_name.setVisibility(GONE);
                    btn_more.setText("返回");
                    btn_more.getHelper().setIconNormalRight(null);
                    btn_more.getHelper().setIconNormalLeft(ContextCompat.getDrawable(getContext(), R.drawable.icon_arrow_left));

                } else {
                    //展开3个
                    liveAdapter.setList(mList.subList(0, 3));
                    iv_cover.setVisibility(VISIBLE);
                    tv_product_name.setVisibility(VISIBLE);
                    btn_more.setText("查看更多");
                    btn_more.getHelper().setIconNormalLeft(null);
                    btn_more.getHelper().setIconNormalRight(ContextCompat.getDrawable(getContext(), R.drawable.icon_arrow_right));
                }
            }
        });
    }

    private void initRecycler() {
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        liveAdapter = new LiveBiddingSuccessAdapter(R.layout.item_live_bidding_success);
        recyclerView.setAdapter(liveAdapter);
    }

    private void initData() {
        tv_product_name.setText(biddingBean.getProductName());
        GlideUtil.loadRounded(getContext(), iv_cover, UrlUtil.getFormatUrl(biddingBean.getUrl(), 50, 50));

        // With five winners, the first three are shown and the line and more button appear. With
        // three or fewer, all are shown and the button is never made visible.
        mList = biddingBean.getBidSuccessPersonList();
        if (mList.size() > 3) {
            line.setVisibility(VISIBLE);
            btn_more.setVisibility(VISIBLE);
            liveAdapter.setList(mList.subList(0, 3));
        } else {
            liveAdapter.setList(mList);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_bidding_success;
    }

}
