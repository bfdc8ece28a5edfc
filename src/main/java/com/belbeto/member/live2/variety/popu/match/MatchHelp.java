/*
 * Drives a match round's list in a live variety room. setData picks one of two adapters for a
 * RecyclerView depending on whether the viewer is a guest, fills it from the match data and wires
 * its clicks. Guests see a single-gender list and can pick one person through the presenter, after
 * which the whole list is locked; other viewers see paired rows of a woman and a man.
 * setGuestListUnable, selectItem and setGiveUp change the item beans in place and refresh the
 * adapter that setData created, so setData must run before them.
 */
package com.belbeto.member.live2.variety.popu.match;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.pop.LiveUserInfoPop;
import com.belbeto.member.live2.variety.bean.LiveVarietyMatchBean;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class MatchHelp {

    /**
     * Only one of the two adapters is built per setData call, chosen by hasGuest; the other keeps
     * whatever an earlier call left, or null.
     */
    private LiveAdapterGuest guestAdapter;
    private LiveAdapter liveAdapter;
    private String[] dateArray = new String[]{"00", "00", "00"};
    /**
     * Kept from the last setData call; the guest pick request sends the match id of this same
     * object.
     */
    private LiveVarietyMatchBean.ImpressedMatchVo matchData;

    /**
     * Binds the recycler for one match round. It installs a new layout manager and adapter on
     * every call, then fills the list: single guests in guest mode, or woman/man pairs from
     * getGuestMatchList otherwise.
     */
    public void setData(LiveBean liveBean, RecyclerView recycler, LiveVarietyMatchPresenter presenter, LiveVarietyMatchBean.ImpressedMatchVo matchData, boolean hasGuest, int gender) {
        this.matchData = matchData;
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
        if (hasGuest) {
            guestAdapter = new LiveAdapterGuest();
            // The pick button sends the choice through the presenter. When the presenter calls
            // back, the chosen guest is flagged as selected and selection is switched off for
            // every row, so the full list is redrawn. Tapping the avatar opens the user card.
            // Clicks on bg_alpha are registered but match neither branch, so they do nothing.
            guestAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    LiveVarietyMatchBean.ImpressedMatchVo.GuestListItem item = (LiveVarietyMatchBean.ImpressedMatchVo.GuestListItem) adapter.getItem(position);
                    if (view.getId() == R.id.btn) {
                        presenter.liveMatchSelect(matchData.getMatchId(), item.getVipId(), new IPresenterListener() {
                            @Override
                            public void onRemoteDataCallBack(int code, Object t) {
                                item.setBeSelectStatus(1);
                                guestAdapter.setCanSelect(false);
                                guestAdapter.notifyDataSetChanged();
                            }
                        });
                    } else if (view.getId() == R.id.women_head) {
                        LiveUserInfoPop.show(view.getContext(), liveBean, item.getVipId(), true);
                    }
                }
            });
            recycler.setAdapter(guestAdapter);
        } else {
            liveAdapter = new LiveAdapter();
            liveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    LiveVarietyMatchBean.ImpressedMatchVo.GuestItem item = liveAdapter.getItem(position);
                    // A row may lack either side, so each head opens the card only when that
                    // side's bean exists.
                    if (view.getId() == R.id.women_head && item.getWomen() != null) {
                        LiveUserInfoPop.show(view.getContext(), liveBean, item.getWomen().getVipId(), true);
                    }
                    if (view.getId() == R.id.man_head && item.getMan() != null) {
                        LiveUserInfoPop.show(view.getContext(), liveBean, item.getMan().getVipId(), true);
                    }
                }
            });
            recycler.setAdapter(liveAdapter);
        }

        if (hasGuest) {
            if (guestAdapter != null) {
                if (matchData.getGuestList() != null) {
                    // The current user has already made a choice, so no further selection is allowed
                    for (LiveVarietyMatchBean.ImpressedMatchVo.GuestListItem item : matchData.getGuestList()) {
                        // A guest entry whose id equals the logged-in user's id and whose
                        // selectStatus is 1 means this user already picked, so the list opens
                        // locked. Entries with status 1 that belong to other users leave selection
                        // on.
                        if (TextUtils.equals(CacheHelp.instance().getUserId(), item.getVipId()) && item.getSelectStatus() == 1) {
                            guestAdapter.setCanSelect(false);
                            break;
                        }
                    }
                }

                // gender chooses the list this guest sees: 0 gives the man list and 1 the woman
                // list. Any other value shows a toast and leaves the adapter empty.
                if (gender == 0) {
                    guestAdapter.setList(matchData.getGuestManList());
                } else if (gender == 1) {
                    guestAdapter.setList(matchData.getGuestWomenList());
                } else {
                    CustomToast.showToast(recycler.getContext(), "性别未知");
                }
            }
        } else {
            if (liveAdapter != null) {
                liveAdapter.setList(matchData.getGuestMatchList());
            }
        }
    }

    /**
     * Does nothing in paired-row mode, where no guest adapter exists.
     */
    public void setGuestListUnable() {
        if (guestAdapter == null) return;
        guestAdapter.setCanSelect(false);
        guestAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the first seat whose vip id equals vipId as selected (status 1) and redraws only that
     * row. The woman seat is checked before the man seat, and the loop stops at the first hit. For
     * rows [(W a, M b), (W b, M c)] and vipId b, the man of row 0 is marked and row 1 is left
     * alone. Needs the paired-row adapter from setData; an id that matches no seat changes
     * nothing.
     */
    public void selectItem(String vipId) {
        List<LiveVarietyMatchBean.ImpressedMatchVo.GuestItem> dataList = liveAdapter.getData();
        for (int i = 0; i < dataList.size(); i++) {
            LiveVarietyMatchBean.ImpressedMatchVo.GuestItem item = dataList.get(i);
            LiveVarietyMatchBean.ImpressedMatchVo.GuestListItem man = item.getMan();
            LiveVarietyMatchBean.ImpressedMatchVo.GuestListItem women = item.getWomen();

            if (women != null && TextUtils.equals(women.getVipId(), vipId)) {
                women.setSelectStatus(1);
                liveAdapter.notifyItemChanged(i);
                break;
            } else if (man != null && TextUtils.equals(man.getVipId(), vipId)) {
                man.setSelectStatus(1);
                liveAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Turns every seat still at status 0 into status 2, which convert draws with the give-up
     * badge; seats already at 1 stay selected. For a row (W 1, M 0) the result is (W 1, M 2). The
     * whole list is redrawn because any row may change.
     */
    public void setGiveUp() {
        if (liveAdapter == null) return;

        List<LiveVarietyMatchBean.ImpressedMatchVo.GuestItem> dataList = liveAdapter.getData();
        for (LiveVarietyMatchBean.ImpressedMatchVo.GuestItem item : dataList) {
            LiveVarietyMatchBean.ImpressedMatchVo.GuestListItem man = item.getMan();
            LiveVarietyMatchBean.ImpressedMatchVo.GuestListItem women = item.getWomen();

            if (man != null && man.getSelectStatus() == 0) {
                man.setSelectStatus(2);
            }

            if (women != null && women.getSelectStatus() == 0) {
                women.setSelectStatus(2);
            }
        }
        liveAdapter.notifyDataSetChanged();
    }

    /**
     * Draws one row with a woman seat and a man seat. Either side's bean may be null, which hides
     * that side's top view.
     */
    public static class LiveAdapter extends BaseQuickAdapter<LiveVarietyMatchBean.ImpressedMatchVo.GuestItem, BaseViewHolder> {

        private boolean hasDone;

        public LiveAdapter() {
            super(R.layout.item_live_variety_match);
            addChildClickViewIds(R.id.women_head, R.id.man_head);
        }

        public void setHasDone(boolean hasDone) {
            this.hasDone = hasDone;
        }

        /**
         * Each seat first hides both status badges, then reveals at most one according to
         * selectStatus. Status 1 shows the selected badge and selected background, 2 shows the
         * give-up badge, and any other value only sets the unselected background. Resetting first
         * matters because recycled holders keep the visibility left by the last row they drew. The
         * tag icon shows only when roleType is 4.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder holder, LiveVarietyMatchBean.ImpressedMatchVo.GuestItem item) {
            LiveVarietyMatchBean.ImpressedMatchVo.GuestListItem women = item.getWomen();
            LiveVarietyMatchBean.ImpressedMatchVo.GuestListItem man = item.getMan();
            if (women != null) {
                holder.setGone(R.id.women_top, true);
                GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.women_head), UrlUtil.getConverImageUrl(women.getAvatar()));
                holder.setText(R.id.women_name, women.getNickname());
                holder.setGone(R.id.women_give_up, true);
                holder.setGone(R.id.women_selected, true);
                holder.setGone(R.id.ic_tag_women, women.getRoleType() != 4);
                if (women.getSelectStatus() == 1) {
                    holder.setGone(R.id.women_selected, false);
                    holder.setBackgroundResource(R.id.women_bg, R.drawable.live_match_women_selected);
                } else if (women.getSelectStatus() == 2) {
                    holder.setGone(R.id.women_give_up, false);
                    holder.setBackgroundResource(R.id.women_bg, R.drawable.live_match_women_unselected);
                } else {
                    holder.setBackgroundResource(R.id.women_bg, R.drawable.live_match_women_unselected);
                }
            } else {
                holder.setGone(R.id.women_top, false);
            }

            if (man != null) {
                holder.setGone(R.id.man_top, true);
                GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.man_head), UrlUtil.getConverImageUrl(man.getAvatar()));
                holder.setText(R.id.man_name, man.getNickname());
                holder.setGone(R.id.man_give_up, true);
                holder.setGone(R.id.man_selected, true);
                holder.setGone(R.id.ic_tag_man, man.getRoleType() != 4);
                if (man.getSelectStatus() == 1) {
                    holder.setGone(R.id.man_selected, false);
                    holder.setBackgroundResource(R.id.man_bg, R.drawable.live_match_man_selected);
                } else if (man.getSelectStatus() == 2) {
                    holder.setGone(R.id.man_give_up, false);
                    holder.setBackgroundResource(R.id.man_bg, R.drawable.live_match_man_unselected);
                } else {
                    holder.setBackgroundResource(R.id.man_bg, R.drawable.live_match_man_unselected);
                }
            } else {
                holder.setGone(R.id.man_top, false);
            }
        }
    }

    /**
     * Draws one guest per row for the viewer's pick. The bean's gender chooses between the woman
     * and man drawables, and both are set on the women_bg view.
     */
    public static class LiveAdapterGuest extends BaseQuickAdapter<LiveVarietyMatchBean.ImpressedMatchVo.GuestListItem, BaseViewHolder> {

        /**
         * True while the viewer may still pick. When false, the picked guest (beSelectStatus 1)
         * shows the heart and no button, and every other guest gets the dimming overlay, the
         * button and the unable background.
         */
        private boolean canSelect = true;

        public LiveAdapterGuest() {
            super(R.layout.item_live_variety_match_guest);
            addChildClickViewIds(R.id.btn, R.id.bg_alpha, R.id.women_head);
        }

        public void setCanSelect(boolean canSelect) {
            this.canSelect = canSelect;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, LiveVarietyMatchBean.ImpressedMatchVo.GuestListItem item) {
            GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.women_head), UrlUtil.getConverImageUrl(item.getAvatar()));
            holder.setText(R.id.women_name, item.getNickname());
            holder.setGone(R.id.ic_tag_channel, item.getRoleType() != 4);
            // Gender 0 uses the woman drawables and 1 the man drawables; any other gender leaves
            // the background and overlay untouched.
            if (item.getGender() == 0) {
                if (canSelect) {
                    holder.setGone(R.id.bg_alpha, true);
                    holder.setBackgroundResource(R.id.women_bg, R.drawable.live_match_guest_women_unselected);
                } else {
                    if (item.getBeSelectStatus() == 1) {
                        holder.setGone(R.id.bg_alpha, true);
                        holder.setGone(R.id.iv_love, false);
                        holder.setGone(R.id.btn, true);
                        holder.setBackgroundResource(R.id.women_bg, R.drawable.live_match_guest_women_selected);
                    } else {
                        holder.setGone(R.id.bg_alpha, false);
                        holder.setGone(R.id.iv_love, true);
                        holder.setGone(R.id.btn, false);
                        holder.setBackgroundResource(R.id.women_bg, R.drawable.live_match_guest_women_unable);
                    }
                }
            }

            if (item.getGender() == 1) {
                if (canSelect) {
                    holder.setGone(R.id.bg_alpha, true);
                    holder.setBackgroundResource(R.id.women_bg, R.drawable.live_match_guest_man_unselected);
                } else {
                    if (item.getBeSelectStatus() == 1) {
                        holder.setGone(R.id.bg_alpha, true);
                        holder.setGone(R.id.iv_love, false);
                        holder.setGone(R.id.btn, true);
                        holder.setBackgroundResource(R.id.women_bg, R.drawable.live_match_guest_man_selected);
                    } else {
                        holder.setGone(R.id.bg_alpha, false);
                        holder.setGone(R.id.iv_love, true);
                        holder.setGone(R.id.btn, false);
                        holder.setBackgroundResource(R.id.women_bg, R.drawable.live_match_guest_man_unable);
                    }
                }
            }
        }
    }
}
