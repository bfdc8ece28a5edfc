package com.belbeto.member.wxapi;

/**
 * The screen WeChat returns to after an app payment. It only closes: the pay screen asks the
 * backend for the order's status when the user is back.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
