/*
 * Callback that hands a height, as an int, to its listener.
 */
package com.belbeto.member.create.listener;

public interface OnCreateTopHeightListener {
    void topHeight(int height);
}
