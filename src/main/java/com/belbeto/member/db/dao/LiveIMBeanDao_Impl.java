/*
 * Room data access for the LiveIMBean table, whose rows are keyed by groupId and paged by time.
 * The constructor builds one insertion adapter and two reusable delete statements on the same
 * RoomDatabase. insert and both deletes run their statement inside a transaction, while count and
 * getList run read-only queries through DBUtil and map cursor rows back into beans. Every public
 * method first asserts it is not inside a suspending transaction, and each acquired statement or
 * query is released in a finally block so it can be reused even when execution throws.
 */
package com.belbeto.member.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belbeto.member.live2.streaming.bean.LiveIMBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 直播点评dao
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LiveIMBeanDao_Impl implements LiveIMBeanDao {
  // Database that every statement below is compiled against and every transaction is opened on.
  private final RoomDatabase __db;

  // Writes beans with INSERT OR ABORT: a conflicting row makes the statement throw instead of
  // replacing the stored row.
  private final EntityInsertionAdapter<LiveIMBean> __insertionAdapterOfLiveIMBean;

  // Reusable statement that deletes the rows of one group, bound with a groupId on each call to
  // delete(String).
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable statement with no parameters that clears the whole table, used by delete().
  private final SharedSQLiteStatement __preparedStmtOfDelete_1;

  public LiveIMBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveIMBean = new EntityInsertionAdapter<LiveIMBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `LiveIMBean` (`_id`,`nickName`,`faceUrl`,`userId`,`text`,`itemType`,`time`,`role`,`userType`,`groupId`,`levelId`,`currentDressImage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveIMBean value) {
        // Parameter indexes 1 to 12 follow the column list in createQuery; reordering either side
        // without the other puts values into the wrong columns.
        stmt.bindLong(1, value._id);
        // Nullable String properties bind SQL NULL explicitly, while the primitive properties
        // itemType, time, role and userType are always bound as integers.
        if (value.getNickName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNickName());
        }
        if (value.getFaceUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFaceUrl());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getText());
        }
        stmt.bindLong(6, value.getItemType());
        stmt.bindLong(7, value.getTime());
        stmt.bindLong(8, value.getRole());
        stmt.bindLong(9, value.getUserType());
        if (value.getGroupId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGroupId());
        }
        if (value.getLevelId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLevelId());
        }
        if (value.getCurrentDressImage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCurrentDressImage());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from LiveIMBean where groupId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from LiveIMBean";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LiveIMBean... iMBeen) {
    // Room check that this blocking call is not made while a coroutine-suspending transaction is
    // open on this database.
    __db.assertNotSuspendingTransaction();
    // All beans of one call share one transaction: if any insert aborts, endTransaction runs
    // without setTransactionSuccessful and none of the batch is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiveIMBean.insert(iMBeen);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String groupId) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement must go back through release, which the finally block does so that a
    // failing delete does not hold on to it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null groupId binds NULL, and because groupId = NULL is never true in SQL, that call
    // deletes nothing.
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    // Binding happens before the transaction opens, so only the execution itself is committed or
    // rolled back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is returned whether the delete
      // commits or throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, transaction and release sequence as delete(String), with no parameter to bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_1.release(_stmt);
    }
  }

  @Override
  public int count() {
    // count(1) without GROUP BY yields one row even on an empty table, so the moveToFirst fallback
    // to 0 is only a guard.
    final String _sql = "select count(1) from LiveIMBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LiveIMBean> getList(final String grouplId, final long finalLocalTime) {
    // Pages backwards in time: rows of one group strictly older than finalLocalTime, newest first,
    // at most 30. For example, passing the time of the oldest row already loaded returns the next
    // 30 older ones, and repeating with the oldest of those continues further.
    final String _sql = "select * from LiveIMBean where groupId = ? and time < ? ORDER BY time DESC limit 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null group binds NULL, which matches no row, so the method then returns an empty list.
    if (grouplId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, grouplId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, finalLocalTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws at
      // once instead of producing misread data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfFaceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "faceUrl");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "levelId");
      final int _cursorIndexOfCurrentDressImage = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDressImage");
      // Capacity comes from the cursor's row count, which the LIMIT keeps at 30 or fewer.
      final List<LiveIMBean> _result = new ArrayList<LiveIMBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveIMBean _item;
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        final String _tmpFaceUrl;
        if (_cursor.isNull(_cursorIndexOfFaceUrl)) {
          _tmpFaceUrl = null;
        } else {
          _tmpFaceUrl = _cursor.getString(_cursorIndexOfFaceUrl);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final int _tmpItemType;
        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        // The constructor takes groupId, userId, nickName, faceUrl, text and itemType in that
        // order, which differs from the column order. The remaining columns are applied afterwards
        // through the _id field and setters.
        _item = new LiveIMBean(_tmpGroupId,_tmpUserId,_tmpNickName,_tmpFaceUrl,_tmpText,_tmpItemType);
        final int _tmp_id;
        _tmp_id = _cursor.getInt(_cursorIndexOfId);
        _item._id = _tmp_id;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final String _tmpLevelId;
        if (_cursor.isNull(_cursorIndexOfLevelId)) {
          _tmpLevelId = null;
        } else {
          _tmpLevelId = _cursor.getString(_cursorIndexOfLevelId);
        }
        _item.setLevelId(_tmpLevelId);
        final String _tmpCurrentDressImage;
        if (_cursor.isNull(_cursorIndexOfCurrentDressImage)) {
          _tmpCurrentDressImage = null;
        } else {
          _tmpCurrentDressImage = _cursor.getString(_cursorIndexOfCurrentDressImage);
        }
        _item.setCurrentDressImage(_tmpCurrentDressImage);
        _result.add(_item);
      }
      // An empty cursor gives an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are registered, since every column maps straight to a String, int or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
