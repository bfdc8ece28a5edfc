/*
 * Dice helper that rolls a given number of six-sided dice into one reused list, records a
 * formatted timestamp, and maps each point value to its drawable.
 */
package com.belbeto.member.game.module;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.DateUtils;

import java.util.ArrayList;

public class DiceBean {
    private String time;
    private ArrayList<Integer> result = new ArrayList<Integer>();

    public void setTime() {
        // Stores the current time as text in yyyy-MM-dd HH:mm:ss form; getTime returns null until
        // this runs.
        time = DateUtils.getInstance().format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public ArrayList<Integer> getResult() {
        return result;
    }

    public String getTime() {
        return time;
    }

    /**
     * 获取上次投掷的结果
     *
     * @param count 骰子数量
     */
    public ArrayList<Integer> getLastRolledResult(int count) {
        // Clears and refills the same list that getResult returns, so any caller still holding it
        // sees the new roll; a count of 0 or less leaves it empty.
        result.clear();
        for (int i = 0; i < count; i++) {
            // Math.random is in [0,1), so times 6 and the int cast give 0 to 5, and adding 1 gives
            // 1 to 6; for example 0.99 gives 5.94, then 5, then 6.
            int point = (int) (Math.random() * 6) + 1;
            result.add(point);
        }
        return result;
    }

    /**
     * 获取每个点数的骰子图片
     *
     * @param point 几个点
     */
    public int getDicePointImage(int point) {
        // Points outside 1 to 6 return 0 instead of a drawable id.
        if (point == 1) {
            return R.drawable.ic_dice_point_01;
        } else if (point == 2) {
            return R.drawable.ic_dice_point_02;
        } else if (point == 3) {
            return R.drawable.ic_dice_point_03;
        } else if (point == 4) {
            return R.drawable.ic_dice_point_04;
        } else if (point == 5) {
            return R.drawable.ic_dice_point_05;
        } else if (point == 6) {
            return R.drawable.ic_dice_point_06;
        } else {
            return 0;
        }
    }
}
