/*
 * Implements ApiKeyDao on a Room database for a one-column ApiKey table. insert writes a key
 * inside a write transaction through CoroutinesRoom, and findKey reads at most one row back as an
 * ApiKey or null. Both methods deliver their result to the given Continuation.
 */
package com.brirolin.appwards.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brirolin.appwards.entities.ApiKey;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ApiKeyDao_Impl implements ApiKeyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApiKey> __insertionAdapterOfApiKey;

  public ApiKeyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means that if the key breaks a uniqueness constraint on the table, SQLite
    // replaces the old row instead of failing.
    this.__insertionAdapterOfApiKey = new EntityInsertionAdapter<ApiKey>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ApiKey` (`key`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiKey value) {
        // A null key is written as SQL NULL through bindNull instead of being passed to
        // bindString.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
      }
    };
  }

  @Override
  public Object insert(final ApiKey apiKey, Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in finally rolls the insert back unless setTransactionSuccessful was
        // reached, so an insert that throws leaves nothing written.
        __db.beginTransaction();
        try {
          __insertionAdapterOfApiKey.insert(apiKey);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  @Override
  public Object findKey(Continuation<? super ApiKey> cont) {
    final String _sql = "SELECT * FROM APIKEY";
    // The statement has zero bind arguments, and the finally block releases it after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<ApiKey>() {
      @Override
      public ApiKey call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final ApiKey _result;
          // Only the first row is read. An empty table yields null, and any further rows are
          // ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            _result = new ApiKey(_tmpKey);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }
}
