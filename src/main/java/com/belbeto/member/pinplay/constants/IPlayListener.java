/*
 * Groups the callback contracts that asynchronous requests use to hand back their results. Each
 * nested interface pairs an onSuccess carrying the typed response (a bean, a list, a CommonPage, a
 * flag or a string) with, in most cases, an onFail. The failure shapes differ: some take a code
 * and a message, some only a code, some nothing, and several interfaces have no failure method at
 * all, so the caller hears only of success. Interfaces nested in an interface are implicitly
 * public and static, so each one is implemented on its own, without any IPlayListener instance.
 */
package com.belbeto.member.pinplay.constants;

import com.belbeto.member.coupon.entity.PlatformCouponBean;
import com.belbeto.member.coupon.entity.UserSysMarketBean;
import com.belbeto.member.group.bean.VipWalletBean;
import com.belbeto.member.im.bean.GroupInfoBean;
import com.belbeto.member.kidsparty.bean.ActAnswerHeadInfoBean;
import com.belbeto.member.kidsparty.bean.ImGroupsActInfo;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.pinplay.bean.ActDetionInfoBean;
import com.belbeto.member.pinplay.bean.ActJoinBean;
import com.belbeto.member.pinplay.bean.CityFirstBean;
import com.belbeto.member.pinplay.bean.CommonMsgBean;
import com.belbeto.member.pinplay.bean.CreateActBean;
import com.belbeto.member.pinplay.bean.CreateConfirmBean;
import com.belbeto.member.pinplay.bean.DetailQrCodeBean;
import com.belbeto.member.pinplay.bean.ExpectBean;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.MenuDetailBean;
import com.belbeto.member.pinplay.bean.MsgUnReadBean;
import com.belbeto.member.pinplay.bean.MyHomePlayBean;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.belbeto.member.pinplay.bean.QuryShopStatusBean;
import com.belbeto.member.pinplay.bean.RandomHotBean;
import com.belbeto.member.pinplay.bean.SceneConfirmBean;
import com.belbeto.member.pinplay.bean.SceneCreateBean;
import com.belbeto.member.pinplay.bean.ShareEty;
import com.belbeto.member.pinplay.bean.ShopInfoBean;
import com.belbeto.member.pinplay.bean.StoreAuditReasonBean;
import com.belbeto.member.store.bean.StoreInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * Declares no methods of its own. It serves only as the enclosing name, as in
 * IPlayListener.IPlayCommon.
 */
public interface IPlayListener {
    /**
     * 品玩：发送群消息
     */
    public interface ISendGroupMessage{
        /**
         * The result is the IM SDK's own V2TIMMessage, not a project bean. onFail passes the
         * numeric error code together with its text.
         */
        void onSuccess(V2TIMMessage message);

        void onFail(int code, String message);
    }

    /**
     * 品玩，查询所有活动计划
     */
    public interface IPlayGetActivePlan{
    /**
     * The result is typed only as Object, so the implementer must cast it to the expected plan
     * type. A wrong cast fails at runtime with ClassCastException.
     */
    void onSuccess(Object myHomePlayBean);

        void onFail(int code, String message);

    }

    /**
     * 品玩，判断当前城市和传值城市是否一样
     */
    public interface ICompareCurrCity{
        /**
         * This contract has no failure method. The boolean is the only outcome: it tells whether
         * the current city equals the city that was passed in.
         */
        void onSuccess(boolean isCurrCity);
    }

    /**
     * 咕咚：查询可领取的平台券
     */
    public interface IPlayPlatformCoupon{
        void onSuccess(PlatformCouponBean platformCouponBean);

        void onFail(int code, String message);

    }

    /**
     * 咕咚：一键领取平台券
     */
    public interface IPlayReceiveCoupon{
        void onSuccess(PlatformCouponBean platformCouponBean);

        void onFail(int code,String message);

    }
    /**
     * 是否弹出新券
     */
    public interface IPlayOpenCheckNewCoupon{
        /**
         * Boolean is boxed and may be null. Unboxing it straight into a boolean throws
         * NullPointerException.
         */
        void onSuccess(Boolean bugNew);

        void onFail(int code,String message);

    }

    /**
     * 品玩：设置福袋
     */
    public interface IPlaySettingLuckBag{
        /**
         * Unlike the coupon check above, this uses a primitive boolean, so the value is never
         * null.
         */
        void onSuccess(boolean content);

        void onFail(int code,String message);

    }
    /**
     * 品玩：查询所有群消息
     */
    public interface IPlayGroupHistoryMessageList{
        /**
         * The history arrives as the IM SDK's V2TIMMessage objects rather than as project beans.
         */
        void onSuccess(List<V2TIMMessage> infoBeanList);

        void onFail(int code, String message);
    }
    /**
     * 品玩：发送礼物心愿
     */
    public interface IPlaySendGiftWish{
        void onSuccess(boolean isOk);

        void onFail(int code, String message);
    }
    /**
     * 品玩：保存礼物
     */
    public interface IAddGiftSave{
        void onSuccess();

        void onFail(int code, String message);
    }
    /**
     * 品玩：查询申请历史
     */
    public interface IFindApplyHistory{
        /**
         * Each entry is the nested PinPlayDetailBean.PendingVipListVo type, so this reuses the
         * detail bean's pending-member shape.
         */
        void onSuccess(List<PinPlayDetailBean.PendingVipListVo> historyList);

        void onFail(int code, String message);
    }
    /**
     * 品玩：入群检测
     */
    public interface IJoinGroupTest{
        /**
         * There is no onFail. Success and every rejection both arrive as this int, so implementers
         * must branch on its value.
         */
        void onSuccess(int code);

    }
    /**
     * 品玩：移除群成员
     */
    public interface IimGroupsDelMembers{
        void onSuccess(boolean flag);

        /**
         * onFail takes no arguments, so the cause of a failed removal is not passed back.
         */
        void onFail();

    }
    /**
     * 品玩：获取屏显信息
     */
    public interface ICityFirstBean{
        void onSuccess(CityFirstBean cityFirstBean);

        void onFail();

    }
    /**
     * 品玩：预期
     */
    public interface IPlayExpect{
        /**
         * Only a success path is declared. The expectations arrive as a list of ExpectBean.
         */
        void onSuccess(List<ExpectBean> expectBeanList);

    }
    /**
     * 社区：查询我的鱼力
     */
    public interface IPlayVipWallet{
        void onSuccess(VipWalletBean vipWalletBean);

    }
    /**
     * 社区：查询店铺状态
     */
    public interface IPlayQuryShopStatus{
        void onSuccess(QuryShopStatusBean statusBean);

    }
    /**
     * 社区：获取二维码
     */
    public interface IPlayComboDetailQrCode{
        /**
         * The same success-only shape is used by the wallet, shop status, QR code, store audit and
         * share image callbacks around it. Each delivers one typed bean.
         */
        void onSuccess(DetailQrCodeBean qrCodeBean);

    }
    /**
     * 商家入驻审核状态
     */
    public interface IPlayStoreAudit{
        void onSuccess(StoreAuditReasonBean reasonBean);

    }
    /**
     * 社区：获取分享图
     */
    public interface IPlayGetMenuIdPost{
        void onSuccess(ShareEty shareBean);

    }
    /**
     * 品玩：查询即兴详情
     */
    public interface IPlaySceneDetailInfo{
        void onSuccess(HomePlayBean.PlayVipActBean vipActBean);

    }
/**
 * 品玩：确认即兴
 */
public interface IPlaySceneConfirm {
    /**
     * This is written at the outer indentation but still sits inside IPlayListener's braces, so it
     * is referenced as IPlayListener.IPlaySceneConfirm. It reports success only, with a
     * SceneConfirmBean.
     */
    void onSuccess(SceneConfirmBean createBean);
}
/**
 * 品玩：创建即兴
 */
public interface IPlaySceneCreate {
    /**
     * The SceneCreateBean carries payFlag, actId and orderId. The implementer reads payFlag to
     * decide whether a payment step follows.
     */
    void onSuccess(SceneCreateBean createBean);

    void onFail(int code, String message);

}
/**
 * 获取商家置顶信息
 */
    public interface IGetShopMerchantTop{
        void onSuccess(StoreInfo storeBean);

        void onFail();
    }

    public interface IPlayVipActHelp{
        /**
         * This delivers a plain String with no failure method. IPlayVipActRule has the same
         * payload but adds onFail.
         */
        void onSuccess(String rule);

    }
    /**
     * 品玩：玩法类型
     * */
    public interface IPlayType{
        /**
         * Through the import, PlayTypeBean here is com.belbeto.member.pinplay.bean.PlayTypeBean,
         * not the inner ShopInfoBean.PlayTypeBean.
         */
        void onSuccess(List<PlayTypeBean> rule);
        void onFail();

    }
    /**
     * 品玩：店铺详情
     */
    public interface IPlayShopDetail{
        void onSuccess(ShopInfoBean infoBean);

        void onFail(int code, String message);

    }
    /**
     * 品玩：活动玩法
     */
    public interface IPlayVipActRule{
        void onSuccess(String rule);

        void onFail();

    }
    /**
     * 品玩：参加活动
     */
    public interface IPlayVipActJoin{
        /**
         * onFail carries a code and a message, so join rejections can be told apart.
         */
        void onSuccess(ActJoinBean joinBean);

        void onFail(int code, String message);


    }
    /**
     * 品玩：活动详情
     */
    public interface IPinPlayDetail{
        void onSuccess(PinPlayDetailBean pinPlayDetailBean);

        void onFail();


    }
    /**
     * 品玩：套餐详情
     */
    public interface IPlayComboDetail{
        void onSuccess(MenuDetailBean menuDetailBean);

        void onFail();
    }
    /**
     * 品玩：活动群信息
     */
    public interface ImGourpId{
        void onSuccess(List<ImGroupsActInfo> groupInfoBean);

        void onFail();

    }
    /**
     * 粉丝未读消息数
     */
    public interface MessageVipCountFansUnRead{
        void onSuccess(Integer integer);

        void onFail();

    }

    /**
     * 未读消息统计
     */
    public interface IMessageVipCountUnRead{
        /**
         * One MsgUnReadBean arrives per unread category. The fans-only count above comes as a
         * single boxed Integer instead, which may be null.
         */
        void onSuccess(List<MsgUnReadBean> unReadBeanList);

        void onFail();
    }

    /**
     * 品玩：取消报名
     */
    public interface IPlayVipActCancelEnroll{
        /**
         * Success passes back a String message. The leader-dismiss callback below follows the same
         * pattern.
         */
        void onSuccess(String msg);

        void onFail();
    }

    /**
     *  品玩：队长解散
     * */
    public interface IPlayVipActLeaderDismiss{
        void onSuccess(String msg);

        void onFail();

    }
    public interface IPlayVipActExpelEnroll{
        /**
         * This callback carries no data either way. Success and failure are signalled only by
         * which method is called.
         */
        void onSuccess();

        void onFail();

    }
    /**
     * 品玩：创建活动
     */
    public interface IPlayVipActCreate{
        void onSuccess(CreateActBean bean);
        /**
         * Failure carries both a code and message text.
         */
        void onFail(int code,String msg);
    }
    /**
     * 品玩：创建活动确认
     */
    public interface IPlayVipActConfirm{
        void onSuccess(CreateConfirmBean bean);
        /**
         * Unlike creation, a failed confirmation passes only the int code, with no message text.
         */
        void onFail(int code);
    }
    /**
     * 品玩：首页活动分页
     */
    public interface IPlayVipActFindHomepagePage{
        /**
         * Results arrive wrapped in CommonPage rather than as a raw list, and the same holds for
         * the other paged callbacks in this interface.
         */
        void onSuccess(CommonPage<HomePlayBean> pagerBean);
        void onFail();
    }
    /**
     * 通用回调
     */
    public interface IPlayCommon{
        void onSuccess();
        /**
         * onFail takes no arguments. IPlayJudgeCommon below adds a code and message for callers
         * that need to tell failures apart.
         */
        void onFail();
    }
    /**
     * 通用回调，失败时带错误码
     */
    public interface IPlayJudgeCommon{
        void onSuccess();
        void onFail(int code,String msg);
    }

    /**
     * 咨询消息
     */
    public interface IZixunMessage {
        /**
         * Despite the parameter name, the value is an ActAnswerHeadInfoBean, not an id string.
         */
        void onSuccess(ActAnswerHeadInfoBean userId);
        void onFail();
    }

    /**
     * 获取群通知
     */
    public interface IMessageVipGetPageList {
        void onSuccess(CommonPage<CommonMsgBean> msgBeanCommonPage);
        void onFail();
    }
    /**
     * 我的申请
     */
    public interface IPlayVipActFindPersonalActPage {
        void onSuccess(CommonPage<MyPinPlayListBean> userId);
        void onFail();

    }

    /**
     * 首页卡片列表
     */
    public interface IPlayVipActHomePageCardList {
        void onSuccess(List<MyHomePlayBean> cardBeanList);
        void onFail();

    }

    /**
     * 当前IM用户
     */
    public interface IImUsersMe {
        /**
         * Here the parameter really is a String id, the current IM user's.
         */
        void onSuccess(String userId);
        void onFail();

    }

    /**
     * 获取群信息
     */
    public interface IMGetGroupsInfo {
        /**
         * The result uses the IM SDK's V2TIMGroupInfoResult type directly, one element per group
         * result.
         */
        void onSuccess(List<V2TIMGroupInfoResult> resultInfoBeanList);
        void onFail();

    }

    /**
     * 二维码
     */
    public interface IDetailQrCode {
        /**
         * The QR code result arrives as a plain String under the parameter name userId.
         */
        void onSuccess(String userId);
        void onFail();

    }
    /**
     * 编辑用户信息
     */
    public interface IEditUserInfo {
        void onSuccess(PersonMainInfoBean personMainInfoBean);
        void onFail();

    }

    /**
     * 主题活动分页
     */
    public interface IPlayFindSubjectActPage{
        /**
         * Each page holds HomePlayBean.PlayVipActsBean entries.
         */
        void onSuccess(CommonPage<HomePlayBean.PlayVipActsBean> page);

        void onFail();
    }
    /**
     * 加入群
     */
    public interface IJoinGroup{
        void onSuccess();
        /**
         * The default body is empty, so an implementer that overrides only onSuccess silently
         * ignores join failures.
         */
        default void onFail(int code, String msg){

        }
    }
    /**
     * 获取用户营销信息
     */
    public interface IPlayUserSysMarket{
        void onSuccess(UserSysMarketBean marketBean);

        void onFail();
    }

    /**
     * 店铺活动详情
     */
    public interface IPlayShopActDetailInfo{
        void onSuccess(ActDetionInfoBean marketBean);

        void onFail();
    }

    /**
     * 群信息
     */
    public interface IImGroups{
        void onSuccess(GroupInfoBean marketBean);

        void onFail();
    }

    /**
     * 是否互相关注
     */
    public interface ISocialsIsEachFollow{
        /**
         * The four relationship and certification checks that follow all share this shape: a
         * primitive boolean answer, and an onFail with no details.
         */
        void onSuccess(boolean marketBean);

        void onFail();
    }

    /**
     * 我是否是用户的粉丝
     */
    public interface IIsocialsIsMyFollower{
        void onSuccess(boolean marketBean);

        void onFail();
    }

    /**
     * 是否是黑名单
     */
    public interface IIsocialsIsMyBlocker{
        void onSuccess(boolean marketBean);

        void onFail();
    }

    /**
     * 是否是达人
     */
    public interface IImUsersCheckCertify{
        void onSuccess(boolean marketBean);

        void onFail();
    }

    /**
     * 魔方播报
     */
    public interface IPlayThemeRandomList{
        /**
         * Each RandomHotBean holds one broadcast text in themeContent.
         */
        void onSuccess(List<RandomHotBean> detionInfoBean);

        void onFail();
    }

}
