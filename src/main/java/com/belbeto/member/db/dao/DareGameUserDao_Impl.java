/*
 * Runs the player SQL for DareGameUserDao. upsert writes through the writable database inside one
 * transaction. Both reads go through query, which maps each cursor row to a DareGameUserEty and
 * fills in its id afterwards. Neither read returns rows whose isDel is not 0.
 */
package com.belbeto.member.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.belbeto.member.db.entity.DareGameUserEty;

import java.util.ArrayList;
import java.util.List;

/**
 * Hand-written SQL of DareGameUserDao (no annotation processor runs in this build).
 */
public final class DareGameUserDao_Impl implements DareGameUserDao {
    private final RoomDatabase __db;

    public DareGameUserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<DareGameUserEty> getPlayerList() {
        // The 1 binds to type, so only saved players come back, in ascending id order, which
        // AUTOINCREMENT makes the order they were first inserted.
        return query("select * from DareGameUserEty where isDel = 0 and type = ? order by id", 1);
    }

    @Override
    public List<DareGameUserEty> getList() {
        // No arguments are passed, so the varargs array is empty and nothing is bound.
        return query("select * from DareGameUserEty where isDel = 0 order by id");
    }

    @Override
    public void upsert(List<DareGameUserEty> list) {
        SupportSQLiteDatabase db = __db.getOpenHelper().getWritableDatabase();
        __db.runInTransaction(() -> {
            for (DareGameUserEty ety : list) {
                ContentValues values = new ContentValues();
                // A zero id leaves the column out so SQLite assigns the next one; any other id
                // replaces that row through CONFLICT_REPLACE.
                if (ety.getId() != 0) {
                    values.put("id", ety.getId());
                }
                values.put("username", ety.getUsername());
                values.put("editUsername", ety.getEditUsername());
                values.put("type", ety.getType());
                values.put("isDel", ety.getIsDel());
                // The returned row id goes back into the passed object, so later upserts of it
                // update the same row.
                ety.setId(db.insert("DareGameUserEty", SQLiteDatabase.CONFLICT_REPLACE, values));
            }
        });
    }

    private List<DareGameUserEty> query(String sql, Object... args) {
        List<DareGameUserEty> result = new ArrayList<>();
        try (Cursor c = __db.query(sql, args)) {
            while (c.moveToNext()) {
                // Maps columns by name; a missing column throws from getColumnIndexOrThrow, and
                // the cursor is still closed.
                DareGameUserEty ety = new DareGameUserEty(c.getString(c.getColumnIndexOrThrow("username")),
                        c.getString(c.getColumnIndexOrThrow("editUsername")),
                        c.getInt(c.getColumnIndexOrThrow("type")), c.getInt(c.getColumnIndexOrThrow("isDel")));
                ety.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                result.add(ety);
            }
        }
        return result;
    }
}
