/*
 * Single-method callback that hands over one string value.
 */
package com.belbeto.member.live2.variety.contract;

public interface IPopOrderChange {
    void call(String value);
}
