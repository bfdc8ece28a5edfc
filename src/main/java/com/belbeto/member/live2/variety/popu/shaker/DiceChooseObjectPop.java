/*
 * Lets the user pick a participation condition for a dice round and reports the chosen code back.
 * The incoming code preselects one of five option views. Tapping an option moves the selection and
 * updates type, and only the confirm button passes type to the callback before dismissing. Cancel
 * dismisses without calling back, so the caller's value stays unchanged.
 */
package com.belbeto.member.live2.variety.popu.shaker;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.popu.FitPop;

public class DiceChooseObjectPop extends FitPop implements View.OnClickListener {

    /**
     * currentView tracks the selected option so the next tap can clear it; it defaults to tv_all
     * and is replaced when the incoming code matches another option.
     */
    View currentView;
    /**
     * type is the condition code: 1 all viewers, 2 three-minute viewers, 3 followers, 7 coffee
     * consumption, 8 pay coffee, matching the labels CreateDicePop shows.
     */
    int type=1;
    public DiceChooseObjectPop(Context context, int type) {
        super(context);
        this.type = type;
    }
    Callback callback;

    public static void show(Context context, int num, Callback callback){
        DiceChooseObjectPop pop = new DiceChooseObjectPop(context, num);
        pop.setCallback(callback);
        final XPopup.Builder popupInfo = new XPopup.Builder(context)
                .hasShadowBg(true)
                .enableDrag(false)
                .autoOpenSoftInput(false)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true);
        pop.show(popupInfo);
    }
    @Override
    public void find(View contentView) {
        super.find(contentView);
        currentView = contentView.findViewById(R.id.tv_all);
        // A code outside 1, 2, 3, 7 and 8 selects no option, though type keeps that value until an
        // option is tapped.
        if (type==1){
            contentView.findViewById(R.id.tv_all).setSelected(true);
        }else if (type==2){
            contentView.findViewById(R.id.tv_3_minute).setSelected(true);
            currentView = contentView.findViewById(R.id.tv_3_minute);
        }else if (type==3){
            contentView.findViewById(R.id.tv_attention).setSelected(true);
            currentView = contentView.findViewById(R.id.tv_attention);
        }else if (type==7){
            contentView.findViewById(R.id.tv_consume).setSelected(true);
            currentView = contentView.findViewById(R.id.tv_consume);
        }else if (type==8){
            contentView.findViewById(R.id.tv_pay).setSelected(true);
            currentView = contentView.findViewById(R.id.tv_pay);
        }


        contentView.findViewById(R.id.tv_all).setOnClickListener(this);
        contentView.findViewById(R.id.tv_3_minute).setOnClickListener(this);
        contentView.findViewById(R.id.tv_attention).setOnClickListener(this);
        contentView.findViewById(R.id.tv_consume).setOnClickListener(this);
        contentView.findViewById(R.id.tv_pay).setOnClickListener(this);


        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
               if (callback!=null) callback.onCallback(type);
                dismiss();
                break;
            // Only the five option views reach the default branch, since cancel and confirm are
            // handled above and no other view gets this listener.
            default:
                // Clearing the old selection before setting the new one keeps exactly one option
                // selected.
                currentView.setSelected(false);
                v.setSelected(true);
                currentView = v;
                switch (currentView.getId()) {
                    case R.id.tv_all:
                        type = 1;
                        break;
                    case R.id.tv_attention:
                        type = 3;
                        break;
                    case R.id.tv_consume:
                        type = 7;
                        break;
                    case R.id.tv_pay:
                        type = 8;
                        break;
                    case R.id.tv_3_minute:
                        type=2;
                        break;
                }
                break;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The parameter carries the condition code, not a count.
     */
    interface Callback{
        void onCallback(int num);
    }


    @Override
    public int getLandscapeLayoutId() {
        return  R.layout.pop_dice_join_object;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_dice_join_object;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }
}
