/*
 * Defines the version 1 schema of the local database for Room. createOpenHelper tells Room how to
 * create and drop the four tables, and createInvalidationTracker lists them for change tracking.
 * Each DAO getter returns a single instance built with this database, and the DAOs reach SQLite
 * only through its open helper.
 */
package com.belbeto.member.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.belbeto.member.db.dao.DareGameQuestionDao;
import com.belbeto.member.db.dao.DareGameQuestionDao_Impl;
import com.belbeto.member.db.dao.DareGameUserDao;
import com.belbeto.member.db.dao.DareGameUserDao_Impl;
import com.belbeto.member.db.dao.LiveIMBeanDao;
import com.belbeto.member.db.dao.LiveIMBeanDao_Impl;
import com.belbeto.member.search2.dao.SearchHistoryDao;
import com.belbeto.member.search2.dao.SearchHistoryDao_Impl;

/**
 * Hand-written stand-in for the class Room's annotation processor would generate for AppDatabase:
 * the schema (version 1) and one DAO instance each.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * These table names are used to drop, clear and track tables. Each must match a table in
     * CREATE, or that table is left behind on drop and gets no change notifications.
     */
    private static final String[] TABLES = {"LiveIMBean", "DareGameUserEty", "DareGameQustionEty", "SearchHistoryEty"};
    /**
     * Column names and types must match what the DAOs put into ContentValues and read by name from
     * cursors. A column renamed here but not in the DAO breaks at runtime, not at compile time.
     */
    private static final String[] CREATE = {
            "CREATE TABLE IF NOT EXISTS `LiveIMBean` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nickName` TEXT,"
                    + " `faceUrl` TEXT, `userId` TEXT, `text` TEXT, `itemType` INTEGER NOT NULL, `time` INTEGER NOT NULL,"
                    + " `role` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `groupId` TEXT, `levelId` TEXT,"
                    + " `currentDressImage` TEXT)",
            "CREATE TABLE IF NOT EXISTS `DareGameUserEty` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `username` TEXT,"
                    + " `editUsername` TEXT, `type` INTEGER NOT NULL, `isDel` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `DareGameQustionEty` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + " `questionText` TEXT, `editQuestionText` TEXT, `type` INTEGER NOT NULL, `isDel` INTEGER NOT NULL,"
                    + " `custom` INTEGER NOT NULL, `dareOrTruth` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `SearchHistoryEty` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT,"
                    + " `time` INTEGER NOT NULL)"};
    /**
     * Room stores this in its master table to notice a schema change; change it with the schema.
     */
    private static final String IDENTITY_HASH = "member-db-schema-1";

    // The DAOs only keep this database; nothing touches the file until a DAO method runs.
    private final LiveIMBeanDao liveIMBeanDao = new LiveIMBeanDao_Impl(this);
    private final DareGameUserDao dareGameUserDao = new DareGameUserDao_Impl(this);
    private final DareGameQuestionDao dareGameQuestionDao = new DareGameQuestionDao_Impl(this);
    private final SearchHistoryDao searchHistoryDao = new SearchHistoryDao_Impl(this);

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) is the schema version. When the stored version differs, the destructive
        // fallback set in AppDatabase lets Room drop the tables with dropAllTables and rebuild
        // them with createAllTables, which loses the data. IDENTITY_HASH is passed as both the
        // identity hash and the legacy hash.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // Runs the statements in array order; IF NOT EXISTS keeps a repeated run from
                // failing on a table that already exists.
                for (String sql : CREATE) {
                    db.execSQL(sql);
                }
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                // IF EXISTS keeps a missing table from making the drop fail.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Gives RoomDatabase the opened connection and starts change tracking on it, so
                // observers learn which tables were written.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // Builds the SQLite helper from the factory Room was configured with, named after the
        // database file, so every open passes through RoomOpenHelper.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Room watches writes to these tables and notifies observers of them.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Empties every table in one transaction, so an exception leaves all tables as they were;
        // the tables themselves stay.
        runInTransaction(() -> {
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
        });
    }

    @Override
    public LiveIMBeanDao LiveIMBeanDao() {
        return liveIMBeanDao;
    }

    @Override
    public DareGameUserDao DareGameUserDao() {
        return dareGameUserDao;
    }

    @Override
    public DareGameQuestionDao DareGameQuestionDao() {
        return dareGameQuestionDao;
    }

    @Override
    public SearchHistoryDao SearchHistoryDao() {
        return searchHistoryDao;
    }
}
