/*
 * Bundles a string key, a class token and a raw lifecycle Observer into one public, mutable holder
 * with no behaviour of its own.
 */
package com.belbeto.member.live2.streaming.bean;

import androidx.lifecycle.Observer;

public class TemporaryEventBus<T> {

    public Observer observe;
    public Class<T> type;
    public String key;

    public TemporaryEventBus(String key, Class<T> type, Observer observe) {
        this.key = key;
        this.type = type;
        this.observe = observe;
    }
}
