/*
 * Implements OrderDao on Room. One insertion adapter writes a whole Order into the `Order` table,
 * and one deletion adapter removes it by row id. Two queries read rows back through a shared
 * row-to-Order converter. Nested values (status, lines, type, loyalty, payments) go through a
 * single DataConverter in both directions, so whatever bind writes must be readable by the
 * matching to-method. Every method hands its work to CoroutinesRoom.execute, which resumes the
 * coroutine with the result. Writes run inside an explicit transaction that commits only once
 * setTransactionSuccessful is reached. Reads open a cursor and close it, together with the pooled
 * query, in a finally block.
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

import com.brirolin.appwards.data.db.DataConverter;
import com.brirolin.appwards.entities.Loyalty;
import com.brirolin.appwards.entities.Order;
import com.brirolin.appwards.entities.OrderLine;
import com.brirolin.appwards.entities.OrderType;
import com.brirolin.appwards.entities.Payments;
import com.brirolin.appwards.entities.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderDao_Impl implements OrderDao {
  // The database every statement and transaction here runs against; it is set once in the
  // constructor.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insertOrder call.
  private final EntityInsertionAdapter<Order> __insertionAdapterOfOrder;

  // One converter instance, used by bind when writing and by __entityCursorConverter_Order when
  // reading.
  private final DataConverter __dataConverter = new DataConverter();

  private final EntityDeletionOrUpdateAdapter<Order> __deletionAdapterOfOrder;

  public OrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrder = new EntityInsertionAdapter<Order>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id; any other id
        // replaces the row with that id.
        return "INSERT OR REPLACE INTO `Order` (`orderLineId`,`privateId`,`orderNumber`,`originPointOfSaleId`,`customerId`,`amountAfterTax`,`discount`,`comment`,`status`,`orderLines`,`orderType`,`loyalty`,`payments`,`successSent`,`createdOn`,`externalReference`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        // The id getter returns a primitive, so unlike the text columns it is never bound as NULL
        // directly. NULL only arises through the query's nullif.
        stmt.bindLong(1, value.getOrderLineId());
        // Each nullable text field binds SQL NULL when absent, so a missing value reads back as
        // null rather than as some stored placeholder.
        if (value.getPrivateId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrivateId());
        }
        if (value.getOrderNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderNumber());
        }
        if (value.getOriginPointOfSaleId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOriginPointOfSaleId());
        }
        if (value.getCustomerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCustomerId());
        }
        // Amount and discount are primitive doubles and are always bound as numbers.
        stmt.bindDouble(6, value.getAmountAfterTax());
        stmt.bindDouble(7, value.getDiscount());
        if (value.getComment() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getComment());
        }
        // Nested objects and lists are stored as JSON text through DataConverter.
        final String _tmp = __dataConverter.fromStatus(value.getStatus());
        // When a converter returns null, the column stores NULL. On read, that NULL is handed back
        // to the matching to-method of the same converter.
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final String _tmp_1 = __dataConverter.fromOrderLineList(value.getOrderLines());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        final String _tmp_2 = __dataConverter.fromOrderType(value.getOrderType());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        final String _tmp_3 = __dataConverter.fromLoyaltyList(value.getLoyalty());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final String _tmp_4 = __dataConverter.fromPaymentsList(value.getPayments());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        // Stored as 1 or 0. The read side treats any non-zero value as true, and findNotSent's
        // successSent = 0 filter picks out the rows written with false.
        final int _tmp_5 = value.getSuccessSent() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        // The creation time is stored as a plain long with no conversion.
        stmt.bindLong(15, value.getCreatedOn());
        if (value.getExternalReference() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExternalReference());
        }
      }
    };
    // Delete matches on the row id only; other fields of the passed order are ignored.
    this.__deletionAdapterOfOrder = new EntityDeletionOrUpdateAdapter<Order>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Order` WHERE `orderLineId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        // Only the id is bound, so deleteOrder needs the id the order was saved with, such as the
        // value insertOrder returned.
        stmt.bindLong(1, value.getOrderLineId());
      }
    };
  }

  @Override
  public Object insertOrder(final Order order, Continuation<? super Long> continuation) {
    // The true flag marks this as a write for Room's coroutine dispatch. The explicit begin/end
    // below is the transaction itself.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Begin, mark successful, end. If insertAndReturnId throws, endTransaction runs without
        // the success mark and the insert is rolled back.
        __db.beginTransaction();
        try {
          // The row id SQLite used, the new one when the order came with id 0.
          long _result = __insertionAdapterOfOrder.insertAndReturnId(order);
          __db.setTransactionSuccessful();
          // Returning from inside try still runs finally, so the transaction is committed before
          // the id reaches the caller.
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteOrder(final Order order, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the DELETE for this order's id. An id with no row changes zero rows and
          // raises no error.
          __deletionAdapterOfOrder.handle(order);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByPrivateId(final String privateId, Continuation<? super Order> continuation) {
    final String _sql = "SELECT * FROM `Order` WHERE privateId = ?";
    // Takes a pooled query with one argument slot. It is released in the callable's finally after
    // the cursor closes, so each call uses its statement once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null privateId binds NULL. Since `privateId = NULL` is never true in SQL, the call then
    // returns null.
    if (privateId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, privateId);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<Order>() {
      @Override
      public Order call() throws Exception {
        // false means the cursor is not copied into memory first; null means no cancellation
        // signal is attached.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Order _result;
          // Only the first matching row is converted. If several orders share a privateId, the
          // others are ignored, and no match gives null.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_Order(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and then releasing the statement happens even when conversion
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object findNotSent(final String privateId,
      Continuation<? super List<Order>> continuation) {
    final String _sql = "SELECT * FROM `Order` WHERE successSent = 0 AND privateId != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // With NULL bound, `privateId != NULL` is never true, so the list comes back empty. Rows whose
    // own privateId is NULL are likewise never returned by this filter.
    if (privateId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, privateId);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<Order>>() {
      @Override
      public List<Order> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized from the row count. The cursor starts before the first row, so
          // moveToNext visits each row once; for example, 3 unsent orders give 3 items, in
          // whatever order SQLite returns them.
          final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Order _item;
            // The converter looks up all sixteen column indexes again for every row it reads.
            _item = __entityCursorConverter_Order(_cursor);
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

  // Reads one row of `Order` at the cursor's position; columns are looked up by name.
  private Order __entityCursorConverter_Order(Cursor cursor) {
    // getColumnIndexOrThrow throws when a column name is absent, so a table lacking any of these
    // columns fails here instead of returning a partly filled Order.
    final int _cursorIndexOfOrderLineId = CursorUtil.getColumnIndexOrThrow(cursor, "orderLineId");
    final int _cursorIndexOfPrivateId = CursorUtil.getColumnIndexOrThrow(cursor, "privateId");
    final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(cursor, "orderNumber");
    final int _cursorIndexOfOriginPointOfSaleId = CursorUtil.getColumnIndexOrThrow(cursor, "originPointOfSaleId");
    final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(cursor, "customerId");
    final int _cursorIndexOfAmountAfterTax = CursorUtil.getColumnIndexOrThrow(cursor, "amountAfterTax");
    final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(cursor, "discount");
    final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
    final int _cursorIndexOfOrderLines = CursorUtil.getColumnIndexOrThrow(cursor, "orderLines");
    final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(cursor, "orderType");
    final int _cursorIndexOfLoyalty = CursorUtil.getColumnIndexOrThrow(cursor, "loyalty");
    final int _cursorIndexOfPayments = CursorUtil.getColumnIndexOrThrow(cursor, "payments");
    final int _cursorIndexOfSuccessSent = CursorUtil.getColumnIndexOrThrow(cursor, "successSent");
    final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(cursor, "createdOn");
    final int _cursorIndexOfExternalReference = CursorUtil.getColumnIndexOrThrow(cursor, "externalReference");
    final Order _entity;
    final int _tmpOrderLineId;
    // The row id is read back as an int for the Order constructor.
    _tmpOrderLineId = cursor.getInt(_cursorIndexOfOrderLineId);
    final String _tmpPrivateId;
    _tmpPrivateId = cursor.getString(_cursorIndexOfPrivateId);
    final String _tmpOrderNumber;
    _tmpOrderNumber = cursor.getString(_cursorIndexOfOrderNumber);
    final String _tmpOriginPointOfSaleId;
    _tmpOriginPointOfSaleId = cursor.getString(_cursorIndexOfOriginPointOfSaleId);
    final String _tmpCustomerId;
    _tmpCustomerId = cursor.getString(_cursorIndexOfCustomerId);
    final double _tmpAmountAfterTax;
    _tmpAmountAfterTax = cursor.getDouble(_cursorIndexOfAmountAfterTax);
    final double _tmpDiscount;
    _tmpDiscount = cursor.getDouble(_cursorIndexOfDiscount);
    final String _tmpComment;
    _tmpComment = cursor.getString(_cursorIndexOfComment);
    final Status _tmpStatus;
    final String _tmp;
    _tmp = cursor.getString(_cursorIndexOfStatus);
    // Each nested column goes through the to-method that pairs with the from-method used in bind.
    _tmpStatus = __dataConverter.toStatus(_tmp);
    final ArrayList<OrderLine> _tmpOrderLines;
    final String _tmp_1;
    _tmp_1 = cursor.getString(_cursorIndexOfOrderLines);
    _tmpOrderLines = __dataConverter.toOrderLineList(_tmp_1);
    final OrderType _tmpOrderType;
    final String _tmp_2;
    _tmp_2 = cursor.getString(_cursorIndexOfOrderType);
    _tmpOrderType = __dataConverter.toOrderType(_tmp_2);
    final ArrayList<Loyalty> _tmpLoyalty;
    final String _tmp_3;
    _tmp_3 = cursor.getString(_cursorIndexOfLoyalty);
    _tmpLoyalty = __dataConverter.toLoyaltyList(_tmp_3);
    final List<Payments> _tmpPayments;
    final String _tmp_4;
    _tmp_4 = cursor.getString(_cursorIndexOfPayments);
    _tmpPayments = __dataConverter.toPaymentsList(_tmp_4);
    final boolean _tmpSuccessSent;
    final int _tmp_5;
    _tmp_5 = cursor.getInt(_cursorIndexOfSuccessSent);
    // Any non-zero value is true: 1 means sent, 0 means not sent.
    _tmpSuccessSent = _tmp_5 != 0;
    final long _tmpCreatedOn;
    _tmpCreatedOn = cursor.getLong(_cursorIndexOfCreatedOn);
    final String _tmpExternalReference;
    _tmpExternalReference = cursor.getString(_cursorIndexOfExternalReference);
    // The arguments follow the constructor's parameter order, which is also the column order of
    // the INSERT.
    _entity = new Order(_tmpOrderLineId,_tmpPrivateId,_tmpOrderNumber,_tmpOriginPointOfSaleId,_tmpCustomerId,_tmpAmountAfterTax,_tmpDiscount,_tmpComment,_tmpStatus,_tmpOrderLines,_tmpOrderType,_tmpLoyalty,_tmpPayments,_tmpSuccessSent,_tmpCreatedOn,_tmpExternalReference);
    return _entity;
  }
}
