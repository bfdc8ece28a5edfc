/*
 * Offers two scene modes and tells the caller which one was picked, but only after checking flags
 * on the activity details passed in through the arguments. bindView restores the details bean and
 * makes this class the click handler for both options. onClick either shows a toast explaining why
 * the option is blocked, or dismisses and reports mode 0 for the shop option or 1 for the map
 * option.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.vallevan.baselib.tools.CustomToast;

public class PlaySceneSelectDialog extends BaseCommonDialog implements View.OnClickListener {
    private PlaySceneSelectDialogListener listener;
    private LinearLayout llSceneShop;
    private LinearLayout llSceneMap;
    private PinPlayDetailBean pinPlayDetailBean;

    public void setListener(PlaySceneSelectDialogListener listener) {
        this.listener = listener;
    }



    /**
     * Stores the details bean under the key that bindView reads back.
     */
    public static PlaySceneSelectDialog newInstance(PinPlayDetailBean pinPlayDetailBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pinPlayDetailBean", pinPlayDetailBean);
        PlaySceneSelectDialog dialog = new PlaySceneSelectDialog();
        dialog.setArguments(bundle);
        return dialog;
    }
    @Override
    public void bindView(View view) {
        pinPlayDetailBean = (PinPlayDetailBean) getArguments().getSerializable("pinPlayDetailBean");
        llSceneShop = view.findViewById(R.id.llSceneShop);
        llSceneMap = view.findViewById(R.id.llSceneMap);
        llSceneShop.setOnClickListener(this);
        llSceneMap.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSceneShop:
                // The shop mode is blocked when a combo is already linked, when anyone is pending,
                // or when more than one join has succeeded; for example pendingNum 0 with
                // joinSuccessNum 1 passes, but joinSuccessNum 2 is refused.
                if (pinPlayDetailBean.relaComboFlag == 1) {
                    CustomToast.showToast(getContext(), "您已添加过商家套餐，不可重复添加或修改哦");
                } else if (pinPlayDetailBean.pendingNum > 0 || pinPlayDetailBean.joinSuccessNum > 1) {
                    CustomToast.showToast(getContext(), "已有伙伴报名的活动不支持选择套餐哦");
                } else {
                    // Without a listener the click returns early and the dialog stays open.
                    if(null == listener){
                        return;
                    }
                    dismiss();
                    listener.onClikMode(0);
                }
                break;
            case R.id.llSceneMap:
                // The theme-activity flag is checked before the combo flag, so when both are 1
                // only the first toast appears.
                if (pinPlayDetailBean.relaPlayActFlag == 1) {
                    CustomToast.showToast(getContext(), "参加主题活动需指定商家套餐哦");
                } else if (pinPlayDetailBean.relaComboFlag == 1) {
                    CustomToast.showToast(getContext(), "已指定套餐的活动不支持修改模式哦");
                }else {
                    if(null == listener){
                        return;
                    }
                    dismiss();
                    listener.onClikMode(1);
                }
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_scene_select_play;
    }

    /**
     * Called with 0 for the shop option or 1 for the map option, and only after the dialog has
     * been dismissed.
     */
    public interface PlaySceneSelectDialogListener {
        void onClikMode(int menu);
    }
}
