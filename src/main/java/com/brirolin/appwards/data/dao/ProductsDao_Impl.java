/*
 * Stores and loads Product and Category rows in SQLite through Room. Each call is a Kotlin suspend
 * function that takes a Continuation and hands its work to CoroutinesRoom.execute. Writes go
 * through two INSERT OR REPLACE adapters and two shared DELETE statements, all built once in the
 * constructor, and each write runs inside an explicit database transaction. Reads acquire a pooled
 * query, bind the id if there is one, walk the cursor and rebuild entities column by column, then
 * close the cursor and release the query. Booleans travel as 0/1 integers, and nested objects and
 * lists travel as strings made and parsed by one shared DataConverter, so the write path and the
 * read path must agree on column names, order and encodings.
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
import com.brirolin.appwards.entities.Category;
import com.brirolin.appwards.entities.Picture;
import com.brirolin.appwards.entities.Product;
import com.brirolin.appwards.entities.Steps;
import com.brirolin.appwards.entities.SupplyTax;
import com.brirolin.appwards.entities.Tax;
import com.brirolin.appwards.entities.Variant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds the database handle plus one prebuilt writer per write method. The read methods build
 * their queries on each call, so only the writers live in fields and are reused across calls.
 */
@SuppressWarnings("unchecked")
public final class ProductsDao_Impl implements ProductsDao {
  /**
   * The database that every adapter, statement and query in this class is bound to. It also opens
   * and ends the transactions that wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Product row across all 32 columns. Because the statement is INSERT OR REPLACE,
   * a row that clashes with an existing key replaces the stored row instead of raising a
   * constraint error.
   */
  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  /**
   * Writes a whole Category row across its 8 columns, with the same replace-on-conflict behaviour
   * as the Product adapter.
   */
  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

  /**
   * Compiled once and shared across calls of deleteAllProducts. It has no parameters, so nothing
   * is bound before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProducts;

  /**
   * Compiled once and shared across calls of deleteAllCategories. Like the product delete, it
   * takes no parameters.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCategories;

  /**
   * One converter instance is shared by both adapters and every read mapper. Its from* methods
   * turn nested values into strings for storage, and its to* methods parse them back, so each pair
   * must stay the inverse of the other for rows to round-trip.
   */
  private final DataConverter __dataConverter = new DataConverter();

  /**
   * Builds the four writers against the given database so that every later call reuses them
   * instead of rebuilding its SQL.
   */
  public ProductsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Maps a Product to positional parameters. bind fills placeholders 1 to 32 in exactly the
    // order of the column list in createQuery, so adding or moving a column means changing both
    // together.
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // There are thirty-two columns and thirty-two placeholders. The counts and order must
        // match the bind method below; otherwise values land in the wrong columns or SQLite
        // rejects an out-of-range bind index.
        return "INSERT OR REPLACE INTO `Product` (`id`,`name`,`displayOrder`,`productType`,`reference`,`unitPrice`,`priceTaxIncluded`,`supplyPriceTaxIncluded`,`supplyPrice`,`description`,`label`,`isCombo`,`isPackage`,`isAvailable`,`hasVariants`,`manageStock`,`currentStock`,`replenishmentThreshold`,`replenishmentCount`,`isFood`,`enableLoyalty`,`correspondingComboId`,`ecoTaxAmountTaxIncluded`,`picture`,`supplyTax`,`tax`,`taxRate`,`category`,`isSelected`,`product`,`steps`,`variants`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // Each nullable field gets an explicit bindNull when it is absent, because the typed bind
        // calls such as bindString take non-null values. The same null check is repeated for every
        // nullable column that follows.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(3);
        } else {
          // bindLong widens the Integer display order to a long, which SQLite keeps as an integer
          // value.
          stmt.bindLong(3, value.getDisplayOrder());
        }
        if (value.getProductType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductType());
        }
        if (value.getReference() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReference());
        }
        if (value.getUnitPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getUnitPrice());
        }
        // These three prices come from primitive doubles, so they are bound without a null check
        // and always stored as a number.
        stmt.bindDouble(7, value.getPriceTaxIncluded());
        stmt.bindDouble(8, value.getSupplyPriceTaxIncluded());
        stmt.bindDouble(9, value.getSupplyPrice());
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLabel());
        }
        // Nullable Booleans are encoded in two steps: null stays null and becomes SQL NULL, true
        // becomes 1 and false becomes 0. For example, isCombo = false binds 0 at index 12, while
        // isCombo = null binds NULL, so the read side can tell false apart from unknown.
        final Integer _tmp;
        if (value.isCombo() == null) {
          _tmp = null;
        } else {
          _tmp = value.isCombo() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        final Integer _tmp_1;
        // isPackage, isAvailable, hasVariants and manageStock use the same 1/0/NULL encoding at
        // indices 13 to 16.
        if (value.isPackage() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isPackage() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isAvailable() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isAvailable() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getHasVariants() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getHasVariants() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getManageStock() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getManageStock() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_4);
        }
        // currentStock is a nullable Double bound as a real number, while the two replenishment
        // fields below are Strings bound as text.
        if (value.getCurrentStock() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getCurrentStock());
        }
        if (value.getReplenishmentThreshold() == null) {
          stmt.bindNull(18);
        } else {
          // The replenishment threshold is bound with bindString, so whatever text the entity
          // holds is stored as is and read back with getString.
          stmt.bindString(18, value.getReplenishmentThreshold());
        }
        if (value.getReplenishmentCount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getReplenishmentCount());
        }
        final Integer _tmp_5;
        if (value.isFood() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isFood() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getEnableLoyalty() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getEnableLoyalty() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_6);
        }
        // correspondingComboId is stored as plain text. Nothing in this class checks that it
        // refers to another stored row.
        if (value.getCorrespondingComboId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCorrespondingComboId());
        }
        // The eco-tax amount is a nullable Double, bound as NULL when absent and read back through
        // an isNull check.
        if (value.getEcoTaxAmountTaxIncluded() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getEcoTaxAmountTaxIncluded());
        }
        // Nested values are serialized by the converter before binding. If the converter returns a
        // null string, NULL is stored, and the read side passes that null back into toPicture.
        final String _tmp_7 = __dataConverter.fromPicture(value.getPicture());
        if (_tmp_7 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_7);
        }
        // Supply tax and tax follow the same serialize-then-bind pattern at indices 25 and 26.
        final String _tmp_8 = __dataConverter.fromSupplyTax(value.getSupplyTax());
        if (_tmp_8 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_8);
        }
        final String _tmp_9 = __dataConverter.fromTax(value.getTax());
        if (_tmp_9 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_9);
        }
        // taxRate is stored as a plain number in its own column, next to the serialized tax
        // object; the two columns are written separately.
        if (value.getTaxRate() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.getTaxRate());
        }
        final String _tmp_10 = __dataConverter.fromCategory(value.getCategory());
        if (_tmp_10 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_10);
        }
        // isSelected is a primitive boolean, so unlike the other flags it has no null case and
        // always binds 0 or 1.
        final int _tmp_11;
        _tmp_11 = value.isSelected() ? 1 : 0;
        stmt.bindLong(29, _tmp_11);
        // The product column holds another Product serialized into one string. On read, toProduct
        // rebuilds it from that string, not from another row of the table.
        final String _tmp_12 = __dataConverter.fromProduct(value.getProduct());
        if (_tmp_12 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_12);
        }
        // The steps and variants lists are each flattened into a single string column. Each list
        // is rebuilt whole on every read, with no row of its own per item.
        final String _tmp_13 = __dataConverter.fromStepsList(value.getSteps());
        if (_tmp_13 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_13);
        }
        final String _tmp_14 = __dataConverter.fromVariantList(value.getVariants());
        if (_tmp_14 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_14);
        }
      }
    };
    // Maps a Category to the eight placeholders in column order. getId is written to the
    // category_id column, which is also the column findCategoryById filters on.
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Category` (`category_id`,`name`,`color`,`isFood`,`showInPos`,`isMiscellaneous`,`displayOrder`,`picture`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        // The id goes to index 1, the category_id column, with NULL bound when it is absent.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getColor());
        }
        // Uses the same 1/0/NULL flag encoding as Product, here for isFood, showInPos and
        // isMiscellaneous at indices 4 to 6.
        final Integer _tmp;
        if (value.isFood() == null) {
          _tmp = null;
        } else {
          _tmp = value.isFood() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        if (value.getShowInPos() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getShowInPos() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isMiscellaneous() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isMiscellaneous() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getDisplayOrder());
        }
        // The category picture uses the same fromPicture converter as products, so both tables
        // store pictures in one string format.
        final String _tmp_3 = __dataConverter.fromPicture(value.getPicture());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
      }
    };
    // Deletes every product row. The statement has no WHERE clause and no parameters.
    this.__preparedStmtOfDeleteAllProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Product";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names without regard to case, so CATEGORY here names the same table
        // the adapter writes as `Category`.
        final String _query = "DELETE FROM CATEGORY";
        return _query;
      }
    };
  }

  /**
   * Suspends while one product is written. The returned Object is whatever CoroutinesRoom.execute
   * yields for the suspend call, and the caller sees Unit once the row is committed.
   */
  @Override
  public Object insertProduct(final Product product, Continuation<? super Unit> continuation) {
    // The true flag marks this block as a transactional write for Room. The block still opens its
    // own transaction so that the insert commits or rolls back as a unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // beginTransaction must come before the insert, and endTransaction must run in finally. If
        // the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfProduct.insert(product);
          // Marks the transaction for commit; the commit itself happens in endTransaction below.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Follows the same write path as insertProduct but goes through the Category adapter, so an
   * existing row with a clashing key is replaced.
   */
  @Override
  public Object insertProductCategory(final Category category,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategory.insert(category);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Empties the Product table in one transaction. The Category table is untouched, so clearing
   * both takes two calls, each committed separately.
   */
  @Override
  public Object deleteAllProducts(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction opens and released after it
        // ends, so the finally block returns it even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProducts.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, and that count is discarded
          // here; an already empty table is not an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing after endTransaction lets the next call of this method reuse the same
          // compiled statement.
          __preparedStmtOfDeleteAllProducts.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Has the same shape as deleteAllProducts but targets the Category table. Products that hold a
   * serialized Category keep their embedded copy, because that copy is just text in the product
   * row.
   */
  @Override
  public Object deleteAllCategories(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCategories.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllCategories.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Looks up one product by id and suspends until the row is mapped. The result is null when no
   * row matches.
   */
  @Override
  public Object findProductById(final String id, Continuation<? super Product> continuation) {
    final String _sql = "SELECT * FROM Product WHERE id = ?";
    // Takes a pooled query sized for one argument. It must be released exactly once, which the
    // finally block inside the callable does after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL. Because `id = NULL` is never true in SQL, the lookup then finds no
    // row and returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The callable owns both the cursor and the pooled statement and frees them itself when it
    // finishes, whether it returns or throws.
    final Callable<Product> _callable = new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before reading, so SELECT * works
          // regardless of the table's column order, and a renamed or missing column throws here
          // instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unitPrice");
          final int _cursorIndexOfPriceTaxIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "priceTaxIncluded");
          final int _cursorIndexOfSupplyPriceTaxIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "supplyPriceTaxIncluded");
          final int _cursorIndexOfSupplyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "supplyPrice");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfIsCombo = CursorUtil.getColumnIndexOrThrow(_cursor, "isCombo");
          final int _cursorIndexOfIsPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "isPackage");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfHasVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "hasVariants");
          final int _cursorIndexOfManageStock = CursorUtil.getColumnIndexOrThrow(_cursor, "manageStock");
          final int _cursorIndexOfCurrentStock = CursorUtil.getColumnIndexOrThrow(_cursor, "currentStock");
          final int _cursorIndexOfReplenishmentThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishmentThreshold");
          final int _cursorIndexOfReplenishmentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishmentCount");
          final int _cursorIndexOfIsFood = CursorUtil.getColumnIndexOrThrow(_cursor, "isFood");
          final int _cursorIndexOfEnableLoyalty = CursorUtil.getColumnIndexOrThrow(_cursor, "enableLoyalty");
          final int _cursorIndexOfCorrespondingComboId = CursorUtil.getColumnIndexOrThrow(_cursor, "correspondingComboId");
          final int _cursorIndexOfEcoTaxAmountTaxIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "ecoTaxAmountTaxIncluded");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          final int _cursorIndexOfSupplyTax = CursorUtil.getColumnIndexOrThrow(_cursor, "supplyTax");
          final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
          final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "taxRate");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
          final Product _result;
          // Only the first matching row is read; any further rows with the same id would be
          // ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Integer _tmpDisplayOrder;
            // Nullable numbers are checked with isNull first, because getInt and getDouble return
            // primitives and cannot express a missing value.
            if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
              _tmpDisplayOrder = null;
            } else {
              _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            }
            final String _tmpProductType;
            _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
            final String _tmpReference;
            _tmpReference = _cursor.getString(_cursorIndexOfReference);
            final Double _tmpUnitPrice;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmpUnitPrice = null;
            } else {
              _tmpUnitPrice = _cursor.getDouble(_cursorIndexOfUnitPrice);
            }
            // The three primitive price columns are read without a null check, matching how they
            // are always bound on write.
            final double _tmpPriceTaxIncluded;
            _tmpPriceTaxIncluded = _cursor.getDouble(_cursorIndexOfPriceTaxIncluded);
            final double _tmpSupplyPriceTaxIncluded;
            _tmpSupplyPriceTaxIncluded = _cursor.getDouble(_cursorIndexOfSupplyPriceTaxIncluded);
            final double _tmpSupplyPrice;
            _tmpSupplyPrice = _cursor.getDouble(_cursorIndexOfSupplyPrice);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            final Boolean _tmpIsCombo;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsCombo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsCombo);
            }
            // Flags decode as null for SQL NULL and otherwise as value != 0. For example, a stored
            // 1 gives true, 0 gives false, and any other nonzero number also gives true.
            _tmpIsCombo = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpIsPackage;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsPackage)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsPackage);
            }
            _tmpIsPackage = _tmp_1 == null ? null : _tmp_1 != 0;
            final Boolean _tmpIsAvailable;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsAvailable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsAvailable);
            }
            _tmpIsAvailable = _tmp_2 == null ? null : _tmp_2 != 0;
            final Boolean _tmpHasVariants;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfHasVariants)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfHasVariants);
            }
            _tmpHasVariants = _tmp_3 == null ? null : _tmp_3 != 0;
            final Boolean _tmpManageStock;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfManageStock)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfManageStock);
            }
            _tmpManageStock = _tmp_4 == null ? null : _tmp_4 != 0;
            final Double _tmpCurrentStock;
            if (_cursor.isNull(_cursorIndexOfCurrentStock)) {
              _tmpCurrentStock = null;
            } else {
              _tmpCurrentStock = _cursor.getDouble(_cursorIndexOfCurrentStock);
            }
            final String _tmpReplenishmentThreshold;
            // The replenishment fields are read back as text with getString, mirroring the
            // bindString calls on write.
            _tmpReplenishmentThreshold = _cursor.getString(_cursorIndexOfReplenishmentThreshold);
            final String _tmpReplenishmentCount;
            _tmpReplenishmentCount = _cursor.getString(_cursorIndexOfReplenishmentCount);
            final Boolean _tmpIsFood;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsFood)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsFood);
            }
            _tmpIsFood = _tmp_5 == null ? null : _tmp_5 != 0;
            final Boolean _tmpEnableLoyalty;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfEnableLoyalty)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfEnableLoyalty);
            }
            _tmpEnableLoyalty = _tmp_6 == null ? null : _tmp_6 != 0;
            final String _tmpCorrespondingComboId;
            _tmpCorrespondingComboId = _cursor.getString(_cursorIndexOfCorrespondingComboId);
            final Double _tmpEcoTaxAmountTaxIncluded;
            if (_cursor.isNull(_cursorIndexOfEcoTaxAmountTaxIncluded)) {
              _tmpEcoTaxAmountTaxIncluded = null;
            } else {
              _tmpEcoTaxAmountTaxIncluded = _cursor.getDouble(_cursorIndexOfEcoTaxAmountTaxIncluded);
            }
            // The serialized columns are read as strings, possibly null, and passed straight to
            // the matching to* converter, which decides what a null string becomes.
            final Picture _tmpPicture;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfPicture);
            _tmpPicture = __dataConverter.toPicture(_tmp_7);
            final SupplyTax _tmpSupplyTax;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfSupplyTax);
            _tmpSupplyTax = __dataConverter.toSupplyTax(_tmp_8);
            final Tax _tmpTax;
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfTax);
            _tmpTax = __dataConverter.toTax(_tmp_9);
            final Double _tmpTaxRate;
            if (_cursor.isNull(_cursorIndexOfTaxRate)) {
              _tmpTaxRate = null;
            } else {
              _tmpTaxRate = _cursor.getDouble(_cursorIndexOfTaxRate);
            }
            final Category _tmpCategory;
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfCategory);
            _tmpCategory = __dataConverter.toCategory(_tmp_10);
            // isSelected decodes as != 0 with no null branch, mirroring the primitive boolean on
            // write.
            final boolean _tmpIsSelected;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_11 != 0;
            final Product _tmpProduct;
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfProduct);
            // The nested Product is parsed from this row's text column, not loaded by a second
            // query.
            _tmpProduct = __dataConverter.toProduct(_tmp_12);
            final ArrayList<Steps> _tmpSteps;
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_cursorIndexOfSteps);
            _tmpSteps = __dataConverter.toStepsList(_tmp_13);
            final ArrayList<Variant> _tmpVariants;
            final String _tmp_14;
            _tmp_14 = _cursor.getString(_cursorIndexOfVariants);
            _tmpVariants = __dataConverter.toVariantList(_tmp_14);
            // The constructor takes all 32 values positionally in column order. Any change to
            // Product's constructor parameters must be mirrored here, in findAllProducts and in
            // the adapter.
            _result = new Product(_tmpId,_tmpName,_tmpDisplayOrder,_tmpProductType,_tmpReference,_tmpUnitPrice,_tmpPriceTaxIncluded,_tmpSupplyPriceTaxIncluded,_tmpSupplyPrice,_tmpDescription,_tmpLabel,_tmpIsCombo,_tmpIsPackage,_tmpIsAvailable,_tmpHasVariants,_tmpManageStock,_tmpCurrentStock,_tmpReplenishmentThreshold,_tmpReplenishmentCount,_tmpIsFood,_tmpEnableLoyalty,_tmpCorrespondingComboId,_tmpEcoTaxAmountTaxIncluded,_tmpPicture,_tmpSupplyTax,_tmpTax,_tmpTaxRate,_tmpCategory,_tmpIsSelected,_tmpProduct,_tmpSteps,_tmpVariants);
          } else {
            // When no row matches the id, the method returns null rather than throwing.
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and then releasing the statement in finally frees both resources
          // whether the mapping succeeded or threw.
          _cursor.close();
          _statement.release();
        }
      }
    };
    // The false flag means this read is not wrapped in a transaction; the continuation resumes
    // with the mapped Product or null.
    return CoroutinesRoom.execute(__db, false, _callable, continuation);
  }

  /**
   * Looks up one category by its category_id column and returns null when none matches or when id
   * is null.
   */
  @Override
  public Object findCategoryById(final String id, Continuation<? super Category> continuation) {
    // The filter column is category_id rather than id, matching the column the Category adapter
    // writes the id to.
    final String _sql = "SELECT * FROM CATEGORY WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Callable<Category> _callable = new Callable<Category>() {
      @Override
      public Category call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfIsFood = CursorUtil.getColumnIndexOrThrow(_cursor, "isFood");
          final int _cursorIndexOfShowInPos = CursorUtil.getColumnIndexOrThrow(_cursor, "showInPos");
          final int _cursorIndexOfIsMiscellaneous = CursorUtil.getColumnIndexOrThrow(_cursor, "isMiscellaneous");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          final Category _result;
          // As with products, only the first matching row is mapped.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpColor;
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
            final Boolean _tmpIsFood;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsFood)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsFood);
            }
            // NULL stays null, and any nonzero integer becomes true.
            _tmpIsFood = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpShowInPos;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfShowInPos)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfShowInPos);
            }
            _tmpShowInPos = _tmp_1 == null ? null : _tmp_1 != 0;
            final Boolean _tmpIsMiscellaneous;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsMiscellaneous)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsMiscellaneous);
            }
            _tmpIsMiscellaneous = _tmp_2 == null ? null : _tmp_2 != 0;
            final Integer _tmpDisplayOrder;
            if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
              _tmpDisplayOrder = null;
            } else {
              _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            }
            final Picture _tmpPicture;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfPicture);
            _tmpPicture = __dataConverter.toPicture(_tmp_3);
            // Category's constructor takes the eight values in column order, so adding a column
            // means updating this call, findAllCategories and the adapter.
            _result = new Category(_tmpId,_tmpName,_tmpColor,_tmpIsFood,_tmpShowInPos,_tmpIsMiscellaneous,_tmpDisplayOrder,_tmpPicture);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    };
    return CoroutinesRoom.execute(__db, false, _callable, continuation);
  }

  /**
   * Loads every category into a new list; an empty table yields an empty list, not null.
   */
  @Override
  public Object findAllCategories(Continuation<? super List<Category>> continuation) {
    final String _sql = "SELECT * FROM CATEGORY";
    // The query has zero arguments, so nothing is bound, but the pooled query is still released in
    // the callable's finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Callable<List<Category>> _callable = new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfIsFood = CursorUtil.getColumnIndexOrThrow(_cursor, "isFood");
          final int _cursorIndexOfShowInPos = CursorUtil.getColumnIndexOrThrow(_cursor, "showInPos");
          final int _cursorIndexOfIsMiscellaneous = CursorUtil.getColumnIndexOrThrow(_cursor, "isMiscellaneous");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          // The list is presized to the cursor's row count, so adding rows never grows it.
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row, including the
          // first, exactly once.
          while(_cursor.moveToNext()) {
            final Category _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpColor;
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
            final Boolean _tmpIsFood;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsFood)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsFood);
            }
            _tmpIsFood = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpShowInPos;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfShowInPos)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfShowInPos);
            }
            _tmpShowInPos = _tmp_1 == null ? null : _tmp_1 != 0;
            final Boolean _tmpIsMiscellaneous;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsMiscellaneous)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsMiscellaneous);
            }
            _tmpIsMiscellaneous = _tmp_2 == null ? null : _tmp_2 != 0;
            final Integer _tmpDisplayOrder;
            if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
              _tmpDisplayOrder = null;
            } else {
              _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            }
            final Picture _tmpPicture;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfPicture);
            _tmpPicture = __dataConverter.toPicture(_tmp_3);
            // Each row yields a fresh Category. Rows come back in whatever order SQLite returns
            // them, since the query has no ORDER BY.
            _item = new Category(_tmpId,_tmpName,_tmpColor,_tmpIsFood,_tmpShowInPos,_tmpIsMiscellaneous,_tmpDisplayOrder,_tmpPicture);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    };
    return CoroutinesRoom.execute(__db, false, _callable, continuation);
  }

  /**
   * Loads every product, parsing its nested picture, taxes, category, product, steps and variants
   * from their string columns row by row.
   */
  @Override
  public Object findAllProducts(Continuation<? super List<Product>> continuation) {
    final String _sql = "SELECT * FROM Product";
    // The query has no arguments, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Callable<List<Product>> _callable = new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Uses the same name-based column lookup as findProductById, done once per call rather
          // than once per row.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unitPrice");
          final int _cursorIndexOfPriceTaxIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "priceTaxIncluded");
          final int _cursorIndexOfSupplyPriceTaxIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "supplyPriceTaxIncluded");
          final int _cursorIndexOfSupplyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "supplyPrice");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfIsCombo = CursorUtil.getColumnIndexOrThrow(_cursor, "isCombo");
          final int _cursorIndexOfIsPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "isPackage");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfHasVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "hasVariants");
          final int _cursorIndexOfManageStock = CursorUtil.getColumnIndexOrThrow(_cursor, "manageStock");
          final int _cursorIndexOfCurrentStock = CursorUtil.getColumnIndexOrThrow(_cursor, "currentStock");
          final int _cursorIndexOfReplenishmentThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishmentThreshold");
          final int _cursorIndexOfReplenishmentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "replenishmentCount");
          final int _cursorIndexOfIsFood = CursorUtil.getColumnIndexOrThrow(_cursor, "isFood");
          final int _cursorIndexOfEnableLoyalty = CursorUtil.getColumnIndexOrThrow(_cursor, "enableLoyalty");
          final int _cursorIndexOfCorrespondingComboId = CursorUtil.getColumnIndexOrThrow(_cursor, "correspondingComboId");
          final int _cursorIndexOfEcoTaxAmountTaxIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "ecoTaxAmountTaxIncluded");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          final int _cursorIndexOfSupplyTax = CursorUtil.getColumnIndexOrThrow(_cursor, "supplyTax");
          final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
          final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "taxRate");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
          // The list is presized to the row count; an empty table yields an empty list.
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Product _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Integer _tmpDisplayOrder;
            if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
              _tmpDisplayOrder = null;
            } else {
              _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            }
            final String _tmpProductType;
            _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
            final String _tmpReference;
            _tmpReference = _cursor.getString(_cursorIndexOfReference);
            final Double _tmpUnitPrice;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmpUnitPrice = null;
            } else {
              _tmpUnitPrice = _cursor.getDouble(_cursorIndexOfUnitPrice);
            }
            final double _tmpPriceTaxIncluded;
            _tmpPriceTaxIncluded = _cursor.getDouble(_cursorIndexOfPriceTaxIncluded);
            final double _tmpSupplyPriceTaxIncluded;
            _tmpSupplyPriceTaxIncluded = _cursor.getDouble(_cursorIndexOfSupplyPriceTaxIncluded);
            final double _tmpSupplyPrice;
            _tmpSupplyPrice = _cursor.getDouble(_cursorIndexOfSupplyPrice);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            final Boolean _tmpIsCombo;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsCombo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsCombo);
            }
            // Each flag below decodes the same way: NULL to null, 0 to false, any other integer to
            // true.
            _tmpIsCombo = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpIsPackage;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsPackage)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsPackage);
            }
            _tmpIsPackage = _tmp_1 == null ? null : _tmp_1 != 0;
            final Boolean _tmpIsAvailable;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsAvailable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsAvailable);
            }
            _tmpIsAvailable = _tmp_2 == null ? null : _tmp_2 != 0;
            final Boolean _tmpHasVariants;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfHasVariants)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfHasVariants);
            }
            _tmpHasVariants = _tmp_3 == null ? null : _tmp_3 != 0;
            final Boolean _tmpManageStock;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfManageStock)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfManageStock);
            }
            _tmpManageStock = _tmp_4 == null ? null : _tmp_4 != 0;
            final Double _tmpCurrentStock;
            if (_cursor.isNull(_cursorIndexOfCurrentStock)) {
              _tmpCurrentStock = null;
            } else {
              _tmpCurrentStock = _cursor.getDouble(_cursorIndexOfCurrentStock);
            }
            final String _tmpReplenishmentThreshold;
            _tmpReplenishmentThreshold = _cursor.getString(_cursorIndexOfReplenishmentThreshold);
            final String _tmpReplenishmentCount;
            _tmpReplenishmentCount = _cursor.getString(_cursorIndexOfReplenishmentCount);
            final Boolean _tmpIsFood;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsFood)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsFood);
            }
            _tmpIsFood = _tmp_5 == null ? null : _tmp_5 != 0;
            final Boolean _tmpEnableLoyalty;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfEnableLoyalty)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfEnableLoyalty);
            }
            _tmpEnableLoyalty = _tmp_6 == null ? null : _tmp_6 != 0;
            final String _tmpCorrespondingComboId;
            _tmpCorrespondingComboId = _cursor.getString(_cursorIndexOfCorrespondingComboId);
            final Double _tmpEcoTaxAmountTaxIncluded;
            if (_cursor.isNull(_cursorIndexOfEcoTaxAmountTaxIncluded)) {
              _tmpEcoTaxAmountTaxIncluded = null;
            } else {
              _tmpEcoTaxAmountTaxIncluded = _cursor.getDouble(_cursorIndexOfEcoTaxAmountTaxIncluded);
            }
            final Picture _tmpPicture;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfPicture);
            _tmpPicture = __dataConverter.toPicture(_tmp_7);
            final SupplyTax _tmpSupplyTax;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfSupplyTax);
            _tmpSupplyTax = __dataConverter.toSupplyTax(_tmp_8);
            final Tax _tmpTax;
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfTax);
            _tmpTax = __dataConverter.toTax(_tmp_9);
            final Double _tmpTaxRate;
            if (_cursor.isNull(_cursorIndexOfTaxRate)) {
              _tmpTaxRate = null;
            } else {
              _tmpTaxRate = _cursor.getDouble(_cursorIndexOfTaxRate);
            }
            final Category _tmpCategory;
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfCategory);
            // The embedded category is parsed from this row's text, not joined from the Category
            // table, so it reflects the category as it was when the product was written.
            _tmpCategory = __dataConverter.toCategory(_tmp_10);
            final boolean _tmpIsSelected;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_11 != 0;
            final Product _tmpProduct;
            final String _tmp_12;
            _tmp_12 = _cursor.getString(_cursorIndexOfProduct);
            _tmpProduct = __dataConverter.toProduct(_tmp_12);
            final ArrayList<Steps> _tmpSteps;
            final String _tmp_13;
            _tmp_13 = _cursor.getString(_cursorIndexOfSteps);
            _tmpSteps = __dataConverter.toStepsList(_tmp_13);
            final ArrayList<Variant> _tmpVariants;
            final String _tmp_14;
            _tmp_14 = _cursor.getString(_cursorIndexOfVariants);
            _tmpVariants = __dataConverter.toVariantList(_tmp_14);
            // Uses the same positional constructor call as findProductById, so the two mappers
            // must change together.
            _item = new Product(_tmpId,_tmpName,_tmpDisplayOrder,_tmpProductType,_tmpReference,_tmpUnitPrice,_tmpPriceTaxIncluded,_tmpSupplyPriceTaxIncluded,_tmpSupplyPrice,_tmpDescription,_tmpLabel,_tmpIsCombo,_tmpIsPackage,_tmpIsAvailable,_tmpHasVariants,_tmpManageStock,_tmpCurrentStock,_tmpReplenishmentThreshold,_tmpReplenishmentCount,_tmpIsFood,_tmpEnableLoyalty,_tmpCorrespondingComboId,_tmpEcoTaxAmountTaxIncluded,_tmpPicture,_tmpSupplyTax,_tmpTax,_tmpTaxRate,_tmpCategory,_tmpIsSelected,_tmpProduct,_tmpSteps,_tmpVariants);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    };
    // Runs the read without a transaction and resumes the caller with the full list.
    return CoroutinesRoom.execute(__db, false, _callable, continuation);
  }
}
