/*
 * Callback with no arguments that signals a successful operation.
 */
package com.belbeto.member.live2.streaming.listener;

public interface SnapshotListener {

    void onSuccess();

}
