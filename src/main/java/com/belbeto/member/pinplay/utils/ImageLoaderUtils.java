/*
 * Reports whether a context may still be used for a request: false when it is, or directly wraps,
 * an Activity that is finishing or destroyed, and true for any other context.
 */
package com.belbeto.member.pinplay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {

    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
          return !isDestroy((Activity) context);
        }else if(context instanceof ContextWrapper){
            ContextWrapper wrapper = (ContextWrapper) context;
            // Only one level of wrapping is unwrapped; a deeper wrapper falls through to true.
            if(wrapper.getBaseContext() instanceof  Activity){
                return !isDestroy((Activity) wrapper.getBaseContext());
            }
        }

      return  true;
    }



    private static boolean isDestroy(Activity mActivity) {
        if (mActivity == null ) {
            return true;
        }
        return mActivity.isFinishing() || mActivity.isDestroyed();
    }



}
