/*
 * Implements TransactionDao on a RoomDatabase. The constructor builds two statement adapters once:
 * one writes all seven columns with INSERT OR REPLACE, and one deletes by id. The write methods
 * run these adapters inside a database transaction. Each read method acquires a pooled
 * RoomSQLiteQuery, binds its arguments on the calling thread, and passes a Callable to
 * CoroutinesRoom.execute, which suspends the caller until the Callable has returned its list.
 * Inside the Callable, cursor rows are mapped column by column into Transaction objects. The
 * cursor is closed and the statement released in a finally block, even when mapping throws.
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

import com.brirolin.appwards.entities.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TransactionDao_Impl implements TransactionDao {
  /**
   * The database that every adapter and query here runs against.
   */
  private final RoomDatabase __db;

  /**
   * Binds a Transaction's seven fields, in column order, to the INSERT OR REPLACE statement below.
   */
  private final EntityInsertionAdapter<Transaction> __insertionAdapterOfTransaction;

  /**
   * Matches rows by id alone, so a Transaction whose other fields differ from the stored row still
   * deletes that row.
   */
  private final EntityDeletionOrUpdateAdapter<Transaction> __deletionAdapterOfTransaction;

  public TransactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransaction = new EntityInsertionAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        // The table name is an SQL keyword, hence the backticks. nullif(?, 0) lets SQLite number
        // a row that comes with id 0.
        return "INSERT OR REPLACE INTO `Transaction` (`id`,`transactionId`,`transactionType`,`amount`,`logType`,`log`,`createdDate`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Transaction value) {
        // Binding id 0 turns the first value into NULL, so SQLite picks a new row id. Any other
        // id, say 12, writes row 12 and replaces whatever that row held.
        stmt.bindLong(1, value.getId());
        // A null string field is bound with bindNull so the column stores SQL NULL; bindString is
        // only ever given non-null text.
        if (value.getTransactionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTransactionId());
        }
        if (value.getTransactionType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTransactionType());
        }
        // amount and createdDate are long values, so they are always stored as integers and can
        // never be NULL.
        stmt.bindLong(4, value.getAmount());
        if (value.getLogType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogType());
        }
        if (value.getLog() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLog());
        }
        stmt.bindLong(7, value.getCreatedDate());
      }
    };
    this.__deletionAdapterOfTransaction = new EntityDeletionOrUpdateAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Transaction` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Transaction value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(final Transaction transaction) {
    // Blocking call: it refuses to run inside a suspending transaction, where it could deadlock.
    __db.assertNotSuspendingTransaction();
    // The single insert gets its own transaction. If setTransactionSuccessful is not reached
    // because the insert threw, endTransaction in finally rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransaction.insert(transaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The true flag tells CoroutinesRoom.execute that the Callable writes. A Transaction whose id
   * matches no row deletes nothing and still completes with Unit.
   */
  @Override
  public Object deleteTransaction(final Transaction transaction,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfTransaction.handle(transaction);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Reads every row with no ORDER BY, so the list follows whatever order SQLite returns the rows
   * in.
   */
  @Override
  public Object find(Continuation<? super List<Transaction>> continuation) {
    final String _sql = "SELECT * FROM `Transaction`";
    // Taken from Room's statement pool with zero arguments; the finally block in call() gives it
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        // Runs the query without copying the cursor and without a cancellation signal, so rows are
        // read from the open cursor as they are mapped.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row. A missing
          // column throws instead of reading a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionType");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "logType");
          final int _cursorIndexOfLog = CursorUtil.getColumnIndexOrThrow(_cursor, "log");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          // Presized to the row count; no rows give an empty list.
          final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Transaction _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTransactionId;
            // getString returns null for a NULL column, so a field stored as null reads back as
            // null.
            _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            final String _tmpTransactionType;
            _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
            final long _tmpAmount;
            _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
            final String _tmpLogType;
            _tmpLogType = _cursor.getString(_cursorIndexOfLogType);
            final String _tmpLog;
            _tmpLog = _cursor.getString(_cursorIndexOfLog);
            final long _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            // Arguments go in the order id, transactionId, transactionType, amount, logType, log,
            // createdDate, matching the insert's columns.
            _item = new Transaction(_tmpId,_tmpTransactionId,_tmpTransactionType,_tmpAmount,_tmpLogType,_tmpLog,_tmpCreatedDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Both bounds are inclusive. With fromDate 100 and toDate 200, rows with createdDate 100 and 200
   * are both returned; with fromDate 300 and toDate 200, the list is empty. The two values are
   * bound before execute, so the Callable only reads the prepared statement.
   */
  @Override
  public Object findByDate(final long fromDate, final long toDate, Continuation<? super List<Transaction>> continuation) {
    final String _sql = "SELECT * FROM `Transaction` WHERE createdDate >= ? AND createdDate <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, fromDate);
    _statement.bindLong(2, toDate);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        // Cursor handling and row mapping below are the same as in find.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionType");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "logType");
          final int _cursorIndexOfLog = CursorUtil.getColumnIndexOrThrow(_cursor, "log");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Transaction _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTransactionId;
            _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            final String _tmpTransactionType;
            _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
            final long _tmpAmount;
            _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
            final String _tmpLogType;
            _tmpLogType = _cursor.getString(_cursorIndexOfLogType);
            final String _tmpLog;
            _tmpLog = _cursor.getString(_cursorIndexOfLog);
            final long _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            _item = new Transaction(_tmpId,_tmpTransactionId,_tmpTransactionType,_tmpAmount,_tmpLogType,_tmpLog,_tmpCreatedDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns a list because the query is a plain equality match with nothing limiting it to one
   * row, so every row sharing the transactionId comes back.
   */
  @Override
  public Object findByTransactionId(final String transactionId, Continuation<? super List<Transaction>> continuation) {
    final String _sql = "SELECT * FROM `Transaction` WHERE transactionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null argument is bound as NULL, and in SQL transactionId = NULL is never true. A null id
    // therefore gives an empty list, not the rows whose transactionId is NULL.
    if (transactionId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, transactionId);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionType");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "logType");
          final int _cursorIndexOfLog = CursorUtil.getColumnIndexOrThrow(_cursor, "log");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Transaction _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTransactionId;
            _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            final String _tmpTransactionType;
            _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
            final long _tmpAmount;
            _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
            final String _tmpLogType;
            _tmpLogType = _cursor.getString(_cursorIndexOfLogType);
            final String _tmpLog;
            _tmpLog = _cursor.getString(_cursorIndexOfLog);
            final long _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            _item = new Transaction(_tmpId,_tmpTransactionId,_tmpTransactionType,_tmpAmount,_tmpLogType,_tmpLog,_tmpCreatedDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
