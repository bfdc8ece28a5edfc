/*
 * Shows a share sheet whose cancel view closes it. Both the cancel view and the button held in
 * btWechat send their clicks to onClick.
 */
package com.belbeto.member.live2.beautifultime.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.live2.variety.popu.FitPop;

public class SharePop extends FitPop implements View.OnClickListener {

    TextView btWechat;

    public SharePop(Context context) {
        super(context);
    }

    @Override
    public void find(View contentView) {
        super.find(contentView);
        btWechat = contentView.findViewById(R.id.bt_wechat);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
        btWechat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel id leads to dismiss; any other clicked view, the btWechat button
        // included, passes through with no action.
        if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_video_share;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_video_share;
    }
}
