/*
 * Bottom sheet that lets the user pick a whole number from 1 to 6, with the number passed in
 * highlighted when it opens. The static show builds it without a shadow or drag and destroys it on
 * dismiss. onCreate wires all six image buttons to this listener and marks the one matching the
 * preset. A tap clears every highlight, marks the tapped image, stores its number, hands it to the
 * callback and closes the sheet.
 */
package com.belbeto.member.game.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;

public class DiceSizePop extends BottomPopupView implements View.OnClickListener {

    private PopCallback<Integer> callback;

    /**
     * Current pick, taken from the caller and overwritten on each tap; a value outside 1..6 leaves
     * every button unhighlighted when the sheet opens.
     */
    private int num;

    private ImageView btn_num_1;
    private ImageView btn_num_2;
    private ImageView btn_num_3;
    private ImageView btn_num_4;
    private ImageView btn_num_5;
    private ImageView btn_num_6;

    public DiceSizePop(Context context) {
        super(context);
    }

    public static void show(Context context, int number, PopCallback<Integer> callback) {
        new XPopup.Builder(context).hasShadowBg(false).enableDrag(false).isDestroyOnDismiss(true).asCustom(new DiceSizePop(context, number, callback)).show();
    }

    public DiceSizePop(Context context, int number, PopCallback<Integer> callback) {
        super(context);
        this.callback = callback;
        num = number;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        btn_num_1 = findViewById(R.id.btn_num_1);
        btn_num_2 = findViewById(R.id.btn_num_2);
        btn_num_3 = findViewById(R.id.btn_num_3);
        btn_num_4 = findViewById(R.id.btn_num_4);
        btn_num_5 = findViewById(R.id.btn_num_5);
        btn_num_6 = findViewById(R.id.btn_num_6);
        btn_num_1.setOnClickListener(this);
        btn_num_2.setOnClickListener(this);
        btn_num_3.setOnClickListener(this);
        btn_num_4.setOnClickListener(this);
        btn_num_5.setOnClickListener(this);
        btn_num_6.setOnClickListener(this);

        // Only the button equal to num gets the selected drawable; e.g. number 4 highlights
        // btn_num_4, while 0 highlights none of them.
        if (num == 1) {
            btn_num_1.setImageResource(R.drawable.ic_game_dice_num_sekected);
        }
        if (num == 2) {
            btn_num_2.setImageResource(R.drawable.ic_game_dice_num_sekected);
        }
        if (num == 3) {
            btn_num_3.setImageResource(R.drawable.ic_game_dice_num_sekected);
        }
        if (num == 4) {
            btn_num_4.setImageResource(R.drawable.ic_game_dice_num_sekected);
        }
        if (num == 5) {
            btn_num_5.setImageResource(R.drawable.ic_game_dice_num_sekected);
        }
        if (num == 6) {
            btn_num_6.setImageResource(R.drawable.ic_game_dice_num_sekected);
        }

    }


    @Override
    public void onClick(View view) {

        // reset runs first so that after the tap exactly one image shows the selected drawable.
        // The cast relies on every click source being one of the six ImageViews registered in
        // onCreate.
        reset();
        ((ImageView) view).setImageResource(R.drawable.ic_game_dice_num_sekected);

        if (view.getId() == R.id.btn_num_1) {
            num = 1;
        }
        if (view.getId() == R.id.btn_num_2) {
            num = 2;

        }
        if (view.getId() == R.id.btn_num_3) {
            num = 3;
        }
        if (view.getId() == R.id.btn_num_4) {
            num = 4;
        }
        if (view.getId() == R.id.btn_num_5) {
            num = 5;
        }
        if (view.getId() == R.id.btn_num_6) {
            num = 6;
        }
        // If the view id matches none of the six, num keeps its previous value and that is what
        // the callback receives; the sheet is then dismissed and destroyed.
        callback.callback(num);
        dismiss();

    }

    /**
     * Puts the unselected drawable back on all six buttons, so a highlight left by the preset or
     * an earlier tap is cleared.
     */
    private void reset() {
        btn_num_1.setImageResource(R.drawable.ic_game_dice_num);
        btn_num_2.setImageResource(R.drawable.ic_game_dice_num);
        btn_num_3.setImageResource(R.drawable.ic_game_dice_num);
        btn_num_4.setImageResource(R.drawable.ic_game_dice_num);
        btn_num_5.setImageResource(R.drawable.ic_game_dice_num);
        btn_num_6.setImageResource(R.drawable.ic_game_dice_num);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_game_dice_size;
    }

}
