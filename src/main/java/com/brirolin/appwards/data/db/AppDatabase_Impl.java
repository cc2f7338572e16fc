/*
 * Sets up and checks the SQLite schema behind the app's Room database, and hands out one cached
 * instance of each data-access object. Room's open helper drives the anonymous delegate built in
 * createOpenHelper: it creates all 31 tables on a fresh file, drops and recreates them on a
 * destructive migration, compares the live schema with the expected one after migrations, and
 * wires the invalidation tracker each time the file opens. The same table list appears in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so a table added in one place must be added in all five. The DAO accessors pass this instance to
 * every DAO and build each one lazily under the instance lock.
 */
package com.brirolin.appwards.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.brirolin.appwards.data.dao.ApiKeyDao;
import com.brirolin.appwards.data.dao.ApiKeyDao_Impl;
import com.brirolin.appwards.data.dao.ConfigSetUpDao;
import com.brirolin.appwards.data.dao.ConfigSetUpDao_Impl;
import com.brirolin.appwards.data.dao.SylavexDao;
import com.brirolin.appwards.data.dao.SylavexDao_Impl;
import com.brirolin.appwards.data.dao.OrderDao;
import com.brirolin.appwards.data.dao.OrderDao_Impl;
import com.brirolin.appwards.data.dao.ProductsDao;
import com.brirolin.appwards.data.dao.ProductsDao_Impl;
import com.brirolin.appwards.data.dao.SelfServiceDao;
import com.brirolin.appwards.data.dao.SelfServiceDao_Impl;
import com.brirolin.appwards.data.dao.TransactionDao;
import com.brirolin.appwards.data.dao.TransactionDao_Impl;
import com.brirolin.appwards.data.dao.UserDao;
import com.brirolin.appwards.data.dao.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database for AppDatabase. Its only state of its own is the eight lazily created DAO
 * references below; it otherwise relies on the inherited mDatabase, mCallbacks and transaction
 * methods of RoomDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cache for the ApiKeyDao returned by apiKeyDao(). It stays null until that method first runs
  // and then holds the one instance for the life of this database object. volatile makes a
  // reference written inside the synchronized block visible to threads that read it on the
  // unlocked fast path.
  private volatile ApiKeyDao _apiKeyDao;

  // Cache for selfServiceDao(), with the same null-until-first-use, set-once rule as the field
  // above.
  private volatile SelfServiceDao _selfServiceDao;

  // Cache for productsReponseDao(). That accessor is the only one whose name differs from its DAO
  // type, so search for the method name rather than the type when tracing callers.
  private volatile ProductsDao _productsDao;

  // Cache for orderDao(). Once set, it is never cleared, including by clearAllTables, which
  // removes rows but keeps the DAOs.
  private volatile OrderDao _orderDao;

  // Cache for sylavexDao(). It follows the same set-once, volatile publication rule as the other
  // seven DAO fields.
  private volatile SylavexDao _sylavexDao;

  // Cache for transactionDao(). Like its siblings, it is filled only under the lock on this
  // database object.
  private volatile TransactionDao _transactionDao;

  // Cache for userDao(). It remains null if no caller ever asks for the DAO.
  private volatile UserDao _userDao;

  // Cache for configSetUpDao(), the last of the eight lazily built DAO references.
  private volatile ConfigSetUpDao _configSetUpDao;

  // Builds the SQLite open helper for this database. It wraps the schema delegate in a
  // RoomOpenHelper, installs that as the callback of a helper configuration, and lets the factory
  // carried by the builder's configuration create the helper. Every create, upgrade and open event
  // on the file therefore reaches the delegate methods below through RoomOpenHelper.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The open helper compares the number 5 passed to the delegate with the version stored in the
    // file. A file at version 4 therefore goes through the 4-to-5 migration path, or, when
    // destructive fallback is allowed, through dropAllTables and then createAllTables. The two
    // strings after the delegate are the identity hash and the legacy identity hash that
    // RoomOpenHelper checks against room_master_table; the first must equal the value inserted at
    // the end of createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Creates every table on a fresh file, and again after dropAllTables during a destructive
      // migration. Each statement uses IF NOT EXISTS, so running it over tables that already exist
      // leaves them and their rows untouched. Column names, types and NOT NULL flags here must
      // match the expected TableInfo in onValidateSchema exactly, or validation fails.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Single-column table whose text key is its own primary key, so at most one row can hold a
        // given key value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ApiKey` (`key` TEXT NOT NULL, PRIMARY KEY(`key`))");
        // Four columns here lack NOT NULL: reference, paymentMerchantId, showCustomerNameScreen
        // and showBipperScreen. The other twelve are required, and that split must match the
        // notNull flags in this table's validation block. List-like fields such as paymentMethods,
        // orderTypes and languages are single TEXT cells, and no foreign key ties them to the
        // OrderType, PaymentMethod or Language tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SelfServiceResponse` (`id` TEXT NOT NULL, `merchantId` TEXT NOT NULL, `currency` TEXT NOT NULL, `paymentMethods` TEXT NOT NULL, `orderTypes` TEXT NOT NULL, `receiptTemplates` TEXT NOT NULL, `languages` TEXT NOT NULL, `hasLoyalty` INTEGER NOT NULL, `loyaltyRegistrationUrl` TEXT NOT NULL, `reference` TEXT, `paymentMerchantId` TEXT, `configurationLastUpdated` INTEGER NOT NULL, `productsLastUpdated` INTEGER NOT NULL, `timeoutInSeconds` INTEGER NOT NULL, `showCustomerNameScreen` INTEGER, `showBipperScreen` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Language` (`id` TEXT NOT NULL, `parentId` TEXT NOT NULL, `name` TEXT NOT NULL, `isLabel` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReceiptTemplate` (`id` TEXT NOT NULL, `receiptTypeId` INTEGER NOT NULL, `template` TEXT NOT NULL, `title` TEXT NOT NULL, `text1` TEXT NOT NULL, `text2` TEXT NOT NULL, `logo` TEXT NOT NULL, `qrCode` TEXT NOT NULL, `footer` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Unlike AdviceDebitRequest, Order, Transaction and Payments, the INTEGER key here has no
        // AUTOINCREMENT, so SQLite keeps no sqlite_sequence entry for it. The same holds for
        // PaymentMethod, Variant, Value, OrderLine and Status.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderType` (`ordertype_id` INTEGER NOT NULL, `resourceKey` TEXT NOT NULL, PRIMARY KEY(`ordertype_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PaymentMethod` (`paymentmethod_id` INTEGER NOT NULL, `resourceKey` TEXT NOT NULL, PRIMARY KEY(`paymentmethod_id`))");
        // The key column procuts_response_id must be written exactly this way in the validation
        // map and in any query, because TableInfo compares column names literally.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductsResponse` (`procuts_response_id` TEXT NOT NULL, `products` TEXT NOT NULL, `name` TEXT, `color` TEXT, `isFood` INTEGER, `showInPos` INTEGER, `isMiscellaneous` INTEGER, `displayOrder` INTEGER, `picture` TEXT, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`procuts_response_id`))");
        // Product has 32 columns. Only id, priceTaxIncluded, supplyPriceTaxIncluded, supplyPrice,
        // isSelected, steps and variants are NOT NULL, matching the true flags in its validation
        // block. Structured values such as supplyTax, tax, category, steps and variants are TEXT
        // cells on the product row; no foreign key links them to the Tax, Category, Steps or
        // Variant tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Product` (`id` TEXT NOT NULL, `name` TEXT, `displayOrder` INTEGER, `productType` TEXT, `reference` TEXT, `unitPrice` REAL, `priceTaxIncluded` REAL NOT NULL, `supplyPriceTaxIncluded` REAL NOT NULL, `supplyPrice` REAL NOT NULL, `description` TEXT, `label` TEXT, `isCombo` INTEGER, `isPackage` INTEGER, `isAvailable` INTEGER, `hasVariants` INTEGER, `manageStock` INTEGER, `currentStock` REAL, `replenishmentThreshold` TEXT, `replenishmentCount` TEXT, `isFood` INTEGER, `enableLoyalty` INTEGER, `correspondingComboId` TEXT, `ecoTaxAmountTaxIncluded` REAL, `picture` TEXT, `supplyTax` TEXT, `tax` TEXT, `taxRate` REAL, `category` TEXT, `isSelected` INTEGER NOT NULL, `product` TEXT, `steps` TEXT NOT NULL, `variants` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // SupplyTax and Tax below share the same three-column shape but are separate tables, each
        // with its own key column name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SupplyTax` (`supplytax_id` TEXT NOT NULL, `name` TEXT, `percentage` REAL, PRIMARY KEY(`supplytax_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Tax` (`tax_id` TEXT NOT NULL, `name` TEXT, `percentage` REAL, PRIMARY KEY(`tax_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`category_id` TEXT NOT NULL, `name` TEXT, `color` TEXT, `isFood` INTEGER, `showInPos` INTEGER, `isMiscellaneous` INTEGER, `displayOrder` INTEGER, `picture` TEXT, PRIMARY KEY(`category_id`))");
        // step, isMultiselect, separateProducts, isSelected and maxSelection are INTEGER NOT NULL,
        // while name and description may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Steps` (`step_id` TEXT NOT NULL, `name` TEXT, `description` TEXT, `step` INTEGER NOT NULL, `isMultiselect` INTEGER NOT NULL, `separateProducts` INTEGER NOT NULL, `products` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `maxSelection` INTEGER NOT NULL, PRIMARY KEY(`step_id`))");
        // `values` must keep its backticks because VALUES is an SQL keyword. productId is a plain
        // nullable column with no foreign key, so SQLite does not check that it names an existing
        // product.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Variant` (`variant_id` INTEGER NOT NULL, `productId` TEXT, `values` TEXT NOT NULL, `name` TEXT, `posDisplayName` TEXT, `isMultiselect` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`variant_id`))");
        // variantId is a nullable INTEGER with no foreign key to Variant, so a Value row can exist
        // without pointing at any variant.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Value` (`value_id` INTEGER NOT NULL, `impactAmountAfterTax` REAL NOT NULL, `displayOrder` INTEGER, `variantId` INTEGER, `variantName` TEXT NOT NULL, `value` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`value_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Picture` (`picture_id` TEXT NOT NULL, `src` TEXT, `name` TEXT, `size` INTEGER, `createdDate` TEXT, PRIMARY KEY(`picture_id`))");
        // With AUTOINCREMENT, SQLite hands out ids above any id ever used in this table and
        // records them in sqlite_sequence. Ids are therefore not reused even after rows are
        // deleted, including by clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdviceDebitRequest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adviceId` TEXT NOT NULL, `transactionId` TEXT NOT NULL, `amount` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `successSent` INTEGER NOT NULL)");
        // `Order` here and `Transaction` below must stay backtick-quoted in every statement,
        // because ORDER and TRANSACTION are SQL keywords and break the SQL when unquoted. This
        // table's autoincrement key is named orderLineId, the same name OrderLine uses for its
        // key, so any query joining the two must qualify that column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Order` (`orderLineId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `privateId` TEXT NOT NULL, `orderNumber` TEXT NOT NULL, `originPointOfSaleId` TEXT NOT NULL, `customerId` TEXT NOT NULL, `amountAfterTax` REAL NOT NULL, `discount` REAL NOT NULL, `comment` TEXT, `status` TEXT, `orderLines` TEXT NOT NULL, `orderType` TEXT, `loyalty` TEXT NOT NULL, `payments` TEXT, `successSent` INTEGER NOT NULL, `createdOn` INTEGER NOT NULL, `externalReference` TEXT NOT NULL)");
        // quantity is INTEGER, while amountAfterTax and discount are REAL NOT NULL, so line
        // amounts are stored as floating-point values. comboProducts and productOrderLine sit as
        // TEXT cells on the line row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderLine` (`orderLineId` INTEGER NOT NULL, `productId` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `amountAfterTax` REAL NOT NULL, `discount` REAL NOT NULL, `comment` TEXT, `tax` TEXT, `isLoyalty` INTEGER NOT NULL, `src` TEXT, `productOrderLine` TEXT, `comboProducts` TEXT NOT NULL, `isfixedQuantity` INTEGER NOT NULL, PRIMARY KEY(`orderLineId`))");
        // amount is INTEGER here, whereas Payments stores its amount as REAL. logType and log are
        // required text, and transactionId may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Transaction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionId` TEXT, `transactionType` TEXT, `amount` INTEGER NOT NULL, `logType` TEXT NOT NULL, `log` TEXT NOT NULL, `createdDate` INTEGER NOT NULL)");
        // Keyed by the text loyalty_id. orderLineId is an ordinary required integer with no index
        // or foreign key behind it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Loyalty` (`loyalty_id` TEXT NOT NULL, `orderLineId` INTEGER NOT NULL, `discountType` TEXT NOT NULL, `discountValue` REAL NOT NULL, `loyaltyProgramId` TEXT, `loyaltyPointsRewardId` TEXT, PRIMARY KEY(`loyalty_id`))");
        // The autoincrement key is named id_payement; queries and the validation map must use that
        // exact spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Payments` (`id_payement` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `paymentMethod` TEXT, `amount` REAL NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ComboProducts` (`comboproducts_id` TEXT NOT NULL, `step` INTEGER NOT NULL, `name` TEXT NOT NULL, `selectedVariants` TEXT NOT NULL, PRIMARY KEY(`comboproducts_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Status` (`status_id` INTEGER NOT NULL, `resourceKey` TEXT, PRIMARY KEY(`status_id`))");
        // Only six of the 27 columns are NOT NULL: id, totalPoints, currentPoints, the two
        // eligibility flags and insertedDate. createdDate is TEXT while insertedDate is INTEGER,
        // so the two date-like columns cannot be compared directly in SQL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomerResponse` (`id` TEXT NOT NULL, `createdDate` TEXT, `firstEntry` TEXT, `lastEntry` TEXT, `lastLogin` TEXT, `comment` TEXT, `totalPoints` INTEGER NOT NULL, `cardNumber` TEXT, `firstname` TEXT, `lastname` TEXT, `fullname` TEXT, `email` TEXT, `birthdate` TEXT, `mobileNumber` TEXT, `gender` TEXT, `currentPoints` INTEGER NOT NULL, `languages` TEXT, `favoriteProducts` TEXT, `address` TEXT, `customField1` TEXT, `customField2` TEXT, `customField3` TEXT, `customField4` TEXT, `isEligibleForDiscount` INTEGER NOT NULL, `isEligibleForOneTimeDiscount` INTEGER NOT NULL, `rewards` TEXT, `insertedDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `rewardId` TEXT NOT NULL, `parentId` TEXT NOT NULL, `isLabel` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Every one of the 54 columns is TEXT NOT NULL, so a row can be inserted only with every
        // value present. The lower-case table name configTab must match the name used in
        // validation, in the tracker list and in clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `configTab` (`configId` TEXT NOT NULL, `startAnimationColor1` TEXT NOT NULL, `startAnimationColor2` TEXT NOT NULL, `startAnimationColor3` TEXT NOT NULL, `homeTextColor` TEXT NOT NULL, `homeAnimationHandColor` TEXT NOT NULL, `categoryTextColor` TEXT NOT NULL, `categoryActiveTextColor` TEXT NOT NULL, `productTextColor` TEXT NOT NULL, `productPriceTextColor` TEXT NOT NULL, `primaryColor` TEXT NOT NULL, `secondaryColor` TEXT NOT NULL, `backgroundColor` TEXT NOT NULL, `mainScreenOrderSummaryPrimaryTextColor` TEXT NOT NULL, `mainScreenOrderSummarySecondaryTextColor` TEXT NOT NULL, `primaryButtonTopGradientColor` TEXT NOT NULL, `primaryButtonBottomGradientColor` TEXT NOT NULL, `primaryButtonTextColor` TEXT NOT NULL, `secondaryButtonColor` TEXT NOT NULL, `stepperButtonColor` TEXT NOT NULL, `fontName` TEXT NOT NULL, `orderSummaryPrimaryTextColor` TEXT NOT NULL, `orderSummarySecondaryTextColor` TEXT NOT NULL, `textFieldBorderColor` TEXT NOT NULL, `productInformationImage` TEXT NOT NULL, `buttonFont` TEXT NOT NULL, `categoryFont` TEXT NOT NULL, `productFont` TEXT NOT NULL, `productPriceFont` TEXT NOT NULL, `orderProductFont` TEXT NOT NULL, `orderProductQuantityFont` TEXT NOT NULL, `orderProductAmountFont` TEXT NOT NULL, `orderProductColor` TEXT NOT NULL, `orderProductQuantityColor` TEXT NOT NULL, `orderProductAmountColor` TEXT NOT NULL, `orderTotalAmountFont` TEXT NOT NULL, `orderTotalAmountColor` TEXT NOT NULL, `orderTotalLabelFont` TEXT NOT NULL, `orderTotalLabelColor` TEXT NOT NULL, `orderSummaryProductFont` TEXT NOT NULL, `orderSummaryProductQuantityFont` TEXT NOT NULL, `orderSummaryProductAmountFont` TEXT NOT NULL, `orderSummaryProductColor` TEXT NOT NULL, `orderSummaryProductQuantityColor` TEXT NOT NULL, `orderSummaryProductAmountColor` TEXT NOT NULL, `orderSummaryTotalAmountFont` TEXT NOT NULL, `orderSummaryTotalAmountColor` TEXT NOT NULL, `orderSummaryTotalLabelFont` TEXT NOT NULL, `orderSummaryTotalLabelColor` TEXT NOT NULL, `orderSummaryProductCountLabelFont` TEXT NOT NULL, `orderSummaryProductCountLabelColor` TEXT NOT NULL, `backButtonColor` TEXT NOT NULL, `videos` TEXT NOT NULL, `images` TEXT NOT NULL, PRIMARY KEY(`configId`))");
        // This is the only index the schema creates. Its name, unique flag and single column must
        // match the TableInfo.Index added in the configTab validation block, or that check fails.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_configTab_configId` ON `configTab` (`configId`)");
        // All ten columns are NOT NULL. zipCode is INTEGER and latitude and longitude are REAL,
        // and addresseLine2 is spelled exactly as the validation block expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Address` (`id` TEXT NOT NULL, `country` TEXT NOT NULL, `state` TEXT NOT NULL, `city` TEXT NOT NULL, `area` TEXT NOT NULL, `zipCode` INTEGER NOT NULL, `addressLine1` TEXT NOT NULL, `addresseLine2` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`id`))");
        // amount and percentage are both nullable REAL, so a reward row may carry either, both or
        // neither.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Reward` (`id` TEXT NOT NULL, `name` TEXT, `rewardId` TEXT, `amount` REAL, `percentage` REAL, `isSelected` INTEGER NOT NULL, `products` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Country` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // productId is the sole primary key, so the table holds at most one row per product id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductReward` (`productId` TEXT NOT NULL, `productCategoryId` TEXT NOT NULL, `variantIds` TEXT NOT NULL, PRIMARY KEY(`productId`))");
        // Same column shape as Picture, but keyed by id and with a nullable `date` column instead
        // of createdDate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PhotoElementEntity` (`id` TEXT NOT NULL, `src` TEXT, `name` TEXT, `size` INTEGER, `date` TEXT, PRIMARY KEY(`id`))");
        // Bookkeeping table that RoomOpenHelper reads on open to compare the stored identity hash
        // with the one this code expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row keyed by 42 and overwrites it on every run. The
        // stored hash must equal the first string passed to RoomOpenHelper, or the identity check
        // on a later open fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b9d6d4b3592cdddbe48184b85911dece')");
      }

      // Drops every table created in createAllTables when the open helper falls back to a
      // destructive migration, losing all stored rows. room_master_table is left alone here; its
      // row is rewritten when createAllTables runs next.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets the drop proceed on an older file that never had some of these tables,
        // instead of failing partway through.
        _db.execSQL("DROP TABLE IF EXISTS `ApiKey`");
        _db.execSQL("DROP TABLE IF EXISTS `SelfServiceResponse`");
        _db.execSQL("DROP TABLE IF EXISTS `Language`");
        _db.execSQL("DROP TABLE IF EXISTS `ReceiptTemplate`");
        _db.execSQL("DROP TABLE IF EXISTS `OrderType`");
        _db.execSQL("DROP TABLE IF EXISTS `PaymentMethod`");
        _db.execSQL("DROP TABLE IF EXISTS `ProductsResponse`");
        _db.execSQL("DROP TABLE IF EXISTS `Product`");
        _db.execSQL("DROP TABLE IF EXISTS `SupplyTax`");
        _db.execSQL("DROP TABLE IF EXISTS `Tax`");
        _db.execSQL("DROP TABLE IF EXISTS `Category`");
        _db.execSQL("DROP TABLE IF EXISTS `Steps`");
        _db.execSQL("DROP TABLE IF EXISTS `Variant`");
        _db.execSQL("DROP TABLE IF EXISTS `Value`");
        _db.execSQL("DROP TABLE IF EXISTS `Picture`");
        _db.execSQL("DROP TABLE IF EXISTS `AdviceDebitRequest`");
        _db.execSQL("DROP TABLE IF EXISTS `Order`");
        _db.execSQL("DROP TABLE IF EXISTS `OrderLine`");
        _db.execSQL("DROP TABLE IF EXISTS `Transaction`");
        _db.execSQL("DROP TABLE IF EXISTS `Loyalty`");
        _db.execSQL("DROP TABLE IF EXISTS `Payments`");
        _db.execSQL("DROP TABLE IF EXISTS `ComboProducts`");
        _db.execSQL("DROP TABLE IF EXISTS `Status`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomerResponse`");
        _db.execSQL("DROP TABLE IF EXISTS `Favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `configTab`");
        _db.execSQL("DROP TABLE IF EXISTS `Address`");
        _db.execSQL("DROP TABLE IF EXISTS `Reward`");
        _db.execSQL("DROP TABLE IF EXISTS `Country`");
        _db.execSQL("DROP TABLE IF EXISTS `ProductReward`");
        _db.execSQL("DROP TABLE IF EXISTS `PhotoElementEntity`");
        // mCallbacks is the inherited list of callbacks registered on the database builder and may
        // be null, hence the check. Each callback is notified once, in list order, only after all
        // 31 drops have run.
        if (mCallbacks != null) {
          // The list size is read once before the loop, so callbacks must not add or remove
          // entries from this list while being notified.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs on a brand-new file after the tables exist, so registered callbacks can already write
      // to them. Files that already existed never reach this method.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // With no registered callbacks there is nothing to notify, and the method does nothing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called every time the file is opened, after any creation or migration has finished. The
      // order matters: the connection is published first, then the invalidation tracker is wired,
      // and only then are callbacks told, so a callback that queries through this database works
      // against a fully set-up instance.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the inherited mDatabase field before anything else, so the
        // RoomDatabase state reflects this connection while the tracker and callbacks run.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection so writes to the 31 tracked tables
        // can be reported to observers.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, after the tracker is ready.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations start. DBUtil removes any leftover Room FTS content-sync triggers
      // so migration SQL does not fire them. This schema defines no FTS tables, so on its own
      // files there is normally nothing to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because, without FTS tables, no sync triggers need to be recreated after
      // migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks, table by table, that the schema actually in the file matches what the entities
      // expect, and stops at the first mismatch. For each table it builds the expected TableInfo
      // from a column map, a foreign-key set and an index set, reads the real one with
      // TableInfo.read, and compares the two with equals. The open helper calls this after running
      // migrations, and a false result makes it reject the migration with the Expected and Found
      // text built here. A true result comes back only after all 31 tables pass.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column map is sized to its table's column count, here 1. The number is only an
        // initial-capacity hint and never changes the result.
        final HashMap<String, TableInfo.Column> _columnsApiKey = new HashMap<String, TableInfo.Column>(1);
        // The Column arguments are name, SQLite type, not-null flag, primary-key position and
        // default value. A true flag pairs with NOT NULL in createAllTables, position 1 marks the
        // single primary-key column and 0 marks every other column, and null means no DEFAULT
        // clause. The last argument records that this description comes from an entity rather than
        // from the file.
        _columnsApiKey.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // No table in this schema declares foreign keys, so every foreign-key set in this method
        // is empty. configTab is the only table whose index set is non-empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysApiKey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApiKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApiKey = new TableInfo("ApiKey", _columnsApiKey, _foreignKeysApiKey, _indicesApiKey);
        // TableInfo.read queries the live file through this connection. A table missing from the
        // file reads back with no columns, which then fails the equals check below.
        final TableInfo _existingApiKey = TableInfo.read(_db, "ApiKey");
        // equals compares the table name, the columns, the foreign keys and the indices. The order
        // in which columns were put into the map does not matter. Only the declared schema is
        // checked, never the rows stored in the table.
        if (! _infoApiKey.equals(_existingApiKey)) {
          // The message names the table and its entity class and prints both descriptions, so a
          // failed open shows which column differs. Returning here skips the checks of all later
          // tables.
          return new RoomOpenHelper.ValidationResult(false, "ApiKey(com.brirolin.appwards.entities.ApiKey).\n"
                  + " Expected:\n" + _infoApiKey + "\n"
                  + " Found:\n" + _existingApiKey);
        }
        // Capacity 16 equals this table's column count. With HashMap's default load factor of 0.75
        // the map resizes once, after the 12th put, which affects only speed.
        final HashMap<String, TableInfo.Column> _columnsSelfServiceResponse = new HashMap<String, TableInfo.Column>(16);
        _columnsSelfServiceResponse.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfServiceResponse.put("merchantId", new TableInfo.Column("merchantId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfServiceResponse.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfServiceResponse.put("paymentMethods", new TableInfo.Column("paymentMethods", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfServiceResponse.put("orderTypes", new TableInfo.Column("orderTypes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfServiceResponse.put("receiptTemplates", new TableInfo.Column("receiptTemplates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfServiceResponse.put("languages", new TableInfo.Column("languages", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfServiceResponse.put("hasLoyalty", new TableInfo.Column("hasLoyalty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfServiceResponse.put("loyaltyRegistrationUrl", new TableInfo.Column("loyaltyRegistrationUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // reference and paymentMerchantId are the first columns with a false not-null flag. That
        // must match their missing NOT NULL in the CREATE statement, or this table fails
        // validation.
        _columnsSelfServiceResponse.put("reference", new TableInfo.Column("reference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfServiceResponse.put("paymentMerchantId", new TableInfo.Column("paymentMerchantId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfServiceResponse.put("configurationLastUpdated", new TableInfo.Column("configurationLastUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfServiceResponse.put("productsLastUpdated", new TableInfo.Column("productsLastUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfServiceResponse.put("timeoutInSeconds", new TableInfo.Column("timeoutInSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The two screen flags are nullable INTEGER columns, unlike hasLoyalty and
        // timeoutInSeconds, which are required.
        _columnsSelfServiceResponse.put("showCustomerNameScreen", new TableInfo.Column("showCustomerNameScreen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelfServiceResponse.put("showBipperScreen", new TableInfo.Column("showBipperScreen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelfServiceResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSelfServiceResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSelfServiceResponse = new TableInfo("SelfServiceResponse", _columnsSelfServiceResponse, _foreignKeysSelfServiceResponse, _indicesSelfServiceResponse);
        final TableInfo _existingSelfServiceResponse = TableInfo.read(_db, "SelfServiceResponse");
        if (! _infoSelfServiceResponse.equals(_existingSelfServiceResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "SelfServiceResponse(com.brirolin.appwards.entities.SelfServiceResponse).\n"
                  + " Expected:\n" + _infoSelfServiceResponse + "\n"
                  + " Found:\n" + _existingSelfServiceResponse);
        }
        // Four columns, all required, keyed by id alone. parentId is ordinary text rather than a
        // foreign key, so the foreign-key set stays empty.
        final HashMap<String, TableInfo.Column> _columnsLanguage = new HashMap<String, TableInfo.Column>(4);
        _columnsLanguage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("isLabel", new TableInfo.Column("isLabel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLanguage = new TableInfo("Language", _columnsLanguage, _foreignKeysLanguage, _indicesLanguage);
        final TableInfo _existingLanguage = TableInfo.read(_db, "Language");
        if (! _infoLanguage.equals(_existingLanguage)) {
          return new RoomOpenHelper.ValidationResult(false, "Language(com.brirolin.appwards.entities.Language).\n"
                  + " Expected:\n" + _infoLanguage + "\n"
                  + " Found:\n" + _existingLanguage);
        }
        // Nine columns, all required, with receiptTypeId the only INTEGER among them. Adding a
        // column to the entity means adding it here, in the CREATE statement and in a migration,
        // or every upgraded file fails this check.
        final HashMap<String, TableInfo.Column> _columnsReceiptTemplate = new HashMap<String, TableInfo.Column>(9);
        _columnsReceiptTemplate.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptTemplate.put("receiptTypeId", new TableInfo.Column("receiptTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptTemplate.put("template", new TableInfo.Column("template", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptTemplate.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptTemplate.put("text1", new TableInfo.Column("text1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptTemplate.put("text2", new TableInfo.Column("text2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptTemplate.put("logo", new TableInfo.Column("logo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptTemplate.put("qrCode", new TableInfo.Column("qrCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptTemplate.put("footer", new TableInfo.Column("footer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReceiptTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReceiptTemplate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReceiptTemplate = new TableInfo("ReceiptTemplate", _columnsReceiptTemplate, _foreignKeysReceiptTemplate, _indicesReceiptTemplate);
        final TableInfo _existingReceiptTemplate = TableInfo.read(_db, "ReceiptTemplate");
        if (! _infoReceiptTemplate.equals(_existingReceiptTemplate)) {
          return new RoomOpenHelper.ValidationResult(false, "ReceiptTemplate(com.brirolin.appwards.entities.ReceiptTemplate).\n"
                  + " Expected:\n" + _infoReceiptTemplate + "\n"
                  + " Found:\n" + _existingReceiptTemplate);
        }
        // The expected key is ordertype_id at primary-key position 1. Renaming it in only one of
        // createAllTables or this map would make validation fail.
        final HashMap<String, TableInfo.Column> _columnsOrderType = new HashMap<String, TableInfo.Column>(2);
        _columnsOrderType.put("ordertype_id", new TableInfo.Column("ordertype_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderType.put("resourceKey", new TableInfo.Column("resourceKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderType = new TableInfo("OrderType", _columnsOrderType, _foreignKeysOrderType, _indicesOrderType);
        final TableInfo _existingOrderType = TableInfo.read(_db, "OrderType");
        if (! _infoOrderType.equals(_existingOrderType)) {
          return new RoomOpenHelper.ValidationResult(false, "OrderType(com.brirolin.appwards.entities.OrderType).\n"
                  + " Expected:\n" + _infoOrderType + "\n"
                  + " Found:\n" + _existingOrderType);
        }
        // Same two-column shape as OrderType but with its own key name, paymentmethod_id. Each
        // table is checked on its own, so changing one does not require changing the other.
        final HashMap<String, TableInfo.Column> _columnsPaymentMethod = new HashMap<String, TableInfo.Column>(2);
        _columnsPaymentMethod.put("paymentmethod_id", new TableInfo.Column("paymentmethod_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentMethod.put("resourceKey", new TableInfo.Column("resourceKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaymentMethod = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaymentMethod = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaymentMethod = new TableInfo("PaymentMethod", _columnsPaymentMethod, _foreignKeysPaymentMethod, _indicesPaymentMethod);
        final TableInfo _existingPaymentMethod = TableInfo.read(_db, "PaymentMethod");
        if (! _infoPaymentMethod.equals(_existingPaymentMethod)) {
          return new RoomOpenHelper.ValidationResult(false, "PaymentMethod(com.brirolin.appwards.entities.PaymentMethod).\n"
                  + " Expected:\n" + _infoPaymentMethod + "\n"
                  + " Found:\n" + _existingPaymentMethod);
        }
        // Ten columns. Only the key, products and isSelected are required; the other seven are
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsProductsResponse = new HashMap<String, TableInfo.Column>(10);
        _columnsProductsResponse.put("procuts_response_id", new TableInfo.Column("procuts_response_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsResponse.put("products", new TableInfo.Column("products", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsResponse.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsResponse.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsResponse.put("isFood", new TableInfo.Column("isFood", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsResponse.put("showInPos", new TableInfo.Column("showInPos", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsResponse.put("isMiscellaneous", new TableInfo.Column("isMiscellaneous", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsResponse.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsResponse.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsResponse.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductsResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductsResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductsResponse = new TableInfo("ProductsResponse", _columnsProductsResponse, _foreignKeysProductsResponse, _indicesProductsResponse);
        final TableInfo _existingProductsResponse = TableInfo.read(_db, "ProductsResponse");
        if (! _infoProductsResponse.equals(_existingProductsResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "ProductsResponse(com.brirolin.appwards.entities.ProductsResponse).\n"
                  + " Expected:\n" + _infoProductsResponse + "\n"
                  + " Found:\n" + _existingProductsResponse);
        }
        // Declared types matter here. unitPrice, currentStock and taxRate are expected as REAL,
        // and replenishmentThreshold and replenishmentCount as TEXT. TableInfo compares column
        // type affinity, so declaring any of them with a different type in createAllTables would
        // fail this check.
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(32);
        _columnsProduct.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("productType", new TableInfo.Column("productType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("reference", new TableInfo.Column("reference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("unitPrice", new TableInfo.Column("unitPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("priceTaxIncluded", new TableInfo.Column("priceTaxIncluded", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("supplyPriceTaxIncluded", new TableInfo.Column("supplyPriceTaxIncluded", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("supplyPrice", new TableInfo.Column("supplyPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("isCombo", new TableInfo.Column("isCombo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("isPackage", new TableInfo.Column("isPackage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("isAvailable", new TableInfo.Column("isAvailable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("hasVariants", new TableInfo.Column("hasVariants", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("manageStock", new TableInfo.Column("manageStock", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("currentStock", new TableInfo.Column("currentStock", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("replenishmentThreshold", new TableInfo.Column("replenishmentThreshold", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("replenishmentCount", new TableInfo.Column("replenishmentCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("isFood", new TableInfo.Column("isFood", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("enableLoyalty", new TableInfo.Column("enableLoyalty", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("correspondingComboId", new TableInfo.Column("correspondingComboId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("ecoTaxAmountTaxIncluded", new TableInfo.Column("ecoTaxAmountTaxIncluded", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("supplyTax", new TableInfo.Column("supplyTax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("tax", new TableInfo.Column("tax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("taxRate", new TableInfo.Column("taxRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("product", new TableInfo.Column("product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("steps", new TableInfo.Column("steps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("variants", new TableInfo.Column("variants", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProduct = new TableInfo("Product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(_db, "Product");
        if (! _infoProduct.equals(_existingProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "Product(com.brirolin.appwards.entities.Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        // Expected key supplytax_id; name and percentage may be NULL.
        final HashMap<String, TableInfo.Column> _columnsSupplyTax = new HashMap<String, TableInfo.Column>(3);
        _columnsSupplyTax.put("supplytax_id", new TableInfo.Column("supplytax_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplyTax.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplyTax.put("percentage", new TableInfo.Column("percentage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSupplyTax = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSupplyTax = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSupplyTax = new TableInfo("SupplyTax", _columnsSupplyTax, _foreignKeysSupplyTax, _indicesSupplyTax);
        final TableInfo _existingSupplyTax = TableInfo.read(_db, "SupplyTax");
        if (! _infoSupplyTax.equals(_existingSupplyTax)) {
          return new RoomOpenHelper.ValidationResult(false, "SupplyTax(com.brirolin.appwards.entities.SupplyTax).\n"
                  + " Expected:\n" + _infoSupplyTax + "\n"
                  + " Found:\n" + _existingSupplyTax);
        }
        // Same shape as SupplyTax with the key tax_id, and percentage again expected as REAL.
        final HashMap<String, TableInfo.Column> _columnsTax = new HashMap<String, TableInfo.Column>(3);
        _columnsTax.put("tax_id", new TableInfo.Column("tax_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTax.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTax.put("percentage", new TableInfo.Column("percentage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTax = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTax = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTax = new TableInfo("Tax", _columnsTax, _foreignKeysTax, _indicesTax);
        final TableInfo _existingTax = TableInfo.read(_db, "Tax");
        if (! _infoTax.equals(_existingTax)) {
          return new RoomOpenHelper.ValidationResult(false, "Tax(com.brirolin.appwards.entities.Tax).\n"
                  + " Expected:\n" + _infoTax + "\n"
                  + " Found:\n" + _existingTax);
        }
        // Eight columns, of which only category_id is declared not null.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(8);
        _columnsCategory.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("isFood", new TableInfo.Column("isFood", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("showInPos", new TableInfo.Column("showInPos", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("isMiscellaneous", new TableInfo.Column("isMiscellaneous", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "Category");
        if (! _infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "Category(com.brirolin.appwards.entities.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // Nine columns with the text key step_id. Only name and description are nullable.
        final HashMap<String, TableInfo.Column> _columnsSteps = new HashMap<String, TableInfo.Column>(9);
        _columnsSteps.put("step_id", new TableInfo.Column("step_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSteps.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSteps.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSteps.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSteps.put("isMultiselect", new TableInfo.Column("isMultiselect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSteps.put("separateProducts", new TableInfo.Column("separateProducts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSteps.put("products", new TableInfo.Column("products", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSteps.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSteps.put("maxSelection", new TableInfo.Column("maxSelection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSteps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSteps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSteps = new TableInfo("Steps", _columnsSteps, _foreignKeysSteps, _indicesSteps);
        final TableInfo _existingSteps = TableInfo.read(_db, "Steps");
        if (! _infoSteps.equals(_existingSteps)) {
          return new RoomOpenHelper.ValidationResult(false, "Steps(com.brirolin.appwards.entities.Steps).\n"
                  + " Expected:\n" + _infoSteps + "\n"
                  + " Found:\n" + _existingSteps);
        }
        // The map key and column name values carry no backticks, because TableInfo works with bare
        // names even where the CREATE statement needs quoting.
        final HashMap<String, TableInfo.Column> _columnsVariant = new HashMap<String, TableInfo.Column>(7);
        _columnsVariant.put("variant_id", new TableInfo.Column("variant_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariant.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariant.put("values", new TableInfo.Column("values", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariant.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariant.put("posDisplayName", new TableInfo.Column("posDisplayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariant.put("isMultiselect", new TableInfo.Column("isMultiselect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariant.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVariant = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVariant = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVariant = new TableInfo("Variant", _columnsVariant, _foreignKeysVariant, _indicesVariant);
        final TableInfo _existingVariant = TableInfo.read(_db, "Variant");
        if (! _infoVariant.equals(_existingVariant)) {
          return new RoomOpenHelper.ValidationResult(false, "Variant(com.brirolin.appwards.entities.Variant).\n"
                  + " Expected:\n" + _infoVariant + "\n"
                  + " Found:\n" + _existingVariant);
        }
        // impactAmountAfterTax is REAL and required, while displayOrder and variantId are nullable
        // INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsValue = new HashMap<String, TableInfo.Column>(7);
        _columnsValue.put("value_id", new TableInfo.Column("value_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValue.put("impactAmountAfterTax", new TableInfo.Column("impactAmountAfterTax", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValue.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValue.put("variantId", new TableInfo.Column("variantId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValue.put("variantName", new TableInfo.Column("variantName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValue.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValue.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysValue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesValue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoValue = new TableInfo("Value", _columnsValue, _foreignKeysValue, _indicesValue);
        final TableInfo _existingValue = TableInfo.read(_db, "Value");
        if (! _infoValue.equals(_existingValue)) {
          return new RoomOpenHelper.ValidationResult(false, "Value(com.brirolin.appwards.entities.Value).\n"
                  + " Expected:\n" + _infoValue + "\n"
                  + " Found:\n" + _existingValue);
        }
        // createdDate is TEXT here, unlike the INTEGER createdDate columns of AdviceDebitRequest
        // and Transaction.
        final HashMap<String, TableInfo.Column> _columnsPicture = new HashMap<String, TableInfo.Column>(5);
        _columnsPicture.put("picture_id", new TableInfo.Column("picture_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("src", new TableInfo.Column("src", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicture.put("createdDate", new TableInfo.Column("createdDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPicture = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPicture = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPicture = new TableInfo("Picture", _columnsPicture, _foreignKeysPicture, _indicesPicture);
        final TableInfo _existingPicture = TableInfo.read(_db, "Picture");
        if (! _infoPicture.equals(_existingPicture)) {
          return new RoomOpenHelper.ValidationResult(false, "Picture(com.brirolin.appwards.entities.Picture).\n"
                  + " Expected:\n" + _infoPicture + "\n"
                  + " Found:\n" + _existingPicture);
        }
        // id is checked only as a required INTEGER primary key at position 1. TableInfo does not
        // record AUTOINCREMENT, so that keyword's presence in the CREATE statement is not part of
        // this comparison.
        final HashMap<String, TableInfo.Column> _columnsAdviceDebitRequest = new HashMap<String, TableInfo.Column>(6);
        _columnsAdviceDebitRequest.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdviceDebitRequest.put("adviceId", new TableInfo.Column("adviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdviceDebitRequest.put("transactionId", new TableInfo.Column("transactionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdviceDebitRequest.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdviceDebitRequest.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdviceDebitRequest.put("successSent", new TableInfo.Column("successSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdviceDebitRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdviceDebitRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdviceDebitRequest = new TableInfo("AdviceDebitRequest", _columnsAdviceDebitRequest, _foreignKeysAdviceDebitRequest, _indicesAdviceDebitRequest);
        final TableInfo _existingAdviceDebitRequest = TableInfo.read(_db, "AdviceDebitRequest");
        if (! _infoAdviceDebitRequest.equals(_existingAdviceDebitRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "AdviceDebitRequest(com.brirolin.appwards.entities.AdviceDebitRequest).\n"
                  + " Expected:\n" + _infoAdviceDebitRequest + "\n"
                  + " Found:\n" + _existingAdviceDebitRequest);
        }
        // Sixteen columns. comment, status, orderType and payments are the nullable ones, and
        // orderLines and loyalty are required text.
        final HashMap<String, TableInfo.Column> _columnsOrder = new HashMap<String, TableInfo.Column>(16);
        _columnsOrder.put("orderLineId", new TableInfo.Column("orderLineId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("privateId", new TableInfo.Column("privateId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("orderNumber", new TableInfo.Column("orderNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("originPointOfSaleId", new TableInfo.Column("originPointOfSaleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("customerId", new TableInfo.Column("customerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("amountAfterTax", new TableInfo.Column("amountAfterTax", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("discount", new TableInfo.Column("discount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("orderLines", new TableInfo.Column("orderLines", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("orderType", new TableInfo.Column("orderType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("loyalty", new TableInfo.Column("loyalty", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("payments", new TableInfo.Column("payments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("successSent", new TableInfo.Column("successSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("createdOn", new TableInfo.Column("createdOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrder.put("externalReference", new TableInfo.Column("externalReference", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrder = new TableInfo("Order", _columnsOrder, _foreignKeysOrder, _indicesOrder);
        final TableInfo _existingOrder = TableInfo.read(_db, "Order");
        if (! _infoOrder.equals(_existingOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "Order(com.brirolin.appwards.entities.Order).\n"
                  + " Expected:\n" + _infoOrder + "\n"
                  + " Found:\n" + _existingOrder);
        }
        // Twelve columns. comment, tax, src and productOrderLine are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsOrderLine = new HashMap<String, TableInfo.Column>(12);
        _columnsOrderLine.put("orderLineId", new TableInfo.Column("orderLineId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLine.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLine.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLine.put("amountAfterTax", new TableInfo.Column("amountAfterTax", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLine.put("discount", new TableInfo.Column("discount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLine.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLine.put("tax", new TableInfo.Column("tax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLine.put("isLoyalty", new TableInfo.Column("isLoyalty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLine.put("src", new TableInfo.Column("src", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLine.put("productOrderLine", new TableInfo.Column("productOrderLine", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLine.put("comboProducts", new TableInfo.Column("comboProducts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderLine.put("isfixedQuantity", new TableInfo.Column("isfixedQuantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderLine = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderLine = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderLine = new TableInfo("OrderLine", _columnsOrderLine, _foreignKeysOrderLine, _indicesOrderLine);
        final TableInfo _existingOrderLine = TableInfo.read(_db, "OrderLine");
        if (! _infoOrderLine.equals(_existingOrderLine)) {
          return new RoomOpenHelper.ValidationResult(false, "OrderLine(com.brirolin.appwards.entities.OrderLine).\n"
                  + " Expected:\n" + _infoOrderLine + "\n"
                  + " Found:\n" + _existingOrderLine);
        }
        // Seven columns with transactionId and transactionType nullable. logType and log must be
        // non-null text.
        final HashMap<String, TableInfo.Column> _columnsTransaction = new HashMap<String, TableInfo.Column>(7);
        _columnsTransaction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransaction.put("transactionId", new TableInfo.Column("transactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransaction.put("transactionType", new TableInfo.Column("transactionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransaction.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransaction.put("logType", new TableInfo.Column("logType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransaction.put("log", new TableInfo.Column("log", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransaction.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransaction = new TableInfo("Transaction", _columnsTransaction, _foreignKeysTransaction, _indicesTransaction);
        final TableInfo _existingTransaction = TableInfo.read(_db, "Transaction");
        if (! _infoTransaction.equals(_existingTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "Transaction(com.brirolin.appwards.entities.Transaction).\n"
                  + " Expected:\n" + _infoTransaction + "\n"
                  + " Found:\n" + _existingTransaction);
        }
        // Six columns. loyaltyProgramId and loyaltyPointsRewardId may be NULL, and discountValue
        // is a required REAL.
        final HashMap<String, TableInfo.Column> _columnsLoyalty = new HashMap<String, TableInfo.Column>(6);
        _columnsLoyalty.put("loyalty_id", new TableInfo.Column("loyalty_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("orderLineId", new TableInfo.Column("orderLineId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("discountType", new TableInfo.Column("discountType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("discountValue", new TableInfo.Column("discountValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("loyaltyProgramId", new TableInfo.Column("loyaltyProgramId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("loyaltyPointsRewardId", new TableInfo.Column("loyaltyPointsRewardId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoyalty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoyalty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoyalty = new TableInfo("Loyalty", _columnsLoyalty, _foreignKeysLoyalty, _indicesLoyalty);
        final TableInfo _existingLoyalty = TableInfo.read(_db, "Loyalty");
        if (! _infoLoyalty.equals(_existingLoyalty)) {
          return new RoomOpenHelper.ValidationResult(false, "Loyalty(com.brirolin.appwards.entities.Loyalty).\n"
                  + " Expected:\n" + _infoLoyalty + "\n"
                  + " Found:\n" + _existingLoyalty);
        }
        // amount is a required REAL and paymentMethod is nullable text.
        final HashMap<String, TableInfo.Column> _columnsPayments = new HashMap<String, TableInfo.Column>(3);
        _columnsPayments.put("id_payement", new TableInfo.Column("id_payement", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("paymentMethod", new TableInfo.Column("paymentMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayments.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPayments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPayments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPayments = new TableInfo("Payments", _columnsPayments, _foreignKeysPayments, _indicesPayments);
        final TableInfo _existingPayments = TableInfo.read(_db, "Payments");
        if (! _infoPayments.equals(_existingPayments)) {
          return new RoomOpenHelper.ValidationResult(false, "Payments(com.brirolin.appwards.entities.Payments).\n"
                  + " Expected:\n" + _infoPayments + "\n"
                  + " Found:\n" + _existingPayments);
        }
        // All four columns are required; step is the only INTEGER among them.
        final HashMap<String, TableInfo.Column> _columnsComboProducts = new HashMap<String, TableInfo.Column>(4);
        _columnsComboProducts.put("comboproducts_id", new TableInfo.Column("comboproducts_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComboProducts.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComboProducts.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComboProducts.put("selectedVariants", new TableInfo.Column("selectedVariants", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComboProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComboProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComboProducts = new TableInfo("ComboProducts", _columnsComboProducts, _foreignKeysComboProducts, _indicesComboProducts);
        final TableInfo _existingComboProducts = TableInfo.read(_db, "ComboProducts");
        if (! _infoComboProducts.equals(_existingComboProducts)) {
          return new RoomOpenHelper.ValidationResult(false, "ComboProducts(com.brirolin.appwards.entities.ComboProducts).\n"
                  + " Expected:\n" + _infoComboProducts + "\n"
                  + " Found:\n" + _existingComboProducts);
        }
        // resourceKey is nullable here, unlike in OrderType and PaymentMethod, where the same
        // column name is required.
        final HashMap<String, TableInfo.Column> _columnsStatus = new HashMap<String, TableInfo.Column>(2);
        _columnsStatus.put("status_id", new TableInfo.Column("status_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatus.put("resourceKey", new TableInfo.Column("resourceKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatus = new TableInfo("Status", _columnsStatus, _foreignKeysStatus, _indicesStatus);
        final TableInfo _existingStatus = TableInfo.read(_db, "Status");
        if (! _infoStatus.equals(_existingStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "Status(com.brirolin.appwards.entities.Status).\n"
                  + " Expected:\n" + _infoStatus + "\n"
                  + " Found:\n" + _existingStatus);
        }
        // Twenty-seven columns, matching the capacity given to the map. Everything outside the six
        // required columns may hold NULL.
        final HashMap<String, TableInfo.Column> _columnsCustomerResponse = new HashMap<String, TableInfo.Column>(27);
        _columnsCustomerResponse.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("createdDate", new TableInfo.Column("createdDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("firstEntry", new TableInfo.Column("firstEntry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("lastEntry", new TableInfo.Column("lastEntry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("lastLogin", new TableInfo.Column("lastLogin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("totalPoints", new TableInfo.Column("totalPoints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("cardNumber", new TableInfo.Column("cardNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("firstname", new TableInfo.Column("firstname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("lastname", new TableInfo.Column("lastname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("fullname", new TableInfo.Column("fullname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("birthdate", new TableInfo.Column("birthdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("mobileNumber", new TableInfo.Column("mobileNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("currentPoints", new TableInfo.Column("currentPoints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("languages", new TableInfo.Column("languages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("favoriteProducts", new TableInfo.Column("favoriteProducts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("customField1", new TableInfo.Column("customField1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("customField2", new TableInfo.Column("customField2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("customField3", new TableInfo.Column("customField3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("customField4", new TableInfo.Column("customField4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("isEligibleForDiscount", new TableInfo.Column("isEligibleForDiscount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("isEligibleForOneTimeDiscount", new TableInfo.Column("isEligibleForOneTimeDiscount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("rewards", new TableInfo.Column("rewards", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerResponse.put("insertedDate", new TableInfo.Column("insertedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomerResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomerResponse = new TableInfo("CustomerResponse", _columnsCustomerResponse, _foreignKeysCustomerResponse, _indicesCustomerResponse);
        final TableInfo _existingCustomerResponse = TableInfo.read(_db, "CustomerResponse");
        if (! _infoCustomerResponse.equals(_existingCustomerResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomerResponse(com.brirolin.appwards.entities.CustomerResponse).\n"
                  + " Expected:\n" + _infoCustomerResponse + "\n"
                  + " Found:\n" + _existingCustomerResponse);
        }
        // All five columns are required, keyed by the text id.
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(5);
        _columnsFavorite.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("rewardId", new TableInfo.Column("rewardId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("isLabel", new TableInfo.Column("isLabel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorite = new TableInfo("Favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(_db, "Favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "Favorite(com.brirolin.appwards.entities.Favorite).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        // Fifty-four columns, all required and TEXT. configId appears both as the primary key at
        // position 1 and as the column of the unique index added below.
        final HashMap<String, TableInfo.Column> _columnsConfigTab = new HashMap<String, TableInfo.Column>(54);
        _columnsConfigTab.put("configId", new TableInfo.Column("configId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("startAnimationColor1", new TableInfo.Column("startAnimationColor1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("startAnimationColor2", new TableInfo.Column("startAnimationColor2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("startAnimationColor3", new TableInfo.Column("startAnimationColor3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("homeTextColor", new TableInfo.Column("homeTextColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("homeAnimationHandColor", new TableInfo.Column("homeAnimationHandColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("categoryTextColor", new TableInfo.Column("categoryTextColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("categoryActiveTextColor", new TableInfo.Column("categoryActiveTextColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("productTextColor", new TableInfo.Column("productTextColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("productPriceTextColor", new TableInfo.Column("productPriceTextColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("primaryColor", new TableInfo.Column("primaryColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("secondaryColor", new TableInfo.Column("secondaryColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("backgroundColor", new TableInfo.Column("backgroundColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("mainScreenOrderSummaryPrimaryTextColor", new TableInfo.Column("mainScreenOrderSummaryPrimaryTextColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("mainScreenOrderSummarySecondaryTextColor", new TableInfo.Column("mainScreenOrderSummarySecondaryTextColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("primaryButtonTopGradientColor", new TableInfo.Column("primaryButtonTopGradientColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("primaryButtonBottomGradientColor", new TableInfo.Column("primaryButtonBottomGradientColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("primaryButtonTextColor", new TableInfo.Column("primaryButtonTextColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("secondaryButtonColor", new TableInfo.Column("secondaryButtonColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("stepperButtonColor", new TableInfo.Column("stepperButtonColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("fontName", new TableInfo.Column("fontName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderSummaryPrimaryTextColor", new TableInfo.Column("orderSummaryPrimaryTextColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderSummarySecondaryTextColor", new TableInfo.Column("orderSummarySecondaryTextColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("textFieldBorderColor", new TableInfo.Column("textFieldBorderColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("productInformationImage", new TableInfo.Column("productInformationImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("buttonFont", new TableInfo.Column("buttonFont", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("categoryFont", new TableInfo.Column("categoryFont", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("productFont", new TableInfo.Column("productFont", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("productPriceFont", new TableInfo.Column("productPriceFont", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderProductFont", new TableInfo.Column("orderProductFont", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderProductQuantityFont", new TableInfo.Column("orderProductQuantityFont", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderProductAmountFont", new TableInfo.Column("orderProductAmountFont", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderProductColor", new TableInfo.Column("orderProductColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderProductQuantityColor", new TableInfo.Column("orderProductQuantityColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderProductAmountColor", new TableInfo.Column("orderProductAmountColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderTotalAmountFont", new TableInfo.Column("orderTotalAmountFont", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderTotalAmountColor", new TableInfo.Column("orderTotalAmountColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderTotalLabelFont", new TableInfo.Column("orderTotalLabelFont", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderTotalLabelColor", new TableInfo.Column("orderTotalLabelColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderSummaryProductFont", new TableInfo.Column("orderSummaryProductFont", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderSummaryProductQuantityFont", new TableInfo.Column("orderSummaryProductQuantityFont", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderSummaryProductAmountFont", new TableInfo.Column("orderSummaryProductAmountFont", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderSummaryProductColor", new TableInfo.Column("orderSummaryProductColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderSummaryProductQuantityColor", new TableInfo.Column("orderSummaryProductQuantityColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderSummaryProductAmountColor", new TableInfo.Column("orderSummaryProductAmountColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderSummaryTotalAmountFont", new TableInfo.Column("orderSummaryTotalAmountFont", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderSummaryTotalAmountColor", new TableInfo.Column("orderSummaryTotalAmountColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderSummaryTotalLabelFont", new TableInfo.Column("orderSummaryTotalLabelFont", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderSummaryTotalLabelColor", new TableInfo.Column("orderSummaryTotalLabelColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderSummaryProductCountLabelFont", new TableInfo.Column("orderSummaryProductCountLabelFont", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("orderSummaryProductCountLabelColor", new TableInfo.Column("orderSummaryProductCountLabelColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("backButtonColor", new TableInfo.Column("backButtonColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("videos", new TableInfo.Column("videos", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigTab.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigTab = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1 because exactly one index is expected for this table.
        final HashSet<TableInfo.Index> _indicesConfigTab = new HashSet<TableInfo.Index>(1);
        // The index must be named index_configTab_configId, be unique, and cover configId alone.
        // TableInfo.read also lists the file's indices, so if createAllTables stopped creating
        // this index, the configTab check would fail.
        _indicesConfigTab.add(new TableInfo.Index("index_configTab_configId", true, Arrays.asList("configId")));
        final TableInfo _infoConfigTab = new TableInfo("configTab", _columnsConfigTab, _foreignKeysConfigTab, _indicesConfigTab);
        final TableInfo _existingConfigTab = TableInfo.read(_db, "configTab");
        if (! _infoConfigTab.equals(_existingConfigTab)) {
          // The message names the entity ConfigSetUpEntity, which differs from the table name
          // configTab, so a mismatch report can be traced by either name.
          return new RoomOpenHelper.ValidationResult(false, "configTab(com.brirolin.appwards.entities.ConfigSetUpEntity).\n"
                  + " Expected:\n" + _infoConfigTab + "\n"
                  + " Found:\n" + _existingConfigTab);
        }
        // All ten columns are required. zipCode is expected as INTEGER and latitude and longitude
        // as REAL.
        final HashMap<String, TableInfo.Column> _columnsAddress = new HashMap<String, TableInfo.Column>(10);
        _columnsAddress.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("area", new TableInfo.Column("area", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("zipCode", new TableInfo.Column("zipCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("addressLine1", new TableInfo.Column("addressLine1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("addresseLine2", new TableInfo.Column("addresseLine2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddress = new TableInfo("Address", _columnsAddress, _foreignKeysAddress, _indicesAddress);
        final TableInfo _existingAddress = TableInfo.read(_db, "Address");
        if (! _infoAddress.equals(_existingAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "Address(com.brirolin.appwards.entities.Address).\n"
                  + " Expected:\n" + _infoAddress + "\n"
                  + " Found:\n" + _existingAddress);
        }
        // isSelected and products are the only non-key columns declared not null.
        final HashMap<String, TableInfo.Column> _columnsReward = new HashMap<String, TableInfo.Column>(7);
        _columnsReward.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReward.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReward.put("rewardId", new TableInfo.Column("rewardId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReward.put("amount", new TableInfo.Column("amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReward.put("percentage", new TableInfo.Column("percentage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReward.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReward.put("products", new TableInfo.Column("products", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReward = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReward = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReward = new TableInfo("Reward", _columnsReward, _foreignKeysReward, _indicesReward);
        final TableInfo _existingReward = TableInfo.read(_db, "Reward");
        if (! _infoReward.equals(_existingReward)) {
          return new RoomOpenHelper.ValidationResult(false, "Reward(com.brirolin.appwards.entities.Reward).\n"
                  + " Expected:\n" + _infoReward + "\n"
                  + " Found:\n" + _existingReward);
        }
        // Two required text columns, with id as the key.
        final HashMap<String, TableInfo.Column> _columnsCountry = new HashMap<String, TableInfo.Column>(2);
        _columnsCountry.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountry.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountry = new TableInfo("Country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
        final TableInfo _existingCountry = TableInfo.read(_db, "Country");
        if (! _infoCountry.equals(_existingCountry)) {
          return new RoomOpenHelper.ValidationResult(false, "Country(com.brirolin.appwards.entities.Country).\n"
                  + " Expected:\n" + _infoCountry + "\n"
                  + " Found:\n" + _existingCountry);
        }
        // productId alone is the primary key; productCategoryId and variantIds are required text.
        final HashMap<String, TableInfo.Column> _columnsProductReward = new HashMap<String, TableInfo.Column>(3);
        _columnsProductReward.put("productId", new TableInfo.Column("productId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductReward.put("productCategoryId", new TableInfo.Column("productCategoryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductReward.put("variantIds", new TableInfo.Column("variantIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductReward = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductReward = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductReward = new TableInfo("ProductReward", _columnsProductReward, _foreignKeysProductReward, _indicesProductReward);
        final TableInfo _existingProductReward = TableInfo.read(_db, "ProductReward");
        if (! _infoProductReward.equals(_existingProductReward)) {
          return new RoomOpenHelper.ValidationResult(false, "ProductReward(com.brirolin.appwards.entities.ProductReward).\n"
                  + " Expected:\n" + _infoProductReward + "\n"
                  + " Found:\n" + _existingProductReward);
        }
        // The last table checked. Its `date` column is nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsPhotoElementEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsPhotoElementEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoElementEntity.put("src", new TableInfo.Column("src", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoElementEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoElementEntity.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoElementEntity.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhotoElementEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhotoElementEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhotoElementEntity = new TableInfo("PhotoElementEntity", _columnsPhotoElementEntity, _foreignKeysPhotoElementEntity, _indicesPhotoElementEntity);
        final TableInfo _existingPhotoElementEntity = TableInfo.read(_db, "PhotoElementEntity");
        if (! _infoPhotoElementEntity.equals(_existingPhotoElementEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PhotoElementEntity(com.brirolin.appwards.entities.PhotoElementEntity).\n"
                  + " Expected:\n" + _infoPhotoElementEntity + "\n"
                  + " Found:\n" + _existingPhotoElementEntity);
        }
        // Reached only when all 31 tables matched, with no message because there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b9d6d4b3592cdddbe48184b85911dece", "70fa40b8b566408dc72303d50a82a671");
    // Packs the Android context, the file name and the RoomOpenHelper callback into the
    // configuration the factory needs. The name comes from the database builder, and a null name
    // gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory also comes from the builder configuration, so the helper class that opens the
    // file can be swapped without touching this code.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table whose changes the tracker watches, in the same order as createAllTables. A
  // table left out here would never notify observers about writes to it.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views to map onto
    // base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ApiKey","SelfServiceResponse","Language","ReceiptTemplate","OrderType","PaymentMethod","ProductsResponse","Product","SupplyTax","Tax","Category","Steps","Variant","Value","Picture","AdviceDebitRequest","Order","OrderLine","Transaction","Loyalty","Payments","ComboProducts","Status","CustomerResponse","Favorite","configTab","Address","Reward","Country","ProductReward","PhotoElementEntity");
  }

  // Deletes every row from all 31 tables in one transaction, then checkpoints the write-ahead log
  // and compacts the file. Unlike dropAllTables, it keeps the tables, the index and the identity
  // row, so the database stays valid for the next open.
  @Override
  public void clearAllTables() {
    // Fails fast on the main thread unless the builder allowed main-thread queries, since the
    // deletes and VACUUM can take long.
    super.assertNotMainThread();
    // Opens the file if needed. The transaction and all statements below run on this same
    // connection.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Begun through RoomDatabase rather than directly on _db, which also brings the invalidation
      // tracker's triggers up to date before the writes. Because all deletes share this
      // transaction, a failing DELETE leaves every table as it was.
      super.beginTransaction();
      // DELETE without WHERE removes all rows. No table has foreign keys, so the order of these
      // statements does not matter.
      _db.execSQL("DELETE FROM `ApiKey`");
      _db.execSQL("DELETE FROM `SelfServiceResponse`");
      _db.execSQL("DELETE FROM `Language`");
      _db.execSQL("DELETE FROM `ReceiptTemplate`");
      _db.execSQL("DELETE FROM `OrderType`");
      _db.execSQL("DELETE FROM `PaymentMethod`");
      _db.execSQL("DELETE FROM `ProductsResponse`");
      _db.execSQL("DELETE FROM `Product`");
      _db.execSQL("DELETE FROM `SupplyTax`");
      _db.execSQL("DELETE FROM `Tax`");
      _db.execSQL("DELETE FROM `Category`");
      _db.execSQL("DELETE FROM `Steps`");
      _db.execSQL("DELETE FROM `Variant`");
      _db.execSQL("DELETE FROM `Value`");
      _db.execSQL("DELETE FROM `Picture`");
      _db.execSQL("DELETE FROM `AdviceDebitRequest`");
      // Clearing rows does not reset sqlite_sequence for the AUTOINCREMENT tables. If the largest
      // orderLineId ever used in Order was 57, the first order inserted after clearing gets 58,
      // not 1; the same holds for AdviceDebitRequest, Transaction and Payments.
      _db.execSQL("DELETE FROM `Order`");
      _db.execSQL("DELETE FROM `OrderLine`");
      _db.execSQL("DELETE FROM `Transaction`");
      _db.execSQL("DELETE FROM `Loyalty`");
      _db.execSQL("DELETE FROM `Payments`");
      _db.execSQL("DELETE FROM `ComboProducts`");
      _db.execSQL("DELETE FROM `Status`");
      _db.execSQL("DELETE FROM `CustomerResponse`");
      _db.execSQL("DELETE FROM `Favorite`");
      _db.execSQL("DELETE FROM `configTab`");
      _db.execSQL("DELETE FROM `Address`");
      _db.execSQL("DELETE FROM `Reward`");
      _db.execSQL("DELETE FROM `Country`");
      _db.execSQL("DELETE FROM `ProductReward`");
      _db.execSQL("DELETE FROM `PhotoElementEntity`");
      // Marks the transaction for commit. If any DELETE threw, this line is skipped and
      // endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after an exception, so the transaction level opened above is always closed
      // before the cleanup steps, which then also run before the exception propagates.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when this call was not nested
      // in an outer transaction that is still open. Inside one, the rows are deleted but the file
      // is not compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the file to give back the pages freed by the deletes, shrinking it on disk.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the one ApiKeyDao for this database, creating it on first use. The unlocked null check
  // serves later calls without locking, and the second check inside the lock stops two threads
  // that both saw null from building two instances.
  @Override
  public ApiKeyDao apiKeyDao() {
    if (_apiKeyDao != null) {
      return _apiKeyDao;
    } else {
      // Locks on this database object, which all eight accessors share, so first-time creation of
      // different DAOs is also serialized.
      synchronized(this) {
        if(_apiKeyDao == null) {
          // The DAO receives this database, so its queries use the same open helper, transactions
          // and invalidation tracker.
          _apiKeyDao = new ApiKeyDao_Impl(this);
        }
        return _apiKeyDao;
      }
    }
  }

  // Same double-checked lazy creation as apiKeyDao, for SelfServiceDao. Repeated calls return the
  // identical instance.
  @Override
  public SelfServiceDao selfServiceDao() {
    if (_selfServiceDao != null) {
      return _selfServiceDao;
    } else {
      synchronized(this) {
        if(_selfServiceDao == null) {
          _selfServiceDao = new SelfServiceDao_Impl(this);
        }
        return _selfServiceDao;
      }
    }
  }

  // Creates the ProductsDao on first call. The method name productsReponseDao is the one declared
  // in AppDatabase and used by callers, so it must stay as written.
  @Override
  public ProductsDao productsReponseDao() {
    if (_productsDao != null) {
      return _productsDao;
    } else {
      synchronized(this) {
        if(_productsDao == null) {
          _productsDao = new ProductsDao_Impl(this);
        }
        return _productsDao;
      }
    }
  }

  // Lazily creates the OrderDao. Because the field is volatile, a thread that sees a non-null
  // reference on the fast path also sees a fully constructed DAO.
  @Override
  public OrderDao orderDao() {
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderDao_Impl(this);
        }
        return _orderDao;
      }
    }
  }

  // Lazily creates the SylavexDao with the same check-lock-check sequence; only the first caller
  // that finds the field null pays for construction.
  @Override
  public SylavexDao sylavexDao() {
    if (_sylavexDao != null) {
      return _sylavexDao;
    } else {
      synchronized(this) {
        if(_sylavexDao == null) {
          _sylavexDao = new SylavexDao_Impl(this);
        }
        return _sylavexDao;
      }
    }
  }

  // Lazily creates the TransactionDao. Concurrent first calls may wait on the lock briefly, but
  // all of them return the same object.
  @Override
  public TransactionDao transactionDao() {
    if (_transactionDao != null) {
      return _transactionDao;
    } else {
      synchronized(this) {
        if(_transactionDao == null) {
          _transactionDao = new TransactionDao_Impl(this);
        }
        return _transactionDao;
      }
    }
  }

  // Lazily creates the UserDao under the shared lock; later calls return the cached field without
  // synchronizing.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Lazily creates the ConfigSetUpDao, the last of the eight cached DAOs, with the same
  // double-checked pattern as the others.
  @Override
  public ConfigSetUpDao configSetUpDao() {
    if (_configSetUpDao != null) {
      return _configSetUpDao;
    } else {
      synchronized(this) {
        if(_configSetUpDao == null) {
          _configSetUpDao = new ConfigSetUpDao_Impl(this);
        }
        return _configSetUpDao;
      }
    }
  }
}
