/*
 * Declares an empty utility class with no fields or methods.
 */
package com.belbeto.member.pinplay.utils;

public class ChatUtil {
}
