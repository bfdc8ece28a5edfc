/*
 * Builds the JSON payloads for custom chat messages about games, theme projects and other
 * businesses. Each static builder fills a new instance with a businessID, the name "custom" and an
 * ExtBean. It then wraps the instance in a LiveSystemMsgBean of type 1300 through setNotifyContent
 * and serializes the wrapper with the Gson from LiveSystemMsgBeanAdapter. Most receiver classes
 * parse that same wrapper back into this bean. getIMCustomType turns the businessID into a numeric
 * message type.
 */
package com.belbeto.member.im.bean;

import com.google.gson.annotations.Expose;
import com.belbeto.member.base.bean.JumpMessageBean;
import com.belbeto.member.game.module.DiceGameRuleBean;
import com.belbeto.member.game.module.GameTopicBean;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.live2.streaming.adapter.LiveSystemMsgBeanAdapter;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.tool.CacheHelp;

import java.io.Serializable;
import java.util.List;

//不同业务自定义消息对应的数据格式

public class IMCustomMessageBean implements Serializable {

    /**
     * These are values for the type field. Both the dice-rule builder and the words-reply builder
     * set TYPE_GAME_RULE.
     */
    public static final String TYPE_GAME_RULE = "gameRule";//游戏规则,
    public static final String TYPE_THEME_PROJECT = "themeProject";//主题项目,

    public static final String TYPE_DICE_ACCEPT = "accept";//接受游戏,
    public static final String TYPE_WORDS = "words";//密码词,
    public static final String TYPE_DICE_POINT = "dice";//骰子点数,
    public static final String TYPE_DICE_RESULT = "result";//最终结果,

    /**
     * getIMCustomType maps this value to a number. The builders set it to "themeProject", "dice",
     * "risk" or "words".
     */
    public String businessID;

    public String name;

    @Expose(serialize = false, deserialize = false)//强行不序列化不反序列化
    public boolean needAnim;

    public String type;//当前消息的动作类型，目前游戏有用到  通过type区分不同的游戏规则、投点、结果、接受
    public String actId;
    public String actVipId;
    public String actPlaceAddr;//地点
    public String startTime;//活动开始时间
    public String endTime;//活动结束时间
    public String title;//活动标题

    public String imageUrl;//item 封面
    public int os = 3;//Client 0, Server 1,Web 2,Android 3，iOS 4，MWeb 5
    public IMVipProfilebBean vipProfile;

    // 按 businessID 映射自定义消息类型
    public int getIMCustomType() {
        // Compares businessID case-sensitively in the order shown and returns the first match. For
        // example, "dice" gives 10002 and "risk" gives 10004. A null or unknown businessID gives
        // 0, because a literal's equals never matches null.
        if ("playground".equals(businessID)) {
            return 10001;
        }
        if ("risk".equals(businessID)) {
            return 10004;
        }
        if ("dice".equals(businessID)) {
            return 10002;
        }
        if ("words".equals(businessID)) {
            return 10003;
        }
        if ("game".equals(businessID)) {
            return 10005;
        }
        if ("gamePrivateMsg".equals(businessID)) {
            return 10006;
        }
        if ("yue".equals(businessID)) {
            return 10007;
        }
        if ("themeProject".equals(businessID)) {
            return 10008;
        }
        if ("domain".equals(businessID)) {
            return 10009;
        }
        return 0;
    }

    /**
     * The builders put question, answer, risk, ruleList or the theme-project details here rather
     * than in the outer fields.
     */
    public ExtBean ext;

    public ExtBean getExtBean() {
        return ext;
    }

    /**
     * Copies title, id, cover, start and end time and activity type into ext only, so the outer
     * title and time fields stay null. A null jumpMessageBean throws NullPointerException.
     */
    public static String createThemeProjectJson(JumpMessageBean jumpMessageBean) {
        LiveSystemMsgBean liveSystemMsgBean = new LiveSystemMsgBean();
        liveSystemMsgBean.setType(1300);

        IMCustomMessageBean imCustomMessageBean = new IMCustomMessageBean();//主题项目
        imCustomMessageBean.businessID = "themeProject";
        imCustomMessageBean.name = "custom";
        ExtBean extBean = new ExtBean();
        extBean.title = jumpMessageBean.getTitle();
        extBean.id = jumpMessageBean.getId();
        extBean.imageUrl = jumpMessageBean.getCover();
        extBean.startTime = jumpMessageBean.getStartTime();
        extBean.endTime = jumpMessageBean.getEntTime();
        extBean.actType = jumpMessageBean.getActType();
        imCustomMessageBean.ext = extBean;
        liveSystemMsgBean.setNotifyContent(imCustomMessageBean);
        return LiveSystemMsgBeanAdapter.getGson().toJson(liveSystemMsgBean);
    }

    /**
     * Sets the current user as actVipId and the type to game rule. diceAcceptFlag starts at 0, and
     * ruleList is stored as given without any check.
     */
    public static String createCustDiceJosn(List<DiceGameRuleBean> ruleList) {
        LiveSystemMsgBean liveSystemMsgBean = new LiveSystemMsgBean();
        liveSystemMsgBean.setType(1300);
        IMCustomMessageBean imCustomMessageBean = new IMCustomMessageBean();
        imCustomMessageBean.businessID = "dice";
        imCustomMessageBean.name = "custom";

        imCustomMessageBean.actVipId = CacheHelp.instance().getUserId();
        imCustomMessageBean.type = TYPE_GAME_RULE;

        ExtBean extBean = new ExtBean();
        extBean.diceAcceptFlag = 0;
        extBean.ruleList = ruleList;
        imCustomMessageBean.ext = extBean;

        liveSystemMsgBean.setNotifyContent(imCustomMessageBean);
        return LiveSystemMsgBeanAdapter.getGson().toJson(liveSystemMsgBean);
    }

    /**
     * Puts the topic's question into ext.risk, not ext.question, and sets no actor or type.
     */
    public static String createCustRiskJosn(GameTopicBean gameTopicBean) {
        LiveSystemMsgBean liveSystemMsgBean = new LiveSystemMsgBean();
        liveSystemMsgBean.setType(1300);
        IMCustomMessageBean imCustomMessageBean = new IMCustomMessageBean();
        imCustomMessageBean.businessID = "risk";
        imCustomMessageBean.name = "custom";
        ExtBean extBean = new ExtBean();
        extBean.risk = gameTopicBean.getQuestion();
        imCustomMessageBean.ext = extBean;
        liveSystemMsgBean.setNotifyContent(imCustomMessageBean);
        return LiveSystemMsgBeanAdapter.getGson().toJson(liveSystemMsgBean);
    }

    /**
     * Has the same shape as the risk builder, but the question goes into ext.question under
     * "words".
     */
    public static String createCustWordsJosn(GameTopicBean gameTopicBean) {
        LiveSystemMsgBean liveSystemMsgBean = new LiveSystemMsgBean();
        liveSystemMsgBean.setType(1300);
        IMCustomMessageBean imCustomMessageBean = new IMCustomMessageBean();
        imCustomMessageBean.businessID = "words";
        imCustomMessageBean.name = "custom";
        ExtBean extBean = new ExtBean();
        extBean.question = gameTopicBean.getQuestion();
        imCustomMessageBean.ext = extBean;
        liveSystemMsgBean.setNotifyContent(imCustomMessageBean);
        return LiveSystemMsgBeanAdapter.getGson().toJson(liveSystemMsgBean);
    }

    /**
     * Shares businessID "dice" with createCustDiceJosn but sends only a question in ext. It sets
     * no actVipId, type or rule list.
     */
    public static String modifyDiceJosn(GameTopicBean gameTopicBean) {
        LiveSystemMsgBean liveSystemMsgBean = new LiveSystemMsgBean();
        liveSystemMsgBean.setType(1300);
        IMCustomMessageBean imCustomMessageBean = new IMCustomMessageBean();
        imCustomMessageBean.businessID = "dice";
        imCustomMessageBean.name = "custom";
        ExtBean extBean = new ExtBean();
        extBean.question = gameTopicBean.getQuestion();
        imCustomMessageBean.ext = extBean;
        liveSystemMsgBean.setNotifyContent(imCustomMessageBean);
        return LiveSystemMsgBeanAdapter.getGson().toJson(liveSystemMsgBean);
    }

    /**
     * The actor is the current user and the type is TYPE_GAME_RULE. ext holds both the question
     * and the answer as passed, and either may be null.
     */
    public static String createCustomWordsReplyJson(String answer, String question) {
        LiveSystemMsgBean liveSystemMsgBean = new LiveSystemMsgBean();
        liveSystemMsgBean.setType(1300);
        //密码词，猜词投的回复
        IMCustomMessageBean wordsReply = new IMCustomMessageBean();
        wordsReply.businessID = "words";
        wordsReply.name = "custom";
        wordsReply.actVipId = CacheHelp.instance().getUserId();
        wordsReply.type = IMCustomMessageBean.TYPE_GAME_RULE;

        ExtBean extBean = new ExtBean();
        extBean.question = question;
        extBean.answer = answer;
        wordsReply.ext = extBean;

        liveSystemMsgBean.setNotifyContent(wordsReply);
        return LiveSystemMsgBeanAdapter.getGson().toJson(liveSystemMsgBean);
    }

    /**
     * Serializes a caller-built bean and writes the current user's VIP profile into the caller's
     * object, so that change remains after the call. A null argument ends in NullPointerException
     * no later than the vipProfile assignment.
     */
    public static String createGameReply(IMCustomMessageBean imCustomMessageBean) {
        LiveSystemMsgBean liveSystemMsgBean = new LiveSystemMsgBean();
        liveSystemMsgBean.setType(1300);
        liveSystemMsgBean.setNotifyContent(imCustomMessageBean);
        imCustomMessageBean.vipProfile = IMHelper.getImHelper().getImVipProfilebBean();
        return LiveSystemMsgBeanAdapter.getGson().toJson(liveSystemMsgBean);
    }
}
