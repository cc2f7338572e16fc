/*
 * Implements SylavexDao on Room for the AdviceDebitRequest table. It offers a blocking insert and
 * delete, each in its own transaction, and four suspend queries run through CoroutinesRoom. Each
 * query reads the same six columns by name and rebuilds AdviceDebitRequest objects, turning the
 * stored successSent integer into a boolean. Single-row queries return null when nothing matches,
 * and list queries return an empty list.
 */
package com.brirolin.appwards.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brirolin.appwards.entities.AdviceDebitRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class SylavexDao_Impl implements SylavexDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AdviceDebitRequest> __insertionAdapterOfAdviceDebitRequest;

  private final EntityDeletionOrUpdateAdapter<AdviceDebitRequest> __deletionAdapterOfAdviceDebitRequest;

  public SylavexDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) sends an id of 0 as NULL, so the table supplies the id. A nonzero id such as 7
    // is stored as given, and with OR REPLACE a row that conflicts with it is replaced.
    this.__insertionAdapterOfAdviceDebitRequest = new EntityInsertionAdapter<AdviceDebitRequest>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AdviceDebitRequest` (`id`,`adviceId`,`transactionId`,`amount`,`createdDate`,`successSent`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdviceDebitRequest value) {
        // Placeholder positions follow the column list in createQuery: 1 id, 2 adviceId, 3
        // transactionId, 4 amount, 5 createdDate, 6 successSent. Reordering either side without
        // the other mismatches the columns.
        stmt.bindLong(1, value.getId());
        // Nullable string fields go through bindNull when they are null.
        if (value.getAdviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdviceId());
        }
        if (value.getTransactionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTransactionId());
        }
        stmt.bindLong(4, value.getAmount());
        stmt.bindLong(5, value.getCreatedDate());
        final int _tmp;
        // successSent is stored as 1 for true and 0 for false. The queries read it back with
        // nonzero as true, and findNotSentAdviceDebit filters on 0.
        _tmp = value.getSuccessSent() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    // Rows are deleted by id alone, and the other fields of the passed object are not compared. An
    // id that matches no row deletes nothing.
    this.__deletionAdapterOfAdviceDebitRequest = new EntityDeletionOrUpdateAdapter<AdviceDebitRequest>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AdviceDebitRequest` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdviceDebitRequest value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertAdviceDebit(final AdviceDebitRequest paymentRequest) {
    // This blocking call must not run inside a transaction opened by a suspend function. The
    // insert commits only if it returns normally; if it throws, endTransaction rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdviceDebitRequest.insert(paymentRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAdviceDebit(final AdviceDebitRequest paymentRequest) {
    // Same ordering as insertAdviceDebit: assert, begin, delete, mark success, then always end the
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAdviceDebitRequest.handle(paymentRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object findAdviceDebit(Continuation<? super List<AdviceDebitRequest>> cont) {
    final String _sql = "SELECT * FROM AdviceDebitRequest";
    // The statement has no bind arguments, and the finally block releases it only after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<AdviceDebitRequest>>() {
      @Override
      public List<AdviceDebitRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once, before the loop. getColumnIndexOrThrow fails
          // at once if any of these columns is missing from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAdviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adviceId");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfSuccessSent = CursorUtil.getColumnIndexOrThrow(_cursor, "successSent");
          // The list is sized from the row count, so an empty table returns an empty list, not
          // null.
          final List<AdviceDebitRequest> _result = new ArrayList<AdviceDebitRequest>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row exactly once.
          while(_cursor.moveToNext()) {
            final AdviceDebitRequest _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAdviceId;
            _tmpAdviceId = _cursor.getString(_cursorIndexOfAdviceId);
            final String _tmpTransactionId;
            _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            final long _tmpAmount;
            _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
            final long _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            final boolean _tmpSuccessSent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSuccessSent);
            // Any nonzero stored value counts as sent, for example 1 gives true and 0 gives false.
            _tmpSuccessSent = _tmp != 0;
            _item = new AdviceDebitRequest(_tmpId,_tmpAdviceId,_tmpTransactionId,_tmpAmount,_tmpCreatedDate,_tmpSuccessSent);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  @Override
  public Object getAdviceDebitByTransactionId(final String transactionId,
      Continuation<? super AdviceDebitRequest> cont) {
    final String _sql = "SELECT * FROM AdviceDebitRequest WHERE transactionId = ?";
    // There is one placeholder. A null transactionId binds NULL, and because transactionId = NULL
    // is never true in SQL, that call returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (transactionId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, transactionId);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<AdviceDebitRequest>() {
      @Override
      public AdviceDebitRequest call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAdviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adviceId");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfSuccessSent = CursorUtil.getColumnIndexOrThrow(_cursor, "successSent");
          final AdviceDebitRequest _result;
          // Only the first match is mapped. If several rows share the transactionId, which one
          // comes first is not fixed, because the query has no ORDER BY.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAdviceId;
            _tmpAdviceId = _cursor.getString(_cursorIndexOfAdviceId);
            final String _tmpTransactionId;
            _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            final long _tmpAmount;
            _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
            final long _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            final boolean _tmpSuccessSent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSuccessSent);
            _tmpSuccessSent = _tmp != 0;
            _result = new AdviceDebitRequest(_tmpId,_tmpAdviceId,_tmpTransactionId,_tmpAmount,_tmpCreatedDate,_tmpSuccessSent);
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

  @Override
  public Object getLastAdviceDebit(Continuation<? super AdviceDebitRequest> cont) {
    // Descending createdDate puts the newest row first, and only that row is mapped. For example,
    // rows created at 100 and 250 yield the one at 250, and an empty table yields null.
    final String _sql = "SELECT * FROM AdviceDebitRequest ORDER BY createdDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<AdviceDebitRequest>() {
      @Override
      public AdviceDebitRequest call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAdviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adviceId");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfSuccessSent = CursorUtil.getColumnIndexOrThrow(_cursor, "successSent");
          final AdviceDebitRequest _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAdviceId;
            _tmpAdviceId = _cursor.getString(_cursorIndexOfAdviceId);
            final String _tmpTransactionId;
            _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            final long _tmpAmount;
            _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
            final long _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            final boolean _tmpSuccessSent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSuccessSent);
            _tmpSuccessSent = _tmp != 0;
            _result = new AdviceDebitRequest(_tmpId,_tmpAdviceId,_tmpTransactionId,_tmpAmount,_tmpCreatedDate,_tmpSuccessSent);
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

  @Override
  public Object findNotSentAdviceDebit(final long fromDate,
      Continuation<? super List<AdviceDebitRequest>> cont) {
    // The query selects unsent rows created strictly after fromDate. For example, with fromDate
    // 100 and rows at 100 (unsent), 150 (unsent) and 200 (sent), only the row at 150 is returned.
    final String _sql = "SELECT * FROM AdviceDebitRequest WHERE successSent = 0 AND createdDate > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // fromDate is bound before execution, so the statement already holds its value when the
    // callable runs.
    _statement.bindLong(1, fromDate);
    return CoroutinesRoom.execute(__db, false, new Callable<List<AdviceDebitRequest>>() {
      @Override
      public List<AdviceDebitRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAdviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adviceId");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfSuccessSent = CursorUtil.getColumnIndexOrThrow(_cursor, "successSent");
          // An empty match returns an empty list, not null.
          final List<AdviceDebitRequest> _result = new ArrayList<AdviceDebitRequest>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AdviceDebitRequest _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAdviceId;
            _tmpAdviceId = _cursor.getString(_cursorIndexOfAdviceId);
            final String _tmpTransactionId;
            _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            final long _tmpAmount;
            _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
            final long _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            final boolean _tmpSuccessSent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSuccessSent);
            _tmpSuccessSent = _tmp != 0;
            _item = new AdviceDebitRequest(_tmpId,_tmpAdviceId,_tmpTransactionId,_tmpAmount,_tmpCreatedDate,_tmpSuccessSent);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement happen even if row mapping throws, so
          // the statement is released on every path.
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }
}
