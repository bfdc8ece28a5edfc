/*
 * Shows a dialog that hosts PublishIntroduceFragment, which edits a party's introduction. The
 * fragment does the editing and the save check; the dialog only supplies the close and save
 * buttons. It closes itself when the "close_play_setting_intro" event is posted.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.fragment.PublishIntroduceFragment;

public class CreatePlayIntroduceDialog extends BaseCommonDialog implements View.OnClickListener {

    private PublishIntroduceFragment publishIntroduceFragment;
    private PinPlayDetailBean pinPlayDetailBean;

    public static CreatePlayIntroduceDialog newInstance(PinPlayDetailBean pinPlayDetailBean, boolean isCanSave) {
        Bundle args = new Bundle();
        args.putSerializable("pinPlayDetailBean", pinPlayDetailBean);
        CreatePlayIntroduceDialog fragment = new CreatePlayIntroduceDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_create_play_introduce;
    }

    @Override
    public void bindView(View dialogView) {
        Bundle bundle = getArguments();
        pinPlayDetailBean = (PinPlayDetailBean) bundle.getSerializable("pinPlayDetailBean");
        // The fragment is created before the click listeners are set, so publishIntroduceFragment
        // is already assigned when onClick runs.
        createPublishFragment();
        dialogView.findViewById(R.id.ivClose).setOnClickListener(this);
        dialogView.findViewById(R.id.tvSave).setOnClickListener(this);
        initObserver();
    }

    private void initObserver() {
        // The observer is bound to this dialog's lifecycle, so it stops receiving events once the
        // dialog is destroyed.
        LiveEventBus.get("close_play_setting_intro", String.class).observe(this, str -> {
            dismiss();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                // A confirmation is shown only when the fragment reports edits. The left button
                // discards the edits and closes; the right button does nothing, so the user keeps
                // editing.
                if (publishIntroduceFragment.isEdit()) {
                    showCommonDialog("提示", "是否放弃本次编辑？", "放弃", "继续编辑"
                            , new ICommonListener() {

                                @Override
                                public void onLeftClick() {
                                    dismiss();
                                }

                                @Override
                                public void onRightClick() {
                                }
                            });
                } else {
                    dismiss();
                }
                break;
            case R.id.tvSave:
                // Saving is handed to the fragment, and the dialog does not dismiss itself here.
                // It closes when the close event observed above is posted.
                publishIntroduceFragment.checkComplatint();
                break;
        }
    }

    private void createPublishFragment() {
        publishIntroduceFragment = PublishIntroduceFragment.newInstance(pinPlayDetailBean);
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        // replace puts the fragment into the flPublish container, in place of any fragment already
        // there.
        beginTransaction.replace(R.id.flPublish, publishIntroduceFragment);
        beginTransaction.commit();
    }

    @Override
    protected boolean getStyleIsNoTitle() {
        return false;
    }
}
