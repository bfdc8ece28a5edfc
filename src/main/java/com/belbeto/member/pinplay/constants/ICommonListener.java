/*
 * A two-callback contract with one method per button of a left/right choice.
 */
package com.belbeto.member.pinplay.constants;

public interface ICommonListener {
    void onLeftClick();
    void onRightClick();
}
