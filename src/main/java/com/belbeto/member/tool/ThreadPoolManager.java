/*
 * Runs tasks through one shared thread pool that is fed from a blocking deque. Callers put
 * FutureTasks on the deque, either at once or through a Timer after a delay. A dispatcher loop
 * that occupies one pool thread takes tasks off the deque and hands them to the executor. When the
 * executor's threads and bounded queue are full, the rejection handler wraps the task and puts it
 * back on the deque, so the dispatcher retries it later instead of losing it.
 */
package com.belbeto.member.tool;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static final String TAG = "ThreadPoolManager";
    private static ThreadPoolManager instance = new ThreadPoolManager();
    /**
     * This deque has no explicit capacity, so put does not wait for space.
     */
    private LinkedBlockingDeque<Future<?>> service = new LinkedBlockingDeque<>();
    private ThreadPoolExecutor threadPoolExecutor;

    private RejectedExecutionHandler handler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            try {
                service.put(new FutureTask<>(runnable, null));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    public static ThreadPoolManager getInstance() {//使用单例模式构建
        return instance;
    }

    private Runnable runnable = new Runnable() {//不断的取出service中的排队中任务，交给线程池去完成
        @Override
        public void run() {
            // Runs forever. An interrupt is only logged, and the loop then continues.
            while (true) {
                FutureTask futureTask = null;
                try {
                    futureTask = (FutureTask) service.take();//take会阻塞线程，直到有线程加入（记得用put，而不是add
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (futureTask != null) {
                    threadPoolExecutor.execute(futureTask);//通过线程池执行队列中的任务
                }
            }
        }
    };

    private ThreadPoolManager() {
        // Uses 4 core threads, up to 10 threads in all, idle extra threads ending after 10
        // seconds, and 4 queue slots. The dispatcher holds one thread permanently, so at most 9
        // threads are left for tasks.
        threadPoolExecutor = new ThreadPoolExecutor(
                4,
                10,
                10,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(4),
                handler);
        threadPoolExecutor.execute(runnable);//线程池启动
    }

    /**
     * 执行任务
     */
    public <T> void execute(Runnable runnable) {
        // Passes 0L rather than null, so even this plain path goes through a new Timer with zero
        // delay.
        execute(new FutureTask(runnable, null), 0L);
    }

    /**
     * 执行任务
     */
    public <T> void execute(FutureTask<T> futureTask, Object delayTime) {
        if (futureTask == null)
            return;
        // delayTime must be a Long in milliseconds for the cast below. Each delayed task gets its
        // own Timer thread, which is cancelled once the put is done.
        if (delayTime != null) {//延迟任务会在延迟时间后，加入队列中
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        service.put(futureTask);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        timer.cancel();
                    }
                }
            }, (Long) delayTime);
        } else {//普通任务直接加入队列
            try {
                service.put(futureTask);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
