/*
 * Implements SelfServiceDao on Room for the SelfServiceResponse table. An insertion adapter writes
 * all sixteen columns with INSERT OR REPLACE, a shared prepared statement empties the table, and
 * findSelfService reads one row back into a SelfServiceResponse. The four list fields go through
 * DataConverter in both directions. Plain booleans become 1 or 0, and the two optional flags
 * become NULL, 1 or 0. Writes run through CoroutinesRoom.execute inside an explicit transaction.
 * The read opens a cursor and always closes it and releases its pooled query.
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
import com.brirolin.appwards.entities.Language;
import com.brirolin.appwards.entities.OrderType;
import com.brirolin.appwards.entities.PaymentMethod;
import com.brirolin.appwards.entities.ReceiptTemplate;
import com.brirolin.appwards.entities.SelfServiceResponse;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SelfServiceDao_Impl implements SelfServiceDao {
  private final RoomDatabase __db;

  // Reused for every insertSelfService call. OR REPLACE makes an insert that clashes with a stored
  // row on a unique key overwrite that row instead of failing.
  private final EntityInsertionAdapter<SelfServiceResponse> __insertionAdapterOfSelfServiceResponse;

  private final DataConverter __dataConverter = new DataConverter();

  // A compiled DELETE kept for deleteAll; acquire and release let repeated calls reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SelfServiceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelfServiceResponse = new EntityInsertionAdapter<SelfServiceResponse>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SelfServiceResponse` (`id`,`merchantId`,`currency`,`paymentMethods`,`orderTypes`,`receiptTemplates`,`languages`,`hasLoyalty`,`loyaltyRegistrationUrl`,`reference`,`paymentMerchantId`,`configurationLastUpdated`,`productsLastUpdated`,`timeoutInSeconds`,`showCustomerNameScreen`,`showBipperScreen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SelfServiceResponse value) {
        // The id may be null and is then stored as NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMerchantId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMerchantId());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrency());
        }
        // The four lists are stored as JSON text through DataConverter.
        final String _tmp = __dataConverter.fromPaymentMethodList(value.getPaymentMethods());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1 = __dataConverter.fromOrderTypeList(value.getOrderTypes());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = __dataConverter.fromReceiptTemplateList(value.getReceiptTemplates());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = __dataConverter.fromLanguageList(value.getLanguages());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        // hasLoyalty is a plain boolean, stored as 1 or 0 and never as NULL.
        final int _tmp_4 = value.getHasLoyalty() ? 1 : 0;
        stmt.bindLong(8, _tmp_4);
        if (value.getLoyaltyRegistrationUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLoyaltyRegistrationUrl());
        }
        if (value.getReference() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReference());
        }
        if (value.getPaymentMerchantId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPaymentMerchantId());
        }
        // These three values are numeric and are bound without null checks.
        stmt.bindLong(12, value.getConfigurationLastUpdated());
        stmt.bindLong(13, value.getProductsLastUpdated());
        stmt.bindLong(14, value.getTimeoutInSeconds());
        // The two screen flags are nullable Booleans: NULL, 1 or 0.
        final Integer _tmp_5 = value.getShowCustomerNameScreen() == null ? null : (value.getShowCustomerNameScreen() ? 1 : 0);
        // Only a present flag is bound as a number. An absent flag stays NULL, so the read side
        // can tell "unset" apart from false.
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_5);
        }
        final Integer _tmp_6 = value.getShowBipperScreen() == null ? null : (value.getShowBipperScreen() ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_6);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SelfServiceResponse";
        return _query;
      }
    };
  }

  @Override
  public Object insertSelfService(final SelfServiceResponse selfService,
      Continuation<? super Unit> continuation) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSelfServiceResponse.insert(selfService);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released after it ends, inside finally, so the
        // statement is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Deletes every row. On an empty table it changes nothing and still succeeds.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object findSelfService(Continuation<? super SelfServiceResponse> continuation) {
    // Without ORDER BY, LIMIT 1 returns whichever row SQLite yields first; when only one row is
    // stored, that is the row.
    final String _sql = "SELECT * FROM SelfServiceResponse LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<SelfServiceResponse>() {
      @Override
      public SelfServiceResponse call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The indexes are looked up before the cursor moves, so a missing column throws even
          // when the table has no rows.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantId");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethods");
          final int _cursorIndexOfOrderTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTypes");
          final int _cursorIndexOfReceiptTemplates = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptTemplates");
          final int _cursorIndexOfLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "languages");
          final int _cursorIndexOfHasLoyalty = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLoyalty");
          final int _cursorIndexOfLoyaltyRegistrationUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "loyaltyRegistrationUrl");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
          final int _cursorIndexOfPaymentMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMerchantId");
          final int _cursorIndexOfConfigurationLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configurationLastUpdated");
          final int _cursorIndexOfProductsLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "productsLastUpdated");
          final int _cursorIndexOfTimeoutInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "timeoutInSeconds");
          final int _cursorIndexOfShowCustomerNameScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "showCustomerNameScreen");
          final int _cursorIndexOfShowBipperScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "showBipperScreen");
          final SelfServiceResponse _result;
          // When there is no row, _result stays null, which is how callers learn nothing is
          // stored.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpMerchantId;
            _tmpMerchantId = _cursor.getString(_cursorIndexOfMerchantId);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            final List<PaymentMethod> _tmpPaymentMethods;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPaymentMethods);
            // Each list comes back through the to-method that pairs with bind's from-method. A
            // NULL column is passed to the converter as null.
            _tmpPaymentMethods = __dataConverter.toPaymentMethodList(_tmp);
            final List<OrderType> _tmpOrderTypes;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfOrderTypes);
            _tmpOrderTypes = __dataConverter.toOrderTypeList(_tmp_1);
            final List<ReceiptTemplate> _tmpReceiptTemplates;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfReceiptTemplates);
            _tmpReceiptTemplates = __dataConverter.toReceiptTemplateList(_tmp_2);
            final List<Language> _tmpLanguages;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfLanguages);
            _tmpLanguages = __dataConverter.toLanguageList(_tmp_3);
            final boolean _tmpHasLoyalty;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasLoyalty);
            // Non-zero means true; for example, 1 gives true and 0 gives false.
            _tmpHasLoyalty = _tmp_4 != 0;
            final String _tmpLoyaltyRegistrationUrl;
            _tmpLoyaltyRegistrationUrl = _cursor.getString(_cursorIndexOfLoyaltyRegistrationUrl);
            final String _tmpReference;
            _tmpReference = _cursor.getString(_cursorIndexOfReference);
            final String _tmpPaymentMerchantId;
            _tmpPaymentMerchantId = _cursor.getString(_cursorIndexOfPaymentMerchantId);
            final int _tmpConfigurationLastUpdated;
            // Both last-updated values are read as ints, while the timeout below is read as a
            // long.
            _tmpConfigurationLastUpdated = _cursor.getInt(_cursorIndexOfConfigurationLastUpdated);
            final int _tmpProductsLastUpdated;
            _tmpProductsLastUpdated = _cursor.getInt(_cursorIndexOfProductsLastUpdated);
            final long _tmpTimeoutInSeconds;
            _tmpTimeoutInSeconds = _cursor.getLong(_cursorIndexOfTimeoutInSeconds);
            final Boolean _tmpShowCustomerNameScreen;
            final Integer _tmp_5;
            // isNull is checked first because getInt has no way to return NULL. This keeps the
            // three cases apart: NULL gives null, 0 gives false, 1 gives true.
            if (_cursor.isNull(_cursorIndexOfShowCustomerNameScreen)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfShowCustomerNameScreen);
            }
            _tmpShowCustomerNameScreen = _tmp_5 == null ? null : _tmp_5 != 0;
            final Boolean _tmpShowBipperScreen;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfShowBipperScreen)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfShowBipperScreen);
            }
            _tmpShowBipperScreen = _tmp_6 == null ? null : _tmp_6 != 0;
            // The constructor arguments follow the same column order as the INSERT in bind.
            _result = new SelfServiceResponse(_tmpId,_tmpMerchantId,_tmpCurrency,_tmpPaymentMethods,_tmpOrderTypes,_tmpReceiptTemplates,_tmpLanguages,_tmpHasLoyalty,_tmpLoyaltyRegistrationUrl,_tmpReference,_tmpPaymentMerchantId,_tmpConfigurationLastUpdated,_tmpProductsLastUpdated,_tmpTimeoutInSeconds,_tmpShowCustomerNameScreen,_tmpShowBipperScreen);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released whether or not reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
