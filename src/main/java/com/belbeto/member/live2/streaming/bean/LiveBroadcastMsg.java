/*
 * Declares no fields or methods and carries only its type, which implements Serializable.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;

public class LiveBroadcastMsg implements Serializable {
}
