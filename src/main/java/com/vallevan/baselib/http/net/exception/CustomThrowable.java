/*
 * Maps a failed request's Throwable to user feedback. setThrowable sorts HTTP status codes and
 * network, timeout and parse exceptions into either a toast or a call on the IErrorListener passed
 * in, reading the error body for a message or code where needed. The same object also owns a
 * loading dialog and a hint dialog tied to the Context it was built with. Without a Context, the
 * hint falls back to a toast and the loading dialog is never shown. Toasts always use the
 * application context from AppContextUtils.
 */
package com.vallevan.baselib.http.net.exception;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.vallevan.baselib.base.IExtend;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.AppContextUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.HintDialog;
import com.vallevan.baselib.tools.JsonUtil;
import com.vallevan.baselib.tools.LoadingDialog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;
import retrofit2.Response;

public class CustomThrowable extends Exception {
    private static final String CONNECT_ERROR = "无法连接,请检查网络或服务器拒绝访问";
    private static final String CONNECT_TIMEOUT = "连接超时,请稍后再试";
    private static final String SYSTEM_ERROR = "服务器错误，错误码：";
    private static final String PARSE_ERROR = "解析数据失败";
    private static final String CONNECT_INTERRUPTION = "连接被中断";
    private static final String UNKNOWN_ERROR = "未知错误";
    public static final String API_ERROR = "api_error";
    public static final String TOKEN_INVALID_TAG = "token_invalid";
    public static final String NET_REQUEST_COUNT = "net_request_count";
    public static final String RESPONSE_RETURN_ERROR = "服务器返回数据失败";
    public static final String QUIT_APP = "quit_app";

    /**
     * Sent to onErrorCustom(int) after a refused connection, an unknown host or interrupted IO,
     * but not after a socket timeout.
     */
    public static final int CODE_NETWORK_ERROR = -10086;


    /**
     * Read once when the class loads. It is compared before every other status, so it takes
     * priority if it equals 402, 406, 417 or 418.
     */
    private static final int TOKEN_INVALID = ApiConfig.getInvalidateToken();

    private HintDialog mHintDialog;
    private Context mContext;
    private IErrorListener mListener;
    /**
     * Custom loading-dialog text; when left empty, the loading dialog is built without a message.
     */
    private String mDiaLogMsg = "";

    private LoadingDialog mLoadingDialog;

    public CustomThrowable(Context context, IErrorListener iErrorListener) {
        mContext = context;
        mListener = iErrorListener;
    }

    public CustomThrowable(Context mContext, String msg, IErrorListener listener) {
        this.mContext = mContext;
        this.mDiaLogMsg = msg;
        this.mListener = listener;
    }

    public CustomThrowable(IErrorListener listener) {
        this.mListener = listener;
    }

    /**
     * Checks run in order and the first match wins. Statuses 406, 417 and 418 are handled only
     * when an error body exists; otherwise, like any other status, they reach the toast branch,
     * which for status 500 shows SYSTEM_ERROR followed by "500:" and the body message.
     */
    public void setThrowable(Throwable e) {
        if (e instanceof HttpException) {//HTTP错误
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            ResponseBody responseBody = null;
            Response response = httpException.response();
            if (response != null) {
                responseBody = response.errorBody();
            }
            if (code == TOKEN_INVALID) {
                if (mListener != null) {
                    mListener.onErrorTokenInvalid();
                }
            } else if (code == 402) {
                if (mListener != null) {
                    mListener.onErrorDoNext();
                }
            } else if (code == 406 && null != responseBody) {
                if (mListener != null) {
                    mListener.onErrorShowDialog(getMsg(responseBody));
                }
            } else if (code == 417 && responseBody != null) {
                if (mListener != null) {
                    mListener.onErrorNoShow(getMsg(responseBody));
                }
            } else if (code == 418 && responseBody != null) {
                if (mListener != null) {
                    mListener.onErrorCustom(getCode(responseBody));
                }
            } else {
                showToast(SYSTEM_ERROR + code + ":" + getMsg(responseBody));
            }
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {//连接错误
            showToast(CONNECT_ERROR);
            if (mListener != null) {
                mListener.onErrorCustom(CODE_NETWORK_ERROR);
            }
        } else if (e instanceof SocketTimeoutException) {//连接超时
            showToast(CONNECT_TIMEOUT);
        } else if (e instanceof InterruptedIOException) {
            showToast(CONNECT_INTERRUPTION);
            if (mListener != null) {
                mListener.onErrorCustom(CODE_NETWORK_ERROR);
            }
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            showToast(PARSE_ERROR);
        } else if (e instanceof CustomException) {
            if (mListener != null) {
                mListener.onErrorCustom((CustomException) e);
            }

        } else {
            showToast(UNKNOWN_ERROR);
        }
    }

    /**
     * Reads the body once, since ResponseBody.string consumes it. Returns the parsed entity's
     * message, the raw text when the parser yields null, or an empty string if reading fails.
     */
    private String getMsg(ResponseBody responseBody) {
        try {
            String errorStr = responseBody.string();
            BaseResponseEntity errorDto = JsonUtil.getInstance().jsonToObj(errorStr, BaseResponseEntity.class);
            return errorDto != null ? errorDto.getMessage() : errorStr;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses the body the same way as getMsg but returns the entity's code, or 0 when parsing
     * yields null or reading fails.
     */
    private int getCode(ResponseBody responseBody) {
        try {
            String errorStr = responseBody.string();
            BaseResponseEntity errorDto = JsonUtil.getInstance().jsonToObj(errorStr, BaseResponseEntity.class);
            return errorDto != null ? errorDto.getCode() : 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //提示框
    public void showHintDialog(String hintMsg) {
        // A Context implementing IExtend shows the hint itself, other Contexts get a HintDialog,
        // and no Context means a toast.
        if (mContext != null && mContext instanceof IExtend) {
            ((IExtend) mContext).showHintDialog(hintMsg);
        } else if (mContext != null) {
            // The dialog is built once, so later calls reshow it with the message from the first
            // call.
            if (mHintDialog == null) {
                mHintDialog = new HintDialog.Builder(mContext).setMessage(hintMsg).build();
            }
            if (!mHintDialog.isShowing()) {
                mHintDialog.show();
            }

        } else {
            showToast(hintMsg);
        }
    }

    public void showLoadingDialog() {
        if (mContext != null) {
            if (mLoadingDialog == null) {
                if (mDiaLogMsg.isEmpty()) {
                    mLoadingDialog = new LoadingDialog.Builder(mContext)
                            .build();
                } else {
                    mLoadingDialog = new LoadingDialog.Builder(mContext)
                            .setMessage(mDiaLogMsg)
                            .build();
                }
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }

    public void closeLoadDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // The dialog is both dismissed and cancelled, then dropped, so the next
            // showLoadingDialog builds a new one with the current mDiaLogMsg.
            mLoadingDialog.dismiss();
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    private void showToast(String s) {
        CustomToast.showToast(AppContextUtils.getContext(), s);
    }
}
