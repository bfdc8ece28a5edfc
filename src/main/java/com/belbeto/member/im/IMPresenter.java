/*
 * Wraps two kinds of remote calls for the chat screens and reports each result through
 * IPresenterListener.onRemoteDataCallBack with an integer code. Server requests go through
 * PlayHttpService, are run through RxTransformerUtils.observableTransformer and are observed with
 * a BaseObserver built from the presenter's lifecycle and context. Group operations go straight to
 * the Tencent IM V2TIMManager group manager. Every public method calls the listener passed to it,
 * not the one given to the constructor, and no state is kept between calls. A caller that shares
 * one listener must tell results apart by code, and codes 9 and 10 are each sent by more than one
 * method.
 */
package com.belbeto.member.im;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.im.bean.ChatPreChatBean;
import com.belbeto.member.im.bean.IMChatUserInfoBean;
import com.belbeto.member.im.bean.IMVipProfilebBean;
import com.belbeto.member.im.bean.SignUpActBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.List;

public class IMPresenter extends BasePresenter {
    /**
     * The lifecycle and context passed here are what the BaseObserver instances below receive as
     * mLifecycle and mContext.
     */
    public IMPresenter(Context context, Lifecycle mLifecycle, IPresenterListener mListener) {
        super(context, mLifecycle, mListener);
    }

    /* 回放前检测聊天状态  */
    public void playbackCheckStatus(String groupSn, String actSn, IPresenterListener mListener) {
        // Sends the group and activity numbers to the pre-chat check and forwards the
        // ChatPreChatBean payload with code 1. The parameter named mListener hides the field of
        // the same name, so the callback reaches the caller's listener. Failures are not
        // forwarded.
        PlayHttpService.getInstance().chatPreChat(groupSn, actSn)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ChatPreChatBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ChatPreChatBean> baseEntry) {
                        mListener.onRemoteDataCallBack(1, baseEntry.getData());
                    }
                });
    }

    /* 送礼物  */
    public void chatGiftOrder(Object json, IPresenterListener mListener) {
        // The json object is handed unchanged to the gift order request, and a success forwards
        // the payload with code 2.
        PlayHttpService.getInstance().chatGiftOrder(json)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> baseEntry) {
                        mListener.onRemoteDataCallBack(2, baseEntry.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<Object> value) {
                        super.onFailing(value);
                        // A failure first runs BaseObserver's default handling. Only server code
                        // 1000123 is then forwarded, with that same number as the callback code
                        // and the failure payload; any other failing code never reaches the
                        // listener.
                        if (value.getCode() == 1000123) {
                            mListener.onRemoteDataCallBack(1000123, value.getData());
                        }
                    }
                });
    }

    /* 查询聊天用户信息  */
    public void chatQueryChatUserInfo(String groupSn, IPresenterListener mListener) {
        // Fetches chat user info for the group and forwards the IMChatUserInfoBean with code 3, on
        // success only.
        PlayHttpService.getInstance().chatQueryChatUserInfo(groupSn)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<IMChatUserInfoBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<IMChatUserInfoBean> baseEntry) {
                        mListener.onRemoteDataCallBack(3, baseEntry.getData());
                    }
                });
    }

    /* 拉取群成员信息 》》禁言 解禁 用是否在群中  */
    public void getGroupMembersInfo(String groupID, List<String> members, final IPresenterListener listener) {
        // Looks up the given member IDs in the IM group. Both outcomes use code 4, with null on
        // error and the full member info list on success, so the listener must null-check to
        // detect failure. The SDK error code and description are dropped.
        V2TIMManager.getGroupManager().getGroupMembersInfo(groupID, members, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onError(int code, String desc) {
                listener.onRemoteDataCallBack(4, null);
            }

            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> memberInfoList) {
                listener.onRemoteDataCallBack(4, memberInfoList);
            }
        });
    }

    /* 禁言  */
    public void muteGroupMember(String groupID, String list, boolean mute, IPresenterListener iPresenterListener) {
        // The boolean picks the mute time handed to the SDK: true passes 999999999 and false
        // passes 0, which lifts a mute. The result arrives as code 5, with true on success or null
        // on error.
        V2TIMManager.getGroupManager().muteGroupMember(groupID, list, mute ? 999999999 : 0, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                iPresenterListener.onRemoteDataCallBack(5, true);
            }

            @Override
            public void onError(int code, String desc) {
                iPresenterListener.onRemoteDataCallBack(5, null);
            }
        });
    }

    /* 踢出群成员  */
    public void kickGroupMember(String groupID, List<String> list, IPresenterListener mPresenterListener) {
        // Removes the listed members with an empty reason string. Code 6 carries the per-member
        // operation results on success or null on error.
        V2TIMManager.getGroupManager().kickGroupMember(groupID, list, "", new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
            @Override
            public void onError(int code, String desc) {
                mPresenterListener.onRemoteDataCallBack(6, null);
            }

            @Override
            public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
                mPresenterListener.onRemoteDataCallBack(6, v2TIMGroupMemberOperationResults);
            }
        });
    }

    /**
     * 获取群成员基础信息
     *
     * @param role     role 表示要拿的用户角色，若填0则返回所有的成员，填入\ref V2TIM_GROUP_MEMBER_FILTER_TYPE 其中的值获取对应角色的成员（如填入 V2TIM_GROUP_MEMBER_FILTER_ADMIN 获取管理员列表）。
     * @param listener 成功后的回调
     * @param groupId  群id
     */
    public void getGroupMemberListByRole(String groupId, final int role, final IPresenterListener listener) {
        // Both branches report code 7, with null on error and the whole result object on success.
        V2TIMValueCallback<V2TIMGroupMemberInfoResult> v2TIMValueCallback = new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onError(int code, String desc) {
                listener.onRemoteDataCallBack(7, null);
            }

            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                listener.onRemoteDataCallBack(7, v2TIMGroupMemberInfoResult);
            }
        };
        // A nextSeq of 0 asks for the first page only. This method requests a single page, so a
        // caller that needs more members must page using the result's next sequence.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, role, 0, v2TIMValueCallback);
    }

    /*  通过群组号，获取该群组下面最新的活动报名成功信息  */
    public void signUpActByGroupSn(String groupId, IPresenterListener listener) {
        // Forwards the list of sign-up records for the group with code 8. Failures are not
        // forwarded.
        PlayHttpService.getInstance().signUpActByGroupSn(groupId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<SignUpActBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<SignUpActBean>> baseEntry) {
                        listener.onRemoteDataCallBack(8, baseEntry.getData());
                    }
                });
    }

    public void chatIsReply(String groupsn, IPresenterListener mListener) {
        // Forwards the untyped reply-status payload with code 9, the same code that
        // setGroupMemberRole sends.
        PlayHttpService.getInstance().chatIsReply(groupsn).
                compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> baseEntry) {
                        mListener.onRemoteDataCallBack(9, baseEntry.getData());
                    }
                });
    }

    public void getVipProfile(IPresenterListener mListener) {
        // Takes no request arguments. The VIP profile bean arrives with code 10, a code shared
        // with setGroupInfo and getGroupsInfo.
        PlayHttpService.getInstance().getVipProfile()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<IMVipProfilebBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<IMVipProfilebBean> baseEntry) {
                        mListener.onRemoteDataCallBack(10, baseEntry.getData());
                    }
                });
    }


    /**
     * 设置群成员角色
     *
     * @param groupID:  群ID
     * @param userID:   用户ID
     * @param role:     成员角色，如 V2TIM_GROUP_MEMBER_ROLE_ADMIN：管理员 , V2TIM_GROUP_MEMBER_ROLE_MEMBER：普通成员
     */
    public void setGroupMemberRole(String groupID,
                                   String userID,
                                   int role,
                                   IPresenterListener iPresenterListener) {
        // The role value is passed straight to the SDK. Code 9 carries true on success or null on
        // error.
        V2TIMManager.getGroupManager().setGroupMemberRole(groupID, userID, role, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                iPresenterListener.onRemoteDataCallBack(9, true);
            }

            @Override
            public void onError(int code, String desc) {
                iPresenterListener.onRemoteDataCallBack(9, null);
            }
        });

    }

    /*
     *  设置群资料：群名称、群公告、群头像，传 null 的项不修改
     */
    public void setGroupInfo(String groupId, String groupName, String content, String netUrl, IPresenterListener iPresenterListener) {
        // Only the group ID is always set. Name, notification and face URL are each copied in only
        // when non-null, so setGroupInfo(id, "Hiking", null, null, l) changes just the name. An
        // empty string is not null, so it is still set on the info object.
        V2TIMGroupInfo v2TIMGroupInfo = new V2TIMGroupInfo();
        v2TIMGroupInfo.setGroupID(groupId);
        if (groupName != null) {
            v2TIMGroupInfo.setGroupName(groupName);
        }
        if (content != null) {
            v2TIMGroupInfo.setNotification(content);
        }
        if (netUrl != null) {
            v2TIMGroupInfo.setFaceUrl(netUrl);
        }
        // Reports code 10, with true on success or null on error.
        V2TIMManager.getGroupManager().setGroupInfo(v2TIMGroupInfo, new V2TIMCallback() {

            @Override
            public void onError(int i, String s) {
                iPresenterListener.onRemoteDataCallBack(10, null);
            }

            @Override
            public void onSuccess() {
                iPresenterListener.onRemoteDataCallBack(10, true);
            }
        });
    }

    //  获取群信息界面的基础资料，包括群名称，群简介，群公告，群头像等
    public void getGroupsInfo(List<String> list, IPresenterListener iPresenterListener) {
        // Requests info for every group ID in the list in one call. Code 10 carries the list of
        // per-group results, or null on error.
        V2TIMManager.getGroupManager().getGroupsInfo(list, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                iPresenterListener.onRemoteDataCallBack(10, null);
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                iPresenterListener.onRemoteDataCallBack(10, v2TIMGroupInfoResults);

            }
        });

    }
}
