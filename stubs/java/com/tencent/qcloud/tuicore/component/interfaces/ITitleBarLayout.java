// Stand-in for TUICore (ITitleBarLayout): a TUIKit title bar.
package com.tencent.qcloud.tuicore.component.interfaces;

public interface ITitleBarLayout {

    enum Position {
        RIGHT_TITLE
    }

    void setTitle(String title, Position position);
}
