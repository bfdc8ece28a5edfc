// Stand-in for XPopup: Builder collects the options of a popup and asCustom hands them to it.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    public static class Builder {
        private final PopupInfo info = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public <T extends BasePopupView> T asCustom(T popup) {
            popup.popupInfo = info;
            return popup;
        }

        public Builder hasShadowBg(boolean v) {
            info.hasShadowBg = v;
            return this;
        }

        public Builder shadowBgColor(int color) {
            info.shadowBgColor = color;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean v) {
            info.isDestroyOnDismiss = v;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean v) {
            info.dismissOnTouchOutside = v;
            return this;
        }

        public Builder dismissOnBackPressed(boolean v) {
            info.dismissOnBackPressed = v;
            return this;
        }

        public Builder autoFocusEditText(boolean v) {
            info.autoFocusEditText = v;
            return this;
        }

        public Builder autoOpenSoftInput(boolean v) {
            info.autoOpenSoftInput = v;
            return this;
        }

        public Builder customHostLifecycle(Lifecycle lifecycle) {
            info.hostLifecycle = lifecycle;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            info.popupPosition = position;
            return this;
        }

        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        public Builder popupHeight(int height) {
            info.popupHeight = height;
            return this;
        }

        public Builder maxWidth(int width) {
            info.maxWidth = width;
            return this;
        }

        public Builder maxHeight(int height) {
            info.maxHeight = height;
            return this;
        }

        public Builder borderRadius(float radius) {
            info.borderRadius = (int) radius;
            return this;
        }

        public Builder isCenterHorizontal(boolean v) {
            info.isCenterHorizontal = v;
            return this;
        }

        public Builder offsetX(int x) {
            info.offsetX = x;
            return this;
        }

        public Builder customAnimator(PopupAnimator animator) {
            info.customAnimator = animator;
            return this;
        }

        public Builder moveUpToKeyboard(boolean v) {
            info.isMoveUpToKeyboard = v;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            info.xPopupCallback = callback;
            return this;
        }

        // Options about bars, dragging, blur, touch pass-through and animation: the stand-in
        // shows every popup in its own dialog without animation, so these are accepted and not used
        // (but animationDuration, the time a dismissing popup takes to end).
        public Builder enableDrag(boolean v) {
            return this;
        }

        public Builder hasStatusBar(boolean v) {
            return this;
        }

        public Builder hasNavigationBar(boolean v) {
            return this;
        }

        public Builder isViewMode(boolean v) {
            return this;
        }

        public Builder hasBlurBg(boolean v) {
            return this;
        }

        /**
         * Ignored in this stub, while XPopup's autoDismiss closes its built-in list and confirm
         * popups once a choice is made.
         */
        public Builder autoDismiss(boolean v) {
            return this;
        }

        public Builder isClickThrough(boolean v) {
            return this;
        }

        public Builder isTouchThrough(boolean v) {
            return this;
        }

        public Builder isCoverSoftInput(boolean v) {
            return this;
        }

        public Builder isRequestFocus(boolean v) {
            return this;
        }

        public Builder animationDuration(int duration) {
            info.animationDuration = duration;
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            return this;
        }
    }
}
