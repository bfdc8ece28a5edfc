// Stand-in for XPopup: animation names (the stand-in shows popups without built-in animation).
package com.lxj.xpopup.enums;

public enum PopupAnimation { ScrollAlphaFromBottom, TranslateFromBottom }
