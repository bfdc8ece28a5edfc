/*
 * Shows one avatar in a circle, loaded from a local content Uri or a remote URL passed as extras,
 * under a fixed title.
 */
package com.belbeto.member.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.vallevan.baselib.tools.GlideUtil;

public class ActHead extends StatusBarAct {
    private String imageUrl, imageUri;


    @Override
    protected int getLayoutId() {
        return R.layout.act_head;
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                // Missing extras default to empty strings, so an absent key simply skips that
                // source in initView.
                imageUrl = bundle.getString("imageUrl", "");
                imageUri = bundle.getString("imageUri", "");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ImageView imageView = findViewById(R.id.img);
        // A local Uri takes priority. The profile screen passes one while a newly picked picture
        // has not finished uploading.
        if (!TextUtils.isEmpty(imageUri)) {
            GlideUtil.loadCircle(this, imageView, Uri.parse(imageUri));
        }
        // When both values are present, the local Uri is shown and the URL is not loaded.
        if (TextUtils.isEmpty(imageUri) && !TextUtils.isEmpty(imageUrl)) {
            GlideUtil.loadCircle(this, imageView, imageUrl);
        }
        setToolBar("头像");
    }
}
