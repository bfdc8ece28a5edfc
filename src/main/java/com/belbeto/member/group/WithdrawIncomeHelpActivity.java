package com.belbeto.member.group;

import android.app.Activity;
import android.content.Intent;

import com.belbeto.member.web.ProtocolBaseActivity;

/**
 * Help text page (income questions, activity rules): a title and the server's text (HTML).
 */
public class WithdrawIncomeHelpActivity extends ProtocolBaseActivity {

    public static void startIncomeHelp(Activity activity, String message) {
        startIncomeHelp(activity, "常见问题", message);
    }

    public static void startIncomeHelp(Activity activity, String title, String message) {
        Intent intent = new Intent(activity, WithdrawIncomeHelpActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", message);
        activity.startActivity(intent);
    }
}
