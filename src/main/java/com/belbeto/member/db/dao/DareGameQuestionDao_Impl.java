/*
 * Runs the question SQL for DareGameQuestionDao on the given RoomDatabase. Writes use the writable
 * SupportSQLiteDatabase. Reads go through the private query, which binds the arguments and turns
 * each cursor row into a DareGameQustionEty. Both reads skip rows whose isDel is not 0, so removed
 * questions stay in the table but are never returned.
 */
package com.belbeto.member.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.belbeto.member.db.entity.DareGameQustionEty;

import java.util.ArrayList;
import java.util.List;

/**
 * Hand-written SQL of DareGameQuestionDao (no annotation processor runs in this build).
 */
public final class DareGameQuestionDao_Impl implements DareGameQuestionDao {
    private final RoomDatabase __db;

    public DareGameQuestionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public void deleteAll() {
        // A null where clause and null arguments delete every row, removed or not.
        __db.getOpenHelper().getWritableDatabase().delete("DareGameQustionEty", null, null);
    }

    @Override
    public void upsert(List<DareGameQustionEty> list) {
        SupportSQLiteDatabase db = __db.getOpenHelper().getWritableDatabase();
        // One transaction covers the whole list, so an exception rolls back every row of the call.
        __db.runInTransaction(() -> {
            for (DareGameQustionEty ety : list) {
                ContentValues values = new ContentValues();
                // An id of 0 is left out so AUTOINCREMENT assigns one. A non-zero id with
                // CONFLICT_REPLACE replaces the row with that id; for example, id 7 overwrites row
                // 7, or is inserted as 7 if that row is absent.
                if (ety.getId() != 0) {
                    values.put("id", ety.getId());
                }
                values.put("questionText", ety.getQuestionText());
                values.put("editQuestionText", ety.getEditQuestionText());
                values.put("type", ety.getType());
                values.put("isDel", ety.getIsDel());
                values.put("custom", ety.getCustom());
                values.put("dareOrTruth", ety.getDareOrTruth());
                // Writes the row id that insert returns back into the object, so a new question
                // keeps its id for the next upsert.
                ety.setId(db.insert("DareGameQustionEty", SQLiteDatabase.CONFLICT_REPLACE, values));
            }
        });
    }

    @Override
    public List<DareGameQustionEty> getList(int dareOrTruth) {
        return query("select * from DareGameQustionEty where isDel = 0 and dareOrTruth = ? order by id", dareOrTruth);
    }

    @Override
    public DareGameQustionEty getRadomOne(int dareOrTruth, int type) {
        // random() shuffles the matching rows and limit 1 keeps one; for example, getRadomOne(1,
        // 1) picks one saved dare.
        List<DareGameQustionEty> list = query("select * from DareGameQustionEty where isDel = 0 and dareOrTruth = ? and type = ?"
                + " order by random() limit 1", dareOrTruth, type);
        return list.isEmpty() ? null : list.get(0);
    }

    private List<DareGameQustionEty> query(String sql, Object... args) {
        List<DareGameQustionEty> result = new ArrayList<>();
        // Arguments bind to the ? marks in order; try-with-resources closes the cursor even when a
        // column lookup throws.
        try (Cursor c = __db.query(sql, args)) {
            while (c.moveToNext()) {
                // Columns are found by name, so the column order of select * does not matter;
                // getColumnIndexOrThrow throws if a column is missing.
                DareGameQustionEty ety = new DareGameQustionEty(c.getString(c.getColumnIndexOrThrow("questionText")),
                        c.getString(c.getColumnIndexOrThrow("editQuestionText")),
                        c.getInt(c.getColumnIndexOrThrow("type")), c.getInt(c.getColumnIndexOrThrow("isDel")),
                        c.getInt(c.getColumnIndexOrThrow("custom")), c.getInt(c.getColumnIndexOrThrow("dareOrTruth")));
                // The constructor takes no id, so the id is set from the row afterwards.
                ety.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                result.add(ety);
            }
        }
        return result;
    }
}
