/*
 * Shares static mutable flags and counters across the app; request_count is changed through
 * synchronized add and sub so concurrent updates aren't lost.
 */
package com.vallevan.baselib.http.utils;

public class VariableUtils {
    public static volatile boolean dialogShow = false;
    public static volatile int receive_token_count = 0;

    public static volatile int request_count;
    public static synchronized void add(){
        request_count++;
    }

    public static synchronized void sub(){
        request_count--;
    }
    public static volatile long temp_system_time;// 临时用来记录时间
}
