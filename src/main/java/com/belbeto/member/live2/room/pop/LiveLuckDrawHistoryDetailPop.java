/*
 * Shows the detail of one past lottery. The prize header is filled straight from the
 * LiveLotteryHistory passed in. The winner list is requested from the presenter by activity id and
 * arrives as type 5 in onRemoteDataCallBack. The header is inflated separately and added to the
 * adapter, so it scrolls with the rows, and an empty-state layout is registered on the same
 * adapter. The popup is built with a shadow background and is destroyed on dismiss.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveWinnerListAdapter;
import com.belbeto.member.live2.room.bean.LiveLotteryVipBean;
import com.belbeto.member.live2.room.presenter.LiveLuckDrawPresenter;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.bean.LiveLotteryHistory;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.CustomDecoration;
import com.belbeto.member.view.PublicEmptyView;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class LiveLuckDrawHistoryDetailPop extends FitPop implements IPresenterListener{
    private RecyclerView recyclerview;
    private TextView tvNum;
    private TextView tvName;
    private TextView tvPrice;
    private PublicEmptyView errorView;
    private View layoutContent;
    private ImageView ivPicture;
    private View headerView;
    private LiveLuckDrawPresenter presenter;
    private LiveWinnerListAdapter adapter;
    private LiveLotteryHistory history;
    public static void show(Context context, LiveLotteryHistory bean) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true);
        new LiveLuckDrawHistoryDetailPop(context, bean).show(builder);
    }
    public LiveLuckDrawHistoryDetailPop(Context context, LiveLotteryHistory bean) {
        super(context);
        this.history=bean;
    }

    /**
     * Created on first call and then reused, with this popup as its listener.
     */
    public LiveLuckDrawPresenter getPresenter(){
        if(presenter==null){
            presenter=new LiveLuckDrawPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    /**
     * Created on first call. find calls this before using the adapter field directly, and that
     * order must hold or the field is still null.
     */
    public LiveWinnerListAdapter getAdapter(){
        if(adapter==null){
            adapter=new LiveWinnerListAdapter(10);
        }
        return adapter;
    }

    @Override
    public void find(View view) {
        super.find(view);
        // Inflated with the popup root for layout params but not attached. It joins the list only
        // through addHeaderView, so its views are looked up on headerView itself.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_open_luck_header, (ViewGroup) view,false);
        layoutContent = findViewById(R.id.layout_content);
        ivPicture=headerView.findViewById(R.id.iv_cover);
        tvName=headerView.findViewById(R.id.tv_title);
        tvNum=headerView.findViewById(R.id.tv_num);
        tvPrice=headerView.findViewById(R.id.tv_price);
        recyclerview = findViewById(R.id.rv_vip);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new CustomDecoration(getContext(), DividerItemDecoration.VERTICAL, R.drawable.shape_pure_eaedf0_1dp, R.color.color_eaedf0, 0));
        recyclerview.setAdapter(getAdapter());
        adapter.setEmptyLayoutContent(R.layout.empty_live_user, R.drawable.live_empty_user, "暂无数据");
        adapter.addHeaderView(headerView);
        initListener();
        // The second argument is passed as null; the reply comes back as type 5.
        getPresenter().getLiveLotteryVipBean(history.getActId(),null);
        tvName.setText(history.getPrizeName());
        tvNum.setText("x"+history.getPrizeNumber());
        // The stored value is divided by 100 as a float, so 12345 prints as 123.45.
        tvPrice.setText("价值"+(float) history.getPrizeValue()/100+"元");
        GlideUtil.loadRounded(getContext(),ivPicture, UrlUtil.getConverImageUrl(history.getPrizePic()),8);
    }

    private void initListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
        });
    }

    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        // Only type 5 with a List is handled. The cast is unchecked, so elements are assumed to be
        // LiveLotteryVipBean, and an empty list leaves the adapter as it was.
        if (type == 5&&object instanceof List) {
            List<LiveLotteryVipBean> data = (List<LiveLotteryVipBean>) object;
            if (!data.isEmpty()) {
                LiveLotteryVipBean bean= data.get(0);
                adapter.setList(data);
            }
        }
    }

    @Override
    public int getPopupHeight() {
        // Fixed height of 463 dp, converted to pixels.
        return SizeUtils.dp2px(463);
    }
    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_open_luck_draw;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_open_luck_draw;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }
}
