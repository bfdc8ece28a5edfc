/*
 * Popup for a user's talent-invite settings in one activity: a switch for accepting invites, a
 * three-column gift grid for choosing the gift, and avatar upload. When find runs it wires the
 * views and requests the settings through the presenter, whose answers all come back through
 * onRemoteDataCallBack. A -100 answer fills the grid and then applies the saved settings, -101
 * shows an error, -102 (after saving) closes the popup, and -1111 updates the avatar. In portrait,
 * switching the invite flag on or off moves the popup height between 490 and 400 dp. Certain
 * "im_send" messages also close it, and show runs the caller's callback on every dismissal.
 */
package com.belbeto.member.live2.variety.popu.talent;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.belbeto.member.R;
import com.belbeto.member.dialog.SelectPicturePopup;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.bean.LiveTalentInviteBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.adapter.LiveTalentGiftAdapter;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.presenter.LiveTalentInvitePresenter;
import com.belbeto.member.my.entity.PhotoCheckBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.PublicEmptyView;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

import java.io.File;

public class LiveTalentInvitePopup extends FitPop implements View.OnClickListener, IPresenterListener {
    private String talentActId;
    private LiveTalentInvitePresenter presenter;
    private RecyclerView recyclerview;
    private LiveTalentGiftAdapter adapter;
    private PublicEmptyView errorView;
    private ImageView ivAvatar;
    private TextView tvTitle;
    private View group;
    private String title;
    private SwitchButton switchButton;
    /**
     * The running height animation, kept so a later toggle or dismiss can cancel it.
     */
    private AnimatorSet animatorSet;
    private Interpolator interpolator = new FastOutSlowInInterpolator();//执行先加速后减速的动画

    /**
     * Builds a popup with a shadow that is destroyed on dismiss. A non-null callback receives true
     * on every dismissal, whether or not settings were saved.
     */
    public static void show(Context context, String talentActId, String title, PopCallback<Boolean> callback) {
        XPopup.Builder hasShadowBg = new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        if (callback != null) {
                            callback.callback(true);
                        }

                    }
                })
                .moveUpToKeyboard(false);
        new LiveTalentInvitePopup(context, talentActId, title).show(hasShadowBg);
    }

    public LiveTalentInvitePopup(@NonNull Context context, String talentActId, String title) {
        super(context);
        this.talentActId = talentActId;
        this.title = title;
    }

    /**
     * Created on first use so find, setData and the click handlers share one presenter, whose
     * results reach onRemoteDataCallBack.
     */
    public LiveTalentInvitePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveTalentInvitePresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    /**
     * Created on first use so the grid setup and the data callbacks work on the same adapter.
     */
    public LiveTalentGiftAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LiveTalentGiftAdapter();
        }
        return adapter;
    }

    @Override
    public void find(View contentView) {
        super.find(contentView);
        // In landscape three corners are squared off, and only the bottom-right keeps its radius.
        if (isLandscape()) {
            RConstraintLayout layout = findViewById(R.id.constraintLayout);
            layout.getHelper().setCornerRadiusTopLeft(0f);
            layout.getHelper().setCornerRadiusBottomLeft(0f);
            layout.getHelper().setCornerRadiusTopRight(0f);
        }
        errorView = findViewById(R.id.error_view);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvTitle = findViewById(R.id.tv_title);
        group = findViewById(R.id.group);
        switchButton = findViewById(R.id.switch_button);
        ivAvatar.setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Starts unchecked at 400 dp with no animation and no listener call, before any data
        // arrives; setData applies the saved value later.
        checkedDefault(false, false);
        // Runs on user toggles and on setChecked calls from setData. The group visibility follows
        // the state, and the height is animated to 490 dp when on or 400 dp when off, converted to
        // pixels.
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            group.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            animateHeight(ScreenUtils.dp2px(getContext(), isChecked ? 490 : 400), true);
        });
        initRecyclerView();
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // Bound to the popup's lifecycle; null messages are ignored, and message types 5, 6 and 11
        // close the popup.
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observe(this, new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(@Nullable LiveSystemMsgBean liveSystemMsgBean) {
                if (liveSystemMsgBean == null) {
                    return;
                }
                int type = liveSystemMsgBean.getType();
                if (type == 5 ||
                        type == 6 ||
                        type == 11) {
                    dismiss();
                }
            }
        });
        // The first load is sent only after all views and listeners exist, so the answer can fill
        // them.
        reload();
    }

    /**
     * With b true the change goes through setChecked and the switch listener, which animates. With
     * b false no event fires, and the group visibility and height are set directly without
     * animation.
     */
    private void checkedDefault(boolean checked, boolean b) {
        if (b) {
            switchButton.setChecked(checked);
        } else {
            switchButton.setCheckedNoEvent(checked);
            group.setVisibility(checked ? View.VISIBLE : View.GONE);
            animateHeight(ScreenUtils.dp2px(getContext(), checked ? 490 : 400), false);
        }
    }

    private void initRecyclerView() {
        recyclerview = findViewById(R.id.recyclerview);
        // Tapping a grid cell moves the adapter's selection to that position.
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerview.setAdapter(getAdapter());
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                getAdapter().changeSelect(position);
            }
        });
        // The error view's button retries the same settings request.
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView v) {
                reload();
            }
        });
    }

    /**
     * The answer arrives as -100 on success or -101 on failure.
     */
    private void reload() {
        getPresenter().getData(talentActId);
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.popup_live_talen_invite;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_avatar) {
            // Posts true to "allow_background" before the picture picker opens; the chosen file is
            // uploaded, and the result arrives under -1111.
            LiveEventBus.get("allow_background").post(true);
            SelectPicturePopup.show(getContext(), new OnSuccessListener<File>() {
                @Override
                public void onSuccess(File file) {
                    getPresenter().updateAvatar(file);
                }

            });
        } else if (id == R.id.tv_confirm) {
            // With no gift selected a null gift id is sent; the switch state is sent as it stands,
            // and a -102 answer closes the popup.
            String select = getAdapter().getSelect() != null ? getAdapter().getSelect().id : null;
            getPresenter().inviteSetting(talentActId, select, switchButton.isChecked());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_live_talen_invite;
    }

    /**
     * The selection search runs over the adapter's current data, so the gift list must be loaded
     * first, as the -100 branch does. If the saved gift id matches row 4, changeSelect(4) runs;
     * with no match the selection stays unchanged.
     */
    public void setData(LiveTalentInviteBean data) {
        if (data == null) {
            return;
        }
        GlideUtil.load(getContext(), ivAvatar, data.getAvatar());
        checkedDefault(data.getAcceptInviteFlag() == 1, true);
        int index = -1;
        for (int i = 0; i < getAdapter().getData().size(); i++) {
            if (TextUtils.equals(getAdapter().getData().get(i).id, data.getGiftId())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            getAdapter().changeSelect(index);
        }
    }

    @Override
    public void onRemoteDataCallBack(int what, Object data) {
        switch (what) {
            case -100:
                // The error view is hidden before the payload type is checked.
                errorView.setVisibility(GONE);
                if (data instanceof LiveTalentInviteBean) {
                    LiveTalentInviteBean talentInviteBean = (LiveTalentInviteBean) data;
                    getAdapter().setLoadMoreData2(talentInviteBean.getGiftList(), false, true);
                    setData(talentInviteBean);
                }
                break;
            case -101:
                // The full error view shows only when the grid is empty; otherwise the loaded
                // gifts stay and a load-more error is shown.
                if (getAdapter().getData().isEmpty()) {
                    errorView.setVisibility(VISIBLE);
                } else {
                    getAdapter().setLoadMoreDataError();
                }
                break;
            case -102:
                dismiss();
                break;
            case -1111:
                if (data instanceof PhotoCheckBean) {
                    PhotoCheckBean bean = (PhotoCheckBean) data;
                    // A review remark is shown as a toast only when present, but the returned
                    // media URL is always loaded into the avatar.
                    if (!TextUtils.isEmpty(bean.getCheckRemark())) {
                        //提示审核备注
                        CustomToast.showToast(getContext(), bean.getCheckRemark());
                    }
                    GlideUtil.load(getContext(), ivAvatar, bean.getMediaUrl());
                }
                break;
        }

    }

    /**
     * Height changes apply only in portrait, and nothing happens when the height is already the
     * target. For example, switching on from 400 dp animates from the current pixel height to
     * dp2px(490).
     */
    private void animateHeight(int newHeight, boolean isMove) {
        if (isLandscape()) {
            return;
        }
        if (newHeight == view.getHeight()) {
            return;
        }
        if (!isMove) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = newHeight;
            view.setLayoutParams(layoutParams);
            return;
        }
        // A new set replaces any earlier one: 500 ms, fast-out-slow-in. The start delay is 0 once
        // the popup is fully shown and 300 ms otherwise.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(interpolator);
        animatorSet.setDuration(500);
        animatorSet.setStartDelay(getPopupStatus() == PopupStatus.Show ? 0 : 300);
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), newHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the layout height and asks for a new
                // layout.
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animatorSet.playTogether(animator);
        animatorSet.start();
    }

    @Override
    public void dismiss() {
        // Cancels any running height animation so it stops changing the view once the popup is
        // dismissed.
        super.dismiss();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

}
