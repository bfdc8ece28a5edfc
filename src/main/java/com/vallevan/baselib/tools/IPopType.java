/*
 * Popup type constants with distinct bit values, 1 and 1 << 1 = 2, checked by IntDef at source
 * level.
 */
package com.vallevan.baselib.tools;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 弹出类型
 */
@IntDef({IPopType.COMMON_TYPE,
        IPopType.NORMAL_TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface IPopType {
    int COMMON_TYPE = 1;
    int NORMAL_TYPE = 1 << 1;
}
