/*
 * Shows the member's current decoration in two slots and lets the member change either one.
 * normalLoad sends four requests and onRemoteDataCallBack stores each result by its tag: the
 * current level id, the current decorations, and the option list for each slot. Each choose button
 * opens MembershipDressDialog with that slot's list, current id and level id. When the dialog's
 * listener fires, the handler finds the selected item, redraws the slot and sends the choice to
 * the server, or an empty id when nothing is selected.
 */
package com.belbeto.member.membership.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belbeto.member.R;
import com.belbeto.member.membership.bean.MemberCurrentLevelData;
import com.belbeto.member.membership.bean.MemberDressData;
import com.belbeto.member.membership.presenter.MembershipPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.ClickTimeUtil;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 我的装扮
 */
public class MembershipMyDressFragment extends BaseFragment implements IPresenterListener {
    private MembershipPresenter presenter;
    /**
     * Current decoration id per slot, first set from the tag 102 result and then from dialog
     * choices; it is handed to the dialog as its preselection and is "" once a choice leaves the
     * slot empty.
     */
    private String currHeadLevelDressId;
    private String currVipLevelDressId;
    /**
     * Option lists for the two slots, filled by tags 103 and 104; while a list is still null its
     * choose button does nothing.
     */
    private List<MemberDressData> headDressDataList;
    private List<MemberDressData> vipDressDataList;
    private String currentLevelId;

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_my_membership_dress;
    }

    public static MembershipMyDressFragment newInstance() {
        MembershipMyDressFragment fragment = new MembershipMyDressFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        addOnClickListener(R.id.btn_choose, R.id.btn_choose2);
        presenter = new MembershipPresenter(mContext, mLifecycle, this);
    }

    @Override
    protected void normalLoad() {
        presenter.memberGetCurrentLevel();
        presenter.memberGetDress();
        // The two list requests pass dressType 1 and 2, the same values tag 102 uses to tell the
        // first slot from the second.
        presenter.memberGetDressList(1);
        presenter.memberGetDressList(2);
    }

    @Override
    public void onRemoteDataCallBack(int tag, Object extra) {
        // A null level result keeps any level id stored earlier.
        if (tag == 100) {
            MemberCurrentLevelData data = (MemberCurrentLevelData) extra;
            if (data != null) {
                currentLevelId = data.getLevelId();
            }
        } else if (tag == 102) {
            List<MemberDressData> list = (List<MemberDressData>) extra;
            if (list == null) return;
            // Both slots are reset first, so a slot with no matching entry keeps the placeholder;
            // a list holding only a dressType 1 item leaves the second slot empty.
            setHeadEmpty();
            setVipTagEmpty();
            for (MemberDressData data : list) {
                if (data.getDressType() == 1) {
                    currHeadLevelDressId = data.getCurrLevelDressId();
                    setHead(data);
                }
                if (data.getDressType() == 2) {
                    currVipLevelDressId = data.getCurrLevelDressId();
                    setVipTag(data);
                }
            }
        } else if (tag == 103) {
            headDressDataList = (List<MemberDressData>) extra;
        } else if (tag == 104) {
            vipDressDataList = (List<MemberDressData>) extra;
        }
    }

    private void setView(int tvTitleId, int tvSubTitleId, String title, String subtitle) {
        setText(tvTitleId, title);
        setText(tvSubTitleId, subtitle);
    }

    @Override
    public void onClick(View view) {
        // Ignores a tap that ClickTimeUtil counts as too fast after the previous one, so only one
        // dialog opens.
        if (ClickTimeUtil.fastClick()) return;
        if (view.getId() == R.id.btn_choose) {
            if (headDressDataList == null) return;
            MembershipDressDialog dialog = MembershipDressDialog.newInstance(headDressDataList, currHeadLevelDressId, currentLevelId);
            // Runs when the dialog reports back and reads the isSelected flags of
            // headDressDataList; only the first selected item counts because of the break.
            dialog.addOnListener(() -> {
                boolean isEmpty2 = true;
                // Cleared before the scan so that when no item is selected the stored id matches
                // the empty id sent to the server.
                currHeadLevelDressId = "";
                for (MemberDressData data : headDressDataList) {
                    if (data.isSelected()) {
                        isEmpty2 = false;
                        currHeadLevelDressId = data.getId();
                        setHead(data);
                        setChooseDress(1, data.getId());
                        break;
                    }
                }
                if (isEmpty2) {
                    setHeadEmpty();
                    // An empty id is sent for type 1 when nothing is selected.
                    setChooseDress(1, "");
                }
            });
            dialog.show(getChildFragmentManager());
        } else if (view.getId() == R.id.btn_choose2) {
            if (vipDressDataList == null) return;
            MembershipDressDialog dialog = MembershipDressDialog.newInstance(vipDressDataList, currVipLevelDressId, currentLevelId);
            dialog.addOnListener(() -> {
                boolean isEmpty = true;
                currVipLevelDressId = "";
                for (MemberDressData data : vipDressDataList) {
                    if (data.isSelected()) {
                        isEmpty = false;
                        currVipLevelDressId = data.getId();
                        setVipTag(data);
                        setChooseDress(2, data.getId());
                        break;
                    }
                }
                if (isEmpty) {
                    setVipTagEmpty();
                    setChooseDress(2, "");
                }
            });
            dialog.show(getChildFragmentManager());
        }
    }

    // 设置使用装扮
    private void setChooseDress(int dressType, String dressId) {
        // Only the update request is sent; any callback tag other than 100, 102, 103 or 104 falls
        // through onRemoteDataCallBack unhandled.
        presenter.memberUpdateDress(dressType, dressId);
    }

    private void setHeadEmpty() {
        // GONE also removes the image's space from the layout, so the placeholder text takes its
        // place.
        setVisibility(R.id.img_head, View.GONE);
        setView(R.id.tv_title, R.id.tv_subtitle, "您还没有选择对应装扮", "点击右侧按钮进行选择");
    }

    private void setVipTagEmpty() {
        setVisibility(R.id.img_head2, View.GONE);
        setView(R.id.tv_title2, R.id.tv_subtitle2, "您还没有选择对应装扮", "点击右侧按钮进行选择");
    }

    private void setHead(MemberDressData data) {
        setVisibility(R.id.img_head, View.VISIBLE);
        // The stored image path goes through UrlUtil.getConverImageUrl before Glide loads it into
        // the slot.
        GlideUtil.load(mContext, (ImageView) getView(R.id.img_head), UrlUtil.getConverImageUrl(data.getDressImage()));
        // The subtitle is the level name with a fixed suffix appended, so an item whose level name
        // is "Gold" shows "Gold" followed by that suffix.
        setView(R.id.tv_title, R.id.tv_subtitle, data.getDressName(), data.getLevelName() + "以上可用");
    }

    private void setVipTag(MemberDressData data) {
        setVisibility(R.id.img_head2, View.VISIBLE);
        GlideUtil.load(mContext, (ImageView) getView(R.id.img_head2), UrlUtil.getConverImageUrl(data.getDressImage()));
        setView(R.id.tv_title2, R.id.tv_subtitle2, data.getDressName(), data.getLevelName() + "以上可用");
    }
}
