/*
 * Sets up a popup's content view for choosing audience members from two horizontal lists, one
 * built from the female list and one from the male list that matchChannelList returns. setData
 * must be called first: it stores the presenter, broadcast id, callback and the caller's
 * channelList, builds both adapters and starts the load. Tapping an item toggles its selection and
 * adds or removes its member id in that same list, up to 10 ids. The enter button passes the list
 * to the callback and dismisses the popup.
 */
package com.belbeto.member.live2.variety.popu.match;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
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

import java.util.List;

public class MatchChannelListHelp {


    private LiveAdapter womenAdapter;
    private LiveAdapter manAdapter;
    private Context context;
    private RecyclerView recycler_women;
    private RecyclerView recycler_man;
    private TextView btn_enter;
    private ILivePopContract callBack;
    private BasePopupView popup;
    /**
     * Caller-owned list that is edited in place, so the caller sees each selection change without
     * copying.
     */
    private List<Long> channelList;

    public void setData(String liveBroadcastId,
                        LiveVarietyMatchPresenter presenter,
                        BasePopupView popup,
                        ILivePopContract callBack,
                        List<Long> channelList) {
        View contentView = popup.getPopupImplView();
        this.channelList = channelList;
        this.liveBroadcastId = liveBroadcastId;
        this.callBack = callBack;
        this.popup = popup;
        this.presenter = presenter;
        context = popup.getContext();
        btn_enter = contentView.findViewById(R.id.btn_enter);
        recycler_women = contentView.findViewById(R.id.recycler_women);
        recycler_man = contentView.findViewById(R.id.recycler_man);
        btn_enter.setEnabled(true);
        TextView tv = contentView.findViewById(R.id.tv);
        tv.setText("空降现场观众");
        // Each RecyclerView gets its own LayoutManager, because one LayoutManager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(popup.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_women.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(popup.getContext());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_man.setLayoutManager(layoutManager1);

        womenAdapter = new LiveAdapter();
        manAdapter = new LiveAdapter();
        recycler_women.setAdapter(womenAdapter);
        recycler_man.setAdapter(manAdapter);
        womenAdapter.setOnItemClickListener((adapter, view, position) -> {
            addData(womenAdapter, position);
        });
        manAdapter.setOnItemClickListener((adapter, view, position) -> {
            addData(manAdapter, position);
        });
        btn_enter.setOnClickListener(v -> {
            signUp();
        });
        liveCpList();
    }

    private void addData(LiveAdapter adapter, int position) {
        LiveCpListBean.Data item = adapter.getItem(position);
        // The parsed id is boxed to Long, so remove deletes by value rather than by index.
        if (item.isSelected()) {//反选
            item.setSelected(false);
            channelList.remove(Long.parseLong(item.getMemberId()));
        } else {
            // With 10 ids already chosen, a tap on an unselected item changes nothing and gives no
            // feedback.
            if (channelList.size() == 10) {
                //已达到上限,请先取消已选观众
                return;
            }
            item.setSelected(true);
            channelList.add(Long.parseLong(item.getMemberId()));
        }
        // Only the tapped row is rebound, which refreshes its check icon.
        adapter.notifyItemChanged(position);
    }

    public void liveCpList() {
        presenter.matchChannelList(liveBroadcastId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int statusCode, Object model) {
                LiveCpListBean bean = (LiveCpListBean) model;
                // Items whose ids are already in channelList are marked before the lists are
                // shown, so earlier picks appear selected.
                bean.setSelected(channelList);
                womenAdapter.setList(bean.getFemaleList());
                manAdapter.setList(bean.getMaleList());
            }
        });
    }

    private LiveVarietyMatchPresenter presenter;
    private String liveBroadcastId;
     int roleType;
    long amount_kfb;


    /**
     * The callback receives the same list object that addData edits, not a copy.
     */
    public void signUp() {
        callBack.call(channelList);
        popup.dismiss();
    }

    public static class LiveAdapter extends BaseQuickAdapter<LiveCpListBean.Data, BaseViewHolder> {
        public LiveAdapter() {
            super(R.layout.item_live_variety_coupling);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder h, LiveCpListBean.Data o) {
            // The check icon shows only for selected items, and the tag shows only for role type
            // 4.
            h.setGone(R.id.ic_select, !o.isSelected());
            h.setGone(R.id.ic_tag, o.getRoleTypeInt() != 4);

            h.setText(R.id.tv_name, o.getNickname());
            // The avatar path goes through UrlUtil before Glide loads it into the head image.
            GlideUtil.load(getContext(), (ImageView) h.getView(R.id.ic_head), UrlUtil.getConverImageUrl(o.getAvatar()));
        }
    }
}
