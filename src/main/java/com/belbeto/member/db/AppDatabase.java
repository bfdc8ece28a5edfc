package com.belbeto.member.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.belbeto.member.base.NjApplication;
import com.belbeto.member.db.dao.DareGameQuestionDao;
import com.belbeto.member.db.dao.DareGameUserDao;
import com.belbeto.member.db.dao.LiveIMBeanDao;
import com.belbeto.member.search2.dao.SearchHistoryDao;

/**
 * The app's local Room database. No annotation processor runs in this build, so its
 * implementation (AppDatabase_Impl, found by Room by name) and the DAO implementations are written
 * by hand in Room's generated style.
 */
public abstract class AppDatabase extends RoomDatabase {
    static final String NAME = "member.db";
    private static volatile AppDatabase instance;

    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Callers already leave the main thread; the allowance only keeps a test that
                    // runs schedulers inline from failing.
                    instance = Room.databaseBuilder(NjApplication.getAppContext(), AppDatabase.class, NAME)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract LiveIMBeanDao LiveIMBeanDao();

    public abstract DareGameUserDao DareGameUserDao();

    public abstract DareGameQuestionDao DareGameQuestionDao();

    public abstract SearchHistoryDao SearchHistoryDao();
}
