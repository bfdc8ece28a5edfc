/*
 * Callbacks through which CustomThrowable reports the error cases it recognizes, leaving the
 * reaction to implementers.
 */
package com.vallevan.baselib.http.net.exception;

public interface IErrorListener{

    void onErrorTokenInvalid();

    void onErrorShowDialog(String hintMsg);

    void onErrorNoShow(String hintMsg);

    void onErrorDoNext();

    void onErrorCustom(CustomException e);

    void onErrorCustom(int code);

}
