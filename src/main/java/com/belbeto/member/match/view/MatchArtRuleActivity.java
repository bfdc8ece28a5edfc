/*
 * Shows the performance-service introduction by embedding a WebViewFragment that loads the
 * CacheHelp.MARCH_ART_RULE url. When opened with isJump true, the acknowledge button writes false
 * to the "SP_FIRST_CREATE_ART" preference and opens CreateArtServiceActivity before this screen
 * closes; otherwise it only closes.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.web.WebViewFragment;
import com.vallevan.baselib.tools.SpUtil;

/**
 * 演艺服务介绍
 */
public class MatchArtRuleActivity extends StatusBarAct {

    public static void start(Context context,boolean isJump){
        Intent intent = new Intent(context,MatchArtRuleActivity.class);
        intent.putExtra("isJump",isJump);
        context.startActivity(intent);
    }

    private boolean isJump;

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        // Defaults to false, so a launch without the extra never writes the preference or opens
        // the creation screen.
        isJump = getIntent().getBooleanExtra("isJump",false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_rule;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("演艺服务介绍");
        String url = CacheHelp.MARCH_ART_RULE;
        // The fragment is added into the R.id.fragment container with the same title as the
        // toolbar and a back icon.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment, newInstanceFragment("演艺服务介绍",url, true))
                .commit();

        findViewById(R.id.tv_known).setOnClickListener(v -> {
            if(isJump){
                // Written before the next screen starts.
                SpUtil.put("SP_FIRST_CREATE_ART",false);
                CreateArtServiceActivity.start(this);
            }
            finish();
        });

    }

    /**
     * The argument keys "title", "url" and "needBackIcon" are the ones this fragment is given.
     */
    public WebViewFragment newInstanceFragment(String title, String url, boolean needBackIcon) {
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("url", url);
        b.putBoolean("needBackIcon", needBackIcon);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(b);
        return fragment;
    }
}
