/*
 * Wraps RxJava timers whose callbacks run on the Android main thread: a one-shot delay, a
 * repeating interval and a one-second countdown that reports hours, minutes and seconds. Every
 * subscription is stored in the single static mDisposable, so cancel stops only the most recently
 * started timer. parseSeconds formats into a shared static array, and the countdown passes that
 * array to its listener.
 */
package com.belbeto.member.tool;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {
    /**
     * Receives the Long value that RxJava emits: 0 for timer, and the tick index counting from 0
     * for interval.
     */
    public static interface IRxNext{
        void doNext(long number);
    }
    /**
     * isFinish is true once the countdown reaches zero; date holds the hour, minute and second
     * strings from parseSeconds.
     */
    public static interface ICountDownTimeListener{
        void onCountDownTime(boolean isFinish,String[] date);
    }
    /**
     * Each new subscription from timer, interval or intervalRange overwrites this, so earlier
     * timers can no longer be cancelled through it.
     */
    private static Disposable mDisposable;
  /**
   * parseSeconds returns this same array, so each call overwrites the values that earlier callers
   * still hold.
   */
  private static String[] dateArray = {"00","00","00"};

    /**
     * milliseconds毫秒后执行next操作
     */
    public static void timer(long milliseconds, final IRxNext next){
        // Emits a single 0 after the delay and then completes. The own field lets the observer
        // dispose its own subscription even after mDisposable has moved to a newer timer.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private Disposable own;

                    @Override
                    public void onSubscribe(Disposable d) {
                        own = d;
                        mDisposable=d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if(next!=null){
                            next.doNext(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        own.dispose();
                    }

                    @Override
                    public void onComplete() {
                        own.dispose();
                    }
                });
    }

    /**
     * 将秒数转换成时分秒
     */
    public static String[] parseSeconds(long seconds) {
        long total = seconds;
        // For example, 3725 seconds gives 1 hour with 125 seconds left, which is 2 minutes and 5
        // seconds, so the result is 01, 02, 05.
        int h = (int)(total / 3600);
        int min = (int)((total % 3600) / 60);
        int sec = (int)((total % 3600) % 60);
        dateArray[0] = appendZero(h);
        dateArray[1] = appendZero(min);
        dateArray[2] = appendZero(sec);
        return dateArray;
    }

    private static String appendZero(int val) {
        // Pads single digits only, so an hour count of 100 stays 100.
        return val < 10 ? "0"+String.valueOf(val) : String.valueOf(val);
    }

    /**
     * 每隔secends毫秒执行next操作
     */
    public static void interval(long secends, final IRxNext next){
       // The first tick comes after one full period, not at once, and ticks keep coming until
       // cancel disposes the stored subscription.
       Observable.interval(secends,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable=d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if(next!=null){
                            next.doNext(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * 停止任务
     */
    public static void cancel(){
        if(mDisposable!=null&&!mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }



    public static void intervalRange(long timer, ICountDownTimeListener listener){
        // Ticks once a second, starting after 1 second. timer is in milliseconds and is truncated
        // to whole seconds, so 5500 counts down from 5.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private Disposable own;

                    @Override
                    public void onSubscribe(Disposable d) {
                        own = d;
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Log.d("tag:","tag:"+(timer/1000-aLong));
                        // Remaining seconds are timer/1000 minus the tick. For 5000, ticks 0 to 5
                        // give 5 down to 0, so the first report, one second in, still shows the
                        // full 5.
                        String[] time = parseSeconds(timer/1000-aLong);
                        if (listener!=null){
                            listener.onCountDownTime(false,time);
                        }
                        // At zero the listener gets the 00 reading twice, first with false and
                        // then with true, and the subscription is disposed so no further ticks
                        // arrive.
                        if (timer/1000-aLong==0){
                            own.dispose();
                            if (listener!=null){
                                listener.onCountDownTime(true,time);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                      listener.onCountDownTime(true,dateArray);

                    }
                });
    }
}
