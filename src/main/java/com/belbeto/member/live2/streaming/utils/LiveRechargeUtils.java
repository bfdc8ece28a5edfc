/*
 * Opens the recharge dialog on the given context, which must be an AppCompatActivity or the cast
 * throws ClassCastException.
 */
package com.belbeto.member.live2.streaming.utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.belbeto.member.pinplay.page.KFBRechargeDialog;

/**
 * 充值
 */
public class LiveRechargeUtils {

    public static void showRechargeDialog(Context context) {
        KFBRechargeDialog dialog = KFBRechargeDialog.newInstance(3, 0);
        dialog.show(((AppCompatActivity)context).getSupportFragmentManager());
    }
}
