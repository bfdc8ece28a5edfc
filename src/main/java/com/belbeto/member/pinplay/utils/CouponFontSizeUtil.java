/*
 * Picks a pixel text size for coupon labels from the length of the string shown, converting a dp
 * value with SizeUtils.dp2px. Each method has its own table in which longer strings get smaller
 * sizes. Null, empty and lengths past a table's end fall back to that method's largest size.
 */
package com.belbeto.member.pinplay.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SizeUtils;

public class CouponFontSizeUtil {

    /**
     * Lengths 1 to 9 step down from 29dp to 8dp, e.g. a five-character value gets 14dp; length 10
     * or more returns 29dp again.
     */
    public static int getNewCouponFontSize(String s){
        if (TextUtils.isEmpty(s)){
            return SizeUtils.dp2px(29);
        }
        switch (s.length()){
            case 1:
                return SizeUtils.dp2px(29);
            case 2:
                return SizeUtils.dp2px(25);
            case 3:
                return SizeUtils.dp2px(21);
            case 4:
                return SizeUtils.dp2px(17);
            case 5:
                return SizeUtils.dp2px(14);
            case 6:
                return SizeUtils.dp2px(12);
            case 7:
                return SizeUtils.dp2px(10);
            case 8:
                return SizeUtils.dp2px(9);
            case 9:
                return SizeUtils.dp2px(8);
            default:
                return SizeUtils.dp2px(29);
        }
    }

    /**
     * Same length scheme with a smaller table: 14dp for one character down to 4dp at eight or
     * nine, with lengths 5 to 7 sharing 5dp.
     */
    public static int getNewCouponUniFontSize(String s){
        if (TextUtils.isEmpty(s)){
            return SizeUtils.dp2px(14);
        }
        switch (s.length()){
            case 1:
                return SizeUtils.dp2px(14);
            case 2:
                return SizeUtils.dp2px(11);
            case 3:
                return SizeUtils.dp2px(9);
            case 4:
                return SizeUtils.dp2px(6);
            case 5:
                return SizeUtils.dp2px(5);
            case 6:
                return SizeUtils.dp2px(5);
            case 7:
                return SizeUtils.dp2px(5);
            case 8:
                return SizeUtils.dp2px(4);
            case 9:
                return SizeUtils.dp2px(4);
            default:
                return SizeUtils.dp2px(14);
        }
    }


    /**
     * Lengths 1 to 3 share the largest size, 34dp; from 4 characters on it drops, e.g. 7
     * characters give 18dp, and 10 or more return 34dp.
     */
    public static int getCouponFontSize(String s){
        if (TextUtils.isEmpty(s)){
            return SizeUtils.dp2px(34);
        }
        switch (s.length()){
            case 1:
            case 2:
            case 3:
                return SizeUtils.dp2px(34);
            case 4:
                return SizeUtils.dp2px(27);
            case 5:
                return SizeUtils.dp2px(24);
            case 6:
                return SizeUtils.dp2px(20);
            case 7:
                return SizeUtils.dp2px(18);
            case 8:
                return SizeUtils.dp2px(16);
            case 9:
                return SizeUtils.dp2px(14);
            default:
                return SizeUtils.dp2px(34);
        }
    }

    /**
     * Lengths 1 to 3 get 18dp, then the size falls from 11dp at 4 characters to 6dp at 9; longer
     * strings return 18dp.
     */
    public static int getCouponUniFontSize(String s){
        if (TextUtils.isEmpty(s)){
            return SizeUtils.dp2px(18);
        }
        switch (s.length()){
            case 1:
            case 2:
            case 3:
                return SizeUtils.dp2px(18);
            case 4:
                return SizeUtils.dp2px(11);
            case 5:
                return SizeUtils.dp2px(10);
            case 6:
                return SizeUtils.dp2px(9);
            case 7:
                return SizeUtils.dp2px(8);
            case 8:
                return SizeUtils.dp2px(7);
            case 9:
                return SizeUtils.dp2px(6);
            default:
                return SizeUtils.dp2px(18);
        }
    }

    /**
     * Only lengths 8 to 12 shrink, one dp per extra character from 13dp to 9dp; shorter and longer
     * strings, like empty ones, get 14dp.
     */
    public static int getCouponInterduceFontSize(String s){
        if (TextUtils.isEmpty(s)){
            return SizeUtils.dp2px(14);
        }
        switch (s.length()){
            case 8:
                return SizeUtils.dp2px(13);
            case 9:
                return SizeUtils.dp2px(12);
            case 10:
                return SizeUtils.dp2px(11);
            case 11:
                return SizeUtils.dp2px(10);
            case 12:
                return SizeUtils.dp2px(9);
            default:
                return SizeUtils.dp2px(14);
        }
    }
}
