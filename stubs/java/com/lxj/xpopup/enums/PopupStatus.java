// Stand-in for XPopup: the states a popup goes through.
package com.lxj.xpopup.enums;

public enum PopupStatus { Show, Showing, Dismiss, Dismissing }
