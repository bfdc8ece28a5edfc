/*
 * Base form item whose type field is returned by getItemType, so a multi-type list adapter picks
 * its row layout by type; subclasses fix type in their constructors.
 */
package com.belbeto.member.kidsparty.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ItemInteractBean implements MultiItemEntity, Serializable {
    /*  1=文本描述, 2= 图片上传 3= 单选 4= 多选  5 = 栏目分组*/
    public int type;
    public String title;
    public int sort;
    public int requiredLimit;
    @Expose(serialize = false, deserialize = false)
    public boolean check = false;
    @Override
    public int getItemType() {
        return type;
    }
}
