/*
 * Fills a result popup with two two-column grids of matched pairs, each row showing a member
 * beside the member they chose. setData must run first: it binds the views, wires the add button
 * and requests the results. liveCpList puts the xd match list into recycler_women and the zdy
 * match list into recycler_man. Before the lists are set, the xdListEmpty and zdyListEmpty helpers
 * set each section's visibility. The add button opens the candidate selection popup and reloads
 * the results when that popup reports a new pair.
 */
package com.belbeto.member.live2.variety.popu.coupling;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BasePopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveCpResultBean;
import com.belbeto.member.live2.variety.contract.ILivePopContract;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CouplingResultHelp {
    private LiveAdapter womenAdapter, manAdapter;
    private Context context;
    private RecyclerView recycler_women, recycler_man;
    private TextView tv_xd, tv_zdy;
    private View view_hold;
    private RTextView btn_add;
    private String liveBroadcastId;
    private ILivePopContract callBack;
    private LiveVarietyMatchPresenter presenter;
    private BasePopupView popup;
    //设置data
    public void setData(String liveBroadcastId, LiveVarietyMatchPresenter presenter, BasePopupView popup, ILivePopContract callBack) {
        View popupImplView = popup.getPopupImplView();
        this.callBack=callBack;
        this.popup=popup;
        this.presenter=presenter;
        this.liveBroadcastId=liveBroadcastId;
        context = popup.getContext();
        btn_add = popupImplView.findViewById(R.id.btn_add);
        view_hold = popupImplView.findViewById(R.id.hold);
        tv_xd = popupImplView.findViewById(R.id.tv_xd);
        recycler_women = popupImplView.findViewById(R.id.recycler_women);
        tv_zdy = popupImplView.findViewById(R.id.tv_zdy);

        recycler_man = popupImplView.findViewById(R.id.recycler_man);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(popup.getContext(), 2);
        recycler_women.setLayoutManager(linearLayoutManager);
        GridLayoutManager linearLayoutManager1 = new GridLayoutManager(popup.getContext(), 2);
        recycler_man.setLayoutManager(linearLayoutManager1);
        womenAdapter = new LiveAdapter();
        manAdapter = new LiveAdapter();
        recycler_women.setAdapter(womenAdapter);
        recycler_man.setAdapter(manAdapter);

        // The callback passed to the selection popup re-requests the results, so a newly added
        // pair appears without reopening this popup.
        btn_add.setOnClickListener(view -> LiveVarietyCpListPop.show(context, popup.getLifecycle(), liveBroadcastId, o -> liveCpList()));
        liveCpList();
    }



    //匹配列表请求
    public void liveCpList(){
        // A null result leaves the grids and visibility unchanged.
        presenter.liveCpResult(liveBroadcastId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object data) {
                LiveCpResultBean liveCpResultBean = (LiveCpResultBean) data;
                if(liveCpResultBean==null)return;
                List<LiveCpResultBean.Data> xdMatchList = liveCpResultBean.getXdMatchList();
                List<LiveCpResultBean.Data> zdyMatchList = liveCpResultBean.getZdyMatchList();
                // Visibility is settled before setList, so an empty section is already hidden when
                // its adapter is cleared.
                xdListEmpty(xdMatchList);
                zdyListEmpty(zdyMatchList);
                womenAdapter.setList(xdMatchList);
                manAdapter.setList(zdyMatchList);
            }
        });
    }

    /**
     * A null list and an empty list are handled the same: the header and grid are hidden. Only a
     * non-empty list hides view_hold. The helpers never show view_hold again, so it keeps its
     * layout visibility until a response contains at least one pair. Example: xd empty and zdy
     * with 3 pairs hides the xd section, shows the zdy section and hides view_hold.
     */
    public void xdListEmpty(List<LiveCpResultBean.Data> list){
        if(list==null){
            tv_xd.setVisibility(View.GONE);
            recycler_women.setVisibility(View.GONE);
        }else if (list.isEmpty()){
            tv_xd.setVisibility(View.GONE);
            recycler_women.setVisibility(View.GONE);
        }else{
            view_hold.setVisibility(View.GONE);
            tv_xd.setVisibility(View.VISIBLE);
            recycler_women.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Works like xdListEmpty, but for the zdy header and recycler_man.
     */
    public void zdyListEmpty(List<LiveCpResultBean.Data> list){
        if(list==null){
            tv_zdy.setVisibility(View.GONE);
            recycler_man.setVisibility(View.GONE);
        }else if (list.isEmpty()){
            tv_zdy.setVisibility(View.GONE);
            recycler_man.setVisibility(View.GONE);
        }else{
            view_hold.setVisibility(View.GONE);
            tv_zdy.setVisibility(View.VISIBLE);
            recycler_man.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both grids use this adapter; each row binds the member and the member they selected.
     */
    public static class LiveAdapter extends BaseQuickAdapter<LiveCpResultBean.Data, BaseViewHolder> {


        private boolean showHelp;

        public LiveAdapter() {
            super(R.layout.item_live_variety_coupling_result);
        }

        public void setShowHelp(boolean showHelp) {
            this.showHelp = showHelp;
        }



        @Override
        protected void convert(@NotNull BaseViewHolder holder, LiveCpResultBean.Data data) {
            // Each avatar URL goes through UrlUtil before Glide loads it.
            holder.setText(R.id.tv_name,data.getMemberNickname());
            GlideUtil.load(getContext(), holder.getView(R.id.ic_head), UrlUtil.getConverImageUrl(data.getMemberAvatar()));
            holder.setText(R.id.tv_name2,data.getSelectedMemberNickname());
            GlideUtil.load(getContext(), holder.getView(R.id.ic_head2), UrlUtil.getConverImageUrl(data.getSelectedMemberAvatar()));
        }
    }


}
