/*
 * Presenter listener that adds two callbacks: one receives an activity ID and a lottery ID, the
 * other a DrawLotteryInfo result.
 */
package com.belbeto.member.cart.contract;

import com.belbeto.member.cart.module.DrawLotteryInfo;
import com.belbeto.member.network.IPresenterListener;

public interface PayResultContract extends IPresenterListener {

    void onRemoteGetLotteryIdSuccess(String actId, String lotteryId);
    void onRemoteDrawLotteryInfoSuccess(DrawLotteryInfo info);
}
