/*
 * Shows the result of a live-room matching round as a list of pairs, with rows and actions that
 * differ by viewer role: the controlling role, a guest, or the audience. When the popup is built,
 * find sets up the list adapter and the continue button, then calls getData to load the list for
 * the viewer's role. For guests, find also calls getUnlockData, which can open the paid unlock
 * flow straight away. A guest unlocks a hidden result through showUnlock, which pays through the
 * presenter and passes the returned project id to showSuccess. The unlock amount from each getData
 * response is kept in a field for later taps on a locked result icon, and an "act_match" bus event
 * of type 404 reloads the list for viewers other than the controlling role.
 */
package com.belbeto.member.live2.variety.popu.match;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.pop.LiveUserInfoPop;
import com.belbeto.member.live2.variety.bean.LiveVarietyMatchBean;
import com.belbeto.member.live2.variety.bean.UnlockInfoBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.popu.project.LiveProjectDetailPop;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;

/**
 * 直播间双方匹配情况弹框
 */

public class LiveVarietyMatchResultPop extends FitPop {
    @Override
    public int getPopupHeight() {
        // Takes 65% of the screen height, so a 2000 px tall screen gives 1300 px; the int cast
        // drops any fraction.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.65);
    }

    /**
     * Yields null when the popup's context is not a FragmentActivity; the result is only passed on
     * to the project detail popup in showSuccess.
     */
    private FragmentManager getManager() {
        Context context = getContext();
        return context instanceof FragmentActivity ? ((FragmentActivity) context).getSupportFragmentManager() : null;
    }

    private LiveVarietyMatchPresenter presenter;
    private RecyclerView recycler;
    private LiveAdapter liveAdapter;
    private LiveBean liveBean;
    private RTextView btn_enter;
    /**
     * Computed once in the constructor, so the rows and actions chosen from it stay fixed for the
     * life of this popup.
     */
    private final boolean isGuest;
    /**
     * Filled by each getData response before the list is set, and read when a guest taps a locked
     * result.
     */
    private String unlockAmount;
    public LiveVarietyMatchResultPop(Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;
        // True only for a viewer who is not the anchor and whose impressed-match data marks them
        // as a guest.
        isGuest = !liveBean.isAnchor() && liveBean.getVarietyShowVO().getImpressedMatch().getIsGuest();//嘉宾查看
    }

    public static void show(Context context, LiveBean liveBean){
        new LiveVarietyMatchResultPop(context, liveBean).show(true);
    }

    /**
     * Renders the result list for every role; the role flags passed in at construction decide, for
     * each row, which icon, which side order and which give-up markers are shown.
     */
    public static class LiveAdapter extends BaseMultiItemQuickAdapter<LiveVarietyMatchBean.ResultList, BaseViewHolder> {
        public LiveBean liveBean;
        private boolean isGuest;
        public LiveAdapter(LiveBean liveBean,boolean isGuest) {
            this.liveBean = liveBean;
            this.isGuest = isGuest;
            // Types 1 to 3 are title or tip rows whose text comes from the row's nickname, and
            // type 0 is a pair row; the three child ids registered below are the tappable parts of
            // a pair row, handled in find.
            addItemType(0, R.layout.item_live_variety_match_result);
            addItemType(1, R.layout.item_live_variety_match_result_title);
            addItemType(2, R.layout.item_live_variety_match_result_title2);
            addItemType(3, R.layout.item_live_variety_match_result_tip);
            addChildClickViewIds(R.id.left_click,R.id.right_click,R.id.ic_result);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveVarietyMatchBean.ResultList item) {
            // Title and tip layouts only carry a title view, so the pair binding below is skipped
            // for them.
            if(item.getItemType() == 1 || item.getItemType() == 2 || item.getItemType() == 3){
                helper.setText(R.id.title,item.getNickname());
                return;
            }
            // Each side's channel icon appears only when that person's role type is 4.
            helper.setGone(R.id.ic_channel_left, item.getRoleType() != 4);
            helper.setGone(R.id.ic_channel_right, item.getSelectedRoleType() != 4);
            // The controlling role sees every result unmasked: mutual flag 0 shows success, any
            // other value shows the fail2 icon, and both give-up markers are shown as reported.
            if(liveBean.roleIsControl()){
                //主持人查看
                if(item.getMutualFlag() == 0){
                    helper.setImageResource(R.id.ic_result, R.drawable.live_match_result_success);
                }else {
                    helper.setImageResource(R.id.ic_result, R.drawable.live_match_result_fail2);
                }
                setGender(item.getGender(), helper,
                        item.getAvatar(), item.getNickname(),
                        item.getSelectedAvatar(), item.getSelectedNickname(),item.isVipGiveUp(),item.isSelectGiveUp());
            }else if(isGuest){
                //嘉宾查看
                if(!item.getUnlockResult()){
                    // A locked row hides whether the pair matched; tapping this icon leads to the
                    // paid unlock wired in find.
                    helper.setImageResource(R.id.ic_result, R.drawable.live_match_result_lock);
                }else if(item.getMutualFlag() == 0){
                    helper.setImageResource(R.id.ic_result, R.drawable.live_match_result_success);
                }else {
                    helper.setImageResource(R.id.ic_result, R.drawable.live_match_result_fail);
                }
                // May swap the two sides and redo the channel icons set above.
                setGuestDt(helper,item);

            }else {
                // Audience rows show a success or fail icon with the pair's pictures and names, and
                // give-up markers are never shown here.
                if(item.getMutualFlag() == 0){
                    helper.setImageResource(R.id.ic_result, R.drawable.live_match_result_success);
                    setGender(item.getGender(), helper,
                            item.getAvatar(), item.getNickname(),
                            item.getSelectedAvatar(), item.getSelectedNickname(),false,false);//匹配成功
                }else {
                    helper.setImageResource(R.id.ic_result, R.drawable.live_match_result_fail);
                    setGender(item.getGender(), helper,
                            item.getAvatar(), item.getNickname(),
                            item.getSelectedAvatar(), item.getSelectedNickname(),false,false);
                }
            }
        }

        /**
         * For a mutual success where the current user is the selected member, this swaps the two
         * people so the current user sits on the left, and swaps the channel icons to match. For
         * example, with selectedVipId equal to the user id and mutual flag 0, the left shows the
         * selected avatar and name and the right shows the other person's. For a failed match,
         * give-up markers appear only once the row is unlocked, so a locked row shows none.
         */
        public void setGuestDt(BaseViewHolder helper, LiveVarietyMatchBean.ResultList item){
            if(item.getMutualFlag() == 0){
                if(TextUtils.equals(CacheHelp.instance().getUserId(),item.getSelectedVipId())){
                    setGender(item.getSelectedGender(), helper,
                            item.getSelectedAvatar(), item.getSelectedNickname(),
                            item.getAvatar(), item.getNickname(),false,false);//匹配成功

                    helper.setGone(R.id.ic_channel_left, item.getSelectedRoleType() != 4);
                    helper.setGone(R.id.ic_channel_right, item.getRoleType() != 4);
                }else {
                    setGender(item.getGender(), helper,
                            item.getAvatar(), item.getNickname(),
                            item.getSelectedAvatar(), item.getSelectedNickname(),false,false);//匹配成功
                }
            }else {
                setGender(item.getGender(), helper,
                        item.getAvatar(), item.getNickname(),
                        item.getSelectedAvatar(), item.getSelectedNickname(),item.getUnlockResult() && item.isVipGiveUp(),item.getUnlockResult() && item.isSelectGiveUp());
            }
        }

        /**
         * Lays out a pair by the left person's gender: 0 puts the women background on the left and
         * the men background on the right, and any other value does the reverse. A side that gave
         * up keeps its unselected background and shows its give-up marker; otherwise it gets the
         * selected background. Example: gender 0, vipGiveUp true and selectGiveUp false give left
         * women_unselected with left_give_up visible, and right man_selected.
         */
        private void setGender(int gender, BaseViewHolder helper,
                               String avatar,String nickname,String selectedAvatar,String selectedNickname,
                               boolean vipGiveUp,boolean selectGiveUp){
            // Both markers are hidden first because row views are reused; without this, a marker
            // from an earlier row could remain visible.
            helper.setGone(R.id.left_give_up,true);
            helper.setGone(R.id.right_give_up,true);
            if(gender == 0){
                int man = R.drawable.live_match_man_unselected;
                int women = R.drawable.live_match_women_unselected;
                if(vipGiveUp){
                    helper.setGone(R.id.left_give_up,false);
                }else {
                    women = R.drawable.live_match_women_selected;
                }
                if(selectGiveUp){
                    helper.setGone(R.id.right_give_up,false);
                }else {
                    man = R.drawable.live_match_man_selected;
                }
                setLeft(helper,women,avatar,nickname);
                setRight(helper,man,selectedAvatar,selectedNickname);
            }else {
                int man = R.drawable.live_match_man_unselected;
                int women = R.drawable.live_match_women_unselected;
                if(vipGiveUp){
                    helper.setGone(R.id.left_give_up,false);
                }else {
                    man = R.drawable.live_match_man_selected;
                }
                if(selectGiveUp){
                    helper.setGone(R.id.right_give_up,false);
                }else {
                    women = R.drawable.live_match_women_selected;
                }
                setLeft(helper,man,avatar,nickname);
                setRight(helper,women,selectedAvatar,selectedNickname);
            }
        }

        /**
         * Fills the left side through the women_* view ids whatever the gender; the man parameter
         * is the background resource chosen by setGender.
         */
        private void  setLeft(BaseViewHolder helper,int man,String avatar,String name){
            helper.setBackgroundResource(R.id.women_bg, man);
            GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.women_head), UrlUtil.getConverImageUrl(avatar));
            helper.setText(R.id.women_name,name);
        }

        /**
         * Fills the right side through the man_* view ids, using the background chosen by
         * setGender.
         */
        private void  setRight(BaseViewHolder helper,int man,String avatar,String name){
            helper.setBackgroundResource(R.id.man_bg,man);
            GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.man_head), UrlUtil.getConverImageUrl(avatar));
            helper.setText(R.id.man_name,name);
        }
    }

    public int orientation;
    @Override
    public int getLayoutId() {
        return R.layout.pop_live_variety_match_result;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_variety_match_result;
    }

    @Override
    public void find(View popupImplView) {
        super.find(popupImplView);
        // In landscape the container's corners are squared.
        if(isLandscape()){
            ((RConstraintLayout)findViewById(R.id.constraintLayout)).getHelper().setCornerRadius(0,0,0,0);
        }

        // Bound to this popup's lifecycle and used for every request made here.
        presenter = new LiveVarietyMatchPresenter(getContext(),getLifecycle(),null);
        btn_enter = (RTextView) findViewById(R.id.btn_enter);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        liveAdapter = new LiveAdapter(liveBean,isGuest);
        liveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The ids start as the left and right people of the unswapped row.
                LiveVarietyMatchBean.ResultList item = liveAdapter.getItem(position);
                String impressedId = item.getVipId();
                String dislikedId = item.getSelectedVipId();
                // Mirrors the swap in setGuestDt, so tapping the left side opens the profile of
                // the person drawn there.
                if (isGuest) {//嘉宾交换位置
                    if (item.getMutualFlag() == 0) {
                        if(TextUtils.equals(CacheHelp.instance().getUserId(),item.getSelectedVipId())){
                            impressedId = item.getSelectedVipId();
                            dislikedId = item.getVipId();
                        }
                    }
                }
                if(view.getId() == R.id.left_click){
                    LiveUserInfoPop.show(view.getContext(),liveBean,impressedId,true);
                }

                if(view.getId() == R.id.right_click){
                    LiveUserInfoPop.show(view.getContext(),liveBean,dislikedId,true);
                }

                if(view.getId() == R.id.ic_result){
                    // Unlock is offered only to guests, only for still-locked rows, and only while
                    // the stream id is set; isEnd also closes the popup when it is not.
                    if(!isGuest) return;//非嘉宾不解锁
                    if(item.getUnlockResult()) return;
                    if(isEnd()) return;
                    // Uses the amount stored by the getData response that filled this list.
                    showUnlock(item.getTeamVipId(),unlockAmount);
                }
            }
        });
        recycler.setAdapter(liveAdapter);
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so further taps send nothing while it runs; the
                // popup closes on any response code, so the button is not re-enabled here.
                btn_enter.setEnabled(false);
                presenter.liveMatchOpen(liveBean.getStreamId(), 0, null, 0L, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int code, Object value) {
                        dismiss();
                    }
                });
            }
        });
        // Guests also query their unlock state, which can open the payment popup or the success
        // popup at once.
        getData();
        if(isGuest){
            getUnlockData();
        }
        // Bound to popupView's lifecycle, so the observer goes away with the popup; the
        // controlling role ignores type 404 and keeps the list it loaded on opening.
        LiveEventBus.get("act_match", LiveSystemMsgBean.class).observe(popupView,bean -> {
            if(bean.getType() == 404 ){
                //更新列表
                if(liveBean.roleIsControl()){
                    return;
                }
                getData();
            }
        });
    }

    /**
     * Opens the unlock popup with the amount. When the user confirms, it asks the presenter to
     * unlock the team's result and passes the response value, as the activity project id, on to
     * showSuccess.
     */
    private void showUnlock(String teamId,String unlockAmount){
           LiveMatchUnlockPop.show(getContext(), getLifecycle(),unlockAmount, new PopCallback<String>() {
                       @Override
                       public void callback(String value) {
                           presenter.unlockResult(teamId
                                   , new IPresenterListener() {
                                       @Override
                                       public void onRemoteDataCallBack(int code, Object value) {
                                           // The value is cast to String whatever the response
                                           // code is.
                                           String actProjectId = (String) value;
                                           CustomToast.showToast(getContext(),"支付成功");
                                           showSuccess(actProjectId);
                                       }
                                   });
                       }
           });

    }

    /**
     * An empty project id ends here with no popup. Otherwise a second unlock popup with an empty
     * amount is shown, and confirming it opens the project detail for that single id, with a
     * fragment manager that may be null.
     */
    private void showSuccess(String actProjectId){
        if(TextUtils.isEmpty(actProjectId)) return;
        LiveMatchUnlockPop.show(getContext(), getLifecycle(), "", new PopCallback<String>() {
            @Override
            public void callback(String value) {
                ArrayList<String> list = new ArrayList<>();
                list.add(actProjectId);
                LiveProjectDetailPop.show(getContext(),0,list,2,liveBean.getStreamId(),false,false,getManager());
            }
        });
    }


    /**
     * Treats an empty stream id as a live that has ended: it shows a toast, closes this popup and
     * returns true so callers stop.
     */
    private boolean isEnd(){
        if(TextUtils.isEmpty(liveBean.getStreamId())){
            CustomToast.showToast(getContext(),"直播已结束");
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Returns early when the live has ended. popType 1 reopens payment with the server's team id
     * and amount, popType 2 goes straight to the success popup, and a null response or any other
     * value does nothing.
     */
    private void getUnlockData(){
        if(isEnd()) return;
        presenter.liveMatchUnlockInfo(liveBean.getStreamId(),new IPresenterListener(){
            @Override
            public void onRemoteDataCallBack(int code, Object response) {
                if(response == null) return;
                UnlockInfoBean unlockInfoBean = (UnlockInfoBean) response;
                if(unlockInfoBean.getPopType() == 1){
                    //请跳转去支付
                    showUnlock(unlockInfoBean.getTeamId(),unlockInfoBean.getAmount());
                }else if(unlockInfoBean.getPopType() == 2){
                    //解锁成功，请跳转活动商品
                    showSuccess(unlockInfoBean.getActProjectId());
                }

            }
        });
    }
    private void getData(){
        presenter.liveMatchResult(liveBean.getStreamId(), (code, value) -> {
            LiveVarietyMatchBean liveVarietyMatchBean = (LiveVarietyMatchBean) value;
            // With no response or no team list, the popup closes instead of showing an empty list.
            if(liveVarietyMatchBean == null || liveVarietyMatchBean.getTeamVipVoList() == null){
                dismiss();
                return;
            }
            unlockAmount = liveVarietyMatchBean.getUnlockAmount();//解锁金额
            // For the controlling role, hasNextRound 1 reveals the continue button and adds 70 dp
            // of bottom padding to the list under it; each role then reads its own list from the
            // same response.
            if(liveBean.roleIsControl()){
                //主持人
                if(liveVarietyMatchBean.getHasNextRound() == 1){
                    //开启继续匹配按钮
                    recycler.setPadding(0,0,0,DpSpUtils.dip2px(getContext(),70));
                    btn_enter.setVisibility(View.VISIBLE);
                }
                liveAdapter.setList(liveVarietyMatchBean.getControlList());
            }else if(isGuest){
                liveAdapter.setList(liveVarietyMatchBean.getGuestList());
            }else {
                liveAdapter.setList(liveVarietyMatchBean.getAudienceList());
            }
        });
    }
}
