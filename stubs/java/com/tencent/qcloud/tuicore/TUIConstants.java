// Stand-in for TUICore (TUIConstants): shared keys; the app keeps the IM user id here.
package com.tencent.qcloud.tuicore;

public class TUIConstants {

    public static class TUILogin {
        public static String IM_USER_ID;
    }
}
