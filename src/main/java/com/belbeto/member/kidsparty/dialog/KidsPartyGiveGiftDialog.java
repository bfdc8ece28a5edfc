/*
 * Lets the user pick one gift and one room member and send that gift to them. bindView reads a
 * KidsPartyChatRoomBean from the arguments, creates three presenters with this dialog as listener,
 * builds the gift grid and member row, then requests the gift list. Selection lives in the items'
 * isSelected flags; the click handlers clear every flag before setting the tapped one. giftGrant
 * reads those flags back and passes gift id, sender, recipient and actId to actGrant.
 * onRemoteDataCallBack then toasts and closes, opens recharge or reloads gifts, depending on the
 * mark.
 */
package com.belbeto.member.kidsparty.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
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

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

public class KidsPartyGiveGiftDialog extends BaseCommonDialog implements IPresenterListener, View.OnClickListener {

    private PlayPresenter playPresenter;
    protected MywalletPresenter mywalletPresenter;
    private KidsPartyGiveGiftAdapter kidsPartyGiveGiftAdapter;
    protected VipWalletBean vipWalletBean;
    private GiftBean selectGift;
    private KidsPartyPresenter kidsPartyPresenter;

    private KidsPartyChatRoomBean bean;
    private RecyclerView recycleViewMember;
    private GiveGiftSelectMemberAdapter giveGiftSelectMemberAdapter;
    private RecyclerView recycleViewGift;


    /**
     * Stores the room bean under the key "bean", which bindView reads back with getSerializable.
     */
    public static KidsPartyGiveGiftDialog newInstance(KidsPartyChatRoomBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        KidsPartyGiveGiftDialog f = new KidsPartyGiveGiftDialog();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_give_gift_kidsparty;
    }

    @Override
    public void bindView(View v) {
        // The dialog cannot work without the room bean, so a missing one closes it before any
        // presenter or view is set up.
        bean = (KidsPartyChatRoomBean) getArguments().getSerializable("bean");
        if (bean == null) {
            dismiss();
            return;
        }
        // Each presenter is handed this dialog as its IPresenterListener; onRemoteDataCallBack
        // below is that listener method.
        mywalletPresenter = new MywalletPresenter(getContext(), getLifecycle(), this);
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        kidsPartyPresenter = new KidsPartyPresenter(getContext(), getLifecycle(), this);
        v.findViewById(R.id.tvRecharge).setOnClickListener(this);
        v.findViewById(R.id.tvGive).setOnClickListener(this);
        v.findViewById(R.id.ivClose).setOnClickListener(this);
        // The gift adapter must exist before getGiftList runs, because the list callback writes
        // straight into kidsPartyGiveGiftAdapter.
        initRecycleGiftView(v);
        initRecycleMemberView(v);
        getGiftList();
    }

    private void initRecycleMemberView(View v) {


        // Clearing every flag first means the only preselected member is the one set below,
        // whatever state the bean's objects carried in.
        List<KidsPartyChatRoomBean.ChildActDetailVipVO> childActVipList = bean.childActVipList;

        for (KidsPartyChatRoomBean.ChildActDetailVipVO vipVO : childActVipList) {
            vipVO.isSelected = false;
        }

        boolean isSelfAdmin;
        // userType 1 is the one case that also drops members whose id is "0"; for example ids "0",
        // "7", "9" become "7", "9", while other user types keep all three.
        isSelfAdmin = bean.userType == 1;

        List<KidsPartyChatRoomBean.ChildActDetailVipVO> newChildActVipList;
        if (isSelfAdmin) {
            //userType为1时过滤掉id为"0"的成员
            newChildActVipList = childActVipList.stream().filter(value -> !"0".equals(value.id)).collect(Collectors.toList());
        } else {
            newChildActVipList = childActVipList;
        }

        //过滤掉当前用户自己
        List<KidsPartyChatRoomBean.ChildActDetailVipVO> newChildActVipListAnchor = newChildActVipList.stream().filter(value -> !value.vipId.equals(CacheHelp.instance().getUserId())).collect(Collectors.toList());

        // The current user has already been removed, so they cannot pick themselves; if members
        // remain the first is preselected, otherwise none is and giftGrant will ask for a member.
        if (newChildActVipListAnchor != null && newChildActVipListAnchor.size() != 0) {
            newChildActVipListAnchor.get(0).isSelected = true;
        }


        recycleViewMember = v.findViewById(R.id.recycleViewMember);
        recycleViewMember.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The adapter receives the filtered list, so giftGrant can only see and send to these
        // members.
        giveGiftSelectMemberAdapter = new GiveGiftSelectMemberAdapter(newChildActVipListAnchor);
        recycleViewMember.setAdapter(giveGiftSelectMemberAdapter);
        // A tap on the selected member does nothing; a tap on another clears every flag, marks
        // that one and redraws, keeping a single selection.
        giveGiftSelectMemberAdapter.setOnItemClickListener((adapter, view, position) -> {
            KidsPartyChatRoomBean.ChildActDetailVipVO pk = (KidsPartyChatRoomBean.ChildActDetailVipVO) adapter.getItem(position);
            if (pk.isSelected) return;
            for (Object datum : adapter.getData()) {
                ((KidsPartyChatRoomBean.ChildActDetailVipVO) datum).isSelected = false;
            }
            pk.isSelected = true;
            adapter.notifyDataSetChanged();
        });
    }


    private void getGiftList() {
        // The gift page is handled by this inline listener; a null result leaves the grid as it
        // was.
        playPresenter.getPlayVipGifts(1, 300, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int mark, Object o) {
                if (o == null) return;
                CommonPage<GiftBean> data = (CommonPage<GiftBean>) o;
                if (data == null) return;
                List<GiftBean> list = data.getList();
                // A null list becomes an empty one, so the grid is cleared rather than left
                // showing old gifts.
                if (list == null) list = new ArrayList<>();
                // Cleared with the list, because the new list replaces the items the old selection
                // pointed to.
                selectGift = null;
                kidsPartyGiveGiftAdapter.setNewInstance(list);
            }
        });

    }

    private void initRecycleGiftView(View v) {
        recycleViewGift = v.findViewById(R.id.recycleViewGift);
        // Four gifts per row, with the 8 dp and 10 dp divider spacings converted to pixels.
        recycleViewGift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recycleViewGift.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(8), SizeUtils.dp2px(10), false));
        kidsPartyGiveGiftAdapter = new KidsPartyGiveGiftAdapter();
        recycleViewGift.setAdapter(kidsPartyGiveGiftAdapter);
        // Same single-selection rule as the member row, and the tapped gift is also kept in
        // selectGift for the recharge path in onRemoteDataCallBack.
        kidsPartyGiveGiftAdapter.setOnItemClickListener((adapter, view, position) -> {
            GiftBean item = (GiftBean) adapter.getItem(position);
            if (item.isSelected) return;
            for (Object datum : adapter.getData()) {
                ((GiftBean) datum).isSelected = false;
            }
            item.isSelected = true;
            selectGift = item;
            adapter.notifyDataSetChanged();
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvGive:
                giftGrant();
                break;
            case R.id.tvRecharge:
                // Passes "0", which actionRecharge parses to the int 0.
                actionRecharge("0");
                break;
        }
    }

    private void giftGrant() {
        List<GiftBean> data = kidsPartyGiveGiftAdapter.getData();
        // The gift is taken from the adapter's isSelected flags, not from selectGift; with none
        // selected the else branch asks the user to pick a gift.
        List<GiftBean> list1 = data.stream().filter(value -> value.isSelected).collect(Collectors.toList());
        if (list1 != null && list1.size() > 0) {
            GiftBean gift = list1.get(0);
            List<KidsPartyChatRoomBean.ChildActDetailVipVO> data1 = giveGiftSelectMemberAdapter.getData();

            List<KidsPartyChatRoomBean.ChildActDetailVipVO> list2 = data1.stream().filter(value -> value.isSelected).collect(Collectors.toList());
            // The member check comes after the gift check, so with neither chosen only the gift
            // prompt appears.
            if (list2.isEmpty()) {
                CustomToast.showToast(getContext(), "请选择需要送礼的成员");
                return;
            }
            KidsPartyChatRoomBean.ChildActDetailVipVO vipVO = list2.get(0);


            // The request carries the chosen gift's playGiftId, the current user as sender, the
            // chosen member's vipId as recipient and the room's actId as bizId.
            JSONObject object = new JSONObject();
            object.put("playGiftId", gift.playGiftId);
            object.put("vipId", CacheHelp.instance().getUserId());
            object.put("toVipId", vipVO.vipId);
            object.put("bizId", bean.actId);
            kidsPartyPresenter.actGrant(object);
        } else {
            CustomToast.showToast(getContext(), "请选择需要送的礼物");
        }
    }


    @Override
    public void onRemoteDataCallBack(int functionType, Object args) {
        // For mark 41 the argument is cast to String and shown as a toast before the dialog
        // closes.
        if (functionType == 41) {
            CustomToast.showToast(getContext(), (String) args);
            dismiss();
        } else if (functionType == 1000123) {
            // Opens recharge with the selected gift's kfbUnitPrice, which actionRecharge parses as
            // an int.
            actionRecharge(selectGift.kfbUnitPrice);
        } else if (functionType == 1000122) {
            // Reloads the gift list, which also resets selectGift to null.
            getGiftList();
        }

    }

    private void actionRecharge(String recharge) {
        // Integer.parseInt throws NumberFormatException when the string is not a whole number, for
        // example "1.5"; the recharge dialog receives 1 and the parsed amount.
        KFBRechargeDialog.newInstance(1, Integer.parseInt(recharge)).show(getActivity().getSupportFragmentManager());
    }


}
