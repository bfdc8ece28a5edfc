/*
 * Shows one interaction play from a LiveInteractionTab inside a live room and lets the user start
 * it, optionally aimed at a chosen guest with a chosen play option. The fragment arguments supply
 * the LiveBean and the tab, and normalLoad fills the images, remark, price and flag-driven
 * visibility from the tab. Tapping the select control asks the presenter for the play's options.
 * The answer returns through onRemoteDataCallBack, which opens one of two popups and stores the
 * picked guest and option in fields. Tapping confirm sends those fields to the presenter, with the
 * anchor as the default target.
 */
package com.belbeto.member.live2.room.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveInteractionTab;
import com.belbeto.member.live2.room.pop.LiveSelectObjects2Popup;
import com.belbeto.member.live2.room.pop.LiveSelectObjectsPopup;
import com.belbeto.member.live2.room.presenter.LiveInteractionPresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveGuestBean;
import com.belbeto.member.live2.streaming.bean.LivePlayOptionBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.widget.LiveAvatarFrame;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.TextViewUtils;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class LiveInteractionZipFragment extends BaseFragment implements IPresenterListener {

    public static final String LIVE_DATA = "live_data";
    public static final String DATA = "data";
    private ImageView ivImg1, ivImg2;
    private TextView tvRemark, tvSelectObjects, tvConfirm;
    private View tvSelectObjectsStr;
    private LiveAvatarFrame liveAvatarFrame;
    private LiveBean liveBean;
    private LiveInteractionTab data;
    private LivePlayOptionBean selectOption;
    private LiveGuestBean selectObjectsBean;
    /**
     * Created lazily by getPresenter with this fragment as listener, so results of its requests
     * arrive in onRemoteDataCallBack.
     */
    private LiveInteractionPresenter presenter;

    public LiveInteractionPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveInteractionPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_live_interaction_zip;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both values are deserialized from the arguments and stay null without them; normalLoad
        // and onClick dereference them, so the fragment must be created with both keys set.
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            liveBean = (LiveBean) getArguments().getSerializable(LIVE_DATA);
            data = (LiveInteractionTab) getArguments().getSerializable(DATA);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        TextViewUtils.setStrokeWidth(0.8f, view.findViewById(R.id.tv_select_objects_str));
        ivImg1 = view.findViewById(R.id.iv_img1);
        ivImg2 = view.findViewById(R.id.iv_img2);
        tvRemark = view.findViewById(R.id.tv_remark);
        tvSelectObjectsStr = view.findViewById(R.id.tv_select_objects_str);
        tvSelectObjects = view.findViewById(R.id.tv_select_objects);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        liveAvatarFrame = view.findViewById(R.id.layout_avatar_frame);
        // Only these two ids reach this fragment's onClick branches; any other id goes to the base
        // class handler there.
        addOnClickListener(R.id.tv_select_objects, R.id.tv_confirm);
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        GlideUtil.load(ivImg1, data.getLeftIntro(), false);
        GlideUtil.load(ivImg2, data.getRightIntro(), false);
        tvRemark.setText(TextUtils.isEmpty(data.getRemark()) ? "该玩法暂未填写说明" : data.getRemark());
        // Confirm shows only when sysFlag is 0, and the target label and picker only when
        // objectFlag is 1; with objectFlag 0 no guest can be picked, so confirm always targets the
        // anchor's vipId.
        tvConfirm.setVisibility(data.getSysFlag() == 0 ? View.VISIBLE : View.GONE);
        tvSelectObjectsStr.setVisibility(data.getObjectFlag() == 1 ? View.VISIBLE : View.GONE);
        tvSelectObjects.setVisibility(data.getObjectFlag() == 1 ? View.VISIBLE : View.GONE);
        // The amount is formatted with %d, so getAmount must return an integral type; an amount of
        // 50 shows as 50 followed by the fixed suffix.
        tvConfirm.setText(String.format("%d咖妃", data.getAmount()));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The options request is asynchronous; a popup opens only when its result comes back as
        // callback type -6.
        if (i == R.id.tv_select_objects) {
            //选择对象
            getPresenter().getPlayOption(liveBean.getAnchorId(), data.getPlayId());

        } else if (i == R.id.tv_confirm) {
            // The target is the picked guest's vipId, or the anchor's vipId when no guest was
            // picked; play content is sent only when an option was picked and is null otherwise.
            getPresenter().interactive(liveBean, data, selectObjectsBean != null ? selectObjectsBean.getVipId() : liveBean.getAnchorVipId(), selectOption != null ? selectOption.getPlayContent() : null);

        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        // The parameter named data shadows the tab field of the same name, so here it is the
        // callback payload; only type -6 is handled and other types are ignored.
        switch (type) {
            // play options loaded
            case -6:
                // Only the List type is checked and the element type is assumed; a non-empty list
                // opens the guest-plus-option popup, while an empty, null or non-list payload
                // falls back to the guest-only popup.
                if (data instanceof List && !CollectionUtil.isEmptyOrNull((List<LivePlayOptionBean>) data)) {
                    List<LivePlayOptionBean> options = (List<LivePlayOptionBean>) data;
                    LiveSelectObjects2Popup.show(getContext(), liveBean, selectObjectsBean, selectOption, options, new OnSuccessListener<Pair<LiveGuestBean, LivePlayOptionBean>>() {
                        @Override
                        public void onSuccess(Pair<LiveGuestBean, LivePlayOptionBean> data) {
                            // A null pair keeps the previous selection; a pair with a null guest
                            // clears the avatar and restores the prompt text.
                            if (data == null) return;
                            selectObjectsBean = data.first;
                            selectOption = data.second;
                            tvSelectObjects.setSelected(selectObjectsBean != null);
                            tvSelectObjects.setTextColor(CommonUtils.getColor(selectObjectsBean != null ? R.color.color_333333 : R.color.color_ee7521));
                            if (selectObjectsBean == null) {
                                liveAvatarFrame.setVisibility(View.GONE);
                                tvSelectObjects.setText("请选择对象");
                            } else {
                                // Here the label shows the option's play content cut by
                                // getLimitText with limit 4, not the guest's nickname as in the
                                // guest-only popup.
                                tvSelectObjects.setText(LiveCommonUtils.getLimitText(selectOption.getPlayContent(), 4, false));
                                liveAvatarFrame.setVisibility(View.VISIBLE);
                                liveAvatarFrame.load(selectObjectsBean.getAvatar(), selectObjectsBean.getExtraAvatar(), ScreenUtils.dp2px(getContext(), 4));
                            }
                        }
                    });
                } else {
                    //选择对象
                    LiveSelectObjectsPopup.show(getContext(), liveBean, selectObjectsBean, new
                            OnSuccessListener<LiveGuestBean>() {
                                @Override
                                public void onSuccess(LiveGuestBean selectBean) {
                                    selectObjectsBean = selectBean;
                                    // Picking through the guest-only popup always drops any
                                    // earlier option, so a later confirm sends null play content.
                                    selectOption = null;
                                    tvSelectObjects.setSelected(selectBean != null);
                                    tvSelectObjects.setTextColor(CommonUtils.getColor(selectBean != null ? R.color.color_333333 : R.color.color_ee7521));
                                    if (selectBean == null) {
                                        liveAvatarFrame.setVisibility(View.GONE);
                                        tvSelectObjects.setText("请选择对象");
                                    } else {
                                        tvSelectObjects.setText(selectBean.getNickname());
                                        liveAvatarFrame.setVisibility(View.VISIBLE);
                                        liveAvatarFrame.load(selectBean.getAvatar(), selectBean.getExtraAvatar(), ScreenUtils.dp2px(getContext(), 4));
                                    }
                                }
                            });
                }
                break;
        }
    }
}
