/*
 * Sends the game requests (home listing, match status, question rounds, chat invitations,
 * chat-time purchase) and passes each server reply to an IPresenterListener. Every request method
 * builds a fastjson JSONObject body where one is needed and calls a service singleton:
 * PlayHttpService, except for one LiveHttpService call. It then composes
 * RxTransformerUtils.observableTransformer() and subscribes a BaseObserver tied to the inherited
 * lifecycle. Replies arrive as onRemoteDataCallBack(tag, data), and the integer tag is the only
 * sign of which request answered. Several tags (10, 11, 16, 23, 24) are sent by more than one
 * method.
 */
package com.belbeto.member.game.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.belbeto.member.game.module.DiceGameRuleBean;
import com.belbeto.member.game.module.ExtendBean;
import com.belbeto.member.game.module.GameHomeBean;
import com.belbeto.member.game.module.GameMatchBean;
import com.belbeto.member.game.module.GameMatchDetailBean;
import com.belbeto.member.game.module.GameTopicBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.List;

/**
 * Keeps no fields of its own: the constructor hands context, lifecycle and listener to
 * BasePresenter, and the requests below use the inherited mContext, mLifecycle and mListener.
 */
public class GamePresenter extends BasePresenter {

    public GamePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * 获取首页列表
     */
    public void lifeHomeActPage(Object params) {
        // Posts the caller's params object unchanged. Tag 23 carries the page data on success and
        // null from onAllError, so the listener hears back whether or not the request works.
        // Unlike the other requests, this observer is built without mContext.
        PlayHttpService.getInstance().lifeHomeActPage(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<CommonPage<HomePlayBean>>>(mLifecycle) {
            @Override
            public void onSuccess(ObjectEty<CommonPage<HomePlayBean>> objectEty) {
                mListener.onRemoteDataCallBack(23, objectEty.getData());
            }

            @Override
            protected void onAllError() {
                mListener.onRemoteDataCallBack(23, null);
            }
        });
    }

    /**
     * 拼玩趣首页
     */
    public void gameHome() {
        JSONObject params = new JSONObject();
        params.put("lat", "");
        params.put("lon", "");
        // Reaches mListener only from onSuccess, with tag 24. The same tag is used by
        // gameMatchStatus and getGameQuestionPublicIdentity.
        PlayHttpService.getInstance().gameHome(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<GameHomeBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<GameHomeBean> objectEty) {
                mListener.onRemoteDataCallBack(24, objectEty.getData());
            }
        });
    }

    /**
     * 获取游戏匹配状态
     */
    public void gameMatchStatus(IPresenterListener listener) {
        // Replies to the listener argument rather than mListener, with tag 24. There is no null
        // check, so the argument must not be null when the reply arrives.
        PlayHttpService.getInstance().gameMatchStatus().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<GameMatchBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<GameMatchBean> objectEty) {

                listener.onRemoteDataCallBack(24, objectEty.getData());
            }
        });
    }

    /**
     * 发送提问题
     */
    public void gameQuestionRoll(IPresenterListener mListener) {
        // Sends an empty JSONObject body. The parameter named mListener shadows the inherited
        // field, so the DiceGameRuleBean list goes to the argument with tag 10.
        JSONObject object = new JSONObject();
        PlayHttpService.getInstance().gameQuestionRoll(object).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<List<DiceGameRuleBean>>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<List<DiceGameRuleBean>> objectEty) {
                mListener.onRemoteDataCallBack(10, objectEty.getData());
            }

        });
    }

    /**
     * 拼玩趣接受挑战
     */
    public void gameQuestionAccept(Object dri, IPresenterListener mListener) {
        // Posts dri as the request body unchanged. Tag 10 is also sent by gameQuestionRoll and
        // getMatchSuccessChatDetail(), so a listener shared with them cannot tell these replies
        // apart by tag.
        PlayHttpService.getInstance().gameQuestionAccept(dri).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> objectEty) {
                mListener.onRemoteDataCallBack(10, objectEty.getData());
            }

        });
    }

    //拼玩趣救星 获取题库
    public void getGameQuestionRandomOne(int gameId, IPresenterListener mListener) {
        // The only request routed through LiveHttpService, and it passes gameId as a plain int
        // instead of a JSON body. If the listener argument is null, the GameTopicBean reply is
        // dropped.
        LiveHttpService.getInstance().getGameQuestionRandomOne(gameId).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<GameTopicBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<GameTopicBean> objectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(11, objectEty.getData());
            }

        });
    }

    /**
     * MatchSuccess 获取对方信息
     */
    public void getMatchSuccessChatDetail() {
        // Answers with tag 10 in both outcomes: the GameMatchDetailBean on success, and null from
        // onFailing after super.onFailing has run. A null payload on tag 10 is therefore how this
        // method reports failure.
        PlayHttpService.getInstance().getMatchSuccessChatDetail().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<GameMatchDetailBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<GameMatchDetailBean> objectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(10, objectEty.getData());
            }


            @Override
            public void onFailing(ObjectEty<GameMatchDetailBean> objectEty) {
                super.onFailing(objectEty);
                if (mListener != null)
                    mListener.onRemoteDataCallBack(10, null);

            }
        });
    }

    /**
     * MatchSuccess 获取对方信息
     */
    public void getMatchSuccessChatDetail2() {
        // Calls the same endpoint as getMatchSuccessChatDetail() but answers with tag 101, so its
        // reply can be told apart. It answers only on success and sends no callback when the
        // request fails.
        PlayHttpService.getInstance().getMatchSuccessChatDetail().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<GameMatchDetailBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<GameMatchDetailBean> objectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(101, objectEty.getData());
            }


        });
    }

    /**
     * 邀请对方竞猜
     */
    public void getMatchSuccessChatDetail(String matchTeamId) {
        // Despite sharing the getMatchSuccessChatDetail name, this overload posts matchTeamId to
        // gameMatchTeamInviteGuess and answers with tag 11.
        JSONObject params = new JSONObject();
        params.put("matchTeamId", matchTeamId);
        PlayHttpService.getInstance().gameMatchTeamInviteGuess(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> objectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(11, objectEty.getData());

            }


        });
    }

    //接受挑战
    public void gameMatchTeamAcceptInvite(String matchTeamId) {
        // Accept and reject send the same one-key body and differ only in endpoint and reply tag:
        // 12 here, 13 for reject.
        JSONObject params = new JSONObject();
        params.put("matchTeamId", matchTeamId);
        PlayHttpService.getInstance().gameMatchTeamAcceptInvite(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> objectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(12, objectEty.getData());

            }


        });
    }

    //拒绝挑战
    public void gameMatchTeamRejectInvite(String matchTeamId) {
        JSONObject params = new JSONObject();
        params.put("matchTeamId", matchTeamId);
        PlayHttpService.getInstance().gameMatchTeamRejectInvite(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> objectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(13, objectEty.getData());

            }


        });
    }

    /**
     * 游戏已经配对成功，退出游戏
     */
    public void gameMatchTeamQuitChat(String matchTeamId) {
        // Sends tag 14 with null from both onSuccess and onAllError. The listener is told the
        // request finished whatever the outcome, and the server's data is never passed on.
        JSONObject params = new JSONObject();
        params.put("matchTeamId", matchTeamId);
        PlayHttpService.getInstance().gameMatchTeamQuitChat(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> objectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(14, null);

            }

            @Override
            protected void onAllError() {
                // The default error handling runs before the listener callback.
                super.onAllError();
                if (mListener != null)
                    mListener.onRemoteDataCallBack(14, null);
            }
        });
    }

    /**
     * 选题跳转ai问题
     */
    public void gameMatchTeamClickSelectQuestion(String matchTeamId) {
        // The server payload is discarded and tag 15 is sent with null.
        JSONObject params = new JSONObject();
        params.put("matchTeamId", matchTeamId);
        PlayHttpService.getInstance().gameMatchTeamClickSelectQuestion(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> objectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(15, null);

            }


        });
    }

    /**
     * 发送问题
     */
    public void gameMatchTeamSendQuestion(String matchTeamId, String questionContent) {
        // Body carries matchTeamId and questionContent. On success tag 16 is sent with null, the
        // same tag getGameQuestionRandom uses for a page of questions.
        JSONObject params = new JSONObject();
        params.put("matchTeamId", matchTeamId);
        params.put("questionContent", questionContent);
        PlayHttpService.getInstance().gameMatchTeamSendQuestion(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> objectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(16, null);

            }


        });
    }


    /**
     * Requests one page of questions for gameType, with i as pageNum and a fixed pageSize of 5
     * (for example, i = 2 asks for the second page of five). The CommonPage reply goes to the
     * argument listener with tag 16.
     */
    public void getGameQuestionRandom(String gameType, int i, IPresenterListener mListener) {
        JSONObject params = new JSONObject();
        params.put("gameType", gameType);
        params.put("pageNum", i);
        params.put("pageSize", 5);
        PlayHttpService.getInstance().getGameQuestionPage(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<CommonPage<GameTopicBean>>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<CommonPage<GameTopicBean>> objectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(16, objectEty.getData());

            }
        });
    }


    /**
     * 回复问题
     */
    public void getGameQuestionAnswerQuestion(String matchTeamId, String answerContent) {
        JSONObject params = new JSONObject();
        params.put("matchTeamId", matchTeamId);
        params.put("answerContent", answerContent);
        // Body carries matchTeamId and answerContent, and the server data is forwarded with tag
        // 17.
        PlayHttpService.getInstance().getGameQuestionAnswerQuestion(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> objectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(17, objectEty.getData());

            }
        });
    }


    /**
     * 开始下一轮
     */
    public void getGameQuestionStartNextRound(String matchTeamId) {
        JSONObject params = new JSONObject();
        params.put("matchTeamId", matchTeamId);
        // Only matchTeamId is sent, and the reply data comes back with tag 18.
        PlayHttpService.getInstance().getGameQuestionStartNextRound(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> objectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(18, objectEty.getData());

            }


        });
    }

    /**
     * 邀请进入聊天
     */
    public void getGameQuestionInviteEnterChat(String matchTeamId) {
        JSONObject params = new JSONObject();
        params.put("matchTeamId", matchTeamId);
        // Tag 19 goes to the inherited mListener. getGameQuestionInviteEnterChat2 sends the same
        // request to a listener argument instead.
        PlayHttpService.getInstance().getGameQuestionInviteEnterChat(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> objectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(19, objectEty.getData());

            }
        });
    }

    /**
     * 邀请进入聊天
     */
    public void getGameQuestionInviteEnterChat2(String matchTeamId, IPresenterListener mListener) {
        JSONObject params = new JSONObject();
        params.put("matchTeamId", matchTeamId);
        // Same endpoint and tag 19 as getGameQuestionInviteEnterChat. The parameter named
        // mListener shadows the inherited field, so the reply reaches only the argument.
        PlayHttpService.getInstance().getGameQuestionInviteEnterChat(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> objectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(19, objectEty.getData());

            }


        });
    }

    /**
     * 进入聊天
     */
    public void getGameQuestionEnterChat(String matchTeamId) {
        JSONObject params = new JSONObject();
        params.put("matchTeamId", matchTeamId);
        // Only matchTeamId is sent, and the reply data comes back with tag 20.
        PlayHttpService.getInstance().getGameQuestionEnterChat(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> objectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(20, objectEty.getData());

            }

        });
    }

    /**
     * 扩展信息
     */
    public void getGameQuestionExtendSetInfo(IPresenterListener mListener) {
        // The ExtendBean reply is sent with tag 21 on success. The onFailing override only calls
        // super, so the listener gets nothing when the request fails.
        PlayHttpService.getInstance().getGameQuestionExtendSetInfo().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<ExtendBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<ExtendBean> extendBeanObjectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(21, extendBeanObjectEty.getData());

            }

            @Override
            public void onFailing(ObjectEty<ExtendBean> extendBeanObjectEty) {
                super.onFailing(extendBeanObjectEty);
            }
        });
    }

    /**
     * 扩展信息（购买时长）
     */
    public void getGameQuestionBuyChatTime(String matchTeamId, ExtendBean itemBean) {
        // Uses the key gameMatchTeamId rather than matchTeamId. It reads duration and kfb straight
        // from itemBean, so itemBean must not be null, and takes vipId from the cached user id.
        JSONObject params = new JSONObject();
        params.put("gameMatchTeamId", matchTeamId);
        params.put("buyChatTime", itemBean.duration);
        params.put("kfbUnitPrice", itemBean.kfb);
        params.put("vipId", CacheHelp.instance().getUserId());
        PlayHttpService.getInstance().getGameQuestionBuyChatTime(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> extendBeanObjectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(22, extendBeanObjectEty.getData());

            }

            // After super.onFailing, only a failure with code 1000123 is forwarded, as tag 23 with
            // the response data. Any other code reaches only the default handling. Tag 23 is also
            // used by lifeHomeActPage.
            @Override
            public void onFailing(ObjectEty<Object> extendBeanObjectEty) {
                super.onFailing(extendBeanObjectEty);
                if (extendBeanObjectEty.getCode() == 1000123) {
                    if (mListener != null)
                        mListener.onRemoteDataCallBack(23, extendBeanObjectEty.getData());

                }
            }
        });
    }

    /**
     * 游乐场公开身份
     */
    public void getGameQuestionPublicIdentity(String matchTeamId) {
        JSONObject params = new JSONObject();
        params.put("matchTeamId", matchTeamId);
        // The reply data is forwarded with tag 24, the same tag gameHome and gameMatchStatus use.
        PlayHttpService.getInstance().getGameQuestionPublicIdentity(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> extendBeanObjectEty) {
                if (mListener != null)
                    mListener.onRemoteDataCallBack(24, extendBeanObjectEty.getData());
            }

        });
    }
}
