/*
 * Shows a profile card for one live-room user and lets the viewer follow or unfollow, report, open
 * the profile or shop, or open moderation settings. The popup can start from a LiveOnlineBean,
 * which fills avatar and name at once, or from a bare user id. onCreate wires the clicks, applies
 * that partial data, then asks LiveUserInfoPresenter for the full LiveOnlineCard. Results return
 * through onRemoteDataCallBack: a card redraws the view, and a follow result updates variety-show
 * members, notifies the listener and reloads. Follow state, the loaded card and the user id are
 * shared fields that the click handlers read.
 */
package com.belbeto.member.live2.streaming.pop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.live2.room.pop.LivePopup;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveOnlineBean;
import com.belbeto.member.live2.streaming.bean.LiveOnlineCard;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.presenter.LiveUserInfoPresenter;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.streaming.utils.LiveUtils;
import com.belbeto.member.live2.variety.bean.LiveActNotifyBean;
import com.belbeto.member.live2.variety.bean.LiveVariety;
import com.belbeto.member.live2.variety.bean.MemberList;
import com.belbeto.member.membership.view.MembershipActivity;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.page.ComplaintActivity;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.TextViewUtils;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RLinearLayout;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

/**
 * 直播间用户信息弹窗
 */
public class LiveUserInfoPop extends LivePopup implements IPresenterListener {
    /**
     * Created lazily by getPresenter and cleared in destroy, so all requests go through that
     * getter.
     */
    private LiveUserInfoPresenter presenter;
    private View tvPersonalCenter, layoutShop;
    private TextView tvFollow, tvCity, tvName, tvFollowNum, tvFansNum, tvAge;
    private ImageView ivHead, ivMember, ivReport, ivSet, ivSex;
    private RLinearLayout layoutSex;
    /**
     * Only one of bean and userId is set, depending on the constructor used; getUserId prefers
     * userId and falls back to bean's vip id.
     */
    private LiveOnlineBean bean;
    private String userId;
    /**
     * Stays false until a card arrives, so a follow tap before loading sends follow rather than
     * cancel.
     */
    private boolean existFollower;
    private LiveBean liveBean;
    /**
     * Null until the presenter delivers a card; the shop and settings clicks read it.
     */
    private LiveOnlineCard onlineCard;
    /**
     * Optional; called with the Boolean carried by a follow result.
     */
    private OnSuccessListener<Boolean> followListener;

    /**
     * Builds the popup from list data and always draws a shadow behind it.
     */
    public static void show(Context context, LiveBean liveBean, LiveOnlineBean bean) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(true).isDestroyOnDismiss(true)
                .moveUpToKeyboard(false).animationDuration(200);
        new LiveUserInfoPop(context, liveBean, bean).show(builder);
    }

    public static void show(Context context, LiveBean liveBean, String userId) {
        show(context, liveBean, userId, false);
    }

    public static void show(Context context, LiveBean liveBean, String userId, boolean isShadow) {
        create(context, liveBean, userId, isShadow).show();
    }

    /**
     * Builds the popup without showing it, so a caller can, for example, set a follow listener
     * before calling show.
     */
    public static LiveUserInfoPop create(Context context, LiveBean liveBean, String userId, boolean isShadow) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(isShadow).isDestroyOnDismiss(true)
                .moveUpToKeyboard(false).animationDuration(200);
        LiveUserInfoPop pop = new LiveUserInfoPop(context, liveBean, userId);
        pop.create(builder);
        return pop;
    }

    /**
     * 获取presenter
     */
    public LiveUserInfoPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveUserInfoPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    public LiveUserInfoPop(Context context, LiveBean liveBean, LiveOnlineBean bean) {
        super(context);
        this.liveBean = liveBean;
        this.bean = bean;
    }

    public LiveUserInfoPop(Context context, LiveBean liveBean, String userId) {
        super(context);
        this.liveBean = liveBean;
        this.userId = userId;
    }

    /**
     * Portrait and landscape use the same layout.
     */
    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_user_info;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_user_info;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        TextViewUtils.setStrokeWidth(0.8f, (TextView) findViewById(R.id.tvName));
        tvPersonalCenter = findViewById(R.id.tv_personal_center);
        tvFollow = findViewById(R.id.tv_follow);
        tvCity = findViewById(R.id.tv_city);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tvName);
        tvFollowNum = findViewById(R.id.tv_follow_num);
        tvFansNum = findViewById(R.id.tv_fans_num);
        tvAge = findViewById(R.id.tv_age);
        ivSex = findViewById(R.id.iv_sex);
        layoutSex = findViewById(R.id.layout_sex);
        ivMember = findViewById(R.id.iv_member);
        ivReport = findViewById(R.id.iv_report);
        ivSet = findViewById(R.id.iv_set);
        layoutShop = findViewById(R.id.layout_shop);

        layoutShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a card with a shop id has loaded.
                if (onlineCard == null || TextUtils.isEmpty(onlineCard.getShopId())) {
                    return;
                }
                // Calls showFloat with a callback, which dismisses the popup and only then opens
                // the store page.
                LiveUtils.showFloat(liveBean, unused -> dismissWith(() -> StoreHomeActivity.toStoreHomeActivity(getContext(), onlineCard.getShopId(), "", "")));
            }
        });

        ivMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWith(() -> getContext().startActivity(new Intent(getContext(), MembershipActivity.class)));
            }
        });

        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside a room where liveBean is the anchor, profile navigation is blocked with a
                // toast.
                if (liveBean.isAnchor()) {
                    CustomToast.showToast(getContext(), "正在直播，无法查看资料");
                    return;
                }
                dismissWith(() -> PersonMainPageActivity.toActivity(getContext(), getUserId()));
            }
        });

        findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveBean.isAnchor()) {
                    CustomToast.showToast(getContext(), "正在直播，无法查看资料");
                    return;
                }
                dismissWith(() -> PersonMainPageActivity.toActivity(getContext(), getUserId()));
            }
        });

        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request depends on the last loaded follow state; the label is not changed
                // here but only after the result triggers a reload.
                if (existFollower) {
                    getPresenter().cancelFollow(liveBean, getUserId());
                } else {
                    getPresenter().follow(liveBean, getUserId());
                }
            }
        });


        tvPersonalCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWith(() -> PersonMainPageActivity.toActivity(getContext(), getUserId()));
            }
        });

        ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWith(() -> ComplaintActivity.toActivity(getContext(), "2", getUserId()));
            }
        });

        ivSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current card, which is null if the card has not loaded yet.
                LiveUserSetPop.show(getContext(), liveBean, onlineCard);

            }
        });

        // Draws list data at once (a no-op in the user-id case, where bean is null), then fetches
        // the full card, which overwrites it.
        setData(bean);
        reload();
    }

    /**
     * 重新加载
     */
    private void reload() {
        // The card is requested for the converted user id together with the room's anchor id.
        getPresenter().getData(getUserId(), liveBean.getAnchorId());
    }

    private void setData(LiveOnlineBean bean) {
        if (bean == null) {
            return;
        }
        // When the shown user's id matches liveBean's vip id, the report and settings icons are
        // hidden before the card arrives.
        if (TextUtils.equals(getUserId(), liveBean.getVipId())) {
            ivReport.setVisibility(View.GONE);
            ivSet.setVisibility(View.GONE);
        }
        GlideUtil.load(getContext(), ivHead, UrlUtil.getConverImageUrl(bean.getAvatar()));
        tvName.setText(bean.getNickname());
    }

    private void setData(LiveOnlineCard onlineCard) {
        if (onlineCard == null) {
            return;
        }

        // Kept so that later clicks (shop, settings) use the latest card.
        this.onlineCard = onlineCard;

        GlideUtil.load(getContext(), ivHead, UrlUtil.getConverImageUrl(onlineCard.getAvatar()));
        tvName.setText(onlineCard.getNickname());
        tvCity.setText(onlineCard.getIp());
        // For example, an age of 25 is shown as 25 followed by the age suffix.
        tvAge.setText(onlineCard.age + "岁");
        // Gender 1 selects the male icon; any other value, including 0, selects the female icon.
        ivSex.setImageResource(onlineCard.getGender() == 1 ? R.drawable.ic_person_mainpage_man : R.drawable.ic_person_mainpage_woman);
        existFollower = onlineCard.existFollower;
        // Label and selected state follow the server flag, so the button always reflects the last
        // loaded card.
        if (existFollower) {
            tvFollow.setText("取消关注");
            tvFollow.setSelected(true);
        } else {
            tvFollow.setText("+  关注");
            tvFollow.setSelected(false);
        }

        // The member badge is only ever made visible here, never hidden again, so it keeps the
        // layout's initial visibility when there is no background image.
        if (!TextUtils.isEmpty(onlineCard.getBgImage())) {
            ivMember.setVisibility(View.VISIBLE);
            GlideUtil.load(getContext(), ivMember, UrlUtil.getConverImageUrl(onlineCard.getBgImage()), 0);
        }

        // If the shown user matches liveBean's vip id, personal center shows and follow and report
        // hide; otherwise the reverse.
        tvPersonalCenter.setVisibility(TextUtils.equals(getUserId(), liveBean.getVipId()) ? View.VISIBLE : View.GONE);
        tvFollow.setVisibility(TextUtils.equals(getUserId(), liveBean.getVipId()) ? View.GONE : View.VISIBLE);
        ivReport.setVisibility(TextUtils.equals(getUserId(), liveBean.getVipId()) ? View.GONE : View.VISIBLE);
        // Settings needs all three: the user is neither liveBean's vip id nor the anchor's vip id,
        // and isControl is true.
        ivSet.setVisibility(TextUtils.equals(getUserId(), liveBean.getVipId()) ||
                TextUtils.equals(getUserId(), liveBean.getAnchorVipId())
                || !liveBean.isControl() ? View.GONE : View.VISIBLE);

        // Counts are left unchanged if the social block is missing.
        if (onlineCard.getPlayVipSocial() != null) {
            tvFollowNum.setText(LiveCommonUtils.countFormat(onlineCard.getPlayVipSocial().getFollowCount()));
            tvFansNum.setText(LiveCommonUtils.countFormat(onlineCard.getPlayVipSocial().getFansCount()));
        }

        // Empty or null shop id hides the shop entry.
        layoutShop.setVisibility(TextUtils.isEmpty(onlineCard.getShopId()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRemoteDataCallBack(int requestFlag, Object object) {
        // Only two request flags are handled; any other flag is ignored.
        switch (requestFlag) {
            // This flag carries a LiveOnlineCard; a null result leaves the current view untouched.
            case -100:
                LiveOnlineCard onlineCard = (LiveOnlineCard) object;
                if (onlineCard == null) {
                    return;
                }
                setData(onlineCard);
                break;

            // This flag carries the follow result; a non-Boolean object skips the notifications
            // but still reloads, so the card is refreshed either way.
            case -102:
                if (object instanceof Boolean) {
                    sentNotify(((Boolean) object).booleanValue());
                    if (followListener != null) {
                        followListener.onSuccess((Boolean) object);
                    }
                }

                reload();
                break;
        }
    }

    /**
     * 发送通知
     */
    private void sentNotify(boolean follow) {
        // Without a variety-show object, no member is updated and no event is posted.
        LiveVariety varietyShowVO = liveBean.getVarietyShowVO();
        if (varietyShowVO != null) {
            if (varietyShowVO.getMemberList() != null) {
                List<MemberList> memberLists = varietyShowVO.getMemberList();
                // Every member whose vip id matches gets the new follow value, and the room's list
                // is changed in place.
                for (MemberList list : memberLists) {
                    if (TextUtils.equals(list.getVipId(), getUserId())) {
                        list.setFollow(follow);
                    }
                }
            }

            // Posted once per result on the act_notify channel, with type 3 and the user id.
            LiveEventBus.get("act_notify").post(new LiveActNotifyBean(3, getUserId()));
        }

    }

    private String getUserId() {
        try {
            // An empty userId falls back to bean's vip id; the result is passed through
            // getOriginUserId.
            return UserIdConverUtil.getOriginUserId(TextUtils.isEmpty(userId) ? bean.getVipId() : userId);
        } catch (Exception e) {
        }
        // Any exception, including a null bean when userId is empty, yields an empty id.
        return "";
    }

    /**
     * 关注成功监听
     */
    public void setFollowListener(OnSuccessListener<Boolean> followListener) {
        this.followListener = followListener;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dropping the presenter means a later getPresenter call builds a new one.
        presenter = null;
    }
}
