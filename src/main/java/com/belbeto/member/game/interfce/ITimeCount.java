/*
 * Callback pair: onNext receives each Long value, and onComplete takes no argument.
 */
package com.belbeto.member.game.interfce;

public interface ITimeCount {

    void onNext(Long aLong);

    void onComplete();
}
