/*
 * Shows a single image loaded from a URL under a toolbar title, with an optional bottom bar.
 * startErmbGuide packs the URL, a fixed title and the bar flag into the intent extras; getData
 * reads them into fields that initView and initData then use. The bar's button opens the withdraw
 * screen and closes this one.
 */
package com.belbeto.member.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.tool.UrlUtil;

public class LongImgShowActivity extends StatusBarAct {
    private String title, url;
    private ImageView img;
    private boolean showBottom;
    private FrameLayout fl_bottom;

    /**
     * Puts in the three extras that getData reads back; the title is always the fixed digital RMB
     * title.
     */
    public static void startErmbGuide(Activity activity, String guide, boolean showBottom) {
        Bundle bundle = new Bundle();
        bundle.putString("url", guide);
        bundle.putString("title", "数字人民币");
        bundle.putBoolean("showBottom", showBottom);
        Intent intent = new Intent(activity, LongImgShowActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                url = bundle.getString("url");
                title = bundle.getString("title");
                // The bottom bar stays hidden when the flag is absent or there are no extras at
                // all.
                showBottom = bundle.getBoolean("showBottom", false);
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        img = findViewById(R.id.img);
        fl_bottom = findViewById(R.id.fl_bottom);
        fl_bottom.setVisibility(showBottom ? View.VISIBLE : View.GONE);
        findViewById(R.id.tvBottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WithDrawActivity.class, null);
                // finish removes this screen, so going back from the withdraw screen skips the
                // image.
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        setToolBar(title);
        // The stored URL is first converted by UrlUtil before Glide loads it.
        Glide.with(this).load(UrlUtil.getConverImageUrl(url)).into(img);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_long_img;
    }
}
