/*
 * Declares the Room queries over stored search keywords: reading them newest first with or without
 * a limit, counting them, trimming the oldest, inserting and deleting. Trimming to a maximum needs
 * count first, because deleteOldestData takes a number to remove rather than a number to keep.
 */
package com.belbeto.member.search2.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.belbeto.member.search2.bean.SearchHistoryEty;

import java.util.List;

/**
 * The stored search keywords, newest first.
 */
@Dao
public interface SearchHistoryDao {

    @Query("SELECT COUNT(1) FROM SearchHistoryEty")
    int count();

    @Query("SELECT * FROM SearchHistoryEty ORDER BY time DESC")
    List<SearchHistoryEty> getList();

    /**
     * The limit is bound as a parameter, and SQLite treats a negative LIMIT as no limit.
     */
    @Query("SELECT * FROM SearchHistoryEty ORDER BY time DESC LIMIT :limit")
    List<SearchHistoryEty> getList(int limit);

    /** Removes the given number of the oldest keywords. */
    @Query("DELETE FROM SearchHistoryEty WHERE id IN (SELECT id FROM SearchHistoryEty ORDER BY time ASC LIMIT :count)")
    void deleteOldestData(int count);

    /**
     * With REPLACE, a row whose id already exists is overwritten; an id of 0 gets a new one
     * assigned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert2(SearchHistoryEty ety);

    @Delete
    void delete(SearchHistoryEty ety);

    @Query("DELETE FROM SearchHistoryEty")
    void delete();
}
