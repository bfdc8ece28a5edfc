/*
 * Keeps one GameMatchDetailBean in a lazily created shared instance, so one screen can set match
 * details and another can read them through getInstance().
 */
package com.belbeto.member.game.utils;

import com.belbeto.member.game.module.GameMatchDetailBean;

public class GameMathchHelper {

    private static GameMathchHelper gameMathchHelper;
    private GameMatchDetailBean gameMatchDetailBean;

    private GameMathchHelper() {
    }

    public static GameMathchHelper getInstance() {

        if (gameMathchHelper == null) {
            synchronized (GameMathchHelper.class) {
                if (gameMathchHelper == null) {
                    gameMathchHelper = new GameMathchHelper();
                }
            }
        }

        return gameMathchHelper;
    }

    public GameMatchDetailBean getGameMatchDetailBean() {
        return gameMatchDetailBean;
    }

    public void setGameMatchDetailBean(GameMatchDetailBean gameMatchDetailBean) {
        this.gameMatchDetailBean = gameMatchDetailBean;
    }

    public void clear() {
        gameMatchDetailBean = null;
        // After clear(), the next getInstance() builds a new empty helper, and a reference kept
        // from before is no longer the shared one.
        gameMathchHelper = null;
    }
}
