/*
 * Bottom sheet that shares a kids-party activity by WeChat link, poster, QR code or IM chat.
 * onCreate asks the presenter for the share data, which arrives later through onRemoteDataCallBack
 * and is kept in shareBean. Until it arrives, every button and contact tap is ignored. At the same
 * time ChatRoomHelper loads the IM conversation list. One-to-one contacts fill a horizontal list
 * of at most ten plus a "more" entry, and each entry opens a send dialog or the full contact list.
 * The sheet closes itself when a LiveEventBus event reports that a share finished.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.KidPartyPosterActivity;
import com.belbeto.member.kidsparty.adapter.IMConversationMemberShareAdapter;
import com.belbeto.member.kidsparty.bean.IMShareBean;
import com.belbeto.member.kidsparty.bean.KidShareBean;
import com.belbeto.member.kidsparty.bean.KidsPartyShareEty;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.kidsparty.utils.ChatRoomHelper;
import com.belbeto.member.kidsparty.utils.DefaultChatRoomImListener;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class KidsPartySharePopup extends BottomPopupView implements View.OnClickListener, IPresenterListener {

    /**
     * Created lazily by getPresenter on first use.
     */
    private KidsPartyPresenter kidsPartyPresenter;
    private IWXAPI msgApi;

    private RecyclerView recycleView;
    private Group group;

    private IMConversationMemberShareAdapter imConversationMemberShareAdapter;
    private KidsPartyShareEty kidsPartyShareEty;

    /**
     * Built in onCreate and owned by this popup for its lifetime.
     */
    private ChatRoomHelper chatRoomHelper;
    /**
     * Every one-to-one contact, not capped at ten, passed to the full list dialog; stays null
     * until the conversation list loads.
     */
    private List<IMShareBean> memberList;
    //分享数据
    private KidShareBean shareBean;

    /**
     * @param context
     * @param kidsPartyShareEty 分享需要的数据
     */
    public KidsPartySharePopup(Context context, KidsPartyShareEty kidsPartyShareEty) {
        super(context);
        this.kidsPartyShareEty = kidsPartyShareEty;
    }

    /**
     * Same as the overload below, but also registers a callback with the builder.
     */
    public static void show(Context context, KidsPartyShareEty kidsPartyShareEty, SimpleCallback dismissPopup) {
        new XPopup.Builder(context)
                .setPopupCallback(dismissPopup)
                .autoOpenSoftInput(false)
                .moveUpToKeyboard(false)
                .isCoverSoftInput(false)
                .autoFocusEditText(false)
                .asCustom(new KidsPartySharePopup(context, kidsPartyShareEty))
                .show();
    }

    public static void show(Context context, KidsPartyShareEty kidsPartyShareEty) {
        new XPopup.Builder(context)
                .autoOpenSoftInput(false)
                .moveUpToKeyboard(false)
                .isCoverSoftInput(false)
                .autoFocusEditText(false)
                .asCustom(new KidsPartySharePopup(context, kidsPartyShareEty))
                .show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The host context must be an AppCompatActivity, or this cast throws.
        chatRoomHelper = new ChatRoomHelper((AppCompatActivity) getActivity());
        chatRoomHelper.setDefaultChatRoomImListener(defaultChatRoomImListener);

        // Created and registered on every popup creation; onClick passes it to WxShareHelp.
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        // Asynchronous: the result is stored by onRemoteDataCallBack, so shareBean is null until
        // then.
        getPresenter().getShareInfo(kidsPartyShareEty.actId, kidsPartyShareEty.shareSource);

        initView();
        initEventBus();
        // Runs after initView because the list callback writes to group and the adapter, which
        // initView creates.
        chatRoomHelper.getConversationList();
    }

    private void initEventBus() {
        //发送分享IM消息成功
        LiveEventBus.get("send_share_im_custommsg_success", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                // Posts "actdetail_show-share" = true before closing.
                LiveEventBus.get("actdetail_show-share").post(true);
                //分享完成之后，关闭当前界面
                dismiss();
            }
        });

        //分享结果回调
        LiveEventBus.get("share:result", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                //分享完成之后，关闭当前界面
                dismiss();
            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * A single presenter per popup, tied to the popup's lifecycle and reporting back to this
     * class.
     */
    private KidsPartyPresenter getPresenter() {
        if (kidsPartyPresenter == null) {
            kidsPartyPresenter = new KidsPartyPresenter(getContext(), getLifecycle(), this);
        }
        return kidsPartyPresenter;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_share_deblock_photo_kids_party;
    }

    private void initView() {
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        group = (Group) findViewById(R.id.group);

        findViewById(R.id.ivShareFriend).setOnClickListener(this);
        findViewById(R.id.ivSharePost).setOnClickListener(this);
        findViewById(R.id.ivShareQrCode).setOnClickListener(this);
        //取消
        findViewById(R.id.tvCancel).setOnClickListener(this);
        //userType==2：不显示二维码
        if (kidsPartyShareEty.userType == 2){
            findViewById(R.id.ivShareQrCode).setVisibility(View.GONE);
        }

        initRecycleView();
    }

    private void initRecycleView() {
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        imConversationMemberShareAdapter = new IMConversationMemberShareAdapter();
        recycleView.setAdapter(imConversationMemberShareAdapter);
        imConversationMemberShareAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps before share data arrives are dropped, because both dialogs need shareBean.
                if (shareBean == null) {
                    return;
                }
                IMShareBean dataBean = (IMShareBean) adapter.getItem(position);
                // The synthetic "more" entry opens the full list; if the conversation list never
                // loaded, nothing happens.
                if (dataBean.isMore) {
                    if (memberList == null) {
                        return;
                    }
                    KidsPartyFansShareListPop.show(getContext(), memberList, shareBean);
                } else {
                    KidsPartySendFansSharePop.show(getContext(), dataBean, shareBean);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (shareBean == null) {
            return;
        }
        // userType is copied onto shareBean before any branch, so the poster activity and WeChat
        // share see it.
        shareBean.setUserType(kidsPartyShareEty.userType);
        switch (v.getId()) {
            case R.id.ivShareFriend:
                //分享到微信给好友：先保存一下数据就走分享
                LiveEventBus.get("actdetail_show-share").post(true);
                // Records the share with method 1 through the presenter before the share starts;
                // the same value appears as shareMethod=1 in the mini-program path.
                saveChildAct(1);
                WxShareHelp wxShareHelp = new WxShareHelp();
                //链接地址转码
                String linkPath = UrlUtil.getConversionUrl(shareBean.getIntroUrl());
                //小程序回调地址拼接分享信息
                String appPathExt = "playground/pages/activityDetails/activityDetails?actId=" + shareBean.getActId() + "&shareSource=" + kidsPartyShareEty.shareSource + "&shareMethod=1" + "&vipId=" + CacheHelp.instance().getUserId();
                wxShareHelp.share(getContext(), linkPath, appPathExt, shareBean.getTitle(), "", msgApi);
                break;
            case R.id.ivSharePost://分享海报
                // Mode 2 opens the poster page and closes this sheet.
                KidPartyPosterActivity.toActivity(getContext(), shareBean, 2, kidsPartyShareEty.shareSource);
                dismiss();
                break;
            case R.id.ivShareQrCode://分享二维码
                // Mode 3 opens the QR page; this branch does not dismiss the sheet.
                KidPartyPosterActivity.toActivity(getContext(), shareBean, 3, kidsPartyShareEty.shareSource);


                break;
            case R.id.tvCancel:
                this.dismiss();
                break;
        }
    }

    /**
     * Writes the method onto the shared entity object itself, then sends the whole entity to the
     * presenter.
     */
    private void saveChildAct(int shareType) {
        kidsPartyShareEty.shareMethod = shareType;
        getPresenter().childActShareSave(kidsPartyShareEty);
    }

    private DefaultChatRoomImListener defaultChatRoomImListener = new DefaultChatRoomImListener() {
        @Override
        public void getConversationList_onSuccess(List<V2TIMConversation> v2TIMConversationList) {
            // With no conversations, the contact row (group) is hidden and the adapter keeps its
            // empty state.
            if (v2TIMConversationList == null || v2TIMConversationList.size() == 0) {
                group.setVisibility(View.GONE);
                return;
            }

            List<IMShareBean> list = new ArrayList<>();
            memberList = new ArrayList<>();
            for (V2TIMConversation v2TIMConversation : v2TIMConversationList) {
                // Only one-to-one conversations are kept, since the send dialog addresses a single
                // user ID.
                if (v2TIMConversation.getType() == V2TIMConversation.V2TIM_C2C) {
                    // Two separate bean instances are made, so trimming list below leaves
                    // memberList complete.
                    list.add(new IMShareBean(v2TIMConversation, v2TIMConversation.getShowName(), v2TIMConversation.getFaceUrl()));
                    memberList.add(new IMShareBean(v2TIMConversation, v2TIMConversation.getShowName(), v2TIMConversation.getFaceUrl()));
                }
            }

            // Conversations may exist but all be group chats; then the row is hidden as well.
            if (list.size() <= 0) {
                group.setVisibility(View.GONE);
                return;
            }

            group.setVisibility(View.VISIBLE);
            // Example: 13 contacts give the first 10 plus one "more" entry, 11 items, while
            // memberList keeps 13. Exactly 10 contacts give no "more" entry.
            if (list.size() > 10) {
                list = list.subList(0, 10);
                IMShareBean dataBean = new IMShareBean();
                dataBean.isMore = true;
                dataBean.setNickname("更多");
                list.add(dataBean);
            }
            imConversationMemberShareAdapter.setNewInstance(list);
        }

        @Override
        public void getConversationList_onError(int i, String s) {
            // On a load error the row is hidden and memberList stays null, so "more" taps are
            // ignored.
            group.setVisibility(View.GONE);
        }
    };

    @Override
    public void onRemoteDataCallBack(int requestId, Object bean) {
        switch (requestId) {
            case 39:
                // Request 39's result is cast to KidShareBean; other request ids are ignored.
                shareBean = (KidShareBean) bean;
                break;
        }
    }
}
