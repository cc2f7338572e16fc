/*
 * Stores and reads rows of the configTab table, one ConfigSetUpEntity per row, through a single
 * RoomDatabase. The constructor builds four reusable write statements: insert-or-replace, update
 * by configId, delete by configId, and delete-all. Each write method runs one of them inside a
 * begin, success, end transaction. Each read method builds a pooled query, maps cursor columns by
 * name into the entity's constructor, then closes the cursor and returns the query to its pool.
 * Every method passes its work to CoroutinesRoom.execute with the caller's Continuation. Columns 1
 * to 52 are plain strings, while videos and images pass through the shared DataConverter in both
 * directions.
 */
package com.brirolin.appwards.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brirolin.appwards.data.db.DataConverter;
import com.brirolin.appwards.entities.ConfigSetUpEntity;
import com.brirolin.appwards.entities.PhotoElementEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements ConfigSetUpDao against one RoomDatabase. The instance holds no row data of its own.
 * It keeps only statement holders and one DataConverter, all created once in the constructor and
 * reused by every call.
 */
public final class ConfigSetUpDao_Impl implements ConfigSetUpDao {
  /**
   * The database that every statement is compiled against and every transaction is opened on. All
   * reads and writes below go through this one reference.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement. Its insert call acquires the statement, runs bind below
   * for one entity, executes it and releases it, so insertSetUp needs no binding code of its own.
   */
  private final EntityInsertionAdapter<ConfigSetUpEntity> __insertionAdapterOfConfigSetUpEntity;

  /**
   * Holds the UPDATE statement keyed on configId. Its handle call binds one entity, executes the
   * update and returns the changed-row count, which updateSetUp discards.
   */
  private final EntityDeletionOrUpdateAdapter<ConfigSetUpEntity> __updateAdapterOfConfigSetUpEntity;

  /**
   * One converter instance shared by both bind methods and both row-mapping read methods. It turns
   * the videos and images lists into strings on write and back into ArrayList<PhotoElementEntity>
   * on read, so the two directions must stay inverse for a row to round-trip unchanged.
   */
  private final DataConverter __dataConverter = new DataConverter();

  /**
   * Holder for the DELETE keyed on configId. SharedSQLiteStatement hands out one cached statement
   * while it is free, so every acquire must be paired with a release, as deleteSetUpById does in
   * its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSetUpById;

  /**
   * Holder for a DELETE with no WHERE clause, which deleteAllSetUp uses to empty the whole table
   * in one statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSetUp;

  /**
   * Only creates the statement holders. Each holder asks for its SQL through createQuery later,
   * when it first needs a statement, so constructing this object touches no table.
   */
  public ConfigSetUpDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // This adapter's SQL and bind method must agree. The column list has 54 names and 54
    // placeholders, and bind fills positions 1 to 54 in that same order.
    this.__insertionAdapterOfConfigSetUpEntity = new EntityInsertionAdapter<ConfigSetUpEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when an insert conflicts with an existing row on a key or unique
        // column, that row is deleted and this one written instead of raising an error.
        // insertSetUp therefore also overwrites a row it collides with.
        return "INSERT OR REPLACE INTO `configTab` (`configId`,`startAnimationColor1`,`startAnimationColor2`,`startAnimationColor3`,`homeTextColor`,`homeAnimationHandColor`,`categoryTextColor`,`categoryActiveTextColor`,`productTextColor`,`productPriceTextColor`,`primaryColor`,`secondaryColor`,`backgroundColor`,`mainScreenOrderSummaryPrimaryTextColor`,`mainScreenOrderSummarySecondaryTextColor`,`primaryButtonTopGradientColor`,`primaryButtonBottomGradientColor`,`primaryButtonTextColor`,`secondaryButtonColor`,`stepperButtonColor`,`fontName`,`orderSummaryPrimaryTextColor`,`orderSummarySecondaryTextColor`,`textFieldBorderColor`,`productInformationImage`,`buttonFont`,`categoryFont`,`productFont`,`productPriceFont`,`orderProductFont`,`orderProductQuantityFont`,`orderProductAmountFont`,`orderProductColor`,`orderProductQuantityColor`,`orderProductAmountColor`,`orderTotalAmountFont`,`orderTotalAmountColor`,`orderTotalLabelFont`,`orderTotalLabelColor`,`orderSummaryProductFont`,`orderSummaryProductQuantityFont`,`orderSummaryProductAmountFont`,`orderSummaryProductColor`,`orderSummaryProductQuantityColor`,`orderSummaryProductAmountColor`,`orderSummaryTotalAmountFont`,`orderSummaryTotalAmountColor`,`orderSummaryTotalLabelFont`,`orderSummaryTotalLabelColor`,`orderSummaryProductCountLabelFont`,`orderSummaryProductCountLabelColor`,`backButtonColor`,`videos`,`images`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigSetUpEntity value) {
        // Position 1 is the configId key. A null id stores SQL NULL in that column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getStartAnimColor1() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStartAnimColor1());
        }
        if (value.getStartAnimColor2() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartAnimColor2());
        }
        if (value.getStartAnimColor3() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartAnimColor3());
        }
        if (value.getHomeTextColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHomeTextColor());
        }
        // getHomeHandColor feeds the column homeAnimationHandColor. The getter and column names
        // differ here, so this position number is the only place the pairing is recorded.
        if (value.getHomeHandColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHomeHandColor());
        }
        // categoryTextColor at position 7 is fed from getCategoryOffTextColor, and
        // categoryActiveTextColor at position 8 from getCategoryOnTextColor. The read methods use
        // the same pairing in reverse.
        if (value.getCategoryOffTextColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCategoryOffTextColor());
        }
        if (value.getCategoryOnTextColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategoryOnTextColor());
        }
        if (value.getProductTextColor() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProductTextColor());
        }
        if (value.getProductPriceTextColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProductPriceTextColor());
        }
        if (value.getPrimaryColor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPrimaryColor());
        }
        if (value.getSecondaryColor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSecondaryColor());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBackgroundColor());
        }
        if (value.getMainScreenOrderSummaryPrimaryTextColor() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMainScreenOrderSummaryPrimaryTextColor());
        }
        if (value.getMainScreenOrderSummarySecondaryTextColor() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMainScreenOrderSummarySecondaryTextColor());
        }
        if (value.getPrimaryButtonTopGradientColor() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPrimaryButtonTopGradientColor());
        }
        if (value.getPrimaryButtonBottomGradientColor() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPrimaryButtonBottomGradientColor());
        }
        if (value.getPrimaryButtonTextColor() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPrimaryButtonTextColor());
        }
        if (value.getSecondaryButtonColor() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSecondaryButtonColor());
        }
        if (value.getStepperButtonColor() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStepperButtonColor());
        }
        // Position 21 holds fontName. Positions 26 to 51 hold further font and color strings for
        // individual screen elements, all stored as text exactly as the entity returns them.
        if (value.getFontName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFontName());
        }
        if (value.getOrderSummaryPrimaryTextColor() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getOrderSummaryPrimaryTextColor());
        }
        if (value.getOrderSummarySecondaryTextColor() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getOrderSummarySecondaryTextColor());
        }
        if (value.getTextFieldBorderColor() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTextFieldBorderColor());
        }
        // productInformationImage is an ordinary string column. Unlike videos and images, it does
        // not pass through the converter.
        if (value.getProductInformationImage() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getProductInformationImage());
        }
        if (value.getButtonFont() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getButtonFont());
        }
        if (value.getCategoryFont() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCategoryFont());
        }
        if (value.getProductFont() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getProductFont());
        }
        if (value.getProductPriceFont() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getProductPriceFont());
        }
        if (value.getOrderProductFont() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getOrderProductFont());
        }
        if (value.getOrderProductQuantityFont() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getOrderProductQuantityFont());
        }
        if (value.getOrderProductAmountFont() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getOrderProductAmountFont());
        }
        if (value.getOrderProductColor() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getOrderProductColor());
        }
        if (value.getOrderProductQuantityColor() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getOrderProductQuantityColor());
        }
        if (value.getOrderProductAmountColor() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getOrderProductAmountColor());
        }
        if (value.getOrderTotalAmountFont() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getOrderTotalAmountFont());
        }
        if (value.getOrderTotalAmountColor() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getOrderTotalAmountColor());
        }
        if (value.getOrderTotalLabelFont() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getOrderTotalLabelFont());
        }
        if (value.getOrderTotalLabelColor() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getOrderTotalLabelColor());
        }
        if (value.getOrderSummaryProductFont() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getOrderSummaryProductFont());
        }
        if (value.getOrderSummaryProductQuantityFont() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getOrderSummaryProductQuantityFont());
        }
        if (value.getOrderSummaryProductAmountFont() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getOrderSummaryProductAmountFont());
        }
        if (value.getOrderSummaryProductColor() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getOrderSummaryProductColor());
        }
        if (value.getOrderSummaryProductQuantityColor() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getOrderSummaryProductQuantityColor());
        }
        if (value.getOrderSummaryProductAmountColor() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getOrderSummaryProductAmountColor());
        }
        if (value.getOrderSummaryTotalAmountFont() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getOrderSummaryTotalAmountFont());
        }
        if (value.getOrderSummaryTotalAmountColor() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getOrderSummaryTotalAmountColor());
        }
        if (value.getOrderSummaryTotalLabelFont() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getOrderSummaryTotalLabelFont());
        }
        if (value.getOrderSummaryTotalLabelColor() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getOrderSummaryTotalLabelColor());
        }
        if (value.getOrderSummaryProductCountLabelFont() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getOrderSummaryProductCountLabelFont());
        }
        if (value.getOrderSummaryProductCountLabelColor() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getOrderSummaryProductCountLabelColor());
        }
        // Position 52 is the last plain string. Positions 53 and 54 below are the only ones whose
        // values are converted before binding.
        if (value.getBackButtonColor() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getBackButtonColor());
        }
        // The videos list is turned into one string by the shared converter, and whatever it
        // returns is bound. A null result therefore stores SQL NULL instead of reaching
        // bindString.
        final String _tmp = __dataConverter.fromPhotoElement(value.getVideos());
        if (_tmp == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, _tmp);
        }
        // images goes through the same conversion as videos. On read, findAllSetUp and
        // findSetUpById call toPhotoElement on these two columns to rebuild the lists.
        final String _tmp_1 = __dataConverter.fromPhotoElement(value.getImages());
        if (_tmp_1 == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, _tmp_1);
        }
      }
    };
    // This adapter's bind writes 55 values. The first 54 are the same SET positions as the insert,
    // and the key follows again for the WHERE clause.
    this.__updateAdapterOfConfigSetUpEntity = new EntityDeletionOrUpdateAdapter<ConfigSetUpEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a constraint conflict during the update skip the row instead of aborting
        // the statement. A configId that matches no row changes nothing and raises no error, so
        // updateSetUp on a missing id returns normally. Because configId also appears in the SET
        // list, a matched row's key is rewritten with the same value it was found by.
        return "UPDATE OR IGNORE `configTab` SET `configId` = ?,`startAnimationColor1` = ?,`startAnimationColor2` = ?,`startAnimationColor3` = ?,`homeTextColor` = ?,`homeAnimationHandColor` = ?,`categoryTextColor` = ?,`categoryActiveTextColor` = ?,`productTextColor` = ?,`productPriceTextColor` = ?,`primaryColor` = ?,`secondaryColor` = ?,`backgroundColor` = ?,`mainScreenOrderSummaryPrimaryTextColor` = ?,`mainScreenOrderSummarySecondaryTextColor` = ?,`primaryButtonTopGradientColor` = ?,`primaryButtonBottomGradientColor` = ?,`primaryButtonTextColor` = ?,`secondaryButtonColor` = ?,`stepperButtonColor` = ?,`fontName` = ?,`orderSummaryPrimaryTextColor` = ?,`orderSummarySecondaryTextColor` = ?,`textFieldBorderColor` = ?,`productInformationImage` = ?,`buttonFont` = ?,`categoryFont` = ?,`productFont` = ?,`productPriceFont` = ?,`orderProductFont` = ?,`orderProductQuantityFont` = ?,`orderProductAmountFont` = ?,`orderProductColor` = ?,`orderProductQuantityColor` = ?,`orderProductAmountColor` = ?,`orderTotalAmountFont` = ?,`orderTotalAmountColor` = ?,`orderTotalLabelFont` = ?,`orderTotalLabelColor` = ?,`orderSummaryProductFont` = ?,`orderSummaryProductQuantityFont` = ?,`orderSummaryProductAmountFont` = ?,`orderSummaryProductColor` = ?,`orderSummaryProductQuantityColor` = ?,`orderSummaryProductAmountColor` = ?,`orderSummaryTotalAmountFont` = ?,`orderSummaryTotalAmountColor` = ?,`orderSummaryTotalLabelFont` = ?,`orderSummaryTotalLabelColor` = ?,`orderSummaryProductCountLabelFont` = ?,`orderSummaryProductCountLabelColor` = ?,`backButtonColor` = ?,`videos` = ?,`images` = ? WHERE `configId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigSetUpEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getStartAnimColor1() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStartAnimColor1());
        }
        if (value.getStartAnimColor2() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartAnimColor2());
        }
        if (value.getStartAnimColor3() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartAnimColor3());
        }
        if (value.getHomeTextColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHomeTextColor());
        }
        if (value.getHomeHandColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHomeHandColor());
        }
        if (value.getCategoryOffTextColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCategoryOffTextColor());
        }
        if (value.getCategoryOnTextColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategoryOnTextColor());
        }
        if (value.getProductTextColor() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProductTextColor());
        }
        if (value.getProductPriceTextColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProductPriceTextColor());
        }
        if (value.getPrimaryColor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPrimaryColor());
        }
        if (value.getSecondaryColor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSecondaryColor());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBackgroundColor());
        }
        if (value.getMainScreenOrderSummaryPrimaryTextColor() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMainScreenOrderSummaryPrimaryTextColor());
        }
        if (value.getMainScreenOrderSummarySecondaryTextColor() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMainScreenOrderSummarySecondaryTextColor());
        }
        if (value.getPrimaryButtonTopGradientColor() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPrimaryButtonTopGradientColor());
        }
        if (value.getPrimaryButtonBottomGradientColor() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPrimaryButtonBottomGradientColor());
        }
        if (value.getPrimaryButtonTextColor() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPrimaryButtonTextColor());
        }
        if (value.getSecondaryButtonColor() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSecondaryButtonColor());
        }
        if (value.getStepperButtonColor() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStepperButtonColor());
        }
        if (value.getFontName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFontName());
        }
        if (value.getOrderSummaryPrimaryTextColor() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getOrderSummaryPrimaryTextColor());
        }
        if (value.getOrderSummarySecondaryTextColor() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getOrderSummarySecondaryTextColor());
        }
        if (value.getTextFieldBorderColor() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTextFieldBorderColor());
        }
        if (value.getProductInformationImage() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getProductInformationImage());
        }
        if (value.getButtonFont() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getButtonFont());
        }
        if (value.getCategoryFont() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCategoryFont());
        }
        if (value.getProductFont() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getProductFont());
        }
        if (value.getProductPriceFont() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getProductPriceFont());
        }
        if (value.getOrderProductFont() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getOrderProductFont());
        }
        if (value.getOrderProductQuantityFont() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getOrderProductQuantityFont());
        }
        if (value.getOrderProductAmountFont() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getOrderProductAmountFont());
        }
        if (value.getOrderProductColor() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getOrderProductColor());
        }
        if (value.getOrderProductQuantityColor() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getOrderProductQuantityColor());
        }
        if (value.getOrderProductAmountColor() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getOrderProductAmountColor());
        }
        if (value.getOrderTotalAmountFont() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getOrderTotalAmountFont());
        }
        if (value.getOrderTotalAmountColor() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getOrderTotalAmountColor());
        }
        if (value.getOrderTotalLabelFont() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getOrderTotalLabelFont());
        }
        if (value.getOrderTotalLabelColor() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getOrderTotalLabelColor());
        }
        if (value.getOrderSummaryProductFont() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getOrderSummaryProductFont());
        }
        if (value.getOrderSummaryProductQuantityFont() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getOrderSummaryProductQuantityFont());
        }
        if (value.getOrderSummaryProductAmountFont() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getOrderSummaryProductAmountFont());
        }
        if (value.getOrderSummaryProductColor() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getOrderSummaryProductColor());
        }
        if (value.getOrderSummaryProductQuantityColor() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getOrderSummaryProductQuantityColor());
        }
        if (value.getOrderSummaryProductAmountColor() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getOrderSummaryProductAmountColor());
        }
        if (value.getOrderSummaryTotalAmountFont() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getOrderSummaryTotalAmountFont());
        }
        if (value.getOrderSummaryTotalAmountColor() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getOrderSummaryTotalAmountColor());
        }
        if (value.getOrderSummaryTotalLabelFont() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getOrderSummaryTotalLabelFont());
        }
        if (value.getOrderSummaryTotalLabelColor() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getOrderSummaryTotalLabelColor());
        }
        if (value.getOrderSummaryProductCountLabelFont() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getOrderSummaryProductCountLabelFont());
        }
        if (value.getOrderSummaryProductCountLabelColor() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getOrderSummaryProductCountLabelColor());
        }
        if (value.getBackButtonColor() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getBackButtonColor());
        }
        final String _tmp = __dataConverter.fromPhotoElement(value.getVideos());
        if (_tmp == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, _tmp);
        }
        final String _tmp_1 = __dataConverter.fromPhotoElement(value.getImages());
        if (_tmp_1 == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, _tmp_1);
        }
        // Position 55 binds the id a second time, for WHERE configId = ?. With a null id the
        // clause becomes configId = NULL, which SQL never evaluates as true, so no row is updated.
        if (value.getId() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getId());
        }
      }
    };
    // Holder for the keyed delete. createQuery is called when the holder needs to build the
    // statement, and the single placeholder is bound per call in deleteSetUpById.
    this.__preparedStmtOfDeleteSetUpById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM configTab WHERE configId = ?";
        return _query;
      }
    };
    // Holder for the delete-all statement. It has no placeholders, so deleteAllSetUp acquires and
    // executes it without binding anything.
    this.__preparedStmtOfDeleteAllSetUp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM configTab";
        return _query;
      }
    };
  }

  /**
   * Writes one row, replacing any conflicting row. The Continuation parameter and Object return
   * are the Java form of a Kotlin suspend function. The returned value is either the result or a
   * marker telling the caller it has suspended, in which case completion arrives through the
   * continuation.
   */
  @Override
  public Object insertSetUp(final ConfigSetUpEntity config,
      final Continuation<? super Unit> continuation) {
    // true tells CoroutinesRoom this is transactional work. It runs the callable on the database's
    // transaction dispatcher, or directly when the current thread is already inside a transaction
    // on this database.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The insert runs inside an explicit transaction. If insert throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the
        // write back, so a failed call leaves the table as it was.
        __db.beginTransaction();
        try {
          __insertionAdapterOfConfigSetUpEntity.insert(config);
          // Must come after the write and before endTransaction. Without it, endTransaction would
          // discard the row even when the insert succeeded.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction runs on every path, success or exception, so this thread never leaves a
          // transaction open.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Overwrites every column of the row whose configId matches setUpEntity's id. Unlike
   * insertSetUp, a missing row is not created.
   */
  @Override
  public Object updateSetUp(final ConfigSetUpEntity setUpEntity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same transaction pattern as insertSetUp. An exception from handle skips the success
        // mark, and endTransaction then rolls the update back.
        __db.beginTransaction();
        try {
          // handle binds the entity's 55 values and runs the UPDATE. The changed-row count it
          // returns is dropped, so callers cannot tell whether any row matched.
          __updateAdapterOfConfigSetUpEntity.handle(setUpEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Removes the rows whose configId equals id. No match deletes nothing and raises no error.
   */
  @Override
  public Object deleteSetUpById(final String id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction begins. acquire returns the
        // cached statement when no other call holds it, or a freshly built one when it is in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSetUpById.acquire();
        int _argIndex = 1;
        // A null id binds SQL NULL, and configId = NULL matches no row, so deleteSetUpById(null)
        // removes nothing.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        // The delete runs in its own transaction, so a failure leaves every row in place.
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of deleted rows. It is not passed on, so the
          // caller learns only that the call finished.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release follows endTransaction in the same finally block, so the statement goes back
          // to its holder even when the delete throws. If it were skipped, the cached statement
          // would stay marked as taken and every later call would build a new one.
          __preparedStmtOfDeleteSetUpById.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Empties configTab with one statement. Afterwards findAllSetUp returns an empty list,
   * findSetUpById returns null and setUpExist returns false for any id.
   */
  @Override
  public Object deleteAllSetUp(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // There are no arguments to bind, so the statement goes straight from acquire into the
        // transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSetUp.acquire();
        __db.beginTransaction();
        try {
          // All rows are deleted by one statement inside the transaction, so a failure rolls the
          // table back to its full contents.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // As in deleteSetUpById, release sits in the finally block, so the cached statement is
          // handed back whether or not the delete succeeded.
          __preparedStmtOfDeleteAllSetUp.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Reads every row of configTab into a list. The order is whatever SQLite returns, because the
   * query has no ORDER BY. An empty table yields an empty list, never null.
   */
  @Override
  public Object findAllSetUp(final Continuation<? super List<ConfigSetUpEntity>> continuation) {
    final String _sql = "SELECT * FROM configTab";
    // RoomSQLiteQuery.acquire takes a query object from a shared pool, sized for 0 bound
    // arguments. It is released in the callable's finally block, after the cursor has been fully
    // read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false tells CoroutinesRoom this is a read. It runs on the database's query dispatcher, or
    // directly when the current thread is already in a transaction, and no transaction is opened
    // here.
    return CoroutinesRoom.execute(__db, false, new Callable<List<ConfigSetUpEntity>>() {
      @Override
      public List<ConfigSetUpEntity> call() throws Exception {
        // The query runs with no cursor copy and no cancellation signal. The returned cursor must
        // be closed, which the finally block guarantees.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name, before the loop, instead of assumed from
          // SELECT *. The mapping therefore holds even if the table's physical column order
          // differs from the insert list. A missing column throws IllegalArgumentException before
          // any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
          final int _cursorIndexOfStartAnimColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "startAnimationColor1");
          final int _cursorIndexOfStartAnimColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "startAnimationColor2");
          final int _cursorIndexOfStartAnimColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "startAnimationColor3");
          final int _cursorIndexOfHomeTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTextColor");
          // homeAnimationHandColor fills the HomeHandColor value. The next two lines map
          // categoryTextColor and categoryActiveTextColor to the CategoryOff and CategoryOn
          // values, matching the pairing used by the bind methods.
          final int _cursorIndexOfHomeHandColor = CursorUtil.getColumnIndexOrThrow(_cursor, "homeAnimationHandColor");
          final int _cursorIndexOfCategoryOffTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryTextColor");
          final int _cursorIndexOfCategoryOnTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryActiveTextColor");
          final int _cursorIndexOfProductTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "productTextColor");
          final int _cursorIndexOfProductPriceTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "productPriceTextColor");
          final int _cursorIndexOfPrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryColor");
          final int _cursorIndexOfSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryColor");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
          final int _cursorIndexOfMainScreenOrderSummaryPrimaryTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mainScreenOrderSummaryPrimaryTextColor");
          final int _cursorIndexOfMainScreenOrderSummarySecondaryTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mainScreenOrderSummarySecondaryTextColor");
          final int _cursorIndexOfPrimaryButtonTopGradientColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryButtonTopGradientColor");
          final int _cursorIndexOfPrimaryButtonBottomGradientColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryButtonBottomGradientColor");
          final int _cursorIndexOfPrimaryButtonTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryButtonTextColor");
          final int _cursorIndexOfSecondaryButtonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryButtonColor");
          final int _cursorIndexOfStepperButtonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "stepperButtonColor");
          final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "fontName");
          final int _cursorIndexOfOrderSummaryPrimaryTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryPrimaryTextColor");
          final int _cursorIndexOfOrderSummarySecondaryTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummarySecondaryTextColor");
          final int _cursorIndexOfTextFieldBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "textFieldBorderColor");
          final int _cursorIndexOfProductInformationImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productInformationImage");
          final int _cursorIndexOfButtonFont = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonFont");
          final int _cursorIndexOfCategoryFont = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryFont");
          final int _cursorIndexOfProductFont = CursorUtil.getColumnIndexOrThrow(_cursor, "productFont");
          final int _cursorIndexOfProductPriceFont = CursorUtil.getColumnIndexOrThrow(_cursor, "productPriceFont");
          final int _cursorIndexOfOrderProductFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderProductFont");
          final int _cursorIndexOfOrderProductQuantityFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderProductQuantityFont");
          final int _cursorIndexOfOrderProductAmountFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderProductAmountFont");
          final int _cursorIndexOfOrderProductColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderProductColor");
          final int _cursorIndexOfOrderProductQuantityColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderProductQuantityColor");
          final int _cursorIndexOfOrderProductAmountColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderProductAmountColor");
          final int _cursorIndexOfOrderTotalAmountFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTotalAmountFont");
          final int _cursorIndexOfOrderTotalAmountColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTotalAmountColor");
          final int _cursorIndexOfOrderTotalLabelFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTotalLabelFont");
          final int _cursorIndexOfOrderTotalLabelColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTotalLabelColor");
          final int _cursorIndexOfOrderSummaryProductFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryProductFont");
          final int _cursorIndexOfOrderSummaryProductQuantityFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryProductQuantityFont");
          final int _cursorIndexOfOrderSummaryProductAmountFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryProductAmountFont");
          final int _cursorIndexOfOrderSummaryProductColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryProductColor");
          final int _cursorIndexOfOrderSummaryProductQuantityColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryProductQuantityColor");
          final int _cursorIndexOfOrderSummaryProductAmountColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryProductAmountColor");
          final int _cursorIndexOfOrderSummaryTotalAmountFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryTotalAmountFont");
          final int _cursorIndexOfOrderSummaryTotalAmountColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryTotalAmountColor");
          final int _cursorIndexOfOrderSummaryTotalLabelFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryTotalLabelFont");
          final int _cursorIndexOfOrderSummaryTotalLabelColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryTotalLabelColor");
          final int _cursorIndexOfOrderSummaryProductCountLabelFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryProductCountLabelFont");
          final int _cursorIndexOfOrderSummaryProductCountLabelColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryProductCountLabelColor");
          final int _cursorIndexOfBackButtonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backButtonColor");
          // videos and images are located here like any other column. Their text is converted into
          // lists per row inside the loop.
          final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          // The list is pre-sized to the cursor's row count, so adding every row never has to grow
          // it. An empty table gives a count of 0, and the loop below never runs.
          final List<ConfigSetUpEntity> _result = new ArrayList<ConfigSetUpEntity>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row 0. The
          // loop ends when moveToNext returns false after the last row.
          while (_cursor.moveToNext()) {
            final ConfigSetUpEntity _item;
            final String _tmpId;
            // getString gives null for a NULL column, the inverse of the bindNull used on write. A
            // null id or color therefore comes back as null.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpStartAnimColor1;
            _tmpStartAnimColor1 = _cursor.getString(_cursorIndexOfStartAnimColor1);
            final String _tmpStartAnimColor2;
            _tmpStartAnimColor2 = _cursor.getString(_cursorIndexOfStartAnimColor2);
            final String _tmpStartAnimColor3;
            _tmpStartAnimColor3 = _cursor.getString(_cursorIndexOfStartAnimColor3);
            final String _tmpHomeTextColor;
            _tmpHomeTextColor = _cursor.getString(_cursorIndexOfHomeTextColor);
            final String _tmpHomeHandColor;
            _tmpHomeHandColor = _cursor.getString(_cursorIndexOfHomeHandColor);
            final String _tmpCategoryOffTextColor;
            _tmpCategoryOffTextColor = _cursor.getString(_cursorIndexOfCategoryOffTextColor);
            final String _tmpCategoryOnTextColor;
            _tmpCategoryOnTextColor = _cursor.getString(_cursorIndexOfCategoryOnTextColor);
            final String _tmpProductTextColor;
            _tmpProductTextColor = _cursor.getString(_cursorIndexOfProductTextColor);
            final String _tmpProductPriceTextColor;
            _tmpProductPriceTextColor = _cursor.getString(_cursorIndexOfProductPriceTextColor);
            final String _tmpPrimaryColor;
            _tmpPrimaryColor = _cursor.getString(_cursorIndexOfPrimaryColor);
            final String _tmpSecondaryColor;
            _tmpSecondaryColor = _cursor.getString(_cursorIndexOfSecondaryColor);
            final String _tmpBackgroundColor;
            _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            final String _tmpMainScreenOrderSummaryPrimaryTextColor;
            _tmpMainScreenOrderSummaryPrimaryTextColor = _cursor.getString(_cursorIndexOfMainScreenOrderSummaryPrimaryTextColor);
            final String _tmpMainScreenOrderSummarySecondaryTextColor;
            _tmpMainScreenOrderSummarySecondaryTextColor = _cursor.getString(_cursorIndexOfMainScreenOrderSummarySecondaryTextColor);
            final String _tmpPrimaryButtonTopGradientColor;
            _tmpPrimaryButtonTopGradientColor = _cursor.getString(_cursorIndexOfPrimaryButtonTopGradientColor);
            final String _tmpPrimaryButtonBottomGradientColor;
            _tmpPrimaryButtonBottomGradientColor = _cursor.getString(_cursorIndexOfPrimaryButtonBottomGradientColor);
            final String _tmpPrimaryButtonTextColor;
            _tmpPrimaryButtonTextColor = _cursor.getString(_cursorIndexOfPrimaryButtonTextColor);
            final String _tmpSecondaryButtonColor;
            _tmpSecondaryButtonColor = _cursor.getString(_cursorIndexOfSecondaryButtonColor);
            final String _tmpStepperButtonColor;
            _tmpStepperButtonColor = _cursor.getString(_cursorIndexOfStepperButtonColor);
            final String _tmpFontName;
            _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
            final String _tmpOrderSummaryPrimaryTextColor;
            _tmpOrderSummaryPrimaryTextColor = _cursor.getString(_cursorIndexOfOrderSummaryPrimaryTextColor);
            final String _tmpOrderSummarySecondaryTextColor;
            _tmpOrderSummarySecondaryTextColor = _cursor.getString(_cursorIndexOfOrderSummarySecondaryTextColor);
            final String _tmpTextFieldBorderColor;
            _tmpTextFieldBorderColor = _cursor.getString(_cursorIndexOfTextFieldBorderColor);
            final String _tmpProductInformationImage;
            _tmpProductInformationImage = _cursor.getString(_cursorIndexOfProductInformationImage);
            final String _tmpButtonFont;
            _tmpButtonFont = _cursor.getString(_cursorIndexOfButtonFont);
            final String _tmpCategoryFont;
            _tmpCategoryFont = _cursor.getString(_cursorIndexOfCategoryFont);
            final String _tmpProductFont;
            _tmpProductFont = _cursor.getString(_cursorIndexOfProductFont);
            final String _tmpProductPriceFont;
            _tmpProductPriceFont = _cursor.getString(_cursorIndexOfProductPriceFont);
            final String _tmpOrderProductFont;
            _tmpOrderProductFont = _cursor.getString(_cursorIndexOfOrderProductFont);
            final String _tmpOrderProductQuantityFont;
            _tmpOrderProductQuantityFont = _cursor.getString(_cursorIndexOfOrderProductQuantityFont);
            final String _tmpOrderProductAmountFont;
            _tmpOrderProductAmountFont = _cursor.getString(_cursorIndexOfOrderProductAmountFont);
            final String _tmpOrderProductColor;
            _tmpOrderProductColor = _cursor.getString(_cursorIndexOfOrderProductColor);
            final String _tmpOrderProductQuantityColor;
            _tmpOrderProductQuantityColor = _cursor.getString(_cursorIndexOfOrderProductQuantityColor);
            final String _tmpOrderProductAmountColor;
            _tmpOrderProductAmountColor = _cursor.getString(_cursorIndexOfOrderProductAmountColor);
            final String _tmpOrderTotalAmountFont;
            _tmpOrderTotalAmountFont = _cursor.getString(_cursorIndexOfOrderTotalAmountFont);
            final String _tmpOrderTotalAmountColor;
            _tmpOrderTotalAmountColor = _cursor.getString(_cursorIndexOfOrderTotalAmountColor);
            final String _tmpOrderTotalLabelFont;
            _tmpOrderTotalLabelFont = _cursor.getString(_cursorIndexOfOrderTotalLabelFont);
            final String _tmpOrderTotalLabelColor;
            _tmpOrderTotalLabelColor = _cursor.getString(_cursorIndexOfOrderTotalLabelColor);
            final String _tmpOrderSummaryProductFont;
            _tmpOrderSummaryProductFont = _cursor.getString(_cursorIndexOfOrderSummaryProductFont);
            final String _tmpOrderSummaryProductQuantityFont;
            _tmpOrderSummaryProductQuantityFont = _cursor.getString(_cursorIndexOfOrderSummaryProductQuantityFont);
            final String _tmpOrderSummaryProductAmountFont;
            _tmpOrderSummaryProductAmountFont = _cursor.getString(_cursorIndexOfOrderSummaryProductAmountFont);
            final String _tmpOrderSummaryProductColor;
            _tmpOrderSummaryProductColor = _cursor.getString(_cursorIndexOfOrderSummaryProductColor);
            final String _tmpOrderSummaryProductQuantityColor;
            _tmpOrderSummaryProductQuantityColor = _cursor.getString(_cursorIndexOfOrderSummaryProductQuantityColor);
            final String _tmpOrderSummaryProductAmountColor;
            _tmpOrderSummaryProductAmountColor = _cursor.getString(_cursorIndexOfOrderSummaryProductAmountColor);
            final String _tmpOrderSummaryTotalAmountFont;
            _tmpOrderSummaryTotalAmountFont = _cursor.getString(_cursorIndexOfOrderSummaryTotalAmountFont);
            final String _tmpOrderSummaryTotalAmountColor;
            _tmpOrderSummaryTotalAmountColor = _cursor.getString(_cursorIndexOfOrderSummaryTotalAmountColor);
            final String _tmpOrderSummaryTotalLabelFont;
            _tmpOrderSummaryTotalLabelFont = _cursor.getString(_cursorIndexOfOrderSummaryTotalLabelFont);
            final String _tmpOrderSummaryTotalLabelColor;
            _tmpOrderSummaryTotalLabelColor = _cursor.getString(_cursorIndexOfOrderSummaryTotalLabelColor);
            final String _tmpOrderSummaryProductCountLabelFont;
            _tmpOrderSummaryProductCountLabelFont = _cursor.getString(_cursorIndexOfOrderSummaryProductCountLabelFont);
            final String _tmpOrderSummaryProductCountLabelColor;
            _tmpOrderSummaryProductCountLabelColor = _cursor.getString(_cursorIndexOfOrderSummaryProductCountLabelColor);
            final String _tmpBackButtonColor;
            _tmpBackButtonColor = _cursor.getString(_cursorIndexOfBackButtonColor);
            final ArrayList<PhotoElementEntity> _tmpVideos;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfVideos);
            // toPhotoElement rebuilds the list from the stored string. What it yields for a null
            // value is up to DataConverter, and that result is passed to the constructor
            // unchanged.
            _tmpVideos = __dataConverter.toPhotoElement(_tmp);
            final ArrayList<PhotoElementEntity> _tmpImages;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfImages);
            _tmpImages = __dataConverter.toPhotoElement(_tmp_1);
            // Arguments go to the entity constructor by position, in the same order as the 54
            // columns of the insert list. Swapping two adjacent string arguments would still
            // compile, but would silently exchange those two settings on every read.
            _item = new ConfigSetUpEntity(_tmpId,_tmpStartAnimColor1,_tmpStartAnimColor2,_tmpStartAnimColor3,_tmpHomeTextColor,_tmpHomeHandColor,_tmpCategoryOffTextColor,_tmpCategoryOnTextColor,_tmpProductTextColor,_tmpProductPriceTextColor,_tmpPrimaryColor,_tmpSecondaryColor,_tmpBackgroundColor,_tmpMainScreenOrderSummaryPrimaryTextColor,_tmpMainScreenOrderSummarySecondaryTextColor,_tmpPrimaryButtonTopGradientColor,_tmpPrimaryButtonBottomGradientColor,_tmpPrimaryButtonTextColor,_tmpSecondaryButtonColor,_tmpStepperButtonColor,_tmpFontName,_tmpOrderSummaryPrimaryTextColor,_tmpOrderSummarySecondaryTextColor,_tmpTextFieldBorderColor,_tmpProductInformationImage,_tmpButtonFont,_tmpCategoryFont,_tmpProductFont,_tmpProductPriceFont,_tmpOrderProductFont,_tmpOrderProductQuantityFont,_tmpOrderProductAmountFont,_tmpOrderProductColor,_tmpOrderProductQuantityColor,_tmpOrderProductAmountColor,_tmpOrderTotalAmountFont,_tmpOrderTotalAmountColor,_tmpOrderTotalLabelFont,_tmpOrderTotalLabelColor,_tmpOrderSummaryProductFont,_tmpOrderSummaryProductQuantityFont,_tmpOrderSummaryProductAmountFont,_tmpOrderSummaryProductColor,_tmpOrderSummaryProductQuantityColor,_tmpOrderSummaryProductAmountColor,_tmpOrderSummaryTotalAmountFont,_tmpOrderSummaryTotalAmountColor,_tmpOrderSummaryTotalLabelFont,_tmpOrderSummaryTotalLabelColor,_tmpOrderSummaryProductCountLabelFont,_tmpOrderSummaryProductCountLabelColor,_tmpBackButtonColor,_tmpVideos,_tmpImages);
            _result.add(_item);
          }
          // The whole list is built before returning, so closing the cursor in the finally block
          // cannot affect the result.
          return _result;
        } finally {
          _cursor.close();
          // The query object goes back to the pool only after the cursor is closed. This also runs
          // when mapping a row throws.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns the row whose configId equals id, or null when there is none.
   */
  @Override
  public Object findSetUpById(final String id,
      final Continuation<? super ConfigSetUpEntity> continuation) {
    // The query has no LIMIT. If several rows shared an id, moveToFirst below would still map only
    // the first one returned.
    final String _sql = "SELECT * FROM configTab WHERE configId = ?";
    // The pooled query is acquired and the id bound on the calling thread, before CoroutinesRoom
    // moves the read to another thread. The callable only runs the already-bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, which matches no configId, so findSetUpById(null) returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // A read without a transaction, dispatched the same way as in findAllSetUp.
    return CoroutinesRoom.execute(__db, false, new Callable<ConfigSetUpEntity>() {
      @Override
      public ConfigSetUpEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
          final int _cursorIndexOfStartAnimColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "startAnimationColor1");
          final int _cursorIndexOfStartAnimColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "startAnimationColor2");
          // Column lookups repeat those in findAllSetUp one for one. The two read methods must
          // change together with the bind methods whenever a column is added, renamed or removed.
          final int _cursorIndexOfStartAnimColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "startAnimationColor3");
          final int _cursorIndexOfHomeTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "homeTextColor");
          final int _cursorIndexOfHomeHandColor = CursorUtil.getColumnIndexOrThrow(_cursor, "homeAnimationHandColor");
          final int _cursorIndexOfCategoryOffTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryTextColor");
          final int _cursorIndexOfCategoryOnTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryActiveTextColor");
          final int _cursorIndexOfProductTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "productTextColor");
          final int _cursorIndexOfProductPriceTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "productPriceTextColor");
          final int _cursorIndexOfPrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryColor");
          final int _cursorIndexOfSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryColor");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
          final int _cursorIndexOfMainScreenOrderSummaryPrimaryTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mainScreenOrderSummaryPrimaryTextColor");
          final int _cursorIndexOfMainScreenOrderSummarySecondaryTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mainScreenOrderSummarySecondaryTextColor");
          final int _cursorIndexOfPrimaryButtonTopGradientColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryButtonTopGradientColor");
          final int _cursorIndexOfPrimaryButtonBottomGradientColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryButtonBottomGradientColor");
          final int _cursorIndexOfPrimaryButtonTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryButtonTextColor");
          final int _cursorIndexOfSecondaryButtonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryButtonColor");
          final int _cursorIndexOfStepperButtonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "stepperButtonColor");
          final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "fontName");
          final int _cursorIndexOfOrderSummaryPrimaryTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryPrimaryTextColor");
          final int _cursorIndexOfOrderSummarySecondaryTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummarySecondaryTextColor");
          final int _cursorIndexOfTextFieldBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "textFieldBorderColor");
          final int _cursorIndexOfProductInformationImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productInformationImage");
          final int _cursorIndexOfButtonFont = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonFont");
          final int _cursorIndexOfCategoryFont = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryFont");
          final int _cursorIndexOfProductFont = CursorUtil.getColumnIndexOrThrow(_cursor, "productFont");
          final int _cursorIndexOfProductPriceFont = CursorUtil.getColumnIndexOrThrow(_cursor, "productPriceFont");
          final int _cursorIndexOfOrderProductFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderProductFont");
          final int _cursorIndexOfOrderProductQuantityFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderProductQuantityFont");
          final int _cursorIndexOfOrderProductAmountFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderProductAmountFont");
          final int _cursorIndexOfOrderProductColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderProductColor");
          final int _cursorIndexOfOrderProductQuantityColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderProductQuantityColor");
          final int _cursorIndexOfOrderProductAmountColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderProductAmountColor");
          final int _cursorIndexOfOrderTotalAmountFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTotalAmountFont");
          final int _cursorIndexOfOrderTotalAmountColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTotalAmountColor");
          final int _cursorIndexOfOrderTotalLabelFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTotalLabelFont");
          final int _cursorIndexOfOrderTotalLabelColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTotalLabelColor");
          final int _cursorIndexOfOrderSummaryProductFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryProductFont");
          final int _cursorIndexOfOrderSummaryProductQuantityFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryProductQuantityFont");
          final int _cursorIndexOfOrderSummaryProductAmountFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryProductAmountFont");
          final int _cursorIndexOfOrderSummaryProductColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryProductColor");
          final int _cursorIndexOfOrderSummaryProductQuantityColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryProductQuantityColor");
          final int _cursorIndexOfOrderSummaryProductAmountColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryProductAmountColor");
          final int _cursorIndexOfOrderSummaryTotalAmountFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryTotalAmountFont");
          final int _cursorIndexOfOrderSummaryTotalAmountColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryTotalAmountColor");
          final int _cursorIndexOfOrderSummaryTotalLabelFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryTotalLabelFont");
          final int _cursorIndexOfOrderSummaryTotalLabelColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryTotalLabelColor");
          final int _cursorIndexOfOrderSummaryProductCountLabelFont = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryProductCountLabelFont");
          final int _cursorIndexOfOrderSummaryProductCountLabelColor = CursorUtil.getColumnIndexOrThrow(_cursor, "orderSummaryProductCountLabelColor");
          final int _cursorIndexOfBackButtonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backButtonColor");
          final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final ConfigSetUpEntity _result;
          // moveToFirst returns false for an empty result. That branch sets _result to null, which
          // is how a missing id reaches the caller.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpStartAnimColor1;
            _tmpStartAnimColor1 = _cursor.getString(_cursorIndexOfStartAnimColor1);
            final String _tmpStartAnimColor2;
            _tmpStartAnimColor2 = _cursor.getString(_cursorIndexOfStartAnimColor2);
            final String _tmpStartAnimColor3;
            _tmpStartAnimColor3 = _cursor.getString(_cursorIndexOfStartAnimColor3);
            final String _tmpHomeTextColor;
            _tmpHomeTextColor = _cursor.getString(_cursorIndexOfHomeTextColor);
            final String _tmpHomeHandColor;
            _tmpHomeHandColor = _cursor.getString(_cursorIndexOfHomeHandColor);
            final String _tmpCategoryOffTextColor;
            _tmpCategoryOffTextColor = _cursor.getString(_cursorIndexOfCategoryOffTextColor);
            final String _tmpCategoryOnTextColor;
            _tmpCategoryOnTextColor = _cursor.getString(_cursorIndexOfCategoryOnTextColor);
            final String _tmpProductTextColor;
            _tmpProductTextColor = _cursor.getString(_cursorIndexOfProductTextColor);
            final String _tmpProductPriceTextColor;
            _tmpProductPriceTextColor = _cursor.getString(_cursorIndexOfProductPriceTextColor);
            final String _tmpPrimaryColor;
            _tmpPrimaryColor = _cursor.getString(_cursorIndexOfPrimaryColor);
            final String _tmpSecondaryColor;
            _tmpSecondaryColor = _cursor.getString(_cursorIndexOfSecondaryColor);
            final String _tmpBackgroundColor;
            _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            final String _tmpMainScreenOrderSummaryPrimaryTextColor;
            _tmpMainScreenOrderSummaryPrimaryTextColor = _cursor.getString(_cursorIndexOfMainScreenOrderSummaryPrimaryTextColor);
            final String _tmpMainScreenOrderSummarySecondaryTextColor;
            _tmpMainScreenOrderSummarySecondaryTextColor = _cursor.getString(_cursorIndexOfMainScreenOrderSummarySecondaryTextColor);
            final String _tmpPrimaryButtonTopGradientColor;
            _tmpPrimaryButtonTopGradientColor = _cursor.getString(_cursorIndexOfPrimaryButtonTopGradientColor);
            final String _tmpPrimaryButtonBottomGradientColor;
            _tmpPrimaryButtonBottomGradientColor = _cursor.getString(_cursorIndexOfPrimaryButtonBottomGradientColor);
            final String _tmpPrimaryButtonTextColor;
            _tmpPrimaryButtonTextColor = _cursor.getString(_cursorIndexOfPrimaryButtonTextColor);
            final String _tmpSecondaryButtonColor;
            _tmpSecondaryButtonColor = _cursor.getString(_cursorIndexOfSecondaryButtonColor);
            final String _tmpStepperButtonColor;
            _tmpStepperButtonColor = _cursor.getString(_cursorIndexOfStepperButtonColor);
            final String _tmpFontName;
            _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
            final String _tmpOrderSummaryPrimaryTextColor;
            _tmpOrderSummaryPrimaryTextColor = _cursor.getString(_cursorIndexOfOrderSummaryPrimaryTextColor);
            final String _tmpOrderSummarySecondaryTextColor;
            _tmpOrderSummarySecondaryTextColor = _cursor.getString(_cursorIndexOfOrderSummarySecondaryTextColor);
            final String _tmpTextFieldBorderColor;
            _tmpTextFieldBorderColor = _cursor.getString(_cursorIndexOfTextFieldBorderColor);
            final String _tmpProductInformationImage;
            _tmpProductInformationImage = _cursor.getString(_cursorIndexOfProductInformationImage);
            final String _tmpButtonFont;
            _tmpButtonFont = _cursor.getString(_cursorIndexOfButtonFont);
            final String _tmpCategoryFont;
            _tmpCategoryFont = _cursor.getString(_cursorIndexOfCategoryFont);
            final String _tmpProductFont;
            _tmpProductFont = _cursor.getString(_cursorIndexOfProductFont);
            final String _tmpProductPriceFont;
            _tmpProductPriceFont = _cursor.getString(_cursorIndexOfProductPriceFont);
            final String _tmpOrderProductFont;
            _tmpOrderProductFont = _cursor.getString(_cursorIndexOfOrderProductFont);
            final String _tmpOrderProductQuantityFont;
            _tmpOrderProductQuantityFont = _cursor.getString(_cursorIndexOfOrderProductQuantityFont);
            final String _tmpOrderProductAmountFont;
            _tmpOrderProductAmountFont = _cursor.getString(_cursorIndexOfOrderProductAmountFont);
            final String _tmpOrderProductColor;
            _tmpOrderProductColor = _cursor.getString(_cursorIndexOfOrderProductColor);
            final String _tmpOrderProductQuantityColor;
            _tmpOrderProductQuantityColor = _cursor.getString(_cursorIndexOfOrderProductQuantityColor);
            final String _tmpOrderProductAmountColor;
            _tmpOrderProductAmountColor = _cursor.getString(_cursorIndexOfOrderProductAmountColor);
            final String _tmpOrderTotalAmountFont;
            _tmpOrderTotalAmountFont = _cursor.getString(_cursorIndexOfOrderTotalAmountFont);
            final String _tmpOrderTotalAmountColor;
            _tmpOrderTotalAmountColor = _cursor.getString(_cursorIndexOfOrderTotalAmountColor);
            final String _tmpOrderTotalLabelFont;
            _tmpOrderTotalLabelFont = _cursor.getString(_cursorIndexOfOrderTotalLabelFont);
            final String _tmpOrderTotalLabelColor;
            _tmpOrderTotalLabelColor = _cursor.getString(_cursorIndexOfOrderTotalLabelColor);
            final String _tmpOrderSummaryProductFont;
            _tmpOrderSummaryProductFont = _cursor.getString(_cursorIndexOfOrderSummaryProductFont);
            final String _tmpOrderSummaryProductQuantityFont;
            _tmpOrderSummaryProductQuantityFont = _cursor.getString(_cursorIndexOfOrderSummaryProductQuantityFont);
            final String _tmpOrderSummaryProductAmountFont;
            _tmpOrderSummaryProductAmountFont = _cursor.getString(_cursorIndexOfOrderSummaryProductAmountFont);
            final String _tmpOrderSummaryProductColor;
            _tmpOrderSummaryProductColor = _cursor.getString(_cursorIndexOfOrderSummaryProductColor);
            final String _tmpOrderSummaryProductQuantityColor;
            _tmpOrderSummaryProductQuantityColor = _cursor.getString(_cursorIndexOfOrderSummaryProductQuantityColor);
            final String _tmpOrderSummaryProductAmountColor;
            _tmpOrderSummaryProductAmountColor = _cursor.getString(_cursorIndexOfOrderSummaryProductAmountColor);
            final String _tmpOrderSummaryTotalAmountFont;
            _tmpOrderSummaryTotalAmountFont = _cursor.getString(_cursorIndexOfOrderSummaryTotalAmountFont);
            final String _tmpOrderSummaryTotalAmountColor;
            _tmpOrderSummaryTotalAmountColor = _cursor.getString(_cursorIndexOfOrderSummaryTotalAmountColor);
            final String _tmpOrderSummaryTotalLabelFont;
            _tmpOrderSummaryTotalLabelFont = _cursor.getString(_cursorIndexOfOrderSummaryTotalLabelFont);
            final String _tmpOrderSummaryTotalLabelColor;
            _tmpOrderSummaryTotalLabelColor = _cursor.getString(_cursorIndexOfOrderSummaryTotalLabelColor);
            final String _tmpOrderSummaryProductCountLabelFont;
            _tmpOrderSummaryProductCountLabelFont = _cursor.getString(_cursorIndexOfOrderSummaryProductCountLabelFont);
            final String _tmpOrderSummaryProductCountLabelColor;
            _tmpOrderSummaryProductCountLabelColor = _cursor.getString(_cursorIndexOfOrderSummaryProductCountLabelColor);
            final String _tmpBackButtonColor;
            _tmpBackButtonColor = _cursor.getString(_cursorIndexOfBackButtonColor);
            final ArrayList<PhotoElementEntity> _tmpVideos;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfVideos);
            // Both lists are rebuilt from text the same way as in findAllSetUp, using the shared
            // converter.
            _tmpVideos = __dataConverter.toPhotoElement(_tmp);
            final ArrayList<PhotoElementEntity> _tmpImages;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfImages);
            _tmpImages = __dataConverter.toPhotoElement(_tmp_1);
            // Same positional constructor call as in findAllSetUp, with the same 54 arguments in
            // the same order.
            _result = new ConfigSetUpEntity(_tmpId,_tmpStartAnimColor1,_tmpStartAnimColor2,_tmpStartAnimColor3,_tmpHomeTextColor,_tmpHomeHandColor,_tmpCategoryOffTextColor,_tmpCategoryOnTextColor,_tmpProductTextColor,_tmpProductPriceTextColor,_tmpPrimaryColor,_tmpSecondaryColor,_tmpBackgroundColor,_tmpMainScreenOrderSummaryPrimaryTextColor,_tmpMainScreenOrderSummarySecondaryTextColor,_tmpPrimaryButtonTopGradientColor,_tmpPrimaryButtonBottomGradientColor,_tmpPrimaryButtonTextColor,_tmpSecondaryButtonColor,_tmpStepperButtonColor,_tmpFontName,_tmpOrderSummaryPrimaryTextColor,_tmpOrderSummarySecondaryTextColor,_tmpTextFieldBorderColor,_tmpProductInformationImage,_tmpButtonFont,_tmpCategoryFont,_tmpProductFont,_tmpProductPriceFont,_tmpOrderProductFont,_tmpOrderProductQuantityFont,_tmpOrderProductAmountFont,_tmpOrderProductColor,_tmpOrderProductQuantityColor,_tmpOrderProductAmountColor,_tmpOrderTotalAmountFont,_tmpOrderTotalAmountColor,_tmpOrderTotalLabelFont,_tmpOrderTotalLabelColor,_tmpOrderSummaryProductFont,_tmpOrderSummaryProductQuantityFont,_tmpOrderSummaryProductAmountFont,_tmpOrderSummaryProductColor,_tmpOrderSummaryProductQuantityColor,_tmpOrderSummaryProductAmountColor,_tmpOrderSummaryTotalAmountFont,_tmpOrderSummaryTotalAmountColor,_tmpOrderSummaryTotalLabelFont,_tmpOrderSummaryTotalLabelColor,_tmpOrderSummaryProductCountLabelFont,_tmpOrderSummaryProductCountLabelColor,_tmpBackButtonColor,_tmpVideos,_tmpImages);
          } else {
            // Null, not an exception, signals that no row matched, so callers of findSetUpById
            // must handle a null entity.
            _result = null;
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
   * Reports whether any row has configId equal to id, without reading the row's 54 columns or
   * converting its lists.
   */
  @Override
  public Object setUpExist(final String id, final Continuation<? super Boolean> continuation) {
    // EXISTS yields one row with one integer column: 1 when the inner select finds a row and 0
    // otherwise. For example, an id present in the table gives 1, which becomes true below.
    final String _sql = "SELECT EXISTS(SELECT * FROM configTab WHERE configId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, the inner select finds nothing, EXISTS gives 0, and the method
    // returns false.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // A read without a transaction. The query object was bound before this call and is released
    // inside the callable.
    return CoroutinesRoom.execute(__db, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // EXISTS produces exactly one row, so moveToFirst succeeds here. The else branch returns
          // null only for a cursor with no row at all.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is the EXISTS value. The null check makes the method return null instead of
            // false if that column were NULL.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // Any nonzero value maps to true and 0 to false, so 1 gives true and 0 gives false.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released on every path, as in the other read
          // methods.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
