/*
 * Carries out each DAO method against the Room database. Reads acquire a pooled RoomSQLiteQuery,
 * run it through DBUtil and map the cursor into SearchHistoryEty objects. Writes run inside a
 * transaction, either through the insertion and deletion adapters or through a shared prepared
 * statement. Each method first checks that it is not inside a suspending transaction, and each
 * acquired cursor, query or statement is released in a finally block.
 */
package com.belbeto.member.search2.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belbeto.member.search2.bean.SearchHistoryEty;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of {@link SearchHistoryDao} on table SearchHistoryEty (id, content, time).
 * Every value goes into the SQL as a bound parameter.
 */
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
    /**
     * Each prepared-statement field holds one SQL string and is reused across calls, so acquire
     * and release must be paired around every use.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<SearchHistoryEty> __insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<SearchHistoryEty> __deletionAdapter;
    private final SharedSQLiteStatement __preparedStmtOfDeleteOldest;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SearchHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter<SearchHistoryEty>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new entity gets an id from SQLite
                // while a known id replaces its row.
                return "INSERT OR REPLACE INTO `SearchHistoryEty` (`id`,`content`,`time`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistoryEty value) {
                stmt.bindLong(1, value.id);
                // A null content is bound as SQL NULL, since bindString does not take null.
                if (value.getContent() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getContent());
                }
                stmt.bindLong(3, value.getTime());
            }
        };
        this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<SearchHistoryEty>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `SearchHistoryEty` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistoryEty value) {
                // Deletion matches on id alone; content and time are ignored.
                stmt.bindLong(1, value.id);
            }
        };
        this.__preparedStmtOfDeleteOldest = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Picks the count ids with the smallest time. A count larger than the table
                // deletes every row, and a negative count, used as a LIMIT, places no limit.
                return "DELETE FROM SearchHistoryEty WHERE id IN (SELECT id FROM SearchHistoryEty ORDER BY time ASC LIMIT ?)";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM SearchHistoryEty";
            }
        };
    }

    @Override
    public int count() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(1) FROM SearchHistoryEty", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // An empty cursor yields 0 instead of failing on getInt.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            // The cursor is closed before the query object goes back to Room's pool.
            statement.release();
        }
    }

    @Override
    public List<SearchHistoryEty> getList() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM SearchHistoryEty ORDER BY time DESC", 0));
    }

    @Override
    public List<SearchHistoryEty> getList(int limit) {
        // One argument slot is reserved for the LIMIT value bound on the next line.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM SearchHistoryEty ORDER BY time DESC LIMIT ?", 1);
        statement.bindLong(1, limit);
        return query(statement);
    }

    /**
     * Shared by both getList methods. It releases the statement it is given, so callers must not
     * use that statement afterwards.
     */
    private List<SearchHistoryEty> query(RoomSQLiteQuery statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Column indexes are looked up by name once, so the mapping does not depend on the
            // column order of SELECT *; a missing column throws.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            final int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            // Presized to the row count; an empty table gives an empty list, not null.
            final List<SearchHistoryEty> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SearchHistoryEty item = new SearchHistoryEty();
                item.id = cursor.getInt(idIndex);
                // A null content stays null instead of becoming an empty string.
                item.setContent(cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex));
                item.setTime(cursor.getLong(timeIndex));
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void deleteOldestData(int count) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after it ends,
        // so the next call can reuse it.
        final SupportSQLiteStatement stmt = __preparedStmtOfDeleteOldest.acquire();
        stmt.bindLong(1, count);
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            // Marking success before endTransaction is what commits; if executeUpdateDelete
            // throws, endTransaction rolls the change back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOldest.release(stmt);
        }
    }

    @Override
    public void insert2(SearchHistoryEty ety) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds the entity through bind above and runs the INSERT OR REPLACE.
            __insertionAdapter.insert(ety);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(SearchHistoryEty ety) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity's id and runs the delete; an entity with no matching row
            // changes nothing.
            __deletionAdapter.handle(ety);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every stored keyword in one statement.
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(stmt);
        }
    }
}
