package com.belbeto.member.db.dao;

import com.belbeto.member.db.entity.DareGameQustionEty;

import java.util.List;

/**
 * Questions of the offline truth-or-dare game (table DareGameQustionEty).
 */
public interface DareGameQuestionDao {
    void deleteAll();

    /**
     * Inserts rows without an id (and gives them one), replaces the others.
     */
    void upsert(List<DareGameQustionEty> list);

    /**
     * The questions not removed of one kind (0 truth, 1 dare), in the order they were added.
     */
    List<DareGameQustionEty> getList(int dareOrTruth);

    /**
     * A random question not removed of one kind and type, or null when there is none.
     */
    DareGameQustionEty getRadomOne(int dareOrTruth, int type);
}
