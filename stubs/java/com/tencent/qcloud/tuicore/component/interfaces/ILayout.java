// Stand-in for TUICore (ILayout): marker of a TUIKit screen layout.
package com.tencent.qcloud.tuicore.component.interfaces;

public interface ILayout {
}
