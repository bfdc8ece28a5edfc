/*
 * An attached popup shown above an anchor view offers three station actions: switch feed, toggle
 * sound and rename. Each tap is reported only as a code (1, 2 or 3) through the ILivePopContract
 * the popup was built with, and the caller does all the work. The sound button's icon and label
 * start from the openAudio flag. The caller later refreshes them through setSoundStatus and can
 * close the popup from outside with dialogDismiss.
 */
package com.belbeto.member.live2.variety.popu.director;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.contract.ILivePopContract;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;

public class LiveDirectorControlPop extends AttachPopupView {

    private ILivePopContract call;
    private boolean openAudio;

    private ImageView btn_sy;
    private TextView tv_sy;
    private LiveDirectorStationAdapter adapter;
    private LiveVarietyMatchPresenter presenter;

    /**
     * Builds the popup and shows it above view, with no dim background and tied to the given
     * lifecycle. It returns the same instance so the caller can later update its sound state or
     * dismiss it.
     */
    public static LiveDirectorControlPop show(Context context, Lifecycle lifecycle, boolean openAudio, View view, ILivePopContract call) {
        LiveDirectorControlPop controlPop = new LiveDirectorControlPop(context, openAudio, call);
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .customHostLifecycle(lifecycle)
                .hasStatusBar(false)
                .hasNavigationBar(false)
                .popupPosition(PopupPosition.Top)
                .atView(view)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(controlPop).show();
        return controlPop;
    }


    public LiveDirectorControlPop(Context context, boolean openAudio, ILivePopContract call) {
        super(context);
        this.openAudio = openAudio;
        this.call = call;
    }

    @Override
    protected int getPopupWidth() {
        return XPopupUtils.getScreenHeight(getContext());
    }

    /**
     * The views are only looked up in onCreate, so calling this before the popup is created would
     * reach null fields. open = true shows the mute icon with the turn-off label, the same mapping
     * onCreate uses at start.
     */
    public void setSoundStatus(boolean open) {
        if (open) {
            btn_sy.setImageResource(R.drawable.ic_live2_director_mute);
            tv_sy.setText("关闭声音");
        } else {
            btn_sy.setImageResource(R.drawable.ic_live2_director_open_sound);
            tv_sy.setText("开启声音");
        }
    }

    public void dialogDismiss() {
        dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        presenter = new LiveVarietyMatchPresenter(getContext(), getLifecycle(), null);
        ImageView btn_hm = findViewById(R.id.btn_hm);
        btn_sy = findViewById(R.id.btn_sy);
        tv_sy = findViewById(R.id.tv_sy);
        ImageView btn_gm = findViewById(R.id.btn_gm);
        // This is the same icon and label mapping as setSoundStatus, applied once from the
        // constructor's flag.
        if (openAudio) {
            btn_sy.setImageResource(R.drawable.ic_live2_director_mute);
            tv_sy.setText("关闭声音");
        } else {
            btn_sy.setImageResource(R.drawable.ic_live2_director_open_sound);
            tv_sy.setText("开启声音");
        }

        //换频
        btn_hm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // These codes are the contract with the caller: 1 means switch, 2 means sound and
                // 3 means rename. The popup does not change its own state on a tap.
                call.call(1);
            }
        });

        //声音
        btn_sy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                call.call(2);
            }
        });

        //更名
        btn_gm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                call.call(3);
            }
        });
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_variety_director_control;
    }

}
