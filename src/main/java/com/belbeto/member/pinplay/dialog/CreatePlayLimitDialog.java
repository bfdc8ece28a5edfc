/*
 * Gates creating, joining or menu-binding a group-play activity behind a chain of remote checks,
 * and opens the next dialog only when they pass. bindView reads the limit type and optional
 * arguments, builds the presenter, then fetches the user's profile. The profile's certification
 * flag decides whether a real-name prompt comes before the create or join path. Every failure
 * callback and every follow-up dialog's listener dismisses this dialog. A post on the
 * "close_play_limit_dialog" bus channel closes it together with any confirm dialog it opened.
 */
package com.belbeto.member.pinplay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CompleteInfoDialog;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.my.entity.EditUserInfoDto;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.CreateConfirmBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.bean.PlayConfirmEty;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.CustomToast;

import java.lang.ref.WeakReference;

public class CreatePlayLimitDialog extends BaseCommonDialog implements IPresenterListener {

    /**
     * Holds one of the PLAY_LIMIT_* values; only CREATE and BIND_MENU take the create path, and
     * every other value takes the join path.
     */
    private int limitType;
    /**
     * Read from the arguments only when limitType is PLAY_LIMIT_JOIN; joinPlay sends its id as the
     * activity to confirm.
     */
    private PinPlayDetailBean pinPlayDetailBean;
    private PlayPresenter mPlayPresenter;
    /**
     * Kept in a field so the close event can dismiss the confirm dialog along with this one.
     */
    private PlayConfirmDialog playConfirmDialog;
    /**
     * Passed on to CreatePinplayDialog on the create path; null when a factory that does not store
     * it was used.
     */
    private String playShopActId;//拼玩活动id
    public static int PLAY_LIMIT_CREATE = 0;//创建拼玩限制
    public static int PLAY_LIMIT_JOIN = 1;//参加拼玩限制
    public static int PLAY_LIMIT_BIND_MENU = 2;//绑定拼玩菜单限制
    public static int PLAY_LIMIT_CREATE_KIDS_PARTY = 3;

    /**
     * For types that need no extra data; the activity id and the detail bean both stay null.
     */
    public static CreatePlayLimitDialog newInstance(int limitType) {
        Bundle bundle = new Bundle();
        bundle.putInt("limitType", limitType);
        CreatePlayLimitDialog dialog = new CreatePlayLimitDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Meant for PLAY_LIMIT_JOIN, because bindView reads the bean only for that type and ignores it
     * otherwise.
     */
    public static CreatePlayLimitDialog newInstance(int limitType, PinPlayDetailBean pinPlayDetailBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("limitType", limitType);
        bundle.putSerializable("pinPlayDetailBean", pinPlayDetailBean);
        CreatePlayLimitDialog dialog = new CreatePlayLimitDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Used on the create path, where the id is forwarded to CreatePinplayDialog.
     */
    public static CreatePlayLimitDialog newInstance(int limitType, String playActId) {
        Bundle bundle = new Bundle();
        bundle.putInt("limitType", limitType);
        bundle.putString("playShopActId", playActId);
        CreatePlayLimitDialog dialog = new CreatePlayLimitDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_create_play_limit;
    }

    @Override
    protected int getAnimations() {
        return 0;
    }

    /**
     * Empty: this dialog is passed as the presenter's listener, but each request reports through
     * its own callback instead.
     */
    @Override
    public void onRemoteDataCallBack(int pos, Object object) {

    }

    @Override
    public void bindView(View v) {
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //去掉Dialog默认遮罩 , 这样才能透明
        limitType = getArguments().getInt("limitType");
        // getString returns null when the chosen factory did not store an id.
        playShopActId = getArguments().getString("playShopActId");
        if (limitType == PLAY_LIMIT_JOIN) {
            pinPlayDetailBean = (PinPlayDetailBean) getArguments().getSerializable("pinPlayDetailBean");
        }
        // Must be built before getUserInfo, which sends the first request through it; it is tied
        // to this dialog's lifecycle.
        mPlayPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        getUserInfo();
        initObserver();
    }

    private void initObserver() {
        // Observing with this dialog as owner stops delivery once it is destroyed; the string
        // payload is ignored, so any post closes both dialogs.
        LiveEventBus.get("close_play_limit_dialog", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (null != playConfirmDialog) {
                    playConfirmDialog.dismiss();
                }
                dismiss();
            }
        });
    }

    private void getUserInfo() {
        // Loads the profile for the cached user id; on failure the dialog simply closes with no
        // message.
        mPlayPresenter.getEditUserInfo(CacheHelp.instance().getUserId(), new IPlayListener.IEditUserInfo() {
            @Override
            public void onSuccess(PersonMainInfoBean personMainInfoBean) {
                userRealNameAuth(personMainInfoBean);
            }

            @Override
            public void onFail() {
                dismiss();
            }
        });
    }

    private void userRealNameAuth(PersonMainInfoBean personMainInfoBean) {
        // A flag of 1 goes straight to the create or join path; any other value shows the
        // real-name prompt first.
        if (personMainInfoBean.getCertifyFlag() == 1) {
            //已经认证
            if (limitType == PLAY_LIMIT_CREATE || limitType == PLAY_LIMIT_BIND_MENU) {//创建
                judgeCanCreate();
            } else {
                //我要参加
                joinPlay();
            }
        } else {
            // The prompt offers certifying now or later, and "later" continues the same path, so
            // certification does not block the flow.
            PlayCommonCheckDialog dialog = PlayCommonCheckDialog.newInstance(PlayCommonCheckDialog.CHECK_REAL_NAME);
            dialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
                @Override
                public void onOpen() {
                    // Certifying now closes this dialog before opening the certification screen,
                    // so the create or join flow ends here.
                    dismiss();
                    RealNameCertificationActivity.toActivity(getActivity(), 0);
                }

                @Override
                public void onLater() {
                    if (limitType == PLAY_LIMIT_CREATE || limitType == PLAY_LIMIT_BIND_MENU) {//创建
                        judgeCanCreate();
                    } else {
                        //我要参加
                        //判断是否绑定生日
                        if (TextUtils.isEmpty(personMainInfoBean.getBirthday())) {
                            // Only the join path with no birthday collects one first; the callback
                            // ignores pos, so joinPlay runs whether the update reported 0
                            // (success) or 1 (failure).
                            showCompleteInfoDialog((pos, object) -> joinPlay());
                        } else {
                            joinPlay();
                        }
                    }
                }
            });
            // Shown on the activity's fragment manager rather than this dialog's child manager.
            dialog.show(getActivity().getSupportFragmentManager());
        }
    }

    private void joinPlay() {
        // Request body: the activity id from the detail bean and the area code of the cached play
        // address.
        JsonObject object = new JsonObject();
        object.addProperty("playVipActId", pinPlayDetailBean.id);
        object.addProperty("cityId", CacheHelp.instance().getPlayAddress().getAdCode());
        mPlayPresenter.playVipActConfirm(object, new IPlayListener.IPlayVipActConfirm() {
            @Override
            public void onSuccess(CreateConfirmBean data) {
                // Stored so the close event can reach it; its listener closes this dialog when it
                // finishes.
                playConfirmDialog = PlayConfirmDialog.newInstance(PlayConfirmDialog.PLAY_CONFIRM_JOIN, pinPlayDetailBean, data);
                playConfirmDialog.show(getChildFragmentManager());
                playConfirmDialog.setListener(() -> dismiss());
            }

            @Override
            public void onFail(int createFail) {
                dismiss();
            }
        });
    }

    private void judgeCanCreate() {
        // Asks the server whether the user may create; a refusal shows the returned message in a
        // dialog whose button closes this one.
        mPlayPresenter.judgeCanCreate(new IPlayListener.IPlayJudgeCommon() {
            @Override
            public void onSuccess() {
                if (PLAY_LIMIT_BIND_MENU == limitType) {
                    // The bind-menu path confirms an order from the cached PlayConfirmEty instead
                    // of an activity id.
                    PlayConfirmEty play = CacheHelp.instance().getPlayConfirmEty();
                    if (play == null) {
                        CustomToast.showToast(getContext(), "参数异常");
                        // Returns after the toast without dismissing, so this dialog stays open.
                        return;
                    }
                    mPlayPresenter.playVipActConfirm(play, new IPlayListener.IPlayVipActConfirm() {
                        @Override
                        public void onSuccess(CreateConfirmBean data) {
                            playConfirmDialog = PlayConfirmDialog.newInstance(PlayConfirmDialog.PLAY_CONFIRM_ORDER, data);
                            playConfirmDialog.show(getChildFragmentManager());
                            playConfirmDialog.setListener(() -> dismiss());
                        }

                        @Override
                        public void onFail(int createFail) {
                            dismiss();
                        }
                    });
                } else {
                    // Opens the creation dialog with type 0 and the activity id; its listener
                    // closes this dialog.
                    CreatePinplayDialog dialog = CreatePinplayDialog.newInstance(0, playShopActId);
                    dialog.show(getChildFragmentManager());
                    dialog.setListener(() -> dismiss());
                }
            }

            @Override
            public void onFail(int code, String message) {
                DialogHelper.showCommonDialog(new WeakReference<Context>(getActivity()), "提示", message, "好的", new StatusBarAct.ICommonCenterListener() {
                    @Override
                    public void onCenterClick() {
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * Collects a birthday, saves it, then reports pos 0 on success or 1 on failure to the given
     * listener; onClose does nothing, so closing the form stops the flow and leaves this dialog
     * open.
     */
    private void showCompleteInfoDialog(IPresenterListener iPresenterListener) {
        CompleteInfoDialog dialog = CompleteInfoDialog.newInstance();
        dialog.setCompleteInfoDialogListener(new CompleteInfoDialog.CompleteInfoDialogListener() {
            @Override
            public void onSure(String birth) {
                EditUserInfoDto dto = new EditUserInfoDto();
                dto.setBirthday(birth);
                mPlayPresenter.updateVipInfo(dto, new IPlayListener.IPlayCommon() {
                    @Override
                    public void onSuccess() {
                        iPresenterListener.onRemoteDataCallBack(0, null);
                    }

                    @Override
                    public void onFail() {
                        iPresenterListener.onRemoteDataCallBack(1, null);
                    }
                });
            }

            @Override
            public void onClose() {
            }
        });
        dialog.show(getChildFragmentManager());
    }
}
