/*
 * Holds one category row for the left list, and shows its name split into lines of two characters.
 */
package com.belbeto.member.live;

import android.text.TextUtils;

public class LifeCategoryEty {
    private String categoryId;
    private String categoryName;

    public LifeCategoryEty(String categoryName) {
        this.categoryName = categoryName;
        this.categoryId="";
    }

    public String getCategoryId() {
        return  categoryId;
    }

    /**
     * The loop stops at the original length, and each insert shifts later text by one, hence the
     * offset i + i/2 - 1. For "abcdef", i=2 inserts at index 2 to give "ab\ncdef", then i=4
     * inserts at index 5 to give "ab\ncd\nef". A null or empty name is returned unchanged.
     */
    public String getCategoryName() {

        if (!TextUtils.isEmpty(categoryName)){
            StringBuilder stringBuilder=new StringBuilder();
            stringBuilder.append(categoryName);
            int length = stringBuilder.length();
            for(int i=2;i<length;i=i+2){
                //第一个换行插在前两个字符之后
                if (i==2){
                    stringBuilder.insert(i,'\n');
                }
                //必须加上已插入的换行符个数，因为换行符也算一个字符
                else {
                    stringBuilder.insert(i + i / 2 - 1, '\n');
                }
            }
            return stringBuilder.toString();
        }
        return categoryName;
    }
}
