/*
 * Serves both as a Room row and as a search adapter item of type TYPE_HISTORY, so the objects the
 * DAO reads can go straight into the list.
 */
package com.belbeto.member.search2.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import com.belbeto.member.search2.adapter.SearchAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A stored search keyword (Room table SearchHistoryEty); time orders the entries. */
@Entity
public class SearchHistoryEty implements MultiItemEntity {
    private String content;
    private long time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Zero until inserted; the insert binds 0 through nullif, so SQLite assigns a new id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @Override
    public int getItemType() {
        return SearchAdapter.TYPE_HISTORY;
    }
}
