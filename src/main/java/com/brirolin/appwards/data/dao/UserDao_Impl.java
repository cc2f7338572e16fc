/*
 * Stores customer records in a SQLite table through Room and reads them back, turning each
 * CustomerResponse into one row and one row into a CustomerResponse. Writes go through an
 * insertion adapter that fills 27 placeholders in column order. A single DataConverter turns the
 * list and address fields into strings and back, and booleans are stored as 1 or 0. Each of the
 * three methods runs its database work inside CoroutinesRoom.execute, so the caller suspends
 * instead of blocking. Insert and delete run inside explicit transactions, and the lookup returns
 * only the most recently inserted row, or null when the table is empty.
 */
package com.brirolin.appwards.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brirolin.appwards.data.db.DataConverter;
import com.brirolin.appwards.entities.Address;
import com.brirolin.appwards.entities.CustomerResponse;
import com.brirolin.appwards.entities.Favorite;
import com.brirolin.appwards.entities.Language;
import com.brirolin.appwards.entities.Reward;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // The database that every statement, transaction and query in this class runs against; all three
  // methods share it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by each insertUser call, so the INSERT statement is
  // not rebuilt for every customer.
  private final EntityInsertionAdapter<CustomerResponse> __insertionAdapterOfCustomerResponse;

  // One converter serves both directions, so the strings it writes in bind must be the same
  // formats that toLanguageList, fromStrings, toAddress and toRewards parse in findUser.
  private final DataConverter __dataConverter = new DataConverter();

  // A DELETE statement shared across calls; each use must acquire it and then release it, as
  // deleteAllUsers does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUsers;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomerResponse = new EntityInsertionAdapter<CustomerResponse>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list sets placeholder indices 1 to 27 for bind, so adding or
        // moving a column means changing the indices there as well. OR REPLACE makes a row that
        // conflicts on a key or unique constraint overwrite the stored row instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `CustomerResponse` (`id`,`createdDate`,`firstEntry`,`lastEntry`,`lastLogin`,`comment`,`totalPoints`,`cardNumber`,`firstname`,`lastname`,`fullname`,`email`,`birthdate`,`mobileNumber`,`gender`,`currentPoints`,`languages`,`favoriteProducts`,`address`,`customField1`,`customField2`,`customField3`,`customField4`,`isEligibleForDiscount`,`isEligibleForOneTimeDiscount`,`rewards`,`insertedDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerResponse value) {
        // Each nullable string field follows this pattern: a null getter result is bound as SQL
        // NULL explicitly, and any other value is bound as text.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreatedDate());
        }
        if (value.getFirstEntry() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstEntry());
        }
        if (value.getLastEntry() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastEntry());
        }
        if (value.getLastLogin() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastLogin());
        }
        if (value.getComment() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getComment());
        }
        // The points value is bound with no null branch because the getter yields a number;
        // findUser reads this column back with getInt.
        stmt.bindLong(7, value.getTotalPoints());
        if (value.getCardNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCardNumber());
        }
        if (value.getFirstname() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFirstname());
        }
        if (value.getLastname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastname());
        }
        if (value.getFullname() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFullname());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEmail());
        }
        if (value.getBirthdate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBirthdate());
        }
        if (value.getMobileNumber() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMobileNumber());
        }
        if (value.getGender() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGender());
        }
        stmt.bindLong(16, value.getCurrentPoints());
        // The language list is stored as one string made by the converter; if the converter
        // returns null, the column is stored as NULL.
        final String _tmp = __dataConverter.fromLanguageList(value.getLanguages());
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp);
        }
        // The favorite products pass through toStrings here, and findUser reverses this with
        // fromStrings; the method names run opposite to the language and address pairs.
        final String _tmp_1 = __dataConverter.toStrings(value.getFavoriteProducts());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
        final String _tmp_2 = __dataConverter.fromAddress(value.getAddress());
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_2);
        }
        if (value.getCustomField1() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCustomField1());
        }
        if (value.getCustomField2() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCustomField2());
        }
        if (value.getCustomField3() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCustomField3());
        }
        if (value.getCustomField4() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCustomField4());
        }
        // Booleans are stored as integers, true as 1 and false as 0; findUser treats any nonzero
        // value as true.
        final int _tmp_3 = value.isEligibleForDiscount() ? 1 : 0;
        stmt.bindLong(24, _tmp_3);
        final int _tmp_4 = value.isEligibleForOneTimeDiscount() ? 1 : 0;
        stmt.bindLong(25, _tmp_4);
        final String _tmp_5 = __dataConverter.fromRewards(value.getRewards());
        if (_tmp_5 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_5);
        }
        // insertedDate is the column findUser sorts on in descending order to choose the newest
        // row.
        stmt.bindLong(27, value.getInsertedDate());
      }
    };
    // With no WHERE clause, this statement removes every row in CustomerResponse.
    this.__preparedStmtOfDeleteAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CustomerResponse";
        return _query;
      }
    };
  }

  // Suspends the caller until the row is written; Room runs the Callable off the calling thread.
  @Override
  public Object insertUser(final CustomerResponse customerResponse,
      Continuation<? super Unit> continuation) {
    // The true argument tells Room that the Callable opens a transaction, so Room dispatches it
    // for transactional work.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful must come before endTransaction for the insert to commit; if
        // insert throws, the finally block ends the transaction without that mark, and the write
        // is rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCustomerResponse.insert(customerResponse);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllUsers(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released in the finally
        // block after the transaction ends, so it returns to the shared pool even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUsers.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the count of removed rows, but that count is discarded and
          // the method reports only completion.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllUsers.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns at most one customer: the row with the largest insertedDate, or null when the table is
  // empty.
  @Override
  public Object findUser(Continuation<? super CustomerResponse> continuation) {
    // Sorting by insertedDate in descending order puts the newest row first; for example, with
    // stored values 100 and 250, the row with 250 is returned.
    final String _sql = "SELECT * FROM CustomerResponse ORDER BY insertedDate DESC";
    // The 0 argument states that the query has no bind parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument marks this as a read that runs without a transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<CustomerResponse>() {
      @Override
      public CustomerResponse call() throws Exception {
        // The query runs with no cancellation signal, and the false flag means the cursor is not
        // first copied into memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before any row is read; a missing column
          // throws, which surfaces any mismatch between the table and these names.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfFirstEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "firstEntry");
          final int _cursorIndexOfLastEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEntry");
          final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLogin");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfTotalPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPoints");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
          final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
          final int _cursorIndexOfLastname = CursorUtil.getColumnIndexOrThrow(_cursor, "lastname");
          final int _cursorIndexOfFullname = CursorUtil.getColumnIndexOrThrow(_cursor, "fullname");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthdate");
          final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfCurrentPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPoints");
          final int _cursorIndexOfLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "languages");
          final int _cursorIndexOfFavoriteProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteProducts");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCustomField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "customField1");
          final int _cursorIndexOfCustomField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "customField2");
          final int _cursorIndexOfCustomField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "customField3");
          final int _cursorIndexOfCustomField4 = CursorUtil.getColumnIndexOrThrow(_cursor, "customField4");
          final int _cursorIndexOfIsEligibleForDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "isEligibleForDiscount");
          final int _cursorIndexOfIsEligibleForOneTimeDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "isEligibleForOneTimeDiscount");
          final int _cursorIndexOfRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "rewards");
          final int _cursorIndexOfInsertedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "insertedDate");
          final CustomerResponse _result;
          // Only the first row is mapped and any later rows are ignored; if there is no first row,
          // the method returns null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
            final String _tmpFirstEntry;
            _tmpFirstEntry = _cursor.getString(_cursorIndexOfFirstEntry);
            final String _tmpLastEntry;
            _tmpLastEntry = _cursor.getString(_cursorIndexOfLastEntry);
            final String _tmpLastLogin;
            _tmpLastLogin = _cursor.getString(_cursorIndexOfLastLogin);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            final int _tmpTotalPoints;
            _tmpTotalPoints = _cursor.getInt(_cursorIndexOfTotalPoints);
            final String _tmpCardNumber;
            _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
            final String _tmpFirstname;
            _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
            final String _tmpLastname;
            _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
            final String _tmpFullname;
            _tmpFullname = _cursor.getString(_cursorIndexOfFullname);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpBirthdate;
            _tmpBirthdate = _cursor.getString(_cursorIndexOfBirthdate);
            final String _tmpMobileNumber;
            _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            final int _tmpCurrentPoints;
            _tmpCurrentPoints = _cursor.getInt(_cursorIndexOfCurrentPoints);
            final List<Language> _tmpLanguages;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLanguages);
            // Turns the stored language string back into a list, reversing what fromLanguageList
            // wrote during insert.
            _tmpLanguages = __dataConverter.toLanguageList(_tmp);
            final List<Favorite> _tmpFavoriteProducts;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfFavoriteProducts);
            _tmpFavoriteProducts = __dataConverter.fromStrings(_tmp_1);
            final Address _tmpAddress;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAddress);
            _tmpAddress = __dataConverter.toAddress(_tmp_2);
            final String _tmpCustomField1;
            _tmpCustomField1 = _cursor.getString(_cursorIndexOfCustomField1);
            final String _tmpCustomField2;
            _tmpCustomField2 = _cursor.getString(_cursorIndexOfCustomField2);
            final String _tmpCustomField3;
            _tmpCustomField3 = _cursor.getString(_cursorIndexOfCustomField3);
            final String _tmpCustomField4;
            _tmpCustomField4 = _cursor.getString(_cursorIndexOfCustomField4);
            final boolean _tmpIsEligibleForDiscount;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsEligibleForDiscount);
            // Any nonzero integer becomes true: a stored 1 gives true, and 0 gives false.
            _tmpIsEligibleForDiscount = _tmp_3 != 0;
            final boolean _tmpIsEligibleForOneTimeDiscount;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsEligibleForOneTimeDiscount);
            _tmpIsEligibleForOneTimeDiscount = _tmp_4 != 0;
            final List<Reward> _tmpRewards;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfRewards);
            _tmpRewards = __dataConverter.toRewards(_tmp_5);
            final long _tmpInsertedDate;
            _tmpInsertedDate = _cursor.getLong(_cursorIndexOfInsertedDate);
            // The constructor arguments follow the same 27-column order as the INSERT, so a new
            // field has to be added in matching places in the insert, the column lookups and this
            // call.
            _result = new CustomerResponse(_tmpId,_tmpCreatedDate,_tmpFirstEntry,_tmpLastEntry,_tmpLastLogin,_tmpComment,_tmpTotalPoints,_tmpCardNumber,_tmpFirstname,_tmpLastname,_tmpFullname,_tmpEmail,_tmpBirthdate,_tmpMobileNumber,_tmpGender,_tmpCurrentPoints,_tmpLanguages,_tmpFavoriteProducts,_tmpAddress,_tmpCustomField1,_tmpCustomField2,_tmpCustomField3,_tmpCustomField4,_tmpIsEligibleForDiscount,_tmpIsEligibleForOneTimeDiscount,_tmpRewards,_tmpInsertedDate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query object released in the finally block, so both are
          // freed even if a column lookup or a converter throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
