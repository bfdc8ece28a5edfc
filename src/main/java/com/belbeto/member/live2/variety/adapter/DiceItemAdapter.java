/*
 * Shows one die face per Integer in the given list. Values 1 to 6 map to the matching icon_dice
 * drawable in item_dice.
 */
package com.belbeto.member.live2.variety.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

import java.util.List;

public class DiceItemAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public DiceItemAdapter(List<Integer> list) {
        super(R.layout.item_dice, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer i) {
        // Values outside 1 to 6 match no case and set no image, so the view keeps whatever
        // drawable it already had. The switch unboxes the Integer, so a null element throws
        // NullPointerException.
        switch (i) {
            case 1:
                baseViewHolder.setImageResource(R.id.dice_image, R.drawable.icon_dice_1);
                break;
            case 2:
                baseViewHolder.setImageResource(R.id.dice_image, R.drawable.icon_dice_2);
                break;
            case 3:
                baseViewHolder.setImageResource(R.id.dice_image, R.drawable.icon_dice_3);
                break;
            case 4:
                baseViewHolder.setImageResource(R.id.dice_image, R.drawable.icon_dice_4);
                break;
            case 5:
                baseViewHolder.setImageResource(R.id.dice_image, R.drawable.icon_dice_5);
                break;
            case 6:
                baseViewHolder.setImageResource(R.id.dice_image, R.drawable.icon_dice_6);
                break;
        }
    }
}
