/*
 * Merges incoming gift messages into a shared queue and hands it to two LiveGiftChildAmin slots,
 * one per gift layout. dealMsg runs its work through a ThreadSynManager built on the given
 * Lifecycle: a combo gift matching a slot's current message or a queued one has its count added
 * there, anything else is appended to gitsList, and both slots are then offered the queue.
 * onViewInter re-offers the queue and resumes the manager; onViewLeave stops the slots and the
 * manager.
 */
package com.belbeto.member.live2.anim;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.streaming.bean.LiveImGiftMsg;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ThreadSynManager;

import java.util.Vector;

public class LiveGiftAmin extends LiveBaseImAnim<LiveImGiftMsg> {
    /**
     * Pending gifts; both child slots receive this same Vector reference through their dealMsg
     * calls.
     */
    private Vector<LiveImGiftMsg> gitsList = new Vector<>();
    private LiveGiftChildAmin childAmin1, childAmin2;
    private ThreadSynManager giftThreadSynManager;

    private Lifecycle lifecycle;

    public LiveGiftAmin(Context context, Lifecycle lifecycle, ViewGroup giftLayOne, ViewGroup giftParent) {
        // No parent view of its own; the two layouts go to the child slots.
        super(context, null);
        this.lifecycle = lifecycle;
        childAmin1 = new LiveGiftChildAmin(context, giftLayOne);
        childAmin2 = new LiveGiftChildAmin(context, giftParent);
        giftThreadSynManager = new ThreadSynManager(lifecycle);
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public boolean isMsg(Object obj) {
        return obj.getClass() == LiveImGiftMsg.class;

    }

    @Override
    public void dealMsg(LiveImGiftMsg newGifMsg) {
        giftThreadSynManager.execute(new Runnable() {
            @Override
            public void run() {
                if (newGifMsg == null) {
                    return;
                }
                // 连击礼物：与正在播放或排队中的同一礼物合并数量，否则入队
                boolean addSameGift = false;
                // Only messages with getLastGiftNum() above zero are merged; any other message
                // gets its own queue entry.
                if (newGifMsg.getLastGiftNum() > 0) {//判断当前礼物
                    // Slot 1's current message is checked first, then slot 2's, then the queue in
                    // order; the first match takes the count, so a match holding 3 that receives a
                    // message with 2 becomes 5.
                    if (isSame(newGifMsg, childAmin1.curMsg)) {
                        childAmin1.curMsg.setNowGiftNum(childAmin1.curMsg.getNowGiftNum() + newGifMsg.getNowGiftNum());
                        addSameGift = true;
                    } else if (isSame(newGifMsg, childAmin2.curMsg)) {
                        childAmin2.curMsg.setNowGiftNum(childAmin2.curMsg.getNowGiftNum() + newGifMsg.getNowGiftNum());
                        addSameGift = true;
                    } else {
                        if (!CollectionUtil.isEmptyOrNull(gitsList)) {
                            for (int index = 0; index < gitsList.size(); index++) {
                                LiveImGiftMsg temp = gitsList.get(index);
                                if (isSame(newGifMsg, temp)) {//更新相同礼物的数量
                                    temp.setNowGiftNum(temp.getNowGiftNum() + newGifMsg.getNowGiftNum());
                                    gitsList.set(index, temp);
                                    addSameGift = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (!addSameGift) {
                    gitsList.add(newGifMsg);
                }
                if (CollectionUtil.isEmptyOrNull(gitsList)) {
                    return;
                }
                // Both slots are offered the same queue after each message.
                childAmin1.dealMsg(gitsList);
                childAmin2.dealMsg(gitsList);
            }
        });
    }

    private boolean isSame(LiveImGiftMsg firstBean, LiveImGiftMsg secoundBean) {
        // A match needs equal comboId, vipId and giftId; TextUtils.equals counts two nulls as
        // equal, and a null message never matches.
        return firstBean != null && secoundBean != null
                && TextUtils.equals(firstBean.getComboId(), secoundBean.getComboId())
                && TextUtils.equals(firstBean.getVipId(), secoundBean.getVipId())
                && TextUtils.equals(firstBean.getGiftId(), secoundBean.getGiftId());
    }

    @Override
    public void onViewInter() {
        // Offers gifts queued during the pause to the slots before the manager resumes.
        childAmin1.dealMsg(gitsList);
        childAmin2.dealMsg(gitsList);
        giftThreadSynManager.resume();
    }

    @Override
    public void onViewLeave() {
        // Both slots are stopped before the manager, whose stop() is skipped only if it is null.
        childAmin1.onViewLeave();
        childAmin2.onViewLeave();
        if (giftThreadSynManager != null) {
            giftThreadSynManager.stop();
        }
    }
}
