package com.vallevan.baselib.tools;

/**
 * Request codes shared by the base screens.
 */
public class BaseConstant {
    /** Request code of the login screen opened by BaseActivity/BaseFragment.isLogin. */
    public static final int REQUEST_TO_LOGIN = 1001;
}
