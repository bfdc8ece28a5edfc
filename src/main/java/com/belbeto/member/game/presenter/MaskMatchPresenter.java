/*
 * Runs the matching screen's work: it joins a Tencent IM group and registers a group listener, and
 * it plays a looping sound through a SoundPool. It also sends the match detail, join, paid-match
 * and cancel requests. Their replies reach the inherited mListener as tags 24 to 27, or as the raw
 * server codes 7001 and 1000123 used as tags. The sound methods share mSoundPool, soundId and
 * streamId, so the order is createSoundPool, then pauseSound or resumeSound, then releaseSound.
 */
package com.belbeto.member.game.presenter;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.belbeto.member.R;
import com.belbeto.member.game.module.GameMatchBean;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.LogUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class MaskMatchPresenter extends BasePresenter {
    public MaskMatchPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * The join result is only logged and never reported to the caller. The group listener is added
     * straight after the join call, without waiting for its result.
     */
    public void joinGroup(String groupId, V2TIMGroupListener listener) {
        V2TIMManager.getInstance().joinGroup(groupId, "it's me!", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e("匹配", "加入群聊 成功");

            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.e("匹配", "加入群聊 失败=" + msg);
            }
        });
        V2TIMManager.getInstance().addGroupListener(listener);
    }

    /**
     * Set by createSoundPool and nulled by releaseSound. pauseSound and resumeSound dereference
     * it, so they work only between those two calls and throw NullPointerException outside them.
     */
    private SoundPool mSoundPool;
    /**
     * Both ids are written only inside the load-complete callback, so streamId keeps its initial 0
     * until the sample has loaded.
     */
    private int soundId;
    private int streamId;


    public void createSoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                //设置音频的类型
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        // Allows up to four streams to play at the same time.
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(4)//一次可播放多个声音
                .setAudioAttributes(audioAttributes)//设置属性
                .build();

        // Playback starts in the load-complete callback because SoundPool.load returns before the
        // sample is ready. The play arguments are full left and right volume, priority 1, loop -1
        // (repeat until paused or released) and normal rate 1.
        mSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) ->
        {
            soundId = sampleId;
            //在加载完成监听里面进行播放音乐
            streamId = mSoundPool.play(soundId, 1, 1, 1, -1, 1);
        });
        mSoundPool.load(mContext, R.raw.game_make_match, 1);
    }

    public void resumeSound() {

        mSoundPool.resume(streamId);
    }

    public void pauseSound() {
        mSoundPool.pause(streamId);
    }

    /**
     * Nulls the field after release, so calling createSoundPool again is the only way to play
     * sound afterwards.
     */
    public void releaseSound() {
        mSoundPool.release();
        mSoundPool = null;
    }


    /**
     * 获取用户游戏匹配在那个状态
     */
    public void gameMatchDetail() {
        // Forwards the GameMatchBean with tag 24, without the null check on mListener that most
        // GamePresenter callbacks use.
        PlayHttpService.getInstance().gameMatchDetail().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<GameMatchBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<GameMatchBean> objectEty) {
                mListener.onRemoteDataCallBack(24, objectEty.getData());
            }


        });
    }

    /**
     * 开始游戏匹配
     */
    public void gameMatchJoin(int matchGender) {
        // Takes cityId from the cached address, or sends the fixed default "350200" when nothing
        // is cached. On success tag 25 is sent with null.
        FilterAreaBean bean = CacheHelp.instance().getLifeAddress();
        JSONObject params = new JSONObject();
        params.put("cityId", bean == null ? "350200" : bean.cityId);
        params.put("matchGender", matchGender);
        PlayHttpService.getInstance().gameMatchJoin(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity objectEty) {
                mListener.onRemoteDataCallBack(25, null);
            }

            // super.onFailing always runs first. Code 1000123 is then also forwarded, as a tag
            // equal to the code.
            @Override
            public void onFailing(BaseResponseEntity extendBeanObjectEty) {
                super.onFailing(extendBeanObjectEty);
                if (extendBeanObjectEty.getCode() == 1000123)
                    mListener.onRemoteDataCallBack(1000123, null);
            }
        });
    }

    /**
     * 付钱制定匹配
     */
    public void gameMatchBuy(int bizType, String matchId, String cityId) {
        // Uses the cityId argument rather than the cached address, and sends matchId under the key
        // gameMatchVipId. Success sends tag 26.
        JSONObject params = new JSONObject();
        params.put("cityId", cityId);
        params.put("bizType", bizType);
        params.put("gameMatchVipId", matchId);
        PlayHttpService.getInstance().gameMatchBuy(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity objectEty) {
                mListener.onRemoteDataCallBack(26, null);
            }

            // Codes 7001 and 1000123 go to the listener as tags equal to the codes and skip
            // super.onFailing. Only other codes get the default handling.
            @Override
            public void onFailing(BaseResponseEntity extendBeanObjectEty) {
                if (extendBeanObjectEty.getCode() == 7001)
                    mListener.onRemoteDataCallBack(7001, null);
                else if (extendBeanObjectEty.getCode() == 1000123)
                    mListener.onRemoteDataCallBack(1000123, null);
                else
                    super.onFailing(extendBeanObjectEty);
            }
        });
    }

    /**
     * 取消匹配
     */
    public void gameMatchCancel(String matchId) {
        JSONObject params = new JSONObject();
        params.put("gameMatchVipId", matchId);
        PlayHttpService.getInstance().gameMatchCancel(params).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity objectEty) {
                mListener.onRemoteDataCallBack(27, null);
            }

            // Code 7001 is forwarded without default handling. Any other failure runs
            // super.onFailing and then sends tag 27, the same tag as success, so tag 27 alone does
            // not show that the cancel succeeded.
            @Override
            public void onFailing(BaseResponseEntity extendBeanObjectEty) {
                if (extendBeanObjectEty.getCode() == 7001)
                    mListener.onRemoteDataCallBack(7001, null);
                else {
                    super.onFailing(extendBeanObjectEty);
                    mListener.onRemoteDataCallBack(27, null);
                }

            }
        });
    }

}
