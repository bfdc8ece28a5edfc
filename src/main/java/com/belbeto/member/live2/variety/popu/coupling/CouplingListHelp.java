/*
 * Shows a popup where the user picks two candidates from a female list and a male list, then
 * submits them as a pair. setData must be called once, first: it stores the presenter, popup and
 * broadcast id, binds the views and adapters, and starts the list request. Taps go through
 * addData, which keeps each item's selected flag in step with the shared selectData list and
 * enables the enter button only when exactly two items are chosen. signUp sends the two chosen
 * member ids through the presenter, then fires the callback and dismisses the popup.
 */
package com.belbeto.member.live2.variety.popu.coupling;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BasePopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveCpListBean;
import com.belbeto.member.live2.variety.contract.ILivePopContract;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class CouplingListHelp {
    private LiveAdapter womenAdapter, manAdapter;
    private Context context;
    long amount_kfb;
    int roleType;
    private RecyclerView recycler_women, recycler_man;
    private TextView btn_enter;
    private String liveBroadcastId;
    private ILivePopContract callBack;
    private LiveVarietyMatchPresenter presenter;
    private BasePopupView popup;
    /**
     * Chosen items in the order they were tapped, never more than two; signUp reads this order.
     */
    private List<LiveCpListBean.Data> selectData = new ArrayList<>();

    //设置data
    public void setData(String liveBroadcastId, LiveVarietyMatchPresenter presenter, BasePopupView popup, ILivePopContract callBack) {
        View popupImplView = popup.getPopupImplView();

        this.liveBroadcastId=liveBroadcastId;
        this.callBack=callBack;
        this.popup=popup;
        this.presenter=presenter;
        context = popup.getContext();
        btn_enter = popupImplView.findViewById(R.id.btn_enter);

        recycler_women = popupImplView.findViewById(R.id.recycler_women);
        recycler_man = popupImplView.findViewById(R.id.recycler_man);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(popup.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_women.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(popup.getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_man.setLayoutManager(linearLayoutManager1);
        womenAdapter = new LiveAdapter();
        manAdapter = new LiveAdapter();
        recycler_women.setAdapter(womenAdapter);
        recycler_man.setAdapter(manAdapter);
        // Each listener passes its own adapter, so the toggle and redraw hit the list that was
        // tapped; both lists still share one selection of at most two.
        womenAdapter.setOnItemClickListener((adapter, view, position) -> addData(womenAdapter, position));
        manAdapter.setOnItemClickListener((adapter, view, position) -> addData(manAdapter, position));
        btn_enter.setOnClickListener(view -> signUp());
        liveCpList();
    }

    /**
     * Toggles the tapped item. A selected item is unselected and removed. An unselected item is
     * added only while fewer than two are chosen. Example: with two chosen, a third tap returns
     * before any redraw or button change; tapping one of the two drops the count to 1 and disables
     * the button.
     */
    private void addData(LiveAdapter adapter, int position) {
        LiveCpListBean.Data item = adapter.getItem(position);
        if (item.isSelected()) {
            item.setSelected(false);
            selectData.remove(item);
        } else {
            if (selectData.size() == 2) {
                return;
            }
            item.setSelected(true);
            selectData.add(item);
        }
        // Redraws only the tapped row, so convert shows or hides its check mark.
        adapter.notifyItemChanged(position);
        // The button is enabled only at exactly two selections.
        btn_enter.setEnabled(selectData.size() == 2);
    }



    //匹配列表请求
    public void liveCpList(){
        // The result arrives as an untyped object and is cast. A null result leaves both lists as
        // they were.
        presenter.liveCpList(liveBroadcastId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object data) {
                LiveCpListBean liveCpListBean = (LiveCpListBean) data;
                if (liveCpListBean == null) {
                    return;
                }
                womenAdapter.setList(liveCpListBean.getFemaleList());
                manAdapter.setList(liveCpListBean.getMaleList());
            }
        });
    }

    /**
     * Guards against a call before two items are chosen, for example when signUp is called
     * directly rather than through the disabled button.
     */
    public void signUp(){
        if(selectData.size()<2)return;
        // The first-tapped item is sent as the first member id and the second-tapped item as the
        // second, whichever list each came from.
        LiveCpListBean.Data woman = selectData.get(0);
        LiveCpListBean.Data man = selectData.get(1);
        presenter.liveCpAdd(liveBroadcastId, woman.getMemberId(), man.getMemberId(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object data) {
                // Runs on any response code: the callback gets null and the popup closes either
                // way.
                callBack.call(null);
                popup.dismiss();
            }
        });
    }

    public static class LiveAdapter extends BaseQuickAdapter<LiveCpListBean.Data, BaseViewHolder> {

        public LiveAdapter() {
            super(R.layout.item_live_variety_coupling);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, LiveCpListBean.Data data) {
            // The check mark is hidden unless the item is selected. The tag icon shows only when
            // the role type value is 4.
            holder.setGone(R.id.ic_select,data.isSelected()==false);
            holder.setGone(R.id.ic_tag,data.getRoleTypeInt()!=4);
            holder.setText(R.id.tv_name,data.getNickname());
            // The avatar string goes through UrlUtil before Glide loads it into the head image.
            GlideUtil.load(getContext(), holder.getView(R.id.ic_head), UrlUtil.getConverImageUrl(data.getAvatar()));
        }
    }


}
