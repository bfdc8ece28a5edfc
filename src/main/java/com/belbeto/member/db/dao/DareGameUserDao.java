package com.belbeto.member.db.dao;

import com.belbeto.member.db.entity.DareGameUserEty;

import java.util.List;

/**
 * Players of the offline truth-or-dare game (table DareGameUserEty).
 */
public interface DareGameUserDao {
    /**
     * Saved players that take part in a round: not removed and type 1.
     */
    List<DareGameUserEty> getPlayerList();

    /**
     * Every player not removed, for the edit screen.
     */
    List<DareGameUserEty> getList();

    /**
     * Inserts rows without an id (and gives them one), replaces the others.
     */
    void upsert(List<DareGameUserEty> list);
}
