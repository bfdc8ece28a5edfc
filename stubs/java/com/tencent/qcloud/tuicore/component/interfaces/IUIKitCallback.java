// Stand-in for TUICore (IUIKitCallback): result of a TUIKit layout operation.
package com.tencent.qcloud.tuicore.component.interfaces;

public interface IUIKitCallback<T> {
}
