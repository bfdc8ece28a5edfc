/*
 * Declares one callback that shows a hint dialog with a message.
 */
package com.vallevan.baselib.base;

public interface IExtend{
    void showHintDialog(String message);
}
