/*
 * Shows a prompt that asks the user either to turn on the nearby feature or to complete real-name
 * verification, chosen by an int type passed in the arguments. bindView reads the type, and
 * initView runs only when arguments exist; it wires the buttons and sets the title, body and
 * open-button text. Either button dismisses the dialog and then calls onLater or onOpen on the
 * listener if one is set.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.view.BoldTextView;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

/**
 * 常用-校验
 */
public class PlayCommonCheckDialog extends BaseDialog implements View.OnClickListener {

    /**
     * 0 开启附近
     * 1 开启实名
     */
    public static final int CHECK_NEARBY = 0;
    /**
     * Passed as the type argument to newInstance; initView only tests for CHECK_NEARBY.
     */
    public static final int CHECK_REAL_NAME = 1;
    private int type;

    private BoldTextView tvTitle;
    private TextView tvContent;
    private TextView tvOpen;

    private NoDoubleClickTextView tvLater;

    private PlayCommonCheckDialogListener playCommonCheckDialogListener;

    public void setPlayCommonCheckDialogListener(PlayCommonCheckDialogListener playCommonCheckDialogListener) {
        this.playCommonCheckDialogListener = playCommonCheckDialogListener;
    }

    public static PlayCommonCheckDialog newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        PlayCommonCheckDialog dialog = new PlayCommonCheckDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_play_common_check;
    }

    @Override
    public void bindView(View view) {
        Bundle bundle = getArguments();
        // Without arguments the dialog dismisses and skips initView, so the views and click
        // listeners are never set up.
        if (bundle == null) {
            dismiss();
            return;
        }
        type = bundle.getInt("type");
        initView(view);
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes before the id check, so any click routed here closes the dialog even when
        // no listener is set.
        dismiss();
        int id = v.getId();
        if (id == R.id.tvLater) {
            if (playCommonCheckDialogListener != null) {
                playCommonCheckDialogListener.onLater();
            }
        } else if (id == R.id.tvOpen) {
            if (playCommonCheckDialogListener != null) {
                playCommonCheckDialogListener.onOpen();
            }
        }
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvContent = view.findViewById(R.id.tvContent);
        tvOpen = view.findViewById(R.id.tvOpen);
        tvLater = view.findViewById(R.id.tvLater);
        tvOpen.setOnClickListener(this);
        tvLater.setOnClickListener(this);
        // Any type other than CHECK_NEARBY gets the real-name texts, not only CHECK_REAL_NAME;
        // e.g. a type of 5 shows the verification prompt.
        if (type == CHECK_NEARBY) {
            tvTitle.setText("匹配附近的朋友");
            tvContent.setText("您的位置将用来获取所在地的附近信息，帮助您与附近的人更方便的沟通交流。");
            tvOpen.setText("立即开启");
        } else {
            tvTitle.setText("实名认证");
            tvContent.setText("应国家法律法规，进行该操作需进行账号实名，保障账号安全，防止账号被非法盗用及违规使用。");
            tvOpen.setText("立即认证");
        }
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    public interface PlayCommonCheckDialogListener {
        void onLater();

        void onOpen();
    }
}
