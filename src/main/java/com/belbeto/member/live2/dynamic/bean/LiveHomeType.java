/*
 * A source-only IntDef for the two item types of the live home list, so lint flags any int other
 * than BANNER or LIVE_ENTITY.
 */
package com.belbeto.member.live2.dynamic.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        LiveHomeType.BANNER,
        LiveHomeType.LIVE_ENTITY
}
)
@Retention(RetentionPolicy.SOURCE)
public @interface LiveHomeType {
    int BANNER = 1;
    int LIVE_ENTITY = 2;
}
