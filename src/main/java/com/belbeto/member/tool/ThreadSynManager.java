/*
 * Runs submitted Runnables one at a time, in submission order, on a thread borrowed from
 * ThreadPoolManager. It is tied to an Android Lifecycle so that the queue is cleared and stopped
 * on destroy. The status field drives a state machine guarded by mLock: END means no drain loop
 * exists, LOOP means one is running, STOP_ING asks the running loop to exit at its next check, and
 * STOP means it has exited, possibly with work still queued. execute starts a loop only from END,
 * stop requests an exit, and resume restarts draining.
 */
package com.belbeto.member.tool;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.Vector;

/**
 * 任务队列管理
 */
public class ThreadSynManager {
    interface STATUS {
        int END = 0;
        int LOOP = 1;
        int STOP_ING = 2;
        int STOP = 3;
    }

    private Vector<Runnable> systemMsgList = new Vector<>();
    private Object mLock = new Object();
    /**
     * volatile lets execute read status before it takes the lock; the decision is checked again
     * inside the lock.
     */
    private volatile int status = STATUS.END;

    public ThreadSynManager(Lifecycle lifecycle) {
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                destroy();
            }
        });

    }

    public void execute(Runnable runnable) {

        if (runnable != null) {
            synchronized (mLock) {
                this.systemMsgList.add(runnable);
            }
        }
        if (CollectionUtil.isEmptyOrNull(systemMsgList))
            return;

        if (status == STATUS.END) {
            synchronized (mLock) {
                // Rechecked under the lock so that two callers who both saw END cannot start two
                // loops.
                if (status == STATUS.LOOP) {
                    return;
                }
                if (CollectionUtil.isEmptyOrNull(systemMsgList)) {
                    return;
                }
                status = STATUS.LOOP;
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    private Runnable curRun;

                    @Override
                    public void run() {
                        // Items are taken from the head and run outside mLock. Any exception an
                        // item throws is caught and dropped, so one failing item does not end the
                        // loop.
                        while (!stopLoop()) {

                            if (!CollectionUtil.isEmptyOrNull(systemMsgList)) {
                                try {
                                    curRun = systemMsgList.get(0);
                                    // 取走元素
                                    systemMsgList.remove(0);
                                    if (curRun != null) {
                                        curRun.run();
                                    }
                                } catch (Exception e) {
                                }

                            } else {
                                // The empty check is repeated under mLock so that an item added
                                // concurrently is not stranded: either this loop sees it, or
                                // status becomes END and that execute call starts a new loop.
                                synchronized (mLock) {
                                    if (CollectionUtil.isEmptyOrNull(systemMsgList)) {
                                        status = STATUS.END;
                                        return;
                                    }
                                }
                            }

                        }

                    }
                });
            }
        }
    }

    public void resume() {
        synchronized (mLock) {
            // STOP_ING means the loop has not yet seen the request, so switching back to LOOP
            // keeps it running. STOP means the loop has exited, so END lets execute(null) start a
            // new loop for any queued items.
            if (status == STATUS.STOP_ING) {
                status = STATUS.LOOP;
            } else if (status == STATUS.STOP) {
                status = STATUS.END;
            }
        }
        execute(null);
    }

    private boolean stopLoop() {
        synchronized (mLock) {
            if (status == STATUS.STOP_ING) {
                status = STATUS.STOP;
                return true;
            }
            return false;
        }
    }

    public void stop() {
        synchronized (mLock) {
            // Only a running loop can be asked to stop. From END nothing changes, and later
            // execute calls still start draining.
            if (status == STATUS.LOOP) {
                status = STATUS.STOP_ING;
            }
        }
    }

    /**
     * Clears pending items and then requests a stop; an item that is already running still
     * finishes.
     */
    public void destroy() {
        if (this.systemMsgList != null) {
            this.systemMsgList.clear();
        }
        stop();
    }
}
