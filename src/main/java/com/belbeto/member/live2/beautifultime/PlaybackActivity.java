/*
 * Opens a playback screen whose only content is a PlaybackFragment built from the intent extras
 * that start writes.
 */
package com.belbeto.member.live2.beautifultime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.belbeto.member.R;
import com.vallevan.baselib.base.BaseActivity;

public class PlaybackActivity extends BaseActivity {
	/**
	 * The broadcast id travels under the key "liveId". initView reads the same four keys and uses
	 * false for isGz if it is missing.
	 */
	public static void start(Context context, String broadcastId, boolean isGz, String name, String vipId) {
		context.startActivity(new Intent(context, PlaybackActivity.class)
				.putExtra("liveId", broadcastId)
				.putExtra("isGz", isGz)
				.putExtra("name", name)
				.putExtra("vipId", vipId));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_playback;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The translucent status flag lets the fragment's content draw under the status bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getSupportFragmentManager().beginTransaction().add(R.id.content,
				PlaybackFragment.getInstance(getIntent().getStringExtra("liveId"), getIntent().getBooleanExtra("isGz", false), getIntent().getStringExtra("name"), getIntent().getStringExtra("vipId"))).commit();
	}
}
