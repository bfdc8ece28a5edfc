/*
 * Lets the user pick one gift from a four-column grid and one recipient from a horizontal member
 * list, then sends a gift grant request. The NearbyGiftBean arrives in the fragment arguments
 * under the key "bean"; bindView reads it, creates three presenters that all report to
 * onRemoteDataCallBack, sets up both lists and loads the gifts. Selection lives in each item's
 * isSelected flag, and each click handler clears every flag in its list before setting the tapped
 * one; giftGrant reads those flags, while selectGift only supplies the recharge amount. Callback
 * code 41 shows a toast and closes, 1000123 opens the recharge dialog for the selected gift's
 * price, and 1000122 reloads the gifts.
 */
package com.belbeto.member.game.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.game.module.NearbyGiftBean;
import com.belbeto.member.group.bean.VipWalletBean;
import com.belbeto.member.kidsparty.adapter.GiveGiftSelectMemberAdapter;
import com.belbeto.member.kidsparty.adapter.KidsPartyGiveGiftAdapter;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.pinplay.page.KFBRechargeDialog;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class GameGiveGiftDialog extends BaseCommonDialog implements
        IPresenterListener, View.OnClickListener {

    private KidsPartyGiveGiftAdapter kidsPartyGiveGiftAdapter;
    private GiveGiftSelectMemberAdapter giveGiftSelectMemberAdapter;
    private RecyclerView recycleViewGift;
    private RecyclerView recycleViewMember;
    protected VipWalletBean vipWalletBean;
    protected MywalletPresenter mywalletPresenter;
    private PlayPresenter playPresenter;
    private KidsPartyPresenter kidsPartyPresenter;
    /**
     * Set by the gift click handler and cleared whenever the gift list is replaced; only the code
     * 1000123 branch reads it.
     */
    private GiftBean selectGift;
    private NearbyGiftBean bean;

    /**
     * The bean travels in the Bundle as a Serializable; bindView dismisses the dialog when it
     * reads back null.
     */
    public static GameGiveGiftDialog newInstance(NearbyGiftBean nearbyGiftBean) {
        Bundle args = new Bundle();
        args.putSerializable("bean", nearbyGiftBean);
        GameGiveGiftDialog fragment = new GameGiveGiftDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_give_gift_kidsparty;
    }

    @Override
    public void bindView(View v) {
        // Fragment arguments are kept when Android re-creates the fragment, which is why the bean
        // is read from them here rather than passed in a field.
        bean = (NearbyGiftBean) getArguments().getSerializable("bean");
        if (bean == null) {
            dismiss();
            return;
        }
        // All three presenters share this dialog as their listener, so their results are told
        // apart only by code in onRemoteDataCallBack.
        mywalletPresenter = new MywalletPresenter(getContext(), getLifecycle(), this);
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        kidsPartyPresenter = new KidsPartyPresenter(getContext(), getLifecycle(), this);

        v.findViewById(R.id.tvRecharge).setOnClickListener(this);
        v.findViewById(R.id.tvGive).setOnClickListener(this);
        v.findViewById(R.id.ivClose).setOnClickListener(this);

        // The gift adapter must exist before getGiftList, because the response calls
        // setNewInstance on it.
        initRecycleGiftView(v);
        initRecycleMemberView(v);
        getGiftList(); //获取礼物列表
    }

    private void initRecycleMemberView(View v) {
        // Flags are reset on the bean's own member objects before filtering, so a selection left
        // over from earlier use of the same bean does not carry over.
        List<KidsPartyChatRoomBean.ChildActDetailVipVO> datas = bean.childActVipList;
        for (KidsPartyChatRoomBean.ChildActDetailVipVO data : datas) {
            data.isSelected = false;
        }
        //过滤掉自己
        datas = datas.stream()
                .filter(data -> !data.vipId.equals(CacheHelp.instance().getUserId()))
                .collect(Collectors.toList());

        // The first member left after filtering is preselected: with members [current user, A, B],
        // A is selected. If the current user is the only member, the list is empty and nothing is
        // selected.
        if (datas != null && datas.size() != 0) {
            datas.get(0).isSelected = true;
        }
        recycleViewMember = v.findViewById(R.id.recycleViewMember);
        recycleViewMember.setLayoutManager(new LinearLayoutManager(getContext()
                , LinearLayoutManager.HORIZONTAL
                , false));
        giveGiftSelectMemberAdapter = new GiveGiftSelectMemberAdapter(datas);
        recycleViewMember.setAdapter(giveGiftSelectMemberAdapter);
        // Tapping the already selected member does nothing; otherwise every flag is cleared and
        // only the tapped one is set, so at most one member stays selected.
        giveGiftSelectMemberAdapter.setOnItemClickListener((a, view, p) -> {
            KidsPartyChatRoomBean.ChildActDetailVipVO item = (KidsPartyChatRoomBean.ChildActDetailVipVO) a.getItem(p);
            if (item.isSelected) {
                return;
            }
            List<KidsPartyChatRoomBean.ChildActDetailVipVO> data = (List<KidsPartyChatRoomBean.ChildActDetailVipVO>) a.getData();
            for (KidsPartyChatRoomBean.ChildActDetailVipVO datum : data) {
                datum.isSelected = false;
            }
            item.isSelected = true;
            a.notifyDataSetChanged();
        });
    }

    /**
     * 获取礼物种类列表
     */
    private void getGiftList() {
        // Uses its own listener, so the gift list result never reaches onRemoteDataCallBack.
        playPresenter.getPlayVipGifts(1, 300, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object obj) {
                if (null == obj) return;
                CommonPage data = (CommonPage) obj;
                if (data == null) return;
                List dataList = data.getList();
                // A null list becomes an empty one, so the grid is cleared instead of keeping
                // stale gifts.
                if (null == dataList) dataList = new ArrayList();
                // The adapter's data is replaced here, so the old gift selection no longer applies.
                selectGift = null;
                kidsPartyGiveGiftAdapter.setNewInstance(dataList);
            }
        });
    }

    private void initRecycleGiftView(View v) {
        recycleViewGift = v.findViewById(R.id.recycleViewGift);
        // Four gifts per row, with divider spacing of 8dp and 10dp converted to pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recycleViewGift.setLayoutManager(gridLayoutManager);
        PlayGridDivider playGridDivider = new PlayGridDivider(SizeUtils.dp2px(8)
                , SizeUtils.dp2px(10), false);
        recycleViewGift.addItemDecoration(playGridDivider);

        kidsPartyGiveGiftAdapter = new KidsPartyGiveGiftAdapter();
        recycleViewGift.setAdapter(kidsPartyGiveGiftAdapter);
        // Same single-selection rule as the member list, and the tapped gift is also kept in
        // selectGift for the recharge amount.
        kidsPartyGiveGiftAdapter.setOnItemClickListener((a, view, p) -> {
            GiftBean item = (GiftBean) a.getItem(p);
            if (item.isSelected) {
                return;
            }
            List<GiftBean> data = (List<GiftBean>) a.getData();
            for (GiftBean datum : data) {
                datum.isSelected = false;
            }
            item.isSelected = true;
            selectGift = item;
            a.notifyDataSetChanged();
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRecharge:  /**去充值按钮*/
                // Passes "0", which actionRecharge turns into 0 with parseInt before opening
                // KFBRechargeDialog.
                actionRecharge("0");
                break;
            case R.id.tvGive:   /**赠送本按钮*/
                giftGrant();
                break;
            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    /**
     * 赠送礼物
     */
    private void giftGrant() {
        List<GiftBean> data = kidsPartyGiveGiftAdapter.getData();
        // Only the first selected gift is used; with none selected, a toast asks for one and no
        // request is sent.
        data = data.stream()
                .filter(bean -> bean.isSelected)
                .collect(Collectors.toList());
        if (data == null || data.size() <= 0) {
            CustomToast.showToast(getContext(), "请选择需要送的礼物");
            return;
        }
        GiftBean giftBean = data.get(0);
        JSONObject obj = new JSONObject();
        obj.put("playGiftId", giftBean.playGiftId);
        // vipId is always the current user; toVipId is added only when a member is selected, so
        // with an empty member list the request goes out without it.
        obj.put("vipId", CacheHelp.instance().getUserId());
        List<KidsPartyChatRoomBean.ChildActDetailVipVO> data1 = giveGiftSelectMemberAdapter.getData();
        //选中的数据
        data1 = data1.stream()
                .filter(vo -> vo.isSelected)
                .collect(Collectors.toList());
        if (data1 != null && data1.size() > 0) {
            KidsPartyChatRoomBean.ChildActDetailVipVO childActDetailVipVO = data1.get(0);
            obj.put("toVipId", childActDetailVipVO.vipId);
        }
        kidsPartyPresenter.playGiftGrant(obj);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object obj) {
        // Code 41 carries a String message that is shown as a toast before the dialog closes.
        if (code == 41) {      //种类赠送
            CustomToast.showToast(getContext(), (String) obj);
            dismiss();
        } else if (code == 1000123) {
            // The selected gift's kfbUnitPrice string becomes the amount passed on to the recharge
            // dialog.
            actionRecharge(selectGift.kfbUnitPrice);
        } else if (code == 1000122) {
            // A reloaded list also clears the gift selection.
            getGiftList();
        }
    }

    /**
     * sum must be a decimal integer string because Integer.parseInt converts it, as with "0" from
     * the recharge button; the recharge dialog is shown on the host activity's fragment manager.
     */
    private void actionRecharge(String sum) {
        KFBRechargeDialog.newInstance(1
                , Integer.parseInt(sum))
                .show(getActivity().getSupportFragmentManager());
    }

}
