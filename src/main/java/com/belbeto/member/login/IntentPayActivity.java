/*
 * Finishes in onCreate without setting any layout, so it does no visible work.
 */
package com.belbeto.member.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**支付跳转中转页面*/
public class IntentPayActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
