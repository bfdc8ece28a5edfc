/*
 * Bottom popup for acting on one group member: switching their admin role, muting or unmuting
 * them, and kicking them. Each action reads the current user's role through
 * GroupDetailPresenter.getCurRole, asks the presenter to change the target, and on success updates
 * the shared groupUserBean. It then passes that bean, or null after a kick, to the caller's
 * listener and closes. The admin section and the kick entry are visible only when the current role
 * is V2TIM_GROUP_MEMBER_ROLE_SUPER. Mute and kick re-check the role on each click through
 * getCurAdmin.
 */
package com.belbeto.member.im.popup;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.im.bean.GroupUserBean;
import com.belbeto.member.im.presenter.GroupDetailPresenter;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.vallevan.baselib.tools.CustomToast;

import java.lang.ref.WeakReference;

public class GroupDetailMorePopup extends BottomPopupView {
    /**
     * Created on first use by getPresenter and tied to this popup's lifecycle; no presenter
     * listener is given, because every call here passes its own callback.
     */
    private GroupDetailPresenter presenter;
    private TextView tv_admin;
    private TextView tv_ban;
    private TextView tv_kick;
    private String groupId;
    private GroupUserBean groupUserBean;
    private OnSuccessListener<GroupUserBean> listener;

    public static void show(Context context, String groupId, GroupUserBean groupUserBean, OnSuccessListener<GroupUserBean> listener) {
        if (context == null) return;
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(new GroupDetailMorePopup(context, groupId, groupUserBean, listener))
                .show();
    }

    public GroupDetailPresenter getPresenter() {
        if (presenter == null) {
            presenter = new GroupDetailPresenter(getContext(), getLifecycle(), null);
        }
        return presenter;
    }

    public GroupDetailMorePopup(Context context, String groupId,
                                GroupUserBean groupUserBean, OnSuccessListener<GroupUserBean> listener) {
        super(context);
        this.groupId = groupId;
        this.groupUserBean = groupUserBean;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_group_detail_more;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_admin = findViewById(R.id.tv_admin);
        tv_ban = findViewById(R.id.tv_ban);
        tv_kick = findViewById(R.id.tv_kick);

        // The labels follow the target's current flags, so a member with admin 0 is offered
        // "设置管理员", and one with mute 0 is offered "禁言".
        tv_admin.setText(groupUserBean.getAdmin() == 0 ? "设置管理员" : "取消管理员");
        tv_ban.setText(groupUserBean.getMute() == 0 ? "禁言" : "取消禁言");

        String userId = UserIdConverUtil.buildUserId(groupUserBean.getVipId());
        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        // The role lookup returns asynchronously, so these two entries keep their layout
        // visibility until the callback hides them for any role other than SUPER.
        getPresenter().getCurRole(groupId, integer -> {
            findViewById(R.id.group_admin).setVisibility(integer == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER ? VISIBLE : GONE);
            findViewById(R.id.tv_kick).setVisibility(integer == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER ? VISIBLE : GONE);
        });

        tv_admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no role check in this handler; it depends on the group_admin container
                // being visible only to a SUPER role. The requested role is the opposite of the
                // target's current state.
                int role = groupUserBean.getAdmin() == 0 ? V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN : V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
                getPresenter().setGroupMemberRole(groupId, userId, role, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int what, Object data) {
                        Boolean result = (Boolean) data;
                        if (result == null || !result) {
                            CustomToast.showToast(getContext(), "设置管理员失败");
                        } else {
                            if (role == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                                // The bean stores 2 for admin and 0 for not admin, so the next
                                // popup for this bean shows the opposite label.
                                groupUserBean.setAdmin(2);
                                CustomToast.showToast(getContext(), "已设为管理员");
                            } else {
                                groupUserBean.setAdmin(0);
                                CustomToast.showToast(getContext(), "已取消管理员");
                            }
                            // The popup closes itself only when a listener was given; without one
                            // it stays open after a successful change.
                            if (listener != null) {
                                listener.onSuccess(groupUserBean);
                                dismiss();
                            }
                        }
                    }
                });
            }
        });

        tv_ban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The role is fetched again on each click instead of being cached from onCreate,
                // so the check uses the role at the time of the click.
                getCurAdmin(new OnSuccessListener<Pair<Boolean, Boolean>>() {
                    @Override
                    public void onSuccess(Pair<Boolean, Boolean> booleanBooleanPair) {
                        boolean owner = booleanBooleanPair.first;
                        if (!booleanBooleanPair.second) {
                            CustomToast.showToast(getContext(), "仅有群主或管理员可执行此操作");
                        } else if (!owner && groupUserBean.getAdmin() != 0) {
                            CustomToast.showToast(getContext(), "不可对管理员执行此操作");
                        } else {
                            // Passing getMute() == 0 asks to mute an unmuted member and to unmute
                            // a muted one.
                            getPresenter().muteGroupMember(groupId, userId, groupUserBean.getMute() == 0, new IPresenterListener() {

                                @Override
                                public void onRemoteDataCallBack(int what, Object data) {
                                    Boolean result = (Boolean) data;
                                    if (result == null || !result) {
                                        CustomToast.showToast(getContext(), "禁言失败");
                                    } else {
                                        // The flag is flipped here only after the server confirms,
                                        // so a failed call leaves the label and the bean
                                        // unchanged.
                                        if (groupUserBean.getMute() == 0) {
                                            CustomToast.showToast(getContext(), "已禁言");
                                            groupUserBean.setMute(1);
                                        } else {
                                            CustomToast.showToast(getContext(), "已取消禁言");
                                            groupUserBean.setMute(0);
                                        }
                                        if (listener != null) {
                                            listener.onSuccess(groupUserBean);
                                            dismiss();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });

        tv_kick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCurAdmin(new OnSuccessListener<Pair<Boolean, Boolean>>() {
                    @Override
                    public void onSuccess(Pair<Boolean, Boolean> booleanBooleanPair) {
                        boolean owner = booleanBooleanPair.first;
                        if (!booleanBooleanPair.second) {
                            CustomToast.showToast(getContext(), "仅有群主或管理员可执行此操作");
                        } else if (!owner && groupUserBean.getAdmin() != 0) {
                            CustomToast.showToast(getContext(), "不可对管理员执行此操作");
                        } else {
                            // Kicking passes the same role checks as muting and then asks for
                            // confirmation, naming the member by nickname.
                            String content = "确定将[" + groupUserBean.getNickname() + "]踢出群聊吗";
                            DialogHelper.showCommonDialog(new WeakReference<Context>(getContext()), "确定踢出群聊吗", content, "取消", "确定", new ICommonListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    // The SDK-side user id built in onCreate is sent as a
                                    // one-element list.
                                    getPresenter().kickGroupMember(groupId, Lists.newArrayList(userId), new IPresenterListener() {
                                        @Override
                                        public void onRemoteDataCallBack(int what, Object data) {
                                            // Success is judged only by a non-null result, unlike
                                            // the Boolean checks used for role and mute.
                                            if (data != null) {
                                                CustomToast.showToast(getContext(), "已踢出该用户");
                                                if (listener != null) {
                                                    // A null bean tells the caller that the member is no
                                                    // longer in the group, not that they were changed.
                                                    listener.onSuccess(null);
                                                    dismiss();
                                                }
                                            } else {
                                                CustomToast.showToast(getContext(), "踢出失败");
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Converts the current user's role into (isOwner, isOwnerOrAdmin): SUPER gives (true, true),
     * ADMIN gives (false, true), any other role gives (false, false).
     */
    private void getCurAdmin(OnSuccessListener<Pair<Boolean, Boolean>> listener) {
        getPresenter().getCurRole(groupId, integer -> {
            if (listener != null) {
                // role 400 is the group owner, 300 an admin
                boolean owner = (integer == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER);
                // The owner counts as an admin too, so the second value gates both roles and the
                // first tells them apart.
                boolean admin = (integer == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN || integer == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER);
                listener.onSuccess(new Pair<>(owner, admin));
            }
        });
    }
}
