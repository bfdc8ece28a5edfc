/*
 * Queues popups so that only one shows at a time, lowest priority value first. put adds a popup
 * and hooks its dismiss listener, and shows the queue head at once when nothing is showing. Each
 * dismissal then shows the next head or marks the queue idle.
 */
package com.vallevan.baselib.tools;

import java.util.Comparator;
import java.util.PriorityQueue;

public class PopUtil {
    static PopUtil popUtil;
    //队列
    PriorityQueue<IPop> queue;
    //当前显示的弹窗
    IPop currPop;
    //是否显示弹窗
    boolean isShowing;

    public static PopUtil getInstance() {
        if (popUtil == null) {
            synchronized (PopUtil.class) {
                if (popUtil == null)
                    popUtil = new PopUtil();
            }
        }
        return popUtil;
    }

    public PopUtil() {
        //PriorityQueue，是具有优先级的队列，是一种堆的实现
        //按优先级升序，最小堆，在任何子树中，父节点的值总是小于或者等于孩子节点的值。
        class PopComparator implements Comparator<IPop> {
            @Override
            public int compare(IPop o1, IPop o2) {
                // Smaller getPriority values come first. Example: after A (priority 2) is put
                // while idle and shown, B (3) and C (1) are queued; dismissing A shows C, then B.
                // Equal priorities come out in no set order.
                return o1.getPriority() > o2.getPriority() ? 1 : (o1.getPriority() < o2.getPriority() ? -1 : 0);
            }
        }
        queue = new PriorityQueue<>(1, new PopComparator());
    }


    /**
     * 放到队列中
     * showListener 显示的监听
     */
    public void put(IPop pop, IPop.IShow showListener) {
        //添加到队列
        queue.add(pop);
        //设置当前要显示的弹窗
        currPop = pop;
        //设置弹窗关闭监听，从队列中获取弹窗进行显示
        pop.setDismissListener(new IPop.DismissListener() {
            @Override
            public void onDismiss(IPop pop) {
                // The queue advances only when a popup calls this listener on dismissal.
                IPop currPop = queue.poll();
                //如果还有弹窗就显示，否则标记为未显示
                if (currPop != null) {
                    currPop.popShow();
                    PopUtil.this.currPop = currPop;
                } else {
                    isShowing = false;
                }
            }
        });
        //监听显示
        pop.setShowListener(showListener);

        //如果当前没有显示弹窗，则显示队首的弹窗
        if (!isShowing) {
            IPop poll = queue.poll();
            if (poll != null) {
                poll.popShow();
            }
            isShowing = true;
        }
    }


    //从队列中移除
    public void remove(IPop pop) {
        // Affects only a popup still queued; a shown popup was already polled.
        queue.remove(pop);
    }

}
