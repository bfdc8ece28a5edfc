/*
 * Callback that hands a GameMatchDetailBean result to the listener through onVsResult.
 */
package com.belbeto.member.game.interfce;

import com.belbeto.member.game.module.GameMatchDetailBean;

public interface IMaskMidViewListener {
    void onVsResult(GameMatchDetailBean gameMatchDetailResVO);
}
