// Stand-in for XPopup: the options a Builder sets on a popup.
package com.lxj.xpopup.core;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean hasShadowBg = true;
    public int shadowBgColor = 0x7F000000;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean isDestroyOnDismiss;
    public boolean autoOpenSoftInput;
    public boolean autoFocusEditText = true;
    public boolean isCenterHorizontal;
    public boolean isMoveUpToKeyboard = true;
    public Lifecycle hostLifecycle;
    public PopupPosition popupPosition;
    public View atView;
    public int popupHeight;
    public int maxWidth;
    public int maxHeight;
    public int borderRadius;
    public int offsetX;
    public int offsetY;
    public PopupAnimator customAnimator;
    /** Time of the show and dismiss animations in ms; below 0 the library's default. */
    public int animationDuration = -1;
    public XPopupCallback xPopupCallback;
}
