/*
 * Shows the wish gifts of one activity in a three-column grid, lets the user delete, replace or
 * add gifts, and submits the resulting list. bindView reads the detail bean from the arguments,
 * builds the presenter with this dialog as its listener, and requests the current wishes; the
 * response fills the grid, padded with placeholder entries (isAdd) so at least three cells show.
 * Deleting or picking a gift changes the adapter's list, sets isEdited and recomputes the total
 * worth label. Confirm sends only the real gifts; a Boolean true reply posts a refresh event,
 * shows a toast and closes the dialog.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.EditGiftAdapter;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.pinplay.bean.GiftInfoBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.view.BoldTextView;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * 编辑拼玩活动的心愿礼物
 */

public class EditPlayGiftDialog extends BaseCommonDialog implements View.OnClickListener, IPresenterListener {

    /**
     * Read from the arguments in bindView; its id is the activity id used both to load and to save
     * the wishes.
     */
    private PinPlayDetailBean pinPlayDetailBean;

    private BoldTextView tvTitle;
    private NoDoubleClickImageView ivBack;
    private NoDoubleClickTextView tvConfirm;
    private TextView tvGiftTip;
    private TextView tvGiftTotalPrice;
    private RecyclerView recycleView;
    private EditGiftAdapter editGiftAdapter;
    private PlayPresenter playPresenter;
    /**
     * Despite its name, this holds the gifts loaded from the server, not the ones the user
     * removed; onSelectGift uses it to carry an existing actGiftRelateId onto a newly picked gift
     * with the same playGiftId.
     */
    private List<GiftBean> deleteGiftList=new ArrayList<>();
    /**
     * Set by any delete or gift selection and never reset; it decides whether closing asks for
     * confirmation.
     */
    private boolean isEdited;

    /**
     * Passes the bean through a Bundle so it survives fragment recreation; bindView reads it back
     * under the same key.
     */
    public static EditPlayGiftDialog newInstance(PinPlayDetailBean detailBean) {
        Bundle args = new Bundle();
        args.putSerializable("pinPlayDetailBean", detailBean);
        EditPlayGiftDialog fragment = new EditPlayGiftDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_edit_gift;
    }

    @Override
    public void bindView(View v) {
        // Relies on newInstance having been used; without arguments getArguments() returns null
        // and this line throws.
        Serializable serializable = getArguments().getSerializable("pinPlayDetailBean");
        pinPlayDetailBean=(PinPlayDetailBean)serializable;
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        tvTitle=v.findViewById(R.id.tvTitle);
        ivBack=v.findViewById(R.id.ivBack);
        tvConfirm=v.findViewById(R.id.tvConfirm);
        tvGiftTip=v.findViewById(R.id.tvGiftTip);
        tvGiftTotalPrice=v.findViewById(R.id.tvGiftTotalPrice);
        recycleView=v.findViewById(R.id.recycleView);
        initRecycleView();
        ivBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        v.findViewById(R.id.viewLine).setOnClickListener(this);

        // The result comes back through onRemoteDataCallBack, which replaces the adapter data.
        playPresenter.giftWishInfo(pinPlayDetailBean.id);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back icon and the viewLine view both act as close.
        if (id == R.id.ivBack || id==R.id.viewLine) {
            if (isEdited) {
                showCommonDialog("放弃编辑心愿？", "还有心愿未被发布，放弃将丢失",
                        "放弃", "继续编辑", new ICommonListener() {
                            @Override
                            public void onLeftClick() {
                                dismiss();
                            }

                            // Left empty so the prompt just closes and editing continues.
                            @Override
                            public void onRightClick() {

                            }
                        });
            } else {
                dismiss();
            }
        } else if (id == R.id.tvConfirm) {
            // Placeholder cells are dropped so only real gifts are sent; for example, two gifts
            // and one placeholder give a two-element giftList.
            List<GiftBean> occupations= editGiftAdapter.getData().stream().filter(new Predicate<GiftBean>() {
                @Override
                public boolean test(GiftBean giftBean) {
                    return !giftBean.isAdd;
                }
            }).collect(Collectors.toList());
            if (occupations == null) {
                occupations= new ArrayList<>();
            }
            JSONArray jsonArray=new JSONArray();
            for (GiftBean giftBean : occupations) {
                JSONObject jsonObject=new JSONObject();
                // Gifts loaded from the server keep their relation id in the payload; newly picked
                // gifts are sent without the key.
                if(!TextUtils.isEmpty(giftBean.actGiftRelateId)){
                    jsonObject.put("actGiftRelateId",giftBean.actGiftRelateId);
                }
                jsonObject.put("num",giftBean.wishNum);
                jsonObject.put("playGiftId",giftBean.playGiftId);
                jsonArray.add(jsonObject);
            }

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("actId",pinPlayDetailBean.id);
            jsonObject.put("giftList",jsonArray);
            // The reply arrives in onRemoteDataCallBack as a Boolean.
            playPresenter.giftWishSetting(jsonObject);
        }
    }

    private void initRecycleView() {
        // Three columns match the minimum of three cells that the padding code keeps.
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycleView.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(8), SizeUtils.dp2px(2)));
        editGiftAdapter = new EditGiftAdapter();
        recycleView.setAdapter(editGiftAdapter);
        editGiftAdapter.addChildClickViewIds(R.id.ivDel);
        // Only ivDel is registered as a child click view, so this handler sees only delete taps.
        editGiftAdapter.setOnItemChildClickListener((adapter, view,  position) -> {
            if (view.getId() == R.id.ivDel) {
                deleteGift(adapter,position);
            }
        });

        editGiftAdapter.setOnItemClickListener((adapter, view, position) -> {
            GiftBean giftBean=(GiftBean)adapter.getItem(position);
            // Tapping a placeholder opens the picker with nothing passed in; tapping a real gift
            // passes it so the picker marks it and keeps its counts.
            addGift(giftBean.isAdd?null:giftBean,position);
        });
    }

    /**
     * Removes the cell, then refills up to three cells with placeholders; for example, with three
     * gifts, deleting one leaves size 2, so one placeholder is appended and announced as inserted
     * at position 2.
     */
    private void deleteGift(BaseQuickAdapter adapter,int position) {
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
        isEdited=true;
        long count = adapter.getData().stream().filter(new Predicate<GiftBean>() {
            @Override
            public boolean test(GiftBean giftBean) {
                return  giftBean.isAdd;
            }
        }).count();
        int size = adapter.getData().size();
        if (size < 3) {
            for (int i = 0; i < 3 - size; i++) {
                adapter.getData().add(new GiftBean(true));
            }
            adapter.notifyItemRangeInserted(size, 3 - size);
        }
      updateTotalWorthView(adapter.getData());
    }

    /**
     * Fetches the gift list, marks a preselection, opens PlayAddGiftDialog, and applies the picked
     * gift to the grid in that dialog's listener; editGiftPos is the tapped cell's index in the
     * adapter list.
     */
    private void addGift(GiftBean giftBean,int editGiftPos) {
        playPresenter.getPlayVipGifts(1, 300, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int requestCode, Object data) {
                CommonPage<GiftBean> commonPage=(CommonPage<GiftBean>)data;
                // A null page stops here, so no picker opens.
                if(commonPage==null){
                    return;
                }
                List<GiftBean> list = commonPage.getList();
                if(list==null){
                    list=new ArrayList<>();
                }
                // Matching is by playGiftId, and only the first match is marked.
                if(giftBean!=null){
                    for (GiftBean giftBean2 : list) {
                        if(giftBean2.playGiftId.equals(giftBean.playGiftId)){
                            giftBean2.isSelected=true;
                            giftBean2.num=giftBean.num;
                            giftBean2.wishNum=giftBean.wishNum;
                            break;
                        }
                    }
                }else if(!list.isEmpty()){
                    list.get(0).isSelected=true;
                }
                PlayAddGiftDialog selectGiftDialog = PlayAddGiftDialog.newInstance(list);
                selectGiftDialog.show(getChildFragmentManager());
                selectGiftDialog.setListener(new PlayAddGiftDialog.PlayAddGiftDialogListener() {
                    @Override
                    public void onSelectGift(GiftBean giftBean) {
                        // If the picked gift is already in the grid, only its counts are updated
                        // in place and the cell list keeps its shape.
                        List<GiftBean> oldList = editGiftAdapter.getData();
                        GiftBean editGift = oldList.get(editGiftPos);
                        boolean hasEqual=false;
                        for (GiftBean giftBean1 : oldList) {
                            if(!giftBean1.isAdd&&giftBean1.playGiftId.equals(giftBean.playGiftId)){
                                giftBean1.num=giftBean.wishNum;
                                giftBean1.wishNum=giftBean.wishNum;
                                hasEqual=true;
                                break;
                            }
                        }
                        if(!hasEqual){
                            // Otherwise placeholders are stripped, and the gift is appended when a
                            // placeholder was tapped or replaces the tapped gift; the list is then
                            // padded back to three. For example, one gift plus two placeholders
                            // with a placeholder tapped becomes the old gift, the new gift and one
                            // placeholder.
                            oldList = oldList.stream().filter(new Predicate<GiftBean>() {
                                @Override
                                public boolean test(GiftBean giftBean) {
                                    return  !giftBean.isAdd;
                                }
                            }).collect(Collectors.toList());

                            int giftNum = oldList.size();
                            if (editGift.isAdd) {
                                oldList.add(giftBean);
                            } else {
                                oldList.set(editGiftPos,giftBean);
                            }

                            int size = oldList.size();
                            if (size < 3) {
                                for (int i = 0; i < 3 - size; i++) {
                                    oldList.add(new GiftBean(true));
                                }
                            }

                        }



                        isEdited=true;
                        // When the picked gift matches one that was originally loaded, its server
                        // relation id is restored so the save payload points to the existing
                        // record.
                        for (GiftBean dGift: deleteGiftList) {
                            if(!dGift.isAdd&&dGift.playGiftId.equals(giftBean.playGiftId)){
                                giftBean.actGiftRelateId=dGift.actGiftRelateId;
                                break;
                            }
                        }
                        // setNewInstance swaps the adapter's backing list for the rebuilt one.
                        editGiftAdapter.setNewInstance(oldList);
                        editGiftAdapter.notifyDataSetChanged();
                        updateTotalWorthView(oldList);
                    }
                });
            }
        });
    }

    /**
     * Sums wishNum times kfbUnitPrice over all cells and skips entries whose price is empty or
     * null; for example, 2 × "10" plus 1 × "5" shows 总价值25咖妃.
     */
    private void updateTotalWorthView(List<GiftBean> oldList) {
        int info=0;
        for(int i=0;i<oldList.size();i++){
            GiftBean giftBean=oldList.get(i);
            if(!TextUtils.isEmpty(giftBean.kfbUnitPrice)){
                info+=giftBean.wishNum*Integer.parseInt(giftBean.kfbUnitPrice);
            }
        }
        tvGiftTotalPrice.setText(String.format("总价值%s咖妃", info));
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object data) {
        // This branch expects a GiftInfoBean.
        if (requestCode == 32) {
            if (data == null) {
                return;
            }
            GiftInfoBean giftInfoBean = (GiftInfoBean) data;
            // Cleared before refilling so a reload does not keep entries from an earlier load.
            deleteGiftList.clear();

            List<GiftBean> giftList=new ArrayList<>();
            // Copied into a new list so that padding with placeholders leaves giftWishDTOList
            // itself unchanged.
            giftList.addAll(giftInfoBean.giftWishDTOList);
            for(int i=0;i<giftList.size();i++){
                GiftBean giftBean=giftList.get(i);
                deleteGiftList.add(giftBean);
            }
            int size = giftList.size();
            if (size < 3) {
                for (int i = 0; i < 3 - size; i++) {
                    giftList.add(new GiftBean(true));
                }
            }
            editGiftAdapter.setNewInstance(giftList);
            updateTotalWorthView(giftList);
        }else if(requestCode==33){
            if (data == null) {
                return;
            }
            // Only a true reply closes the dialog; any other value leaves it open with the edits
            // intact.
            if((Boolean)data){
                // Posts on the refresh_play_detail channel so observers of that key can reload the
                // activity detail.
                LiveEventBus.get("refresh_play_detail").post("");
                CustomToast.showToast(getContext(),"修改成功");
                dismiss();
            }
        }
    }
}
