/*
 * Lets the user pick at most one guest from the members linked to a live broadcast and returns the
 * choice through a callback. find sets up the buttons and the list, loads members through the
 * presenter's getBiddingMember with its own listener, preselects the row whose member id equals
 * vipId, and sets up the empty view. The chosen row index is kept in Adapter.position, where -1
 * means none; tapping a row's check icon toggles it. Confirm sends the chosen GuestBean, or null,
 * to the callback and dismisses; cancel dismisses without calling it.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.popu.member.LiveMemberDataFactory;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.BaseEmptyLayout;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

/**
 * 关联嘉宾
 */
public class LiveBiddingGuestPop extends FitPop {
    private PopCallback<GuestBean>callback;
    private LiveMemberDataFactory liveMemberDataFactory;
    private RecyclerView rvRank;
    private TextView tvTitle;
    private BaseEmptyLayout layout_empty;
    private String liveBroadcastId;
    private LiveBiddingPresenter presenter;
    private Adapter adapter;
    /**
     * Member id of the current guest, used only to preselect its row once the list arrives.
     */
    private String vipId;


    public LiveBiddingGuestPop(Context context, Lifecycle lifecycle,String liveBroadcastId, String vipId, PopCallback<GuestBean> callback) {
        super(context,lifecycle);
        this.callback = callback;
        this.liveBroadcastId = liveBroadcastId;
        this.vipId = vipId;
    }
    public static void show(Context context,Lifecycle lifecycle,String liveBroadcastId,String vipId,PopCallback<GuestBean> callback) {
        // The popup is destroyed on dismiss and ignores back presses and outside touches, so only
        // the cancel and confirm buttons close it.
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false);
        new LiveBiddingGuestPop(context,lifecycle,liveBroadcastId,vipId,callback).show(builder);
    }

    @Override
    public void find(View view) {
        super.find(view);
        if (isLandscape()) {
            ((RConstraintLayout) findViewById(R.id.constraintLayout)).getHelper().setCornerRadius(0, 0, 0, 0);
        }
        rvRank = (RecyclerView) findViewById(R.id.recycler);
        tvTitle = (TextView) findViewById(R.id.tv);
        layout_empty =  findViewById(R.id.layout_empty);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveBiddingGuestPop.this.dismiss();
            }
        });
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no row selected the callback receives null, so the caller learns that no
                // guest is linked.
                if (adapter.getPosition()==-1){
                    callback.callback(null);
                }else {
                    callback.callback(adapter.getData().get(adapter.getPosition()));
                }
                dismiss();
            }
        });
        // initRecycler must come before initData because the data callback writes to the adapter.
        initRecycler();
         initData();
        setEmpty();
    }

    private void initRecycler() {
        rvRank.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Adapter(R.layout.item_live_bidding_guest_info);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter1, @NonNull View view, int position) {
                // Tapping the selected row's icon clears the selection, and tapping another row
                // moves it. A full rebind then updates both the old and the new check icons.
                if (adapter.getPosition()==position){
                    adapter.setPosition(-1);
                }else {
                    adapter.setPosition(position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        rvRank.setAdapter(adapter);
    }
    private void initData(){
         // The presenter gets no shared listener; the result of this one request arrives through
         // the listener passed below.
         presenter = new LiveBiddingPresenter(getContext(),getLifecycle(),null);
         presenter.getBiddingMember(liveBroadcastId, new IPresenterListener() {
             @Override
             public void onRemoteDataCallBack(int status, Object o) {
                 // The status is not checked; the payload is cast straight to a guest list, and a
                 // null list leaves the rows and the empty view untouched.
                 List<LiveBiddingGuestPop.GuestBean> list = (List<LiveBiddingGuestPop.GuestBean>) o;
                 if (list==null){
                     return;
                 }
                 // Only the first matching member is preselected. TextUtils.equals also treats two
                 // null ids as equal, so a null vipId matches a member whose id is null.
                 for (int i = 0; i < list.size(); i++) {
                         if (TextUtils.equals(list.get(i).getMemberId(),vipId)) {
                             adapter.setPosition(i);
                             break;
                         }
                 }

                 // The selection is set before the rows are handed over, so the first bind already
                 // shows the check on the preselected row.
                 adapter.setList(list);
                 layout_empty.empty(list);
             }
         });
    }
    private void setEmpty() {
        layout_empty.setBindView(rvRank, R.layout.empty_live_bidding);
        layout_empty.setEmptyImg(R.drawable.empty_live_bidding, 0,0,0);
        layout_empty.setEmptyTv("暂无关联嘉宾","",null);
    }


    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_bidding_guest;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_bidding_guest;
    }

    @Override
    public int getPopupHeight() {
        // Height is half the screen, e.g. a 2000 px screen gives 1000 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.5);
    }

    public static class GuestBean {
        String memberAvatar;
        String memberNickname;
        private String memberId;
        private String teamId;
        private String pkId;

        public String getAvatar() {
            return memberAvatar;
        }

        public void setAvatar(String memberAvatar) {
            this.memberAvatar = memberAvatar;
        }

        public String getNickName() {
            return memberNickname;
        }

        public void setNickName(String memberNickname) {
            this.memberNickname = memberNickname;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getPkId() {
            return pkId;
        }

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }

    }

    /**
     * position holds the index of the selected row, with -1 meaning none; it is set from outside
     * and read again in convert.
     */
    public static class Adapter extends BaseQuickAdapter<GuestBean, BaseViewHolder> {
        private int position = -1;
        public Adapter(int layoutResId) {
            super(layoutResId);
            // Only the btn_rename view is registered for child clicks, so it alone reaches the
            // listener set in initRecycler.
            addChildClickViewIds(R.id.btn_rename);
        }
        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, GuestBean guestBean) {
            baseViewHolder.setText(R.id.women_name, guestBean.getNickName());
            GlideUtil.load(getContext(), (ImageView) baseViewHolder.getView(R.id.women_head), UrlUtil.getConverImageUrl(guestBean.getAvatar()));
            // The row's adapter position is compared with the stored selection to choose between
            // the checked and unchecked icon.
            if (position == baseViewHolder.getBindingAdapterPosition()) {
                baseViewHolder.setImageResource(R.id.btn_rename, R.drawable.icon_play_cb_checked);
            } else {
                baseViewHolder.setImageResource(R.id.btn_rename, R.drawable.ic_unchoose);
            }
        }
    }
}
